package com.bytedance.sdk.openadsdk.core.multipro;

/** Where the SDK's cross-process ContentProvider (MultiProcessContentProvider) is reached. */
public class MultiProcessConstants {
    /** The provider's authority, as the manifest declares it. */
    public static final String AUTHORITY = "com.bytedance.sdk.openadsdk.multipro";

    /** The provider's base URI, to which callers append a table name and path. */
    public static final String URI_PREFIX = "content://" + AUTHORITY;

    public static final String authority = URI_PREFIX;
}
