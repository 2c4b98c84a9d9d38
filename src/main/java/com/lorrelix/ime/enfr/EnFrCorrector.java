package com.lorrelix.ime.enfr;

public class EnFrCorrector {
}
