/*
 * Shows the status of one PNR passed in through the DATA intent extra. onCreate shows a progress
 * dialog, builds the URL from the stored DOMAIN, the PNR and API_KEY, and enqueues the request;
 * both callbacks dismiss the dialog before anything else. A body code of 200 fills the train card
 * and binds the passenger list to PnrAdapter, while other listed codes show string-resource toasts
 * and any exception during handling shows the generic error.
 */
package com.calveto.tamil.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.calveto.tamil.Model.PassengerStatus;
import com.calveto.tamil.Model.PnrStatus;
import com.calveto.tamil.R;
import com.calveto.tamil.adapter.PnrAdapter;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.util.List;

public class PNR_DetailActivity extends AppCompatActivity {
    /**
     * Several views hold data other than their names suggest: travelTimeView shows the
     * from-station name, arrivalTimeView the to-station name, speedView the PNR and distanceView
     * the chart state.
     */
    TextView trainNameView;
    TextView arrivalTimeView;
    TextView travelTimeView;
    TextView distanceView;
    TextView sourceView;
    TextView destinationView;
    CardView cardView;
    TextView speedView;
    ApiService apiService;
    private RecyclerView passengerRecyclerView;
    /**
     * Created only in a successful response, so it stays null until a 200 arrives.
     */
    private RecyclerView.Adapter passengerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pnr__detail);
        apiService = ApiClient.getRetrofit().create(ApiService.class);

        trainNameView = findViewById(R.id.tvTrainName);
        travelTimeView = findViewById(R.id.tvTravelTime);
        arrivalTimeView = findViewById(R.id.tvArrivalTime);
        speedView = findViewById(R.id.tvSpeed);
        destinationView = findViewById(R.id.tvDestinationcode);
        sourceView = findViewById(R.id.tvSourcecode);
        distanceView = findViewById(R.id.tvDistance);
        cardView = findViewById(R.id.card_view);

        // Precondition: the launching intent must carry extras with a DATA string, since
        // getExtras() is dereferenced directly.
        String pnr = getIntent().getExtras().getString("DATA");

        // Final so the asynchronous callbacks can dismiss it; it is shown before the request
        // starts.
        final ProgressDialog pdialog = new ProgressDialog(PNR_DetailActivity.this);
        pdialog.setMessage("loading");
        pdialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        String urlIs = sharedPreferences.getString("DOMAIN", null);
        String api = sharedPreferences.getString("API_KEY", null);

        // Joined with no separator, DOMAIN + pnr + API_KEY, so the PNR string alone forms the path
        // between the stored domain and key.
        String url1 = urlIs + pnr + api;

        // Callbacks arrive on the main thread, where they update views directly.
        apiService.getPnrStatus(url1).enqueue(new Callback<PnrStatus>() {
            @Override
            public void onResponse(Call<PnrStatus> call, Response<PnrStatus> response) {
                pdialog.dismiss();
                try {
                    // Only the body's own code 200 fills the screen; a null body throws into the
                    // catch below.
                    if (response.body().getResponseCode() == 200) {
                        cardView.setVisibility(View.VISIBLE);
                        // First line reads "Name(Number)" and the second line is the journey date
                        // from getDoj().
                        trainNameView.setText(response.body().getTrain().getName() + "(" + response.body()
                                .getTrain().getNumber() + ")\n" + response.body().getDoj());
                        // The empty-string concatenation turns the name into a String for setText,
                        // and a null name shows as the text "null".
                        travelTimeView.setText(response.body().getFromStation().getName() + "");
                        arrivalTimeView.setText(response.body().getToStation().getName() + "");
                        sourceView.setText(response.body().getFromStation().getCode());
                        destinationView.setText(response.body().getToStation().getCode());
                        speedView.setText("PNR : " + response.body().getPnr());
                        // getChartPrepared() is unboxed here, so a null value would throw into the
                        // catch and show the generic error.
                        if (response.body().getChartPrepared()) {
                            distanceView.setText("Chart Prepared");
                        } else {
                            distanceView.setText("Chart Not Prepared");
                        }
                        passengerRecyclerView = findViewById(R.id.my_List_view);
                        // A span count of 1 makes the grid a single column, one passenger per row.
                        GridLayoutManager layoutManager2 = new GridLayoutManager
                                (PNR_DetailActivity.this, 1);
                        passengerRecyclerView.setLayoutManager(layoutManager2);
                        // Despite the name, this list holds PassengerStatus entries, one per
                        // passenger on the PNR.
                        List<PassengerStatus> trainStops = response.body().getPassengers();
                        passengerAdapter = new PnrAdapter(trainStops, PNR_DetailActivity.this);
                        passengerRecyclerView.setAdapter(passengerAdapter);
                    } else {
                        // Codes without a case show nothing, leaving the card in whatever state
                        // the layout defines.
                        switch (response.body().getResponseCode()) {
                            case 500:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_500),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 501:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_501),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 502:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_502),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 210:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_210),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 211:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_211),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 220:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_220),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 221:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_221),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 230:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_230),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 404:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_404),
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 405:
                                Toast.makeText(PNR_DetailActivity.this,
                                        getString(R.string.error_405),
                                        Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                } catch (Exception ex) {
                    // Catches failures while reading the body, such as a null body or missing
                    // train or station objects.
                    Toast.makeText(PNR_DetailActivity.this,
                            getString(R.string.error),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PnrStatus> call, Throwable t) {
                String message = t.getMessage();
                // Dismissed on failure too, so the dialog never stays up after the call ends.
                pdialog.dismiss();
                Toast.makeText(PNR_DetailActivity.this,
                        getString(R.string.error), Toast.LENGTH_LONG).show();

            }
        });
    }

}
