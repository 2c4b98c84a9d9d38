package com.lorrelix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The README's start command: {@code mvn -B test -Dtest=AppStart}. Starts the app from its
 * manifest (the Application, then the launcher with each tab), with the app's API served by the
 * replacement server (stubs/java/stubserver) on loopback, and writes what each screen shows to
 * target/start/: a PNG screenshot and a text dump of its views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final File OUT = new File("target/start");

    @Test
    public void start() throws IOException {
        stubserver.ApiServer.startForApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 0; tab < 3; tab++) {
            main.selectTab(tab);
            ShadowLooper.idleMainLooper();
            show(main, "main_tab_" + tab);
        }
    }

    static void show(Activity activity, String name) throws IOException {
        OUT.mkdirs();
        View root = activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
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
