/*
 * Parses a delimited string of whole numbers once, at construction, and serves them by 1-based
 * position, clamping positions outside the table to the first or last entry.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.SpeedProvider;

public class DelimitedSpeedTable implements SpeedProvider {
    private final long[] speeds;

    public DelimitedSpeedTable(String str) {
        this.speeds = parseSpeeds(str);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.SpeedProvider
    public long getSpeedAt(int position, int ignored) {
        if (this.speeds == null || this.speeds.length <= 0) {
            return 0L;
        }
        // Positions are 1-based and clamped to the table. With three values, position 0 or 1 gives
        // the first value and 5 gives the third. The second argument is never read.
        int index = position - 1;
        if (index < 0) {
            index = 0;
        }
        int length = this.speeds.length - 1;
        if (index > length) {
            index = length;
        }
        return this.speeds[index];
    }

    /**
     * Splits on the pattern from decrypt_string.decrypt. It returns null, which makes getSpeedAt
     * give 0 for every position, when the input is empty or any piece fails Long.parseLong.
     */
    private long[] parseSpeeds(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String decrypt = decrypt_string.decrypt(new int[]{56657, 125});
        try {
            String[] split = str.split(decrypt);
            if (split.length == 0) {
                return null;
            }
            long[] values = new long[split.length];
            for (int i = 0; i < split.length; i++) {
                values[i] = Long.parseLong(split[i]);
            }
            return values;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
