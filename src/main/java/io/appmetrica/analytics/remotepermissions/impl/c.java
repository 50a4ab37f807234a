/*
 * Converts between the permission holder and a protobuf message, with each permission name stored
 * in the message as UTF-8 bytes. fromModel and toModel are the untyped interface entry points and
 * cast their argument before delegating to the two typed overloads. Because the reverse direction
 * collects into a set, duplicate byte entries collapse into one name.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import com.common.decrypt_string;

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Charsets;

public final class c implements ProtobufConverter {
    public final f a(a input) {
        f proto = new f();
        Iterable<String> iterable = input.a;
        // collectionSizeOrDefault uses the real size when the iterable is a Collection and 10
        // otherwise; the value is only a capacity hint.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String str : iterable) {
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            destination.add(bytes);
        }
        // Passing a zero-length byte[][] lets toArray allocate an array of the right type and
        // size, which makes the cast below valid.
        Object[] listToArray = destination.toArray(new byte[0][]);
        Objects.requireNonNull(listToArray, decrypt_string.decrypt(new int[]{11718, 168, 179, 170, 170, 230, 165, 167, 168, 168, 169, 178, 230, 164, 163, 230, 165, 167, 181, 178, 230, 178, 169, 230, 168, 169, 168, 235, 168, 179, 170, 170, 230, 178, 191, 182, 163, 230, 173, 169, 178, 170, 175, 168, 240, 232, 135, 180, 180, 167, 191, 250, 146, 230, 169, 160, 230, 173, 169, 178, 170, 175, 168, 240, 232, 165, 169, 170, 170, 163, 165, 178, 175, 169, 168, 181, 232, 135, 180, 180, 167, 191, 181, 141, 178, 153, 153, 135, 180, 180, 167, 191, 181, 140, 144, 139, 141, 178, 232, 178, 169, 146, 191, 182, 163, 162, 135, 180, 180, 167, 191, 248}));
        proto.a = (byte[][]) listToArray;
        return proto;
    }

    public final a a(f proto) {
        byte[][] bytes = proto.a;
        Set set;
        // A null array in the message is read as no permissions and yields an empty set, not null.
        if (bytes != null) {
            Collection destination = new ArrayList(bytes.length);
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                destination.add(new String(bytes[i], Charsets.UTF_8));
            }
            set = CollectionsKt.toSet((Iterable) destination);
            if (set == null) {
                set = SetsKt.emptySet();
            }
        } else {
            set = SetsKt.emptySet();
        }
        return new a(set);
    }

    @Override
    public final Object fromModel(Object o) {
        return a((a) o);
    }

    @Override
    public final Object toModel(Object o) {
        return a((f) o);
    }
}
