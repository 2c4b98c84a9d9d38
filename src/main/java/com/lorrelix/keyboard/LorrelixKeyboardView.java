package com.lorrelix.keyboard;

public class LorrelixKeyboardView {
}
