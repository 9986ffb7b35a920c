// Stand-in for android-image-picker's ImagePicker (JitPack only): ImagePicker.INSTANCE.getImages(Intent) reads the images
// that ImagePickerActivity returned.
package com.esafirm.imagepicker.features;

import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

public class ImagePicker {
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    public static final ImagePicker INSTANCE = new ImagePicker();

    /** The picked images in a result Intent, or null when there are none. */
    public List<Image> getImages(Intent data) {
        return data == null ? null : data.getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES);
    }
}
