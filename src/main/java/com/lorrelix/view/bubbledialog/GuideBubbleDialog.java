/*
 * Shows a text message in a bubble dialog with a close button whose clicks are forwarded to a
 * listener the caller sets later. The constructor inflates the guide layout, wires the close
 * button, applies the base class's bubble style and hands the view to the base class. Back presses
 * and outside touches do not cancel the dialog.
 */
package com.lorrelix.view.bubbledialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

public class GuideBubbleDialog extends BubbleDialog {
    private View.OnClickListener closeListener;
    private TextView closeButton;
    private TextView contentText;

    public GuideBubbleDialog(Context context, String text) {
        super(context);
        if(getWindow()!=null){
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind
            // it, so the screen underneath stays usable while the guide shows.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_guide_bubble, null);
        contentText = contentView.findViewById(R.id.tv_content);
        closeButton = contentView.findViewById(R.id.tv_close);
        // The click goes through onCloseClick, so a listener set after construction is still used.
        closeButton.setOnClickListener(this::onCloseClick);
        initBubbleStyle();
        contentText.setText(text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setBubbleContentView(contentView);
    }

    /**
     * With no listener set, a close click does nothing, and the dialog does not dismiss itself
     * here.
     */
    private void onCloseClick(View v){
        if(closeListener!=null){
            closeListener.onClick(v);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public GuideBubbleDialog setOnCloseClickListener(View.OnClickListener closeListener){
        this.closeListener = closeListener;
        return this;
    }
}
