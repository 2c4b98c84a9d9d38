package com.lorrelix.ime.t9;

public class T9Settings {
}
