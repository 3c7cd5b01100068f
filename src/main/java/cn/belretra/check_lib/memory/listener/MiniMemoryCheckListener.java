package cn.belretra.check_lib.memory.listener;

/**
 * Readings of the periodic check: available memory and free storage in bytes, each once it is
 * under the helper's threshold, and the end of the polling thread.
 */
public interface MiniMemoryCheckListener {
    void onMemoryLow(long availMemSize);

    void onStoreLow(long permStoreSize);

    void onExit();
}
