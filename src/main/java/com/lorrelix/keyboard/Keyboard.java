package com.lorrelix.keyboard;

public class Keyboard {
}
