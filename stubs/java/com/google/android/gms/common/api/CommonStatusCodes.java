/*
 * Stand-in for Play services' CommonStatusCodes (play-services-base): the codes the app reads.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int NETWORK_ERROR = 7;
    public static final int CANCELED = 16;
}
