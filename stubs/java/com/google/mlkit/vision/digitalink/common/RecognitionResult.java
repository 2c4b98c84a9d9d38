// Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition is not
// served): the result of a recognition, its candidates in order of likelihood.
package com.google.mlkit.vision.digitalink.common;

import java.util.Collections;
import java.util.List;

public class RecognitionResult {

    private final List<RecognitionCandidate> candidates;

    public RecognitionResult(List<RecognitionCandidate> candidates) {
        this.candidates = Collections.unmodifiableList(candidates);
    }

    public List<RecognitionCandidate> getCandidates() {
        return candidates;
    }
}
