// Stand-in for Android Image Cropper's CropImageView (not served here): only the option values that SetImages names.
package com.theartofdev.edmodo.cropper;

/**
 * Not a View here, unlike the library's FrameLayout subclass.
 */
public class CropImageView {

    public enum Guidelines {OFF, ON_TOUCH, ON}

    public enum CropShape {RECTANGLE, OVAL}
}
