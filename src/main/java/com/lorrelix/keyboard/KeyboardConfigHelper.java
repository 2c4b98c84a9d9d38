package com.lorrelix.keyboard;

public class KeyboardConfigHelper {
}
