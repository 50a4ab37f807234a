/*
 * A modal tips dialog with two buttons that reports the user's choice to a listener. The
 * constructor picks a theme by resource name and stores the title, content and listener. onCreate
 * inflates the layout, binds four text views by id name, and fills in the texts. When the title
 * matches a fixed string, it hides the cancel button and relabels confirm. Neither the back key
 * nor an outside touch cancels it, so it closes only through its buttons.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class AntiaddictionTipsDialog extends Dialog implements
        View.OnClickListener {
    private Activity mContext;
    private TextView txtCancle, txtConfirm;
    private String mTextTitle, mTextContent;
    private TextView mTextTitleTV, mTextContentTV;
    /**
     * Must be non-null, because onClick calls it with no check after dismissing the dialog.
     */
    public onAntiaddictionTipsDialogListener listener;

    public interface onAntiaddictionTipsDialogListener {
        /**
         * 取消
         */
        void cancel();

        /**
         * 确认
         */
        void confirm();
    }

    public AntiaddictionTipsDialog(Activity context, String title, String content,
                                   onAntiaddictionTipsDialogListener listener) {
        // The style resource is looked up by name through ResourceHelper. The same kind of lookup
        // resolves the layout and view ids in onCreate.
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{63415,211,222,214,219,216,208,232,192,222,195,223,232,214,219,199,223,214}), decrypt_string.decrypt(new int[]{50707,96,103,106,127,118})));
        this.mContext = context;
        this.mTextContent = content;
        this.mTextTitle = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{34927,22,11,48,14,1,27,6,14,11,11,6,12,27,6,0,1,48,27,6,31,28}), decrypt_string.decrypt(new int[]{9615,227,238,246,224,250,251})));
        mTextTitleTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{55711,235,231,235,203,246,235,243,250}), decrypt_string.decrypt(new int[]{15012,205,192})));
        mTextContentTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{61798,18,30,18,37,9,8,18,3,8,18}), decrypt_string.decrypt(new int[]{15012,205,192})));
        txtCancle = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{7377,165,169,165,146,176,191,178,189,180}), decrypt_string.decrypt(new int[]{15012,205,192})));
        txtConfirm = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{60745,61,49,61,10,38,39,47,32,59,36}), decrypt_string.decrypt(new int[]{15012,205,192})));
        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        mTextTitleTV.setText(mTextTitle);
        mTextContentTV.setText(mTextContent);
        // A null title throws here. When the title matches, only the confirm button stays visible,
        // and its label is replaced.
        if (mTextTitle.equalsIgnoreCase(decrypt_string.decrypt(new int[]{14233,107136,113782,87113,85667}))) {
            txtCancle.setVisibility(View.GONE);
            txtConfirm.setText(decrypt_string.decrypt(new int[]{52455,106332,104313,104682}));
        }
        // Together with the next line, this leaves the buttons as the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name again on each click instead of using the stored views. dismiss
        // runs before the callback, so the listener acts on an already closed dialog.
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{4939,63,51,63,8,42,37,40,39,46}), decrypt_string.decrypt(new int[]{3489,200,197}))) {
            this.dismiss();
            listener.cancel();
        } else if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{33239,163,175,163,148,184,185,177,190,165,186}), decrypt_string.decrypt(new int[]{3489,200,197}))) {
            this.dismiss();
            listener.confirm();
        }
    }
}
