/*
 * Answers whether a permission may be used, allowing only the names in the current set. Until a()
 * installs a set, the set is empty, so every permission is forbidden.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import io.appmetrica.analytics.coreapi.internal.permission.PermissionStrategy;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class e implements PermissionStrategy {

    public Set<String> a = SetsKt.emptySet();

    public final void a(Set<String> allowedPermissions) {
        synchronized (this) {
            this.a = allowedPermissions;
        }
    }

    @Override
    public final boolean forbidUsePermission(String permission) {
        boolean contains;
        // Both the swap in a() and this lookup lock the same monitor, so a check never sees a
        // half-published reference.
        synchronized (this) {
            contains = a.contains(permission);
        }
        return !contains;
    }
}
