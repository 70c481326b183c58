/*
 * Lets the user pick a train from a suggestion list and fetch its live running status for today's
 * date, then opens LiveTrainDetailActivity with the result. onCreate does all the wiring. It
 * creates and loads the ads and fills the date field once with today's date in dd-MM-yyyy. It then
 * attaches two triggers, the keyboard Done action and the search button, and each builds the same
 * request URL from the first word of the train text, the date and two stored preference values. A
 * body response code of 200 starts an AdMob interstitial load, and the detail screen opens either
 * when that ad is closed or when it fails to load; other listed codes show string-resource error
 * toasts. Back navigation depends on the launching intent's extras and may show a Facebook
 * interstitial first.
 */
package com.calveto.tamil.Activity;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.Model.TrainStop;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LiveTrainStatusActivity extends AppCompatActivity {

    /**
     * Suggestion entries loaded from R.array.list_of_train; whatever the field holds, picked or
     * typed, only its first space-separated word reaches the request.
     */
    String[] trainNames;
    AutoCompleteTextView trainNameInput;
    EditText dateInput;
    /**
     * day is today's day of month and month is today's month as 1-based, that is Calendar's
     * 0-based index plus one; both are set once in onCreate.
     */
    int day, month;
    /**
     * Pattern dd-MM-yyyy with Locale.US, so the digits are ASCII whatever the device locale; the
     * formatted text becomes the date segment of the request path.
     */
    private SimpleDateFormat dateFormat;
    ActionProcessButton searchButton;
    ApiService apiService;
    private NativeAd fbNativeAd;
    private InterstitialAd fbInterstitialAd;
    private AdView adView;
    /**
     * AdMob interstitial that gates the move to the detail screen after a successful lookup; it
     * gets a fresh load and a new listener on every 200 response.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Creates the Facebook native ad and its listener without loading it; onCreate must call this
     * before fbNativeAd.loadAd(), since the field is null until here. On load the rendered view is
     * appended to native_ad_container.
     */
    private void loadFacebookAd() {
        fbNativeAd = new NativeAd(LiveTrainStatusActivity.this, getString(R.string.fbAddKEY));
        fbNativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // This local adView shadows the banner field, so inside onAdLoaded the name means
                // the rendered native view, while onError below uses the AdView field.
                View adView = NativeAdView.render(LiveTrainStatusActivity.this, fbNativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the banner when the native ad fails
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }

    /**
     * Chooses back behaviour from the launching intent's extras. With no extras, the Facebook
     * interstitial is shown and the normal back runs. With extras, a PUSH value of 1 replaces this
     * screen with MainActivity and finishes it. Any other value is a plain back, and getInt
     * returns 0 when the key is absent.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getInt("PUSH") == 1) {
                startActivity(new Intent(LiveTrainStatusActivity.this, MainActivity.class));
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            // show() uses the interstitial whose load began in onCreate; the listener set right
            // after has empty callbacks, and super.onBackPressed() runs at once rather than
            // waiting for the ad to be dismissed.
            fbInterstitialAd.show();
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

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
        // Must come before any content is set (here even before super.onCreate), because
        // requesting a window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Full-screen flag hides the status bar for this screen only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_train_status);
        // The full URL is passed to each call, so only the Retrofit instance from ApiClient is
        // needed here.
        apiService = ApiClient.getRetrofit().create(ApiService.class);

        // The AdMob interstitial only gets its unit id now; no ad request is made until a lookup
        // returns 200.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The Facebook interstitial starts loading immediately so it can be shown later from
        // onBackPressed.
        fbInterstitialAd = new InterstitialAd(LiveTrainStatusActivity.this, getString(R.string.fb_inter_general));
        fbInterstitialAd.loadAd();
        // Order matters: loadFacebookAd assigns fbNativeAd, which the next line loads.
        loadFacebookAd();
        fbNativeAd.loadAd();

        adView = findViewById(R.id.adView);
        trainNames = getResources().getStringArray(R.array.list_of_train);
        trainNameInput = findViewById(R.id.trainName);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, trainNames);
        // Threshold 1 makes suggestions appear after the first typed character.
        trainNameInput.setThreshold(1);
        trainNameInput.setAdapter(adapter);
        dateInput = findViewById(R.id.etDate);
        // Not focusable, so tapping it never opens the keyboard and the date text can't be typed
        // over.
        dateInput.setFocusable(false);
        dateInput.setClickable(true);

        final ImageView clearButton = findViewById(R.id.btnClear);

        // Keeps the clear button in step with the text: visible with at least one character, gone
        // when empty, whether the change came from typing, a picked suggestion or setText.
        trainNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts hidden because the field starts empty and onTextChanged has not fired yet.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires onTextChanged with length 0, which hides the button as
                // well; the explicit GONE below gives the same result directly.
                trainNameInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        int monthIndex = calender.get(Calendar.MONTH);
        day = calender.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based: January gives monthIndex 0 and month 1, December gives 11 and
        // 12.
        month = monthIndex + 1;

        // Writes back the same year, month and day just read and leaves the time of day untouched,
        // so getTime() is still now and formats to today's date.
        calender.set(year, monthIndex, day);
        String dateString = dateFormat.format(calender.getTime());
        // The only place the date text is set in this class, so every request uses the date on
        // which the screen was created.
        dateInput.setText(dateString);

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        searchButton = findViewById(R.id.btnSearch);
        // In ENDLESS mode a nonzero progress shows the running animation; the handlers set 25 when
        // a request starts and 0 to return the button to idle.
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);

        // Keyboard path: runs the same lookup as the search button when the IME reports Done. The
        // two handlers repeat the same request, ad and error code, so a change to one must be made
        // in both.
        trainNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String search = "";
                try {
                    // Any other editor action skips the lookup and just returns false.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        search = trainNameInput.getText().toString();

                        // Requires more than three characters: "abcd" sends a request, while "abc"
                        // or an empty field only gets the prompt toast.
                        if (search.length() > 3) {
                            // Only arr[0] is used, so "12345 XYZ Express" sends 12345. Text with
                            // no space is sent whole, and a leading space makes arr[0] empty.
                            String[] arr = search.split(" ");

                            // Path has the form live/train/<first word>/date/<dd-MM-yyyy from the
                            // date field>.
                            String url = "live/train/" + arr[0] + "/date/" +
                                    dateInput.getText().toString();
                            searchButton.setProgress(25);

                            SharedPreferences sharedPreferences =
                                    getSharedPreferences("myPref", Context.MODE_PRIVATE);
                            String urlIs = sharedPreferences.getString("DOMAIN", null);
                            String api = sharedPreferences.getString("API_KEY", null);
                            // Joined with no separator, DOMAIN + path + API_KEY, so the stored
                            // DOMAIN must end where the path begins and API_KEY must carry
                            // whatever prefix the server expects. Both are read from the private
                            // myPref preferences on each search.
                            String url1 = urlIs + url + api;

                            // enqueue runs the call off the main thread; on Android, Retrofit
                            // delivers onResponse and onFailure on the main thread, and the
                            // button, toast and startActivity calls here rely on that.
                            apiService.getLiveStatus(url1).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, final Response<FareResponse> response) {
                                    // Reset before the body is inspected, so the button returns to
                                    // idle on every outcome, including the exceptions caught
                                    // below.
                                    searchButton.setProgress(0);
                                    searchButton.setProgress(0);
                                    try {
                                        // The API's own code inside the body decides the branch,
                                        // not the HTTP status. If body() is null, as Retrofit
                                        // returns for a non-2xx HTTP status, the
                                        // NullPointerException lands in the catch and the generic
                                        // error shows.
                                        if (response.body().getResponseCode() == 200) {
                                            AdRequest adRequest =
                                                    new AdRequest.Builder().build();
                                            // The interstitial is loaded fresh for each success,
                                            // and the listener installed just after decides when
                                            // the detail screen opens.
                                            adMobInterstitial.loadAd(adRequest);
                                            adMobInterstitial.setAdListener(new AdListener() {
                                                // Runs after the user closes a shown ad, so the
                                                // detail screen opens only then; the final response
                                                // is read at that moment, not when it arrived.
                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    TrainInfo data = response.body().getTrain();
                                                    List<TrainStop> trainStops =
                                                            response.body().getRoute();
                                                    Intent intent = new
                                                            Intent(LiveTrainStatusActivity.this,
                                                            LiveTrainDetailActivity.class);
                                                    // The detail screen receives four extras: DATA
                                                    // (TrainInfo), ROUTES (the route list),
                                                    // currentStation and POSITION, all taken from the
                                                    // same response body; the receiver must read these
                                                    // exact keys.
                                                    intent.putExtra("DATA", data);
                                                    // The cast selects the Serializable overload of
                                                    // putExtra, so the list returned by getRoute must be
                                                    // a Serializable implementation at runtime.
                                                    intent.putExtra("ROUTES",
                                                            (Serializable) trainStops);
                                                    intent.putExtra("currentStation", response
                                                            .body().getCurrentStation());
                                                    intent.putExtra("POSITION", response.body()
                                                            .getPosition());
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdLoaded() {
                                                    // Shows only when isLoaded confirms it; once shown,
                                                    // the flow continues in onAdClosed.
                                                    if (adMobInterstitial.isLoaded()) {
                                                        adMobInterstitial.show();
                                                    }
                                                }

                                                // If the interstitial fails to load, the detail
                                                // screen opens directly with the same extras.
                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);

                                                    searchButton.setProgress(0);
                                                    TrainInfo data = response.body().getTrain();
                                                    List<TrainStop> trainStops =
                                                            response.body().getRoute();
                                                    Intent intent = new
                                                            Intent(LiveTrainStatusActivity.this,
                                                            LiveTrainDetailActivity.class);
                                                    intent.putExtra("DATA", data);
                                                    intent.putExtra("ROUTES",
                                                            (Serializable) trainStops);
                                                    intent.putExtra("currentStation", response
                                                            .body().getCurrentStation());
                                                    intent.putExtra("POSITION", response.body()
                                                            .getPosition());
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            // Codes with no case here produce no toast; the button
                                            // was already reset, so the screen simply returns to
                                            // idle.
                                            switch (response.body().getResponseCode()) {
                                                case 500:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_500),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 501:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_501),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 502:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_502),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 210:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_210),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 211:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_211),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 220:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_220),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 221:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_221),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 230:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_230),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 404:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_404),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                                case 405:
                                                    Toast.makeText(
                                                            LiveTrainStatusActivity.this,
                                                            getString(R.string.error_405),
                                                            Toast.LENGTH_LONG).show();
                                                    break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Any exception while reading the body, such as a null
                                        // body, ends here with the generic error string.
                                        Toast.makeText(LiveTrainStatusActivity.this,
                                                getString(R.string.error),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable t) {
                                    // Network or conversion failure: no body code exists, so the
                                    // button is reset and the generic error is shown.
                                    searchButton.setProgress(0);
                                    Toast.makeText(LiveTrainStatusActivity.this,
                                            getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            });

                        } else {
                            // Too short for a lookup; no request is made and the button stays
                            // idle.
                            Toast.makeText(LiveTrainStatusActivity.this,
                                    "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(LiveTrainStatusActivity.this,
                            "Try again",
                            Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the event unconsumed, so the keyboard still applies its
                // default Done handling.
                return false;
            }
        });

        // Button path: the same length check, URL build, request, ad gating and error codes as the
        // Done handler above.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = trainNameInput.getText().toString();

                if (search.length() > 3) {

                    // As above: only the first space-separated word is sent, and input without a
                    // space is sent whole.
                    String[] arr = search.split(" ");

                    String url = "live/train/" + arr[0] + "/date/" +
                            dateInput.getText().toString();
                    searchButton.setProgress(25);

                    SharedPreferences sharedPreferences =
                            getSharedPreferences("myPref",
                                    Context.MODE_PRIVATE);
                    String urlIs = sharedPreferences.getString("DOMAIN", null);
                    String api = sharedPreferences.getString("API_KEY", null);
                    // Same DOMAIN + path + API_KEY join with no separator as in the keyboard path.
                    String url1 = urlIs + url + api;

                    apiService.getLiveStatus(url1).enqueue(new Callback<FareResponse>() {
                        @Override
                        public void onResponse(Call<FareResponse> call, final Response<FareResponse> response) {
                            searchButton.setProgress(0);
                            try {
                                // Body code 200 leads to the ad-gated detail screen; a null body
                                // throws into the catch below.
                                if (response.body().getResponseCode() == 200) {
                                    searchButton.setProgress(0);
                                    AdRequest adRequest =
                                            new AdRequest.Builder().build();
                                    adMobInterstitial.loadAd(adRequest);
                                    // On success, the detail screen opens either after the shown
                                    // ad is closed or straight away from onAdFailedToLoad.
                                    adMobInterstitial.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            TrainInfo data = response.body().getTrain();
                                            List<TrainStop> trainStops =
                                                    response.body().getRoute();
                                            Intent intent = new Intent(
                                                    LiveTrainStatusActivity.this,
                                                    LiveTrainDetailActivity.class);
                                            intent.putExtra("DATA", data);
                                            intent.putExtra("ROUTES", (Serializable) trainStops);
                                            intent.putExtra("currentStation", response.body()
                                                    .getCurrentStation());
                                            intent.putExtra("POSITION", response.body().getPosition());
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            if (adMobInterstitial.isLoaded()) {
                                                adMobInterstitial.show();
                                            }
                                        }

                                        // As in the keyboard path, this fallback passes the
                                        // same extras.
                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                            searchButton.setProgress(0);
                                            TrainInfo data = response.body().getTrain();
                                            List<TrainStop> trainStops =
                                                    response.body().getRoute();
                                            Intent intent =
                                                    new Intent(LiveTrainStatusActivity.this,
                                                            LiveTrainDetailActivity.class);
                                            intent.putExtra("DATA", data);
                                            intent.putExtra("ROUTES", (Serializable) trainStops);
                                            intent.putExtra("currentStation", response.body()
                                                    .getCurrentStation());
                                            intent.putExtra("POSITION", response.body().getPosition());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // Unlisted codes produce no toast, matching the keyboard path.
                                    switch (response.body().getResponseCode()) {
                                        case 500:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_500),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 501:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_501),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 502:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_502),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 210:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_210),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 211:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_211),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 220:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_220),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 221:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_221),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 230:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_230),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 404:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_404),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                        case 405:
                                            Toast.makeText(LiveTrainStatusActivity.this,
                                                    getString(R.string.error_405),
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                    }
                                }
                            } catch (Exception ex) {
                                Toast.makeText(LiveTrainStatusActivity.this,
                                        getString(R.string.error),
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<FareResponse> call, Throwable t) {
                            // Resets the button so a failed request can be retried immediately.
                            searchButton.setProgress(0);
                            Toast.makeText(LiveTrainStatusActivity.this,
                                    getString(R.string.error), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(LiveTrainStatusActivity.this, "Enter Proper Train Name",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Releases the Facebook interstitial with the activity; the null check covers a destroy that
     * happens before onCreate assigned it.
     */
    @Override
    protected void onDestroy() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
