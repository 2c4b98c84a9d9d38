package com.lorrelix.ime.cursor;

public class CursorSession {
}
