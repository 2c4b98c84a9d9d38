package com.lorrelix.keyboard.slide;

import java.util.ArrayList;
import java.util.List;

/**
 * The key codes one slide passed over, with the batch type the engine gets them as
 * (0 pending update, 1 update with nothing pending, 2 final word, 3 commit) and the sub keys the
 * engine gets with them.
 */
public class SlideResult {
    public int[] codes;
    public int batchType;
    public List<Character> flags = new ArrayList<>();

    public SlideResult(int[] codes, int batchType) {
        this.codes = codes;
        this.batchType = batchType;
    }
}
