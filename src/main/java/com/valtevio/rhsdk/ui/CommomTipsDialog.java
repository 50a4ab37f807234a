/*
 * Shows a tip dialog with a message, optional title, up to two buttons, an optional confirm text
 * color and an optional force mode. The chained setters only store values in fields, and initView
 * copies those fields into the views once, inside onCreate. So every setter has to be called
 * before the dialog is first shown. Clicks on either button reach onClick, which tells the
 * OnCloseListener which button was pressed through a boolean. dismiss also clears the shared
 * static YDUtils.isShowing flag, and show does nothing unless the context is an Activity that is
 * not finishing.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

public class CommomTipsDialog extends Dialog implements View.OnClickListener{

    private TextView contentTxt;
    private TextView cancelTxt;
    private TextView confirmTxt;
    private TextView titleTxt;
    private String content;
    /**
     * Kept for two jobs: resource id lookups through ResourceHelper, and the Activity check in
     * show().
     */
    private Context mContext;
    private View lineView,lineView1,lineView2;


    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * When true, initView turns off cancelling by the back key and by touches outside the dialog;
     * false leaves the Dialog defaults untouched.
     */
    private boolean isForce;
    private String colorCode;
    /**
     * Only the four-argument constructor sets this, so it may be null; onClick checks for null
     * before each callback.
     */
    private OnCloseListener listener;
    private LinearLayout mBtnLayout;

    public CommomTipsDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CommomTipsDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public CommomTipsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Because the parameter is String, a setTitle call with a String argument picks this overload
     * rather than Dialog's setTitle(CharSequence). The value reaches titleTxt only in initView.
     */
    public CommomTipsDialog setTitle(String title){
        this.title = title;
        return this;
    }
    public CommomTipsDialog setPositiveButton(String positiveName){
        this.positiveName = positiveName;
        return this;
    }
    public CommomTipsDialog setNegativeButton(String negativeName){
        this.negativeName = negativeName;
        return this;
    }
    public CommomTipsDialog isForce(boolean isForce){
        this.isForce = isForce;
        return this;
    }

    /**
     * The string goes through Color.parseColor in initView, e.g. "#FF0000". A string that
     * parseColor rejects throws IllegalArgumentException when the dialog is created.
     */
    public CommomTipsDialog setPositiveBtColor(String colorCode){
        this.colorCode = colorCode;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up at runtime by name and type. This must run before initView,
        // because findViewById only finds views once the content view is set.
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{60540,24,21,29,16,19,27,35,31,19,17,17,19,17}), decrypt_string.decrypt(new int[]{30083,239,226,250,236,246,247})));
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{25067,136,132,133,159,142,133,159}), decrypt_string.decrypt(new int[]{41349,236,225})));
        titleTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{12984,204,209,204,212,221}), decrypt_string.decrypt(new int[]{41349,236,225})));
        confirmTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{60960,67,79,78,70,73,82,77}), decrypt_string.decrypt(new int[]{41349,236,225})));
        confirmTxt.setOnClickListener(this);
        lineView = (View) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{52236,104,101,109,96,99,107,83,122,101,105,123,83,101,104}), decrypt_string.decrypt(new int[]{41349,236,225})));
        lineView1 = (View) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{16958,82,87,80,91,15}), decrypt_string.decrypt(new int[]{41349,236,225})));
        lineView2 = (View) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{10026,70,67,68,79,24}), decrypt_string.decrypt(new int[]{41349,236,225})));
        cancelTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{59684,71,69,74,71,65,72}), decrypt_string.decrypt(new int[]{41349,236,225})));
        mBtnLayout = (LinearLayout) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{6344,170,188,151,161,172}), decrypt_string.decrypt(new int[]{41349,236,225})));
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // ScrollingMovementMethod lets long content scroll inside the TextView instead of being
        // cut off.
        contentTxt.setMovementMethod(new ScrollingMovementMethod());
        // An empty or null label keeps whatever text the layout already gives the button.
        if (!TextUtils.isEmpty(positiveName)){
            confirmTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }else {
            lineView.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            confirmTxt.setBackgroundResource(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{29564,30,27,35,24,21,29,16,19,27,35,16,25,26,8,35,14,21,27,20,8,35,11,20,21,8,25}), decrypt_string.decrypt(new int[]{53749,145,135,148,130,148,151,153,144})));
        }
        // With no labels at all, the whole button row is hidden and the two other dividers are
        // swapped: lineView1 is shown and lineView2 is hidden.
        if (TextUtils.isEmpty(positiveName) && TextUtils.isEmpty(negativeName)){
            mBtnLayout.setVisibility(View.GONE);
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(colorCode)){
            confirmTxt.setTextColor(Color.parseColor(colorCode));
        }

        if (isForce){
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Each click resolves the view ids by name again. This branch reports false to the
        // listener and then dismisses the dialog itself.
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{26358,149,151,152,149,147,154}), decrypt_string.decrypt(new int[]{43050,67,78}))) {
            if (listener != null){
                listener.onClick(this, false);
            }
            dismiss();
        }
        // This branch reports true but does not dismiss, so closing the dialog is left to the
        // listener.
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{4473,26,22,23,31,16,11,20}), decrypt_string.decrypt(new int[]{43050,67,78}))) {
            if (listener != null){
                listener.onClick(this, true);
            }
        }
    }

    /**
     * cancel is false for the first id matched in onClick and true for the second; the dialog is
     * passed so the listener can dismiss it.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean cancel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close that goes through dismiss resets this static flag, which is shared with code
        // outside this class.
        YDUtils.isShowing = false;

    }

    @Override
    public void show() {
        // Any other context, or an Activity that is finishing, makes show a silent no-op; onCreate
        // then never runs and the views are never built.
        if (mContext instanceof  Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }

    }
}
