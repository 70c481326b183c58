/*
 * Lets the user pick a source station, destination station, travel date and quota, then asks a web
 * service for the matching trains and fares and opens TrainFareListActivity with the result.
 * onCreate wires every view: autocomplete station fields with clear buttons, a swap button, a date
 * field driven by a picker, and a quota spinner that keeps selectedQuota current. The search
 * button and the Done key on the destination field run the same request path, which builds the URL
 * from stored preferences. On code 200 that path goes through a Google interstitial before it
 * navigates. A separate com.facebook.ads interstitial is loaded at creation, shown on back press
 * and destroyed in onDestroy.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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

public class FareActivity extends AppCompatActivity {

    ActionProcessButton searchButton;
    ApiService apiService;
    AutoCompleteTextView sourceView, destinationView;
    /**
     * Loaded once from the string array resource; both autocomplete adapters read from this same
     * array.
     */
    String[] stationNames;
    EditText dateField;
    Spinner quotaSpinner;
    /**
     * Pattern dd-MM-yyyy with Locale.US, so the digits stay ASCII whatever the device locale; the
     * formatted text goes into the request path and into the DAY extra.
     */
    private SimpleDateFormat dateFormat;
    InterstitialAd interstitialAd;
    /**
     * Set from TrainConstants.quotaCodes by spinner position and passed on only as the QUOTA
     * extra; the request URL does not include it.
     */
    String selectedQuota;
    /**
     * Month is kept 1-based (Calendar month + 1); both fields are set at startup and again on
     * every date picked.
     */
    int dayOfMonth, monthOfYear;
    /**
     * Created and loading in onCreate, shown only on a back press without extras, released in
     * onDestroy.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    @Override
    public void onBackPressed() {
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when PUSH is absent, so only an explicit 1 sends the user to
            // MainActivity instead of the previous screen.
            int pub_id = getIntent().getExtras().getInt("PUSH");
            if(pub_id == 1){
                startActivity(new Intent(FareActivity.this, MainActivity.class));
                // Finishing after starting MainActivity takes this screen off the back stack, so
                // back from MainActivity does not return here.
                finish();
            }else {
                super.onBackPressed();
            }
        } else {
            // The ad loaded in onCreate is shown, the listener attached afterwards has empty
            // callbacks, and super.onBackPressed then finishes the activity without waiting for
            // dismissal.
            fbInterstitialAd.show();
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public final void onAdLoaded(Ad ad) {

                }

                @Override
                public final void onError(Ad ad, AdError arg0) {

                }

                @Override
                public final void onInterstitialDismissed(Ad ad) {

                }
            });
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fare);
        // Loading starts here so the ad has the whole visit to become ready before a back press
        // shows it.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_general));
        fbInterstitialAd.loadAd();
        // Only the unit id is set here; this ad is loaded after a search returns code 200.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // One service instance from the shared Retrofit client serves both search paths.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        //Quota Spinner
        quotaSpinner = (Spinner) findViewById(R.id.sp_quoto);
        stationNames = getResources().getStringArray(R.array.list_of_stations);
        // The spinner shows quotaNames, but the selection is read from quotaCodes by the same
        // index, so the two arrays must keep the same order and length.
        ArrayAdapter<String> adapterQuota = new ArrayAdapter<String>(this, R.layout.spinner_item, TrainConstants.quotaNames);
        // Drop down layout style - list view with radio button
        adapterQuota.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quotaSpinner.setAdapter(adapterQuota);
        quotaSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // Example: the third entry picked gives position 2, so selectedQuota becomes
                // quotaCodes[2].
                selectedQuota = TrainConstants.quotaCodes[position];
            }

            @Override
            public final void onNothingSelected(android.widget.AdapterView<?> arg0) {
            }
        });
        //Source Station
        sourceView = (AutoCompleteTextView) findViewById(R.id.atSource);
        // Each field gets its own adapter because ArrayAdapter filtering narrows that adapter's
        // visible items, and a shared one would let typing in one field change the other's list.
        ArrayAdapter<String> stationArrayAdapter1 = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_dropdown_item, stationNames);
        // Threshold 1 makes suggestions appear after the first typed character.
        sourceView.setThreshold(1);
        sourceView.setAdapter(stationArrayAdapter1);
        //Destination Station
        destinationView = (AutoCompleteTextView) findViewById(R.id.atDestination);
        ArrayAdapter<String> stationArrayAdapter2 = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_dropdown_item, stationNames);
        destinationView.setThreshold(1);
        destinationView.setAdapter(stationArrayAdapter2);
        //Date Field
        dateField = (EditText) findViewById(R.id.etDate);
        // Not focusable, so the keyboard never edits the date; the click listener below and its
        // picker are the only way to change it.
        dateField.setFocusable(false);
        dateField.setClickable(true);
        final ImageView btnClear2 = (ImageView) findViewById(R.id.btnClear2);
        // Shows the clear button whenever the destination has text and hides it when empty,
        // including when text is set from code.
        destinationView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    btnClear2.setVisibility(View.VISIBLE);
                } else {
                    btnClear2.setVisibility(View.GONE);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        // Starts hidden because the field starts empty and the watcher only reacts to later
        // changes.
        btnClear2.setVisibility(View.GONE);
        btnClear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing also fires the watcher above, which hides the button as well.
                destinationView.setText("");
                btnClear2.setVisibility(View.GONE);
            }
        });
        // Same watcher and clear-button pairing as the destination field, applied to the source
        // field.
        final ImageView btnClear1 = (ImageView) findViewById(R.id.btnClear1);
        sourceView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    btnClear1.setVisibility(View.VISIBLE);
                } else {
                    btnClear1.setVisibility(View.GONE);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        btnClear1.setVisibility(View.GONE);
        btnClear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                sourceView.setText("");
                btnClear1.setVisibility(View.GONE);
            }
        });
        // Fields and text are seeded with the current day, so a search works without opening the
        // picker.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar cal_1 = Calendar.getInstance();
        int mYear = cal_1.get(Calendar.YEAR);
        int mMonth = cal_1.get(Calendar.MONTH);
        dayOfMonth = cal_1.get(Calendar.DAY_OF_MONTH);
        monthOfYear = mMonth + 1;
        // Sets the same year, month and day that were just read, so the time of day stays as it
        // was.
        cal_1.set(mYear, mMonth, dayOfMonth);
        dateField.setText(dateFormat.format(cal_1.getTime()));
        dateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The picker always opens on the current day, not on the date already in the
                // field.
                Calendar cal = Calendar.getInstance();
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar cal = Calendar.getInstance();
                        // The picker's month is 0-based like Calendar's: day 5 with month index 2
                        // formats as 05-03 followed by the year, and monthOfYear becomes 3.
                        cal.set(year, month, day);
                        dayOfMonth = day;

                        monthOfYear = month + 1;
                        dateField.setText(dateFormat.format(cal.getTime()));

                    }

                };

                DatePickerDialog dialog = new DatePickerDialog(FareActivity.this, ondate, mYear, mMonth, mDay);
                // The minimum is the current instant, so no earlier day can be chosen.
                dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                dialog.show();
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.iv_swap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Swaps the two texts; "a" in source and "b" in destination become "b" and "a",
                // and each setText updates its clear button through the watchers.
                String a = sourceView.getText().toString();
                String b = destinationView.getText().toString();
                sourceView.setText(b);
                destinationView.setText(a);
            }
        });
        searchButton = (ActionProcessButton) findViewById(R.id.btnSearch);
        // In endless mode 25 marks the button busy and 0 returns it to idle; every outcome below
        // resets it to 0.
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);
        // Pressing Done on the destination keyboard runs the same request as the search button.
        destinationView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action skips the search and falls through to return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String inputSource = sourceView.getText().toString();
                    try {
                        // Source text of zero or one character does nothing at all, with no
                        // message and no progress change.
                        if (inputSource.length() > 1) {
                            // Takes the second hyphen-separated part: "a-b-c" gives "b". Text
                            // without a hyphen throws ArrayIndexOutOfBoundsException, which the
                            // catch below turns into the invalid station message.
                            String source = inputSource.split("-")[1];
                            // Progress is set before the destination is split, so a destination
                            // without a hyphen throws after this line, and the catch has to reset
                            // it.
                            searchButton.setProgress(25);
                            // The path is source part, destination part, then the date text in
                            // dd-MM-yyyy form, each after a fixed segment name.
                            String spUrl = "between/source/" + source + "/dest/" + destinationView.getText().toString().split("-")[1] + "/date/" + dateField.getText().toString();
                            // Relies on DOMAIN and API_KEY being stored under myPref; a missing
                            // key yields null, which StringBuilder appends as the text "null".
                            SharedPreferences sh = getSharedPreferences("myPref", MODE_PRIVATE);
                            // The built URL is the one requested
                            String requestUrl = new StringBuilder().append(sh.getString("DOMAIN", null)).append(spUrl).append(sh.getString("API_KEY", null)).toString();
                            // enqueue runs the call in the background, and Retrofit on Android
                            // delivers both callbacks on the main thread, so they can touch views
                            // directly.
                            apiService.getTrainsOrFare(requestUrl).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, final Response<FareResponse> response) {
                                    // Progress is reset first so the button goes idle whatever the
                                    // body holds.
                                    searchButton.setProgress(0);
                                    try {
                                        // Checks the code inside the body, not the HTTP status; a
                                        // null body throws here and ends in the generic error
                                        // toast.
                                        if (response.body().getResponseCode() == 200) {
                                            // On success the interstitial is loaded and the
                                            // listener decides navigation: the next screen opens
                                            // only after the ad closes or fails to load.
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            interstitialAd.loadAd(adRequest);
                                            interstitialAd.setAdListener(new AdListener() {
                                                @Override
                                                public final void onAdClosed() {
                                                    super.onAdClosed();
                                                    // Builds the intent when the ad is dismissed; DAY is
                                                    // read from the field at that moment, and the cast
                                                    // needs the returned list to be Serializable.
                                                    List<TrainInfo> trainInfo = response.body().getTrains();
                                                    Intent p = new Intent(FareActivity.this, TrainFareListActivity.class);
                                                    p.putExtra("DATA", (Serializable) trainInfo);
                                                    p.putExtra("DAY", dateField.getText().toString());
                                                    p.putExtra("QUOTA", selectedQuota);
                                                    startActivity(p);
                                                }

                                                @Override
                                                public final void onAdLoaded() {
                                                    // Shows the ad as soon as it is ready; navigation
                                                    // then waits for onAdClosed.
                                                    if (interstitialAd.isLoaded()) {
                                                        interstitialAd.show();
                                                    }
                                                }

                                                @Override
                                                public final void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                    // Without an ad the same three extras are sent
                                                    // directly, so results still open when no ad is
                                                    // available.
                                                    List<TrainInfo> trainInfo = response.body().getTrains();
                                                    Intent p = new Intent(FareActivity.this, TrainFareListActivity.class);
                                                    p.putExtra("DATA", (Serializable) trainInfo);
                                                    p.putExtra("DAY", dateField.getText().toString());
                                                    p.putExtra("QUOTA", selectedQuota);
                                                    startActivity(p);
                                                }
                                            });

                                        } else {
                                            // Each listed code maps to its own string resource;
                                            // any other non-200 code shows nothing.
                                            switch (response.body().getResponseCode()) {
                                                case 210:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 211:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 220:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 221:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 230:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 404:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 405:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 500:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 501:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 502:
                                                    Toast.makeText(FareActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                    break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Catches failures while reading the body or setting up
                                        // the ad, such as a null body, and shows the generic
                                        // error.
                                        Toast.makeText(FareActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, final Throwable t) {
                                    searchButton.setProgress(0);
                                    // Network or conversion failure: reset the button and show the
                                    // generic error.
                                    Toast.makeText(FareActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } catch (Exception exception) {
                        // Reached on a bad station split; resets progress in case it was already
                        // set to 25.
                        searchButton.setProgress(0);
                        Toast.makeText(FareActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs.
                return false;
            }
        });
        // Click path identical to the Done-key handler above; a change to the URL, extras or error
        // handling must be made in both.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String inputSource = sourceView.getText().toString();
                try {
                    // Inputs shorter than two characters are ignored silently here too.
                    if (inputSource.length() > 1) {
                        String source = inputSource.split("-")[1];
                        searchButton.setProgress(25);
                        // Destination split happens after progress is set to 25, so the catch at
                        // the end resets it on a bad destination.
                        String spUrl = "between/source/" + source + "/dest/" + destinationView.getText().toString().split("-")[1] + "/date/" + dateField.getText().toString();
                        SharedPreferences sh = getSharedPreferences("myPref", MODE_PRIVATE);
                        // The built URL is the one requested
                        String requestUrl = new StringBuilder().append(sh.getString("DOMAIN", null)).append(spUrl).append(sh.getString("API_KEY", null)).toString();
                        apiService.getTrainsOrFare(requestUrl).enqueue(new Callback<FareResponse>() {
                            @Override
                            public void onResponse(Call<FareResponse> call, final Response<FareResponse> response) {
                                searchButton.setProgress(0);
                                try {
                                    // Body code 200 starts the ad load; navigation waits for the
                                    // ad listener.
                                    if (response.body().getResponseCode() == 200) {
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        interstitialAd.loadAd(adRequest);
                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public final void onAdClosed() {
                                                super.onAdClosed();
                                                // Sends trains, date text and quota code to
                                                // TrainFareListActivity once the ad is closed.
                                                List<TrainInfo> trainInfo = response.body().getTrains();
                                                Intent p = new Intent(FareActivity.this, TrainFareListActivity.class);
                                                p.putExtra("DATA", (Serializable) trainInfo);
                                                p.putExtra("DAY", dateField.getText().toString());
                                                p.putExtra("QUOTA", selectedQuota);
                                                startActivity(p);
                                            }

                                            @Override
                                            public final void onAdLoaded() {
                                                if (interstitialAd.isLoaded()) {
                                                    interstitialAd.show();
                                                }
                                            }

                                            @Override
                                            public final void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                // Fallback navigation with the same extras when no
                                                // ad can be loaded.
                                                List<TrainInfo> trainInfo = response.body().getTrains();
                                                Intent p = new Intent(FareActivity.this, TrainFareListActivity.class);
                                                p.putExtra("DATA", (Serializable) trainInfo);
                                                p.putExtra("DAY", dateField.getText().toString());
                                                p.putExtra("QUOTA", selectedQuota);
                                                startActivity(p);
                                            }
                                        });

                                    } else {
                                        // Codes without a case show no message.
                                        switch (response.body().getResponseCode()) {
                                            case 210:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            case 211:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            case 220:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            case 221:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            case 230:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            case 404:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            case 405:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                break;
                                            case 500:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            case 501:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            case 502:
                                                Toast.makeText(FareActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(FareActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<FareResponse> call, final Throwable t) {
                                // Transport failure resets the button and shows the generic error.
                                searchButton.setProgress(0);
                                Toast.makeText(FareActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception exception) {
                    searchButton.setProgress(0);
                    Toast.makeText(FareActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate stopped before creating the ad; destroy releases the ad's
        // resources before the activity goes.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
