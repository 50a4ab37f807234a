/*
 * Stand-in for the app-store SDK's internal UserInfo (not in this source): the signed-in user's anti-addiction data.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

public final class UserInfo {
    public final String xmid;
    public final String ticket;
    public final String ad;
    private String extra;
    private boolean flag;
    private boolean limited;

    public UserInfo(String xmid, String ticket, String ad) {
        this.xmid = xmid;
        this.ticket = ticket;
        this.ad = ad;
    }

    public void a(String value) {
        extra = value;
    }

    public void b(boolean value) {
        flag = value;
    }

    public void a(boolean value) {
        limited = value;
    }

    /** Whether the user is limited, so the check fails. */
    public boolean e() {
        return limited;
    }
}
