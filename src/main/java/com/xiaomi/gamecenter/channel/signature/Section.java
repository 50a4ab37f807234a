package com.xiaomi.gamecenter.channel.signature;

/**
 * A region of an archive: its bytes (first) and where it starts in the file (second).
 */
public final class Section {
    private final Object first;
    private final Object second;

    private Section(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Section of(Object first, Object second) {
        return new Section(first, second);
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
