package com.lorrelix.keyboard.slide;

/**
 * The key codes one slide passed over, with the batch type the engine gets them as
 * (0 pending update, 1 update with nothing pending, 2 final word, 3 commit) and the engine flags.
 */
public class SlideResult {
    public int[] codes;
    public int batchType;
    public int flags;

    public SlideResult(int[] codes, int batchType) {
        this.codes = codes;
        this.batchType = batchType;
    }
}
