/*
 * Splash screen that prepares app-wide services and then moves on to MainActivity. onCreate starts
 * OneSignal push handling, AdMob and Firebase Analytics, animates the icon, and asks for storage
 * permission. It also fetches remote config, whose host and api_pass values are saved as DOMAIN
 * and API_KEY in the myPref preferences that CancelTrainActivity reads to build request URLs. A
 * Facebook interstitial is loaded next; its dismissal opens MainActivity, and on error an AdMob
 * interstitial takes over and opens MainActivity when it closes or fails to load. Opening a push
 * notification whose key is 0 to 7 goes to PushManager instead.
 */
package com.calveto.tamil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.calveto.tamil.Activity.MainActivity;
import com.calveto.tamil.Activity.PushManager;

import org.json.JSONObject;

public class SplaceActivity extends AppCompatActivity {

    /**
     * AdMob fallback used only after the Facebook splash ad reports an error.
     */
    InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    ImageView splashIcon;
    SharedPreferences prefs;
    /**
     * Editor kept for fetchApiConfig, which writes the remote values through it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Code 23 links the permission request to its result in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 23;

    /**
     * Shows a toast when the system says a rationale is due, then requests both read and write
     * storage access in either case.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Reqired Strorage Access", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Fetches remote config and copies api_pass and host into the preferences as API_KEY and
     * DOMAIN. If api_pass comes back empty, the method calls itself again, so it keeps refetching
     * until a non-empty value arrives or a fetch fails. A failed fetch shows a toast and stops the
     * cycle.
     */
    private void fetchApiConfig(){
        remoteConfig.fetch().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // The fetched values are activated before they are read, so the first launch
                    // stores them and not the empty defaults.
                    remoteConfig.activateFetched();
                    prefsEditor.putString("API_KEY",remoteConfig.getString("api_pass"));
                    prefsEditor.putString("DOMAIN",remoteConfig.getString("host"));
                    // commit writes synchronously, so the values are stored before this callback
                    // returns.
                    prefsEditor.commit();
                    if (remoteConfig.getString("api_pass").length()<=0){
                        fetchApiConfig();
                    }
                } else {
                    Toast.makeText(SplaceActivity.this, "Fetch Failed",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splace);
        /*Push*/
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        MobileAds.initialize(this, getString(R.string.appID));
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        splashIcon = (ImageView) findViewById(R.id.ivIcon);
        Animation splashAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_splash);
        splashIcon.startAnimation(splashAnimation);
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_splash_interstitial));
        // Same myPref file that CancelTrainActivity opens to read DOMAIN and API_KEY.
        prefs =  getSharedPreferences("myPref",
                Context.MODE_MULTI_PROCESS);
        prefsEditor = prefs.edit();

        // The permission request, config fetch and ad load start here without waiting for one
        // another. Leaving the splash depends on the ad callbacks below or on a notification being
        // opened.
        requestStoragePermission();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        fetchApiConfig();
        // The listener is set before loadAd, which is called at the end of onCreate, so every ad
        // event reaches it.
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The ad shows as soon as it loads; leaving the splash waits until it is
                // dismissed.
                fbInterstitial.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // On a Facebook error, an AdMob interstitial replaces it.
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // MainActivity replaces this activity, so back from it leaves the app.
                        Intent intent = new Intent(SplaceActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // Shows the fallback ad once loaded; MainActivity opens when it closes.
                    public void onAdLoaded(){
                        adMobInterstitial.show();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(SplaceActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the Facebook ad is the normal route to MainActivity.
                Intent intent = new Intent(SplaceActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        fbInterstitial.loadAd();

    }

    @Override
    protected void onDestroy() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the read permission's result, the first entry, decides the outcome; a grant needs
        // no action and a denial or empty result shows a toast.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
    /*Push Notification */
    final class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = null;

            data = result.notification.payload.additionalData;
            if (data != null) {

                // optString with a null fallback returns null when the field is absent, and the
                // next check then skips it.
                String key =data.optString("key",null);
                if (key != null) {
                    if (key.equals("0") ||key.equals("2") || key.equals("4") || key.equals("5") || key.equals("6") || key.equals("7") || key.equals("1")|| key.equals("3")) {
                        Intent intent = new Intent(SplaceActivity.this, PushManager.class);
                        intent.putExtra("KEY",key);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }
}
