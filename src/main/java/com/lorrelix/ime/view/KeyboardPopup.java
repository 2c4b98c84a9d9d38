package com.lorrelix.ime.view;

public class KeyboardPopup {
}
