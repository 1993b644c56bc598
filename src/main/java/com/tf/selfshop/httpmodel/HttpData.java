package com.tf.selfshop.httpmodel;

/**
 * The server's reply envelope: code 200 means success.
 */
public class HttpData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
