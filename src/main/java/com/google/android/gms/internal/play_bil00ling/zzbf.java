package com.google.android.gms.internal.play_bil00ling;

/** String helpers. */
public final class zzbf {
    private zzbf() {
    }

    /** Replaces each %s of the template in turn by the next argument; extra arguments go in [] at the end. */
    public static String zza(String template, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int i = 0;
        for (int at; i < args.length && (at = template.indexOf("%s", start)) >= 0; i++) {
            builder.append(template, start, at).append(args[i]);
            start = at + 2;
        }
        builder.append(template.substring(start));
        if (i < args.length) {
            builder.append(" [");
            for (int first = i; i < args.length; i++) {
                builder.append(i == first ? "" : ", ").append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /** Null as the empty string. */
    public static String zzb(String value) {
        return value == null ? "" : value;
    }
}
