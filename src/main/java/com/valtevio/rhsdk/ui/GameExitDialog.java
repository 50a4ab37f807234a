/*
 * Builds an exit confirmation panel in code and displays it in a separate AlertDialog. That
 * AlertDialog is created and shown inside the constructor, so constructing this object is what
 * puts the panel on screen. The constructor first works out the panel size from the screen pixels
 * and orientation. createContentViews then nests a title, a divider, a message and a row of two
 * buttons inside a full-screen background. Callers attach button handlers and may replace texts or
 * colors afterwards, which works because the views already exist when the constructor returns.
 * dismiss forwards to the inner AlertDialog.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;

public class GameExitDialog extends Dialog {

    private TextView mTitle;
    private TextView mMessage;
    private Button btn_sure, btn_cancel;
    /**
     * The panel size in pixels, set once in the constructor. widthpx is also reused for the button
     * row and for each button.
     */
    private int widthpx, heightpx;
    private Activity context;
    /**
     * The dialog that actually displays the content; every show and dismiss of the visible window
     * goes through it.
     */
    private AlertDialog mGameExitDialog;

    /**
     * 构造函数
     */
    public GameExitDialog(Activity context) {
        super(context);
        this.context = context;
        // In landscape the panel is half the screen width and height; otherwise it is 80% of the
        // width and 40% of the height. Adding 0.5 rounds to the nearest pixel on the cast. For
        // example, a 1080x1920 portrait screen gives 1080*0.8+0.5 = 864.5, so 864, and
        // 1920*0.4+0.5 = 768.5, so 768.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthpx = (int) (getScreenWidth_px(this.context) * 0.5 + 0.5);
            heightpx = (int) (getScreenHeight_px(this.context) * 0.5 + 0.5);
        } else {
            widthpx = (int) (getScreenWidth_px(this.context) * 0.8 + 0.5);
            heightpx = (int) (getScreenHeight_px(this.context) * 0.4 + 0.5);
        }
        mGameExitDialog = new AlertDialog.Builder(context).create();
        // The content is set after show because the AlertDialog installs its own layout when it is
        // first shown. Content set before show would be replaced.
        mGameExitDialog.show();
        mGameExitDialog.getWindow().setContentView(createContentViews(this.context));

    }

    public View createContentViews(Activity context) {
        //背景遮罩
        RelativeLayout relativeLayout0 = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The outer layout fills the whole window. The color string is parsed at runtime, and
        // parseColor throws IllegalArgumentException if it is not a valid color.
        relativeLayout0.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{42528,3,102,102,102,97,102,97})));
        relativeLayout0.setLayoutParams(layoutParams0);

        //主体布局
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // 设置布局的宽和高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthpx, heightpx);
        // 添加布局文件 设置该布局到屏幕中间
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The two center rules place the fixed-size panel in the middle of the full-screen
        // background.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{42528,3,102,102,102,97,102,97})));
        relativeLayout.setLayoutParams(layoutParams);

        //标题
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // All margins here are raw pixels, not dp, so the same numbers look smaller on denser
        // screens.
        param.topMargin = 20;
        param.leftMargin = 20;
        mTitle = new TextView(context);
        // RelativeLayout rules refer to siblings by id. The divider uses BELOW 489 to sit under
        // this title.
        mTitle.setId(489);
        mTitle.setText(decrypt_string.decrypt(new int[]{39979,68651,118225,127507,130596}));
        mTitle.setTextSize(21);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(param);

        //分隔线
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        param1.topMargin = 20;
        param1.addRule(RelativeLayout.BELOW, 489);
        View view = new View(context);
        view.setId(189);
        view.setBackgroundColor(Color.GRAY);
        view.setLayoutParams(param1);

        //主文本
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param2.topMargin = 35;
        param2.bottomMargin = 30;
        // CENTER_IN_PARENT centers the message in the panel on its own, independent of where the
        // title and divider are.
        param2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mMessage = new TextView(context);
        mMessage.setId(589);
        mMessage.setText(decrypt_string.decrypt(new int[]{24773,77431,70388,71233,77566,77439,106441,65645,71851,80735,125252,127173,78143,79582,187}));
        mMessage.setTextSize(18);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setLayoutParams(param2);

        //按钮布局
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(widthpx, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = 10;
        // Pins the button row to the bottom edge of the panel.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        //按钮
        LinearLayout.LayoutParams parambtn = new LinearLayout.LayoutParams(
                widthpx, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons share this one LayoutParams object, so they get the same width, margins and
        // weight of 1. The equal weights split the row between them evenly.
        parambtn.weight = 1;
        parambtn.setMargins(20, 0, 20, 30);

        btn_sure = new Button(context);
        btn_sure.setId(920722);
        btn_sure.setText(decrypt_string.decrypt(new int[]{58629,105835,93857}));
        btn_sure.setTextSize(18);
        btn_sure.setTextColor(Color.WHITE);
        btn_sure.setGravity(Gravity.CENTER);
        btn_sure.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{20709,198,211,167,164,167,163,210})));
        // Swaps the background on press and release to show a pressed state. Returning false lets
        // the touch continue, so a click listener still fires.
        btn_sure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{15232,163,181,197,185,193,197,178})));
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{34787,192,213,161,162,161,165,212})));
                }
                return false;
            }
        });
        btn_sure.setLayoutParams(parambtn);

        btn_cancel = new Button(context);
        btn_cancel.setId(920723);
        btn_cancel.setText(decrypt_string.decrypt(new int[]{6986,84124,95938}));
        btn_cancel.setTextSize(18);
        btn_cancel.setTextColor(Color.WHITE);
        btn_cancel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{11128,91,59,59,59,59,59,59})));
        btn_cancel.setGravity(Gravity.CENTER);
        // Gives the cancel button the same press and release color swap with its own colors;
        // returning false keeps its click listener working.
        btn_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{16784,179,210,165,210,165,210,165})));
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5818,153,249,249,249,249,249,249})));
                }
                return false;
            }
        });
        btn_cancel.setLayoutParams(parambtn);

        //添加线性布局以及按钮
        linearLayout.addView(btn_sure);
        linearLayout.addView(btn_cancel);

        // Order of assembly: the title, divider, message and button row go into the panel, and the
        // panel goes into the background that is returned.
        relativeLayout.addView(mTitle);
        relativeLayout.addView(view);
        relativeLayout.addView(mMessage);
        relativeLayout.addView(linearLayout);
        //添加主体布局
        relativeLayout0.addView(relativeLayout);
        return relativeLayout0;
    }

    /**
     * 确定按钮监听
     */
    public void setPositiveOnClickListener(View.OnClickListener listener) {
        // Both guards hold once the constructor has run. Nothing here dismisses the dialog on a
        // click, so the listener has to call dismiss itself.
        if (mGameExitDialog != null) {
            if(btn_sure != null) {
                btn_sure.setOnClickListener(listener);
            }
        }
    }

    /**
     * 退出监听
     */
    public void setNegativeOnClickListener(View.OnClickListener listener) {
        // Attaches the handler to the cancel button under the same guards; as with the confirm
        // button, closing the dialog is left to the listener.
        if (mGameExitDialog != null) {
            if(btn_cancel != null) {
                btn_cancel.setOnClickListener(listener);
            }
        }
    }

    /**
     * Dialog dismiss()
     */
    @Override
    public void dismiss() {
        // This closes only the inner AlertDialog. super.dismiss is not called, so this Dialog's
        // own window is not touched.
        if (mGameExitDialog != null) {
            mGameExitDialog.dismiss();
        }
    }

    /**
     * 获取屏幕宽px
     */
    public int getScreenWidth_px(Activity context) {
        // getMetrics fills dm with the default display's size in pixels, which the constructor
        // scales into the panel size.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高px
     */
    public int getScreenHeight_px(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Replaces the default title and message. It can be called right after construction because
     * the views are built then. It returns this as a Dialog for chaining.
     */
    public Dialog setText(String title, String message) {
        mTitle.setText(title);
        mMessage.setText(message);
        return this;
    }

    /**
     * The colors are ARGB ints such as Color.RED, not strings, so nothing is parsed here.
     */
    public Dialog setTextColor(int titleColor, int messageColor) {
        mTitle.setTextColor(titleColor);
        mMessage.setTextColor(messageColor);
        return this;
    }
}
