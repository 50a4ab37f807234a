/*
 * Carries the result of a token request: user and third-party ids, the unified token, real-name
 * and age data, extension strings, the raw response body and an error message. The full
 * constructor marks the result successful. The no-arg constructor leaves suc false, so a failed
 * result is built empty and given its text through setErrorMsg, which returns the same object for
 * chaining. toString prints most fields but leaves out busiExt and bodyResult.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

/**
 * token类
 */
public class UToken {
    /**
     *  是否请求成功
     */
    private boolean suc=false;


    /**
     * 用户id
     */
    private String  userId;


    /**
     * 第三方用户id
     */
    private String  thirdUserId;

    /**
     * 第三方用户姓名
     */
    private String  thirdUserName;

    /**
     * 统一用户token
     */
    private String  unifiedToken;

    /**
     * 扩展信息
     */
    private String  extension;


    /**
     * 实名认证状态
     */
    private int  realNameAuthStatus;

    /**
     * 实名认证身份认证开关
     */
    private int  openRealNameAuth;

    /**
     * 年龄
     */
    private int  age;

    /**
     * 业务扩展参数
     */
    private String  busiExt;

    /**
     * Only set through setErrorMsg; no constructor takes it.
     */
    private String errorMsg;

    /**
     * Filled from the body argument of the full constructor or through setBodyResult.
     */
    private  String  bodyResult;

    /**
     * Leaves suc false and every other field null or 0, so the object reads as a failed result
     * until something is set.
     */
    public UToken() {
    }

    public UToken(String userId, String unifiedToken,int realNameAuthStatus,int openRealNameAuth,int age,String extension,String thirdUserId,String thirdUserName,String busiExt ,String body) {

        this.userId = userId;
        this.unifiedToken = unifiedToken;
        // suc is set to true whatever the other arguments are, so null ids or tokens still give a
        // successful result, and errorMsg stays null.
        this.suc=true;

        this.realNameAuthStatus = realNameAuthStatus;
        this.openRealNameAuth=openRealNameAuth;
        this.age = age;
        this.extension=extension;
        this.thirdUserId = thirdUserId;
        this.thirdUserName = thirdUserName;
        this.busiExt = busiExt;
        this.bodyResult = body;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnifiedToken() {
        return unifiedToken;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public String getBusiExt() {
        return busiExt;
    }

    public void setBusiExt(String busiExt) {
        this.busiExt = busiExt;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getBodyResult() {
        return bodyResult;
    }

    public void setBodyResult(String bodyResult) {
        this.bodyResult = bodyResult;
    }

    /**
     * Unlike the other setters, this one returns this, so a caller can write return new
     * UToken().setErrorMsg(msg) in one expression.
     */
    public UToken setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    @Override
    public String toString() {
        // Appends every field except busiExt and bodyResult, each after a label from
        // decrypt_string.decrypt. The string fields are wrapped in single quotes, and null values
        // print as null.
        return decrypt_string.decrypt(new int[]{48334,155,154,161,165,171,160,181,189,187,173,243}) + suc +
                decrypt_string.decrypt(new int[]{36321,205,193,148,146,132,147,168,133,220,198}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{64194,238,226,182,170,171,176,166,151,177,167,176,139,166,255,229}) + thirdUserId + '\'' +
                decrypt_string.decrypt(new int[]{12432,188,176,228,248,249,226,244,197,227,245,226,222,241,253,245,173,183}) + thirdUserName + '\'' +
                decrypt_string.decrypt(new int[]{58657,13,1,84,79,72,71,72,68,69,117,78,74,68,79,28,6}) + unifiedToken + '\'' +
                decrypt_string.decrypt(new int[]{30111,179,191,250,231,235,250,241,236,246,240,241,162,184}) + extension + '\'' +
                decrypt_string.decrypt(new int[]{41178,246,250,168,191,187,182,148,187,183,191,155,175,174,178,137,174,187,174,175,169,231}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{49907,223,211,156,131,150,157,161,150,146,159,189,146,158,150,178,134,135,155,206}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{63790,2,14,79,73,75,19}) + age  +
                decrypt_string.decrypt(new int[]{48341,249,245,176,167,167,186,167,152,166,178,232,242}) + errorMsg + '\'' +
                '}';
    }
}
