/*
 * Carries one server reply, and its code alone decides success.
 */
package com.gartaro.http.result;

/**
 * The server's reply envelope {code, msg, data}; code SUCCESS means data holds the result.
 */
public class ApiResult<T> {

    public static final String SUCCESS = "200";

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // The constant is the receiver, so a missing (null) code gives false instead of throwing.
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
