package com.lorvera.rhsdk.bean;

/**
 * The channel SDK's shared progress: state 1 not inited, 2 initing, 3 inited, 4 logged out or
 * failed, 5 logging in at a provider, 6 logged in at the server. isBindAccount marks a provider
 * sign-in made to bind a third account rather than to log in.
 */
public class UConfigs {
    public static int state = 1;
    public static boolean isBindAccount;
}
