package com.ralnevan.insight;

import com.common.decrypt_string;

/**
 * Kinds of report. The Java, launch and ANR kinds carry the names that CrashUploader reads back out
 * of crash directory names; the other kinds are named after themselves.
 */
public enum CrashType {
    LAUNCH(decrypt_string.decrypt(new int[]{56531, 191, 178, 166, 189, 176, 187})),
    JAVA(decrypt_string.decrypt(new int[]{14551, 189, 182, 161, 182})),
    ANR(decrypt_string.decrypt(new int[]{11664, 241, 254, 226})),
    NATIVE("native"),
    CUSTOM_JAVA("custom_java"),
    DART("dart"),
    ENSURE("ensure"),
    EVENT("event");

    private final String fileName;

    CrashType(String fileName) {
        this.fileName = fileName;
    }

    /** The name used for this kind inside crash directory names. */
    public String getName() {
        return fileName;
    }
}
