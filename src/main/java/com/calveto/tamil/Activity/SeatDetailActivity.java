/*
 * Shows seat availability for one train between two stations, for the travel class, date and quota
 * passed in the launching intent's extras. onCreate copies those extras into fields, fills the
 * header views, and wires the quota spinner and the date field so that a new selection or a picked
 * date calls fetchSeats with the current values. fetchSeats builds a request path, puts the stored
 * DOMAIN preference before it and the stored API_KEY after it, and sends it through Retrofit
 * without blocking. The callback fills the list with a new TrainSeatAdapter on a 200 code, or
 * shows a toast for an empty result, a known error code or a failed call.
 */
package com.calveto.tamil.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.calveto.tamil.Model.Availability;
import com.calveto.tamil.Model.PnrStatus;
import com.calveto.tamil.Model.TrainConstants;
import com.calveto.tamil.R;
import com.calveto.tamil.adapter.TrainSeatAdapter;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SeatDetailActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter seatAdapter;
    TextView fromView, toView, trainNameView;
    Spinner quotaSpinner;
    EditText dateInput;
    /**
     * Filled from the intent extras in onCreate. The spinner listener overwrites quota, while
     * travelClass, trainNumber and the station codes keep their values for the activity's life.
     */
    String trainName, trainNumber, sourceName, sourceCode, destinationName, destinationCode,
            date, travelClass, quota;

    /**
     * Formats only dates picked in the dialog, with a two-digit day and month and a four-digit
     * year; Locale.US keeps the digits in Latin form whatever the device language is.
     */
    private SimpleDateFormat dateFormat;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView; with the fullscreen flag set
        // below, it removes both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_seat_detail);
        // One service instance is made here and reused by every fetchSeats call.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        quotaSpinner = (Spinner) findViewById(R.id.sp_quoto);
        // The spinner shows quotaNames, but the listener reads quotaCodes at the same position, so
        // the two arrays must keep the same order and length.
        ArrayAdapter quotaaAdapter = new ArrayAdapter<>(SeatDetailActivity.this,
                R.layout.spinner_item, TrainConstants.quotaNames);
        quotaaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quotaSpinner.setAdapter(quotaaAdapter);
        dateInput = (EditText) findViewById(R.id.etDate);
        // The field is not focusable, so a tap runs the click listener below and does not open the
        // keyboard; only code sets its text.
        dateInput.setFocusable(false);
        dateInput.setClickable(true);

        recyclerView = (RecyclerView) findViewById(R.id.my_List_view);

        fromView = (TextView) findViewById(R.id.tvFrom);
        toView = (TextView) findViewById(R.id.tvTo);
        trainNameView = (TextView) findViewById(R.id.tvTrain);


        Intent in = getIntent();
        // The launching intent must carry an extras bundle, or this call throws; a key missing
        // from the bundle gives null here.
        travelClass = in.getExtras().getString("CLASS");
        trainName = in.getExtras().getString("TRAIN_NAME");
        trainNumber = in.getExtras().getString("TRAIN_NUM");
        sourceCode = in.getExtras().getString("SOURCE_CODE");
        destinationCode = in.getExtras().getString("DESTINATION_CODE");
        sourceName = in.getExtras().getString("SOURCE_NAME");
        destinationName = in.getExtras().getString("DESTINATION_NAME");
        date = in.getExtras().getString("DATE");
        quota = in.getExtras().getString("QUOTA");
        // Shows the name followed by the number in brackets, for example Express(12345).
        trainNameView.setText(trainName + "(" + trainNumber + ")");
        fromView.setText(sourceCode);
        toView.setText(destinationCode);

        // The spinner starts at the quota from the intent. It usually reports that selection after
        // layout, so a second fetch with the same quota follows the one at the end of onCreate.
        quotaSpinner.setSelection(Arrays.asList(TrainConstants.quotaCodes).indexOf(quota));
        quotaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes quotaCodes directly. The date sent is the text the field
                // holds now, so after a pick it is the picked date and not the DATE extra.
                quota = TrainConstants.quotaCodes[position];
                fetchSeats(sourceCode, destinationCode, dateInput.getText().toString(), travelClass, quota, trainNumber);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // The field starts at the DATE extra, the date the trains were searched for, and the first
        // fetch uses it.
        dateInput.setText(date);


        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // c holds the moment of the tap: it sets the dialog's starting day and, through
                // setMinDate, blocks any earlier day.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // month is zero-based in both the dialog and Calendar, so it passes
                        // through unchanged; the time of day left in the calendar does not matter
                        // because the format has no time fields.
                        calendar.set(year, month, dayOfMonth);
                        // Because the field is rewritten, later quota changes also use this picked
                        // date.
                        dateInput.setText(dateFormat.format(calendar.getTime()));
                        new StringBuilder("onCreate: ").append(quota).append(">>").append(travelClass)
                                .append(" : ").append(trainName).append(" : ").append(trainNumber)
                                .append(" : ").append(destinationCode).append(" : ").append(sourceCode)
                                .append(" : ").append(travelClass).append(" : ")
                                .append(dateInput.getText().toString()).append(" : ").append(trainNumber);
                        // Each confirmed pick triggers a fetch with the quota currently selected
                        // in the spinner.
                        fetchSeats(sourceCode, destinationCode, dateInput.getText().toString(), travelClass, quota, trainNumber);
                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(SeatDetailActivity.this,
                        listener,
                        year, month, day);

                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                datePickerDialog.show();
            }
        });
        new StringBuilder("onCreate: ").append(travelClass).append(" : ").append(trainName).append(" : ")
                .append(trainNumber).append(" : ").append(sourceCode).append(" : ").append(destinationCode)
                .append(" : ").append(sourceCode).append(" : ").append(travelClass).append(" : ")
                .append(date).append(" : ").append(trainNumber);


        // The first fetch runs with the searched date and the quota from the intent.
        fetchSeats(sourceCode, destinationCode, dateInput.getText().toString(), travelClass, quota, trainNumber);
    }

    /**
     * Builds
     * check-seat/train/{number}/source/{from}/dest/{to}/date/{date}/pref/{class}/quota/{quota};
     * for example, train 12345 from AB to CD starts as
     * check-seat/train/12345/source/AB/dest/CD/date/. The values are joined as plain text with no
     * encoding.
     */
    private void fetchSeats(String sourceCode, String destinationCode, String date1, String travelClass, String quota, String trainnumber) {
        String seat = "check-seat/train/" + trainnumber + "/source/" + sourceCode + "/dest/" + destinationCode + "/date/" + date1 + "/pref/" + travelClass + "/quota/" + quota;
        SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        ApiService api = apiService;
        // No separator is added, so DOMAIN has to end where the path can follow directly, and
        // API_KEY has to carry its own leading part. A missing preference is joined as the text
        // null.
        final String url = sharedPreferences.getString("DOMAIN", null) + seat + sharedPreferences.getString("API_KEY", null);
        // enqueue returns at once. On Android, Retrofit runs the callbacks on the main thread,
        // which lets them update views. Two fetches in flight can finish in either order, and
        // whichever responds last decides the list shown.
        api.getSeatAvailability(url).enqueue(new Callback<PnrStatus>() {
            @Override
            public void onResponse(Call<PnrStatus> call, Response<PnrStatus> response) {
                try {
                    // The 200 tested here is the body's own response code. body() is null for a
                    // non-2xx HTTP status, so this call throws and reaches the catch below.
                    if (response.body().getResponseCode() == 200) {
                        List<Availability> seats = response.body().getAvailability();
                        if (seats != null) {
                            // Each success installs a new layout manager and a new adapter instead
                            // of updating the old ones, and passes the body's journey class along
                            // with the seats.
                            recyclerView.setLayoutManager(new GridLayoutManager(SeatDetailActivity.this, 1));
                            seatAdapter = new TrainSeatAdapter(seats, SeatDetailActivity.this, response.body().getJourneyClass());
                            recyclerView.setAdapter(seatAdapter);
                        } else {
                            Toast.makeText(SeatDetailActivity.this, "Train not available on this date.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // Each listed code has its own string resource. Any other code leaves the
                        // switch with no message, and the list from an earlier fetch stays on
                        // screen.
                        switch (response.body().getResponseCode()) {
                            case 211:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                break;
                            case 210:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                break;
                            case 405:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                break;
                            case 220:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                break;
                            case 404:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                break;
                            case 221:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                break;
                            case 501:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                break;
                            case 500:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                break;
                            case 502:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                break;
                            case 230:
                                Toast.makeText(SeatDetailActivity.this, getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                break;

                        }
                    }

                } catch (Exception ex) {
                    // No body (an HTTP error status) or an unreadable one: handled as a failed call.
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<PnrStatus> call, Throwable t) {
                t.getMessage();
                // The user sees the same toast for network and parsing failures and for bad bodies
                // sent here from onResponse.
                Toast.makeText(SeatDetailActivity.this, "Something Wrong ", Toast.LENGTH_LONG).show();
            }
        });
    }
}
