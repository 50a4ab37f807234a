package com.valtevio.rhsdk.bean;

/**
 * Process-wide sign-in state shared by the SDK and its plugins.
 */
public class UConfigs {
    /** Sign-in state: 4 after a failed or abandoned login, 5 while a new login waits for the
     * user's confirmation, 6 once authenticated; 0 before any login. */
    public static int state = 0;
    /** Failed sign-in attempts in this process. */
    public static int loginErrorNum = 0;
    /** Set when the user confirmed a new login. */
    public static boolean isHWNewLogin = false;
    /** A web page link with this prefix is handed to the app that owns the scheme. */
    public static String FLAG = "ydsdk://";
}
