/*
 * Keeps one lazily created expression board view and moves it between parent containers, routing
 * its cancel, backspace, emoji and combo events to an ExpressionCallback. showBoard and
 * showBoardForInput build the board on first use, detach it from any earlier parent and append it
 * as the last child. Both then switch the cursor into expression mode and update the shared
 * EmojiconState; they differ in the not-save flag and in which page opens. removeBoard undoes
 * this: it clears GIF recent listeners, persists emoji state and recents, and drops the board so
 * the next show builds a new one. release drops the board without detaching it or persisting
 * anything.
 */
package com.lorrelix.ime.pic;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.emojicon.EmojiconRecentsManager;
import android.view.emojicon.EmojiPage;
import android.view.emojicon.EmojiconState;
import android.view.emojicon.bean.ComboInfo;
import android.view.emojicon.emoji.Emojicon;
import android.view.emojicon.util.EmojiconHelper;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.pic.ExpressionBoardFactory;
import com.lorrelix.pic.ExpressionCallback;
import com.lorrelix.pic.expression.ExpressionBoards;
import com.lorrelix.pic.expression.GifRecent;
import com.lorrelix.softkeyboard.GuideManager;

public class ExpressionBoardManager {

    /**
     * Null until a show call creates it; the other methods check it before use. Setting it back to
     * null is what makes the next show rebuild the board and rebind listeners to the new callback.
     */
    protected ExpressionBoards boards;

    /**
     * Only clears the reference and the emoji state; the view stays in its parent, and neither
     * state nor recents are persisted, unlike in removeBoard.
     */
    public void release() {
        boards = null;
        EmojiconState.reset();
    }

    public void removeBoard(ViewGroup parent) {
        if (boards != null) {
            if (parent != null) {
                parent.removeView(boards);
            }
            GifRecent.INSTANCE.clearListeners();
            this.boards = null;
            EmojiconState.reset();
            EmojiconState.persist();
            EmojiconRecentsManager.getInstance(BaseApp.context).saveRecents();
        }
        // Runs even when no board exists, so every call turns cursor expression mode off.
        CursorManager.getInstance().setExpressionMode(false);
    }

    public boolean isExpressionShowing() {
        // True only when a board exists and its emoji tab is selected; a board showing another tab
        // counts as not showing.
        return hasBoardView() && boards.isEmojiTabSelected();
    }

    public boolean hasBoardView() {
        return boards != null;
    }


    /**
     * boards added to parent, set expression click callback to callback
     */
    public void showBoard(
            final ExpressionCallback callback, ViewGroup parent,
            int constHeightBase, int toWhichBoard, String gifName) {
        // A null callback or parent returns before anything is created or attached, so cursor mode
        // and emoji state stay as they were.
        if (callback == null) {
            return;
        }
        if (parent == null) {
            return;
        }
        // Listeners are bound only when the board is created. A later call with a different
        // callback while the board still exists keeps firing the first callback until removeBoard
        // or release clears it.
        if (boards == null) {
            boards = ExpressionBoardFactory.create(BaseApp.context,
                    parent, constHeightBase);
            boards.setExpressInterface(callback);
            boards.setOnEmojiconCancelClickedListener(view -> onCancelClicked(callback, view));
            boards.setOnEmojiconBackspaceClickedListener(view -> onBackspaceClicked(callback, view));
            boards.setOnEmojiconClickedListener(new EmojiPage.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconSelected(Emojicon emojicon) {
                    callback.onEmojiSelected(emojicon);
                }

                @Override
                public void onEmojiconSelectedNoSave(Emojicon emojicon) {
                    callback.onEmojiSelectedNoSave(emojicon);
                }
            });

            boards.setOnComboClick((combo, gifInfo) -> onComboClicked(callback, combo, gifInfo));
            boards.setVisibility(View.VISIBLE);
        }
        // An Android view can have only one parent, and addView throws IllegalStateException
        // otherwise, so the board is first detached from wherever it was.
        ViewParent parentView = boards.getParent();
        if (parentView != null) {
            ((ViewGroup) parentView).removeView(boards);
        }
        // needsReset is shared static state set elsewhere; the page is rebuilt once and the flag
        // cleared so later shows skip the rebuild.
        if (EmojiconState.needsReset){
            boards.resetEmojiPage();
            EmojiconState.needsReset = false;
        }
        // Passing the current child count as the index appends the board after all existing
        // children.
        parent.addView(boards, parent.getChildCount());
        // false here and true in showBoardForInput is the only flag separating the two entry
        // points on the board itself.
        boards.setNotSaveStatus(false);
        boards.selectPage(toWhichBoard);
        // A GIF is played only for a non-empty name; null and "" both skip it.
        if (!TextUtils.isEmpty(gifName)) {
            boards.playGifOnBoard(toWhichBoard, gifName);
        }
        CursorManager.getInstance().setExpressionMode(true);
        GuideManager.prepareExpressionBoard(BaseApp.context, boards);
        EmojiconState.prepare();
        EmojiconState.show();
        EmojiconState.setMode(false);
        EmojiconHelper.getInstance(BaseApp.context).flush();
    }

    private static void onCancelClicked(ExpressionCallback callback, View view) {
        callback.onCancel(view);
    }
    private static void onBackspaceClicked(ExpressionCallback callback, View view) {
        callback.onBackspace(view);
    }

    /**
     * The int parameter is passed through unchanged as the second argument of onCombo.
     */
    private static void onComboClicked(ExpressionCallback callback, ComboInfo combo, int nothing) {
        callback.onCombo(combo, nothing);
    }


    /**
     * Same flow as showBoard, but the board is flagged not-save, always opens on the emoji tab and
     * never plays a GIF.
     */
    public void showBoardForInput(
            final ExpressionCallback callback, ViewGroup parent,
            int constHeightBase) {
        if (callback == null) {
            return;
        }
        if (parent == null) {
            return;
        }
        if (boards == null) {
            boards = ExpressionBoardFactory.create(BaseApp.context,
                    parent, constHeightBase);
            boards.setExpressInterface(callback);
            boards.setOnEmojiconCancelClickedListener(view -> onCancelClickedNoSave(callback, view));
            boards.setOnEmojiconBackspaceClickedListener(view -> onBackspaceClickedNoSave(callback, view));
            boards.setOnEmojiconClickedListener(new EmojiPage.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconSelected(Emojicon emojicon) {
                    callback.onEmojiSelected(emojicon);
                }

                @Override
                public void onEmojiconSelectedNoSave(Emojicon emojicon) {
                    callback.onEmojiSelectedNoSave(emojicon);
                }
            });
            boards.setOnComboClick((combo, gifInfo) -> onComboClickedNoSave(callback, combo, gifInfo));
            boards.setVisibility(View.VISIBLE);
        }
        ViewParent parentView = boards.getParent();
        if (parentView != null) {
            ((ViewGroup) parentView).removeView(boards);
        }
        if (EmojiconState.needsReset){
            boards.resetEmojiPage();
            EmojiconState.needsReset = false;
        }
        parent.addView(boards, parent.getChildCount());
        boards.setNotSaveStatus(true);
        boards.clickEmojiTab();
        GuideManager.prepareExpressionBoard(BaseApp.context, boards);
        CursorManager.getInstance().setExpressionMode(true);
        EmojiconState.prepare();
        EmojiconState.show();
        EmojiconState.setMode(false);
        EmojiconHelper.getInstance(BaseApp.context).flush();
    }

    private static void onCancelClickedNoSave(ExpressionCallback callback, View view) {
        callback.onCancel(view);
    }
    private static void onBackspaceClickedNoSave(ExpressionCallback callback, View view) {
        callback.onBackspace(view);
    }
    private static void onComboClickedNoSave(ExpressionCallback callback, ComboInfo combo, int gifInfo) {
        callback.onCombo(combo, gifInfo);
    }

    /**
     * Ignored when no board exists; otherwise the flag is forwarded to the board unchanged.
     */
    public void setBoardSelected(boolean keyRelasedActivated) {
        if (boards != null) {
            boards.setEmojiSelectedState(keyRelasedActivated);
        }
    }

}
