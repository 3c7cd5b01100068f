/*
 * Holds the background flag that AppFrontBackHelper sets on start and stop.
 */
package cn.belretra.gamecore.utils;

public interface AppFrontBackListener {
    void setAppBackgroundFlag(boolean flag);

    boolean getAppBackgroundFlag();
}
