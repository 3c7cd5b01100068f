/*
 * Turns raw counts into short readable strings by repeated integer division. Byte counts become
 * B/KB/MB/GB or K/M/G, sizes become a rounded-up storage bucket label, and milliseconds become
 * s/min/h. Every step truncates, and the unit never goes past GB or h.
 */
package cn.belretra.utils.string;

/**
 * 数据格式化
 */
public class StringFormatUtil {
    /**
     * 文件大小格式化
     */
    public static String memoryFormat(long size) {
        String result = size + "B";
        // Each later check sees the already divided value, so 3000000 becomes 2929KB and then
        // "2MB"; anything at or above 1024 GB stays in GB.
        if (size >= 1024) {
            size = size / 1024;
            result = size + "KB";
        }
        if (size >= 1024) {
            size = size / 1024;
            result = size + "MB";
        }
        if (size >= 1024) {
            size = size / 1024;
            result = size + "GB";
        }
        return result;
    }

    public static String memoryFormatSimple(long size) {
        String result = size + "";
        if (size >= 1024) {
            size = size / 1024;
            result = size + "K";
        }
        if (size >= 1024) {
            size = size / 1024;
            result = size + "M";
        }
        if (size >= 1024) {
            size = size / 1024;
            result = size + "G";
        }
        return result;
    }

    /**
     * Rounds a size up to the next bucket of 100, 200, 300, 400 or 500 MB, 1 GB or 2 GB and
     * formats it with memoryFormatSimple, so 150 MB gives "200M"; sizes over 2 GB are formatted as
     * they are.
     */
    public static String getStorageRange(long bytes) {
        long size;
        if (bytes > 1024 * 1024 * 100) {
            if (bytes > 1024 * 1024 * 200) {
                if (bytes > 1024 * 1024 * 300) {
                    if (bytes > 1024 * 1024 * 400) {
                        if (bytes > 1024 * 1024 * 500) {
                            if (bytes > 1024 * 1024 * 1024) {
                                // The long literal is needed because 2 GB exceeds int range, while
                                // the smaller products still fit in an int.
                                if (bytes > 1024L * 1024 * 1024 * 2) {
                                    return memoryFormatSimple(bytes);
                                }
                                size = 1024L * 1024 * 1024 * 2;
                            } else {
                                size = 1024 * 1024 * 1024;
                            }
                        } else {
                            size = 1024 * 1024 * 500;
                        }
                    } else {
                        size = 1024 * 1024 * 400;
                    }
                } else {
                    size = 1024 * 1024 * 300;
                }
            } else {
                size = 1024 * 1024 * 200;
            }
        } else {
            size = 1024 * 1024 * 100;
        }
        return memoryFormatSimple(size);
    }

    /**
     * 时间格式化
     */
    public static String timeFormatSimple(long time) {
        // The input is taken as milliseconds: 7200000 gives 7200s, then 120min, then "2h".
        time = time / 1000;
        String result = time + "s";
        if (time >= 60) {
            time = time / 60;
            result = time + "min";
        }
        if (time >= 60) {
            time = time / 60;
            result = time + "h";
        }
        return result;
    }
}
