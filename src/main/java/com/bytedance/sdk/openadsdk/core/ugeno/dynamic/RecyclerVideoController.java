/*
 * Drives a list-based ad view and plays video inside its items. createTemplateList builds two
 * template entries from the same ad JSON. playAtIndex records the current index and then does two
 * things. It posts a main-thread call that acts only when the list is idle. It also registers a
 * bind callback that passes an index string to each bound item. Start and stop callbacks find a
 * VideoComponent by a numeric id taken from the widget's JSON. positionFlags limits updateAdStatus
 * to once per key hash. autoPlayed makes the first automatic playAtIndex(0) happen only once.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.Logger2;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.BaseUgenoView;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hb;
import com.xiaomi.ad.mediation.sdk.hc;
import com.xiaomi.ad.mediation.sdk.he;
import com.xiaomi.ad.mediation.sdk.ka;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecyclerVideoController extends BaseUgenoView {

    /**
     * Rebuilt from scratch on each createTemplateList call; the returned list is this same
     * instance.
     */
    private List<hc> items;
    /**
     * Last index passed to playAtIndex, stored even when negative. It starts at 0, so auto-play in
     * b is allowed until a positive index is set.
     */
    private int position;
    /**
     * Set after the first automatic playAtIndex(0) and not cleared anywhere in this class, so
     * auto-play happens at most once per instance.
     */
    private boolean autoPlayed;

    public RecyclerVideoController(Context context, ViewGroup parentView, PlayTimeReporter playTimeReporter, AdModel adModel, String extraInfo, int viewPosition) {
        super(context, parentView, playTimeReporter, adModel, extraInfo, viewPosition);
    }

    @Override
    public List<hc> createTemplateList() {

        int default_video;
        int video_detail_skin;

        default_video = -1221270899;
        video_detail_skin = -2134548432;

        // Both entries are built from one JSON snapshot of model and differ only in the numeric
        // id. The default one is inserted at index 0, ahead of the second.
        items = new ArrayList<>();
        JSONObject data = model.toJsonObject();

        hc defaultTemp;
        defaultTemp = new hc(data, default_video);
        items.add(0, defaultTemp);

        hc temp = new hc(data, video_detail_skin);
        items.add(temp);

        return items;
    }

    /**
     * The index is stored before the negative check, so a call with -1 still changes position and
     * keeps auto-play eligible, but schedules nothing.
     */
    public void playAtIndex(int index) {
        position = index;
        if (index < 0) {
            return;
        }
        // Built once here and captured by the bind callback, so every later bind reuses this
        // index.
        String indexParams = String.format(decrypt_string.decrypt(new int[]{45775, 122752, 80647, 234, 171, 117533, 123168, 76361, 74526, 126158}), index);
        if (currentWidget instanceof he) {

            // The runnable runs after this method returns and re-reads currentWidget, which may
            // have become null in the meantime. Any exception in it is caught and dropped.
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (currentWidget != null) {
                        try {
                            RecyclerView recyclerView = (RecyclerView) ((he) currentWidget).getView();
                            // skip while the list is not idle (0) or still busy
                            if (recyclerView.getScrollState() != 0 || recyclerView.isComputingLayout()) {
                                return;
                            }
                            ((he) currentWidget).a(0, decrypt_string.decrypt(new int[]{27414, 126, 115, 119, 114, 115, 100}));
                        } catch (Exception e) {
                        }
                    }
                }
            });

            ((he) currentWidget).a(new hb.d() {
                // Registered on every non-negative call. Each bound holder must be an hb.a, or the
                // cast throws. The string reaches only a child that is a ka.
                @Override
                public void p(RecyclerView.ViewHolder holder, int adapterPosition) {
                    gt<View> rootWidget = ((hb.a) holder).c();
                    gt<View> targetWidget = rootWidget.e(decrypt_string.decrypt(new int[]{49877, 182, 186, 160, 187, 161, 138, 177, 186, 162, 187}));
                    if ((Object) targetWidget instanceof ka) {
                        ((ka) (Object) targetWidget).av(indexParams);
                    }
                }
            });
        }
    }


    @Override
    public void p(int state, int errorCode) {
        // Only a positive errorCode sets showCount to 1; zero or negative codes leave it
        // unchanged.
        if (errorCode > 0) {
            showCount.set(1);
        }
    }

    @Override
    public void ut(gt<View> gt) {
        handleWidgetEvent(gt);
    }

    @Override
    public void p(gt gt, int pos, View view, hc hc) {
        // Returns without reporting when hc or its a() value is null.
        if (hc == null || !(hc.a() != null)) {
            return;
        }
        // Flags are keyed by hash, so two distinct objects with equal hashes share one flag and
        // only the first is reported.
        int hashCode = hc.a().hashCode();
        // True when the flag is absent or false. updateAdStatus therefore runs once per hash, and
        // the flag is then set to true.
        if (positionFlags.get(hashCode) == null
              || !positionFlags.containsKey(hashCode)
              || !positionFlags.get(hashCode)) {
            String msg = decrypt_string.decrypt(new int[]{59293, 238, 245, 242, 234, 189, 246, 248, 228, 189, 160 , 189}) + hashCode + decrypt_string.decrypt(new int[]{43531, 48, 43, 123, 100, 120, 98, 127, 98, 100, 101 , 43, 54, 43}) + pos;
            Logger2.d(decrypt_string.decrypt(new int[]{16355, 176, 139, 140, 147, 179, 130, 132, 134, 170, 141, 133 , 143, 130, 151, 134 , 145}), msg);
            updateAdStatus(hc.a());
            positionFlags.put(hashCode, true);
        }
    }

    @Override
    public void b(gt<View> gt) {
        if (gt == null) {
            return;
        }
        // Triggers only when the widget's qx() matches the expected value, position is 0 or less,
        // and auto-play has not run yet. For example, after playAtIndex(2), position is 2 and no
        // auto-play occurs.
        if (position <= 0 && !autoPlayed && TextUtils.equals(gt.qx(), decrypt_string.decrypt(new int[]{6628, 140, 129, 133, 128, 129, 150}))) {
            playAtIndex(0);
            autoPlayed = true;
        }
        Logger2.d(decrypt_string.decrypt(new int[]{2983, 244, 207, 200, 215, 247, 198, 192, 194, 238, 201, 193, 203, 198, 211, 194, 213}), decrypt_string.decrypt(new int[]{64495, 128, 129, 174, 140, 155, 134, 153, 138}));
        JSONObject extraData = gt.mr();
        if (extraData == null) {
            return;
        }
        // optInt gives 0 when the key is missing, so the child lookup then uses id 0.
        int videoId = extraData.optInt(decrypt_string.decrypt(new int[]{38412, 101, 97, 109, 107, 105, 83, 97, 99, 104, 105}));
        gt<View> target = gt.e(decrypt_string.decrypt(new int[]{33917, 11, 20, 25, 24, 18, 34}) + videoId);
        if ((Object) target instanceof VideoComponent) {
            VideoComponent playableView = (VideoComponent) (Object) target;
            // Extra params are applied before startPlay so that the new playback uses them.
            playableView.setExtraParams(extraParams);
            playableView.startPlay();
        }
    }

    @Override
    public void q(gt<View> gt) {
        if (gt == null) {
            return;
        }
        Logger2.d(decrypt_string.decrypt(new int[]{15857, 162, 153, 158, 129, 161, 144, 150, 148, 184, 159, 151, 157, 144, 133, 148, 131}), decrypt_string.decrypt(new int[]{14042, 181, 180, 158, 191, 155, 185, 174, 179, 172, 191}));
        JSONObject extraData = gt.mr();
        if (extraData == null) {
            return;
        }
        // Same id lookup as in b, but this path only stops playback and changes no state.
        int videoId = extraData.optInt(decrypt_string.decrypt(new int[]{43919, 230, 226, 238, 232, 234, 208, 226, 224, 235, 234}));
        gt<View> target = gt.e(decrypt_string.decrypt(new int[]{59256, 14, 17, 28, 29, 23, 39}) + videoId);
        if ((Object) target instanceof VideoComponent) {
            VideoComponent playableView = (VideoComponent) (Object) target;
            playableView.stopPlay();
        }
    }

    @Override
    public void e(gt gt) {
        if (gt == null) {
            return;
        }
        // A null parse result skips handleClick, so widgets without usable JSON produce no click
        // handling.
        AdModel _adModel = AdModelParser.parse(gt.mr());
        if (_adModel != null) {
            handleClick(_adModel, gt);
        }
    }

    @Override
    public void mr() {

    }

    @Override
    public void t() {

    }

    @Override
    public void q() {

    }

    /**
     * The flag is ignored; this class keeps no pause state of its own.
     */
    @Override
    public void setPauseFromExpressView(boolean isPause) {

    }

    @Override
    public void p(float vw, float vh, float vx, float vy, int mode) {

    }

    @Override
    public int K_() {
        return 0;
    }

    @Override
    public int J_() {
        return 0;
    }

    @Override
    public long e() {
        return 0;
    }

    @Override
    public void O_() {

    }

    @Override
    public long getActualPlayDuration() {
        return 0;
    }

    @Override
    public void p(int newProgress) {

    }

    @Override
    public void p(float rate) {

    }

    @Override
    public void p(int errorCode, String errorMsg) {

    }

    @Override
    public void M_() {

    }

    @Override
    public void N_() {

    }

    @Override
    public void L_() {

    }

    @Override
    public void p(RecyclerView failedView, int failedPos) {

    }

    @Override
    public void a_(boolean isUseSound) {

    }

    @Override
    public void yp(int position) {

    }
}
