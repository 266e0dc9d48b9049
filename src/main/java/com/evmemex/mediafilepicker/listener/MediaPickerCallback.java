package com.evmemex.mediafilepicker.listener;

import com.evmemex.mediafilepicker.model.Media;

/**
 * Receives the outcome of a BottomSheetFilePicker: the picked file, or why nothing could be
 * picked, and when the copying of a picked file starts and ends.
 */
public interface MediaPickerCallback {
    void onPickedSuccess(Media media);

    void onPickedError(String error);

    void showProgressBar(boolean enable);
}
