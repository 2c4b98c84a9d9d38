package com.lorrelix.ime.statistics;

import com.lorrelix.keyboard.slide.BatchPointers;

/** Counts the slides committed and their points since the last daily report. */
public class SlideReporter {
    private static final SlideReporter INSTANCE = new SlideReporter();
    private int slides;
    private long points;

    public static SlideReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void updatePointers(BatchPointers pointers) {
        slides++;
        points += pointers.size();
    }

    /** "slides,points"; the counts restart. */
    public synchronized String takeReport() {
        String report = slides + "," + points;
        slides = 0;
        points = 0;
        return report;
    }
}
