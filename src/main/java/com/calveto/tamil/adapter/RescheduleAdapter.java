/*
 * Lists trains one card each. A card shows the name with its number, the source and destination as
 * name plus code, the start time and the train type. The middle text is set INVISIBLE rather than
 * GONE, so it keeps its space in the layout.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.util.List;

public final class RescheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TrainInfo> trains;
    Context context;
    ApiService trainApi;

    public RescheduleAdapter(List<TrainInfo> trains, FragmentActivity activity) {
        this.trains=trains;
        this.context=activity;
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
        return this.trains.size();
    }

    private ViewHolder createCard(ViewGroup p) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.reschedule_card_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);
        trainApi = ApiClient.getRetrofit().create(ApiService.class);

        return vh;
    }

    private void bindCard(ViewHolder holder, final int pos) {
        holder.titleText.setText(trains.get(pos).getName()+ " ("+trains.get(pos).getNumber()+")");
        // Stations appear as "Name (CODE)"; a source named Alpha with code AAA shows as "Alpha
        // (AAA)".
        holder.startText.setText(trains.get(pos).getSource().getName()+" " + "("+trains.get(pos).getSource().getCode()+")");
        holder.endText.setText(trains.get(pos).getDest().getName()+" "+"("+trains.get(pos).getDest().getCode()+")");
        holder.middleText.setVisibility(View.INVISIBLE);
        // Appending "" turns a null start time or type into the text "null" rather than throwing.
        holder.startInfoText.setText(trains.get(pos).getStartTime()+"");
        holder.endInfoText.setText(trains.get(pos).getType()+"");

    }
}
