/*
 * Shows a verification dialog that cannot be cancelled and that collects a name and an ID card
 * number. onCreate inflates a layout looked up by name, binds the views and routes the close,
 * switch and confirm clicks to onClick. When the dialog is built with type 2, the close button is
 * hidden. Confirm trims both inputs and checks them in a fixed order, and
 * ResourceHelper.showTipStr shows a tip for the first check that fails. When every check passes,
 * onClick does nothing more. Switch dismisses the dialog and then calls YDSDK.onSwitchAccount.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

/**
 * 身份验证弹框
 */
public class CustomRealNameDialog extends Dialog implements View.OnClickListener{

    /**
     * An Activity. It supplies the theme id to the constructors and is used for every view lookup
     * and tip message.
     */
    private Activity mContext;

    private ImageButton mCloseIB;
    private TextView mContextTV;
    private TextView mSwitchTV;
    private EditText mCardIdET;
    private EditText mUserNameET;
    private TextView mConfirmTV;
    private ImageView mGiftIV;
    /**
     * Only the value 2 is ever checked. The one-argument constructor leaves it at 0, so the close
     * button stays visible.
     */
    private int mOpenRealNameAuth;

    public CustomRealNameDialog(Activity context) {
        // The theme id has to be computed inline, because the super call must be the first
        // statement.
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{20414,218,215,223,210,209,217,225,201,215,202,214,225,223,210,206,214,223}), decrypt_string.decrypt(new int[]{5809,194,197,200,221,212})));
        mContext = context;
    }

    public CustomRealNameDialog(Activity context, int type ) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{30991,107,102,110,99,96,104,80,120,102,123,103,80,110,99,127,103,110}), decrypt_string.decrypt(new int[]{61774,61,58,55,34,43})));
        mContext = context;
        this.mOpenRealNameAuth = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{45089,88,69,126,83,68,64,77,79,64,76,68,126,77,64,88,78,84,85,126,67}), decrypt_string.decrypt(new int[]{17268,24,21,13,27,1,0})));

        mCloseIB = (ImageButton) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{65144,27,20,23,11,29}), decrypt_string.decrypt(new int[]{7231,86,91})));
        mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{20035,55,59,55,0,44,45,55,38,45,55}), decrypt_string.decrypt(new int[]{7231,86,91})));
        mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{34519,178,179,190,163,130,164,178,165,153,182,186,178}), decrypt_string.decrypt(new int[]{7231,86,91})));
        mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{49019,30,31,18,15,50,63}), decrypt_string.decrypt(new int[]{7231,86,91})));
        mGiftIV = (ImageView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{15866,157,147,156,142}), decrypt_string.decrypt(new int[]{7231,86,91})));
        mSwitchTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{31552,52,56,52,19,55,41,52,35,40}), decrypt_string.decrypt(new int[]{7231,86,91})));
        mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{53122,246,250,246,193,237,236,228,235,240,239}), decrypt_string.decrypt(new int[]{7231,86,91})));
        mCloseIB.setOnClickListener(this);
        mSwitchTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);

        // Neither the back key nor an outside touch closes the dialog. Only the close button (when
        // it is visible) and the switch button dismiss it; confirm never does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if(mOpenRealNameAuth ==2){
            mCloseIB.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{55045,102,105,106,118,96}), decrypt_string.decrypt(new int[]{28293,236,225}))) {
            dismiss();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{21247,139,135,139,172,136,150,139,156,151}), decrypt_string.decrypt(new int[]{28293,236,225}))) {
            // The dialog is dismissed before the account switch starts.
            dismiss();
            YDSDK.getInstance().onSwitchAccount();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{24749,217,213,217,238,194,195,203,196,223,192}), decrypt_string.decrypt(new int[]{28293,236,225}))) {
            // Trimming makes an entry of only spaces count as empty. For example, "  " becomes ""
            // and triggers the first tip.
            String realName = mUserNameET.getText().toString().trim();
            String cardId = mCardIdET.getText().toString().trim();
            // The checks run in order: name empty, name not legal, ID empty, ID not valid. Only
            // the first failure shows a tip.
            if (TextUtils.isEmpty(realName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{12551,83480,92825,92372,91402,98058,111098,98109,84861}));
            } else if (!isLegalName(realName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{56789,86598,101552,109393,99334,100824,112105,99034,113372,87610}));
            }  else if (TextUtils.isEmpty(cardId)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{12138,106945,90519,107691,97437,90471,110487,90448,87312}));
            } else if (!isIdCardNum(cardId)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{60446,91021,114043,105114,90805,107235,92127,114665,103455,99362,111377,101143,92145}));
            }
        }
    }

    /**
     * The name must not be null, or contains throws NullPointerException. If the name holds either
     * of two marker substrings, it must fully match the first pattern; otherwise it must fully
     * match the second. A string that matches neither case returns false.
     */
    public static boolean isLegalName(String name) {
        if (name.contains(decrypt_string.decrypt(new int[]{1542,177}))|| name.contains(decrypt_string.decrypt(new int[]{48388,105766}))) {
            if (name.matches(decrypt_string.decrypt(new int[]{62452,170,175,168,129,192,145,196,196,217,168,129,205,146,149,193,169,223,175,67,119766,169,175,168,129,192,145,196,196,217,168,129,205,146,149,193,169,223,208}))) {
                return true;
            } else return false;
        } else if (name.matches(decrypt_string.decrypt(new int[]{34061,83,86,81,120,57,104,61,61,32,81,120,52,107,108,56,80,38,41}))) {
            return true;
        }
        return false;
    }

    /**
     * 验证身份证号码的合法性
     * @param IdCard 身份证号码
     * @return IdCard 是否合法
     */
    public static boolean isIdCardNum(String IdCard) {
        // String.matches needs the whole string to fit the pattern, not just part of it. A null
        // argument throws NullPointerException.
        if (!IdCard.matches(decrypt_string.decrypt(new int[]{59309,243,241,201,214,156,152,208,137,209,243,241,201,214,156,154,208,246,157,128,148,245,213,240,137})))
        {
            return false;
        }
        return true;
    }

}
