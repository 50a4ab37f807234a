package com.valtevio.rhsdk.permission;

/**
 * A permission the game asks for: its group (which picks the icon) and the name the user reads.
 */
public class YDPermissionInfo {
    private final String group;
    private final String cname;

    public YDPermissionInfo(String group, String cname) {
        this.group = group;
        this.cname = cname;
    }

    public String getGroup() {
        return group;
    }

    public String getCname() {
        return cname;
    }
}
