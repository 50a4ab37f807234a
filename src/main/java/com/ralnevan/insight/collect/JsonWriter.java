package com.ralnevan.insight.collect;

import java.io.IOException;
import java.io.Writer;

/** Writes JSON text to a writer. */
final class JsonWriter {
    static void write(Object json, Writer writer) throws IOException {
        writer.write(String.valueOf(json));
        writer.flush();
    }
}
