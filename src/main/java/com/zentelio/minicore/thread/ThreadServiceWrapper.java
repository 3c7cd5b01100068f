package com.zentelio.minicore.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's shared thread pools.
 */
public class ThreadServiceWrapper {
    private static final ThreadServiceWrapper INSTANCE = new ThreadServiceWrapper();

    private final Executor netThreads = Executors.newCachedThreadPool();

    public static ThreadServiceWrapper get() {
        return INSTANCE;
    }

    /**
     * For work that blocks on the network or on other services.
     */
    public Executor netThreads() {
        return netThreads;
    }
}
