package com.lorrelix.ime.cursor;

public class WebAddressChecker {
}
