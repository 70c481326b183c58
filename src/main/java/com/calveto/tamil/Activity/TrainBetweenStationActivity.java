/*
 * Lets a user choose a source station, a destination station and a travel date, then asks the
 * server for the trains running between them and opens TrainListActivity with the result. onCreate
 * sets up the widgets, the ads and the listeners. The search button and the Done key on the
 * destination field run the same request: they take the station code after the hyphen in each
 * field, add the formatted date to form a relative path, wrap that path with the DOMAIN and
 * API_KEY preferences, and send it through ApiService. A body code of 200 shows an AdMob
 * interstitial before the results screen opens, and other known codes show a toast. A Facebook
 * native ad falls back to an AdMob banner if it fails, and a Facebook interstitial is shown on
 * back press.
 */
package com.calveto.tamil.Activity;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Every field is assigned in onCreate and read by the listeners that onCreate registers, so those
 * listeners rely on onCreate having run to the end.
 */
public class TrainBetweenStationActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate, shown from onBackPressed when the activity was started without
     * extras, and released in onDestroy.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Built by loadNativeAd. Its listener fills native_ad_container on success, or falls back to
     * the AdMob banner on error.
     */
    private NativeAd nativeAd;

    /**
     * Shared by the initial date text and the date picker callback, so both write the same
     * dd-MM-yyyy text that the request path and the DAY extra later read.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Builds the Facebook native ad into the field nativeAd. It must run before nativeAd.loadAd() in
     * onCreate, which reads that field.
     */
    private void loadNativeAd() {
        // The placement id comes from a string resource. It is not known at compile time.
        nativeAd = new NativeAd(this, getString(R.string.fbAddKEY));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                // Uses the fixed 300-high template. Each onAdLoaded call adds one more rendered
                // view to the container.
                View adView = NativeAdView.render(TrainBetweenStationActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Fallback path. It reads the adView field that onCreate assigns from the layout,
                // so the AdMob banner is loaded only when the native ad reports an error.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });

    }

    /**
     * Filled from the station array. The search code expects each value to hold a hyphen with the
     * station code after it.
     */
    AutoCompleteTextView sourceInput;
    AutoCompleteTextView destinationInput;

    /**
     * Read-only date text, set to today in onCreate and replaced only through the date picker.
     */
    EditText dateField;
    ImageView swapButton;
    /**
     * Shown only while the destination field is non-empty. The text watcher keeps it in step.
     */
    ImageView clearDestinationButton;

    ImageView clearSourceButton;
    /**
     * In ENDLESS mode a progress of 25 shows the running animation, and a progress of 0 restores
     * the idle button.
     */
    com.dd.processbutton.iml.ActionProcessButton searchButton;
    /**
     * One resource array feeds both autocomplete adapters.
     */
    String[] stations;

    /**
     * Created in onCreate but loaded only after a successful search response. Its listener then
     * decides when TrainListActivity starts.
     */
    InterstitialAd interstitialAd;

    /**
     * Retrofit proxy used by both search paths. Each call is enqueued, so results arrive
     * asynchronously.
     */
    ApiService apiService;
    /**
     * Banner loaded only from the native ad's error callback.
     */
    private com.google.android.gms.ads.AdView adView;

    /**
     * Three outcomes. If the activity has extras and PUSH is 1, back opens MainActivity and
     * finishes this screen. If it has extras without PUSH equal to 1, normal back handling runs.
     * If it has no extras, the Facebook interstitial is shown first and then normal back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent, so extras without PUSH take the default
            // back path.
            if (getIntent().getExtras().getInt("PUSH") == 1) {
                // Starting MainActivity and calling finish replace this screen instead of
                // returning to whatever launched it.
                Intent intent = new Intent(TrainBetweenStationActivity.this, MainActivity.class);
                startActivity(intent);

                finish();

            } else super.onBackPressed();
        } else {
            facebookInterstitial.show();
            // All three listener callbacks are empty, so nothing here changes whether or when the
            // activity closes.
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }
            });
            // Runs straight after show(). It does not wait for the interstitial to be dismissed.
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // The check covers an onCreate that stopped before the interstitial was created.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_between_station);

        // Loaded now so it may be ready by the time back is pressed.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(
                this, getString(R.string.fb_inter_general));
        // Load the ad
        facebookInterstitial.loadAd();

        // The service is created once per activity and reused for every search.
        apiService = ApiClient.getRetrofit().create(ApiService.class);

        interstitialAd = new InterstitialAd(this);
        // Only the ad unit is set here. No request is made until a search returns code 200.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Must come before nativeAd.loadAd(), because loadNativeAd is what assigns nativeAd.
        loadNativeAd();
        nativeAd.loadAd();

        //Admob Code

        adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);

        swapButton = (ImageView) findViewById(R.id.iv_swap);
        // The same array backs both adapters below. Each field gets its own adapter instance.
        stations = getResources().getStringArray(R.array.list_of_stations);
        sourceInput = (AutoCompleteTextView) findViewById(R.id.atSource);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stations);

        // A threshold of 1 means suggestions appear after the first typed character.
        sourceInput.setThreshold(1);
        sourceInput.setAdapter(arrayAdapter);

        destinationInput = (AutoCompleteTextView) findViewById(R.id.atDestination);

        ArrayAdapter arrayAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stations);

        destinationInput.setThreshold(1);
        destinationInput.setAdapter(arrayAdapter1);

        dateField = (EditText) findViewById(R.id.etDate);
        // Not focusable, so the keyboard never edits the date. Clickable, so a tap still reaches
        // the listener that opens the picker.
        dateField.setFocusable(false);
        dateField.setClickable(true);

        // Locale.US keeps the digits ASCII whatever the device locale is, because this text
        // becomes part of the request path.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        // The field starts at today, so a search is possible without ever opening the picker.
        dateField.setText(dateFormat.format(newCalendar.getTime()));

        clearDestinationButton = (ImageView) findViewById(R.id.btnClear2);
        // Shows the clear icon only while the field holds text. It reacts to typing, to suggestion
        // picks, to swapping and to clearing.
        destinationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    clearDestinationButton.setVisibility(View.VISIBLE);
                } else {
                    clearDestinationButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hidden at start because the destination field starts empty.
        clearDestinationButton.setVisibility(View.GONE);

        clearDestinationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher above, which hides the icon as well.
                destinationInput.setText("");
                clearDestinationButton.setVisibility(View.GONE);
            }
        });

        clearSourceButton = (ImageView) findViewById(R.id.btnClear1);

        // Same visibility rule as the destination watcher, applied to the source clear icon.
        sourceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    clearSourceButton.setVisibility(View.VISIBLE);
                } else {
                    clearSourceButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hidden at start because the source field starts empty.
        clearSourceButton.setVisibility(View.GONE);

        clearSourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceInput.setText("");
                clearSourceButton.setVisibility(View.GONE);
            }
        });

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date rather than on the date already in the field.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                // Calendar.DATE is the same field as DAY_OF_MONTH.
                int day = cal.get(Calendar.DATE);

                DatePickerDialog.OnDateSetListener datePickerListener
                        = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int selectedYear,
                                          int selectedMonth, int selectedDay) {
                        Calendar newCalendar = Calendar.getInstance();
                        // selectedMonth is zero-based, like Calendar.MONTH. A value of 0 is
                        // January, which the formatter prints as 01.
                        newCalendar.set(selectedYear, selectedMonth, selectedDay);
                        dateField.setText(dateFormat.format(newCalendar.getTime()));
                    }
                };

                DatePickerDialog pickerDialog = new DatePickerDialog(TrainBetweenStationActivity.this, datePickerListener,
                        year, month, day);

                // Today's current time becomes the lower bound, so the picker offers no past days,
                // and today is the earliest day it offers.
                pickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());

                pickerDialog.show();
            }
        });
        searchButton = (com.dd.processbutton.iml.ActionProcessButton) findViewById(R.id.btnSearch);
        // The search paths set 25 to start the animation and reset to 0 on any response, failure
        // or parse error.
        searchButton.setMode(com.dd.processbutton.iml.ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);
        swapButton = (ImageView) findViewById(R.id.iv_swap);
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exchanges the two texts. Each setText fires that field's watcher, so the clear
                // icons follow the new contents.
                String from, to;
                from = sourceInput.getText().toString();
                to = destinationInput.getText().toString();
                sourceInput.setText(to);
                destinationInput.setText(from);
            }
        });
        // Pressing Done on the destination keyboard runs the same search as the button. Other
        // editor actions are ignored.
        destinationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String from, to;
                    from = sourceInput.getText().toString();
                    try {

                        // A source text of 0 or 1 characters does nothing: no request and no
                        // toast.
                        if (from.length() > 1) {
                            searchButton.setProgress(25);
                            String ext;
                            // Keeps the piece after the first hyphen, so a value such as Alpha-ABC
                            // yields ABC. Text with no hyphen throws
                            // ArrayIndexOutOfBoundsException, which the outer catch turns into the
                            // invalid station toast.
                            from = from.split("-")[1];
                            // The destination has no length check. Its missing hyphen fails in the
                            // same way and reaches the same catch.
                            to = destinationInput.getText().toString().split("-")[1];
                            // The path is between/source/CODE/dest/CODE/date/ followed by the
                            // dd-MM-yyyy text of the date field.
                            ext = "between/source/" + from + "/dest/" + to + "/date/" + dateField.getText().toString();

                            // The final URL is DOMAIN, then the path, then API_KEY, read from the
                            // myPref preferences. A missing key yields null, which StringBuilder
                            // appends as the text null.
                            SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);

                            // The request URL is assembled here and passed on
                            String requestUrl = new StringBuilder().append(sharedPreferences.getString("DOMAIN", null)).append(ext)
                                    .append(sharedPreferences.getString("API_KEY", null)).toString();
                            // Retrofit delivers these callbacks on the main thread, so they can
                            // update the button and show toasts directly.
                            apiService.getTrainsOrFare(requestUrl).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                    // Reset first, so the button stops animating whatever the body
                                    // holds.
                                    searchButton.setProgress(0);

                                    try {
                                        // Branches on the code inside the response body, not on
                                        // the HTTP status. A null body throws, and the catch below
                                        // shows the generic error toast.
                                        switch (response.body().getResponseCode()) {
                                            case 200:
                                                AdRequest adRequest = new AdRequest.Builder().build();
                                                // The results screen is not opened here. The ad
                                                // listener opens it when the ad fails to load or is
                                                // closed, so it opens exactly once in either case.
                                                interstitialAd.loadAd(adRequest);
                                                interstitialAd.setAdListener(new AdListener() {
                                                    @Override
                                                    public void onAdFailedToLoad(int i) {
                                                        super.onAdFailedToLoad(i);
                                                        // The response is captured from the enclosing
                                                        // callback, so the list comes from the same reply
                                                        // that produced code 200.
                                                        List<TrainInfo> trainData = response.body().getTrains();

                                                        Intent intent = new Intent(TrainBetweenStationActivity.this, TrainListActivity.class);
                                                        // The list is cast to Serializable to pass through
                                                        // the Intent. DAY carries the shown date text and
                                                        // FLAG is false on this screen.
                                                        intent.putExtra("DATA", (Serializable) trainData);
                                                        intent.putExtra("DAY", dateField.getText().toString());
                                                        intent.putExtra("FLAG", false);
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onAdLoaded() {
                                                        // Shows the ad only when it reports itself loaded.
                                                        // Navigation waits for onAdClosed.
                                                        if (interstitialAd.isLoaded()) {
                                                            interstitialAd.show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdClosed() {
                                                        super.onAdClosed();
                                                        // Same navigation as the failure branch, run once
                                                        // the user closes the ad.
                                                        List<TrainInfo> trainData = response.body().getTrains();

                                                        Intent intent = new Intent(TrainBetweenStationActivity.this, TrainListActivity.class);
                                                        intent.putExtra("DATA", (Serializable) trainData);
                                                        intent.putExtra("DAY", dateField.getText().toString());
                                                        intent.putExtra("FLAG", false);
                                                        startActivity(intent);
                                                    }
                                                });
                                                break;
                                            // Codes 210 to 502 each map to their own error string.
                                            // A code not listed falls through silently and shows
                                            // nothing.
                                            case 210:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            case 211:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            case 220:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            case 221:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            case 230:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            case 404:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            case 405:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_405_beetween), Toast.LENGTH_LONG).show();
                                                break;
                                            case 500:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            case 501:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            case 502:
                                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    } catch (Exception e) {
                                        // Catches a null body or getter failures from parsing,
                                        // leaving only a generic message.
                                        Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable throwable) {
                                    // Network or conversion failure: the button stops and a
                                    // generic error is shown.
                                    searchButton.setProgress(0);
                                    Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                                }
                            });
                        }
                    } catch (Exception e) {
                        // Reached when either station text lacks a hyphen, because split()[1] then
                        // has no element at index 1.
                        searchButton.setProgress(0);
                        Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the Done action unconsumed, so the default editor
                // handling still runs after the search starts.
                return false;
            }
        });

        // Same search flow as the Done key, started from the button.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from, to;
                from = sourceInput.getText().toString();
                try {

                    // As in the Done-key path, a source shorter than 2 characters skips the search
                    // without any message.
                    if (from.length() > 1) {
                        searchButton.setProgress(25);
                        String ext;
                        // Takes the text after the first hyphen of each station. A field without
                        // one throws and reaches the invalid station catch below.
                        from = from.split("-")[1];
                        to = destinationInput.getText().toString().split("-")[1];
                        ext = "between/source/" + from + "/dest/" + to + "/date/" + dateField.getText().toString();

                        // The URL is built the same way: DOMAIN, then the relative path, then
                        // API_KEY from myPref.
                        SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);

                        // The request URL is assembled here and passed on
                        String requestUrl = new StringBuilder().append(sharedPreferences.getString("DOMAIN", null)).append(ext)
                                .append(sharedPreferences.getString("API_KEY", null)).toString();
                        apiService.getTrainsOrFare(requestUrl).enqueue(new Callback<FareResponse>() {
                            @Override
                            public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                // Clears the progress state before the body is inspected, so even
                                // a parse error leaves an idle button.
                                searchButton.setProgress(0);

                                try {
                                    // Body code 200 leads to the ad-gated results screen, listed
                                    // codes show their own toasts, and any other code shows
                                    // nothing.
                                    switch (response.body().getResponseCode()) {
                                        case 200:
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            // The load result decides navigation. A failed load
                                            // opens results at once, and a loaded ad opens them
                                            // after it is closed.
                                            interstitialAd.loadAd(adRequest);
                                            interstitialAd.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                    List<TrainInfo> trainData = response.body().getTrains();

                                                    Intent intent = new Intent(TrainBetweenStationActivity.this, TrainListActivity.class);
                                                    intent.putExtra("DATA", (Serializable) trainData);
                                                    intent.putExtra("DAY", dateField.getText().toString());
                                                    intent.putExtra("FLAG", false);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdLoaded() {
                                                    // Shown only once loaded. The results screen opens
                                                    // from onAdClosed.
                                                    if (interstitialAd.isLoaded()) {
                                                        interstitialAd.show();
                                                    }
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    // Reads trains from the captured response when the
                                                    // ad closes and passes them with the DAY and FLAG
                                                    // extras.
                                                    List<TrainInfo> trainData = response.body().getTrains();

                                                    Intent intent = new Intent(TrainBetweenStationActivity.this, TrainListActivity.class);
                                                    intent.putExtra("DATA", (Serializable) trainData);
                                                    intent.putExtra("DAY", dateField.getText().toString());
                                                    intent.putExtra("FLAG", false);
                                                    startActivity(intent);
                                                }
                                            });
                                            break;
                                        // Each listed error code shows the message held in its
                                        // matching string resource.
                                        case 210:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                            break;
                                        case 211:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                            break;
                                        case 220:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                            break;
                                        case 221:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                            break;
                                        case 230:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                            break;
                                        case 404:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                            break;
                                        case 405:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_405_beetween), Toast.LENGTH_LONG).show();
                                            break;
                                        case 500:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                            break;
                                        case 501:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                            break;
                                        case 502:
                                            Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                            break;
                                    }
                                } catch (Exception e) {
                                    // Covers a null body or an exception thrown while reading it.
                                    Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<FareResponse> call, Throwable throwable) {
                                // Request or conversion failure: the animation stops before the
                                // generic error toast appears.
                                searchButton.setProgress(0);
                                Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                } catch (Exception e) {
                    // Station text without a hyphen lands here. The progress set at the start of
                    // the search is reset before the invalid station toast.
                    searchButton.setProgress(0);
                    Toast.makeText(TrainBetweenStationActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
