/*
 * Holds one role report as private fields with getters only. Gson fills the fields, so their names
 * must match the keys in the game's JSON. toString gives a short form for the log.
 */
package com.lorvera.rhsdk;

/**
 * Role data that the game reports, read by Gson; dataType 3 is entering the game.
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private int serverID;
    private String serverName;
    private long roleCreateTime;
    private long roleLevelUpTime;

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    @Override
    public String toString() {
        // Only the type, id and name go in, while level, server and times are left out; a null
        // string prints as 'null'.
        return "UserExtraData{dataType=" + dataType + ", roleID='" + roleID + "', roleName='" + roleName + "'}";
    }
}
