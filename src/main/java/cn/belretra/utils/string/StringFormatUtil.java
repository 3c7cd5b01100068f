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
    public static String memoryFormat(long l) {
        String result = l + "B";
        // Each later check sees the already divided value, so 3000000 becomes 2929KB and then
        // "2MB"; anything at or above 1024 GB stays in GB.
        if (l >= 1024) {
            l = l / 1024;
            result = l + "KB";
        }
        if (l >= 1024) {
            l = l / 1024;
            result = l + "MB";
        }
        if (l >= 1024) {
            l = l / 1024;
            result = l + "GB";
        }
        return result;
    }

    public static String memoryFormatSimple(long l) {
        String result = l + "";
        if (l >= 1024) {
            l = l / 1024;
            result = l + "K";
        }
        if (l >= 1024) {
            l = l / 1024;
            result = l + "M";
        }
        if (l >= 1024) {
            l = l / 1024;
            result = l + "G";
        }
        return result;
    }

    /**
     * Rounds a size up to the next bucket of 100, 200, 300, 400 or 500 MB, 1 GB or 2 GB and
     * formats it with memoryFormatSimple, so 150 MB gives "200M"; sizes over 2 GB are formatted as
     * they are.
     */
    public static String getStorageRange(long l) {
        long size;
        if (l > 1024 * 1024 * 100) {
            if (l > 1024 * 1024 * 200) {
                if (l > 1024 * 1024 * 300) {
                    if (l > 1024 * 1024 * 400) {
                        if (l > 1024 * 1024 * 500) {
                            if (l > 1024 * 1024 * 1024) {
                                // The long literal is needed because 2 GB exceeds int range, while
                                // the smaller products still fit in an int.
                                if (l > 1024L * 1024 * 1024 * 2) {
                                    return memoryFormatSimple(l);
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
    public static String timeFormatSimple(long l) {
        // The input is taken as milliseconds: 7200000 gives 7200s, then 120min, then "2h".
        l = l / 1000;
        String result = l + "s";
        if (l >= 60) {
            l = l / 60;
            result = l + "min";
        }
        if (l >= 60) {
            l = l / 60;
            result = l + "h";
        }
        return result;
    }
}
