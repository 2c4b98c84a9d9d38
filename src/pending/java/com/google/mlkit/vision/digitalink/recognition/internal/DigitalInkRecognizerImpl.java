package com.google.mlkit.vision.digitalink.recognition.internal;

import androidx.annotation.j1_2;
import androidx.annotation.n0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.digitalink.common.b_2;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.recognition.f_2;
import com.google.mlkit.vision.digitalink.recognition.g_2;
import com.google.mlkit.vision.digitalink.recognition.h_2;
import com.google.mlkit.vision.digitalink.recognition.i_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link DigitalInkRecognizer} that runs recognition on a {@link DigitalInkRecognizerJni}.
 */
public class DigitalInkRecognizerImpl implements DigitalInkRecognizer {

  @j1_2
  @n0_2
  public static final h_2 defaultOptions;

    static {
        // These defaults are used by the one-argument recognize(): an empty string for b() and an
        // i_2 built from two zeros.
        h_2.a_2 builder = h_2.a();

        builder.b("");
        builder.c(new i_2(0.0F, 0.0F));
        defaultOptions = builder.a();
    }

  @j1_2
  @n0_2
  public final AtomicReference jniRef;

  private final f_2 recognitionContext;
  private final Executor executor;
  /**
   * One token source is shared by every task this instance starts.
   */
  private final CancellationTokenSource cancellationSource;

  public DigitalInkRecognizerImpl(
      @n0_2 DigitalInkRecognizerJni jni,
      @n0_2 f_2 recognitionContext,
      @n0_2 Executor executor) {
    this.jniRef = new AtomicReference(jni);
    this.recognitionContext = recognitionContext;
    this.executor = executor;
    this.cancellationSource = new CancellationTokenSource();
    jni.d();
  }

  @Override
  @n0_2
  public final Task<b_2> recognize(@n0_2 g_2 ink) {
    h_2 recognitionOptions =
        defaultOptions;
    // The reference is read once, so the callable keeps using this instance even if close() runs
    // later. After close(), checkState throws IllegalStateException.
    DigitalInkRecognizerJni jni = (DigitalInkRecognizerJni) jniRef.get();
    Preconditions.checkState(jni != null, "Recognizer has been closed");
        Callable callable =
            () -> jni.j(ink, recognitionOptions, recognitionContext);
    return jni.a(executor, callable, cancellationSource.getToken());
  }

  @Override
  @n0_2
  public final Task<b_2> recognize(
      @n0_2 g_2 ink, @n0_2 h_2 recognitionOptions) {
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
    // getAndSet(null) lets only the first close() reach jni.f(); repeated calls, such as an
    // explicit close followed by ON_DESTROY, do nothing.
    DigitalInkRecognizerJni jni =
        (DigitalInkRecognizerJni) this.jniRef.getAndSet(null);
    if (jni != null) {
        jni.f(executor);
    }
  }
}
