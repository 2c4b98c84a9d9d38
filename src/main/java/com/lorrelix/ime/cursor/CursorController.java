package com.lorrelix.ime.cursor;

public interface CursorController {
}
