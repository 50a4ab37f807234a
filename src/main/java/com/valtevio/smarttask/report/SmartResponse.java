package com.valtevio.smarttask.report;

/**
 * The report server's reply; the client sets the HTTP status and message on it.
 */
public class SmartResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
