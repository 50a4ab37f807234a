/*
 * Shows a loading DialogFragment with a hint text, using a layout and a text view looked up by
 * name through ResourceHelper. Callers configure it through the chained setters and then show it.
 * showAllowingStateLoss sets two private DialogFragment fields by reflection and adds the fragment
 * in a transaction committed with state loss allowed. onCreateView makes the window transparent
 * and untitled, applies the outside-touch setting and the hint, and registers the fragment as the
 * key listener.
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

public class AndroidLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * 是否允许外部触摸关闭，默认不允许
     */
    private boolean onTouchOutside = false;

    /**
     * Default hint, kept whenever setHintMsg receives an empty string.
     */
    private String hintMsg = decrypt_string.decrypt(new int[]{43647,114972,130391,129247,75010,87411,74120,118898,130673,81,81,81});

    public AndroidLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    public AndroidLoadingDialog setHintMsg(String hintMsg) {
        // An empty string keeps the current hint. A null argument throws NullPointerException from
        // isEmpty.
        if (!hintMsg.isEmpty()) {
            this.hintMsg = hintMsg;
        }
        return this;
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {

        // Two private base-class fields, named by decrypted strings, are set to false and true
        // before the commit. If either field is missing or inaccessible, the stack trace is
        // printed and the show still goes ahead.
        String firstFieldName = decrypt_string.decrypt(new int[]{33711,194,235,198,220,194,198,220,220,202,203});
        try {
            // 通过反射修改父类 DialogFragment 的内部状态
            Field firstField = DialogFragment.class.getDeclaredField(firstFieldName);
            firstField.setAccessible(true);
            firstField.set(this,false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        String secondFieldName = decrypt_string.decrypt(new int[]{9072,29,35,24,31,7,30,50,9,61,21});
        try {
            Field secondField = DialogFragment.class.getDeclaredField(secondFieldName);
            secondField.setAccessible(true);
            secondField.set(this,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allowed lets the dialog be added even after the host has
        // saved its state.
        ft.commitAllowingStateLoss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onTouchOutside is read only here, so setOnTouchOutside must be called before the view is
        // created to take effect.
        dialog.setCanceledOnTouchOutside(onTouchOutside);

        View inflate = inflater.inflate(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{197,164,171,161,183,170,172,161,154,161,172,164,169,170,162,154,169,170,164,161,172,171,162}), decrypt_string.decrypt(new int[]{6551,251,246,238,248,226,227})), container);
        TextView tv = inflate.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{29475,87,85,124,79,76,66,71,74,77,68,124,71,74,66,79,76,68,124,75,74,77,87}), decrypt_string.decrypt(new int[]{20943,166,171})));
        // The hint is applied once here, so calling setHintMsg after creation does not change the
        // visible text.
        tv.setText(hintMsg);
        dialog.setOnKeyListener(this);
        return inflate;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open. Other keys return false and get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
