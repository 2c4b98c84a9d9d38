// Stand-in for ML Kit's native digital ink recognizer (the JNI library and its models can't be
// had): it loads nothing and recognises no text, so every recognition ends with no candidates.
// Members keep the one-letter names the project's DigitalInkRecognizerImpl calls.
package com.google.mlkit.vision.digitalink.recognition.internal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions;
import com.google.mlkit.vision.digitalink.recognition.Ink;
import com.google.mlkit.vision.digitalink.recognition.RecognitionContext;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class DigitalInkRecognizerJni {

    /** Loads the model (nothing to load here). */
    public void d() {
    }

    /** Recognises the ink: no model, so no candidates. */
    public RecognitionResult j(Ink ink, RecognitionContext context, DigitalInkRecognizerOptions options) {
        return new RecognitionResult(Collections.emptyList());
    }

    /** Runs a recognition on the executor. */
    public <T> Task<T> a(Executor executor, Callable<T> callable, CancellationToken token) {
        return Tasks.call(executor, callable);
    }

    /** Releases the model. */
    public void f(Executor executor) {
    }
}
