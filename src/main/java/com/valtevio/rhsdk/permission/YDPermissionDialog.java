/*
 * Presents blocking consent screens inside an AlertDialog held by this Dialog subclass, and
 * redirects dismiss to that inner dialog; the static entry points never show the Dialog itself.
 * showPrivacyDialog saves the privacy and agreement URLs, then shows a text screen with clickable
 * links. On that screen, agreeing calls the listener's onAgreed, and declining shows a tip and
 * ends the process after a delay. showPermissionDialog reads the saved privacy URL back and lays
 * out one grid cell per YDPermissionInfo in a single horizontal row. Its agree button reports
 * onAgreed only when a checkbox is ticked; otherwise it hands off to YDProtocolDialog.
 */
package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.valtevio.rhsdk.R;
import com.valtevio.rhsdk.permission.utils.PermissionGridAdapter;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

public class YDPermissionDialog extends Dialog {

    /**
     * Host Activity: it supplies resources and display metrics, opens the protocol pages, and is
     * finished by exitGame.
     */
    private Activity context;
    /**
     * The dialog that is actually displayed. Both screens set their layout on its window after
     * show(), and dismiss() closes it.
     */
    private AlertDialog ad;
    private PermissionGridAdapter permissionGridAdapter;
    /**
     * Backing list shared with permissionGridAdapter. generateData fills it, and its size sets the
     * grid's column count and width.
     */
    private List<PermissionGridAdapter.PermissionItemData> permissionLst;
    private IProtocolListener listener;
    private List<YDPermissionInfo> permissions;
    /**
     * Privacy URL opened by the links and passed to YDProtocolDialog. In the permission flow it is
     * the value last saved by showPrivacyDialog.
     */
    private String protocolUrl;
    private String userAgreementUrl;

    /**
     * Passed to PermissionGridAdapter as its message target.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
        }
    };

    /**
     * The theme goes to the Dialog superclass, but the visible UI is a separate AlertDialog built
     * on the same Activity. Back presses and outside touches cannot cancel it, and its window uses
     * the ordinary application window type.
     */
    public YDPermissionDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public static void showPermissionDialog(final Activity context, final String userAgreementUrl, final List<YDPermissionInfo> permissions, final IProtocolListener listener) {
        // Builds a debug line from a decoded prefix plus the agreement URL and logs it; the URL
        // appears in plain text in the log.
        String info = decrypt_string.decrypt(new int[]{7662, 157, 134, 129, 153, 206, 158, 139, 156, 131, 135, 157, 157, 135, 129, 128, 206, 138, 135, 143, 130, 129, 137, 192, 206, 154, 134, 139, 206, 155, 157, 139, 156, 175, 137, 156, 139, 139, 131, 139, 128, 154, 187, 156, 130, 206, 135, 157, 206, 212}) + userAgreementUrl;
        Log.d(decrypt_string.decrypt(new int[]{46742, 207, 210, 196, 222, 197, 210, 221}), info);
        // 不能取消
        YDPermissionDialog dialog = new YDPermissionDialog(context, ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{60509 , 15 , 115 , 46 , 41 , 36 , 49 , 56 , 115 , 36 , 57 , 2 , 45 , 56 , 47 , 48 , 52 , 46 , 46 , 52 , 50 , 51 , 2 , 57 , 52 , 60 , 49 , 50 , 58 })));
        dialog.listener = listener;
        dialog.permissions = permissions;
        // The privacy link and the ask-again dialog open the policy URL that showPrivacyDialog stored.
        dialog.protocolUrl = StoreUtils.getString(context, decrypt_string.decrypt(new int[]{32581, 60, 33, 26, 53, 55, 44, 51, 36, 38, 60, 26, 53, 55, 42, 49, 42, 38, 42, 41, 26, 48, 55, 41}));
        dialog.userAgreementUrl = userAgreementUrl;
        // This check runs after the dialog and its fields are set up, so a null listener discards
        // the built dialog with no UI and no callback.
        if (null == listener) {
            // 参数有错
            return;
        }
        // With no permissions to list, agreement is reported at once and no dialog appears. This
        // also means the grid is never sized for zero columns.
        if (null == permissions || permissions.isEmpty()) {
            listener.onAgreed();
            return;
        }
        dialog.doPermissionDialogShow();
    }

    public static void showPrivacyDialog(final Activity context, final String protocolUrl, final String userAgreementUrl, final IProtocolListener listener) {
        String info = "";
        // Log text is built from two decoded labels, each followed by one of the URLs.
        info += decrypt_string.decrypt(new int[]{5967, 60, 39, 32, 56, 111, 63, 61, 38, 57, 46, 44, 54, 111, 43, 38, 46, 35, 32, 40, 97, 111, 59, 39, 42, 111, 63, 61, 32, 59, 32, 44, 32, 35, 111, 58, 61, 35, 111, 38, 60, 111, 117}) + protocolUrl;
        info += decrypt_string.decrypt(new int[]{37003, 167, 254, 248, 238, 249, 202, 236, 249, 238, 238, 230, 238, 229, 255, 222, 249, 231, 171, 177, 171}) + userAgreementUrl;
        Log.d(decrypt_string.decrypt(new int[]{15859, 170, 183, 161, 187, 160, 183, 184}), info);
        // 不能取消
        YDPermissionDialog dialog = new YDPermissionDialog(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{4445 , 15 , 115 , 46 , 41 , 36 , 49 , 56 , 115 , 36 , 57 , 2 , 45 , 56 , 47 , 48 , 52 , 46 , 46 , 52 , 50 , 51 , 2 , 57 , 52 , 60 , 49 , 50 , 58 })));
        dialog.listener = listener;
        dialog.protocolUrl = protocolUrl;
        dialog.userAgreementUrl = userAgreementUrl;

        // Both URLs are saved before the listener check, so they persist even when a null listener
        // stops the dialog. The first key is the one showPermissionDialog reads back.
        StoreUtils.putString(context, decrypt_string.decrypt(new int[]{32581, 60, 33, 26, 53, 55, 44, 51, 36, 38, 60, 26, 53, 55, 42, 49, 42, 38, 42, 41, 26, 48, 55, 41}), protocolUrl);
        StoreUtils.putString(context, decrypt_string.decrypt(new int[]{56229, 220, 193, 250, 213, 215, 204, 211, 196, 198, 220, 250, 196, 194, 215, 192, 192, 200, 192, 203, 209, 250, 208, 215, 201}), userAgreementUrl);

        if (null == listener) {
            // 参数有错
            return;
        }
        dialog.doPrivacyDialogShow();
    }

    /**
     * Content is set only after show(), because AlertDialog installs its own content when first
     * shown and would replace a layout set earlier. The transparent background leaves only the
     * layout's own drawing visible.
     */
    private void doPrivacyDialogShow() {
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Window.setContentView(int) treats the looked-up identifier as a layout resource id.
        window.setContentView(ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{3140 , 22 , 106 , 40 , 37 , 61 , 43 , 49 , 48 , 106 , 61 , 32 , 27 , 52 , 54 , 45 , 50 , 37 , 39 , 61 , 27 , 32 , 45 , 37 , 40 , 43 , 35 , 27 , 40 , 37 , 61 , 43 , 49 , 48 })));
        initPrivacyView(window);
    }

    private void initPrivacyView(final Window window) {
        // Marker text searched for in the policy string. Its first match and its last match become
        // the two links.
        final String highLight = decrypt_string.decrypt(new int[]{50794, 128608});

        Button preBtn = null;
        Button postBtn = null;
        // Any exception in this block, such as a failed view lookup or cast, is printed and
        // swallowed. Setup stops at that point, so the later listeners are not attached.
        try {
            preBtn = (Button) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{29261 , 31 , 99 , 36 , 41 , 99 , 52 , 41 , 18 , 47 , 57 , 35 , 18 , 34 , 38 }));
            postBtn = (Button) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{32522 , 88 , 36 , 99 , 110 , 36 , 115 , 110 , 85 , 104 , 126 , 100 , 85 , 120 , 111 , 108 , 127 , 121 , 111 }));

            // This string is searched for the marker, so the clickable spots depend on where the
            // marker appears in it.
            String info = context.getResources().getString(R.string.yd_policy_content);
            SpannableStringBuilder spannableString = createSpannableStringBuilder(info);

            // 设置link
            int beginIndex = info.indexOf(highLight);
            // The first match links to the user agreement. Each span covers six characters from
            // the match start whatever the marker's length, so a match at index 12 makes
            // characters 12 to 17 clickable.
            if (beginIndex != -1) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 协议设置
                        YDProtocolActivity.showProtocol(context, userAgreementUrl, decrypt_string.decrypt(new int[]{48402 , 116794 , 122661 , 126557 , 79548 }));
                    }
                }, beginIndex, beginIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int endIndex = info.lastIndexOf(highLight);
            // The last match links to the privacy URL. The inequality stops a text with a single
            // match from getting a second span over the same characters.
            if (endIndex != -1 && endIndex != beginIndex) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 协议设置
                        YDProtocolActivity.showProtocol(context, protocolUrl, decrypt_string.decrypt(new int[]{33881 , 70345 , 130456 , 123238 , 130831 }));
                    }
                }, endIndex, endIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String policyContent = context.getResources().getString(R.string.yd_policy_content_detail);
            TextView policy = (TextView) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{47145 , 123 , 7 , 64 , 77 , 7 , 80 , 77 , 118 , 69 , 72 , 80 , 70 , 92 , 93 , 118 , 75 , 70 , 93 , 93 , 70 , 68 , 118 , 77 , 76 , 90 , 74 }));
            // LinkMovementMethod routes taps to the ClickableSpans; without it the links render
            // but do nothing.
            policy.setMovementMethod(LinkMovementMethod.getInstance());
            policy.setText(spannableString, TextView.BufferType.SPANNABLE);

            TextView detailPolicy = (TextView) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{22239 , 141 , 241 , 182 , 187 , 241 , 166 , 187 , 128 , 171 , 169 , 128 , 188 , 176 , 177 , 171 , 186 , 177 , 171 }));
            // The detail text is parsed as HTML, so markup in the string resource is rendered
            // rather than shown literally.
            detailPolicy.setText(Html.fromHtml(policyContent));

            preBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before onAgreed runs. With a null listener, the click only
                    // closes it.
                    dismiss();
                    if (null != listener) {
                        listener.onAgreed();
                    }
                }
            });
            preBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch on the agree button is also forwarded to YDUniAdSDK. Returning
                    // false leaves the event unconsumed, so the click listener still fires.
                    YDUniAdSDK.getInstance().onScreenTouchEventXY(event);
                    return false;
                }
            });
            postBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining makes no listener callback; it shows a tip and lets exitGame end
                    // the process.
                    ResourceHelper.showTip(context, decrypt_string.decrypt(new int[]{51396 , 150 , 234 , 183 , 176 , 182 , 173 , 170 , 163 , 234 , 189 , 160 , 155 , 180 , 161 , 182 , 169 , 173 , 183 , 183 , 173 , 171 , 170 , 155 , 161 , 188 , 173 , 176 , 155 , 176 , 173 , 180 }));
                    exitGame();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPermissionDialogShow() {
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{43680 , 242 , 142 , 204 , 193 , 217 , 207 , 213 , 212 , 142 , 217 , 196 , 255 , 208 , 197 , 210 , 205 , 201 , 211 , 211 , 201 , 207 , 206 , 255 , 196 , 201 , 193 , 204 , 207 , 199 , 255 , 204 , 193 , 217 , 207 , 213 , 212 })));
        initGrid(window);
    }

    /**
     * permissionView is fetched outside the try, so a failed lookup or cast there propagates out
     * of initGrid and the show call.
     */
    private void initGrid(Window window){

        final GridView permissionView = (GridView) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{48655 , 93 , 33 , 102 , 107 , 33 , 118 , 107 , 80 , 127 , 106 , 125 , 98 , 102 , 124 , 124 , 102 , 96 , 97 , 80 , 104 , 125 , 102 , 107 , 121 , 102 , 106 , 120 }));

        try{
            // The list and adapter are created here; generateData fills the list later, and
            // setAdapter attaches it at the end.
            permissionLst = new ArrayList<PermissionGridAdapter.PermissionItemData>();
            permissionGridAdapter = new PermissionGridAdapter(getContext(), permissionLst, mHandler);

            final CheckBox agree = (CheckBox) ResourceHelper.getViewByWindow(window,decrypt_string.decrypt(new int[]{22375 , 53 , 73 , 14 , 3 , 73 , 30 , 3 , 56 , 23 , 21 , 8 , 19 , 8 , 4 , 8 , 11 , 56 , 4 , 15 , 2 , 4 , 12 , 5 , 8 , 31 }));
            Button agreeBtn = (Button) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{7983 , 125 , 1 , 70 , 75 , 1 , 86 , 75 , 112 , 77 , 91 , 65 , 112 , 64 , 68 }));
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a ticked checkbox counts as consent. Otherwise this dialog closes, and
                    // YDProtocolDialog is given the same privacy URL and listener.
                    if (agree.isChecked()) {
                        // 是否同意
                        doRequestPermission();
                    } else {
                        dismiss();
                        YDProtocolDialog.showDialog(context, protocolUrl, listener);
                    }
                }
            });

            TextView privacy = (TextView) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{88 , 10 , 118 , 49 , 60 , 118 , 33 , 60 , 7 , 40 , 42 , 55 , 44 , 55 , 59 , 55 , 52 , 7 , 57 , 60 , 60 , 42 }));
            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the privacy page in YDProtocolActivity, independent of the checkbox
                    // state.
                    YDProtocolActivity.showProtocol(context, protocolUrl, decrypt_string.decrypt(new int[]{28575 , 72375 , 69032 , 80659 , 129295 , 71262 , 81104 , 123953 }));
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

        // Order matters: the list must be filled before doScreenAdaptation reads its size, and the
        // adapter is attached last with the complete list.
        generateData();
        doScreenAdaptation(permissionView);
        permissionView.setAdapter(permissionGridAdapter);
    }

    /**
     * No system permission is requested here. It only closes the dialog and reports agreement, as
     * the privacy screen's agree button does.
     */
    private void doRequestPermission() {
        dismiss();
        if (null != listener) {
            listener.onAgreed();
        }
    }

    private void generateData() {
        PermissionGridAdapter.PermissionItemData pmItemData;
        for (YDPermissionInfo info : permissions) {
            // Each cell's first value is a decoded prefix joined to the group name in lower case
            // (default locale); the second is the name from getCname. Cells follow the order of
            // permissions.
            pmItemData = new PermissionGridAdapter.PermissionItemData(decrypt_string.decrypt(new int[]{31594 , 56 , 68 , 14 , 24 , 11 , 29 , 11 , 8 , 6 , 15 , 68 , 19 , 14 , 53 }) + info.getGroup().toLowerCase(), info.getCname());
            permissionLst.add(pmItemData);
        }
    }

    private void doScreenAdaptation(GridView permissionView) {
        int permissionCount = permissionLst.size();

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The row is made wide enough for every item at 84 dp each, converted to pixels. For
        // example, 3 items at density 2.0 give 504 px with 160 px columns, and 3×160 plus two 3 px
        // gaps is 486 px, which fits inside the row.
        int allWidth = (int) (84 * permissionCount * density);
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(allWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        permissionView.setLayoutParams(params);

        permissionView.setColumnWidth((int) (80 * density));
        // This spacing is in raw pixels and is not scaled by density.
        permissionView.setHorizontalSpacing(3);

        permissionView.setStretchMode(GridView.NO_STRETCH);
        // One column per permission with no stretching keeps every item on a single horizontal row
        // at the fixed column width.
        permissionView.setNumColumns(permissionCount);
    }

    /**
     * Overridden so that each dismiss in this class closes the inner AlertDialog instead of the
     * superclass Dialog.
     */
    @Override
    public void dismiss() {
        if (null == ad) {
            return;
        }
        // Exceptions thrown while dismissing are printed and ignored, so callers continue on to
        // their listener callbacks.
        try {
            ad.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a builder holding the text with no spans; the caller adds the link spans.
     */
    private SpannableStringBuilder createSpannableStringBuilder(final String str) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        return spannableString;
    }

    /**
     * 退出应用程序
     */
    private void exitGame() {
        // Posted to the main looper with a 3000 ms delay, so the tip shown by the caller stays on
        // screen first. After that the Activity is finished and System.exit(0) ends the whole
        // process.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3 * 1000);
    }
}
