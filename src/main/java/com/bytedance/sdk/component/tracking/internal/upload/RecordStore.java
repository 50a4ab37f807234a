package com.bytedance.sdk.component.tracking.internal.upload;

import java.util.List;

/** Keeps the tracking URLs not sent yet. */
public interface RecordStore {
    List<UploadRecord> queryAll();

    void insert(UploadRecord record);

    void update(UploadRecord record);

    void delete(UploadRecord record);
}
