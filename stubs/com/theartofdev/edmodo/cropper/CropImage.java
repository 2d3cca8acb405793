// Stand-in for Android Image Cropper's CropImage (not served here), written from SetImages' calls: it asks the phone
// for an image, and CropImageActivity crops it. Dragging a crop frame by hand is not rebuilt, so the guidelines and
// the crop shape (which only draw the frame) change nothing.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 201;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = Activity.RESULT_FIRST_USER;
    static final String EXTRA_FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_SAMPLE_SIZE = "sampleSize";

    public static void startPickImageActivity(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(pick, PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    /**
     * The library also returns the camera capture file's URI when data is null or comes from the
     * camera. This stub reads only data.getData(), so a null intent throws NullPointerException.
     */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data.getData();
    }

    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            context.getContentResolver().openInputStream(uri).close();
            return false;
        } catch (SecurityException e) {
            return true;
        } catch (Exception e) {
            return false; // not a matter of permission: the crop reports it
        }
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR),
                data.getIntExtra(EXTRA_SAMPLE_SIZE, 1));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        ActivityBuilder(Uri source) {
            intent.setData(source);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;
        private final int sampleSize;

        ActivityResult(Uri uri, Exception error, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }
}
