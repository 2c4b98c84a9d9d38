package com.lorrelix;

/** A screen's presenter: started with its screen and destroyed with it. */
public interface BasePresenter {

    default void start() {
    }

    default void subscribe() {
    }

    void destroy();
}
