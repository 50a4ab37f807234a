/*
 * Stand-in for an event kind of an ad network's SDK (not part of this source): one per kind of
 * event that is handed to it by name.
 */
package com.fyb00er.inneractive.sdk.network;

public final class t {
    public final String name;

    private t(String name) {
        this.name = name;
    }

    /** The event kind for an enum constant of the caller's event types; null for anything else. */
    public static t a(Object type) {
        return type instanceof Enum ? new t(((Enum<?>) type).name()) : null;
    }
}
