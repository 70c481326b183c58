/*
 * Lists seat availability for one class by date. Each row shows the entry's date reformatted, the
 * class name shared by all rows, and that date's status.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.Availability;
import com.calveto.tamil.Model.TrainClass;
import com.calveto.tamil.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class TrainSeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Availability> seatStatuses;
    TrainClass trainClass;
    Context context;

    public TrainSeatAdapter(List<Availability> seatStatuses, Context cont, TrainClass trainClass){
        this.seatStatuses=seatStatuses;
        this.trainClass=trainClass;
        this.context=cont;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSeat((ViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return this.seatStatuses.size();
    }
    private static ViewHolder createCard(ViewGroup p) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.train_seat_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);

        return vh;
    }

    private void bindSeat(ViewHolder holder, final int pos) {

        // Dates arrive as "dd-MM-yyyy" and are shown as weekday, day, short month and year.
        // SimpleDateFormat uses the default locale, so weekday and month names follow the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
        String output = null;
        try {
            output = sdf.format(sdf1.parse(seatStatuses.get(pos).getDate()));
            holder.dateText.setText(output);
        } catch (ParseException e) {
            e.printStackTrace();
            // Shown as it came, so a recycled holder does not keep the previous entry's date.
            holder.dateText.setText(seatStatuses.get(pos).getDate());
        }
        // trainClass is the same for every row, so each row repeats its name beside that date's
        // status.
        holder.nameText.setText(trainClass.getName());
        holder.statusText.setText(seatStatuses.get(pos).getStatus());

    }
}
