package com.efs.sdk.base.core.model;

import java.io.File;

/** One cached log to upload: a file (body type 1) or bytes (body type 0). */
public final class LogDto {
    private final String logType;
    private final File file;
    private final byte[] data;
    private String cp;
    private int de;
    private byte logProtocol;
    private boolean limitByFlow = true;

    public LogDto(String logType, File file, byte[] data) {
        this.logType = logType;
        this.file = file;
        this.data = data;
    }

    public String getLogType() {
        return logType;
    }

    public File getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }

    public int getLogBodyType() {
        return data != null ? 0 : 1;
    }

    public long getBodySize() {
        return data != null ? data.length : file.length();
    }

    public String getCp() {
        return cp;
    }

    public int getDe() {
        return de;
    }

    public byte getLogProtocol() {
        return logProtocol;
    }

    public boolean isLimitByFlow() {
        return limitByFlow;
    }
}
