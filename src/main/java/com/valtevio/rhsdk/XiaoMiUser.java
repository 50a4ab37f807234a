/*
 * Routes the YDUserAdapter user operations to the XiaoMiSDK singleton, passing along the Activity
 * given at construction. Constructing an instance initialises that SDK straight away, and
 * isSupportMethod answers from a fixed list of four method names.
 */
package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

public class XiaoMiUser extends YDUserAdapter {

    /**
     * The four names are decoded at runtime by decrypt_string.decrypt and are only read by
     * isSupportMethod.
     */
    private String[] supportedMethods = {decrypt_string.decrypt(new int[]{64088,52,55,63,49,54}),decrypt_string.decrypt(new int[]{55924,7,3,29,0,23,28,56,27,19,29,26}),decrypt_string.decrypt(new int[]{38521,21,22,30,22,12,13}),decrypt_string.decrypt(new int[]{84,49,44,61,32})};
    private Activity context;

    public XiaoMiUser(Activity context) {
        this.context = context;
        // Initialisation runs on each construction, using YDSDK's current parameters and this
        // Activity.
        XiaoMiSDK.getInstance().initSDK(this.context, YDSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        XiaoMiSDK.getInstance().login(this.context);
    }

    @Override
    public void logout() {
        XiaoMiSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        XiaoMiSDK.getInstance().exitSDK();
    }

    @Override
    public void switchLogin() {
        XiaoMiSDK.getInstance().switchAccount(this.context);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers by checking membership in supportedMethods through the project's Arrays.contain
        // helper.
        return Arrays.contain(supportedMethods, methodName);
    }
}
