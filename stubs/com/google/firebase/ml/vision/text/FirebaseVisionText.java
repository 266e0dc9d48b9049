// Stands in for Firebase ML Vision's FirebaseVisionText, which is no longer served: the text a
// recogniser read from an image. Only getText, which util/MlVisionHelper calls.
package com.google.firebase.ml.vision.text;

public class FirebaseVisionText {
    private final String text;

    public FirebaseVisionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
