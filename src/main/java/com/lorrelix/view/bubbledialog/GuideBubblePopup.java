/*
 * Shows the guide layout (text plus a close button) inside a BubbleLayout popup and places it
 * centred above or below a target: either a BaseButton whose bounds are relative to a parent view,
 * or a keyboard key. Callers set the side with setLook and the text with setContent, then call
 * showAtView or showAtKey. Those methods turn the parent's on-screen location plus the target
 * bounds into a screen position. They also move the bubble's arrow so it keeps pointing at the
 * target's centre when the popup would cross a screen edge. The content size is measured again on
 * every call, so text changes are reflected.
 */
package com.lorrelix.view.bubbledialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.common.BaseButton;

/**
 * Simple Bubble Popup
 */
public class GuideBubblePopup extends PopupWindow {
    private final Context context;
    private View.OnClickListener closeListener;
    private TextView closeButton;
    private TextView contentText;
    /**
     * The side of the target where the popup goes; the bubble's arrow is drawn on the opposite
     * side (see setLook). Until setLook runs, bubbleLayout keeps its own default arrow side.
     */
    private BubbleLayout.Look look = BubbleLayout.Look.BOTTOM;
    private BubbleLayout bubbleLayout;
    /**
     * Set to 10dp in initView; the popup is moved this far toward the target so the arrow overlaps
     * the target's edge.
     */
    private int arrowOffset = 0;


    public GuideBubblePopup(Context context) {
        super();
        this.context = context;
        initView();
    }

    private void initView() {
        bubbleLayout = new BubbleLayout(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_guide_bubble, null);
        contentText = contentView.findViewById(R.id.tv_content);
        closeButton = contentView.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        bubbleLayout.addView(contentView);
        setContentView(bubbleLayout);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowOffset = DisplayUtils.dp2px(context, 10.0F);
    }

    private void onCloseClick(View v){
        if(closeListener!=null){
            closeListener.onClick(v);
        }
    }

    /**
     * popupX is the popup's intended left edge on screen. Arrow positions are relative to the
     * popup's left edge. The two edge cases assume the window ends up flush with the screen edge
     * it would have crossed.
     */
    private void updateLookPosition(int width, int popupX, int[] anchorLocation) {
        if (popupX < 0) {
            //在左侧显示不下 向右移动
            bubbleLayout.setLookPosition(anchorLocation[0] + width / 2 - bubbleLayout.getLookWidth() / 2);
        } else {
            if (popupX + getContentWidth() - DisplayUtils.getScreenSize(context)[0] > 0) {
                //在右侧显示不下 向左移动
                bubbleLayout.setLookPosition(getContentWidth() - (DisplayUtils.getScreenSize(context)[0] - anchorLocation[0] - width / 2) - bubbleLayout.getLookWidth() / 2);
            } else {
                // The popup fits, so the arrow sits at the middle of the content.
                bubbleLayout.setLookPosition(getContentWidth() / 2);
            }
        }
    }

    public int getContentHeight() {
        // measure(0, 0) passes an UNSPECIFIED spec with size 0, so the view reports its natural
        // wrap-content size.
        getContentView().measure(0, 0);
        return getContentView().getMeasuredHeight();
    }

    public int getContentWidth() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }


    public GuideBubblePopup setOnCloseClickListener(View.OnClickListener closeListener){
        this.closeListener = closeListener;
        return this;
    }

    /**
     * item.getBounds() is relative to parent, so the parent's screen location is added to get the
     * item's top-left corner on screen.
     */
    public void showAtView(View parent, BaseButton item) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        location[0] += item.getBounds().left;
        location[1] += item.getBounds().top;
        int width = item.getBounds().right - item.getBounds().left;

        int popupX, popupY;
        switch (look) {
            case TOP:
                popupX = location[0] + width / 2 - getContentWidth() / 2;
                // The popup's bottom is placed at the item's top, shifted by the status bar height
                // and then moved down by arrowOffset toward the item.
                popupY = location[1] - getContentHeight() - DisplayUtils.getStatusBarHeight(context) + arrowOffset;
                updateLookPosition(width, popupX, location);
                //粗略计算 尖角的偏移量
                showAtLocation(parent, Gravity.NO_GRAVITY, popupX, popupY);
                break;
            case BOTTOM:
                popupX = location[0] + width / 2 - getContentWidth() / 2;
                // The bottom edge used here is the item's own bottom edge.
                popupY = location[1] + (item.getBounds().bottom - item.getBounds().top) - DisplayUtils.getStatusBarHeight(context) -  arrowOffset;
                updateLookPosition(width, popupX, location);
                showAtLocation(parent, Gravity.NO_GRAVITY, popupX, popupY);
                break;
            // Any look other than TOP or BOTTOM shows nothing.
            default:
                break;
        }
    }

    /**
     * Works like showAtView, but the target rectangle comes from the key's left, top, width and
     * height fields, relative to parent.
     */
    public void showAtKey(KeyboardLayout2.Key key, View parent) {
        int popupX, popupY;
        int[] location = new int[2];
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        location[0] = parentLocation[0] + key.left;
        location[1] = parentLocation[1] + key.top;
        switch (look) {
            case TOP:
                popupX = location[0] + key.width / 2 - getContentWidth() / 2;
                popupY = location[1] - getContentHeight() - DisplayUtils.getStatusBarHeight(context) + arrowOffset;
                updateLookPosition(key.width, popupX, location);
                //粗略计算 尖角的偏移量
                showAtLocation(parent, Gravity.NO_GRAVITY, popupX, popupY);
                break;
            case BOTTOM:
                popupX = location[0] + key.width / 2 - getContentWidth() / 2;
                // The popup's top sits at the key's bottom edge minus arrowOffset; this branch
                // subtracts no status bar height.
                popupY = location[1] + key.height - arrowOffset;
                updateLookPosition(key.width, popupX, location);
                showAtLocation(parent, Gravity.NO_GRAVITY, popupX, popupY);
                break;
            default:
                break;
        }
    }

    public GuideBubblePopup setContent(String text) {
        contentText.setText(text);
        return this;
    }

    /**
     * The stored look drives positioning. The arrow gets the opposite side only for BOTTOM (the
     * arrow goes on TOP); every other look, TOP included, leaves the arrow at BOTTOM.
     */
    public GuideBubblePopup setLook(BubbleLayout.Look look) {
        this.look = look;
        BubbleLayout.Look actualLook = BubbleLayout.Look.BOTTOM;
        switch (look) {
            case BOTTOM:
                actualLook = BubbleLayout.Look.TOP;
                break;
        }
        bubbleLayout.setLook(actualLook);
        return this;
    }
}
