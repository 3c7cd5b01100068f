package com.talsalin.business.abtest.entity;

/**
 * The A/B server's answer: {code, msg, data{flush_time, hit, ...}}.
 */
public class ABTestAllEntity {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** Server time in seconds after which the data should be fetched again. */
        private long flush_time;
        /** Whether the device is in the test. */
        private boolean hit;

        public long getFlush_time() {
            return flush_time;
        }

        public boolean isHit() {
            return hit;
        }
    }
}
