/*
 * Opens an ad's deep link through a view intent and reports the outcome. openDeepLink reads the
 * link from the ad and starts the activity from getContext(). It sends attempt, success or failure
 * events shaped by the reportEnabled and eventTag values inherited from the base class. When the
 * link is empty or the launch throws, it then checks the shared status and flags and may send one
 * more fail event.
 */
package com.bytedance.sdk.openadsdk.core.adinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportManager;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

public class DeepLinkHandler extends BaseAdAction {

    public DeepLinkHandler(Context context, AdModel ad, String tag) {
        super(context, ad, tag);
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    /**
     * Returns true only after startActivity succeeds. Missing link info returns false with no
     * events, while an empty link or a thrown error falls through to the status check at the end.
     */
    @Override
    public boolean openDeepLink() {
        String eventType = decrypt_string.decrypt(new int[]{53518, 97, 126, 107, 96, 81, 123, 124, 98, 81, 111, 126, 126});

        if (adInfo.getDeepLinkInfo() != null) {
            String deeplink = adInfo.getDeepLinkInfo().getDeepLinkUrl();
            if (!TextUtils.isEmpty(deeplink)) {
                AppLinkInfo.setDefaultUrl(null);

                Uri uri = Uri.parse(deeplink);
                Intent i = new Intent(decrypt_string.decrypt(new int[]{45016, 185, 182, 188, 170, 183, 177, 188, 246, 177, 182, 172, 189, 182, 172, 246, 185, 187, 172, 177, 183, 182, 246, 142, 145, 157, 143}));
                i.setData(uri);


                if (reportEnabled) {
                    AdEventReporter2.sendEventWithPayload(adInfo, eventTag, decrypt_string.decrypt(new int[]{51105, 205, 209, 254, 206, 209, 196, 207, 254, 197, 209, 205}), getReportLink(deeplink));
                }
                try {
                    Context context = getContext();
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                    if (!(context instanceof Activity)) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // The open event is sent unless isEventIntercepted returns true for this tag
                    // and event.
                    if(!isEventIntercepted(eventTag, eventType, adInfo)) AdEventReporter2.sendMaterialMapEvent(adInfo, eventTag, eventType, null);

                    SdkUtils2.tryOpenDeepLink(reportEnabled, TTMiddlePageActivity.isMiddlePageAd(adInfo), adInfo, eventTag);

                    // Any exception from here on, such as no app handling the link, goes to the
                    // catch block and the failure path instead of returning true.
                    context.startActivity(i);

                    ReportManager.getInstance().report(adInfo, eventTag, reportEnabled);
                    // Success sends two events when reportEnabled is on and one different event
                    // when it is off.
                    if (reportEnabled) {
                        AdEventReporter2.sendSimpleEvent(adInfo, eventTag, decrypt_string.decrypt(new int[]{32954, 214, 202, 229, 213, 202, 223, 212, 207, 200, 214}));

                        AdEventReporter2.sendSimpleEvent(adInfo, eventTag, decrypt_string.decrypt(new int[]{12334, 66, 94, 113, 74, 75, 75, 94, 66, 71, 64, 69, 113, 93, 91, 77, 77, 75, 93, 93, 113, 92, 75, 79, 66, 90, 71, 67, 75}));

                    } else {
                        AdEventReporter2.sendSimpleEvent(adInfo, eventTag, decrypt_string.decrypt(new int[]{46588, 152, 153, 153, 140, 144, 149, 146, 151, 163, 143, 137, 159, 159, 153, 143, 143, 163, 142, 153, 157, 144, 136, 149, 145, 153}));

                    }

                    return true;
                } catch (Throwable t1) {
                    // Failure always sends this event, then adds a further event when reporting is
                    // enabled and calls reportOpenFailure with a reason chosen by reportEnabled.
                    AdEventReporter2.sendSimpleEvent(adInfo, eventTag, decrypt_string.decrypt(new int[]{39117, 162, 189, 168, 163, 146, 171, 172, 161, 161, 175, 172, 174, 166, 146, 169, 162, 186, 163, 161, 162, 172, 169}));
                    if (reportEnabled) {
                        AdEventReporter2.sendSimpleEvent(adInfo, eventTag, decrypt_string.decrypt(new int[]{8720, 124, 96, 79, 127, 96, 117, 126, 101, 98, 124, 79, 118, 113, 121, 124, 117, 116}));

                        reportOpenFailure(adInfo, eventTag, decrypt_string.decrypt(new int[]{7526, 10, 22, 57, 2, 3, 3, 22, 10, 15, 8, 13, 57, 0, 7, 15, 10, 57, 20, 3, 7, 10, 18, 15, 11, 3}));

                    } else {
                        reportOpenFailure(adInfo, eventTag, decrypt_string.decrypt(new int[]{1872, 52, 53, 53, 32, 60, 57, 62, 59, 15, 54, 49, 57, 60, 15, 34, 53, 49, 60, 36, 57, 61, 53}));

                    }

                }
            }
            // A fail event goes out only when status is neither 3 nor 4, and only if this handler
            // has not handled the link yet or pending is set. handled is set first, so repeat
            // calls skip it unless pending is set.
            if (status.get() != 4 && status.get() != 3 && (!handled || pending.get())) {
                handled = true;
                String failEvent = decrypt_string.decrypt(new int[]{18797, 2, 29, 8, 3, 50, 11, 12, 1, 1, 15, 12, 14, 6, 50, 24, 31, 1});
                if (!isEventIntercepted(eventTag, failEvent, adInfo)) {
                    AdEventReporter2.sendMaterialMapEvent(adInfo, eventTag, failEvent, null);
                }

            }
        }
        return false;
    }

}
