/*
 * Lets the user type or pick a train name, asks a web service for that train's route and, on
 * success, opens TrainSchedulesListActivity with the train details and its list of stops. onCreate
 * sets everything up: a full-screen layout, a native ad with a banner fallback, an interstitial
 * ad, an auto-complete field fed from a string-array resource, a clear icon and a progress button.
 * A search starts from the keyboard's Done action or from a tap on the button. Both handlers build
 * the same request URL from two SharedPreferences values and the first word of the input, and both
 * handle the reply with identical code, so a change to one must be copied to the other. When the
 * reply has a train and code 200, the interstitial is loaded and navigation waits for that ad to
 * close or to fail; any other reply shows a toast chosen by the body's response code.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.Model.TrainStop;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.io.Serializable;
import java.util.List;

/**
 * Single screen whose state lives in the fields below. Those fields are touched from onCreate,
 * loadFacebookAd and the listeners that these two register.
 */
public class TrainSchedulesActivity extends AppCompatActivity {

    /**
     * Search input: the clear icon empties it, and the Done action and the button click both read
     * it.
     */
    AutoCompleteTextView trainName;
    /**
     * Loaded once from the list_of_train array resource and handed unchanged to the drop-down
     * adapter as its suggestions.
     */
    String[] trainNames;
    /**
     * Client created once in onCreate. Each search passes getTrainRoute one string made of the
     * stored domain, the route path and the stored key.
     */
    ApiService apiService;
    /**
     * Doubles as the busy indicator: it is set to 25 when a request is queued and back to 0 once
     * the reply or failure is handled.
     */
    ActionProcessButton searchButton;
    /**
     * One instance shared by both search paths. Each successful search calls loadAd on it again
     * and replaces its listener, so only the listener from the latest search decides what happens
     * when the ad closes or fails.
     */
    InterstitialAd interstitialAd;
    /**
     * Banner from the layout, assigned in onCreate. Its only loadAd call is in the native ad's
     * onError handler, so it gets a request only when the native ad fails.
     */
    private AdView adView;
    /**
     * Created in loadFacebookAd; once it loads, its rendered view is appended to the
     * native_ad_container layout.
     */
    private com.facebook.ads.NativeAd nativeAd;

    /**
     * Assigns nativeAd and attaches its listener. onCreate uses the field right after this
     * call, so this method must run first.
     */
    private void loadFacebookAd() {
        // Instantiate a NativeAd object.
        nativeAd = new com.facebook.ads.NativeAd(this, getString(R.string.fbAddKEY));
        // The listener reacts to two outcomes of the load started in onCreate: on success it shows
        // the native ad, and on error it requests the banner instead.
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Render the loaded native ad with the 300dp high template
                View adView = com.facebook.ads.NativeAdView.render(TrainSchedulesActivity.this, nativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_300);
                ((LinearLayout)findViewById(R.id.native_ad_container)).addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Fall back to the banner ad
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                // This is the banner field assigned in onCreate, not the local view from
                // onAdLoaded. The request is a plain AdRequest built with no extra options.
                adView.loadAd(adRequest);
            }
        });
    }

    /**
     * Builds the screen and registers every listener. No route request happens here; searches
     * start only from the Done action or from the button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is installed, so this call comes
        // ahead of super.onCreate and setContentView. Requesting a feature after content exists
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The full-screen flag hides the status bar for this window; together with the no-title
        // feature, the layout gets the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById call below depends on this layout already being set; without it they
        // would return null.
        setContentView(R.layout.activity_train_schedules);
        // Built once per activity instance and reused by both search handlers and all their
        // callbacks.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Only the ad unit id is set here. Loading waits until a search returns a train together
        // with code 200.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        loadFacebookAd();
        // Starts the native ad request. The listener's onError reads the adView field, which is
        // assigned on the next line.
        nativeAd.loadAd();
        adView = (AdView) findViewById(R.id.adView);
        // Read once per onCreate. A suggestion picked from this list becomes the field's text, and
        // its first word is what later goes into the URL.
        trainNames = getResources().getStringArray(R.array.list_of_train);
        trainName = (AutoCompleteTextView) findViewById(R.id.trainName);
        // Each suggestion row uses the platform's spinner drop-down item layout, and the adapter
        // filters these entries against the typed text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, trainNames);
        // With a threshold of 1 the drop-down opens after the first character instead of the
        // default two.
        trainName.setThreshold(1);
        trainName.setAdapter(adapter);
        // Declared final so the anonymous watcher and click listener below can capture it.
        final ImageView clearButton = (ImageView) findViewById(R.id.btnClear);
        // Keeps the clear icon in step with the text on every change, including text set by
        // picking a suggestion or by setText.
        trainName.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Example: typing "1" gives length 1 and shows the icon; deleting it back to ""
                // hides it with GONE, so it takes no layout space either.
                if(s.length() != 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }
        });
        // The watcher fires only when the text changes, so the icon's starting state is set
        // explicitly here.
        clearButton.setVisibility(View.GONE);
        // setText("") below also fires the watcher with an empty string, which hides the icon as
        // well as the explicit call that follows.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trainName.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        // The button both starts a search on tap and shows the request's progress.
        searchButton = (ActionProcessButton) findViewById(R.id.btnSearch);
        // In ENDLESS mode any progress above zero shows a looping animation rather than a
        // proportional fill, so 25 marks "busy", not a quarter done.
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        // Zero is the idle state that every handled reply or failure returns the button to.
        searchButton.setProgress(0);
        // Handles the soft keyboard's action key. Only IME_ACTION_DONE starts a search; every
        // other action id falls straight through to the return.
        trainName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action id alone decides. A hardware Enter key arrives as IME_NULL with a
                // KeyEvent, so it does not trigger a search.
                if(actionId== EditorInfo.IME_ACTION_DONE){
                    // Read at the moment of the action, so a suggestion chosen from the drop-down
                    // is already part of the text.
                    String tempTrainName = trainName.getText().toString();
                    // Catches only what is thrown while the URL is built and the call is queued.
                    // The callback methods run later and handle their own errors.
                    try {
                        // Length counts every character, spaces included. "abcd" (4) passes and
                        // "abc" (3) is rejected; "1 2 " also passes because its four characters
                        // include two spaces.
                        if(tempTrainName.length() > 3) {
                            // Only the text before the first space is sent: "12345 Abc Def" gives
                            // "route/train/12345". Input made only of spaces, such as "    ",
                            // splits into an empty array, so index 0 throws and the catch below
                            // shows the toast. A leading space gives an empty first word.
                            String trainNameInput = "route/train/" + tempTrainName.split(" ")[0];
                            // Read on every search, so a changed DOMAIN or API_KEY value applies
                            // to the next request without reopening the screen.
                            SharedPreferences sha = getSharedPreferences("myPref", MODE_PRIVATE);
                            // Set before enqueue so the button is busy while the call is in
                            // flight; every branch of the callback sets it back to 0.
                            searchButton.setProgress(25);
                            // The URL is DOMAIN + "route/train/<first word>" + API_KEY joined with
                            // no separator, so any slash or query prefix has to be part of the
                            // stored values. enqueue returns at once, and Retrofit on Android
                            // delivers the callbacks on the main thread, so they can touch views
                            // directly.
                            apiService.getTrainRoute(sha.getString("DOMAIN", null) + trainNameInput + sha.getString("API_KEY", null)).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                    // An HTTP error status brings no body: handled as a failed call.
                                    if (response.body() == null) {
                                        // Calls this callback's own onFailure, so an empty body
                                        // gets the same button reset and generic toast as a
                                        // network error.
                                        onFailure(call, new IllegalStateException("HTTP error"));
                                        return;
                                    }
                                    // A body with a train object goes through the code-200 check
                                    // below. A body without one only maps its code to a toast in
                                    // the outer else.
                                    if (response.body().getTrain() != null) {
                                        // Reset before the interstitial loads, so the button
                                        // leaves its busy state even though the list screen opens
                                        // only after the ad.
                                        searchButton.setProgress(0);
                                        // Covers setting up the ad and choosing the error toast.
                                        // The ad listener's methods run later and are outside this
                                        // try.
                                        try {
                                            // This is the code field of the response body,
                                            // separate from the HTTP status, which was already
                                            // successful for a body to be present.
                                            if (response.body().getResponseCode() == 200) {
                                                AdRequest adRequest = new AdRequest.Builder()
                                                        .build();
                                                // The route is already in hand at this point.
                                                // Loading the ad only now means navigation waits for
                                                // the ad's outcome.
                                                interstitialAd.loadAd(adRequest);
                                                // Replaces any listener left on interstitialAd by an
                                                // earlier search. It captures this response, so
                                                // closing or failing the ad opens the list for this
                                                // train.
                                                interstitialAd.setAdListener(new AdListener() {
                                                    @Override
                                                    public void onAdLoaded() {
                                                        // The ad is shown as soon as it is ready. The list
                                                        // screen then opens from onAdClosed, after the user
                                                        // dismisses the ad.
                                                        if (interstitialAd.isLoaded()) {
                                                            interstitialAd.show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(int i) {
                                                        super.onAdFailedToLoad(i);
                                                        searchButton.setProgress(0);
                                                        try {
                                                            // Reads the same body that already passed the
                                                            // code-200 test before the ad was loaded. From here
                                                            // the first branch is therefore taken and the list
                                                            // opens; the else branch mirrors the outer switch.
                                                            if (response.body().getResponseCode() == 200) {
                                                                TrainInfo data = response.body().getTrain();
                                                                List<TrainStop> routes = response.body().getRoute();
                                                                // The list activity receives the train under key
                                                                // DATA and the stops under key ROUTES; the receiving
                                                                // screen has to read the same keys.
                                                                Intent intent = new Intent(TrainSchedulesActivity.this, TrainSchedulesListActivity.class);
                                                                intent.putExtra("DATA", data);
                                                                // The cast compiles for any List but succeeds at run
                                                                // time only if the list object implements
                                                                // Serializable. A ClassCastException here would be
                                                                // caught below and end in the generic error toast.
                                                                intent.putExtra("ROUTES", (Serializable) routes);
                                                                startActivity(intent);
                                                            } else {
                                                                // Each listed code shows the string resource whose
                                                                // name ends in the same number. Codes not listed,
                                                                // such as 403, reach default and show nothing.
                                                                switch (response.body().getResponseCode()) {
                                                                    case 404: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 405: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 500: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 501: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 502: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 210: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 211: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 220: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 221: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    case 230: {
                                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                                        break;
                                                                    }
                                                                    // No toast and no other action. The button was
                                                                    // already reset at the top of this method.
                                                                    default: {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            // Any exception inside this listener, including a
                                                            // failed navigation, ends with the generic error
                                                            // string.
                                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdClosed() {
                                                        super.onAdClosed();
                                                        // Unlike onAdFailedToLoad, this method has no
                                                        // try/catch around the body reads and startActivity.
                                                        TrainInfo data = response.body().getTrain();
                                                        List<TrainStop> routes = response.body().getRoute();
                                                        Intent intent = new Intent(TrainSchedulesActivity.this, TrainSchedulesListActivity.class);
                                                        intent.putExtra("DATA", data);
                                                        intent.putExtra("ROUTES", (Serializable) routes);
                                                        // Opens the list on top of this screen. This
                                                        // activity is not finished, so Back returns to the
                                                        // search field with its text intact.
                                                        startActivity(intent);
                                                    }
                                                });
                                            } else {
                                                // A train came back but the code is not 200, so no
                                                // ad is loaded; the message is picked by code as in
                                                // the other branches.
                                                switch (response.body().getResponseCode()) {
                                                    case 404: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 405: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 500: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 501: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 502: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 210: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 211: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 220: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 221: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    case 230: {
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                        break;
                                                    }
                                                    default: {
                                                        // An unlisted code gives no feedback, though the
                                                        // button has already returned to idle.
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // The generic error string is used for any exception
                                            // raised while starting the ad or showing the coded
                                            // toast.
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // No train in the body: the button is reset and the code
                                        // is mapped to a toast. A code of 200 without a train is
                                        // not among the cases and shows nothing.
                                        searchButton.setProgress(0);
                                        switch (response.body().getResponseCode()) {
                                            case 404: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 405: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 500: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 501: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 502: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 210: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 211: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 220: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 221: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 230: {
                                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            default: {
                                                // Silent for codes outside the list, the same as in
                                                // the branches above.
                                                break;
                                            }
                                        }
                                    }


                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable t) {
                                    // Network errors, conversion errors and the empty-body case
                                    // above all end here. The Throwable is not inspected, so every
                                    // cause shows the same message.
                                    searchButton.setProgress(0);
                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            // Input of three characters or fewer never set the busy state, so no
                            // reset is needed on this path.
                            Toast.makeText(TrainSchedulesActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e) {
                        // Reset in case the exception came after the busy state was set. Input
                        // made only of spaces reaches here from the split, before any progress
                        // change.
                        searchButton.setProgress(0);
                        Toast.makeText(TrainSchedulesActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling for Done still runs after the search is queued.
                return false;
            }
        });
        // Runs the same validation, request and reply handling as the Done action, with a separate
        // callback instance for each tap.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is taken as the field holds it at tap time, so a picked suggestion or a
                // half-typed name is used as is.
                String tempTrainName = trainName.getText().toString();

                // As on the keyboard path, only exceptions thrown before the call is queued land
                // in this catch.
                try {
                    // More than three characters, counted before any split; spaces count toward
                    // the length.
                    if (tempTrainName.length() > 3) {
                        // "56789 Abc Def" becomes "route/train/56789", and the rest of the text is
                        // dropped. A leading space leaves an empty first word after
                        // "route/train/".
                        String trainNameInput = "route/train/" + tempTrainName.split(" ")[0];
                        // Fetched again on every tap, so stored values changed between taps are
                        // picked up.
                        SharedPreferences sha = getSharedPreferences("myPref", MODE_PRIVATE);
                        // Each tap queues its own request, and each reply sets the button back to
                        // 0 when it is handled.
                        searchButton.setProgress(25);
                        // Same concatenation as the Done path: stored domain, route path, stored
                        // key, with no separator added between them.
                        apiService.getTrainRoute(sha.getString("DOMAIN", null) + trainNameInput + sha.getString("API_KEY", null)).enqueue(new Callback<FareResponse>() {
                            @Override
                            public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                // An HTTP error status brings no body: handled as a failed call.
                                if (response.body() == null) {
                                    // An empty body takes the same exit as a transport failure:
                                    // the button resets and the generic error string is shown.
                                    onFailure(call, new IllegalStateException("HTTP error"));
                                    return;
                                }
                                // A train present in the body is the condition for the code check
                                // and the ad flow; without one, only the code toast in the outer
                                // else remains.
                                if (response.body().getTrain() != null) {
                                    // Cleared before the ad is requested, so the wait for the
                                    // interstitial shows no busy animation.
                                    searchButton.setProgress(0);
                                    try {
                                        // Code 200 in the body, together with a train, is the only
                                        // case that leads to the list screen.
                                        if (response.body().getResponseCode() == 200) {
                                            AdRequest adRequest = new AdRequest.Builder()
                                                    .build();
                                            // The same interstitialAd object is reused across
                                            // taps, and each successful reply starts a new load on
                                            // it.
                                            interstitialAd.loadAd(adRequest);
                                            // Setting the listener drops the one from any earlier
                                            // tap; only this reply's data is used when the ad
                                            // closes or fails.
                                            interstitialAd.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdLoaded() {
                                                    // Shows the ad once loaded. Navigation then waits
                                                    // for onAdClosed.
                                                    if (interstitialAd.isLoaded()) {
                                                        interstitialAd.show();
                                                    }
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    // A failed ad load must not block the result, so
                                                    // this method performs the navigation itself.
                                                    super.onAdFailedToLoad(i);
                                                    searchButton.setProgress(0);
                                                    try {
                                                        // Always true when reached through the code-200
                                                        // branch, because the captured body is the same one
                                                        // checked earlier.
                                                        if (response.body().getResponseCode() == 200) {
                                                            TrainInfo data = response.body().getTrain();
                                                            List<TrainStop> routes = response.body().getRoute();
                                                            // Starts the list screen directly, without showing
                                                            // an ad.
                                                            Intent intent = new Intent(TrainSchedulesActivity.this, TrainSchedulesListActivity.class);
                                                            intent.putExtra("DATA", data);
                                                            // Same run-time requirement as in the Done path: the
                                                            // route list object has to implement Serializable
                                                            // for this cast to succeed.
                                                            intent.putExtra("ROUTES", (Serializable) routes);
                                                            startActivity(intent);
                                                        } else {
                                                            // Same mapping as the other switches: each listed
                                                            // code shows its matching error string and any other
                                                            // code shows nothing.
                                                            switch (response.body().getResponseCode()) {
                                                                case 404: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 405: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 500: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 501: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 502: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 210: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 211: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 220: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 221: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                case 230: {
                                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                                    break;
                                                                }
                                                                // Codes outside the list end silently here.
                                                                default: {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        // Wraps every failure in this listener, including
                                                        // one thrown by startActivity, in the generic error
                                                        // string.
                                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    // Reached after the shown interstitial is dismissed;
                                                    // it opens the list for the captured reply.
                                                    super.onAdClosed();
                                                    // Reads the captured response again. There is no
                                                    // catch in this method, so an exception here is not
                                                    // turned into a toast.
                                                    TrainInfo data = response.body().getTrain();
                                                    List<TrainStop> routes = response.body().getRoute();
                                                    Intent intent = new Intent(TrainSchedulesActivity.this, TrainSchedulesListActivity.class);
                                                    intent.putExtra("DATA", data);
                                                    intent.putExtra("ROUTES", (Serializable) routes);
                                                    // The search screen stays in the back stack below
                                                    // the list.
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            // Train present but code other than 200: only a toast
                                            // is shown, no ad is loaded and no screen opens.
                                            switch (response.body().getResponseCode()) {
                                                case 404: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 405: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 500: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 501: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 502: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 210: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 211: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 220: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 221: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 230: {
                                                    Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                // Unlisted codes give no message.
                                                default: {
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Generic error string for exceptions thrown while
                                        // starting the ad or choosing the coded toast.
                                        Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // No train object: the busy state ends here, and the code
                                    // alone decides the message.
                                    searchButton.setProgress(0);
                                    // Code 200 with no train is absent from the cases below, so it
                                    // falls to default and shows no message.
                                    switch (response.body().getResponseCode()) {
                                        case 404: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 405: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 500: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 501: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 502: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 210: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 211: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 220: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 221: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 230: {
                                            Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        // Silent for any code not listed above.
                                        default: {
                                            break;
                                        }
                                    }
                                }


                            }

                            @Override
                            public void onFailure(Call<FareResponse> call, Throwable t) {
                                // Transport and conversion failures, and the empty-body case, all
                                // clear the busy state and show one generic message whatever the
                                // Throwable was.
                                searchButton.setProgress(0);
                                Toast.makeText(TrainSchedulesActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // Too-short input is rejected before any preference read or request, and
                        // the button stays idle.
                        Toast.makeText(TrainSchedulesActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    // Clears a busy state that may have been set before the exception. Input made
                    // only of spaces arrives here from the split, before setProgress(25).
                    searchButton.setProgress(0);
                    Toast.makeText(TrainSchedulesActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
