package com.galmeto.base.bean.common;

/** The envelope of every answer: code 200 is success, msg the server's message. */
public class CommonParseModel<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
