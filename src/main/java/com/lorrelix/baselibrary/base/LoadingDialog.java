/*
 * Shows a centered icon that spins while the overlay is visible. The superclass constructor calls
 * createContentView, which builds the view, starts the rotation and installs cancel and state
 * listeners. Dismissal or cancellation stops the animation and nulls it, and the next onShown
 * loads a fresh one. icon and rotateAnimation have no field initializers, so the values assigned
 * during the superclass constructor survive this class's field initialization.
 */
package com.lorrelix.baselibrary.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrelix.baselibrary.R;

public class LoadingDialog extends OverlayDialog {

    private ImageView icon;
    private Animation rotateAnimation;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the wrap-content icon inside the full-screen container instead of the base
        // class's bottom, full-width placement.
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    @Override
    protected View createContentView() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        icon = new ImageView(context);
        icon.setImageResource(R.drawable.loading_icon);
        container.addView(icon);

        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        icon.startAnimation(rotateAnimation);


        // These listeners live in the superclass's single slots; a later setCancelListener or
        // setStateListener call replaces them and drops the animation handling.
        setCancelListener(new CancelListener() {
            @Override
            public void onCancel() {
                // OverlayDialog dismisses before calling onCancel, so onDismissed has already
                // stopped the animation; the null checks in stopAnimation make this second call
                // harmless.
                stopLoading(LoadingDialog.this);
            }
        });

        setStateListener(new StateListener() {
            @Override
            public void onShown() {
                // stopAnimation nulls rotateAnimation on every dismiss, so a re-shown dialog needs
                // a new instance here.
                if (rotateAnimation == null) {
                    rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                }
                icon.startAnimation(rotateAnimation);
            }

            @Override
            public void onDismissed() {
                stopLoading(LoadingDialog.this);
            }
        });


        return container;
    }

    static void stopLoading(LoadingDialog dialog) {
        dialog.stopAnimation();
    }

    private void stopAnimation() {
        if (icon != null) {
            icon.clearAnimation();
        }
        // Nulling the animation is what makes onShown reload it on the next show.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

}
