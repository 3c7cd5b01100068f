/*
 * Holds the reply to a push report as Gson maps it: a meta block with a success flag, a numeric
 * code and a message, plus data kept as a raw string. Fields are filled by name through
 * @SerializedName and read only through getters, and toString renders both parts for logging.
 */
package com.lorvera.rhsdk.fcm;

import com.google.gson.annotations.SerializedName;

public class PushResponse {
    public MetaData getMeta() {
        return meta;
    }

    public String getData() {
        return data;
    }

    /**
     * Left null when the reply has no meta object, so callers should check it before reading its
     * members.
     */
    @SerializedName("meta")
    private MetaData meta;
    @SerializedName("data")
    private String data;

    @Override
    public String toString() {
        return "PushResponse{" +
                "meta=" + meta +
                ", data='" + data + '\'' +
                '}';
    }

    public static class MetaData {
        @SerializedName("success")
        private boolean success;
        @SerializedName("code")
        private int code;
        @SerializedName("msg")
        private String msg;

        public boolean isSuccess() {
            return success;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return "MetaData{" +
                    "success=" + success +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }
}
