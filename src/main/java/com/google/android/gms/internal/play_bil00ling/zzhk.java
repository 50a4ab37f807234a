package com.google.android.gms.internal.play_bil00ling;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the log-event messages. Each message answers zzd(methodId): 1 initialized, 3 its schema
 * (zzu), 4 a new instance, 5 a new builder, 6 its default instance.
 */
public abstract class zzhk implements zzin {
    private static final Map<Class<?>, zzhk> zza = new ConcurrentHashMap<>();
    /** The wire bytes a parsed message came from. */
    private byte[] zzc = new byte[0];

    protected abstract Object zzd(int methodId, Object arg0, Object arg1);

    /** Registers the default instance of a message class. */
    protected static void zzx(Class<?> messageClass, zzhk defaultInstance) {
        zza.put(messageClass, defaultInstance);
    }

    /** The schema of a message: its default instance, field info and field objects. */
    protected static Object zzu(zzin defaultInstance, String info, Object[] objects) {
        return new Object[] {defaultInstance, info, objects};
    }

    protected static zzho zzs() {
        return new zzho();
    }

    /** A new builder of this message type. */
    public final zzhg zzm() {
        return (zzhg) zzd(5, null, null);
    }

    final zzhk zzn() {
        return (zzhk) zzd(4, null, null);
    }

    /** Parses wire-format bytes into a new message of the default instance's type. */
    protected static zzhk zzy(zzhk defaultInstance, byte[] bytes) throws IOException {
        int[] at = {0};
        while (at[0] < bytes.length) {
            long tag = zzz(bytes, at);
            if (tag >>> 3 == 0) {
                throw new IOException("Invalid tag (zero).");
            }
            switch ((int) (tag & 7)) {
                case 0:
                    zzz(bytes, at);
                    break;
                case 1:
                    at[0] += 8;
                    break;
                case 2:
                    at[0] += (int) zzz(bytes, at);
                    break;
                case 5:
                    at[0] += 4;
                    break;
                default:
                    throw new IOException("Invalid wire type: " + (tag & 7));
            }
            if (at[0] > bytes.length || at[0] < 0) {
                throw new IOException("Message truncated.");
            }
        }
        zzhk message = defaultInstance.zzn();
        message.zzc = bytes.clone();
        return message;
    }

    private static long zzz(byte[] bytes, int[] at) throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (at[0] >= bytes.length) {
                throw new IOException("Message truncated.");
            }
            byte b = bytes[at[0]++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new IOException("Malformed varint.");
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append('{');
        for (Field field : getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    builder.append(' ').append(field.getName()).append('=').append(field.get(this));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // A field that cannot be read is left out.
                }
            }
        }
        return builder.append(zzc.length > 0 ? " bytes=" + zzc.length : "").append(" }").toString();
    }
}
