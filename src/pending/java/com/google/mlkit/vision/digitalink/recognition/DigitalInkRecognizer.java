package com.google.mlkit.vision.digitalink.recognition;

import androidx.annotation.n0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.digitalink.common.b_2;

import java.io.Closeable;

/**
 * API to identify text written on a digital surface.
 */
public interface DigitalInkRecognizer extends Closeable, LifecycleObserver {

  /**
   * Identifies the ink's content.
   *
   * <p>Add a listener on the returned {@link Task} to handle success and failure of the ink
   * identification.
   */
  @n0_2
  public abstract Task<b_2> recognize(@n0_2 g_2 ink);

  /**
   * Identifies the ink's content with the given recognition options.
   *
   * <p>Add a listener on the returned {@link Task} to handle success and failure of the ink
   * identification.
   */
  @n0_2
  public abstract Task<b_2> recognize(
      @n0_2 g_2 ink, @n0_2 h_2 recognitionOptions);

  /** {@inheritDoc} */
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void close();
}
