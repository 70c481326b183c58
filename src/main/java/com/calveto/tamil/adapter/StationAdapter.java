/*
 * Fills station cards in a RecyclerView, one card per TrainInfo entry, through station_card_view
 * and the shared ViewHolder. Each bind writes the name with its number, the estimated and
 * scheduled arrival and departure, and the arrival and departure delays, all as the strings the
 * entries hold.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class StationAdapter extends RecyclerView.Adapter {
    List<TrainInfo> stations;
    Context context;
    int halfWidth;

    public StationAdapter(List<TrainInfo> stations, FragmentActivity context) {
        this.stations = stations;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCard(parent);
    }

    /**
     * Static because it needs only the parent view; it sets up no adapter fields.
     */
    private static ViewHolder inflateCard(ViewGroup parent)
    {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View cardView=inflater.inflate(R.layout.station_card_view,parent,false);
        ViewHolder viewHolder=new ViewHolder(cardView);
        return  viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because inflateCard always returns this package's ViewHolder.
        bindStation((ViewHolder)holder,position);
    }
    private void bindStation(ViewHolder holder, int position)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        halfWidth = displayMetrics.widthPixels/2;
        holder.trainNameText.setText(stations.get(position).getName()+" ("+stations.get(position).getNumber()+")");
        SimpleDateFormat inputFormat=new SimpleDateFormat("HH:mm");
        // Estimated value first and scheduled below it after the line break; the departure text
        // keeps the same two-line order.
        holder.travelTimeText.setText("Estmted : "+stations.get(position).getActArr()+"\nSched : "+stations.get(position).getSchArr());
        holder.arrivalText.setText("Estmted : "+stations.get(position).getActDep()+"\nSched : "+stations.get(position).getSchDep());
        // Cleared on every bind, so this card never shows a speed.
        holder.speedText.setText("");
        holder.sourceCodeText.setText("Arrival Delay : "+stations.get(position).getDelayArr());
        holder.destinationCodeText.setText("Departure Delay : "+stations.get(position).getDelayDep());
    }
}
