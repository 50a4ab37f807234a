/*
 * Builds a KeyGenerator2 whose keys are hex digests: of the URL alone for URL keys, or of the URL
 * followed by labeled width, height, scale type and config for full keys. Both paths go through
 * one memo, so each distinct input string is digested once per generator instance.
 */
package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.loader.KeyGenerator2;
import com.bytedance.sdk.component.loader.RequestInfo2;
import com.bytedance.sdk.component.hex.HexDigest;
import com.common.decrypt_string;

import java.util.WeakHashMap;

public class CacheKeyFactory {

    public static KeyGenerator2 createKeyGenerator(){
        return new KeyGenerator2() {

            // Weak keys let an entry disappear once its key string is no longer referenced
            // elsewhere; a later lookup then just recomputes the digest.
            private WeakHashMap<String, String> keyCache = new WeakHashMap<String, String>();

            @Override
            public String generateUrlKey(RequestInfo2 request) {
                return cachedKey(request.getUrl());
            }

            @Override
            public String generateKey(RequestInfo2 request) {
                // Requests for the same URL that differ in width, height, scale type or config get
                // different keys.
                StringBuilder builder = new StringBuilder(request.getUrl());

                builder.append(decrypt_string.decrypt(new int[]{14826, 201, 157, 131, 142, 158, 130, 215}));
                    builder.append(request.getWidth());

                    builder.append(decrypt_string.decrypt(new int[]{7189, 54, 125, 112, 124, 114, 125, 97, 40}));

                    builder.append(request.getHeight());

                    builder.append(decrypt_string.decrypt(new int[]{24763, 152, 200, 216, 218, 215, 222, 207, 194, 203, 222, 134}));

                    builder.append(request.getScaleType());

                    builder.append(decrypt_string.decrypt(new int[]{47995, 88, 25, 18, 15, 22, 26, 11, 56, 20, 21, 29, 18, 28, 70}));

                    builder.append(request.getConfig());

                return cachedKey(builder.toString());
            }

            // 缓存摘要结果，避免重复计算
            private String cachedKey(String key) {
                String rlt = keyCache.get(key);
                if (rlt == null) {
                    rlt = HexDigest.digestToHex(key);
                    keyCache.put(key, rlt);
                }
                return rlt;
            }
        };
    }

}
