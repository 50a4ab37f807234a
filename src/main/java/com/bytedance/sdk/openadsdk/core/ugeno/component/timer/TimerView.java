/*
 * Timer widget whose ticks come from playback progress rather than its own clock. updateProgress
 * stores the total duration and dispatches a tick. dispatchTick reads the event registered under
 * type 12 and walks its entry array. For each entry of the matching type, it converts the seconds
 * value to milliseconds and caps it at the total; if that equals the current millisecond, the
 * widget with the entry's id is shown through the root widget. onVideoComplete dispatches a final
 * tick at the total, which only happens once updateProgress has stored a positive total.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.timer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.jc;
import com.xiaomi.ad.mediation.sdk.ji;
import com.xiaomi.ad.mediation.sdk.jj;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimerView extends ji {
    @Override
    public View e() {
        return createView();
    }

    public TimerView(Context context) {
        super(context);
    }

    public jj createView() {
        jj view = new jj(this.yp_3);
        view.a(this);
        return view;
    }

    @Override
    public void ut() {
        super.ut();
    }

    // Shows the target widget of every entry whose time (in seconds, capped at the total) matches the current tick.
    public void dispatchTick(long currentMillis, long totalMillis) {
        jc event;
        // Ticks are ignored unless p(12) holds and an event is stored under key 12 in cg.
        if (p(12) && (event = this.cg.get(12)) != null) {
            JSONObject eventData = event.c();
            if (eventData == null) {
                return;
            }
            String key = decrypt_string.decrypt(new int[]{34106, 78, 67, 74, 95});
            eventData.optString(key);
            JSONArray entries = eventData.optJSONArray(decrypt_string.decrypt(new int[]{47601, 144, 146, 133, 152, 158, 159, 130}));
            if (entries != null && entries.length() > 0) {
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.optJSONObject(i);
                    if (entry != null) {
                        String entryType = entry.optString(key);
                        // Example: a value of 3 gives 3000 ms. With a 2500 ms total it is capped
                        // to 2500, so the entry fires on the end tick from onCountdownFinish.
                        int triggerMillis = entry.optInt(decrypt_string.decrypt(new int[]{55423, 15, 13, 16, 24, 13, 26, 12, 12})) * 1000;
                        if (((long) triggerMillis) > totalMillis) {
                            triggerMillis = (int) totalMillis;
                        }
                        // Firing needs an exact millisecond match, so a progress update that skips
                        // past triggerMillis never shows that target.
                        if (currentMillis == ((long) triggerMillis) && TextUtils.equals(entryType, decrypt_string.decrypt(new int[]{19519, 80, 81, 108, 87, 80, 72}))) {
                            gt root = yp(this);
                            String targetId = entry.optString(decrypt_string.decrypt(new int[]{10442, 164, 165, 174, 175, 131, 174}));
                            if (root != null) {
                                // The argument 0 is the value of View.VISIBLE. Nothing happens
                                // when no root widget is found.
                                root.e(targetId).yp(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty lifecycle hooks; onVideoStart, onVideoComplete and onVideoStop call into them.
     */
    public void onTimerStart() {}

    public void onTimerPause() {}

    public void onTimerResume() {}

    public void onTimerStop() {}

    /**
     * Total duration from the latest updateProgress call; it stays 0 until the first update
     * arrives.
     */
    private long totalMillis;

    // The video's progress drives the timer: each update is a tick of the timer.
    public void updateProgress(long total, long current) {
        totalMillis = total;
        dispatchTick(current, total);
    }

    // The countdown ran out: the end tick, so entries capped at the end fire.
    public void onCountdownFinish() {
        if (totalMillis > 0) {
            dispatchTick(totalMillis, totalMillis);
        }
    }

    public void onVideoStart() {
        onTimerStart();
    }

    public void onVideoComplete() {
        onCountdownFinish();
        onTimerStop();
    }

    public void onVideoStop() {
        onTimerStop();
    }
}
