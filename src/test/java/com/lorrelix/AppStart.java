package com.lorrelix;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The README's start command: {@code mvn -B test -Dtest=AppStart}. Starts the app from its
 * manifest (the Application, then the launcher and the main screen it opens, with each tab), with the app's API served by the
 * replacement server (stubs/java/stubserver) on loopback, then the keyboard service from the
 * manifest in an editor, types a word on it, and writes what each screen shows to target/start/: a
 * PNG screenshot and a text dump of its views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        stubserver.ApiServer.startForApp();
        // The manifest's launcher: with no splash ad cached yet it opens MainActivity at once.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BaseApp.appContext.getPackageName());
        String launcher = BaseApp.appContext.getPackageManager().resolveActivity(home, 0).activityInfo.name;
        Activity first = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), home).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(first).getNextStartedActivity()).setup().get();
        for (int tab = 0; tab < 3; tab++) {
            main.selectTab(tab);
            ShadowLooper.idleMainLooper();
            show(main, "main_tab_" + tab);
        }
        keyboard();
    }

    /** The input method the manifest declares, shown in an editor and typed on by touch. */
    private static void keyboard() throws IOException {
        Intent intent = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(BaseApp.appContext.getPackageName());
        String name = BaseApp.appContext.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        SoftKeyboard ime;
        try {
            ime = (SoftKeyboard) Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        EditText editor = new EditText(BaseApp.appContext);
        EditorInfo info = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        layout(input, 1080, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        KeyboardView view = ime.getKeyboardView();
        for (char letter : "\u0633\u0644\u0627\u0645".toCharArray()) {
            for (KeyboardLayout2.Key key : view.getKeyboard().getKeys()) {
                if (key.codes[0] == letter) {
                    int x = key.left + key.width / 2 + view.getPaddingLeft();
                    int y = key.top + key.height / 2 + view.getPaddingTop();
                    long now = SystemClock.uptimeMillis();
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
                        view.onTouchEvent(event);
                        event.recycle();
                    }
                    ShadowLooper.idleMainLooper();
                    break;
                }
            }
        }
        System.out.println("AppStart: keyboard " + ime.getKeyboardName() + ", the editor holds \"" + editor.getText() + "\"");
        save(input, input.getMeasuredWidth(), input.getMeasuredHeight(), "keyboard");
    }

    private static void layout(View root, int width, int heightSpec) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        root.layout(0, 0, width, root.getMeasuredHeight());
    }

    static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        layout(root, 1080, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        save(root, 1080, 1920, name);
    }

    private static void save(View root, int width, int height, String name) throws IOException {
        OUT.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter(new File(OUT, name + ".txt"), "UTF-8")) {
            dump(root, "", text);
        }
        System.out.println("AppStart: " + name + " -> " + new File(OUT, name + ".png"));
    }

    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
