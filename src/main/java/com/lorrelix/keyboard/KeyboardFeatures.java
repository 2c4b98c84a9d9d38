package com.lorrelix.keyboard;

public class KeyboardFeatures {
}
