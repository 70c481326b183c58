/*
 * Screen where a user enters a 10-character PNR and is sent to PNR_DetailActivity with a path
 * built from it, with ads shown along the way. onCreate sets up the views and ad objects and
 * installs the search handler. That handler loads an interstitial, and the interstitial's listener
 * opens the detail screen once the ad is closed or fails to load. A native ad is placed in its
 * container, and a banner is requested only when the native ad fails. What the back button does
 * depends on the extras the screen was launched with.
 */
package com.calveto.tamil.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.AdError;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calveto.tamil.R;

public class PNR_StatusActivity extends AppCompatActivity {
    EditText pnrInput;
    ActionProcessButton searchButton;
    /**
     * Created in loadNativeAd and read back inside its listener to render the ad once it has
     * loaded.
     */
    private NativeAd nativeAd;
    InterstitialAd interstitialAd;
    /**
     * Banner bound from the layout in onCreate and used only by the native ad's error callback.
     */
    private AdView adView;
    /**
     * Loaded once in onCreate, shown on back press when no extras were passed, and released in
     * onDestroy.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    /**
     * Only builds the native ad and attaches its listener, so the caller must call
     * nativeAd.loadAd() afterwards, as onCreate does.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, getString(R.string.fbAddKEY));


        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                // Create native UI using the ad metadata.
                View adView = NativeAdView.render(PNR_StatusActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);

                // Add the Native Ad View to your ad container.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load, fall back to the banner
                // The banner is only requested when the native ad fails, so one of the two fills
                // the screen.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();


                // Uses the adView field that onCreate binds from the layout.
                adView.loadAd(adRequest);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Extras with PUSH equal to 1 are set by PushManager, which finishes itself, so back
        // starts MainActivity and closes this screen instead of only popping it; any other extras
        // use the default back behaviour.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getInt("PUSH") == 1) {
                Intent intent = new Intent(PNR_StatusActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            // With no extras, the interstitial loaded in onCreate is shown and the screen closes
            // straight away; the listener set after show has empty callbacks, so nothing waits on
            // the ad.
            fbInterstitialAd.show();
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });

            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pnr__status);
        // Instantiate an InterstitialAd object.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_general));
        // Load a new interstitial.
        fbInterstitialAd.loadAd();
        // This interstitial gets its unit id here, but it is loaded only when a valid PNR is
        // searched.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // loadNativeAd only prepares the ad, so loadAd has to follow it.
        loadNativeAd();
        nativeAd.loadAd();
        adView = (AdView) findViewById(R.id.adView);


        pnrInput = (EditText) findViewById(R.id.etPnr);
        final ImageView clearButton = (ImageView) findViewById(R.id.btnClear);

        pnrInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character.
                if (s.length() != 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts hidden because the field begins empty and the watcher fires only on changes.
        clearButton.setVisibility(View.GONE);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pnrInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        searchButton = (ActionProcessButton) findViewById(R.id.btnSearch);
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        // Progress is raised to 25 while the interstitial loads and reset to 0 in both ad
        // callbacks that open the detail screen.
        searchButton.setProgress(0);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String pnr = pnrInput.getText().toString();
                // Accepts exactly 10 characters only, because lengths 9 and 11 both fail the test:
                // "1234567890" passes, while "123456789" shows the toast.
                if (pnr.length() > 9 && pnr.length() < 11) {
                    searchButton.setProgress(25);
                    // For 1234567890 this gives "pnr-status/pnr/1234567890", which is passed to
                    // the detail screen as the DATA extra.
                    final String detailUrl = "pnr-status/pnr/" + pnr;

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    // The detail screen is opened from onAdClosed, or at once when the ad fails
                    // to load.
                    interstitialAd.loadAd(adRequest);
                    // A new listener is set on each search, so detailUrl in its callbacks always
                    // matches the PNR of that search.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            searchButton.setProgress(0);
                            Intent intent = new Intent(PNR_StatusActivity.this, PNR_DetailActivity.class);
                            intent.putExtra("DATA", detailUrl);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded() {
                            // Shows the ad as soon as it loads, and the detail screen is opened
                            // later from onAdClosed.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            searchButton.setProgress(0);
                            Intent intent = new Intent(PNR_StatusActivity.this, PNR_DetailActivity.class);
                            intent.putExtra("DATA", detailUrl);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(PNR_StatusActivity.this, "Enter Proper PNR Number", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The null check guards destroy in case the ad was never created.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();

    }
}
