package com.xiaomi.onetrack.upload;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One batch read from the event store: the events to send and their row ids.
 */
class UploadBatch {
    final JSONArray events = new JSONArray();
    final ArrayList<Long> eventIds = new ArrayList<>();
    /** No rows of the mode are left after this batch. */
    boolean isLast;
}
