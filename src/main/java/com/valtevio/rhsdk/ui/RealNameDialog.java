/*
 * Collects a name and an identity card number in a dialog that cannot be cancelled, and checks
 * them on confirm. Both constructors pick the dialog style through ResourceHelper. onCreate
 * inflates the layout, binds the text view, two edit fields and two buttons, and sends both button
 * clicks to onClick. onClick dismisses on cancel. On confirm it runs the two static validators and
 * shows a tip through ResourceHelper.showTipStr at the first check that fails.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class RealNameDialog extends Dialog implements View.OnClickListener{
    private Activity mContext;
    /**
     * Set by the second constructor and left at 0 by the one-argument constructor. Only the value
     * 2 changes behavior, by hiding the cancel button.
     */
    private int mOpenRealNameAuth;
    private TextView mContextTV;
    private EditText mUserNameET;
    private EditText mCardIdET;
    private TextView mCancleTV;
    private TextView mConfirmTV;

    public RealNameDialog(Activity context) {
        super(context, ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{51670,178,191,183,186,185,177,137,161,191,162,190,137,183,186,166,190,183}),decrypt_string.decrypt(new int[]{11012,119,112,125,104,97})));
        mContext = context;
    }
    public RealNameDialog(Activity context, int openRealNameAuth) {
        super(context, ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{8052,16,29,21,24,27,19,43,3,29,0,28,43,21,24,4,28,21}),decrypt_string.decrypt(new int[]{21392,227,228,233,252,245})));
        mContext = context;
        mOpenRealNameAuth = openRealNameAuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{32038,95,66,121,84,67,71,74,72,71,75,67,121,74,71,95,73,83,82,121,71}),decrypt_string.decrypt(new int[]{45980,240,253,229,243,233,232})));

        mContextTV = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{45053,137,133,137,190,146,147,137,152,147,137}),decrypt_string.decrypt(new int[]{13368,81,92})));
        mUserNameET = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{8425,140,141,128,157,188,154,140,155,167,136,132,140}),decrypt_string.decrypt(new int[]{13368,81,92})));
        mCardIdET = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{33870,43,42,39,58,7,10}),decrypt_string.decrypt(new int[]{13368,81,92})));
        mCancleTV = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{48539,239,227,239,216,250,245,248,247,254}),decrypt_string.decrypt(new int[]{13368,81,92})));
        mConfirmTV = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{22760,156,144,156,171,135,134,142,129,154,133}),decrypt_string.decrypt(new int[]{13368,81,92})));


        mCancleTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);

        // The back key and outside taps are both disabled, so the cancel button's dismiss is the
        // only way this class closes the dialog. In mode 2 that button is hidden as well.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if(mOpenRealNameAuth == 2){
            mCancleTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up again on every click and compared with the clicked view's id. The
        // cancel and confirm checks are independent ifs, not an if/else chain.
        if(v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{50722,86,90,86,97,67,76,65,78,71}),decrypt_string.decrypt(new int[]{13971,250,247}))){
            dismiss();
        }
        if(v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{44034,118,122,118,65,109,108,100,107,112,111}),decrypt_string.decrypt(new int[]{13971,250,247}))){
            // Both inputs are trimmed first, so a field holding only spaces counts as empty.
            // Checks run in a fixed order: name empty, name form, number empty, number form. The
            // first failure shows its tip and returns.
            String name = mUserNameET.getText().toString().trim();
            String idCard = mCardIdET.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{46878,114689,126080,126669,123667,129299,79843,129316,118116}));
                return;
            }
            if(!isLegalName(name)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{95,102348,86330,95963,88460,87122,92259,89936,91990,101296}));
                return;
            }
            if(TextUtils.isEmpty(idCard)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{35471,66596,115826,65870,121208,115842,68210,115893,127221}));
                return;
            }
            if(!isIdCardNum(idCard)){
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{25963,125688,78862,70639,125888,76694,126634,79516,73066,68951,80484,66146,126596}));
                return;
            }

        }
    }
    /**
     * Chooses one of two patterns depending on whether the name contains either of two encoded
     * substrings. String.matches must fit the whole name, not just part of it. Every other case
     * returns false.
     */
    public static boolean isLegalName(String name) {
        if (name.contains(decrypt_string.decrypt(new int[]{5755,204})) || name.contains(decrypt_string.decrypt(new int[]{4132,77830}))) {
            if (name.matches(decrypt_string.decrypt(new int[]{21431,233,236,235,194,131,210,135,135,154,235,194,142,209,214,130,234,156,236,0,95125,234,236,235,194,131,210,135,135,154,235,194,142,209,214,130,234,156,147}))) {
                return true;
            }
        }else{
            if (name.matches(decrypt_string.decrypt(new int[]{400,206,203,204,229,164,245,160,160,189,204,229,169,246,241,165,205,187,180}))) {
                return true;
            }
        }

        return false;
    }
    /**
     * Returns the result of matches unchanged, so the whole input must fit the encoded pattern
     * from start to end.
     */
    public static boolean isIdCardNum(String idCardNum) {
        if(!idCardNum.matches(decrypt_string.decrypt(new int[]{44498,140,142,182,169,227,231,175,246,174,140,142,182,169,227,229,175,137,226,255,235,138,170,143,246}))){
            return false;
        }
        return true;
    }
}
