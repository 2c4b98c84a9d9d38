package com.lorrelix.api.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorrelix.baselibrary.utils.JsonUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/** One AI task of the AI server: its state and, once made, the pictures it made. */
public class AiResultBean {
    /** Task states: accepted on submit, still making, made, cancelled; any other is a failure. */
    public static final int STATUS_ACCEPTED = 0;
    public static final int STATUS_SUCCESS = 1000;
    public static final int STATUS_MAKING = 1001;
    public static final int STATUS_CANCEL = 1002;

    public String task_id;
    public int status;
    @SerializedName("style_id")
    public String styleId;
    /** When the task was made (seconds). */
    public long time;
    public List<AiResultInfo> infos;
    /** AI stickers: the style's name and coin price, the face cut from the photo and the photo itself. */
    public String name;
    public int price;
    @SerializedName("face_url")
    public String faceUrl;
    @SerializedName("orin_url")
    public String orinUrl;

    public boolean isMakingStatus() {
        return status == STATUS_MAKING || status == STATUS_ACCEPTED;
    }

    public boolean isMakingSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean isMakingCancel() {
        return status == STATUS_CANCEL;
    }

    public boolean isMakingFailed() {
        return !isMakingStatus() && !isMakingSuccess() && !isMakingCancel();
    }

    /** The check reply of the AI skin server; null when it holds no JSON. */
    public static AICommonBean<AiResultBean> fromAiCheckResult(ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        return JsonUtils.getGson().fromJson(body.string(), new TypeToken<AICommonBean<AiResultBean>>() {}.getType());
    }

    /** The check reply of the AI sticker server, read without using the body up (getFace reads it too). */
    public static AICommonBean<AiResultBean> fromAiEmojiCheckResult(ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        okio.BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        return JsonUtils.getGson().fromJson(source.getBuffer().clone().readUtf8(),
                new TypeToken<AICommonBean<AiResultBean>>() {}.getType());
    }

    /** The face the AI sticker server cut from the photo of a checked task, if any. */
    public static String getFace(ResponseBody body) throws IOException {
        AICommonBean<AiResultBean> result = fromAiEmojiCheckResult(body);
        return result == null || result.data == null ? null : result.data.faceUrl;
    }

    /** One picture of a task: the made one (isAi) or the user's own photo. */
    public static class AiResultInfo {
        public String url;
        @SerializedName("is_ai")
        public boolean isAi;
        public transient boolean isSelected;
        /** AI stickers: the sticker's caption, and whether its picture is loaded (only then can it be picked). */
        public String label;
        public transient boolean isDownloaded;
    }
}
