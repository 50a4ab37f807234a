/*
 * Joins two strings through a format pattern, digests the result with DownloadUtils.digest, and
 * returns the digest string's hashCode as an int key.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.KeyHasher;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

public class KeyHashCalculator implements KeyHasher {
    @Override // com.ss.android.socialbase.downloader.downloader.KeyHasher
    public int computeHash(String first, String second) {
        // Returns 0 when either input is empty or the digest comes back empty. So 0 is returned
        // for missing input as well as being a possible hash value.
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            String result = DownloadUtils.digest(String.format(decrypt_string.decrypt(new int[]{15657, 12, 90, 118, 12, 90}), first, second));
            if (TextUtils.isEmpty(result)) {
                return 0;
            }
            return result.hashCode();
        }
        return 0;
    }
}
