package com.lorrelix.api.model;

/** The fields of an AI sticker task's submit: who asks, the uploaded photo, the style and the app version. */
public class AiEditRequest {
    public String uid;
    public String pkg;
    public String img;
    public String styleId;
    public String vercode;
}
