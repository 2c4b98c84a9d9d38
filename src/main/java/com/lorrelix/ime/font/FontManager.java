package com.lorrelix.ime.font;

public class FontManager {
}
