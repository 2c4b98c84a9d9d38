// Stand-in for ML Kit digital ink recognition (not served): one recognised text.
package com.google.mlkit.vision.digitalink.common;

public class RecognitionCandidate {

    private final String text;

    public RecognitionCandidate(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
