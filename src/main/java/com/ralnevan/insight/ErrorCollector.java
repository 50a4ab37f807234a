package com.ralnevan.insight;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last internal errors of the SDK (tag and throwable) so that they can be read back;
 * ExceptionLogger feeds it.
 */
public final class ErrorCollector {
    private static final int MAX = 20;
    private static final ErrorCollector INSTANCE = new ErrorCollector();
    private final List<String> errors = new ArrayList<>();

    public static ErrorCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String tag, Throwable error) {
        if (errors.size() >= MAX) {
            errors.remove(0);
        }
        errors.add(tag + ": " + error);
    }

    public synchronized List<String> getErrors() {
        return new ArrayList<>(errors);
    }
}
