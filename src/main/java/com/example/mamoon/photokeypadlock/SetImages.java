/*
 * Lets the user give each of the ten digit buttons of a keypad its own photo and keeps those
 * photos across launches. init reads each digit's Base64-encoded PNG from the private preferences
 * file "MyPref" and shows it, or shows a plus drawable when none is stored. A tap records the
 * digit in the static imgposition and opens the cropper library's image picker. onActivityResult
 * then sends the picked URI to an oval cropper. When the library reports that the storage
 * permission is needed, it asks for it first, and onRequestPermissionsResult resumes the crop once
 * it is granted. FitImageView stamps the digit's circle drawable on the scaled crop, shows the
 * result on the button and writes it back under the same key, while interstitial ads are loaded on
 * creation and shown after a two-second delay.
 */
package com.example.mamoon.photokeypadlock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Activity that acts as the click listener for all ten digit buttons, so onClick tells them apart
 * only by view id.
 */
public class SetImages extends Activity implements View.OnClickListener  {
	/**
	 * Image views for the keypad digits, bound in init; each shows either the stored composite
	 * photo or the plus drawable.
	 */
	ImageView one_btn, two_btn, three_btn, four_btn, five_btn, six_btn, seven_btn, eight_btn, nine_btn, clear_btn,zero_btn;
	/**
	 * Preferences file holding the stored images; the single editor made from it in init is reused
	 * for every write in FitImageView.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Digit (0 to 9) whose button is being edited. onClick sets it and only FitImageView reads it,
	 * after the picker and cropper activities have returned, so it must stay set across that whole
	 * round trip. Being static, it belongs to the class rather than to one instance of the
	 * activity.
	 */
	static int imgposition;
	/**
	 * Base64 strings read once in init; an empty string means no photo has been saved yet for that
	 * digit.
	 */
	String one ,two, three, four, five, six, seven, eight, nine, zero;
	String selectedImagePath;
	protected static final int CAMERA_REQUEST = 0; 
	protected static final int GALLERY_PICTURE = 1; 
	/**
	 * The picked image URI waits here while the storage permission request is pending, so that
	 * onRequestPermissionsResult can start the crop on it.
	 */
	private Uri picUri;
	final int PIC_CROP = 2;
	/**
	 * Replaced by a new object on every ads() call; displayInterstitial only checks and shows the
	 * one currently held.
	 */
	InterstitialAd interstitial;
	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Created along with the activity on the main thread, so its runnables run on the main looper;
	 * onDestroy clears it.
	 */
	Handler h = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_images);
        // The full-screen flag hides the status bar for this screen once the content view is in
        // place.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
     // Create ad request.
        ads();
        // After two seconds, shows the interstitial if it has finished loading, then starts
        // loading a new one. If the first load is still in progress, the show is simply skipped.
        h.postDelayed(new Runnable() {
            public void run() {
            	displayInterstitial();
                ads();
            }
        }, 2000);
		// init binds the button fields, so it must run before the listeners below are attached;
		// otherwise those calls would hit null fields.
		init();
		one_btn.setOnClickListener(this);
        two_btn.setOnClickListener(this);
        three_btn.setOnClickListener(this);
        four_btn.setOnClickListener(this);
        five_btn.setOnClickListener(this);
        six_btn.setOnClickListener(this);
        seven_btn.setOnClickListener(this);
        eight_btn.setOnClickListener(this);
        nine_btn.setOnClickListener(this);
        zero_btn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message, so the delayed ad runnable
		// cannot fire after the activity is gone.
		h.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Opens the preferences, binds the views and paints each digit button from its stored image;
	 * called once from onCreate, before any click can arrive.
	 */
	private void init() {

		prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		editor = prefs.edit();
		zero_btn = (ImageView) findViewById(R.id.btn_zero_password);
		one_btn = (ImageView) findViewById(R.id.btn_one_password);
		two_btn = (ImageView) findViewById(R.id.btn_two_password);
		three_btn = (ImageView) findViewById(R.id.btn_three_password);
		four_btn = (ImageView) findViewById(R.id.btn_four_password);
		five_btn = (ImageView) findViewById(R.id.btn_five_password);
		six_btn = (ImageView) findViewById(R.id.btn_six_password);
		seven_btn = (ImageView) findViewById(R.id.btn_seven_password);
		eight_btn = (ImageView) findViewById(R.id.btn_eight_password);
		nine_btn = (ImageView) findViewById(R.id.btn_nine_password);
		// Keys are the digit's word plus "Img", the same keys FitImageView writes; a key that was
		// never written yields the empty default.
		one = prefs.getString("oneImg", "");
		two = prefs.getString("twoImg", "");
		 three = prefs.getString("threeImg", "");
		four = prefs.getString("fourImg", "");
		 five = prefs.getString("fiveImg", "");
		 six = prefs.getString("sixImg", "");
		 seven = prefs.getString("sevenImg", "");
		 eight = prefs.getString("eightImg", "");
		 nine = prefs.getString("nineImg", "");
		 zero = prefs.getString("zeroImg", "");
		// Empty means nothing has been saved yet, so the button shows the plus drawable as a
		// prompt to add a photo.
		if(one.equals(""))
		{
			one_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			// Decoding with Base64.DEFAULT matches the flag FitImageView uses when encoding.
			// decodeByteArray returns null for bytes that are not a decodable image, and the
			// button would then get no image.
			byte[] decodedBytes = Base64.decode(one, Base64.DEFAULT);
			 Bitmap bitmapImgOne = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			one_btn.setImageBitmap(bitmapImgOne);
		}
		// Each remaining digit repeats the same empty-or-decode choice with its own key and
		// button.
		if(two.equals(""))
		{
			two_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(two, Base64.DEFAULT);
			Bitmap bitmapImgTwo = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			two_btn.setImageBitmap(bitmapImgTwo);
		}
		if(three.equals(""))
		{
			three_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(three, Base64.DEFAULT);
			Bitmap bitmapImgthree = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			three_btn.setImageBitmap(bitmapImgthree);
		}
		if(four.equals(""))
		{
			four_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(four, Base64.DEFAULT);
			Bitmap bitmapImgfour = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			four_btn.setImageBitmap(bitmapImgfour);
		}
		if(five.equals(""))
		{
			five_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(five, Base64.DEFAULT);
			Bitmap bitmapImgfive = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			five_btn.setImageBitmap(bitmapImgfive);
		}
		if(six.equals(""))
		{
			six_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(six, Base64.DEFAULT);
			Bitmap bitmapImgsix = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			six_btn.setImageBitmap(bitmapImgsix);
		}
		if(seven.equals(""))
		{
			seven_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(seven, Base64.DEFAULT);
			Bitmap bitmapImgseven = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			seven_btn.setImageBitmap(bitmapImgseven);
		}
		if(eight.equals(""))
		{
			eight_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(eight, Base64.DEFAULT);
			Bitmap bitmapImgeight = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			eight_btn.setImageBitmap(bitmapImgeight);
		}
		if(nine.equals(""))
		{
			nine_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(nine, Base64.DEFAULT);
			Bitmap bitmapImgnine = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			nine_btn.setImageBitmap(bitmapImgnine);
		}
		if(zero.equals(""))
		{
			zero_btn.setImageResource(R.drawable.plus);
		}
		else 
		{
			byte[] decodedBytes = Base64.decode(zero, Base64.DEFAULT);
			Bitmap bitmapImgzero = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			zero_btn.setImageBitmap(bitmapImgzero);
		}
	}

	/**
	 * Maps the tapped button to its digit and opens the picker; the chosen image only comes back
	 * later, through onActivityResult with PICK_IMAGE_CHOOSER_REQUEST_CODE.
	 */
	@Override
	public void onClick(View view){
	    switch(view.getId()){
	    case R.id.btn_one_password:
	    	imgposition = 1;
	    	 CropImage.startPickImageActivity(this);
	      break;
	    case R.id.btn_four_password:
	    	imgposition = 4;
	    	 CropImage.startPickImageActivity(this);
	    break;
	    case R.id.btn_seven_password:
	    	imgposition = 7;
	    	 CropImage.startPickImageActivity(this);
	    break;
	    case R.id.btn_two_password:
	    	// Here the picker is started before imgposition is set. This still works because the
	    	// pick result is delivered only after this method has returned.
	    	CropImage.startPickImageActivity(this);
	    	imgposition = 2;
	    	
	    break;
	    case R.id.btn_five_password:
	    	imgposition = 5;
	    	CropImage.startPickImageActivity(this);
	    break;
	    case R.id.btn_eight_password:
	    	imgposition = 8;
	    	CropImage.startPickImageActivity(this);
	    break;
	    case R.id.btn_zero_password:
	    	imgposition = 0;
	    	CropImage.startPickImageActivity(this);
	    break;
	    case R.id.btn_three_password:
	    	imgposition = 3;
	    	 CropImage.startPickImageActivity(this);

	    break;
	    case R.id.btn_six_password:
	    	imgposition = 6;
	    	 CropImage.startPickImageActivity(this);
	    break;
	    case R.id.btn_nine_password:
	    	imgposition = 9;
	    	CropImage.startPickImageActivity(this);
	    break;
	    }
	}
	
	
	 private void startDialog() {
	        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
	        myAlertDialog.setTitle("Choose Image Source");
	        myAlertDialog.setItems(new CharSequence[]{"Gallery","Camera"}, new DialogInterface.OnClickListener() {    
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                switch (which) {
	                    case 0 :
	                        Intent pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT);
	                        pictureActionIntent.setType("image/*");
	                        Intent chooser = Intent.createChooser(pictureActionIntent, "Choose a Picture");
	                        startActivityForResult(chooser, GALLERY_PICTURE);
	                        break;
	                    case 1 :
	                        try {
	                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                            startActivityForResult(intent, CAMERA_REQUEST);
	                        } 
	                        catch (ActivityNotFoundException anfe) {
	                            String errorMessage = "Whoops - your device doesn't support capturing images!";
	                            Toast toast = Toast.makeText(SetImages.this, errorMessage, Toast.LENGTH_SHORT);
	                            toast.show();
	                        }
	                      break;
	                }
	            }
	           
	        });
	    myAlertDialog.show();
	    }
	 
	
	/**
	 * The lint suppression covers requestPermissions, an Activity method that exists only from API
	 * level 23.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Two stages share this callback: the picker result starts the crop, and the crop result,
		// handled further down, produces the final bitmap.
		if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
	        // A cancelled pick, meaning any result other than RESULT_OK, is ignored and leaves the
	        // button unchanged.
	        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
	            Uri imageUri = CropImage.getPickImageResultUri(this, data);

	            // Reading the picked URI may need the storage permission
	            boolean requirePermissions = false;
	            // When reading this URI needs the storage permission, the crop is deferred: the
	            // URI is kept in picUri and the answer to the request arrives in
	            // onRequestPermissionsResult.
	            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
	                requirePermissions = true;
	                picUri = imageUri;
	                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
	            }

	            // Without the permission requirement, the crop starts at once with an oval shape,
	            // guidelines on and a locked aspect ratio.
	            if (!requirePermissions) {
	                CropImage.activity(imageUri)
	                        .setGuidelines(CropImageView.Guidelines.ON)
	                        .setFixAspectRatio(true)
	                        .setCropShape(CropImageView.CropShape.OVAL)
	                        .start(this);
	            }
	        }
	    }

	    // Second stage, after the cropper has returned. A cancelled crop matches neither branch
	    // below and changes nothing.
	    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
	        CropImage.ActivityResult result = CropImage.getActivityResult(data);
	        if (resultCode == RESULT_OK) {
	        	Bitmap bitmapimage = null;
				try {
					// Loads the cropped image the library saved, using the URI carried in its
					// result.
					bitmapimage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "Cropping failed: " + e, Toast.LENGTH_LONG).show();
					// Returning here keeps a null bitmap away from createScaledBitmap, and the
					// button keeps its old image.
					return;
				}
	        	// Every crop is stretched to exactly 300 by 300 pixels whatever its size, with
	        	// filtering on for smoother scaling. For example, a 600 by 600 crop is halved on
	        	// each side.
	        	Bitmap resized = Bitmap.createScaledBitmap(bitmapimage,300, 300, true);
	        	// Builds the digit overlay, updates the button and saves the result for the digit
	        	// held in imgposition.
	        	FitImageView(resized);
	            Toast.makeText(this, "Cropping successful, Sample: " + result.getSampleSize(), Toast.LENGTH_LONG)
	                    .show();
	        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
	            // The library's error result carries an exception, which is shown to the user; the
	            // button keeps its previous image.
	            Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
	        }
	    }
	}

	/**
	 * The only permission request made here is the storage one from onActivityResult, so a grant
	 * resumes the crop of picUri. A denial or an empty result, as when the dialog is dismissed,
	 * drops that pick.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Crop the picked image once the storage permission that reading it needs is granted
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Uses the same crop settings as the immediate path in onActivityResult, so both
			// routes give the same oval crop.
			CropImage.activity(picUri)
					.setGuidelines(CropImageView.Guidelines.ON)
					.setFixAspectRatio(true)
					.setCropShape(CropImageView.CropShape.OVAL)
					.start(this);
		}
	}
	 
	/**
	 * Stamps the digit's circle drawable over the centre of the photo, shows the composite on the
	 * matching button and saves it as a Base64 PNG under that digit's key. Every case repeats the
	 * same steps with its own drawable, button and key. An imgposition outside 0 to 9 matches no
	 * case, so nothing is shown or saved.
	 */
	private void FitImageView(Bitmap thePic){
		switch(imgposition)
		{
		case 0:
			// decodeResource scales the drawable to the screen density, so its pixel size, and
			// with it the centring offset, can differ between devices.
			Bitmap bitmapdrawablezero = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_zero_circle);
			// A new bitmap with the photo's size and config receives both layers; thePic itself is
			// only read.
			Bitmap bmOverlayZero = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasZero = new Canvas(bmOverlayZero);
			int widthZero = thePic.getWidth();
			int heightZero = thePic.getHeight();
			// These offsets centre the overlay. With the 300 by 300 photo and, say, a 100 by 100
			// drawable, (300 - 100) * 0.5 = 100 on each axis. A drawable larger than the photo
			// gives a negative offset and is clipped at the edges.
			float centerXZero = (widthZero - bitmapdrawablezero.getWidth()) * 0.5F;
			float centerYZero = (heightZero - bitmapdrawablezero.getHeight()) * 0.5F;
			// The photo is drawn first so that the digit drawable lands on top of it.
			canvasZero.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasZero.drawBitmap(bitmapdrawablezero, centerXZero, centerYZero, null);
			// The button shows the composite rather than the plain photo, so it looks the same now
			// as after the next init decodes the stored copy.
			zero_btn.setImageBitmap(bmOverlayZero);
			ByteArrayOutputStream baosZero = new ByteArrayOutputStream();
			// PNG is lossless and ignores the quality argument, so the stored image keeps the
			// overlay exactly as drawn.
			bmOverlayZero.compress(Bitmap.CompressFormat.PNG, 100, baosZero);
			byte[] bZero = baosZero.toByteArray();
			// Base64.DEFAULT inserts line breaks into the text; init decodes with the same flag,
			// which accepts them.
			String temp0 = Base64.encodeToString(bZero, Base64.DEFAULT);
			// Overwrites any earlier photo for digit 0; commit writes to disk before returning, so
			// a restart right afterwards still finds the new image.
			editor.putString("zeroImg", temp0);
			editor.commit();
		break;
		// Digit 1: the same composition with btn_one_circle, shown on one_btn and saved under
		// oneImg.
		case 1:
			Bitmap bitmapdrawable = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_one_circle);
			Bitmap bmOverlay = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			int width = thePic.getWidth();
			int height = thePic.getHeight();
			float centerX = (width - bitmapdrawable.getWidth()) * 0.5F;
			float centerY = (height - bitmapdrawable.getHeight()) * 0.5F;
			canvas.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvas.drawBitmap(bitmapdrawable, centerX, centerY, null);
			one_btn.setImageBitmap(bmOverlay);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmOverlay.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] bOne = baos.toByteArray();
			String temp = Base64.encodeToString(bOne, Base64.DEFAULT);
			editor.putString("oneImg", temp);
			editor.commit();
		break;
		// Digit 2: btn_two_circle over the photo, saved under twoImg.
		case 2:
			Bitmap bitmapdrawableTwo = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_two_circle);
			Bitmap bmOverlayTwo = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasTwo = new Canvas(bmOverlayTwo);
			int widthTwo = thePic.getWidth();
			int heighTwo= thePic.getHeight();
			float centerXTwo = (widthTwo - bitmapdrawableTwo.getWidth()) * 0.5F;
			float centerYTwo = (heighTwo - bitmapdrawableTwo.getHeight()) * 0.5F;
			canvasTwo.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasTwo.drawBitmap(bitmapdrawableTwo, centerXTwo, centerYTwo, null);
			two_btn.setImageBitmap(bmOverlayTwo);
			ByteArrayOutputStream baosTwo = new ByteArrayOutputStream();
			bmOverlayTwo.compress(Bitmap.CompressFormat.PNG, 100, baosTwo);
			byte[] bTwo = baosTwo.toByteArray();
			String temp2 = Base64.encodeToString(bTwo, Base64.DEFAULT);
			editor.putString("twoImg", temp2);
			editor.commit();
		break;
		// Digit 3: btn_three_circle over the photo, saved under threeImg.
		case 3:
			Bitmap bitmapdrawableThree = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_three_circle);
			Bitmap bmOverlayThree = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasThree = new Canvas(bmOverlayThree);
			int widthThree = thePic.getWidth();
			int heighThree = thePic.getHeight();
			float centerXThree = (widthThree - bitmapdrawableThree.getWidth()) * 0.5F;
			float centerYThree = (heighThree - bitmapdrawableThree.getHeight()) * 0.5F;
			canvasThree.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasThree.drawBitmap(bitmapdrawableThree, centerXThree, centerYThree, null);
			three_btn.setImageBitmap(bmOverlayThree);
			ByteArrayOutputStream baosThree = new ByteArrayOutputStream();
			bmOverlayThree.compress(Bitmap.CompressFormat.PNG, 100, baosThree);
			byte[] bThree = baosThree.toByteArray();
			String temp3 = Base64.encodeToString(bThree, Base64.DEFAULT);
			editor.putString("threeImg", temp3);
			editor.commit();
		break;
		// Digit 4: btn_four_circle over the photo, saved under fourImg.
		case 4:
			Bitmap bitmapdrawableFour = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_four_circle);
			Bitmap bmOverlayFour = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasFour = new Canvas(bmOverlayFour);
			int widthFour = thePic.getWidth();
			int heighTFour = thePic.getHeight();
			float centerXFour = (widthFour - bitmapdrawableFour.getWidth()) * 0.5F;
			float centerYFour = (heighTFour - bitmapdrawableFour.getHeight()) * 0.5F;
			canvasFour.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasFour.drawBitmap(bitmapdrawableFour, centerXFour, centerYFour, null);
			four_btn.setImageBitmap(bmOverlayFour);
			ByteArrayOutputStream baosFour = new ByteArrayOutputStream();
			bmOverlayFour.compress(Bitmap.CompressFormat.PNG, 100, baosFour);
			byte[] bFour = baosFour.toByteArray();
			String temp4 = Base64.encodeToString(bFour, Base64.DEFAULT);
			editor.putString("fourImg", temp4);
			editor.commit();
		break;
		// Digit 5: btn_five_circle over the photo, saved under fiveImg.
		case 5:
			Bitmap bitmapdrawableFive = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_five_circle);
			Bitmap bmOverlayFive = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasFive = new Canvas(bmOverlayFive);
			int widthFive = thePic.getWidth();
			int heighTFive = thePic.getHeight();
			float centerXFive = (widthFive - bitmapdrawableFive.getWidth()) * 0.5F;
			float centerYFive = (heighTFive - bitmapdrawableFive.getHeight()) * 0.5F;
			canvasFive.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasFive.drawBitmap(bitmapdrawableFive, centerXFive, centerYFive, null);
			five_btn.setImageBitmap(bmOverlayFive);
			ByteArrayOutputStream baosFive = new ByteArrayOutputStream();
			bmOverlayFive.compress(Bitmap.CompressFormat.PNG, 100, baosFive);
			byte[] bFive = baosFive.toByteArray();
			String temp5 = Base64.encodeToString(bFive, Base64.DEFAULT);
			editor.putString("fiveImg", temp5);
			editor.commit();
		break;
		// Digit 6: btn_six_circle over the photo, saved under sixImg.
		case 6:
			Bitmap bitmapdrawableSix = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_six_circle);
			Bitmap bmOverlaySix = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasSix = new Canvas(bmOverlaySix);
			int widthSix = thePic.getWidth();
			int heighTSix = thePic.getHeight();
			float centerXSix = (widthSix - bitmapdrawableSix.getWidth()) * 0.5F;
			float centerYSix = (heighTSix - bitmapdrawableSix.getHeight()) * 0.5F;
			canvasSix.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasSix.drawBitmap(bitmapdrawableSix, centerXSix, centerYSix, null);
			six_btn.setImageBitmap(bmOverlaySix);
			ByteArrayOutputStream baosSix = new ByteArrayOutputStream();
			bmOverlaySix.compress(Bitmap.CompressFormat.PNG, 100, baosSix);
		 	byte[] bSix = baosSix.toByteArray();
			String temp6 = Base64.encodeToString(bSix, Base64.DEFAULT);
			editor.putString("sixImg", temp6);
			editor.commit();
		break;
		// Digit 7: btn_seven_circle over the photo, saved under sevenImg.
		case 7:
			Bitmap bitmapdrawableSeven = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_seven_circle);
			Bitmap bmOverlaySeven = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasSeven = new Canvas(bmOverlaySeven);
			int widthSeven = thePic.getWidth();
			int heighTSeven = thePic.getHeight();
			float centerXSeven = (widthSeven - bitmapdrawableSeven.getWidth()) * 0.5F;
			float centerYSeven = (heighTSeven - bitmapdrawableSeven.getHeight()) * 0.5F;
			canvasSeven.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasSeven.drawBitmap(bitmapdrawableSeven, centerXSeven, centerYSeven, null);
			seven_btn.setImageBitmap(bmOverlaySeven);
			ByteArrayOutputStream baosSeven = new ByteArrayOutputStream();
			bmOverlaySeven.compress(Bitmap.CompressFormat.PNG, 100, baosSeven);
		 	byte[] bSeven = baosSeven.toByteArray();
			String temp7 = Base64.encodeToString(bSeven, Base64.DEFAULT);
			editor.putString("sevenImg", temp7);
			editor.commit();
		break;
		// Digit 8: btn_eight_circle over the photo, saved under eightImg.
		case 8:
			Bitmap bitmapdrawableEight = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_eight_circle);
			Bitmap bmOverlayEight = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasEight = new Canvas(bmOverlayEight);
			int widthEight = thePic.getWidth();
			int heighTEight = thePic.getHeight();
			float centerXEight = (widthEight - bitmapdrawableEight.getWidth()) * 0.5F;
			float centerYEight = (heighTEight - bitmapdrawableEight.getHeight()) * 0.5F;
			canvasEight.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasEight.drawBitmap(bitmapdrawableEight, centerXEight, centerYEight, null);
			eight_btn.setImageBitmap(bmOverlayEight);
			ByteArrayOutputStream baosEight = new ByteArrayOutputStream();
			bmOverlayEight.compress(Bitmap.CompressFormat.PNG, 100, baosEight);
		 	byte[] bEight = baosEight.toByteArray();
			String temp8 = Base64.encodeToString(bEight, Base64.DEFAULT);
			editor.putString("eightImg", temp8);
			editor.commit();
		break;
		// Digit 9: btn_nine_circle over the photo, saved under nineImg.
		case 9:
			Bitmap bitmapdrawableNine = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.btn_nine_circle);
			Bitmap bmOverlayNine = Bitmap.createBitmap(thePic.getWidth(), thePic.getHeight(), thePic.getConfig());
			Canvas canvasNine = new Canvas(bmOverlayNine);
			int widthNine = thePic.getWidth();
			int heightNine = thePic.getHeight();
			float centerXNine = (widthNine - bitmapdrawableNine.getWidth()) * 0.5F;
			float centerYNine = (heightNine - bitmapdrawableNine.getHeight()) * 0.5F;
			canvasNine.drawBitmap(thePic, 0.0F, 0.0F, null);
			canvasNine.drawBitmap(bitmapdrawableNine, centerXNine, centerYNine, null);
			nine_btn.setImageBitmap(bmOverlayNine);
			ByteArrayOutputStream baosNine = new ByteArrayOutputStream();
			bmOverlayNine.compress(Bitmap.CompressFormat.PNG, 100, baosNine);
		 	byte[] bNine = baosNine.toByteArray();
			String temp9 = Base64.encodeToString(bNine, Base64.DEFAULT);
			editor.putString("nineImg", temp9);
			editor.commit();
		break;
	    }
	}
	
	/**
	 * Shows the ad only once its load has completed; an ad that is still loading or failed to load
	 * is skipped, with no retry here.
	 */
	public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}
	
	/**
	 * Creates a new interstitial and starts an asynchronous load. It runs on creation and again
	 * after each display attempt, so displayInterstitial always checks whichever object is
	 * current.
	 */
	public void ads(){
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
	}
	
}
