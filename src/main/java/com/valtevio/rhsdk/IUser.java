package com.valtevio.rhsdk;

/**
 * The channel's user plugin (plugin type 1): sign-in and account calls that YDUser passes on.
 */
public interface IUser extends IPlugin {
    void login();

    void loginCustom(String customData);

    void logout();

    void switchLogin();

    void showAccountCenter();

    void submitExtraData(UserExtraData extraData);

    void exit();

    void exitGameOnExit();

    void customInterface(String name, String data, CustomListener customListener);

    void realNameRegister();

    void queryAntiAddiction();

    void thirdAccountBind(String memberId, String nickName);
}
