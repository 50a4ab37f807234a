package com.bytedance.sdk.component.store.provider;

import com.bytedance.sdk.component.storage.KeyValueStore;

/** Key/value preferences kept behind a ContentProvider, shared across processes. */
public interface ProviderStore extends KeyValueStore {
}
