package com.valtevio.rhsdk;

/**
 * IUser that does nothing and supports no method; channel plugins override what their SDK has.
 */
public abstract class YDUserAdapter implements IUser {
    public void login() {
    }

    public void loginCustom(String customData) {
    }

    public void logout() {
    }

    public void switchLogin() {
    }

    public void showAccountCenter() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void exit() {
    }

    public void exitGameOnExit() {
    }

    public void customInterface(String name, String data, CustomListener customListener) {
    }

    public void realNameRegister() {
    }

    public void queryAntiAddiction() {
    }

    public void thirdAccountBind(String memberId, String nickName) {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
