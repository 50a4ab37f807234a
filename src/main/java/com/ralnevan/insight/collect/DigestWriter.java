package com.ralnevan.insight.collect;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;

/**
 * A PrintWriter that passes each printed line through a filter: accepted lines go to the stream
 * and into the digest, the others are dropped.
 */
public final class DigestWriter extends PrintWriter {
    /** Accepts every line; subclasses drop some. */
    public static class Callback2 {
        public boolean accept(String line) {
            return true;
        }
    }

    private final PrintStream stream;
    private final MessageDigest digest;
    private final Callback2 filter;
    private final StringBuilder line = new StringBuilder();

    public DigestWriter(PrintStream stream, MessageDigest digest, Callback2 filter) {
        super(new StringWriter());
        this.stream = stream;
        this.digest = digest;
        this.filter = filter;
    }

    @Override
    public void write(int c) {
        if (c == '\n') {
            emit();
        } else {
            line.append((char) c);
        }
    }

    @Override
    public void write(char[] buf, int off, int len) {
        for (int i = off; i < off + len; i++) {
            write(buf[i]);
        }
    }

    @Override
    public void write(String s, int off, int len) {
        for (int i = off; i < off + len; i++) {
            write(s.charAt(i));
        }
    }

    @Override
    public void println() {
        write('\n');
    }

    private void emit() {
        String text = line.toString();
        line.setLength(0);
        if (filter != null && !filter.accept(text)) {
            return;
        }
        byte[] bytes = (text + "\n").getBytes();
        if (digest != null) {
            digest.update(bytes);
        }
        stream.print(text + "\n");
    }

    @Override
    public void close() {
        if (line.length() > 0) {
            emit();
        }
        stream.flush();
    }
}
