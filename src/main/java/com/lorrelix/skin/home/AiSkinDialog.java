package com.lorrelix.skin.home;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.lorrelix.api.model.AiInfoBean;
import com.lorrelix.imagelibrary.ImageLoader;

import app.ui.binding.DialogChooseAiSkinBinding;

/** An AI skin style of the skin list: its preview, then make a skin of a photo in it, or open the AI skins made. */
public class AiSkinDialog extends AlertDialog {

    public interface AiSkinDialogListener {
        void onOpenAiPage(AiInfoBean info);

        void onUseStyle(AiInfoBean info);
    }

    private final AiInfoBean info;
    private AiSkinDialogListener listener;

    public AiSkinDialog(Context context, int themeResId, AiInfoBean info) {
        super(context, themeResId);
        this.info = info;
    }

    public void setListener(AiSkinDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogChooseAiSkinBinding binding = DialogChooseAiSkinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.skinName.setText(info.name);
        ImageLoader.loadUrl(getContext(), info.preview_img, 0, binding.skinImage);
        binding.aiPhoto.setOnClickListener(v -> {
            if (listener != null) listener.onUseStyle(info);
        });
        binding.aiRecord.setOnClickListener(v -> {
            if (listener != null) listener.onOpenAiPage(info);
        });
        binding.chooseSkinClose.setOnClickListener(v -> dismiss());
    }
}
