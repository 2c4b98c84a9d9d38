/*
 * Shows a rating prompt that cannot be cancelled, with three buttons that each log their name as a
 * RatePrompt event. Rate dismisses the dialog and opens the store listing, Later only dismisses,
 * and Quit also clears the IS_SHOW_SCORE_DIALOG preference. A separate path asks the Play review
 * API for review info and, when that async request completes, either launches the in-app review
 * flow or falls back to the store page. These paths close the dialog through the overridden
 * dismiss, which swallows exceptions so the step after it still runs.
 */
package com.lorrelix.skin.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.ViewAnimUtil;

public class RateDialog extends AlertDialog {

    public static boolean sShownThisSession = false;
    public static boolean sRatedThisSession = false;
    private Context context;

    private TextView titleView, contentView;
    private TextView button1, button2, button3;


    public RateDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public RateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Does nothing when no installed app can handle the store URL, so there is no crash in that
     * case. Starting an activity from a context that is not an Activity requires
     * FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
     */
    private void openStorePage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lorrelix.softkeyboard.iraq"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private void onRateClick(View unused) {
        fallBackToStore();
        trackRateClick("Rate");
    }

    private void onLaterClick(View unused) {
        trackRateClick("Later");
        dismiss();
    }

    private void onQuitClick(View unused) {
        trackRateClick("Quit");
        // Quit differs from Later only in this write, which stores false for the key before the
        // dialog closes.
        PrefUtils.putBoolean(getContext(), "IS_SHOW_SCORE_DIALOG", false);
        dismiss();
    }

    /**
     * Completion listener for the review flow; the Play review API does not report whether the
     * user actually rated, so there is nothing to act on.
     */
    private static void ignoreReviewResult(Task<Void> ignoredTask) {
        // Nothing
    }

    /**
     * Runs when the review-info request finishes, and closes the dialog first in both branches so
     * it does not sit over the review sheet or the store page. launchReviewFlow receives the
     * constructor's context cast to Activity, so that context must be an Activity when the request
     * succeeds.
     */
    private void onReviewInfoReady(ReviewManager reviewManager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            dismiss();
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = reviewManager.launchReviewFlow((Activity) context, reviewInfo);
            flow.addOnCompleteListener(RateDialog::ignoreReviewResult);
        } else {
            dismiss();
            openStorePage();
        }
    }

    private void trackRateClick(String buttonName) {
        new EventTracker(getContext())
                .setEvent("RatePrompt")
                .addParam("ButtonClick", buttonName)
                .send();
    }

    /**
     * Requests review info asynchronously and hands the result to onReviewInfoReady. If creating
     * the manager or issuing the request throws, it dismisses and opens the store right away
     * instead.
     */
    private void requestInAppReview() {
        try {
            ReviewManager reviewManager = ReviewManagerFactory.create(getContext());
            reviewManager.requestReviewFlow()
                    .addOnCompleteListener(task -> RateDialog.this.onReviewInfoReady(reviewManager, task));
        } catch (Throwable t) {
            dismiss();
            openStorePage();
        }
    }

    private void fallBackToStore() {
        dismiss();
        openStorePage();
    }

    /**
     * Swallows any throwable from the base dismiss, for example when the window is no longer
     * attached, so callers that dismiss first still go on to openStorePage or launchReviewFlow.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable t) {
            // Nothing
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, which return null
        // otherwise.
        setContentView(R.layout.dialog_score_once);
        titleView = findViewById(R.id.dc_tv_title);
        contentView = findViewById(R.id.dc_tv_content);
        button1 = findViewById(R.id.dc_tv_button1);
        button1.setOnClickListener(this::onRateClick);
        button2 = findViewById(R.id.dc_tv_button2);
        ViewAnimUtil.setRoundBackground(button2, 100, ViewAnimUtil.getColor(getContext(), R.color.color_c8c8c8));
        button2.setOnClickListener(this::onLaterClick);
        button3 = findViewById(R.id.dc_tv_button3);
        ViewAnimUtil.setRoundBackground(button3, 100, ViewAnimUtil.getColor(getContext(), R.color.color_c8c8c8));
        button3.setOnClickListener(this::onQuitClick);
        ImageView headIv = findViewById(R.id.dc_iv_top);
        ViewAnimUtil.setImageRoundBackground(headIv, 6, ViewAnimUtil.getColor(getContext(), R.color.color_965dff), 3);
        ViewAnimUtil.setRoundBackground((RelativeLayout) findViewById(R.id.dc_layout), 6,
                ViewAnimUtil.getColor(getContext(), R.color.score_dialog_bkg));
        // A transparent window background lets the rounded background drawn on dc_layout show its
        // corners; the width is fixed to d_257 and the height follows the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout((int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_257),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Back presses and outside taps do not close the prompt, so it ends only through a button
        // or the review callbacks.
        setCancelable(false);
    }
}
