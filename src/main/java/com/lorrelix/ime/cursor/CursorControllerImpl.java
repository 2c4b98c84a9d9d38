package com.lorrelix.ime.cursor;

public class CursorControllerImpl {
}
