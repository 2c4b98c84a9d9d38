package com.lorrelix.softkeyboard;

public class KeyboardContainer {
}
