package com.lorrelix.ime;

public class FloatViewUtils {
}
