/*
 * Shows an overlay by adding a view directly to the WindowManager as a full-screen, dimmed
 * application window. The constructor sets the window parameters and, by default, builds the
 * content. show attaches the container and registers back handling, and dismiss removes both. Each
 * then runs its subclass hook and the StateListener. Cancelling through the back or menu key, the
 * back dispatcher or a touch outside the content dismisses first and then calls the
 * CancelListener.
 */
package com.lorrelix.baselibrary.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherOwner;

public abstract class OverlayDialog {
    /**
     * Reflects only this object's calls; the container's attachment, checked through getParent, is
     * what actually guards show and dismiss.
     */
    protected boolean showing = false;

    /**
     * Read only by the touch-outside path; key and back-dispatcher cancels consult
     * shouldInterceptCancel instead.
     */
    protected boolean cancelable = true;

    protected WindowManager windowManager;

    protected WindowManager.LayoutParams layoutParams;

    protected View contentView;

    protected DialogContainer contentContainer;

    protected Context context;

    protected StateListener stateListener;
    private CancelListener cancelListener;
    private OnBackPressedCallback backCallback;

    public OverlayDialog(Context context) {
        this(context, true);
    }

    /**
     * With autoInit false, attachContent must be called before show or dismiss, since both
     * dereference contentContainer, which stays null until then.
     */
    public OverlayDialog(Context context, boolean autoInit) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        // 类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 背景变暗
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // 设置背景
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Default dim of 0.4; setBackgroundAlpha and setDimAmount both overwrite this same field
        // and take effect on the next addView.
        layoutParams.dimAmount = 0.4f;

        if (autoInit) {
            // Called during construction, so a subclass's createContentView and
            // createContentLayoutParams run before that subclass's own field initializers.
            attachContent();
        }
    }

    public View getContentView() {
        return contentView;
    }

    protected FrameLayout.LayoutParams createContentLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    public synchronized void dismiss() {
        // showing is cleared and the back callback removed before the attachment check, so
        // dismissing an unshown dialog still drops back handling but fires no hook or listener.
        this.showing = false;
        if (backCallback != null) {
            backCallback.setEnabled(false);
            backCallback.remove();
        }
        if (contentContainer.getParent() == null) {
            return;
        }
        onPreDismiss();
        try {
            windowManager.removeView(contentContainer);
        } catch (Exception e) {
            // A failed removal is swallowed, and the dismiss hooks and listener below still run.
            Log.getStackTraceString(e);
        }
        onDismissed();
        if (stateListener != null) {
            stateListener.onDismissed();
        }
    }

    protected void attachContent() {
        // The container is reused, so calling attachContent again adds another content view beside
        // the first, and contentView then points to the newest one.
        if (contentContainer == null) {
            contentContainer = new DialogContainer(context);
        }
        contentView = createContentView();
        contentContainer.addView(contentView, createContentLayoutParams());
    }

    public boolean isShowing() {
        return showing;
    }

    protected abstract View createContentView();

    protected void onPreShow() {

    }

    protected void onPreDismiss() {
    }

    protected boolean shouldInterceptCancel() {
        return false;
    }

    protected void onDismissed() {

    }

    protected void onShown() {

    }

    public void setBackgroundAlpha(float mAlpha) {
        layoutParams.dimAmount = mAlpha;
    }

    public void setWindowAnimations(int animStyle) {
        layoutParams.windowAnimations = animStyle;
    }

    public void setCancelable(boolean cancel) {
        cancelable = cancel;
    }

    public void setDimAmount(float value) {
        layoutParams.dimAmount = value;
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public synchronized void show() {
        // Makes repeated show calls no-ops while the container is attached.
        if (contentContainer.getParent() != null) {
            return;
        }
        onPreShow();
        try {
            windowManager.addView(contentContainer, layoutParams);
        } catch (Exception e) {
            Log.e("OverlayDialog", "addView failed", e);
            // On failure, showing stays false and neither onShown nor the listener runs.
            return;
        }
        showing = true;
        if (context instanceof OnBackPressedDispatcherOwner) {
            OnBackPressedDispatcherOwner owner = (OnBackPressedDispatcherOwner) context;
            // Created once and reused; dismiss removes it from the dispatcher, and each show adds
            // it again.
            if (backCallback == null) {
                backCallback = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // When shouldInterceptCancel returns true, the callback stays enabled and
                        // consumes the press, so the dialog stays open.
                        if (!shouldInterceptCancel()) {
                            dismiss();
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                        }
                    }
                };
            }
            backCallback.setEnabled(true);
            owner.getOnBackPressedDispatcher().addCallback(owner, backCallback);
        }
        onShown();
        if (stateListener != null) {
            stateListener.onShown();
        }
    }

    private class DialogContainer extends FrameLayout {

        private boolean touchOutside = false;

        public DialogContainer(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Reacts only on key release, so a press-and-release cancels once; the event is still
            // passed on to super after the dismiss.
            if (event.getAction() == KeyEvent.ACTION_UP
                    && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
                if (!shouldInterceptCancel()) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Rect rect = new Rect();
            // The hit rect is in the container's coordinates, the same space as the event's x and
            // y, so the two compare directly.
            contentView.getHitRect(rect);
            int currentX = (int) ev.getX();
            int currentY = (int) ev.getY();
            int action = ev.getAction();
            // For example, content at the bottom and ACTION_DOWN at (10, 10) above it sets the
            // flag; a down inside the content leaves it false.
            if (!rect.contains(currentX, currentY) && action == MotionEvent.ACTION_DOWN) {
                // 是否点击于dialog外的区域
                touchOutside = true;
            }
            // Dismissal waits for UP or CANCEL, so a gesture that starts outside the content
            // cancels even if it ends inside; the flag resets either way, including when
            // cancelable is false.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchOutside) {
                touchOutside = false;
                if (cancelable) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }


    }

    public interface StateListener {
        void onShown();

        void onDismissed();
    }

    public interface CancelListener {
        void onCancel();
    }

}
