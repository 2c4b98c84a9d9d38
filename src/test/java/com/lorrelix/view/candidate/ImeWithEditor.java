package com.lorrelix.view.candidate;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lorrelix.ime.SoftKeyboard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The keyboard service started as the system starts it, bound to an editor the test makes, with
 * its input view created and laid out at 1080 px wide (for the panel tests of the keyboard's tools).
 */
public final class ImeWithEditor {
    public final SoftKeyboard ime;
    public final EditText editor;
    public final View inputView;

    public ImeWithEditor(String text) {
        this(textEditor(text), null);
    }

    /** The keyboard bound to the given editor, as if the app named by packageName had it focused. */
    public ImeWithEditor(EditText editor, String packageName) {
        this.editor = editor;
        forgetFileProviderFolders();
        ime = Robolectric.buildService(SoftKeyboard.class).create().get();
        inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        if (packageName != null) {
            info.packageName = packageName;
        }
        ime.onCreateInputMethodInterface().startInput(connection, info);
        ime.onStartInputView(info, false);
        layout();
    }

    /**
     * The file provider the keyboard and the app share files through keeps the folders of the first app
     * it served, and each test's app has folders of its own: it forgets them.
     */
    public static void forgetFileProviderFolders() {
        try {
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The keyboard bound to a chat app's editor that takes images; received() is what it took last. */
    public static ImeWithEditor imageChat() {
        EditText editor = new EditText(RuntimeEnvironment.getApplication());
        ContentInfo[] received = new ContentInfo[1];
        editor.setOnReceiveContentListener(new String[]{"image/*"}, (view, payload) -> {
            received[0] = payload;
            return null;
        });
        ImeWithEditor k = new ImeWithEditor(editor, "com.example.chat");
        k.taken = received;
        return k;
    }

    private ContentInfo[] taken;

    public ContentInfo received() {
        return taken == null ? null : taken[0];
    }

    /** The first view of the given class in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText textEditor(String text) {
        EditText editor = new EditText(RuntimeEnvironment.getApplication());
        editor.setText(text);
        editor.setSelection(text.length());
        return editor;
    }

    public void layout() {
        inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        inputView.layout(0, 0, 1080, inputView.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
    }

    /** The system hands the keyboard's window its token and shows it, as when an editor is tapped. */
    public void showWindow() {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, new android.os.Binder()));
        ime.showWindow(true);
        layout();
    }

    /** A finger taps the key of the given code on the keyboard. */
    public void tapKey(int code) {
        com.lorrelix.keyboard.KeyboardView view = ime.getKeyboardView();
        for (com.lorrelix.keyboard.KeyboardLayout2.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = key.left + key.width / 2f + view.getPaddingLeft();
                float y = key.top + key.height / 2f + view.getPaddingTop();
                long now = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
                    view.onTouchEvent(event);
                    event.recycle();
                }
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no key " + code + " on " + ime.getKeyboardName());
    }

    /** Switches to the English keys (the language key) and types the letters on them. */
    public void typeEnglish(String letters) {
        if (!"english".equals(ime.getKeyboardName())) {
            tapKey(-70);
        }
        for (char c : letters.toCharArray()) {
            tapKey(c == ' ' ? -7 : c);
        }
    }

    public String text() {
        return editor.getText().toString();
    }

    /** A finger taps the middle of the shown word (a button's word lies over the button; a scrolled strip's words where they show), through the root view. */
    public static void tapWord(View root, CharSequence word) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View target : found) {
            if (target.getWidth() > 0 && target.getHeight() > 0) {
                float x = target.getWidth() / 2f;
                float y = target.getHeight() / 2f;
                for (View v = target; v != root; v = (View) v.getParent()) {
                    x += v.getLeft() - ((View) v.getParent()).getScrollX();
                    y += v.getTop() - ((View) v.getParent()).getScrollY();
                }
                tap(root, x, y);
                return;
            }
        }
        throw new AssertionError("no shown word " + word);
    }

    /** A finger down and up at one point of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }
}
