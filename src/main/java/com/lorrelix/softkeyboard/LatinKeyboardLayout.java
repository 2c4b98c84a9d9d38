package com.lorrelix.softkeyboard;

public class LatinKeyboardLayout {
}
