package com.lorrelix.ime;

public class LorrelixSoftKeyboard {
}
