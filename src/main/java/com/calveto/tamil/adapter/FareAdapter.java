/*
 * Binds one card per train in a fare search result. Each card shows the train name and number,
 * departure and arrival turned from 24-hour to 12-hour time, the travel time, the end station
 * names, and a nested four-column grid of the train's classes. Each nested grid gets its own
 * FareClassAdapter, which receives the whole train list plus this card's position, so a tap on a
 * class can look the train back up and request its fare.
 */
package com.calveto.tamil.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.TrainClass;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TrainInfo> trains;
    ApiService trainApi;
    String quota;
    Activity activity;
    String sourceCode;

    public FareAdapter(List<TrainInfo> trains, Activity activity, String scode, String quota) {
        this.trains = trains;
        this.sourceCode = scode;
        this.quota = quota;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFareCard((ViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return this.trains.size();
    }

    private ViewHolder createCard(ViewGroup p) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.fare_card_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);
        trainApi = ApiClient.getRetrofit().create(ApiService.class);

        return vh;
    }

    private void bindFareCard(ViewHolder holder, final int pos) {
        holder.titleText.setText(trains.get(pos).getName() + " (" + trains.get(pos).getNumber() + ")");
        Date time1 = null;
        // Times arrive as "HH:mm" strings, so "17:45" parses to a Date and the "hh:mm a" pattern
        // renders it as "05:45 PM". A parse failure is only printed, and time1 stays null.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            time1 = sdf.parse(trains.get(pos).getSrcDepartureTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timein12hourformat1 = (String) DateFormat.format("hh:mm a", time1);
        holder.startText.setText(timein12hourformat1);

        Date time0 = null;
        SimpleDateFormat sdf0 = new SimpleDateFormat("HH:mm");
        try {
            time0 = sdf0.parse(trains.get(pos).getDestArrivalTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timein12hourformat0 = (String) DateFormat.format("hh:mm a", time0);
        holder.endText.setText(timein12hourformat0);

        holder.middleText.setText("Travel Time : " + trains.get(pos).getTravelTime() + " hr");
        holder.startInfoText.setText(trains.get(pos).getFromStation().getName());
        holder.endInfoText.setText(trains.get(pos).getToStation().getName());
        // A fresh GridLayoutManager and adapter are set on every bind, so a recycled holder's grid
        // is replaced with this train's classes instead of keeping the previous train's.
        holder.classRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        List<TrainClass> classes = trains.get(pos).getClasses();
        // sourceCode and quota are passed on unchanged. pos lets FareClassAdapter index trains for
        // the train number and station codes it puts in its request path.
        FareClassAdapter adapter1 = new FareClassAdapter(classes, activity, sourceCode, trains, pos, quota);
        holder.classRecycler.setAdapter(adapter1);

    }

}
