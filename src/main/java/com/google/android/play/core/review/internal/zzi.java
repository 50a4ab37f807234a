/*
 * Logger that adds a prefix to its messages. Each instance builds the prefix from the process uid,
 * the pid and a caller tag. Each level method checks Log.isLoggable for a fixed tag before it
 * formats and writes anything. When a level is off, no formatting is done at all, and a bad format
 * string is logged as an error rather than thrown.
 */
package com.google.android.play.core.review.internal;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class zzi {
    private final String zza;

    public zzi(String tag) {
        // The uid and pid are read once, here, so every message from this instance carries the
        // same values; the caller's tag is appended last.
        this.zza = (decrypt_string.decrypt(new int[]{1462, 227, 255, 242, 140, 150, 237}) + android.os.Process.myUid() + decrypt_string.decrypt(new int[]{7872, 157, 224, 224, 144, 137, 132, 250, 224, 155}) + android.os.Process.myPid() + decrypt_string.decrypt(new int[]{14279, 154, 231})).concat(tag);
    }

    // Formats the message with the arguments; on a bad format the raw arguments are appended instead.
    private static String zzf(String prefix, String format, Object... args) {
        // With no arguments the message is used as it is, so a literal % in it cannot raise a
        // format error.
        if (args.length > 0) {
            try {
                // Locale.US keeps the output the same whatever the device locale is: for example,
                // 1234.5 with %.1f stays 1234.5 instead of taking a comma.
                format = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                String concat = decrypt_string.decrypt(new int[]{15069, 136, 179, 188, 191, 177, 184, 253, 169, 178, 253, 187, 178, 175, 176, 188, 169, 253}).concat(format);
                Log.e(decrypt_string.decrypt(new int[]{13389, 29, 33, 44, 52, 14, 34, 63, 40}), concat, e);
                // This fallback keeps the unformatted text and appends the arguments joined with a
                // separator, so no argument is lost when the pattern does not fit them.
                format = format + decrypt_string.decrypt(new int[]{46175, 127, 4}) + TextUtils.join(decrypt_string.decrypt(new int[]{29566, 82, 94}), args) + decrypt_string.decrypt(new int[]{25725, 32});
            }
        }
        return prefix + decrypt_string.decrypt(new int[]{36996, 164, 190, 164}) + format;
    }

    public final int zza(String message, Object... args) {
        // Level 3 is Log.DEBUG. The method returns the result of Log.d, or 0 when the tag is not
        // loggable at this level.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{48099, 179, 143, 130, 154, 160, 140, 145, 134}), 3)) {
            return Log.d(decrypt_string.decrypt(new int[]{48099, 179, 143, 130, 154, 160, 140, 145, 134}), zzf(this.zza, message, args));
        }
        return 0;
    }

    public final int zzb(String message, Object... args) {
        // Level 6 is Log.ERROR; the result is passed back the same way.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{37252, 212, 232, 229, 253, 199, 235, 246, 225}), 6)) {
            return Log.e(decrypt_string.decrypt(new int[]{37252, 212, 232, 229, 253, 199, 235, 246, 225}), zzf(this.zza, message, args));
        }
        return 0;
    }

    public final int zzc(Throwable th, String message, Object... args) {
        // Same error-level check, but the Throwable is passed to Log.e so its stack trace is
        // written as well.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{51202, 82, 110, 99, 123, 65, 109, 112, 103}), 6)) {
            return Log.e(decrypt_string.decrypt(new int[]{51202, 82, 110, 99, 123, 65, 109, 112, 103}), zzf(this.zza, message, args), th);
        }
        return 0;
    }

    public final int zzd(String message, Object... args) {
        // Level 4 is Log.INFO.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{62723, 83, 111, 98, 122, 64, 108, 113, 102}), 4)) {
            return Log.i(decrypt_string.decrypt(new int[]{62723, 83, 111, 98, 122, 64, 108, 113, 102}), zzf(this.zza, message, args));
        }
        return 0;
    }

    public final int zze(String message, Object... args) {
        // Level 5 is Log.WARN.
        if (Log.isLoggable(decrypt_string.decrypt(new int[]{21792, 112, 76, 65, 89, 99, 79, 82, 69}), 5)) {
            return Log.w(decrypt_string.decrypt(new int[]{21792, 112, 76, 65, 89, 99, 79, 82, 69}), zzf(this.zza, message, args));
        }
        return 0;
    }
}
