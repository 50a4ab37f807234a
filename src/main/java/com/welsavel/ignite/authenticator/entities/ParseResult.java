package com.welsavel.ignite.authenticator.entities;

/**
 * Outcome of a parse: whether the looked-for entry matched, and the value read.
 */
public final class ParseResult {
    public final boolean matched;
    public final String value;

    public ParseResult(boolean matched, String value) {
        this.matched = matched;
        this.value = value;
    }
}
