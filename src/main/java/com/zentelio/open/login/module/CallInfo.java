/*
 * The envelope of one request and its answer: the game fills the request (fun, param, reqId), the
 * SDK fills the response (code, msg, result) and hands the same object back. It is Serializable so
 * it can travel in an Intent.
 */
package com.zentelio.open.login.module;

import com.zentelio.open.login.util.JsonUtils;

import java.io.Serializable;

public class CallInfo implements Serializable {
    private Request request;
    private Response response;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public static class Request implements Serializable {
        private long reqId;
        private String fun;
        private String param;

        public long getReqId() {
            return reqId;
        }

        public void setReqId(long reqId) {
            this.reqId = reqId;
        }

        public String getFun() {
            return fun;
        }

        public void setFun(String fun) {
            this.fun = fun;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }

    public static class Response implements Serializable {
        private int code;
        private String msg;
        private String result;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
