package com.lorvera.rhsdk;

/**
 * Role data that the game reports, read by Gson; dataType 3 is entering the game.
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public String toString() {
        return "UserExtraData{dataType=" + dataType + ", roleID='" + roleID + "', roleName='" + roleName + "'}";
    }
}
