/*
 * Settings hub built from a preference XML screen, which hands each preference click to another
 * screen or action chosen by the preference's key. On creation it starts MyService and loads an
 * interstitial ad. If no PIN is stored under "KeyPass" in "MyPref", it sends the user to
 * NewPassword. The interstitial field is created by ads(), so ads() runs in onPostCreate before
 * displayInterstitial can be used from a click or the Back key.
 */
package com.example.mamoon.photokeypadlock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private AdView adView;
    InterstitialAd interstitial;
    SharedPreferences prefs;
    String restoredText;

    /**
     * Registers this activity as the click listener for each top-level preference after the XML
     * screen is loaded; the loop needs that screen to exist.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        startService(new Intent(this, MyService.class));
        ads();
        // The same private "MyPref" file that OldPassword checks the PIN against.
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        setupSimplePreferencesScreen();

        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i)
        {
            Preference p = getPreferenceScreen().getPreference(i);
            p.setOnPreferenceClickListener(this);
            
        }
    }


    private void setupSimplePreferencesScreen() {

        addPreferencesFromResource(R.xml.preference_screen);

        restoredText = prefs.getString("KeyPass", null);
        // No stored PIN: NewPassword is opened on top of this screen, and this activity stays
        // underneath.
        if (restoredText == null) {
            Intent passIntent = new Intent(this, NewPassword.class);
            startActivity(passIntent);

        }
    }

    @Override
    public boolean onPreferenceClick(final Preference preference){

        if(preference.getKey().equals(getString(R.string.key_preview))){

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
            boolean isActivated = sharedPref.getBoolean(getResources().getString(R.string.key_activeSwipe),false);
            boolean isActivatedPass = sharedPref.getBoolean(getResources().getString(R.string.key_active_pass),false);

            // The swipe flag wins; LockerMain is shown only when swipe is off and the password
            // flag is on, and with neither set SlideScreen is shown.
            if(isActivated) {
                Intent intent = new Intent(SettingActivity.this, SlideScreen.class);
                startActivity(intent);
            }
            else if (isActivatedPass) {
                Intent intent = new Intent(SettingActivity.this, LockerMain.class);
                startActivity(intent);
            }
            else{
                Intent intent = new Intent(SettingActivity.this, SlideScreen.class);
                startActivity(intent);
            }
        }
        else if(preference.getKey().equals(getString(R.string.key_AppGallery))){
            Intent intent = new Intent(SettingActivity.this, AppGallery.class);
            startActivity(intent);

        }
        else if(preference.getKey().equals(getString(R.string.key_password))){
            // Shows the already-loaded ad if there is one, then ads() starts loading a fresh one
            // for the next time.
            displayInterstitial();
            ads();
            // Read again because a PIN may have been saved since onPostCreate; with one stored,
            // OldPassword must confirm it before a new one is set.
            restoredText = prefs.getString("KeyPass", null);
            if (restoredText == null) {
                Intent passIntent = new Intent(this, NewPassword.class);
                startActivity(passIntent);
            }
            else{
                Intent oldPassIntent = new Intent(this , OldPassword.class);
                startActivity(oldPassIntent);
            }
        }

        else if(preference.getKey().equals(getString(R.string.key_safetheme))){

            Intent oldPassIntent = new Intent(this , SetImages.class);
            startActivity(oldPassIntent);
        }

        else if(preference.getKey().equals(getString(R.string.key_Share))){
            Utils.shareApp(SettingActivity.this,"Share With Your Friends");
        }

        else if(preference.getKey().equals(getString(R.string.key_Rate))){
            Utils.rateApp(SettingActivity.this);
        }
        else if(preference.getKey().equals(getString(R.string.key_MoreApps))){
            Utils.moreApps(SettingActivity.this);
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed: it shows a possible ad and a confirmation dialog, and only "Yes"
        // finishes the activity; other keys get the default handling.
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            displayInterstitial();
            ads();
            AlertDialog.Builder builder   = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure you want to exit now?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SettingActivity.this.finish();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void displayInterstitial() {
        // Does nothing while no ad has finished loading, so an early click or Back press shows no
        // ad.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void ads(){
        // Each call replaces interstitial with a new object and request, dropping any ad loaded
        // earlier.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
    }
}
