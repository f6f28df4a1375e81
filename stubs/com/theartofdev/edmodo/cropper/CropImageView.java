/*
 * Stand-in for the Android Image Cropper library's CropImageView (see CropImage): only the
 * options that CropImage's builder takes.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum ScaleType {
        FIT_CENTER
    }
}
