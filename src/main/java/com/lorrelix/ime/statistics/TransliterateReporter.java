package com.lorrelix.ime.statistics;

public class TransliterateReporter {
}
