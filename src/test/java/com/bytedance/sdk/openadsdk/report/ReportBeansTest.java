package com.bytedance.sdk.openadsdk.report;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bytedance.sdk.openadsdk.report.event.DetailedEvent;
import com.bytedance.sdk.openadsdk.report.event.DurationStat;
import com.bytedance.sdk.openadsdk.report.event.JsonReportable;
import com.bytedance.sdk.openadsdk.report.event.PlaybackStat;
import com.bytedance.sdk.openadsdk.report.event.TitledStat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportBeansTest {
    /** Job: a playback event bean writes its own fields, then those of its video. */
    @Test
    public void detailedEventWritesFieldsThenVideoFields() {
        DetailedEvent event = new DetailedEvent();
        event.setName("load");
        event.setTimestamp(5L);
        event.setDuration(7L);
        event.setCode(3);
        JSONObject json = new JSONObject();
        event.toJson(json);
        // null message and detail leave no key; no video gives no video keys
        assertEquals(4, json.length());

        event.setMessage("m");
        event.setVideoInfo(new VideoParams("v", null, null, 0, 0));
        json = new JSONObject();
        event.toJson(json);
        assertEquals(9, json.length());
    }

    /** Every bean answers the one report call the report helper makes, and ignores a null target. */
    @Test
    public void beansShareTheReportCall() {
        DurationStat duration = new DurationStat();
        duration.setDuration(12L);
        JsonReportable[] beans = {duration, new PlaybackStat(), new TitledStat("t", 1L)};
        for (JsonReportable bean : beans) {
            bean.toJson(null);
            JSONObject json = new JSONObject();
            bean.toJson(json);
            assertEquals(bean.getClass().getSimpleName(), true, json.length() > 0);
        }
    }
}
