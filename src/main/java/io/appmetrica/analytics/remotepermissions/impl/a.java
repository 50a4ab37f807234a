/*
 * Holds the set of remote permission names produced by the JSON parser and the protobuf converter
 * in this package. toString prints a fixed prefix, then the set, then a closing parenthesis.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import com.common.decrypt_string;

import java.util.Set;

public final class a {

    public final Set<String> a;

    public a(Set<String> permissions) {
        this.a = permissions;
    }

    @Override
    public final String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{2012, 154, 185, 189, 168, 169, 174, 185, 159, 179, 178, 186, 181, 187, 244, 172, 185, 174, 177, 181, 168, 168, 185, 184, 140, 185, 174, 177, 181, 175, 175, 181, 179, 178, 175, 225})).append(a).append(')').toString();
    }
}
