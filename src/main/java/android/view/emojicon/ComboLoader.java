package android.view.emojicon;

import android.view.emojicon.bean.ComboInfo;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lorrelix.api.ApiClient;
import com.lorrelix.baselibrary.utils.JsonUtils;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the emoji combos of the app's server (a JSON list of {text, enDes}) and keeps them. */
public class ComboLoader {
    static final String URL = "api/emoji/combo/";

    public interface ComboCallback {
        void onComboLoaded(List<ComboInfo> combos);

        void onComboReset(String message);
    }

    public void load(ComboCallback callback) {
        ApiClient.service().downloadFile(URL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    List<ComboInfo> combos = JsonUtils.getInstance().fromJson(json, new TypeToken<List<ComboInfo>>() {
                    }.getType());
                    ComboData.saveCombos(json);
                    callback.onComboLoaded(combos);
                } catch (Exception e) {
                    callback.onComboReset(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onComboReset(String.valueOf(t.getMessage()));
            }
        });
    }
}
