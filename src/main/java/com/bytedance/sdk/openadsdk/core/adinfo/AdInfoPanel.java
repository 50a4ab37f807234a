/*
 * Builds a compact strip of app-information text for an ad inside a caller-supplied container, and
 * provides helpers that judge whether the ad carries enough app data to show it. buildAdInfoView
 * first checks the settings gates and hasCompleteInfo. It then pops entries off a stack and lays
 * them out in horizontal rows from createRowLayout, wrapping text across rows by an estimated
 * per-character width. When it reaches the link entry, addActionLinks places that entry and the
 * two after it as clickable texts that open dialogs, which ends the layout. A check posted after
 * layout compares the container height with a limit and either retries once with small text, hides
 * the strip or shows it, and reportAdEvent sends each outcome as a metric event.
 */
package com.bytedance.sdk.openadsdk.core.adinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.callback.AdViewCallback;
import com.bytedance.sdk.openadsdk.core.config3.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdSettings;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class AdInfoPanel {


    /**
     * Maps the ad's show flag and show type to a code. A null ad or a flag other than 1 gives 0.
     * Otherwise type 0 gives 1, type 2 gives 2, and any other type gives 1, except type 1, which
     * gives 0 when isAdInfoValid passes and 1 when it fails. For example, flag 1 with type 1 and
     * no app info returns 1.
     */
    public static int getInteractionType(AdModel ad) {
        if (ad == null || ad.getAppInfoShowFlag() != 1) return 0;
        if (ad.getAppInfoShowType() == 0) {
            return 1;
        }
        if (ad.getAppInfoShowType() == 1) {
            return isAdInfoValid(ad) ? 0 : 1;
        }
        if (ad.getAppInfoShowType() == 2) {
            return 2;
        }
        return 1;
    }

    /**
     * Takes the first non-empty text in this order: the report item's title, the ad title, the
     * source, then the description. When the ad is null or all of them are empty, the decrypted
     * default is returned.
     */
    public static String getAdTitle(AdModel ad) {
        String title = decrypt_string.decrypt(new int[]{33959});
        if (ad == null) return title;
        ReportItem reportItem = ad.getReportItem();
        if (reportItem != null && !TextUtils.isEmpty(reportItem.getTitle())) {
            title = reportItem.getTitle();
        } else if (!TextUtils.isEmpty(ad.getTitle())) {
            title = ad.getTitle();
        } else if (!TextUtils.isEmpty(ad.getSource())) {
            title = ad.getSource();
        } else if (!TextUtils.isEmpty(ad.getDescription())) {
            title = ad.getDescription();
        }
        return title;
    }

    public static boolean isAdInfoValid(AdModel ad) {
        if (ad == null) return false;
        return hasCompleteInfo(ad);
    }

    /**
     * Requires app info with a non-empty name, version, update time, permission URL and privacy
     * URL, plus a permission list holding at least one entry; any missing piece yields false. It
     * reads ad without a null check, so callers must pass a non-null ad, as isAdInfoValid and
     * buildAdInfoView both do.
     */
    public static boolean hasCompleteInfo(AdModel ad) {
        AdAppInfo appInfo = ad.getAppInfo();
        if (appInfo == null) return false;
        if (TextUtils.isEmpty(appInfo.getAppName())) return false;
        if (TextUtils.isEmpty(appInfo.getVersionName())) return false;
        if (TextUtils.isEmpty(appInfo.getUpdateTime())) return false;
        if (appInfo.getPermissions() == null) return false;
        if (appInfo.getPermissions().size() <= 0) return false;
        if (TextUtils.isEmpty(appInfo.getPermissionUrl())) return false;

        return !TextUtils.isEmpty(appInfo.getPrivacyUrl());
    }

    /**
     * Shows a long toast on the main thread. It runs directly when the caller is already on the
     * main looper; otherwise it is posted through the main handler as a named runnable. A null
     * context falls back to the SDK context. In both branches, the text given to setText replaces
     * the text passed to makeText.
     */
    public static void showTipToast(Context context) {
        if (context == null) context = SdkContext.getContext();

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = Toast.makeText(context, decrypt_string.decrypt(new int[]{26181}), Toast.LENGTH_LONG);
            toast.setText(decrypt_string.decrypt(new int[]{50118, 105810, 112366, 101415, 107433, 113916, 105207, 81098, 107844, 108070, 110355, 104203, 105810, 101837, 85179}));
            toast.show();
        } else {
            // Copies the context into an effectively final local so the anonymous runnable can
            // capture it.
            Context toastContext = context;
            MainHandlerHolder.getHandler().post(new NamedRunnable(decrypt_string.decrypt(new int[]{35506, 198, 198, 237, 214, 221, 197, 220, 222, 221, 211, 214, 237, 198, 221, 211, 193, 198})) {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(toastContext, decrypt_string.decrypt(new int[]{5208}), Toast.LENGTH_LONG);
                    toast.setText(decrypt_string.decrypt(new int[]{44235, 127583, 121315, 123690, 117924, 119793, 128506, 86983, 117321, 117035, 114718, 129030, 127583, 123584, 74678}));
                    toast.show();
                }
            });
        }
    }


    /**
     * Settings gates come first. If skipping is not allowed, it reports 0 and stops; if show mode
     * two is off, it returns without reporting; if app info is incomplete, it reports -1.
     * largeText picks 10dp or 8dp text, and force is passed to the icon-size lookup that sets the
     * height limit.
     */
    public static void buildAdInfoView(final AdModel adInfo, final ViewGroup container, Context context,
                                       final String tag, final boolean largeText, AdViewCallback viewCallback, final boolean force) {
        if (adInfo == null || container == null) return;


        if (!AdSettings.isSkipAllowed(adInfo)) {
            reportAdEvent(adInfo, tag, 0);
            return;
        }
        if (!AdSettings.isShowModeTwo(adInfo)) return;
        if (!hasCompleteInfo(adInfo)) {
            reportAdEvent(adInfo, tag, -1);
            return;
        }
        container.setOnClickListener(null);
        container.setOnTouchListener(null);

        // A null context falls back to the SDK context, which also serves every dimension lookup
        // below.
        Context mContext = new WeakReference<>(context).get();
        final Context sdkContext = SdkContext.getContext();
        if (mContext == null) {
            mContext = sdkContext;
        }
        // The callback is held weakly, and viewCallback0 below reads it once before the post, so
        // it may be null there.
        final WeakReference<AdViewCallback> viewCallbackRef = new WeakReference<>(viewCallback);

        // Usable row width is the real screen width less 32dp, and maxHeight is the limit the
        // posted check compares the built height against.
        final int screenWidth = DisplayUtils.getRealWidth(sdkContext) - DisplayUtils.dpToPx(sdkContext, 32);
        final int maxHeight = AdSettings.getIconSize(sdkContext, adInfo, force);//最大值
        final Context cacheContext = mContext;

        // Kept invisible while rows are built, so the posted height check decides between VISIBLE
        // and GONE before anything shows.
        container.setVisibility(View.INVISIBLE);

        AdAppInfo appInfo = adInfo.getAppInfo();
        // A stack, so entries pop in the reverse of the order they were pushed. App name comes
        // first, then update time, version and the optional developer, then the link entry with the
        // two entries below it that addActionLinks pops.
        Stack<String> textList = new Stack<>();
        textList.push(decrypt_string.decrypt(new int[]{57828, 96116, 104485}));
        String actionTip = decrypt_string.decrypt(new int[]{22191, 78316, 114943});
        textList.push(decrypt_string.decrypt(new int[]{61997, 106674, 94928}));
        textList.push(actionTip);
        // The developer entry is pushed only when a developer name exists, so the stack holds six
        // or seven entries.
        String developer = appInfo.getDeveloperName();
        if (!TextUtils.isEmpty(developer))
            textList.push(String.format(decrypt_string.decrypt(new int[]{16078, 92105, 87686, 93497, 115156, 235, 189}), developer));
        textList.push(String.format(decrypt_string.decrypt(new int[]{38613, 124061, 127481, 116002, 92623, 240, 166}), appInfo.getVersionName()));
        textList.push(String.format(decrypt_string.decrypt(new int[]{18281, 71785, 70840, 116588, 112755, 76, 26}), appInfo.getUpdateTime()));
        textList.push(String.format(decrypt_string.decrypt(new int[]{26473, 80381, 70209, 78692, 73369, 104563, 76, 26}), appInfo.getAppName()));


        int remainWidth = screenWidth;
        LinearLayout rootView = createRowLayout(container, mContext);

        // Each popped entry is handled in one of three ways: it fits on the current row, it starts
        // a new row, or it is split across rows.
        while (!textList.isEmpty()) {
            String text = textList.pop();

            TextView infoTextview = createInfoText(mContext, text, largeText);
            // pwidth is the measured width of a fixed sample string and serves as the
            // per-character width estimate. Text width is estimated as length times pwidth plus 1;
            // for example, 10 characters at 12px give 121px.
            float pwidth = infoTextview.getPaint().measureText(decrypt_string.decrypt(new int[]{29191, 124055}));

            boolean hasDivider = rootView.getChildCount() > 0;


            int dividerWidth = DisplayUtils.dpToPx(sdkContext, 21);

            int pWidth = (int) (dividerWidth + pwidth);
            // An entry ends the current row when a divider plus one character no longer fits in
            // remainWidth.
            boolean endRow = pWidth >= remainWidth;

            int textWidth = (int) (text.length() * pwidth) + 1;
            // The link entry is sized as a divider plus 8 characters, and endRow is decided on
            // that width instead.
            if (actionTip.equals(text)) {
                textWidth = (int) ((dividerWidth) + (pwidth * 8)) + 1;
                endRow = textWidth >= remainWidth;
            }

            // A divider goes before an entry only when the row already holds a view and the entry
            // stays on this row; 21dp is then taken from the remaining width.
            if (hasDivider && !endRow) {
                remainWidth -= dividerWidth;
                rootView.addView(createDivider(mContext));
            }

            // A new row resets remainWidth to the full usable width.
            if (endRow) {
                rootView = createRowLayout(container, mContext);
                remainWidth = screenWidth;
            }

            // When the estimate fits, the entry goes on the row whole. A true result from
            // addActionLinks means the link entries are placed, and the loop stops.
            if (textWidth < remainWidth) {
                if (addActionLinks(adInfo, mContext, tag, textList, rootView, text, largeText)) {
                    break;
                }
                rootView.addView(infoTextview);
                remainWidth -= textWidth;
            } else {
                // Otherwise the entry is split: the part that fits fills the current row and the
                // rest goes into rowView. If this is the link entry, the links land on that new
                // row instead.
                LinearLayout rowView = createRowLayout(container, mContext);

                if (addActionLinks(adInfo, mContext, tag, textList, rowView, text, largeText)) {
                    break;
                }

                // The number of characters that fit is remainWidth divided by pwidth. For example,
                // 300px / 12px = 25, so the first 25 characters stay on the current row.
                int firstRowMaxTextCount = (int) (remainWidth / pwidth);
                String firstRowText = text.substring(0, firstRowMaxTextCount);
                infoTextview.setText(firstRowText);
                rootView.addView(infoTextview);

                text = text.substring(firstRowMaxTextCount);

                // A full row holds screenWidth / pwidth characters; each full chunk is added to
                // rowView and a fresh row is started for what remains.
                int maxTextCount = (int) (screenWidth / pwidth);//最大的字符数量
                while (text.length() > maxTextCount) {
                    String partText = text.substring(0, maxTextCount);
                    text = text.substring(maxTextCount);
                    TextView textView = createInfoText(mContext, partText, largeText);

                    rowView.addView(textView);
                    rowView = createRowLayout(container, mContext);
                    remainWidth = screenWidth;
                }

                // Nothing remains after the split, so no tail view is added.
                if (TextUtils.isEmpty(text)) continue;

                TextView textView = createInfoText(mContext, text, largeText);
                rowView.addView(textView);
                // The tail's row becomes the current row, and remainWidth is the full width less
                // the tail's estimated width.
                remainWidth = (int) (screenWidth - (text.length() * pwidth));
                rootView = rowView;
            }
        }

        final AdViewCallback viewCallback0 = viewCallbackRef.get();
        final Context context0 = cacheContext;
        // Posted so it runs after layout, when getHeight reflects the built rows. If the container
        // is too tall with large text, the view is rebuilt once with small text; a second overflow
        // then takes the small-text branch. If it is too tall with small text, the view is hidden,
        // onHidden is called and 0 is reported. Otherwise the view is shown, onShown is called and
        // 2 is reported.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (container.getHeight() > maxHeight) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                    if (largeText) {
                        buildAdInfoView(adInfo, container, context0, tag, false, viewCallback0, force);
                    } else {
                        if (viewCallback0 != null) viewCallback0.onHidden();
                        reportAdEvent(adInfo, tag, 0);
                    }
                } else {
                    container.setVisibility(View.VISIBLE);
                    if (viewCallback0 != null) viewCallback0.onShown();
                    reportAdEvent(adInfo, tag, 2);
                }
            }
        });
    }

    /**
     * Sends one metric event whose map holds the skip setting, the open code (0 for hidden or not
     * allowed, -1 for incomplete info, 2 for shown) and a fixed value.
     */
    private static void reportAdEvent(final AdModel adInfo, final String tag, int open) {
        Map<String, Object> data = new HashMap<>();
        data.put(decrypt_string.decrypt(new int[]{27379, 154, 128, 172, 131, 159, 172, 131, 129, 150, 172, 198, 150, 159, 150, 158, 150, 157, 135}), AdSettings.isSkipAllowed(adInfo));
        data.put(decrypt_string.decrypt(new int[]{2327, 103, 123, 72, 103, 101, 114, 72, 34, 114, 123, 114, 122, 114, 121, 99, 72, 97, 114, 101, 100, 126, 120, 121}), open);
        data.put(decrypt_string.decrypt(new int[]{63047, 34, 49, 34, 41, 51}), decrypt_string.decrypt(new int[]{37769, 234, 250, 227, 214, 250, 237, 226, 214, 234, 230, 228, 249, 224, 229, 232, 231, 234, 236, 214, 250, 225, 230, 254}));
        AdEventReporter2.sendMetricEvent(adInfo, tag, decrypt_string.decrypt(new int[]{53469, 173, 177, 188, 164, 188, 191, 177, 184, 130, 169, 175, 188, 190, 182}), data);
    }


    /**
     * Acts only on the link entry. It adds that text, then pops two more entries, each placed
     * after a divider. The three texts get click handlers that open the app dialog, the info
     * dialog and the detail dialog in turn. It returns true once they are placed and expects at
     * least two entries left on the stack.
     */
    private static boolean addActionLinks(final AdModel adInfo, final Context context,
                                          final String tag, Stack<String> textList, LinearLayout rootView, String text, boolean largeText) {
        String actionTip = decrypt_string.decrypt(new int[]{16131, 93596, 114686});
        if (actionTip.equals(text)) {
            TextView tv = createInfoText(context, text, largeText);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adInfo == null) return;

                    DelegateDispatcher.showAdAppDialog(context, adInfo, tag);
                }


            });
            rootView.addView(tv);
            rootView.addView(createDivider(context));
            tv = createInfoText(context, textList.pop(), largeText);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adInfo == null) return;


                    DelegateDispatcher.showAdInfoDialog(adInfo, context, tag);
                }


            });
            rootView.addView(tv);
            rootView.addView(createDivider(context));
            tv = createInfoText(context, textList.pop(), largeText);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adInfo == null) return;


                    DelegateDispatcher.showAdDetailDialog(adInfo, context, tag);

                }


            });
            rootView.addView(tv);
            return true;
        }
        return false;
    }

    /**
     * Builds a 1dp by 8dp colored bar with 6dp side margins that separates entries within a row.
     */
    private static ImageView createDivider(Context context) {
        ImageView divider = new ImageView(context);
        LinearLayout.LayoutParams dvilp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 1),
                DisplayUtils.dpToPx(context, 8));
        dvilp.leftMargin = dvilp.rightMargin = DisplayUtils.dpToPx(context, 6);
        divider.setLayoutParams(dvilp);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{37840, 243, 232, 224, 150, 150, 150, 150, 150, 150})));
        return divider;
    }

    /**
     * The row is added to the container before its layout params are read, because adding it
     * assigns default params. Width then becomes MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
     */
    private static LinearLayout createRowLayout(ViewGroup container, Context context) {
        LinearLayout rowLayout = new LinearLayout(context);
        container.addView(rowLayout);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams lp5 = rowLayout.getLayoutParams();
        lp5.width = -1;
        lp5.height = -2;
        return rowLayout;
    }

    /**
     * Text is 10dp when large and 8dp otherwise, always in one fixed color.
     */
    private static TextView createInfoText(Context context, String infoText, boolean largeInfo) {
        TextView infoTextView = new TextView(context);
        infoTextView.setText(infoText);
        if (largeInfo) infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        else infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        infoTextView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{48013, 174, 181, 189, 203, 203, 203, 203, 203, 203})));

        return infoTextView;
    }
}
