package com.lorrelix.pic;

import android.view.View;
import android.view.emojicon.bean.ComboInfo;
import android.view.emojicon.emoji.Emojicon;

/**
 * What the emoji and sticker panel (ExpressionBoards and its pages) asks of the keyboard that shows
 * it: type an emoji, kaomoji or sticker, delete, close the panel, and hear its tab changes.
 */
public interface ExpressionCallback {
    /** An emoji tapped on a page: typed and kept in the recents. */
    void onEmojiSelected(Emojicon emojicon);

    /** An emoji tapped where it is not kept in the recents. */
    void onEmojiSelectedNoSave(Emojicon emojicon);

    /** A kaomoji tapped on the face page. */
    void onFaceClick(String face);

    /** A sticker or GIF of a gallery page tapped: it is sent into the editor. */
    void sendGif(Object gif, boolean fromBoard);

    void onBackspace(View view);

    /** The face page's delete key, repeated while held. */
    void onDelete(View view);

    /** The panel's back/ABC button: back to the keyboard. */
    void onCancel(View view);

    void onBackClick(View view);

    /** A page opened another screen: the panel closes. */
    void closePanel();

    void onCombo(ComboInfo combo, int position);

    void onCombineClick();

    void onTabClicked();

    void onTabReselected(View view);

    void onBoardChanged();
}
