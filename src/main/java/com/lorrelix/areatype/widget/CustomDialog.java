/*
 * Builder-style wrapper around a Dialog inflated from one layout, which holds a title bar, a
 * message, a frame for custom content and two buttons. inflateViews must be called first: it
 * creates the Dialog and finds every view, and most setters use those fields without null checks.
 * Setters record in flags which parts were configured. show passes through updateButtons, which
 * makes those parts visible, and then displays the dialog. A button listener returning true keeps
 * the dialog open; false or no listener dismisses it.
 */
package com.lorrelix.areatype.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrelix.areatype.R;
import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.view.CircularProgressBar;

import config.AppVariant;

public class CustomDialog {

    /**
     * Null until inflateViews runs. Only isShowing and dismiss check for null.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private RtlLinearLayout buttonLayout;
    private TextView positiveButton;
    private TextView negativeButton;
    private FrameLayout contentView;
    private LinearLayout contentLayout;
    private LinearLayout titleLayout;
    private CircularProgressBar progressBar;
    /**
     * This and the next three flags are read only by updateButtons at show time; all their views
     * start GONE.
     */
    private boolean hasCustomView = false;
    private boolean hasMessage = false;
    private boolean hasPositiveButton = false;
    private boolean hasNegativeButton = false;
    private Context context;

    public CustomDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 until setupProgress has found the bar.
     */
    public int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        } else {
            return 0;
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Both ids are looked up inside contentView, so a custom layout containing them must already
     * have been added through setCustomLayout or setCustomView. progressColor is a color resource
     * id, applied to both the arc and the text.
     */
    public CustomDialog setupProgress(String msg, int progressTv, int circularProgress, int progressColor) {
        TextView progress_msg = ((TextView) contentView.findViewById(progressTv));
        progress_msg.setText(msg);
        progress_msg.setTypeface(Typeface.DEFAULT);
        progressBar = ((CircularProgressBar) contentView.findViewById(circularProgress));
        int colorProgress = ContextCompat.getColor(context, progressColor);
        progressBar.setProgressColor(colorProgress);
        progressBar.setTextColor(colorProgress);
        progressBar.setProgressWidth(10);
        return this;
    }

    /**
     * Attaches the dialog window to the given window token as an attached dialog.
     */
    public CustomDialog setWindowToken(IBinder windowToken) {
        // Uses dialog, so it must follow inflateViews; any exception is only printed. The
        // attached-dialog type with the token places the dialog on the window that owns the token.
        // The input-method flag keeps the dialog from taking input method focus.
        try {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = windowToken;
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    // The animation setting is currently ignored
    public CustomDialog setAnimationEnabled(boolean enabled) {
        return this;
    }

    public CustomDialog setCustomLayout(int layoutId) {
        return setCustomView(View.inflate(context, layoutId, null));
    }

    public CustomDialog setCustomView(View view) {
        // A view that already has a parent would make addView throw. removeAllViewsInLayout
        // empties that parent, siblings included, without requesting a layout pass.
        ViewParent viewParent = view.getParent();
        if (null != viewParent) {
            ViewGroup viewParent2 = (ViewGroup) viewParent;
            viewParent2.removeAllViewsInLayout();
        }
        hasCustomView = true;
        // Showing custom content turns the message off. Whichever of setMessage and setCustomView
        // runs last decides what show displays.
        hasMessage = false;
        contentView.addView(view);
        return this;
    }

    public CustomDialog setMessage(String message) {
        hasCustomView = false;
        // An empty or null message shows neither a message nor custom content.
        if (TextUtils.isEmpty(message)) {
            hasMessage = false;
            return this;
        }
        hasMessage = true;

        // The text is parsed as HTML, so tags render and a literal '<' or '&' must be escaped.
        messageView.setText(Html.fromHtml(message));
        if (AppVariant.getVariant() == 9) {
            messageView.setTypeface(Typeface.DEFAULT);
        }
        return this;
    }

    public CustomDialog setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    public CustomDialog setMessageCentered(boolean centered) {
        // LEFT rather than START, so the text stays on the left in right-to-left layouts.
        messageView.setGravity(centered ? Gravity.CENTER : Gravity.LEFT);
        return this;
    }

    public CustomDialog setVerticalButtons() {
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        return this;
    }

    public CustomDialog setPositiveButton(String positiveText, final ButtonClickListener listener) {
        hasPositiveButton = true;

        // An empty string falls back to the default yes text; null is passed through to setText.
        if ("".equals(positiveText)) {
            positiveButton.setText(context.getResources().getString(R.string.yes));
        } else {
            positiveButton.setText(positiveText);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                if (null == listener || !listener.onClick(CustomDialog.this, vw)) {
                    getDialog(CustomDialog.this).dismiss();
                }
            }
        });
        if (AppVariant.getVariant() == 9) {
            positiveButton.setTypeface(Typeface.DEFAULT);
        }
        return this;
    }

    /**
     * Same behaviour as setPositiveButton, but without the typeface reset for variant 9.
     */
    public CustomDialog setConfirmButton(String positiveText, final ButtonClickListener listener) {
        hasPositiveButton = true;
        if ("".equals(positiveText)) {
            positiveButton.setText(context.getResources().getString(R.string.yes));
        } else {
            positiveButton.setText(positiveText);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                if (null == listener || !listener.onClick(CustomDialog.this, vw)) {
                    getDialog(CustomDialog.this).dismiss();
                }
            }

        });
        return this;
    }

    public CustomDialog setNegativeButton(String negativeText, final ButtonClickListener listener) {
        hasNegativeButton = true;
        if ("".equals(negativeText)) {
            negativeButton.setText(context.getResources().getString(R.string.cancel));
        } else {
            negativeButton.setText(negativeText);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vw) {
                if (null == listener || !listener.onClick(CustomDialog.this, vw)) {
                    getDialog(CustomDialog.this).dismiss();
                }
            }
        });
        if (AppVariant.getVariant() == 9) {
            negativeButton.setTypeface(Typeface.DEFAULT);
        }
        return this;
    }

    public CustomDialog setTitle(String title) {
        // An empty title hides the title bar and returns early. A non-empty title first adds the
        // gap between title and message.
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
            return this;
        } else {
            adjustMessageTopMargin();
            titleLayout.setVisibility(View.VISIBLE);
        }
        titleView.setText(Html.fromHtml(title));
        return this;
    }

    private void adjustMessageTopMargin() {
        Resources res = messageView.getContext().getResources();
        // Assumes the message's parent is a LinearLayout; the cast throws otherwise. These are the
        // message's params despite the variable name.
        LinearLayout.LayoutParams titleLp =  (LinearLayout.LayoutParams) messageView.getLayoutParams();
        titleLp.topMargin = (int) res.getDimension(R.dimen.base_dialog_tittle2msg);
        messageView.setLayoutParams(titleLp);
    }

    public CustomDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    public CustomDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        // Also sets touch-outside cancelling to the same value; call setCanceledOnTouchOutside
        // afterwards to make them differ.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CustomDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }


    private void updateButtons() {
        // Only ever turns views VISIBLE, never back to GONE. A second show after changing flags
        // keeps the parts shown earlier.
        if (hasCustomView) {
            contentView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        // With no button configured, the positive button still appears with the default yes text
        // and simply dismisses.
        if (!hasPositiveButton && !hasNegativeButton) {
            positiveButton.setText(context.getResources().getString(R.string.yes));//为空就直接关闭
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vw) {
                    getDialog(CustomDialog.this).dismiss();
                }
            });
        }

        if (hasPositiveButton && hasNegativeButton) {
            positiveButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
        }

        if (hasPositiveButton && !hasNegativeButton) {
            positiveButton.setVisibility(View.VISIBLE);
        }

        if (!hasPositiveButton && hasNegativeButton) {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        updateButtons();
        // Errors from dialog.show, such as an invalid window token, are logged and not thrown;
        // isShowing reveals whether it appeared.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("CustomDialog", Log.getStackTraceString(e));
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Package-private accessor the button click handlers use to dismiss.
     */
    static Dialog getDialog(CustomDialog neonDialog) {
        return neonDialog.dialog;
    }

    public CustomDialog inflateViews() {
        // Calling this again replaces the Dialog and every view reference, discarding earlier
        // setup.
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_view, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        contentView = (FrameLayout) view.findViewById(R.id.base_dialog_content_view);
        contentView.setVisibility(View.GONE);

        titleLayout = (LinearLayout) view.findViewById(R.id.dialog_title_layout);
        titleLayout.setVisibility(View.GONE);

        titleView = (TextView) view.findViewById(R.id.dialog_title_text);

        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);

        buttonLayout = (RtlLinearLayout) view.findViewById(R.id.btn_ll);

        negativeButton = (TextView) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);

        positiveButton = (TextView) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The card is 78% of the screen width; for example, 1080 px gives (int) 842.4 = 842 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width * 0.78f), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);

        // Arabic variants use the bundled Adobe Arabic fonts
        if (5 == AppVariant.getVariant() ||
                11 == AppVariant.getVariant()) {
            try {
                Typeface arabicBoldTf = Typeface.createFromAsset(context.getAssets(), "fonts/AdobeArabic-Bold.otf");
                Typeface arabicRegularTf = Typeface.createFromAsset(context.getAssets(), "fonts/AdobeArabic-Regular.otf");
                titleView.setTypeface(arabicBoldTf);
                messageView.setTypeface(arabicRegularTf);
                positiveButton.setTypeface(arabicBoldTf);
                negativeButton.setTypeface(arabicBoldTf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        return this;
    }


    public CustomDialog setNegativeColor(int color) {
        // Applies to both buttons. The argument is a color resource id, not a color value.
        negativeButton.setTextColor(context.getResources().getColor(color));
        positiveButton.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public CustomDialog hideButtons() {
        // Hides the whole button row. updateButtons still toggles the buttons themselves, but they
        // stay hidden inside the gone row.
        if (buttonLayout != null)
            buttonLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * Return true to keep the dialog open after a click, false to let it dismiss.
     */
    public interface ButtonClickListener {
        boolean onClick(CustomDialog dlg, View vw);
    }
}
