package com.lorrelix.imageeditor.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.imageeditor.EditorConfig;
import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image editor: the picked picture with a caption the user types, saved as a PNG into the
 * keyboard panel's image-editor folder (gif_imageEditor), where the panel shows it.
 */
public class EditorImageActivity extends BaseActivity {
    public static final String EXTRA_FROM = "extra_from";

    private Bitmap source;
    private EditText caption;

    public static void startEditor(Context context, Uri uri, boolean fromFlag) {
        Intent intent = new Intent(context, EditorImageActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_FROM, fromFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = decode(getIntent().getData());
        if (source == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        image.setAdjustViewBounds(true);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        caption = new EditText(this);
        caption.setHint(com.lorrelix.softkeyboard.iraq.R.string.image_editor_caption_hint);
        if (EditorConfig.getTypeface() != null) {
            caption.setTypeface(EditorConfig.getTypeface());
        }
        root.addView(caption);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> {
            if (save() != null) {
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Draws the caption across the bottom of the picture and writes the result; null on failure. */
    File save() {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        String text = caption.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(4, 0, 0, Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(out.getHeight() / 10f);
            if (EditorConfig.getTypeface() != null) {
                paint.setTypeface(EditorConfig.getTypeface());
            }
            canvas.drawText(text, out.getWidth() / 2f, out.getHeight() - paint.getTextSize() / 2, paint);
        }
        File dir = new File(PicPathUtils.getGifDir(this), "gif_imageEditor");
        File file = new File(dir, "gif_imageEditor_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            try (OutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
