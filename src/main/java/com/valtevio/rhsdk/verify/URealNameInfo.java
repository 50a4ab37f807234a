/*
 * Holds a user's real-name verification state: whether the user is verified, the user id,
 * birthday, age, whether verification is switched on, and its review status. It is a mutable
 * holder with a getter and setter per field and a toString that prints every field.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

/**
 * 实名信息类
 */
public class URealNameInfo {

    /**
     *  是否已实名
     */
    private boolean  realname=false;

    /**
     * 用户id
     */
    private String  userId;

    /**
     * 生日
     */
    private String  birthday;


    /**
     * 是否开启实名认证
     */
    private int  openRealNameAuth;

    /**
     * 实名认证审核状态
     */
    private int realNameAuthStatus;

    /**
     * 年龄
     */
    private int  age;

    public boolean isRealname() {
        return realname;
    }



    /**
     * Every field keeps its default: realname false, the numbers 0 and the strings null.
     */
    public URealNameInfo() {
    }

    /**
     * Leaves userId and birthday null and openRealNameAuth at 0; the setters must supply them if
     * they are needed.
     */
    public URealNameInfo(boolean realname, int realNameAuthStatus, int age) {
        this.realname = realname;
        this.realNameAuthStatus = realNameAuthStatus;
        this.age = age;

    }


    public void setRealname(boolean realname) {
        this.realname = realname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }


    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Joins a label from decrypt_string.decrypt with each field's value. userId and birthday
        // are wrapped in single quotes, and a null field prints as null.
        return decrypt_string.decrypt(new int[]{31419,238,233,222,218,215,245,218,214,222,242,213,221,212,192,201,222,218,215,213,218,214,222,134}) + realname +
                decrypt_string.decrypt(new int[]{39587,143,131,214,208,198,209,234,199,158,132}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{37453,97,109,47,36,63,57,37,41,44,52,112,106}) + birthday + '\'' +
                decrypt_string.decrypt(new int[]{28509,113,125,50,45,56,51,15,56,60,49,19,60,48,56,28,40,41,53,96}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{61824,172,160,242,229,225,236,206,225,237,229,193,245,244,232,211,244,225,244,245,243,189}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{44778,198,202,139,141,143,215}) + age +
                '}';
    }
}
