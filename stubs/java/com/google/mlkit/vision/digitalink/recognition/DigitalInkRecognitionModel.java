// Stand-in for ML Kit digital ink recognition (not served): a handwriting model, named by its
// language tag.
package com.google.mlkit.vision.digitalink.recognition;

public class DigitalInkRecognitionModel {

    private final String languageTag;

    private DigitalInkRecognitionModel(String languageTag) {
        this.languageTag = languageTag;
    }

    /** The model for a BCP 47 language tag such as "ar" or "en-US". */
    public static DigitalInkRecognitionModel fromLanguageTag(String languageTag) {
        return new DigitalInkRecognitionModel(languageTag);
    }

    public String getLanguageTag() {
        return languageTag;
    }
}
