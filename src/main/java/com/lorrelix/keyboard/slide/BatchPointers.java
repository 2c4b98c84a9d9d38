package com.lorrelix.keyboard.slide;

import java.util.Arrays;

/** The points of one slide, in order: x, y and time of each. */
public class BatchPointers {
    private int[] xs = new int[64];
    private int[] ys = new int[64];
    private long[] times = new long[64];
    private int size;

    public void add(int x, int y, long time) {
        if (size == xs.length) {
            xs = Arrays.copyOf(xs, size * 2);
            ys = Arrays.copyOf(ys, size * 2);
            times = Arrays.copyOf(times, size * 2);
        }
        xs[size] = x;
        ys[size] = y;
        times[size] = time;
        size++;
    }

    public void reset() {
        size = 0;
    }

    public int size() {
        return size;
    }

    public int getX(int i) {
        return xs[i];
    }

    public int getY(int i) {
        return ys[i];
    }

    public long getTime(int i) {
        return times[i];
    }
}
