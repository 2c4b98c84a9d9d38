package com.lorrelix.softkeyboard.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.ClipboardUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.view.candidate.ImeWithEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The editing toolbar selects, copies, cuts, pastes and moves the cursor in the editor the keyboard types into. */
@RunWith(RobolectricTestRunner.class)
public class QuickToolContainerTest {

    private static void click(QuickToolContainer tools, int id) {
        tools.findViewById(id).performClick();
    }

    @Test
    public void selectCopyCutAndPasteWorkOnTheEditor() {
        // The cursor keys the keyboard sends go to the system, which hands them to the editor.
        List<Integer> keys = new ArrayList<>();
        EditText editor = new EditText(BaseApp.appContext) {
            @Override
            public InputConnection onCreateInputConnection(EditorInfo info) {
                return new InputConnectionWrapper(super.onCreateInputConnection(info), false) {
                    @Override
                    public boolean sendKeyEvent(KeyEvent event) {
                        return event.getAction() == KeyEvent.ACTION_DOWN && keys.add(event.getKeyCode());
                    }
                };
            }
        };
        editor.setText("hello world");
        ImeWithEditor keyboard = new ImeWithEditor(editor, null);
        keyboard.ime.openQuickTool();
        QuickToolContainer tools = keyboard.inputView.findViewById(R.id.tools);
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertTrue(tools.isInitialized());

        click(tools, R.id.llall);
        assertEquals(0, Selection.getSelectionStart(keyboard.editor.getText()));
        assertEquals(11, Selection.getSelectionEnd(keyboard.editor.getText()));
        // Copy keeps the text and puts the cursor after the selection.
        click(tools, R.id.llcopy);
        assertEquals("hello world", ClipboardUtils.getText(BaseApp.appContext));
        assertEquals("hello world", keyboard.text());
        assertEquals(11, Selection.getSelectionStart(keyboard.editor.getText()));

        keyboard.editor.setSelection(0, 5);
        click(tools, R.id.cursor_cut);
        assertEquals(" world", keyboard.text());
        assertEquals("hello", ClipboardUtils.getText(BaseApp.appContext));

        keyboard.editor.setSelection(6);
        click(tools, R.id.llpaste);
        assertEquals(" worldhello", keyboard.text());

        // The arrows act on touch, also on their words.
        keyboard.layout();
        ImeWithEditor.tapWord(tools, tools.getContext().getString(R.string.tools_left));
        ImeWithEditor.tapWord(tools, tools.getContext().getString(R.string.tools_right));
        assertEquals(List.of(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT), keys);
    }

    @Test
    public void copyAndCutWithoutSelectionChangeNothing() {
        ImeWithEditor keyboard = new ImeWithEditor("abc");
        keyboard.ime.openQuickTool();
        QuickToolContainer tools = keyboard.inputView.findViewById(R.id.tools);
        ClipboardUtils.setText(BaseApp.appContext, "", "kept");
        click(tools, R.id.llcopy);
        click(tools, R.id.cursor_cut);
        assertEquals("abc", keyboard.text());
        assertEquals("kept", ClipboardUtils.getText(BaseApp.appContext));
    }
}
