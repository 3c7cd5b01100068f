package cn.belretra.gamecore.base;

/**
 * 通用常量
 */

public interface CommonConstants {

    /**
     * 游戏初始化完成
     */
    String GAME_INIT_FINISH = "GAME_INIT_FINISH";

    /**
     * 游戏SplashView去除
     */
    String GAME_REMOVE_SPLASH_VIEW = "GAME_REMOVE_SPLASH_VIEW";
}
