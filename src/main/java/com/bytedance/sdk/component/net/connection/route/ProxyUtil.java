package com.bytedance.sdk.component.net.connection.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProxyUtil {
    public static <T> List<T> immutableList(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static <T> List<T> immutableListOf(T[] items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
