/*
 * Robolectric tests of the wallpaper gallery and the per-key photo picker. The gallery tests move
 * the pager, press select or cancel, and read posImg from MyPref. The photo tests play the image
 * picker and the crop activity through the activity's shadow. They then check the cropped file,
 * the key's image, the saved threeImg string and how LockerMain's keypad draws it. State passes
 * between screens only through the app's preferences and files.
 */
package com.example.mamoon.photokeypadlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class GalleryAndPhotosTest extends Phone {

    /**
     * Builds the gallery through create, start and resume, then runs whatever is queued on the
     * main looper, so the pager is filled before a test reads it.
     */
    static AppGallery gallery() {
        AppGallery gallery = Robolectric.buildActivity(AppGallery.class).setup().get();
        ShadowLooper.idleMainLooper();
        return gallery;
    }

    @Test
    public void selectSavesTheShownWallpaper() {
        AppGallery gallery = gallery();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(20, pager.getAdapter().getCount());
        pager.setCurrentItem(6);
        // instantiateItem gives back the page view for index 6, and that page must show wal7, so
        // the index and the drawable number differ by one.
        ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 6);
        assertEquals(R.drawable.wal7, shadowOf(page.getDrawable()).getCreatedFromResId());
        // Select stores the current pager index, 6, under posImg and closes the gallery.
        gallery.findViewById(R.id.select).performClick();
        assertEquals(6, myPref().getInt("posImg", -1));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cancelClosesWithoutSaving() {
        AppGallery gallery = gallery();
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(3);
        gallery.findViewById(R.id.cancel).performClick();
        // Cancel must leave no posImg at all, not even the index 3 that the pager was moved to.
        assertFalse(myPref().contains("posImg"));
        assertTrue(gallery.isFinishing());
    }

    /** Taps key three, plays the image picker returning this file, then the crop activity, and hands its result back. */
    static SetImages pickAndCrop(File picked) {
        SetImages setImages = Robolectric.buildActivity(SetImages.class).setup().get();
        setImages.findViewById(R.id.btn_three_password).performClick();
        ShadowActivity phone = shadowOf(setImages);
        // Each getNextStartedActivityForResult call takes the next request from the queue, so the
        // picker request must be read before the crop request.
        ShadowActivity.IntentForResult pick = phone.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        phone.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = phone.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // Only create runs on the crop activity, with the very intent the app sent; its result
        // code and data are then fed back to the app as its answer.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get());
        phone.receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        return setImages;
    }

    @Test
    public void tappedKeyGetsTheCroppedPhotoAndTheKeypadLockShowsIt() throws Exception {
        File picked = new File(app().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 400 by 300 PNG written to the app's files dir serves as the picked photo.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SetImages setImages = pickAndCrop(picked);
        Bitmap cropped = BitmapFactory.decodeFile(new File(app().getCacheDir(), "cropped.png").getPath());
        // The crop comes back 300 by 300, a square the height of the source's shorter side, and is
        // stored in the cache dir as cropped.png.
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        ImageView key = (ImageView) setImages.findViewById(R.id.btn_three_password);
        assertEquals(300, ((BitmapDrawable) key.getDrawable()).getBitmap().getWidth());
        assertTrue(myPref().getString("threeImg", "").length() > 0);

        Robolectric.buildActivity(LockerMain.class).setup();
        // Key three, whose image was saved, no longer shows btn3_normal, while key four has no
        // saved image and keeps btn4_normal.
        assertNotEquals(R.drawable.btn3_normal, shown(overlay(), R.id.btn_three_password));
        assertEquals(R.drawable.btn4_normal, shown(overlay(), R.id.btn_four_password));
    }

    @Test
    public void pickedImageThatNeedsTheStoragePermissionIsCroppedOnceItIsGranted() {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Any read of this content Uri throws SecurityException, as a provider does for an app
        // that lacks storage permission.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            throw new SecurityException("no storage permission");
        });
        SetImages setImages = Robolectric.buildActivity(SetImages.class).setup().get();
        setImages.findViewById(R.id.btn_three_password).performClick();
        ShadowActivity phone = shadowOf(setImages);
        phone.receiveResult(phone.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The failed read leads only to a permission request with code 0, and no crop starts until
        // an answer arrives.
        assertEquals(0, phone.getNextStartedActivityForResult().requestCode); // the phone's permission dialog
        assertNull(phone.getNextStartedActivityForResult());
        String[] asked = phone.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);

        shadowOf(app()).grantPermissions(asked);
        // The grant is answered with the same code 0, after which the crop must start on the Uri
        // that was first picked.
        setImages.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult crop = phone.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
    }

    @Test
    public void failedCropSaysSoAndSavesNothing() {
        // gone.png is never written, so cropping the missing file fails.
        pickAndCrop(new File(app().getFilesDir(), "gone.png"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        assertFalse(myPref().contains("threeImg"));
    }
}
