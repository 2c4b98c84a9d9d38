package com.lorrelix.view.candidate;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** The drawables of emoji candidates: each emoji text drawn to fill the bounds it is given. */
public final class DrawableProvider {
    private static final Map<String, Drawable> CACHE = new HashMap<>();

    private DrawableProvider() {
    }

    public static Drawable get(String emoji) {
        if (TextUtils.isEmpty(emoji)) {
            return null;
        }
        Drawable drawable = CACHE.get(emoji);
        if (drawable == null) {
            drawable = new EmojiDrawable(emoji);
            CACHE.put(emoji, drawable);
        }
        return drawable;
    }

    private static class EmojiDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String text) {
            this.text = text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setTextSize(b.height() * 0.8f);
            float baseline = b.centerY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, b.centerX(), baseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
