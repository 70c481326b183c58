/*
 * Lets the user pick a travel date, fetch the trains for that date from the remote API, and view
 * them in CancelTrainListActivity. A search starts from the search button or from the keyboard's
 * Done action on the train-name field. Both paths build the same request URL from the DOMAIN and
 * API_KEY values in the myPref preferences plus the date text, and enqueue it through the Retrofit
 * ApiService. A successful response is passed on only after an AdMob interstitial closes or fails
 * to load; other response codes map to error toasts. Facebook native and interstitial ads, with
 * AdMob fallbacks, are set up in onCreate and the interstitial is released in onDestroy.
 */
package com.calveto.tamil.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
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

public class CancelTrainActivity extends AppCompatActivity {
    AutoCompleteTextView trainNameInput;
    /**
     * Suggestion source for trainNameInput, loaded from the list_of_train string array in
     * onCreate.
     */
    String[] trainNames;
    EditText dateInput;
    /**
     * Day of month, 1 to 31, of the date last written to dateInput; it starts as today and the
     * picker updates it.
     */
    int selectedDay;
    /**
     * Month of the shown date as 1 to 12. Calendar months count from 0, so onCreate and the picker
     * both add 1, turning March's 2 into 3.
     */
    int selectedMonth;
    ActionProcessButton searchButton;
    /**
     * Retrofit service created once in onCreate and shared by the button and keyboard search
     * paths.
     */
    ApiService apiClient;
    /**
     * Formats a date as two-digit day, two-digit month and four-digit year joined by dashes, so
     * the fifth of March becomes 05-03- followed by the year. This text becomes part of the
     * request path.
     */
    private SimpleDateFormat dateFormat;
    /**
     * AdMob interstitial that gates the move to the results screen; only its unit ID is set in
     * onCreate, and it is loaded again on each successful response.
     */
    InterstitialAd adMobInterstitial;
    /**
     * Facebook interstitial loaded in onCreate and shown from onBackPressed when the screen was
     * opened without extras.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialBack;
    private NativeAd nativeAd;
    /**
     * AdMob banner that is requested only from the native ad's error callback.
     */
    private com.google.android.gms.ads.AdView adView;

    /**
     * Creates nativeAd, so it must run before onCreate uses that field. The error path falls
     * back to the AdMob banner in adView, which onCreate assigns only after this method returns.
     */
    private void setupNativeAd(){
        nativeAd = new NativeAd(this, getString(R.string.fbAddKEY));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad into a 300-high template view and appends it to
                // native_ad_container; each load callback adds one more child.
                View adViews = NativeAdView.render(CancelTrainActivity.this,nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adViews);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // On a native-ad error, a banner request goes to adView instead.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });

    }
    /**
     * Back has three outcomes. A PUSH extra of 1 replaces this screen with MainActivity. Extras
     * without PUSH make getInt return its default 0, so normal back applies. No extras at all
     * shows the Facebook interstitial and then goes back at once.
     */
    @Override
    public void onBackPressed() {
        if(getIntent().getExtras() !=null){
            if(getIntent().getExtras().getInt("PUSH") == 1){
                // Starts MainActivity and finishes this one instead of popping back.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                super.onBackPressed();
            }
        }else{
            fbInterstitialBack.show();
            // The listener attached after show has only empty callbacks, so nothing waits on the
            // ad and super.onBackPressed runs straight away.
            fbInterstitialBack.setAdListener(new InterstitialAdListener() {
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
    protected void onDestroy() {
        if (fbInterstitialBack != null) {
            // Releases the Facebook interstitial created in onCreate.
            fbInterstitialBack.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set, so this call
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cancel_train);
        apiClient = ApiClient.getRetrofit().create(ApiService.class);

        // Loaded here so it can be shown later from onBackPressed.
        fbInterstitialBack= new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_general));
        fbInterstitialBack.loadAd();

        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Has to run before the next line, which dereferences the nativeAd it creates.
        setupNativeAd();
        nativeAd.loadAd();
        adView = (AdView) findViewById(R.id.adView);
        trainNames = getResources().getStringArray(R.array.list_of_train);
        trainNameInput = (AutoCompleteTextView) findViewById(R.id.trainName);
        ArrayAdapter<String> autocompleteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, trainNames);
        // Threshold 1 shows suggestions as soon as one character is typed.
        trainNameInput.setThreshold(1);
        trainNameInput.setAdapter(autocompleteAdapter);

        dateInput = (EditText) findViewById(R.id.etDate);
        // Not focusable but clickable, so a tap opens the date picker instead of the keyboard, and
        // the text changes only through the picker.
        dateInput.setFocusable(false);
        dateInput.setClickable(true);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // The field starts at today's date, and selectedDay and selectedMonth start out matching
        // it.
        Calendar currentCal = Calendar.getInstance();
        final int currentYear = currentCal.get(Calendar.YEAR);
        final int currentMonth = currentCal.get(Calendar.MONTH);
        final int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        selectedDay = currentDay;
        selectedMonth = currentMonth +1;

        currentCal.set(currentYear, currentMonth, currentDay);

        String formattedDate = dateFormat.format(currentCal.getTime());
        dateInput.setText(formattedDate);

        // Each tap builds a new picker opened on today, not on the date already shown.
        dateInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Calendar currentCal = Calendar.getInstance();
                int currentYear = currentCal.get(Calendar.YEAR);
                int currentMonth = currentCal.get(Calendar.MONTH);
                int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {

                        // A new Calendar keeps the current time of day, but only the date part
                        // reaches the formatted text.
                        Calendar currentCal = Calendar.getInstance();
                        currentCal.set(pickedYear, pickedMonth, pickedDay);
                        selectedDay = pickedDay;
                        selectedMonth = pickedMonth +1;
                        String formattedDate = dateFormat.format(currentCal.getTime());
                        dateInput.setText(formattedDate);
                    }
                };

                DatePickerDialog pickerDialog = new DatePickerDialog(CancelTrainActivity.this,
                        onDateSetListener, currentYear, currentMonth, currentDay);
                // The minimum is the current moment, so earlier days cannot be picked while today
                // stays selectable.
                pickerDialog.getDatePicker().setMinDate(currentCal.getTimeInMillis());
                pickerDialog.show();
            }
        });

        searchButton = (ActionProcessButton) findViewById(R.id.btnSearch);
        // ENDLESS mode with progress 0 shows the button idle. Each search sets 25 when its request
        // starts and 0 when a callback arrives.
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);
        // Keyboard search repeats the button's request and response handling for the Done action
        // only.
        trainNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // handled is never set to true, so every action, Done included, returns false and
                // is not reported as consumed.
                boolean handled = false;
                switch (i){
                    case EditorInfo.IME_ACTION_DONE:
                        searchButton.setProgress(25);
                        // Relative path made from the date text in dateInput, not from selectedDay
                        // or selectedMonth.
                        final String url ="cancelled/date/"+dateInput.getText().toString();
                        SharedPreferences sharedpreferences = getSharedPreferences("myPref",
                                Context.MODE_PRIVATE);
                        // The URL is DOMAIN, then the path, then API_KEY, joined with no
                        // separators. A missing preference gives null, which StringBuilder appends
                        // as the letters null. With DOMAIN D, date text T and API_KEY K the result
                        // is D followed by cancelled/date/, then T, then K.
                        String requestUrl = new StringBuilder().append(sharedpreferences.getString("DOMAIN",null)).append(url).append(sharedpreferences.getString("API_KEY",null)).toString();
                        // Runs asynchronously, and Retrofit delivers these callbacks on the main
                        // thread, so they can update views directly.
                        apiClient.getChangedTrains(requestUrl).enqueue(new Callback<FareResponse>() {
                            @Override
                            public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                // Progress is reset first so the button leaves its busy state
                                // whatever the outcome.
                                searchButton.setProgress(0);
                                // Any exception while reading the response, such as a null from
                                // response.body(), ends in the generic error toast.
                                try {
                                    // The code checked here is the body's own response code, not
                                    // the HTTP status.
                                    if (response.body().getResponseCode() == 200) {
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        // The trains screen opens from the ad's end callbacks,
                                        // either failure to load or onAdClosed, and not from here.
                                        adMobInterstitial.loadAd(adRequest);
                                        // The listener is set right after loadAd; the load
                                        // finishes asynchronously and reports through it.
                                        adMobInterstitial.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                // Reads the body of this search's response again to
                                                // take its train list.
                                                List<TrainInfo> trainList = response.body().getTrains();
                                                Intent Intent = new Intent(CancelTrainActivity.this, CancelTrainListActivity.class);
                                                // The list is passed as a Serializable extra under
                                                // DATA, the key CancelTrainListActivity reads back
                                                // and casts to ArrayList.
                                                Intent.putExtra("DATA", (Serializable) trainList);
                                                startActivity(Intent);
                                            }

                                            // Shows the ad as soon as it loads; opening the
                                            // results then waits for onAdClosed.
                                            public void onAdLoaded(){
                                                if ( adMobInterstitial.isLoaded()){
                                                    adMobInterstitial.show();
                                                }
                                            }
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                // Closing the ad opens the results the same way a
                                                // failed load does.
                                                List<TrainInfo> trainList = response.body().getTrains();
                                                Intent Intent = new Intent(CancelTrainActivity.this, CancelTrainListActivity.class);
                                                Intent.putExtra("DATA", (Serializable) trainList);
                                                startActivity(Intent);
                                            }
                                        });
                                    } else {
                                        // Each listed code shows its own error string. Any other
                                        // code besides 200 shows nothing.
                                        switch (response.body().getResponseCode()) {
                                            case 210:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            case 211:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            case 220:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            case 221:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            case 230:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            case 404:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            case 405:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                break;
                                            case 500:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            case 501:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            case 502:
                                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Covers any exception thrown inside this block, including
                                    // reading a null body.
                                    Toast.makeText(CancelTrainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onFailure(Call<FareResponse> call, Throwable t) {
                                searchButton.setProgress(0);
                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            }

                        });


                        break;
                }

                return handled;
            }
        });
        // Button search sends the same request and handles the response the same way as the Done
        // path. It also wraps URL building and enqueueing in a try, so an exception there shows
        // the generic error.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchButton.setProgress(25);
                final String url ="cancelled/date/"+dateInput.getText().toString();
                SharedPreferences sharedpreferences = getSharedPreferences("myPref",
                        Context.MODE_PRIVATE);
                try {
                    // Same URL layout as the keyboard path: DOMAIN, then the date path, then
                    // API_KEY.
                    String requestUrl = new StringBuilder().append(sharedpreferences.getString("DOMAIN",null)).append(url).append(sharedpreferences.getString("API_KEY",null)).toString();

                    apiClient.getChangedTrains(requestUrl).enqueue(new Callback<FareResponse>() {
                        @Override
                        public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                            searchButton.setProgress(0);
                            try {
                                // A body code of 200 loads the interstitial, and its close or load
                                // failure opens the results.
                                if (response.body().getResponseCode() == 200) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    adMobInterstitial.loadAd(adRequest);
                                    adMobInterstitial.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                            List<TrainInfo> trainList = response.body().getTrains();
                                            Intent Intent = new Intent(CancelTrainActivity.this, CancelTrainListActivity.class);
                                            Intent.putExtra("DATA", (Serializable) trainList);
                                            startActivity(Intent);
                                        }

                                        // Shows the ad once loaded; navigation waits for it to
                                        // close.
                                        public void onAdLoaded(){
                                            if ( adMobInterstitial.isLoaded()){
                                                adMobInterstitial.show();
                                            }
                                        }
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            // Same hand-off as a failed load: the list from this
                                            // response goes to CancelTrainListActivity under DATA.
                                            List<TrainInfo> trainList = response.body().getTrains();
                                            Intent Intent = new Intent(CancelTrainActivity.this, CancelTrainListActivity.class);
                                            Intent.putExtra("DATA", (Serializable) trainList);
                                            startActivity(Intent);
                                        }
                                    });
                                } else {
                                    // Maps known body codes to their error strings; unlisted codes
                                    // produce no message.
                                    switch (response.body().getResponseCode()) {
                                        case 210:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                            break;
                                        case 211:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                            break;
                                        case 220:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                            break;
                                        case 221:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                            break;
                                        case 230:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                            break;
                                        case 404:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                            break;
                                        case 405:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                            break;
                                        case 500:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                            break;
                                        case 501:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                            break;
                                        case 502:
                                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(CancelTrainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<FareResponse> call, Throwable t) {
                            searchButton.setProgress(0);
                            Toast.makeText(CancelTrainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                        }

                    });
                }catch (Exception e){
                    // Catches only exceptions thrown while building or enqueueing the request;
                    // response errors are handled inside onResponse.
                    Toast.makeText(CancelTrainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

}
