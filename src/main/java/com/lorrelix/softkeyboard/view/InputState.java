package com.lorrelix.softkeyboard.view;

public class InputState {
}
