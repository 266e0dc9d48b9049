// Stands in for Firebase ML Vision's FirebaseVision entry point, which is no longer served. Only
// what util/MlVisionHelper calls: getInstance() and the cloud text recogniser, which here reads
// the text with Debian's tesseract command line instead of a cloud service.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private final FirebaseVisionTextRecognizer cloudTextRecognizer = new FirebaseVisionTextRecognizer();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getCloudTextRecognizer() {
        return cloudTextRecognizer;
    }
}
