// Stands in for Firebase ML Vision's cloud text recogniser, which is no longer served. It writes
// the image to a PNG file and reads it with Debian's tesseract command line (tesseract-ocr with
// tesseract-ocr-eng: `tesseract in.png stdout`), off the calling thread, and completes the
// returned gms Task with the recognised text, or fails it with tesseract's error.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseVisionTextRecognizer {
    private static final String TESSERACT = "tesseract";

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        TaskCompletionSource<FirebaseVisionText> source = new TaskCompletionSource<>();
        Bitmap bitmap = image.getBitmap();
        new Thread(() -> {
            try {
                source.setResult(new FirebaseVisionText(recognise(bitmap)));
            } catch (Exception e) {
                source.setException(e);
            }
        }, "tesseract").start();
        return source.getTask();
    }

    private static String recognise(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("The image could not be written for text recognition");
                }
            }
            ProcessBuilder command = new ProcessBuilder(TESSERACT, png.getAbsolutePath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: tesseract's own threads make one small image many times slower on a busy machine.
            command.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = command.start();
            String text = readAll(process.getInputStream());
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                throw new IOException("Text recognition failed (tesseract exit code " + exitCode + ")");
            }
            // tesseract ends each page with a form feed; the text itself is kept as read.
            return text.replace("\f", "").trim();
        } finally {
            png.delete();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }
}
