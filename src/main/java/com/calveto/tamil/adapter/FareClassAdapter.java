/*
 * Shows the classes of one train as tappable cells. A tap builds a fare request path from the
 * train number, the source and destination codes, the class code, the quota and the date. It then
 * prefixes the stored DOMAIN, appends the stored API_KEY from SharedPreferences, and sends the
 * request asynchronously through Retrofit. The reply's response_code picks the outcome: 200 opens
 * a dialog with the fare and train details, each listed error code shows its own toast, and any
 * other code shows nothing. classNames, dayNames and dialog are instance state that is rewritten
 * each time a dialog is built.
 */
package com.calveto.tamil.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calveto.tamil.Model.Destination;
import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.RunDay;
import com.calveto.tamil.Model.Station;
import com.calveto.tamil.Model.TrainClass;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FareClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TrainClass> classes;
    /**
     * Sent unchanged as the final path segment after /date/ in every fare request.
     */
    String date;
    ApiService trainApi;
    Activity activity;
    /**
     * Fields rather than locals, built up while showFareDialog fills the dialog, so after a call
     * they hold the last dialog's class and day text.
     */
    String classNames = "";
    String dayNames = "";

    AlertDialog dialog;
    /**
     * Position in trains of the train this grid belongs to; the click handler reads that train's
     * number and station codes through trains.get(trainIndex).
     */
    int trainIndex;
    String quota;
    List<TrainInfo> trains;

    public FareClassAdapter(List<TrainClass> classes, Activity activity, String date, List<TrainInfo> trains, int trainIndex, String quota) {
        this.classes = classes;
        this.trains = trains;
        this.date = date;
        this.activity = activity;
        this.trainIndex = trainIndex;
        this.quota = quota;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((ViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    private ViewHolder createCard(ViewGroup p) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.fare_class_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);
        // Created when a cell is inflated, which always comes before binding, so trainApi is set
        // by the time any click handler runs.
        trainApi = ApiClient.getRetrofit().create(ApiService.class);

        return vh;
    }

    private void bindCard(ViewHolder holder, final int pos) {


        holder.nameText.setText(classes.get(pos).getName());
        // Each bind attaches a new listener, replacing whatever a recycled holder carried, and the
        // listener captures pos as the index of the class to request.
        holder.classCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // For train 12345 from AAA to BBB, class code 3A, quota GN and date D, the path is
                // fare/train/12345/source/AAA/dest/BBB/age/18/pref/3A/quota/GN/date/D; the age
                // segment is always 18.
                String url = "fare/train/" + trains.get(trainIndex).getNumber() + "/source/" + trains.get(trainIndex).getFromStation().getCode() + "/dest/" + trains.get(trainIndex).getToStation().getCode() + "/age/18/pref/" + classes.get(pos).getCode() + "/quota/" + quota + "/date/" + date;
                Log.e("ContentValues", "onClick: >>> " + url);
                SharedPreferences sharedPref = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);
                // The three parts are joined with no separator, so any slash or query marker must
                // already be in the stored DOMAIN or API_KEY. A missing preference is appended by
                // StringBuilder as the text "null".
                String requestUrl = new StringBuilder().append(sharedPref.getString("DOMAIN", null)).append(url).append(sharedPref.getString("API_KEY", null)).toString();
                // On Android, Retrofit's enqueue runs the call off the main thread and delivers
                // onResponse or onFailure back on it, which lets both callbacks show toasts and
                // dialogs directly.
                trainApi.getTrainsOrFare(requestUrl).enqueue(new Callback<FareResponse>() {
                    @Override
                    public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                        // No body (an HTTP error status) or no response code: handled as a failed
                        // call.
                        if (response.body() == null || response.body().getResponseCode() == null) {
                            onFailure(call, new IllegalStateException("HTTP error"));
                            return;
                        }
                        // Only code 200 opens the dialog.
                        if (response.body().getResponseCode().intValue() == 200) {
                            // A 200 reply is expected to carry train, quota, journey_class, fare
                            // and both stations. Quota and class are reduced to their names before
                            // the dialog is built.
                            showFareDialog(response.body().getTrain(), response.body().getQuota().getName(), response.body().getJourneyClass().getName(), response.body().getFare(), response.body().getFromStation(), response.body().getToStation());
                            return;
                        }
                        // Each listed code maps to its own string resource. Any other non-200 code
                        // returns without a message.
                        switch (response.body().getResponseCode().intValue()) {
                            case 210:
                                Toast.makeText(activity, activity.getString(R.string.error_210), Toast.LENGTH_LONG).show();
                                return;
                            case 211:
                                Toast.makeText(activity, activity.getString(R.string.error_211), Toast.LENGTH_LONG).show();
                                return;
                            case 220:
                                Toast.makeText(activity, activity.getString(R.string.error_220), Toast.LENGTH_LONG).show();
                                return;
                            case 221:
                                Toast.makeText(activity, activity.getString(R.string.error_221), Toast.LENGTH_LONG).show();
                                return;
                            case 230:
                                Toast.makeText(activity, activity.getString(R.string.error_230), Toast.LENGTH_LONG).show();
                                return;
                            case 404:
                                Toast.makeText(activity, activity.getString(R.string.error_404), Toast.LENGTH_LONG).show();
                                return;
                            case 405:
                                Toast.makeText(activity, activity.getString(R.string.error_405), Toast.LENGTH_LONG).show();
                                return;
                            case 500:
                                Toast.makeText(activity, activity.getString(R.string.error_500), Toast.LENGTH_LONG).show();
                                return;
                            case 501:
                                Toast.makeText(activity, activity.getString(R.string.error_501), Toast.LENGTH_LONG).show();
                                return;
                            case 502:
                                Toast.makeText(activity, activity.getString(R.string.error_502), Toast.LENGTH_LONG).show();
                                return;
                            default:
                                return;
                        }
                    }

                    @Override
                    public void onFailure(Call<FareResponse> call, Throwable throwable) {
                        Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    /**
     * Builds and shows a cancelable dialog for a 200 fare reply. It shows the station codes and
     * names, the train number, class, quota and fare, and two lists, built from info, of the class
     * codes marked available and the day codes the train runs on.
     */
    private void showFareDialog(TrainInfo info, String quotat, String journeyClass, String totalFare, Station sourceinfo, Destination destinationInfo) {
        // Start each dialog with fresh lists so earlier dialogs do not leak into this one
        this.classNames = "";
        this.dayNames = "";
        View view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mdailog, null, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setView(view);
        dialogBuilder.setView(view);
        TextView t1 = (TextView) view.findViewById(R.id.tvSourcecode);
        TextView t2 = (TextView) view.findViewById(R.id.tvDestinationcode);
        TextView t3 = (TextView) view.findViewById(R.id.tvSource);
        TextView t4 = (TextView) view.findViewById(R.id.tvDestination);
        TextView t5 = (TextView) view.findViewById(R.id.tvNumber);
        t1.setText(sourceinfo.getCode());
        t3.setText(sourceinfo.getName());
        t2.setText(destinationInfo.getCode());
        t4.setText(destinationInfo.getName());
        t5.setText(info.getNumber());
        TextView ttype = (TextView) view.findViewById(R.id.trainType);
        TextView truns = (TextView) view.findViewById(R.id.trainRunsOn);
        TextView tjourneyClass = (TextView) view.findViewById(R.id.tvJourney_class);
        TextView ttotalFir = (TextView) view.findViewById(R.id.tvFair);
        TextView tvquota = (TextView) view.findViewById(R.id.tvQuota);
        // Collects the codes whose flag equals "Y" exactly; the match is case-sensitive. For
        // classes SL=Y, 3A=N, 2A=Y this gives "SL, 2A, " before trimming.
        for (int i = 0; i < info.getClasses().size(); i++) {
            if (info.getClasses().get(i).getAvailable().equals("Y")) {
                this.classNames += info.getClasses().get(i).getCode() + ", ";
            }
        }
        // Same pattern for the days whose runs flag is "Y", giving the same comma-separated shape.
        for (int i = 0; i < info.getDays().size(); i++) {
            if (info.getDays().get(i).getRuns().equals("Y")) {
                this.dayNames += info.getDays().get(i).getCode() + ", ";
            }
        }
        // Drops the trailing ", " left by the loops, so "A, C, " becomes "A, C". If no class or no
        // day matched, the string stays empty.
        ttype.setText("Train Class : " + this.classNames.substring(0, Math.max(0, this.classNames.length() - 2)));
        truns.setText("Runs day : " + this.dayNames.substring(0, Math.max(0, this.dayNames.length() - 2)));
        tjourneyClass.setText(journeyClass);
        tvquota.setText(quotat);
        // The fare is shown as received, followed by a space and the rupee sign, for example "450
        // ₹".
        ttotalFir.setText(totalFare + " ₹");
        dialogBuilder.setCancelable(true);
        this.dialog = dialogBuilder.create();
        this.dialog.show();
    }
}
