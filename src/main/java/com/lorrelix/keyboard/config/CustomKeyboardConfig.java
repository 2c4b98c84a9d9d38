package com.lorrelix.keyboard.config;

public class CustomKeyboardConfig {
}
