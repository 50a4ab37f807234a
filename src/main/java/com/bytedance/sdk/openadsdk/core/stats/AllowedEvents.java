/*
 * Holds a fixed set of five strings, built once when the class loads from encoded int arrays.
 * ReportEvent.isAllowed checks an event's label against this set, or its slot id when the label is
 * empty.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AllowedEvents {

    /**
     * A HashSet gives constant-time contains checks, and any duplicates among the decoded strings
     * would collapse into one entry.
     */
    public static final Set<String> allowedEvents = new HashSet<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{59397, 118, 109, 106, 114}),
            decrypt_string.decrypt(new int[]{52719, 140, 131, 134, 140, 132}),
            decrypt_string.decrypt(new int[]{65496, 188, 183, 175, 182, 180, 183, 185, 188, 135, 171, 172, 185, 170, 172}),
            decrypt_string.decrypt(new int[]{56213, 241, 250, 226, 251, 249, 250, 244, 241, 202, 243, 252, 251, 252, 230, 253}),
            decrypt_string.decrypt(new int[]{42871, 30, 25, 4, 3, 22, 27, 27, 40, 17, 30, 25, 30, 4, 31})
    ));


}
