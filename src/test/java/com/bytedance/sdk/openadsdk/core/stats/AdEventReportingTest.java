package com.bytedance.sdk.openadsdk.core.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 16 job 1 rules: how ReportEvent builds an ad event's payload and which events are allowed. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReportingTest {
    @Test
    public void payloadIsBuiltOnceWithExtrasLastAndASequence() throws Exception {
        ReportEvent.Builder builder = new ReportEvent.Builder().setEventName("ev").setSlotId("slot")
                .setExtras(new JSONObject().put("x", 1)).setExtras(null);
        ReportEvent first = new ReportEvent(builder);
        ReportEvent second = new ReportEvent(builder);

        JSONObject payload = first.buildPayload();
        // Built once: a later build (an upload retry) hands out the same payload.
        assertSame(payload, first.buildPayload());
        // A null setExtras keeps the earlier extras; they are copied into the payload.
        assertEquals(1, payload.getInt("x"));
        assertEquals(first.getSequence() + 1, second.getSequence());
        assertFalse(first.getUniqueId().isEmpty());
    }

    @Test
    public void onlyListedLabelsOrSlotsAreAllowed() {
        String listed = AllowedEvents.allowedEvents.iterator().next();
        assertTrue(new ReportEvent(new ReportEvent.Builder().setSlotId(listed)).isAllowed());
        assertFalse(new ReportEvent(new ReportEvent.Builder().setSlotId("other")).isAllowed());
        assertFalse(new ReportEvent(new ReportEvent.Builder()).isAllowed());
    }
}
