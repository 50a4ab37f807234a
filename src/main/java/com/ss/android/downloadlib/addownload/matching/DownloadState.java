/*
 * Holds one download's state code, progress and version, with setters that return this so calls
 * can be chained. isActive and isDownloaded compare the state code with the class constants, and
 * state starts at STATE_IDLE.
 */
package com.ss.android.downloadlib.addownload.matching;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadState {
    public static int STATE_IDLE = 0;
    public static int STATE_ACTIVE = 1;
    public static int STATE_DOWNLOADED = 2;
    private int state = STATE_IDLE;
    private long startTime = 0;
    private JSONObject extras = null;
    private int progress = 0;
    private int version;
    private String tag = decrypt_string.decrypt(new int[]{48604});
    private String name = tag;

    public boolean isActive() {
        return state == STATE_ACTIVE;
    }

    public boolean isDownloaded() {
        return state == STATE_DOWNLOADED;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Any int is accepted; a value other than 1 or 2 makes both isActive and isDownloaded false.
     */
    public DownloadState setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * The value is stored as given, with no range check or clamping.
     */
    public DownloadState setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    /** The installed version code that createDownloadState found, -1 when not installed. */
    public int getVersion() {
        return version;
    }

    public DownloadState setVersion(int version) {
        this.version = version;
        return this;
    }
}
