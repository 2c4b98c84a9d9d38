package com.lorrelix.ime.enfr;

public class EnFrManager {
}
