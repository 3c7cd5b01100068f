package cn.belretra.check_lib.memory.type;

/**
 * What a one-shot check reads.
 */
public enum TaskType {
    CHECK_MEMORY,
    CHECK_STORAGE
}
