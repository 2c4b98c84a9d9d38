package com.lorrelix.ime.cursor;

public class InputTypes {
}
