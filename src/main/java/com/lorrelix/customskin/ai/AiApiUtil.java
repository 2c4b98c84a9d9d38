package com.lorrelix.customskin.ai;

import android.content.Context;
import android.text.TextUtils;

import com.lorrelix.api.ApiConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.common.util.info.DeviceInfo;
import com.lorrelix.gifts.TaskAccountUtil;
import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;

/**
 * The AI sticker feature: where the AI server is (the app's own server setting), who asks, and the
 * album folder that holds the stickers it made.
 */
public class AiApiUtil {
    /** Log tag, and the prefix of the file names of made AI stickers ("ai_emoji_..."). */
    public static final String TAG = "ai_emoji";
    public static final String AI_PREFIX = TAG;
    /** The album folder (under the expression directory) that holds the AI stickers. */
    public static final String AI_ALBUM_NAME = "face_emoji";
    /** The same folder as shipped in assets, as aiParentName + ".zip". */
    public static final String aiParentName = AI_ALBUM_NAME;

    public static String getBaseUrl() {
        return ApiConfig.BASE_URL;
    }

    /** The account user id, else the device id. */
    public static String getUid(Context context) {
        String id = TaskAccountUtil.getInstance().getUserId();
        return TextUtils.isEmpty(id) ? DeviceInfo.getDeviceId(context) : id;
    }

    /** The id the AI server knows this user by (AI skins). */
    public static String getAiUUID(Context context) {
        return getUid(context);
    }

    /** AI stickers are offered; each request goes to the AI server, which decides. */
    public static boolean isAiEnabled() {
        return true;
    }

    /** The delete screen's type for the maker tab: the AI faces when its second album shows, else the made emojis. */
    public static int getDeleteType(boolean secondAlbum) {
        return secondAlbum ? com.lorrelix.pic.DeleteImageActivity.TYPE_FACE : com.lorrelix.pic.DeleteImageActivity.TYPE_EMOJI;
    }

    /** The AI face album while it holds no made sticker yet (its page then offers to make one). */
    public static boolean isEmptyFaceAlbum(String albumName) {
        if (!AI_ALBUM_NAME.equals(albumName)) {
            return false;
        }
        File[] files = new File(PicPathUtils.getGifDir(BaseApp.appContext), AI_ALBUM_NAME).listFiles(File::isFile);
        return files == null || files.length == 0;
    }

    /**
     * Signs an AI sticker request: {sign, time}, sign being the MD5 (hex) of the parameters in their
     * order as "k=v&..." followed by "&time=" and the time in seconds.
     */
    public static String[] sign(java.util.Map<String, String> params) throws java.security.NoSuchAlgorithmException {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder text = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        byte[] md5 = java.security.MessageDigest.getInstance("MD5")
                .digest(text.append("time=").append(time).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String[]{String.format("%032x", new java.math.BigInteger(1, md5)), time};
    }

    public static String getEmojiDir() {
        File dir = new File(PicPathUtils.getGifDir(BaseApp.appContext), AI_ALBUM_NAME);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
