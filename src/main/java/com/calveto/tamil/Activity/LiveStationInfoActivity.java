/*
 * Lets the user pick a station from a suggestion list, requests that station's arrivals and opens
 * StationTrainListActivity with the trains in the reply. A search starts from either the
 * keyboard's Done action or the search button, and both run the same steps. Each search takes the
 * code after "- " in the entry, builds the request URL from the stored DOMAIN and API_KEY, and
 * enqueues the call. A 200 reply opens the train list only after the Google interstitial has
 * closed or failed to load, while other reply codes show a matching message. Ads are set up in
 * onCreate: the Facebook interstitial is shown on back press, and the banner loads only when the
 * native ad fails.
 */
package com.calveto.tamil.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.io.Serializable;
import java.util.List;

/**
 * The fields hold views and ad objects created in onCreate and read later by the listeners and by
 * onBackPressed, so onCreate must have run before any of those fire.
 */
public class LiveStationInfoActivity extends AppCompatActivity {
    /**
     * Suggestion entries read from R.array.list_of_stations; a search expects the chosen entry to
     * contain "- " followed by the station code.
     */
    String[] stationNames;
    AutoCompleteTextView stationNameInput;
    ActionProcessButton searchButton;
    ApiService apiService;
    /**
     * Google interstitial. Its unit id is set in onCreate, but it loads only after a search
     * returns code 200, and its listener is what opens the train list.
     */
    InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    /**
     * Banner that is loaded only as a fallback when the native ad reports an error.
     */
    private AdView adView;
    /**
     * Facebook interstitial, loaded once in onCreate, shown from onBackPressed when the activity
     * has no extras, and released in onDestroy.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // will hide the title
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide the notification bar
        setContentView(R.layout.activity_live_station_info);
        // One ApiService built from the shared Retrofit instance serves every search started from
        // this screen.
        apiService = ApiClient.getRetrofit().create(ApiService.class);

        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_general));
        // Loaded up front so it may already be ready by the time the user presses back.
        fbInterstitialAd.loadAd();

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // Only the unit id is set here; the actual load waits for a successful search.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // loadNativeAd creates nativeAd and attaches its listener, so it must run before
        // nativeAd.loadAd, or that call would reach a null field.
        loadNativeAd();
        nativeAd.loadAd();

        // Looked up here so the native ad's error callback can load it later.
        adView = (AdView) findViewById(R.id.adView);

        stationNames = getResources().getStringArray(R.array.list_of_stations);
        stationNameInput = (AutoCompleteTextView) findViewById(R.id.atStationName);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_dropdown_item, stationNames);
        // A threshold of 1 shows suggestions as soon as one character has been typed.
        stationNameInput.setThreshold(1);
        stationNameInput.setAdapter(adapter);
        final ImageView clearButton = (ImageView) findViewById(R.id.btnClear);
        stationNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Shows the clear button whenever the field holds any text, and hides it again
                // once the field is empty.
                if (s.length() != 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Hidden at start; the watcher above shows it as soon as text appears.
        clearButton.setVisibility(View.GONE);


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stationNameInput.setText("");
                // setText("") already fires the watcher, which hides the button; this line hides
                // it again directly.
                clearButton.setVisibility(View.GONE);

            }
        });

        searchButton = (ActionProcessButton) findViewById(R.id.btnSearch);
        // In ENDLESS mode a progress value above 0 shows a running animation rather than a fill
        // level. The search sets 25 while a request is in flight and 0 when it ends.
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);
        stationNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; any other action goes straight to the
                // final return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String sourceStation = stationNameInput.getText().toString();
                    try {
                        // Entries of three characters or fewer get a message, and no request is
                        // sent.
                        if (sourceStation.length() > 3) {
                            // Keeps the piece after the first "- ", so "Alpha - XYZ" gives "XYZ".
                            // If there is a second "- ", only the text between the first and
                            // second is kept. Without any "- " the split yields one element, index
                            // 1 throws, and the catch below resets the button and shows the
                            // invalid-station message.
                            sourceStation = sourceStation.split("- ")[1];
                            searchButton.setProgress(25);
                            // Path segment placed between the stored domain and the stored key.
                            String url = "arrivals/station/" + sourceStation + "/hours/2";
                            SharedPreferences mSP = getSharedPreferences("myPref", MODE_PRIVATE);
                            // The URL is DOMAIN + path + API_KEY, read from the "myPref"
                            // preferences, so both must have been stored before a search. A
                            // missing value is appended as the text "null".
                            String requestUrl = new StringBuilder().append(mSP.getString("DOMAIN", null)).append(url)
                                    .append(mSP.getString("API_KEY", null)).toString();
                            // enqueue returns at once and runs the call in the background.
                            // Retrofit on Android delivers the callbacks on the main thread, which
                            // lets them update the button and show toasts.
                            apiService.getStationArrivals(requestUrl).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                    // The animation stops as soon as any reply arrives, before its
                                    // code is checked.
                                    searchButton.setProgress(0);
                                    try {
                                        // A null body throws here and is reported by the catch
                                        // below with the generic error message.
                                        if (response.body().getResponseCode() == 200) {

                                            // Initiate a request to load an ad.
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            // Every successful search issues a new load and
                                            // replaces the listener. The listener attached last is
                                            // the one that receives the ad events and opens its
                                            // own reply's trains.
                                            interstitialAd.loadAd(adRequest);
                                            // The train list is opened only from the
                                            // onAdFailedToLoad and onAdClosed overrides of this
                                            // listener. If neither runs, the list never opens even
                                            // though the response was 200.
                                            interstitialAd.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdLoaded() {
                                                    // Shows the ad once it has loaded; closing it then
                                                    // fires onAdClosed, which opens the list.
                                                    if (interstitialAd.isLoaded()) {
                                                        interstitialAd.show();
                                                    }
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                    // Reads the trains from the reply captured when this
                                                    // listener was created.
                                                    List<TrainInfo> trainInfoList = response.body().getTrains();
                                                    Intent trainInfoIntent = new Intent(LiveStationInfoActivity.this, StationTrainListActivity.class);
                                                    // The list is cast to Serializable for the "DATA"
                                                    // extra, so the list object returned by getTrains
                                                    // must implement Serializable, or the cast throws.
                                                    trainInfoIntent.putExtra("DATA", (Serializable) trainInfoList);
                                                    startActivity(trainInfoIntent);
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    List<TrainInfo> trainInfoList = response.body().getTrains();
                                                    Intent trainInfoIntent = new Intent(LiveStationInfoActivity.this, StationTrainListActivity.class);
                                                    trainInfoIntent.putExtra("DATA", (Serializable) trainInfoList);
                                                    startActivity(trainInfoIntent);
                                                }
                                            });

                                        } else {
                                            // Each listed code shows its own string resource; any
                                            // other non-200 code shows nothing, and the button is
                                            // already idle.
                                            switch (response.body().getResponseCode()) {
                                                case 230:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 211:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 404:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 405:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 220:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 221:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 210:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 500:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 501:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 502:
                                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                    break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Catches any failure while handling the reply, including
                                        // a missing body, and shows the generic error message.
                                        Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable t) {
                                    // Called when no reply arrives at all, for example on a
                                    // network error; the button is reset and the generic error is
                                    // shown.
                                    searchButton.setProgress(0);
                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            });

                        } else {
                            Toast.makeText(LiveStationInfoActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Handles input that cannot be parsed, such as an entry without "- ".
                        // Resetting progress returns the button to idle whichever step threw.
                        searchButton.setProgress(0);
                        Toast.makeText(LiveStationInfoActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                    }

                    // Returning false even after starting a search leaves the Done action
                    // unconsumed, so the default editor handling still runs.
                    return false;
                }
                return false;
            }
        });

        // Runs the same steps as the Done handler above. Any change to parsing, the URL or reply
        // handling has to be made in both places to keep the two entry points consistent.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sourceStation = stationNameInput.getText().toString();
                try {
                    if (sourceStation.length() > 3) {
                        // Same parse as in the Done handler: the text after the first "- " is used
                        // as the station code.
                        sourceStation = sourceStation.split("- ")[1];
                        searchButton.setProgress(25);
                        String url = "arrivals/station/" + sourceStation + "/hours/2";
                        SharedPreferences mSP = getSharedPreferences("myPref", MODE_PRIVATE);
                        String requestUrl = new StringBuilder().append(mSP.getString("DOMAIN", null)).append(url)
                                .append(mSP.getString("API_KEY", null)).toString();
                        apiService.getStationArrivals(requestUrl).enqueue(new Callback<FareResponse>() {
                            @Override
                            public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                searchButton.setProgress(0);
                                try {
                                    // Same reply handling as the Done handler: 200 goes through
                                    // the interstitial to the train list, and other codes map to
                                    // messages.
                                    if (response.body().getResponseCode() == 200) {

                                        // Initiate a request to load an ad.
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        interstitialAd.loadAd(adRequest);
                                        // The train list opens only from the onAdFailedToLoad and
                                        // onAdClosed overrides. Both pass the same "DATA" extra and
                                        // must stay identical.
                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                if (interstitialAd.isLoaded()) {
                                                    interstitialAd.show();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                List<TrainInfo> trainInfoList = response.body().getTrains();
                                                Intent trainInfoIntent = new Intent(LiveStationInfoActivity.this, StationTrainListActivity.class);
                                                trainInfoIntent.putExtra("DATA", (Serializable) trainInfoList);
                                                startActivity(trainInfoIntent);
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                List<TrainInfo> trainInfoList = response.body().getTrains();
                                                Intent trainInfoIntent = new Intent(LiveStationInfoActivity.this, StationTrainListActivity.class);
                                                trainInfoIntent.putExtra("DATA", (Serializable) trainInfoList);
                                                startActivity(trainInfoIntent);
                                            }
                                        });

                                    } else {
                                        switch (response.body().getResponseCode()) {
                                            case 230:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            case 211:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            case 404:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            case 405:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                break;
                                            case 220:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            case 221:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            case 210:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            case 500:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            case 501:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            case 502:
                                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<FareResponse> call, Throwable t) {
                                searchButton.setProgress(0);
                                Toast.makeText(LiveStationInfoActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        Toast.makeText(LiveStationInfoActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    searchButton.setProgress(0);
                    Toast.makeText(LiveStationInfoActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial before the activity itself is torn down.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With extras present, PUSH equal to 1 sends the user to MainActivity instead of the
        // previous screen, and any other extras use the default back behaviour.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getInt("PUSH") == 1) {
                Intent homePage = new Intent(LiveStationInfoActivity.this, MainActivity.class);
                startActivity(homePage);
                // finish removes this screen so it does not stay beneath the newly started
                // MainActivity.
                finish();
            } else
                super.onBackPressed();

        } else {
            // Without extras, the interstitial loaded in onCreate is shown, and the default back
            // behaviour then finishes this activity.
            fbInterstitialAd.show();
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            super.onBackPressed();
        }
    }

    /**
     * Creates nativeAd and its listener without loading it; onCreate calls loadAd right after. On
     * success the ad is rendered into native_ad_container, and on error the banner adView is
     * loaded instead, so the banner is requested only when the native ad fails.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, getString(R.string.fbAddKEY));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                NativeAdView.Type adType = NativeAdView.Type.HEIGHT_300;
                // Renders the ad with the fixed 300-height template.
                View adView1 = NativeAdView.render(LiveStationInfoActivity.this, nativeAd, adType);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                // Each successful load adds another view to the container; nothing is removed
                // first.
                nativeAdContainer.addView(adView1);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Fallback banner request with a plain AdRequest.
                adView.loadAd(adRequest);
            }

        });
    }
}
