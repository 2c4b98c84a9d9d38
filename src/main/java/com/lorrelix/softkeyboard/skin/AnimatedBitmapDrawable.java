package com.lorrelix.softkeyboard.skin;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.lorrelix.baseapp.BaseApp;

import java.util.List;

/**
 * A frame animation drawn as a background: the frames of a skin's animator folder, decoded with
 * the given options. Without frames of its own it plays the current skin's animator; it starts
 * when first drawn, unless stopAnimation was called.
 */
public class AnimatedBitmapDrawable extends Drawable {

    private final BitmapFactory.Options options;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private List<byte[]> frames;
    private List<Integer> durations;
    private ValueAnimator animator;
    private boolean stopped;
    private int frameIndex = -1;
    private Bitmap frame;
    private int width = -1;
    private int height = -1;

    public AnimatedBitmapDrawable(BitmapFactory.Options options) {
        this.options = options;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        invalidateSelf();
    }

    /** durations: milliseconds per frame; null plays each frame for 100 ms. */
    public void setFrames(List<byte[]> frames, List<Integer> durations) {
        stopAnimation();
        frameIndex = -1;
        this.frames = frames;
        this.durations = durations;
        stopped = false;
    }

    public void startAnimation() {
        stopped = false;
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (frames == null) {
            AnimatorBundle bundle = SkinManager.getAnimator(BaseApp.appContext);
            if (bundle == null) {
                return;
            }
            frames = bundle.frames;
            animator = bundle.animator;
        } else {
            long total = 0;
            final long[] ends = new long[frames.size()];
            for (int i = 0; i < frames.size(); i++) {
                total += durations != null && i < durations.size() ? durations.get(i) : 100;
                ends[i] = total;
            }
            final long sum = total;
            animator = ValueAnimator.ofInt(0, frames.size());
            animator.setDuration(total);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(t -> frameFraction(ends, t * sum));
        }
        if (frames.isEmpty()) {
            return;
        }
        animator.addUpdateListener(a -> showFrame((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public void stopAnimation() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    private static float frameFraction(long[] ends, float time) {
        int i = 0;
        while (i < ends.length - 1 && time >= ends[i]) {
            i++;
        }
        return (i + 0.5f) / ends.length;
    }

    private void showFrame(int index) {
        if (index == frameIndex || frames == null || index < 0 || index >= frames.size()) {
            return;
        }
        frameIndex = index;
        byte[] bytes = frames.get(index);
        frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (animator == null && !stopped) {
            startAnimation();
        }
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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
