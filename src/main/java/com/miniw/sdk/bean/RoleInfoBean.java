/*
 * Holds one role's fields through setters only; as in the order bean, the field names are the JSON
 * keys, so renaming one changes what is sent. type is the only int field and stays 0 if never set;
 * every string field stays null until set.
 */
package com.miniw.sdk.bean;

/**
 * One role report as the attribution service takes it (sent as JSON by field name).
 */
public class RoleInfoBean {
    private int type;
    private String id;
    private String level;
    private String nickname;
    private String sid;
    private String userId;
    /**
     * Both times are strings, so whatever format the caller passes is sent unchanged.
     */
    private String roleCreateTime;
    private String roleLevelUpTime;
    private String serverName;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(String roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
