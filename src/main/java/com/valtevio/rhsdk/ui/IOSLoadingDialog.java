/*
 * Shows a borderless, untitled loading dialog with one text view for a hint message, built as a
 * platform DialogFragment. Callers chain setOnTouchOutside and setHintMsg, then call
 * showAllowingStateLoss, which adds the fragment without the state check of a normal commit. When
 * the view is created, onCreateView applies the stored flag and hint. The fragment also registers
 * itself as the dialog's key listener, so the back key is swallowed.
 */
package com.valtevio.rhsdk.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

import java.lang.reflect.Field;

public class IOSLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Read only in onCreateView, so it must be set before the dialog is shown to take effect.
     */
    private boolean onTouchOutside = false;

    private String hintMsg = decrypt_string.decrypt(new int[]{34353,126290,119065,119953,67916});

    /**
     * 点击外部是否可以消失
     */
    public IOSLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    public IOSLoadingDialog setHintMsg(String str) {
        // An empty string keeps the previous hint, so the encoded default stays until a non-empty
        // text is given.
        if(!str.isEmpty()){
            this.hintMsg = str;
        }
        return this;
    }

    /**
     * Replaces show(): two private DialogFragment fields found by reflection are set, one to false
     * and one to true, before the fragment is added. A missing or inaccessible field only prints a
     * stack trace, and the add still goes ahead.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        //通过反射修改DialogFragment的内部状态字段
        try {
            Field declaredField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{9709, 128, 169, 132, 158, 128, 132, 158, 158, 136, 137}));
            declaredField.setAccessible(true);
            declaredField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field declaredField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{24409, 52, 10, 49, 54, 46, 55, 27, 32, 20, 60}));
            declaredField.setAccessible(true);
            declaredField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit(), this does not throw when the host has already saved its state, though
        // the transaction may then be lost.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The dialog already exists here because DialogFragment builds it before asking for the
        // view. requestWindowFeature works only because the content view is set after this method
        // returns.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(onTouchOutside);
        //指定dialog布局
        View view =inflater.inflate(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),decrypt_string.decrypt(new int[]{7469,68,66,94,114,73,68,76,65,66,74,114,65,66,76,73,68,67,74}),decrypt_string.decrypt(new int[]{53766,106,103,127,105,115,114})), container);
        TextView textView = view.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),decrypt_string.decrypt(new int[]{30459,143,141,164,146,148,136,164,151,148,154,159,146,149,156,164,159,146,154,151,148,156,164,147,146,149,143}),decrypt_string.decrypt(new int[]{57683,58,55})));
        textView.setText(hintMsg);
        //处理实体返回键
        dialog.setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes both the down and up events of the back key, so the key cannot
        // cancel the dialog. Other keys return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
