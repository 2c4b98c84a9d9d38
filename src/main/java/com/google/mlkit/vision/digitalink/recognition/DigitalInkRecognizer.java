package com.google.mlkit.vision.digitalink.recognition;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;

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
  @NonNull
  public abstract Task<RecognitionResult> recognize(@NonNull Ink ink);

  /**
   * Identifies the ink's content with the given recognition options.
   *
   * <p>Add a listener on the returned {@link Task} to handle success and failure of the ink
   * identification.
   */
  @NonNull
  public abstract Task<RecognitionResult> recognize(
      @NonNull Ink ink, @NonNull RecognitionContext recognitionOptions);

  /** {@inheritDoc} */
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void close();
}
