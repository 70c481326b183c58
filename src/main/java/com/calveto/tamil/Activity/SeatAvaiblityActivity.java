/*
 * Collects a source station, destination station, travel date, quota and travel class, asks a
 * remote service for the trains between the two stations, and opens TrainListActivity with the
 * result. Both station fields autocomplete from one string array, and the search takes each
 * station's code as the text after its first hyphen. The search can start from the search button
 * or from the keyboard Done action on the destination field. Both paths build the request URL from
 * the stored DOMAIN and API_KEY preferences and enqueue a Retrofit call. When the response code is
 * 200, an interstitial ad loads first and the train list opens once that ad closes or fails to
 * load; listed error codes show a toast instead.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.AdError;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.TrainConstants;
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
 * One screen holds all the state. The date fields, spinner codes and shared ad objects are set by
 * listeners registered in onCreate and read later, when the asynchronous search callbacks run.
 */
public class SeatAvaiblityActivity extends AppCompatActivity {


    /**
     * Station labels from R.array.list_of_stations, shared by both autocomplete adapters. The
     * search splits a chosen label on "-" and uses element 1, so "Some Station-ABC" yields "ABC".
     * A label with no hyphen makes the split throw, and that exception is caught as an invalid
     * station name.
     */
    String[] stations;
    AutoCompleteTextView sourceField;
    AutoCompleteTextView destinationField;
    EditText dateField;
    /**
     * Pattern dd-MM-yyyy with Locale.US, so digits stay ASCII whatever the device language. The
     * formatted text is used both in the request URL and in the DAY extra.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Each spinner fills its entries from TrainConstants name arrays, and its listener copies the
     * entry at the same position from the matching code array.
     */
    Spinner quotaSpinner;
    Spinner classSpinner;
    /**
     * journeyMonth is 1-based, unlike Calendar.MONTH. Both values follow the date shown in
     * dateField; journeyMonth is sent as MONTH beside that date's text in DAY.
     */
    int journeyDay, journeyMonth;
    ActionProcessButton searchButton;
    /**
     * Set only by the spinner listeners, from TrainConstants.quotaCodes and travelClassCodes. Each
     * stays null until its spinner reports a selection, and it is read when the train list intent
     * is built.
     */
    String quotaCode, classCode;

    /**
     * AdMob banner that is loaded only when the native ad reports an error. onCreate assigns it
     * just after it starts the native ad load.
     */
    private AdView adView;
    private NativeAd nativeAd;

    /**
     * Creates the native ad with the placement id from R.string.fbAddKEY and attaches its
     * listener, but starts no loading itself. onCreate calls nativeAd.loadAd() right after this
     * method, so the listener is already in place when any callback arrives.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fbAddKEY));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad into the library's 300-height template and appends it to
                // native_ad_container. Each onAdLoaded call adds one more child view.
                View adView1 = NativeAdView.render(SeatAvaiblityActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView1);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to the banner whenever the native ad fails, so at most one kind of ad
                // takes the slot for a given load.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }

        });


    }


    /**
     * Built in onCreate from ApiClient's Retrofit instance. getTrainsOrFare takes the complete URL
     * string, so the route and the key are joined here and not by Retrofit.
     */
    ApiService apiService;


    /**
     * One interstitial is shared by every search. A successful response loads a fresh request into
     * it and installs its own listener, and that listener decides when the train list opens.
     */
    InterstitialAd interstitialAd;

    /**
     * Bundle.getInt returns 0 for a missing key, so a launch without a PUSH extra falls back to
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        // Opened from a notification (PUSH 1): back goes to MainActivity, as on the other screens.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("PUSH") == 1) {
            // startActivity comes before finish, so MainActivity is launched while this screen is
            // removed from the back stack.
            startActivity(new Intent(SeatAvaiblityActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title must be removed before any content is set, so this stays ahead of
        // setContentView. The fullscreen flag then hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_seat_avaiblity);

        // Only the ad unit is set here. Nothing loads into the interstitial until a search returns
        // code 200.
        interstitialAd = new InterstitialAd(SeatAvaiblityActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // The same service instance serves both search paths for the life of the activity.
        apiService = ApiClient.getRetrofit().create(ApiService.class);


        stations = getResources().getStringArray(R.array.list_of_stations);
        sourceField = findViewById(R.id.atSource);

        ArrayAdapter<String> source_adapter = new ArrayAdapter<>(SeatAvaiblityActivity.this,
                android.R.layout.simple_spinner_dropdown_item, stations);
        // A threshold of 1 makes suggestions appear after the first typed character.
        sourceField.setThreshold(1);
        sourceField.setAdapter(source_adapter);


        // The listener is attached inside loadNativeAd before loadAd starts the request, so this
        // call order must stay.
        loadNativeAd();
        nativeAd.loadAd();
        adView = findViewById(R.id.adView);


        // The destination field uses the same station list and threshold as the source field, so
        // both accept the same "name-code" labels.
        destinationField = findViewById(R.id.atDestination);
        ArrayAdapter<String> destination_adapter = new ArrayAdapter<String>(SeatAvaiblityActivity.this,
                android.R.layout.simple_spinner_dropdown_item, stations);
        destinationField.setThreshold(1);
        destinationField.setAdapter(destination_adapter);

        dateField = findViewById(R.id.etDate);
        // The date field cannot take focus, so no keyboard opens. A tap reaches the click listener
        // below, which opens the date picker, so the text can only change through that picker.
        dateField.setFocusable(false);
        dateField.setClickable(true);

        // The date starts as today. If today is day 9 of month index 2, journeyDay becomes 9,
        // journeyMonth becomes 3, and the field shows "09-03-" followed by the four-digit year.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        int mYear = newCalendar.get(Calendar.YEAR);
        int mMonth = newCalendar.get(Calendar.MONTH);
        journeyDay = newCalendar.get(Calendar.DAY_OF_MONTH);
        journeyMonth = mMonth + 1;//Index starts at 0
        // This sets the same year, month and day the calendar already holds and keeps its time of
        // day, so the formatted text is still today.
        newCalendar.set(mYear, mMonth, journeyDay);
        dateField.setText(dateFormat.format(newCalendar.getTime()));

        final ImageView clearDestination = findViewById(R.id.btnClear2);
        // Shows the clear icon while the destination has any text and hides it when the text is
        // empty. Only onTextChanged does any work.
        destinationField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (arg0.length() != 0) {
                    clearDestination.setVisibility(View.VISIBLE);
                } else {
                    clearDestination.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // The icon starts hidden because the field starts empty and no text change has fired yet.
        clearDestination.setVisibility(View.GONE);
        clearDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also runs onTextChanged with length 0, which hides the icon
                // too. The explicit GONE gives the same result.
                destinationField.setText("");
                clearDestination.setVisibility(View.GONE);
            }
        });

        // The source field has the same clear icon and watcher pair as the destination field.
        final ImageView clearSource = findViewById(R.id.btnClear1);
        sourceField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (arg0.length() != 0) {
                    clearSource.setVisibility(View.VISIBLE);
                } else {
                    clearSource.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        clearSource.setVisibility(View.GONE);
        clearSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sourceField.setText("");
                clearSource.setVisibility(View.GONE);
            }
        });
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date each time, not on the last date chosen, because
                // it reads a new Calendar here.
                Calendar newCalendar = Calendar.getInstance();
                int mYear = newCalendar.get(Calendar.YEAR);
                int mMonth = newCalendar.get(Calendar.MONTH);
                int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog fromDatePickerDialog;
                fromDatePickerDialog = new DatePickerDialog(SeatAvaiblityActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // The picker gives a 0-based month. Picking the fourth month passes month
                        // 3, so journeyMonth becomes 4 and the field shows "dd-04-yyyy". The field
                        // text and both journey values change together, so they stay in step.
                        newDate.set(year, month, dayOfMonth);
                        journeyDay = dayOfMonth;
                        journeyMonth = month + 1;//Index starts at 0
                        dateField.setText(dateFormat.format(newDate.getTime()));
                    }

                }, mYear, mMonth, mDay);
                // The minimum is the current moment, so the picker blocks earlier days and still
                // lets today be chosen.
                fromDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });


        quotaSpinner = findViewById(R.id.sp_quoto);
        classSpinner = findViewById(R.id.sp_class);



        // The quota spinner uses the app's spinner_item layout for its closed view, while the
        // class spinner uses the platform's simple_spinner_item. Both use the platform dropdown
        // layout.
        ArrayAdapter<String> quotaAdapter = new ArrayAdapter<String>(SeatAvaiblityActivity.this, R.layout.spinner_item, TrainConstants.quotaNames);
        quotaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quotaSpinner.setAdapter(quotaAdapter);

        ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(SeatAvaiblityActivity.this, android.R.layout.simple_spinner_item, TrainConstants.travelClassNames);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(classAdapter);

        quotaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // The position indexes quotaCodes, so quotaNames and quotaCodes must keep the same
                // length and order, or the wrong code is sent or the lookup goes out of range.
                quotaCode = TrainConstants.quotaCodes[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // The same rule holds here: travelClassNames and travelClassCodes must line up
                // entry for entry.
                classCode =TrainConstants.travelClassCodes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });



        searchButton = findViewById(R.id.btnSearch);
        // Each search sets progress 25 before its request and resets it to 0 on every outcome.
        // Starting at 0 leaves the button idle until then.
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);


        // Pressing Done on the keyboard runs the same search as the search button. Any change to
        // one path has to be made in the other too, since each holds its own copy of the steps.
        destinationField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String code_1 = "";
                    String code_2 = "";
                    try {
                        String stationInputOne = sourceField.getText().toString();
                        // Only the source length is checked. An empty or one-character source does
                        // nothing, with no toast and no change to the button.
                        if (stationInputOne.length() > 1) {
                            // If the source has no hyphen, the split throws before the progress is
                            // set. A bad destination throws after it is set, and the catch below
                            // resets it to 0.
                            code_1 = stationInputOne.split("-")[1];
                            searchButton.setProgress(25);
                            String stationInputTwo = destinationField.getText().toString();
                            code_2 = stationInputTwo.split("-")[1];
                            String date = dateField.getText().toString();

                            // With source code "ABC", destination "XYZ" and date text
                            // "09-03-yyyy", this gives
                            // "between/source/ABC/dest/XYZ/date/09-03-yyyy". The DOMAIN preference
                            // goes before this route and API_KEY goes after it.
                            final String route = "between/source/" + code_1 + "/dest/" + code_2 + "/date/" + date;
                            SharedPreferences preferences = getSharedPreferences("myPref", MODE_PRIVATE);
                            // full request URL, handed to the call below
                            String requestUrl = new StringBuilder().append(preferences.getString("DOMAIN", null)).append(route)
                                    .append(preferences.getString("API_KEY", null)).toString();
                            // enqueue returns at once, and Retrofit on Android delivers the
                            // callbacks on the main thread, so they can update views and start
                            // activities.
                            apiService.getTrainsOrFare(requestUrl).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                    // The progress resets before the body is inspected, so the
                                    // button goes back to idle whatever happens next.
                                    searchButton.setProgress(0);

                                    try {

                                        // Retrofit gives a null body for a non-2xx HTTP status.
                                        // The call on it then throws, and the catch below shows
                                        // the generic error.
                                        if (response.body().getResponseCode() == 200) {
                                            AdRequest adRequest = new AdRequest.Builder().build();

                                            interstitialAd.loadAd(adRequest);
                                            // The train list opens only from inside this listener,
                                            // either from onAdFailedToLoad or from onAdClosed.
                                            // onAdLoaded shows the ad first, and only when
                                            // isLoaded() is true. The interstitial is shared, so a
                                            // later search replaces this listener and only the
                                            // newest response gets opened.
                                            interstitialAd.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                    // response comes from the enclosing onResponse. The
                                                    // cast needs the list's runtime class to implement
                                                    // Serializable, as ArrayList does.
                                                    List<TrainInfo> trainList = response.body().getTrains();
                                                    Intent i2 = new Intent(SeatAvaiblityActivity.this, TrainListActivity.class);
                                                    i2.putExtra("DATA", (Serializable) trainList);
                                                    // These values are read when the ad callback runs,
                                                    // not when the search started. A date or spinner
                                                    // change made while the ad loads is what gets sent.
                                                    i2.putExtra("DAY", dateField.getText().toString());
                                                    i2.putExtra("MONTH", journeyMonth);
                                                    i2.putExtra("FLAG", true);
                                                    i2.putExtra("CLASS_CODE", classCode);
                                                    i2.putExtra("QUOTA_CODE", quotaCode);


                                                    startActivity(i2);
                                                }

                                                @Override
                                                public void onAdLoaded() {
                                                    // The isLoaded check guards show(), so it is not
                                                    // called on an ad that is not ready.
                                                    if (interstitialAd.isLoaded()) {
                                                        interstitialAd.show();
                                                    }
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    List<TrainInfo> trainList = response.body().getTrains();
                                                    Intent i2 = new Intent(SeatAvaiblityActivity.this, TrainListActivity.class);
                                                    i2.putExtra("DATA", (Serializable) trainList);
                                                    i2.putExtra("DAY", dateField.getText().toString());
                                                    i2.putExtra("MONTH", journeyMonth);
                                                    i2.putExtra("FLAG", true);
                                                    i2.putExtra("CLASS_CODE", classCode);
                                                    i2.putExtra("QUOTA_CODE", quotaCode);


                                                    startActivity(i2);
                                                }
                                            });
                                        } else {
                                            // The code is cast to int because switch cannot take
                                            // the returned type. Any code not listed here shows no
                                            // message at all.
                                            switch ((int) response.body().getResponseCode()) {
                                                case 210:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 220:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 221:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 211:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 230:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 500:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 501:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 502:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 404:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 405:
                                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_405_class), Toast.LENGTH_LONG).show();
                                                    break;
                                            }

                                        }


                                    } catch (Exception e) {
                                        // Any exception thrown while reading the body or building
                                        // the toast lands here, and the user sees the generic
                                        // error string.
                                        Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                    }


                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable t) {
                                    searchButton.setProgress(0);
                                    // Retrofit calls this when no HTTP response arrives or the
                                    // response cannot be converted. The button is reset as on the
                                    // success path.
                                    Toast.makeText(SeatAvaiblityActivity.this, "Something ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }


                    } catch (Exception e) {
                        // This catches station-parsing errors from either split. The user sees the
                        // invalid-station message and the button goes back to idle.
                        searchButton.setProgress(0);
                        Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                    }


                }
                // Returning false leaves the editor action unconsumed for every action id,
                // including Done.
                return false;
            }
        });

        // The steps here match the Done handler above, but the search is started by a tap instead
        // of the keyboard.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String code_1 = "";
                String code_2 = "";
                try {
                    String stationInputOne = sourceField.getText().toString();
                    if (stationInputOne.length() > 1) {
                        // A source such as "Some Station-ABC" gives "ABC", while one with no
                        // hyphen throws into the catch at the end.
                        code_1 = stationInputOne.split("-")[1];
                        searchButton.setProgress(25);
                        String stationInputTwo = destinationField.getText().toString();
                        code_2 = stationInputTwo.split("-")[1];
                        String date = dateField.getText().toString();

                        // The URL parts come in the same order as in the Done path: DOMAIN, then
                        // this route, then API_KEY.
                        final String route = "between/source/" + code_1 + "/dest/" + code_2 + "/date/" + date;
                        SharedPreferences preferences = getSharedPreferences("myPref", MODE_PRIVATE);
                        // full request URL, handed to the call below
                        String requestUrl = new StringBuilder().append(preferences.getString("DOMAIN", null)).append(route)
                                .append(preferences.getString("API_KEY", null)).toString();
                        apiService.getTrainsOrFare(requestUrl).enqueue(new Callback<FareResponse>() {
                            @Override
                            public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                // The progress is reset before the body is read, so a null body
                                // still leaves the button idle.
                                searchButton.setProgress(0);

                                try {

                                    // Only code 200 leads to the train list. Every other code goes
                                    // through the switch below.
                                    if (response.body().getResponseCode() == 200) {
                                        AdRequest adRequest = new AdRequest.Builder().build();

                                        interstitialAd.loadAd(adRequest);
                                        // Navigation happens only from onAdFailedToLoad or
                                        // onAdClosed. Setting this listener replaces the one from
                                        // any earlier search.
                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                // The body is read again here and not saved earlier,
                                                // so the list comes from this response object when
                                                // the ad finishes.
                                                List<TrainInfo> trainList = response.body().getTrains();
                                                Intent i2 = new Intent(SeatAvaiblityActivity.this, TrainListActivity.class);
                                                i2.putExtra("DATA", (Serializable) trainList);
                                                i2.putExtra("DAY", dateField.getText().toString());
                                                i2.putExtra("MONTH", journeyMonth);
                                                i2.putExtra("FLAG", true);
                                                i2.putExtra("CLASS_CODE", classCode);
                                                i2.putExtra("QUOTA_CODE", quotaCode);


                                                // This opens the train list when no interstitial
                                                // could be loaded, so the user is not left waiting
                                                // on an ad.
                                                startActivity(i2);
                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                // Once the ad is closed, onAdClosed runs and opens
                                                // the same screen with the same extras.
                                                if (interstitialAd.isLoaded()) {
                                                    interstitialAd.show();
                                                }
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                // The extras match the failure path, so
                                                // TrainListActivity gets the same data whether or
                                                // not the ad was shown.
                                                List<TrainInfo> trainList = response.body().getTrains();
                                                Intent i2 = new Intent(SeatAvaiblityActivity.this, TrainListActivity.class);
                                                i2.putExtra("DATA", (Serializable) trainList);
                                                i2.putExtra("DAY", dateField.getText().toString());
                                                i2.putExtra("MONTH", journeyMonth);
                                                i2.putExtra("FLAG", true);
                                                i2.putExtra("CLASS_CODE", classCode);
                                                i2.putExtra("QUOTA_CODE", quotaCode);


                                                startActivity(i2);
                                            }
                                        });
                                    } else {
                                        // These codes map to the same toast strings as the Done
                                        // path. A new code must be added to both switches.
                                        switch ((int) response.body().getResponseCode()) {
                                            case 210:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            case 220:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            case 221:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            case 211:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            case 230:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            case 500:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            case 501:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            case 502:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                            case 404:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            case 405:
                                                Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error_405_class), Toast.LENGTH_LONG).show();
                                                break;
                                        }

                                    }


                                } catch (Exception e) {
                                    // A null body or a missing trains list shows this generic
                                    // error and no navigation takes place.
                                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }


                            }

                            @Override
                            public void onFailure(Call<FareResponse> call, Throwable t) {
                                // On a network failure nothing is retried. The user has to start
                                // the search again.
                                searchButton.setProgress(0);
                                Toast.makeText(SeatAvaiblityActivity.this, "Something ", Toast.LENGTH_LONG).show();
                            }
                        });
                    }


                } catch (Exception e) {
                    // This runs only for exceptions thrown before the request is enqueued. Errors
                    // inside the callbacks are handled there.
                    searchButton.setProgress(0);
                    Toast.makeText(SeatAvaiblityActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                }


            }
        });


    }
}
