package com.lorrelix;

/** A screen driven by a presenter of type P. */
public interface BaseView<P> {
}
