/*
 * Holds the role data a game submits; QSDK.submitExtraData sends dataType as a decimal string, so
 * TYPE_LEVEL_UP arrives as "3".
 */
package com.dorvafen.unisdk;

/**
 * The role data that the game submits.
 */
public class UserExtraData {

    public static final int TYPE_CREATE_ROLE = 1;
    public static final int TYPE_ENTER_GAME = 2;
    public static final int TYPE_LEVEL_UP = 3;

    public int dataType;
    public String serverID;
    public String serverName;
    public String roleID;
    public String roleName;
    public String roleLevel;
}
