// Stand-in for Android Image Cropper's crop activity (not served here): it reads the source image, cuts out the
// centred square when a fixed aspect ratio is asked, and returns it as a PNG in the app's cache folder.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            Uri source = getIntent().getData();
            InputStream in = getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                        (bitmap.getHeight() - size) / 2, size, size);
            }
            File cropped = new File(getCacheDir(), "cropped.png");
            FileOutputStream out = new FileOutputStream(cropped);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            result.setData(Uri.fromFile(cropped));
            result.putExtra(CropImage.EXTRA_SAMPLE_SIZE, 1);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
