package com.bytedance.sdk.component;

import java.io.PrintWriter;

/** Writes tagged lines and stack traces to a crash log. */
public class LogPrinter {
    private final PrintWriter output;

    public LogPrinter(PrintWriter output) {
        this.output = output;
    }

    public void write(String tag, String msg) {
        output.println(tag + ": " + msg);
    }

    public void writeThrowable(String tag, Throwable t) {
        output.print(tag + ": ");
        if (t != null) {
            t.printStackTrace(output);
        }
    }

    public PrintWriter getOutput() {
        return output;
    }
}
