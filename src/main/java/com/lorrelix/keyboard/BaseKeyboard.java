package com.lorrelix.keyboard;

public class BaseKeyboard {
}
