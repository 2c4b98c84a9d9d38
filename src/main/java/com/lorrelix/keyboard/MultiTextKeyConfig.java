package com.lorrelix.keyboard;

public class MultiTextKeyConfig {
}
