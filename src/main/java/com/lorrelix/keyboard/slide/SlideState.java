package com.lorrelix.keyboard.slide;

import com.lorrelix.keyboard.KeyDetector;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/** The state of the slide (gesture) input in progress. */
public final class SlideState {
    /** True from the keyboard being shown until the slide ends. */
    public static boolean isSliding;
    /** True while the engine is fed a slide. */
    public static boolean sliding;
    /** True while a slide's candidates are shown. */
    public static boolean active;
    public static boolean hasPendingInput;
    /** 1 when the last update's result is still to be committed. */
    public static int resultState;
    private static SlideResult lastResult;

    /** Tells which key codes the engine takes. */
    public interface CodeFilter {
        boolean accept(int code);
    }

    private SlideState() {
    }

    public static void reset() {
        sliding = false;
        active = false;
        hasPendingInput = false;
        resultState = 0;
        lastResult = null;
    }

    public static SlideResult getLastResult() {
        return lastResult;
    }

    public static char toInputChar(int code) {
        return (char) code;
    }

    /**
     * The codes of the keys along the slide's path, each key once per visit, that the filter
     * accepts. An update returns one pending result; a commit returns the final one.
     */
    public static List<SlideResult> getSlideResults(KeyDetector detector, BatchPointers pointers, boolean commit, CodeFilter filter) {
        List<SlideResult> results = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        int lastIndex = KeyboardView.NOT_A_KEY;
        for (int i = 0; i < pointers.size(); i++) {
            int index = detector.getKeyIndexAndNearbyCodes(pointers.getX(i), pointers.getY(i), null);
            if (index == lastIndex || index == KeyboardView.NOT_A_KEY) {
                continue;
            }
            lastIndex = index;
            KeyboardLayout2.Key key = detector.getKeys()[index];
            int code = key.getCode();
            if (filter.accept(code)) {
                codes.add(code);
            }
        }
        if (codes.isEmpty()) {
            return results;
        }
        int[] array = new int[codes.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = codes.get(i);
        }
        SlideResult result = new SlideResult(array, commit ? 2 : 0);
        sliding = !commit;
        active = true;
        resultState = commit ? 0 : 1;
        lastResult = result;
        results.add(result);
        return results;
    }
}
