package com.lorrelix.api.model;

/** The AI server's reply: result 0 is success, data the payload. */
public class AICommonBean<T> {
    public int result = -1;
    public String message;
    public T data;

    public boolean isSuccess() {
        return result == 0;
    }
}
