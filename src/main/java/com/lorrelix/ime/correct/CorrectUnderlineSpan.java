package com.lorrelix.ime.correct;

public class CorrectUnderlineSpan {
}
