/*
 * Shows a train's timetable as one card per stop, with the station name and code, the scheduled
 * arrival and departure, the halt in minutes, the distance and the day number. The end info field
 * is hidden but still takes space.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.TrainStop;
import com.calveto.tamil.R;

import java.util.List;

public final class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TrainStop> stops;
    Context context;
    int cardWidth;

    public ScheduleAdapter(List<TrainStop> stops, FragmentActivity activity){
        this.stops=stops;
        this.context=activity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStop((ViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return this.stops.size();
    }

    private static ViewHolder createCard(ViewGroup p){
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.schedule_card_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);

        return vh;
    }

    private void bindStop(ViewHolder holder, final int pos){

        cardWidth = context.getResources().getDisplayMetrics().widthPixels/2;
        // The station shows as "Name (CODE)", built from the same stop's station object.
        holder.titleText.setText(stops.get(pos).getStation().getName()+" ("+stops.get(pos).getStation().getCode()+")");
        holder.startText.setText(stops.get(pos).getSchArr());
        holder.endText.setText(stops.get(pos).getSchDep());
        // Values are inserted as received: halt 5 and distance 120 give "Halt : 5 min" and
        // "Distance : 120km".
        holder.middleText.setText("Halt : "+stops.get(pos).getHalt()+" min");
        holder.extraText.setText("Distance : "+stops.get(pos).getDistance()+"km");
        // A day value of 2 shows as "Day : 2".
        holder.startInfoText.setText("Day : "+stops.get(pos).getDay());
        holder.endInfoText.setVisibility(View.INVISIBLE);

    }
}
