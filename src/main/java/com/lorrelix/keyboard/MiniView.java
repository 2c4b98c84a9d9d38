package com.lorrelix.keyboard;

public class MiniView {
}
