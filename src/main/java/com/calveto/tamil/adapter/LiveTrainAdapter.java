/*
 * Lists a train's live running stops with one card per stop. Each card shows the station name, the
 * scheduled arrival and departure, the status, the distance, the actual times and the scheduled
 * arrival date. The stop whose station code equals currentStation's code gets an indicator
 * animated with R.anim.alpha1, and the other stops hide it.
 */
package com.calveto.tamil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.calveto.tamil.Activity.LiveTrainDetailActivity;
import com.calveto.tamil.Model.TrainCode;
import com.calveto.tamil.Model.TrainStop;
import com.calveto.tamil.R;

import java.util.List;

public final class LiveTrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TrainStop> stops;
    LiveTrainDetailActivity activity;
    TrainCode currentStation;
    int cardWidth;

    /**
     * currentStation may be null; the highlight check in bindStop catches the resulting exception
     * and hides the indicator.
     */
    public LiveTrainAdapter(List<TrainStop> stops, LiveTrainDetailActivity activity, TrainCode currentStation) {
        this.stops=stops;
        this.activity=activity;
        this.currentStation=currentStation;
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
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.live_card_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);

        return vh;
    }

    private void bindStop(ViewHolder holder, final int pos){

        cardWidth = activity.getResources().getDisplayMetrics().widthPixels/2;
        holder.titleText.setText(stops.get(pos).getStation().getName());
        // Scheduled times are shown as received with " Sch" appended, for example "10:15 Sch".
        holder.startText.setText(stops.get(pos).getSchArr()+" Sch");
        holder.endText.setText(stops.get(pos).getSchDep()+" Sch");
        holder.middleText.setText(stops.get(pos).getStatus());
        holder.extraText.setText(stops.get(pos).getDistance()+" Km");

        // Highlight the stop the train is currently at
        try {
            // Recycled holders may still show the indicator from an earlier stop, so every path
            // sets visibility. Any exception, such as a null currentStation or station code, hides
            // it.
            if (stops.get(holder.getAdapterPosition()).getStation().getCode().equals(currentStation.getCode())) {
                // loadAnimation builds a fresh animation instance on each bind, so the current
                // stop restarts its animation every time it is rebound.
                holder.currentIndicator.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha1));
                holder.currentIndicator.setVisibility(View.VISIBLE);
            }
            else{
                holder.currentIndicator.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.currentIndicator.setVisibility(View.GONE);
        }

        // Two leading newlines leave blank lines before the actual arrival, lining it up with the
        // actual departure, which follows the date and two newlines in endInfoText.
        holder.startInfoText.setText("\n\n"+stops.get(pos).getActArr());
        holder.endInfoText.setText(stops.get(pos).getSchArrDate()+"\n\n"+stops.get(pos).getActDep());

    }
}
