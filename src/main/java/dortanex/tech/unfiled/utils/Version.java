/*
 * Version wraps a version string and orders it: first by a dot-style numeric main part, then by an
 * optional suffix after a one-character separator. compareTo splits each string into main and
 * suffix, compares the main numbers position by position, then ranks a version without a suffix
 * above one with a suffix, and finally compares the suffix parts. equals is defined through
 * compareTo, and hashCode uses the raw string.
 */
package dortanex.tech.unfiled.utils;

import com.common.decrypt_string;

public class Version implements Comparable<Version> {
    public final String version;

    public Version(String version) {
        this.version = version;
    }

    /**
     * Maps any unparseable main-part piece, such as an empty or lettered one, to 0, so it ranks
     * like a literal zero.
     */
    private int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null instead of 0 so the suffix comparison can tell numeric parts from text parts.
     */
    private Integer tryParseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public int compareTo(Version o) {
        // A null version compares as equal to everything, so equals also returns true for it
        // against any Version.
        if (this.getVersion() == null) {
            return 0;
        }

        if (o == null) {
            return 1;
        }

        // The limit of 2 splits only at the first separator; everything after it, including
        // further separators, stays in the suffix.
        String[] thisMainAndSuffix = this.getVersion().split(decrypt_string.decrypt(new int[]{20744, 37}), 2);
        String[] otherMainAndSuffix = o.getVersion().split(decrypt_string.decrypt(new int[]{20744, 37}), 2);

        String thisMain = thisMainAndSuffix[0];
        String otherMain = otherMainAndSuffix[0];

        String[] thisNumbers = thisMain.split(decrypt_string.decrypt(new int[]{12188, 192, 178}));
        String[] otherNumbers = otherMain.split(decrypt_string.decrypt(new int[]{12188, 192, 178}));

        // The shorter list is padded with zeros, so main parts 1,2 against 1,2,0 compare equal and
        // the decision passes to the suffixes.
        int maxMainLength = Math.max(thisNumbers.length, otherNumbers.length);

        for (int i = 0; i < maxMainLength; i++) {
            int thisNum = i < thisNumbers.length ? parseIntOrZero(thisNumbers[i]) : 0;
            int otherNum = i < otherNumbers.length ? parseIntOrZero(otherNumbers[i]) : 0;

            if (thisNum < otherNum) {
                // The first differing number decides the result, so 1,10 ranks above 1,9 because
                // 10 is compared as a number, not as text.
                return -1;
            } else if (thisNum > otherNum) {
                return 1;
            }
        }

        boolean thisHasSuffix = thisMainAndSuffix.length > 1;
        boolean otherHasSuffix = otherMainAndSuffix.length > 1;

        // Once the mains are equal, a version with a suffix ranks below one without, as a
        // pre-release would; for example, main 2,0 with a suffix compares as -1 against plain 2,0.
        if (!thisHasSuffix && !otherHasSuffix) {
            return 0;
        } else if (thisHasSuffix && !otherHasSuffix) {
            return -1;
        } else if (!thisHasSuffix) {
            return 1;
        }

        String thisSuffix = thisMainAndSuffix[1];
        String otherSuffix = otherMainAndSuffix[1];

        String[] thisSuffixParts = thisSuffix.split(decrypt_string.decrypt(new int[]{11702, 234, 152, 202, 155}));
        String[] otherSuffixParts = otherSuffix.split(decrypt_string.decrypt(new int[]{11702, 234, 152, 202, 155}));

        int maxSuffixLength = Math.max(thisSuffixParts.length, otherSuffixParts.length);

        for (int i = 0; i < maxSuffixLength; i++) {
            // When all shared parts match, the version with fewer suffix parts ranks lower.
            if (i >= thisSuffixParts.length) return -1;
            if (i >= otherSuffixParts.length) return 1;

            String thisPart = thisSuffixParts[i];
            String otherPart = otherSuffixParts[i];

            Integer thisInt = tryParseInt(thisPart);
            Integer otherInt = tryParseInt(otherPart);

            // Both parts numeric means a numeric comparison, so 10 ranks above 9; if either part
            // is text, both fall back to String.compareTo.
            if (thisInt != null && otherInt != null) {
                if (thisInt < otherInt) {
                    return -1;
                } else if (thisInt > otherInt) {
                    return 1;
                }
            } else {
                // String.compareTo can return any negative or positive int here, not just -1 or 1,
                // so callers should test only the sign.
                int cmp = thisPart.compareTo(otherPart);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        // Two versions are equal when compareTo finds no difference, so numbers 1,2 and 1,2,0 with
        // no suffix count as equal.
        return this.compareTo((Version) o) == 0;
    }

    public final String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return version != null ? version.hashCode() : 0;
    }
}
