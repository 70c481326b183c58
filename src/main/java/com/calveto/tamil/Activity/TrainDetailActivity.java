/*
 * Lets the user pick a travel date, which defaults to today, look up trains for that date from a
 * remote endpoint, and open ReschedulesTrainListActivity with the list returned. A search starts
 * either from the keyboard's Done action on the train-name field or from the search button. Both
 * build the same URL from the date text plus a domain and key stored in the "myPref" shared
 * preferences, then enqueue it through the Retrofit ApiService. On code 200 the list is passed on
 * only after a com.google.android.gms.ads interstitial closes or fails to load, and other codes
 * map to toasts. Native and interstitial ads from com.facebook.ads load in onCreate, with a banner
 * as fallback when the native ad fails.
 */
package com.calveto.tamil.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.AdError;
import com.facebook.ads.Ad;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TrainDetailActivity extends AppCompatActivity {

    /**
     * Suggests names from the list_of_train string array, and the adapter is attached in onCreate.
     */
    AutoCompleteTextView trainName;
    /**
     * Holds the chosen date as dd-MM-yyyy text, and this text, not selectedDay or selectedMonth,
     * goes into the request URL.
     */
    EditText dateField;
    /**
     * Locale.US keeps the formatted digits independent of the device locale, so the URL text stays
     * the same on every device.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Day of month from the picker, written in onCreate and in onDateSet.
     */
    int selectedDay;
    /**
     * Stored 1-based: Calendar months start at 0, so a picked Calendar month of 2 is stored as 3.
     */
    int selectedMonth;

    String[] trainNames;
    /**
     * Created in onCreate from ApiClient's Retrofit instance and shared by both search paths.
     */
    ApiService trainApi;
    /**
     * Gets its ad unit in onCreate but loads an ad only after a search returns code 200, and its
     * listener decides when the results screen opens.
     */
    InterstitialAd interstitialAd;
    /**
     * Shows progress 25 while a request is in flight and goes back to 0 once a response or failure
     * arrives.
     */
    ActionProcessButton searchButton;
    private NativeAd nativeAd;
    /**
     * Starts loading in onCreate, is shown on back press and is destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Assigned in onCreate and loaded only as the fallback when the native ad reports an error.
     */
    private AdView adView;


    /**
     * Creates the native ad and attaches its listener but does not request it, so onCreate must
     * call this before nativeAd.loadAd(), or nativeAd would still be null.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fbAddKEY));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // When the native ad fails, a plain banner request goes to adView, which onCreate
                // looks up after this listener is attached.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(TrainDetailActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                // Each successful load appends the rendered view to native_ad_container.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial loaded in onCreate, gives it a listener that does nothing, and
        // then continues with normal back navigation without waiting for the ad.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_detail);

        // Loading starts here so an ad can be ready by the time the user presses back.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_general));
        fbInterstitialAd.loadAd();
        trainApi = ApiClient.getRetrofit().create(ApiService.class);
        // Only the ad unit is set here, and the ad request is made later from the search response
        // handlers.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));
        // Attaches the listener first, and the next line then requests the native ad.
        loadNativeAd();
        nativeAd.loadAd();
        adView = (AdView) findViewById(R.id.adView);

        trainNames = getResources().getStringArray(R.array.list_of_train);
        trainName = findViewById(R.id.trainName);
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(TrainDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, trainNames);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        trainName.setThreshold(1);
        trainName.setAdapter(stringArrayAdapter);

        dateField = findViewById(R.id.etDate);
        // Not focusable, so a tap never opens the keyboard, and clickable, so the tap reaches the
        // listener below, which opens the picker.
        dateField.setFocusable(false);
        dateField.setClickable(true);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // The field starts on today's date. For example, Calendar month 4 with day 9 gives
        // selectedMonth 5 and the text "09-05-" followed by the year.
        Calendar newCalendar = Calendar.getInstance();
        int year = newCalendar.get(Calendar.YEAR);
        int month = newCalendar.get(Calendar.MONTH);
        int date = newCalendar.get(Calendar.DAY_OF_MONTH);
        selectedDay = date;
        selectedMonth = month + 1;
        // Sets back the same year, month and day it just read, so the time of day stays current
        // and only the date part is formatted.
        newCalendar.set(year, month, date);
        dateField.setText(dateFormat.format(newCalendar.getTime()));
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today every time, not on the date chosen before.
                Calendar newCalendar = Calendar.getInstance();
                int newYear = newCalendar.get(Calendar.YEAR);
                int newMonth = newCalendar.get(Calendar.MONTH);
                int newDate = newCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener pickedDate = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        Calendar newDate = Calendar.getInstance();
                        // The picker passes a 0-based month, which Calendar.set expects unchanged,
                        // while selectedMonth below adds 1.
                        newDate.set(year, month, day);
                        selectedDay = day;
                        selectedMonth = month + 1;
                        dateField.setText(dateFormat.format(newDate.getTime()));
                    }
                };
                DatePickerDialog datePicker = new DatePickerDialog(TrainDetailActivity.this, pickedDate, newYear, newMonth, newDate);
                // Uses the current time as the minimum, so days before today cannot be picked.
                datePicker.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
                datePicker.show();
            }
        });

        searchButton = findViewById(R.id.btnSearch);
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);

        trainName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action starts a search. Other actions skip it and reach the return
                // below.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchButton.setProgress(25);
                    // The final URL is DOMAIN + "rescheduled/date/" + the date text + API_KEY, and
                    // it is passed whole to getChangedTrains.
                    String url = "rescheduled/date/" + dateField.getText().toString();
                    SharedPreferences pref = getSharedPreferences("myPref", MODE_PRIVATE);
                    url = pref.getString("DOMAIN", null) + url + pref.getString("API_KEY", null);
                    trainApi.getChangedTrains(url).enqueue(new Callback<FareResponse>() {
                        public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                            // Reset before the body is inspected, so the button stops spinning for
                            // every outcome, including the catch below.
                            searchButton.setProgress(0);
                            // Any exception thrown in this block, including from response.body(),
                            // ends in the generic error toast rather than a crash.
                            try {
                                // Checks the responseCode carried inside the parsed body, not the
                                // HTTP status.
                                if (response.body().getResponseCode() == 200) {
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .build();
                                    // The results screen does not open here. It opens from this
                                    // listener's callbacks, after the ad either fails or is
                                    // closed.
                                    interstitialAd.loadAd(adRequest);
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                            // If the ad fails, the list goes straight to the
                                            // results screen under the "DATA" key.
                                            List<TrainInfo> trains = response.body().getTrains();
                                            Intent trainDetailActivity = new Intent(TrainDetailActivity.this, ReschedulesTrainListActivity.class);
                                            // The cast needs the list returned by getTrains to be
                                            // serializable for putExtra to accept it.
                                            trainDetailActivity.putExtra("DATA", (Serializable) trains);
                                            startActivity(trainDetailActivity);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            // Shows the ad only once it reports loaded. Navigation
                                            // then waits for onAdClosed.
                                            if (interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            // Same hand-off as the failure path, so the results
                                            // open whether the ad was shown or not.
                                            List<TrainInfo> trains = response.body().getTrains();
                                            Intent trainDetailActivity = new Intent(TrainDetailActivity.this, ReschedulesTrainListActivity.class);
                                            trainDetailActivity.putExtra("DATA", (Serializable) trains);
                                            startActivity(trainDetailActivity);
                                        }
                                    });
                                } else {
                                    // Each known code has its own string resource. Any other code,
                                    // such as 300, falls to default and shows nothing, with the
                                    // button already reset.
                                    switch (response.body().getResponseCode()) {
                                        case 404:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                            break;
                                        case 405:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                            break;
                                        case 210:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                            break;
                                        case 211:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                            break;
                                        case 230:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                            break;
                                        case 220:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                            break;
                                        case 221:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                            break;
                                        case 500:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                            break;
                                        case 501:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                            break;
                                        case 502:
                                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(TrainDetailActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            }
                        }

                        // Retrofit calls this when the request could not complete or its body
                        // could not be converted, and one generic toast covers every such case.
                        public void onFailure(Call<FareResponse> call, Throwable t) {
                            searchButton.setProgress(0);
                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Returns false even after a search starts, so the action is never consumed and
                // the default handling still runs.
                return false;
            }
        });

        // Builds the same request and handles the response the same way as the Done action above,
        // so a change to one path must be copied to the other.
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchButton.setProgress(25);
                String url = "rescheduled/date/" + dateField.getText().toString();
                SharedPreferences pref = getSharedPreferences("myPref", MODE_PRIVATE);
                url = pref.getString("DOMAIN", null) + url + pref.getString("API_KEY", null);
                trainApi.getChangedTrains(url).enqueue(new Callback<FareResponse>() {
                    public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                        searchButton.setProgress(0);
                        try {
                            // As above, the code checked is the one inside the body, and a null
                            // body ends in the catch below.
                            if (response.body().getResponseCode() == 200) {
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                interstitialAd.loadAd(adRequest);
                                // Uses the same ad gate: the results screen opens only from
                                // onAdFailedToLoad or onAdClosed.
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        super.onAdFailedToLoad(i);
                                        List<TrainInfo> trains = response.body().getTrains();
                                        Intent trainDetailActivity = new Intent(TrainDetailActivity.this, ReschedulesTrainListActivity.class);
                                        trainDetailActivity.putExtra("DATA", (Serializable) trains);
                                        startActivity(trainDetailActivity);
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        if (interstitialAd.isLoaded()) {
                                            interstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        List<TrainInfo> trains = response.body().getTrains();
                                        Intent trainDetailActivity = new Intent(TrainDetailActivity.this, ReschedulesTrainListActivity.class);
                                        trainDetailActivity.putExtra("DATA", (Serializable) trains);
                                        startActivity(trainDetailActivity);
                                    }
                                });
                            } else {
                                // Uses the same code-to-message mapping as the Done path, and
                                // unlisted codes show nothing.
                                switch (response.body().getResponseCode()) {
                                    case 404:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                        break;
                                    case 405:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                        break;
                                    case 210:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                        break;
                                    case 211:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                        break;
                                    case 230:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                        break;
                                    case 220:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                        break;
                                    case 221:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                        break;
                                    case 500:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                        break;
                                    case 501:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                        break;
                                    case 502:
                                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(TrainDetailActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Network or conversion failure: the button is reset and a generic error toast
                    // is shown.
                    public void onFailure(Call<FareResponse> call, Throwable t) {
                        searchButton.setProgress(0);
                        Toast.makeText(TrainDetailActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial before the activity is torn down, and the null check covers
        // the case where onCreate never created it.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
