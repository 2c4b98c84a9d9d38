/*
 * Runs ink recognition through a DigitalInkRecognizerJni kept in an AtomicReference until close()
 * clears it. Each recognize overload reads that reference, fails if it is null, and wraps a call
 * to jni.j in a Callable that jni.a runs on the executor with a token from this instance's
 * cancellation source. The one-argument overload uses the shared defaultOptions. close() swaps the
 * reference to null, so recognize fails with IllegalStateException on every later call.
 */
package com.google.mlkit.vision.digitalink.recognition.internal;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.recognition.Ink;
import com.google.mlkit.vision.digitalink.recognition.RecognitionContext;
import com.google.mlkit.vision.digitalink.recognition.WritingArea;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link DigitalInkRecognizer} that runs recognition on a {@link DigitalInkRecognizerJni}.
 */
public class DigitalInkRecognizerImpl implements DigitalInkRecognizer {

  /**
   * Built once in the static block and shared by every instance, so it must not be changed per
   * recognizer.
   */
  @VisibleForTesting
  @NonNull
  public static final RecognitionContext defaultOptions;

    static {
        // These defaults are used by the one-argument recognize(): an empty pre-context and a
        // WritingArea built from two zeros.
        RecognitionContext.Builder builder = RecognitionContext.builder();

        builder.setPreContext("");
        builder.setWritingArea(new WritingArea(0.0F, 0.0F));
        defaultOptions = builder.build();
    }

  /**
   * Raw AtomicReference, so each read needs a cast; null here is the only marker that the
   * recognizer is closed.
   */
  @VisibleForTesting
  @NonNull
  public final AtomicReference jniRef;

  /**
   * Despite its name, this holds the recognizer options from the constructor and is passed as the
   * third argument to jni.j, next to the per-call RecognitionContext.
   */
  private final DigitalInkRecognizerOptions recognitionContext;
  private final Executor executor;
  /**
   * One source per instance; every task submitted through jni.a gets a token from it.
   */
  private final CancellationTokenSource cancellationSource;

  public DigitalInkRecognizerImpl(
      @NonNull DigitalInkRecognizerJni jni,
      @NonNull DigitalInkRecognizerOptions recognitionContext,
      @NonNull Executor executor) {
    this.jniRef = new AtomicReference(jni);
    this.recognitionContext = recognitionContext;
    this.executor = executor;
    this.cancellationSource = new CancellationTokenSource();
    // Called once, before this constructor returns, so it runs before any recognize call.
    jni.d();
  }

  @Override
  @NonNull
  public final Task<RecognitionResult> recognize(@NonNull Ink ink) {
    RecognitionContext recognitionOptions =
        defaultOptions;
    // Reading the reference once into a local means the lambda keeps this exact object even if
    // close() runs after this point.
    DigitalInkRecognizerJni jni = (DigitalInkRecognizerJni) jniRef.get();
    // Throws IllegalStateException with this message once close() has set the reference to null.
    Preconditions.checkState(jni != null, "Recognizer has been closed");
        Callable callable =
            () -> jni.j(ink, recognitionOptions, recognitionContext);
    return jni.a(executor, callable, cancellationSource.getToken());
  }

  @Override
  @NonNull
  public final Task<RecognitionResult> recognize(
      @NonNull Ink ink, @NonNull RecognitionContext recognitionOptions) {
    DigitalInkRecognizerJni jni = (DigitalInkRecognizerJni) jniRef.get();
    Preconditions.checkState(jni != null, "Recognizer has been closed");
        Callable callable =
            () -> jni.j(ink, recognitionOptions, recognitionContext);
    return jni.a(executor, callable, cancellationSource.getToken());
  }

  /** {@inheritDoc} */
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void close() {
    // getAndSet is atomic, so if two close() calls race only one sees the non-null object and f
    // runs once; later calls find null and do nothing.
    DigitalInkRecognizerJni jni =
        (DigitalInkRecognizerJni) this.jniRef.getAndSet(null);
    if (jni != null) {
        jni.f(executor);
    }
  }
}
