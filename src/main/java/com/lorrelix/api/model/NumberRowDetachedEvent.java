package com.lorrelix.api.model;

/** Posted when the number row panel leaves the keyboard, so the keyboard settings screen shows the row's state again. */
public class NumberRowDetachedEvent {
}
