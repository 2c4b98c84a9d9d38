package com.lorrelix.keyboard;

public class KeyboardLayout {
}
