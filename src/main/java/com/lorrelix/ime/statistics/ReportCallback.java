package com.lorrelix.ime.statistics;

/** Told when the daily report found news for the user (a feedback reply), so the red dot shows. */
public interface ReportCallback {
    void a();
}
