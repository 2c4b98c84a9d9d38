package com.lorrelix.baselibrary;

public class SoftKeyboardContext {
}
