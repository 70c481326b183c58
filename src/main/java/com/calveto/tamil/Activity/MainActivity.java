/*
 * Runs the home screen: onCreate binds every view and attaches all listeners, so nothing here
 * works until it has run. Train lookups send the first word of the chosen train text to ApiService
 * and open TrainSchedulesListActivity with the returned train and route. Station searches send the
 * code after each field's hyphen plus dateField's text and open TrainListActivity. Six feature
 * cards, the cancel button and two of the searches navigate only from callbacks of the one shared
 * interstitialAd, whose listener each tap replaces. Handlers that check connectivity show the
 * shared networkDialog when offline, and the back key needs two presses to leave.
 */
package com.calveto.tamil.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.d;
import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.NetworkUtil;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.Model.TrainStop;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public   class MainActivity extends AppCompatActivity  {
    /**
     * Mirrors whether expandLayout is currently shown. It starts false to match the collapsed
     * layout, and expandButton flips both the flag and the visibility on each tap.
     */
    Boolean isExpanded = false;
    CardView expandButton;
    /**
     * Built once in onCreate from the inflated webview layout. Every handler that finds no
     * connection shows this same instance, and its own button dismisses it after opening the
     * wireless settings.
     */
    AlertDialog networkDialog;
    EditText dateField;
    /**
     * Counts back presses. At 0 the next press shows the exit interstitial and a toast; at any
     * higher value the press closes the activity. As an instance field it starts again at 0
     * whenever the activity is recreated.
     */
    int backPressCount;
    /**
     * Shared by the initial date text and the date picker, so dateField always holds dd-MM-yyyy
     * text. Both between-stations searches append that text to the request path unchanged.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Created in onCreate from ApiClient's Retrofit instance. All request paths enqueue calls on
     * it, so their results arrive later in callbacks, never as return values.
     */
    ApiService apiService;
    /**
     * Progress 25 marks a between-stations request in flight and 0 marks idle. Every response,
     * failure and caught exception on those paths sets it back to 0.
     */
    ActionProcessButton searchButton;

    boolean isReady = false;
    /**
     * Clear buttons for the source and destination fields; each is visible only while its field
     * has text, kept so by a TextWatcher on that field.
     */
    ImageView clearSourceButton;
    ImageView clearDestinationButton;
    CoordinatorLayout expandLayout;
    /**
     * Autocomplete fields fed from string-array resources. Threshold 1 makes the suggestion list
     * open after a single typed character.
     */
    AutoCompleteTextView trainNameField;
    AutoCompleteTextView sourceStation;
    AutoCompleteTextView destinationStation;
    ImageView shareButton;
    ImageView trainSearchButton;
    ImageView swapButton;
    ImageView clearTrainButton;
    Button cancelTrainButton;
    /**
     * While checked, taps on dateField only show the checkOff toast and the date picker stays
     * closed.
     */
    CheckBox checkBox;
    /**
     * One Google interstitial shared by every ad-gated tap. Each tap starts a fresh load and
     * installs its own listener, replacing the one left by the previous tap, so the latest tap
     * decides where the next ad callback navigates.
     */
    InterstitialAd interstitialAd;
    /**
     * Created and loaded in onCreate, then shown on the first back press.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Feature cards, each bound in onCreate to the screen it opens. cardView and expandButton also
     * receive the entry animation chosen by the PUSH extra.
     */
    CardView liveStatusCard, trainsDetailCard, pnrCard, trainBetweenCard, fareCard, seatAvailabilityCard, seatMapCard, bookCancelCard, trainSchedulesCard,cardView,liveStationCard;
    /**
     * Suggestion lists read from resources in onCreate. stationNames backs both station fields,
     * each through its own adapter.
     */
    String[] stationNames, trainNames;


    /**
     * Wraps appInst in a content URI and offers it through a chooser, with the app name as subject
     * and the share string plus a store link for this package as body. The authority is the
     * package name plus .provider, so it has to match the FileProvider declared in the manifest.
     * getUriForFile throws IllegalArgumentException for a file outside that provider's configured
     * paths; the share button's outer catch turns that into a toast.
     */
    private void shareFile(File appInst) {
        Uri attachment = FileProvider.getUriForFile(this, getPackageName() + ".provider", appInst);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*"); // set the MIME type of you file here
        String shareBody = getString(R.string.share) + "\n https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        share.putExtra(Intent.EXTRA_STREAM, attachment);
        // createChooser makes the system show the app picker each time instead of letting a
        // remembered default handler take the intent.
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Two-step exit. The first press only shows facebookInterstitial and the back_activity toast
     * and raises the counter to 1; each later press falls through to the default handling, which
     * closes the activity. Pressing twice therefore gives ad and toast, then exit.
     */
    @Override
    public void onBackPressed() {

        if (backPressCount == 0) {
            backPressCount++;

            facebookInterstitial.show();

            // The three callbacks of this listener are empty, so nothing in the back-press flow
            // depends on which of them fires.
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {

                }
            });
            Toast.makeText(this, getString(R.string.back_activity), Toast.LENGTH_LONG).show();
        } else {
            // Reached once backPressCount is 1 or more; nothing in this class lowers it again.
            super.onBackPressed();
        }

    }

    /**
     * Builds the whole screen in one pass: window setup, ads, the entry animation or rating
     * prompt, the shared network dialog, the Play services check, and then listeners for every
     * field, button and card. Several listener bodies use fields assigned further down in this
     * method. That works because no listener can fire before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must be called before any content is added to the window, so it
        // comes ahead of setContentView; calling it afterwards throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window so the layout uses the full screen height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Loaded here at startup, so the ad can finish loading during the session before the first
        // back press shows it.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_final_back));
        facebookInterstitial.loadAd();

        prefs = getSharedPreferences("myPref", MODE_MULTI_PROCESS);
        prefsEditor = prefs.edit();
        cardView=(CardView)findViewById(R.id.card_view);
        expandButton = findViewById(R.id.btnExpand);
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when PUSH is absent, so an extras bundle without PUSH runs neither
            // animation. Only 1 and 3 animate. Any extras at all skip the rating prompt below.
            int flag = getIntent().getExtras().getInt("PUSH");

          if(flag==1)
          {
              cardView.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,R.anim.alpha2));
          }
          else if(flag==3)
          {

              expandButton.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,R.anim.alpha2));
          }

        } else {
            // Rating prompt, shown only for launches without extras. Both buttons animate
            // liveStatusCard, which is assigned later in onCreate; the dialog can't be answered
            // before onCreate returns, so the field is set by then.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("If you like this app, please rate us 5 stars!!");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                public void onClick(DialogInterface dialog, int which) {

                    // Opens this package's store page through a market: URI, then plays the same
                    // liveStatusCard animation as the No button.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                    liveStatusCard.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,R.anim.alpha3));

                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {


                public void onClick(DialogInterface dialog, int which) {

                    liveStatusCard.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,R.anim.alpha3));
                }
            });

            AlertDialog dialog;
            // A failure while creating or showing the prompt is swallowed, so the rest of onCreate
            // still runs and the screen still gets its listeners.
            try {
                dialog = builder.create();
                dialog.show();
            } catch (Exception e) {

            }


        }
        // One ApiService proxy serves every request made from this activity.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        expandLayout = findViewById(R.id.layoutExpand);
        checkBox = (CheckBox) findViewById(R.id.cbCheckbox);
        // Only the ad unit is set here. Each gated tap calls loadAd itself, so no Google ad is
        // requested until the user acts.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Inflated with no parent because the AlertDialog supplies its own container through
        // setView.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.webview, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(true);
        // setCancelable(true) lets back or an outside tap close the dialog as well as its own
        // button.
        networkDialog = builder.create();

        Button setting = layout.findViewById(R.id.btnClick);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the system wireless settings, then dismisses the dialog so it is gone when
                // the user comes back.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                networkDialog.dismiss();
            }
        });
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Only SERVICE_VERSION_UPDATE_REQUIRED also shows the error dialog. Every other
        // non-SUCCESS code gets only a toast, and startup continues in both cases.
        if (status != ConnectionResult.SUCCESS) {
            if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                Toast.makeText(this, "please update your google play service", Toast.LENGTH_SHORT).show();
                d.a(status, this).show();
            } else
                Toast.makeText(this, "please download the google play service", Toast.LENGTH_SHORT).show();
        }


        // Both train lookups send only the text before the first space, so the first word of each
        // entry is what reaches the route request.
        trainNames = getResources().getStringArray(R.array.list_of_train);

        trainNameField = (AutoCompleteTextView) this.findViewById(R.id.trainName);

        // simple_spinner_dropdown_item renders each suggestion row; the adapter filters trainNames
        // by the typed prefix.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, trainNames);
        trainNameField.setThreshold(1);
        trainNameField.setAdapter(adapter);
        // Picking a suggestion runs the route lookup at once, using the picked item, not the field
        // text. Offline it only shows networkDialog and sends nothing.
        trainNameField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //network check
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    // The progress dialog is shown before any check on the item. It is dismissed
                    // on short input, on a thrown exception, in onResponse, and in onFailure,
                    // including the null-body case forwarded there.
                    final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setMessage("loading");
                    progressDialog.show();
                    // The adapter is built on the trainNames string array, so the picked item is a
                    // String and the cast holds.
                    String str = (String) parent.getItemAtPosition(position);
                    try {
                        // Text of three characters or fewer is rejected with a toast. For "12345
                        // Fast Mail" the first word is "12345" and the path becomes
                        // route/train/12345.
                        if (str.length() > 3) {
                            String searchText = str.split(" ")[0];
                            String end_point = "route/train/" + searchText;
                            // enqueue returns at once and the callback runs later, which is why
                            // the dialog is dismissed inside the callbacks and not after this
                            // call.
                            apiService.getTrainRoute(end_point).enqueue(new Callback<FareResponse>() {
                                // Retrofit on Android delivers this callback on the main thread,
                                // so the toasts and startActivity calls below run on the UI
                                // thread.
                                @Override
                                public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                                    // An HTTP error status brings no body: handled as a failed call.
                                    if (response.body() == null) {
                                        onFailure(call, new IllegalStateException("HTTP error"));
                                        return;
                                    }
                                    // Past the null check the body is present, so getTrain can be
                                    // read before the dialog is dismissed.
                                    TrainInfo trainInfo = response.body().getTrain();

                                    progressDialog.dismiss();
                                    // A non-null train with code 200 opens the schedule list
                                    // directly, with no ad on this path. Only the ten listed codes
                                    // produce a toast. Any other code, including 200 when train is
                                    // null, ends with the dialog dismissed and no message.
                                    if (trainInfo != null) {
                                        if (response.body().getResponseCode() == 200) {


                                            TrainInfo info = response.body().getTrain();
                                            List<TrainStop> stops = response.body().getRoute();

                                            Intent intent = new Intent(MainActivity.this, TrainSchedulesListActivity.class);
                                            // DATA carries the TrainInfo and ROUTES the stop list.
                                            // The cast picks the Serializable overload of
                                            // putExtra, so the list's runtime class must implement
                                            // Serializable or the cast throws ClassCastException.
                                            intent.putExtra("DATA", info);
                                            intent.putExtra("ROUTES", (Serializable) stops);
                                            startActivity(intent);
                                        } else switch (response.body().getResponseCode()) {

                                            case 210: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 211: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 220: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 221: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 230: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 404: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            // This handler shows error_405 for code 405, while
                                            // trainSearchButton and the Done-key search show
                                            // error_405_beetween.
                                            case 405: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 500: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 501: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 502: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                        }
                                    } else switch (response.body().getResponseCode()) {

                                        // Reached when the body carries no train; the codes map to
                                        // the same messages as in the branch above.
                                        case 210: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 211: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 220: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 221: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 230: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 404: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 405: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 500: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 501: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 502: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable throwable) {
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                    }
                } else {

                    // Offline picks show the shared dialog and leave the field as it is, so the
                    // user can pick again after reconnecting.
                    networkDialog.show();
                }
            }
        });

        clearTrainButton = (ImageView) this.findViewById(R.id.btnClear);
        // Only onTextChanged does anything. The clear button is visible exactly when the field is
        // non-empty, and this also covers text set by code, such as a picked suggestion.
        trainNameField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() != 0) {
                    clearTrainButton.setVisibility(View.VISIBLE);
                } else {
                    clearTrainButton.setVisibility(View.GONE);
                }
            }
        });

        // Hidden at start because the field starts empty; the watcher takes over from the first
        // change.
        clearTrainButton.setVisibility(View.GONE);
        clearTrainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                trainNameField.setText("");
                clearTrainButton.setVisibility(View.GONE);
            }
        });
        // Runs the same route lookup as picking a suggestion, but reads the typed text. On success
        // it loads an interstitial and opens the schedule list from the ad callbacks.
        trainSearchButton = (ImageView) this.findViewById(R.id.btnSearch1);
        trainSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //network check
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setMessage("loading");
                    progressDialog.show();
                    // Typed text need not match any suggestion; only its length and first word are
                    // checked. For example "123" is rejected, while "1234" is sent as
                    // route/train/1234.
                    String str = trainNameField.getText().toString();
                    try {
                        if (str.length() > 3) {

                            String searchText = str.split(" ")[0];
                            String end_point = "route/train/" + searchText;
                            apiService.getTrainRoute(end_point).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, final Response<FareResponse> response) {
                                    // An HTTP error status brings no body: handled as a failed call.
                                    if (response.body() == null) {
                                        onFailure(call, new IllegalStateException("HTTP error"));
                                        return;
                                    }
                                    TrainInfo trainInfo = response.body().getTrain();
                                    progressDialog.dismiss();
                                    if (trainInfo != null) {
                                        if (response.body().getResponseCode() == 200) {
                                            // A new AdRequest is built on each success.
                                            // setAdListener right after loadAd replaces whatever
                                            // listener an earlier tap left on the shared
                                            // interstitial.
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            interstitialAd.loadAd(adRequest);
                                            // Navigation happens only inside this listener, never
                                            // directly here. Both onAdFailedToLoad and onAdClosed
                                            // open the schedule list with the same extras.
                                            // onAdLoaded calls interstitialAd.show() only when
                                            // interstitialAd.isLoaded() is true. If neither
                                            // onAdFailedToLoad nor onAdClosed is invoked, the user
                                            // stays on this screen.
                                            interstitialAd.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);

                                                    // Reads the body again, not the local trainInfo, so
                                                    // the extras are built the same way as on the
                                                    // dropdown's direct path.
                                                    TrainInfo info = response.body().getTrain();
                                                    List<TrainStop> stops = response.body().getRoute();

                                                    Intent intent = new Intent(MainActivity.this, TrainSchedulesListActivity.class);
                                                    intent.putExtra("DATA", info);
                                                    intent.putExtra("ROUTES", (Serializable) stops);
                                                    startActivity(intent);

                                                }

                                                // Shows the ad only if isLoaded confirms it. Closing
                                                // the shown ad then triggers onAdClosed, which opens
                                                // the list.
                                                public void onAdLoaded() {
                                                    if (interstitialAd.isLoaded()) {
                                                        interstitialAd.show();
                                                    }

                                                }

                                                // Only a shown ad can be closed, so this is the
                                                // route taken after onAdLoaded displayed the
                                                // interstitial.
                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();

                                                    TrainInfo info = response.body().getTrain();
                                                    List<TrainStop> stops = response.body().getRoute();

                                                    Intent intent = new Intent(MainActivity.this, TrainSchedulesListActivity.class);
                                                    intent.putExtra("DATA", info);
                                                    intent.putExtra("ROUTES", (Serializable) stops);
                                                    startActivity(intent);
                                                }
                                            });
                                        } else switch (response.body().getResponseCode()) {

                                            case 210: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 211: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 220: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 221: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 230: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 404: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 405: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_405_beetween), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 500: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 501: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 502: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                        }
                                    } else switch (response.body().getResponseCode()) {

                                        // Train-less bodies go through the same table, again with
                                        // error_405_beetween for 405.
                                        case 210: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 211: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 220: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 221: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 230: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 404: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 405: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_405_beetween), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 500: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 501: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        case 502: {
                                            Toast.makeText(MainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable throwable) {
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Enter Proper Train Name", Toast.LENGTH_LONG).show();
                    }
                } else {
                    networkDialog.show();
                }
            }
        });
        swapButton = (ImageView) this.findViewById(R.id.iv_swap);
        // Each station entry feeds the between-stations searches through the text after its first
        // hyphen, so a suggestion such as "Alpha Junction-AJN" contributes AJN.
        stationNames = getResources().getStringArray(R.array.list_of_stations);

        sourceStation = (AutoCompleteTextView) this.findViewById(R.id.atSource);

        // Source and destination get separate adapters because an ArrayAdapter keeps its own
        // filter state; a shared one would let typing in one field change the other's suggestions.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stationNames);
        sourceStation.setThreshold(1);
        sourceStation.setAdapter(adapter1);

        destinationStation = (AutoCompleteTextView) this.findViewById(R.id.atDestination);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stationNames);
        destinationStation.setThreshold(1);
        destinationStation.setAdapter(adapter2);

        dateField = (EditText) findViewById(R.id.etDate);
        // Not focusable, so the soft keyboard never opens for it and free typing is blocked; taps
        // go to the click listener below, which opens the date picker.
        dateField.setFocusable(false);
        dateField.setClickable(true);
        // Locale.US keeps the digits and separators fixed whatever the device locale is, so the
        // date segment of the request path always has the same dd-MM-yyyy form.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        clearDestinationButton = (ImageView) this.findViewById(R.id.btnClear2);
        // Same visibility rule as the train field: the destination clear button follows whether
        // the destination text is empty.
        destinationStation.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() != 0) {
                    clearDestinationButton.setVisibility(View.VISIBLE);
                } else {
                    clearDestinationButton.setVisibility(View.GONE);
                }
            }
        });

        clearDestinationButton.setVisibility(View.GONE);
        clearDestinationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destinationStation.setText("");
                clearDestinationButton.setVisibility(View.GONE);

            }
        });
        clearSourceButton = (ImageView) this.findViewById(R.id.btnClear1);
        // Same rule for the source field and its clear button.
        sourceStation.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() != 0) {
                    clearSourceButton.setVisibility(View.VISIBLE);

                } else {
                    clearSourceButton.setVisibility(View.GONE);
                }
            }
        });

        clearSourceButton.setVisibility(View.GONE);
        clearSourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sourceStation.setText("");
                clearSourceButton.setVisibility(View.GONE);

            }
        });
        // Seeds dateField with today's date. set() with the current year, month and day leaves the
        // calendar at the present moment, and the formatter keeps only the date part.
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dateField.setText(dateFormat.format(c.getTime()));

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date can be changed only while checkBox is unchecked.
                if (!checkBox.isChecked()) {
                    // cal holds the present moment. It gives the picker its initial date and,
                    // through setMinDate, the earliest day that can be picked, so past days are
                    // disabled.
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog.OnDateSetListener datePickerListener =
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int selectedYear,
                                                      int selectedMonth, int selectedDay) {

                                    String result1;
                                    // selectedMonth is zero-based like Calendar.MONTH, so it goes
                                    // straight into set() without adjustment; the formatter prints
                                    // it one-based, so month index 0 becomes 01.
                                    Calendar c = Calendar.getInstance();
                                    c.set(selectedYear, selectedMonth, selectedDay);
                                    result1 = dateFormat.format(c.getTime());
                                    dateField.setText(result1);

                                }
                            };

                    DatePickerDialog datePicker = new DatePickerDialog(MainActivity.this, datePickerListener, year, month, day);
                    // The minimum is the current time, not midnight, but the picker compares whole
                    // days, so today stays selectable.
                    datePicker.getDatePicker().setMinDate(cal.getTimeInMillis());

                    datePicker.show();

                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.checkOff), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the button in its idle state. ENDLESS mode shows a running animation while the
        // searches hold progress at 25, instead of a filling bar.
        searchButton = findViewById(R.id.btnSearch);
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setProgress(0);
        swapButton = this.findViewById(R.id.iv_swap);
        // Both texts are read before either is written, so the second setText doesn't pick up the
        // first one's result. Each setText also fires that field's watcher, which keeps the clear
        // buttons in step with the swapped texts.
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String source = sourceStation.getText().toString();
                String dest = destinationStation.getText().toString();

                sourceStation.setText(dest);
                destinationStation.setText(source);
            }
        });
        // Pressing Done on the destination keyboard runs the between-stations search, with an
        // interstitial before the result list. Returning false leaves the event unconsumed, so
        // default editor handling still follows.
        destinationStation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any other IME action goes straight to return false without a request.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //network check
                    if (NetworkUtil.isConnected(getApplicationContext())) {
                        final String start_station = sourceStation.getText().toString();
                        try {
                            // Only the source length is checked. With one character or less
                            // nothing happens at all, not even a toast or a progress change.
                            if (start_station.length() > 1) {
                                searchButton.setProgress(25);
                                // Takes the segment after the first hyphen of each station field.
                                // For source "Alpha-AJN" and destination "Beta-BTA" the path is
                                // between/source/AJN/dest/BTA/date/ followed by dateField's text.
                                // For "A-B-C" the middle part B is sent. A field without a hyphen
                                // makes split return one element, so index 1 throws
                                // ArrayIndexOutOfBoundsException; the catch below handles it after
                                // progress was already set to 25.
                                String searchText = "between/source/" + sourceStation.getText().toString().split("-")[1] + "/dest/" + destinationStation.getText().toString().split("-")[1] + "/date/" + dateField.getText().toString();
                                String end_point = searchText;
                                apiService.getTrainsOrFare(end_point).enqueue(new Callback<FareResponse>() {
                                    @Override
                                    public void onResponse(Call<FareResponse> call, final Response<FareResponse> response) {
                                        // Progress goes back to idle as soon as any response
                                        // arrives, before the ad wait begins.
                                        searchButton.setProgress(0);
                                        try {
                                            // A null body, as for an HTTP error status, throws
                                            // NullPointerException here and lands in the catch
                                            // below as the generic error toast.
                                            if (response.body().getResponseCode() == 200) {
                                                AdRequest adRequest = new AdRequest.Builder().build();
                                                interstitialAd.loadAd(adRequest);

                                                // As with trainSearchButton, TrainListActivity
                                                // opens only from onAdFailedToLoad or onAdClosed of
                                                // this listener. DAY is read from dateField at that
                                                // moment, so a date changed in between is the one
                                                // that gets sent.
                                                interstitialAd.setAdListener(new AdListener() {

                                                    @Override
                                                    public void onAdFailedToLoad(int i) {
                                                        super.onAdFailedToLoad(i);
                                                        searchButton.setProgress(0);

                                                        List<TrainInfo> list = response.body().getTrains();

                                                        Intent intent = new Intent(MainActivity.this, TrainListActivity.class);
                                                        intent.putExtra("DATA", (Serializable) list);
                                                        intent.putExtra("DAY", dateField.getText().toString());
                                                        // FLAG is false on each path from this screen into
                                                        // TrainListActivity.
                                                        intent.putExtra("FLAG", false);
                                                        startActivity(intent);

                                                    }

                                                    // Same show-if-loaded rule as the other ad
                                                    // listeners; the list opens only once the ad is
                                                    // closed.
                                                    public void onAdLoaded() {
                                                        if (interstitialAd.isLoaded()) {
                                                            interstitialAd.show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdClosed() {
                                                        super.onAdClosed();

                                                        List<TrainInfo> list = response.body().getTrains();

                                                        Intent intent = new Intent(MainActivity.this, TrainListActivity.class);
                                                        intent.putExtra("DATA", (Serializable) list);
                                                        intent.putExtra("DAY", dateField.getText().toString());
                                                        intent.putExtra("FLAG", false);
                                                        startActivity(intent);
                                                    }
                                                });
                                            } else switch (response.body().getResponseCode()) {

                                                case 210: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 211: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 220: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 221: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 230: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 404: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 405: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_405_beetween), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 500: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 501: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                                case 502: {
                                                    Toast.makeText(MainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FareResponse> call, Throwable throwable) {
                                        searchButton.setProgress(0);
                                        Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                                    }
                                });
                            }
                        } catch (Exception e) {

                            // Reached when a station field has no hyphen or building the path
                            // throws for another reason. Progress returns to idle before the
                            // Invalid_Station_Name toast.
                            searchButton.setProgress(0);
                            Toast.makeText(MainActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        networkDialog.show();
                    }
                }
                return false;
            }
        });
        // Same between-stations search as the Done key, but a 200 response opens TrainListActivity
        // directly, with no interstitial.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //network check
                if (NetworkUtil.isConnected(getApplicationContext())) {

                    // start_station is captured only for the length check; the path below reads
                    // both fields again.
                    final String start_station = sourceStation.getText().toString();
                    try {
                        if (start_station.length() > 1) {
                            searchButton.setProgress(25);
                            String searchText = "between/source/" + sourceStation.getText().toString().split("-")[1] + "/dest/" + destinationStation.getText().toString().split("-")[1] + "/date/" + dateField.getText().toString();
                            String end_point = searchText;

                            apiService.getTrainsOrFare(end_point).enqueue(new Callback<FareResponse>() {
                                @Override
                                public void onResponse(Call<FareResponse> call, final Response<FareResponse> response) {
                                    searchButton.setProgress(0);
                                    try {
                                        // A null body throws here and is reported by the catch as
                                        // the generic error toast.
                                        if (response.body().getResponseCode() == 200) {
                                            List<TrainInfo> list = response.body().getTrains();

                                            Intent intent = new Intent(MainActivity.this, TrainListActivity.class);
                                            intent.putExtra("DATA", (Serializable) list);
                                            intent.putExtra("DAY", dateField.getText().toString());
                                            intent.putExtra("FLAG", false);
                                            startActivity(intent);
                                        } else switch (response.body().getResponseCode()) {

                                            case 210: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 211: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 220: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 221: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 230: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 404: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            // 405 shows error_405 on this path, whereas the Done
                                            // key shows error_405_beetween.
                                            case 405: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 500: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 501: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                            case 502: {
                                                Toast.makeText(MainActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                                    }
                                }

                                @Override
                                public void onFailure(Call<FareResponse> call, Throwable throwable) {
                                    searchButton.setProgress(0);
                                    Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();

                                }
                            });
                        }
                    } catch (Exception e) {

                        searchButton.setProgress(0);
                        Toast.makeText(MainActivity.this, getString(R.string.Invalid_Station_Name), Toast.LENGTH_LONG).show();

                    }
                } else {
                    networkDialog.show();
                }
            }
        });
        cancelTrainButton = this.findViewById(R.id.btnCancelTrain);
        cancelTrainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps show networkDialog. Online taps hand navigation to the listener, so
                // CancelTrainActivity opens only from its onAdFailedToLoad or onAdClosed.
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(MainActivity.this, CancelTrainActivity.class);
                            startActivity(intent);

                        }

                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainActivity.this, CancelTrainActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    networkDialog.show();
                }
            }
        });
        // Toggles expandLayout between VISIBLE and GONE; GONE also frees the space it took in the
        // parent layout.
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpanded) {
                    expandLayout.setVisibility(View.VISIBLE);
                    isExpanded = true;


                } else {
                    expandLayout.setVisibility(View.GONE);
                    isExpanded = false;

                }

            }
        });
        // The live status, trains-between and seat-map cards open their screens as soon as a
        // connection is found; the six ad-gated cards wait on interstitialAd instead.
        liveStatusCard = findViewById(R.id.btnLiveStatus);
        liveStatusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    Intent intent = new Intent(MainActivity.this, LiveTrainStatusActivity.class);
                    startActivity(intent);
                } else {
                    networkDialog.show();
                }
            }
        });
        trainsDetailCard = findViewById(R.id.trainsDetail);
        trainsDetailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    // Same ad gate as the cancel button: load first, then open TrainDetailActivity
                    // from whichever of onAdFailedToLoad or onAdClosed fires.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(MainActivity.this, TrainDetailActivity.class);
                            startActivity(intent);

                        }

                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainActivity.this, TrainDetailActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    networkDialog.show();
                }
            }
        });
        // Ad-gated like the train detail card, but leads to LiveStationInfoActivity.
        liveStationCard=findViewById(R.id.live_station);
        liveStationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(MainActivity.this, LiveStationInfoActivity.class);
                            startActivity(intent);

                        }

                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainActivity.this, LiveStationInfoActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    networkDialog.show();
                }
            }
        });
        // PNR_StatusActivity opens only from the listener's failure or close callback, after a
        // fresh ad load.
        pnrCard = findViewById(R.id.pnr);
        pnrCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(MainActivity.this, PNR_StatusActivity.class);
                            startActivity(intent);

                        }

                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainActivity.this, PNR_StatusActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    networkDialog.show();
                }
            }
        });
        // Connection-checked but not ad-gated: TrainBetweenStationActivity opens straight away.
        trainBetweenCard = findViewById(R.id.trainbetween);
        trainBetweenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    Intent intent = new Intent(MainActivity.this, TrainBetweenStationActivity.class);
                    startActivity(intent);
                } else {
                    networkDialog.show();
                }
            }
        });
        // FareActivity follows the same load-then-navigate order; an ad that loads but is never
        // closed keeps the user here.
        fareCard = findViewById(R.id.fareenq);
        fareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(MainActivity.this, FareActivity.class);
                            startActivity(intent);

                        }

                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainActivity.this, FareActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    networkDialog.show();
                }
            }
        });
        // Same gate for the schedules screen; navigation happens only inside the listener
        // callbacks below.
        trainSchedulesCard = findViewById(R.id.train_schedules);
        trainSchedulesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // trainSchedulesCard opens TrainSchedulesActivity.
                            Intent intent = new Intent(MainActivity.this, TrainSchedulesActivity.class);
                            startActivity(intent);

                        }

                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainActivity.this, TrainSchedulesActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    networkDialog.show();
                }
            }
        });
        // SeatAvaiblityActivity is reached only through this card's ad listener, after a fresh
        // load.
        seatAvailabilityCard = findViewById(R.id.seat_availablity);
        seatAvailabilityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(MainActivity.this, SeatAvaiblityActivity.class);
                            startActivity(intent);

                        }

                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainActivity.this, SeatAvaiblityActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    networkDialog.show();
                }
            }
        });
        // Connection-checked but not ad-gated, like the live status and trains-between cards.
        seatMapCard = findViewById(R.id.seatmap);
        seatMapCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    Intent intent = new Intent(MainActivity.this, SeatMapActivity.class);
                    startActivity(intent);
                } else {
                    networkDialog.show();
                }

            }
        });

        bookCancelCard = findViewById(R.id.book_cancel);
        bookCancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike seatMapCard, this card opens without a connection check.
                try {
                    // Opens a fixed web address with ACTION_VIEW. When no installed app can handle
                    // it, the catch shows the no_browser toast.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.irctc.co.in/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, getString(R.string.no_browser), Toast.LENGTH_LONG).show();

                }

            }
        });
        // Writes the icon_share drawable to a file in the external storage root, then hands it to
        // shareFile. The inner catch handles write failures and stops there; the outer catch turns
        // any other failure, including one from shareFile, into the no_browser toast.
        shareButton = findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // decodeResource returns null when the drawable can't be decoded into a
                    // bitmap; compress then throws inside the inner try, which leads to the error
                    // toast.
                    Bitmap bi = BitmapFactory.decodeResource(MainActivity.this.getResources(),
                            R.drawable.icon_share);
                    // The same file name is used on each share, so each tap overwrites the image
                    // from the previous one.
                    File file = new File(Environment.getExternalStorageDirectory() + "/LatestShare.png");
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // Quality 100 keeps as much detail as JPEG compression allows.
                        bi.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        // Flushed and closed before shareFile runs, so the receiving app reads a
                        // complete file.
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing to share when the image could not be written.
                        Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only after the image was written without an exception.
                    shareFile(file);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, getString(R.string.no_browser), Toast.LENGTH_LONG).show();
                }

            }
        });


    }


}
