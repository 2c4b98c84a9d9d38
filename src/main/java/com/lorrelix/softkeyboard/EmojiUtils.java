package com.lorrelix.softkeyboard;

public class EmojiUtils {
}
