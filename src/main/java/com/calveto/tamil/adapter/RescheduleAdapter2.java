/*
 * Fills reschedule cards in a RecyclerView, one card per TrainInfo entry. onCreateViewHolder
 * inflates reschedule_card_view into the shared ViewHolder, and each bind writes the train, its
 * from and to stations, the time difference and the rescheduled time and date. The list is kept by
 * reference, so a caller that changes it must notify the adapter.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class RescheduleAdapter2 extends RecyclerView.Adapter {
    ApiService api;
    List<TrainInfo> trains;
    Context context;


    public RescheduleAdapter2(List<TrainInfo> trains, FragmentActivity context) {
        this.trains = trains;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return trains.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRescheduleCard(parent);
    }

    private ViewHolder inflateRescheduleCard(ViewGroup parent)
    {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View cardView=inflater.inflate(R.layout.reschedule_card_view,parent,false);
        ViewHolder viewHolder=new ViewHolder(cardView);
        api = ApiClient.getRetrofit().create(ApiService.class);
        return  viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder always returns this package's ViewHolder.
        bindReschedule((ViewHolder)holder,position);
    }
    private void bindReschedule(ViewHolder holder, int position) {
        // Train name and number, and each station name and code, are joined as "name (code)".
        holder.trainNameText.setText(trains.get(position).getName()+" ("+trains.get(position).getNumber()+")");
        holder.travelTimeText.setText(trains.get(position).getFromStation().getName()+" ("+trains.get(position).getFromStation().getCode()+")");
        holder.arrivalText.setText(trains.get(position).getToStation().getName()+" ("+trains.get(position).getToStation().getCode()+")");
        holder.speedText.setText("Time Diff : "+trains.get(position).getTimeDiff());
        // Stays null when parsing fails, which makes the shown time fall back to the raw text.
        Date time=null;
        // A 24-hour "HH:mm" rescheduled time is shown with AM/PM. For example, "21:30" is shown as
        // "09:30 PM". Any other text is shown as it came.
        SimpleDateFormat inputFormat=new SimpleDateFormat("HH:mm");
        try {
            // parse reads a leading "HH:mm" and ignores any text after it, and the default lenient
            // format rolls large values over, so "25:10" becomes 01:10 and shows as "01:10 AM".
            time = inputFormat.parse(trains.get(position).getRescheduledTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String output = time == null ? trains.get(position).getRescheduledTime() : (String) DateFormat.format("hh:mm a", time);
        holder.sourceCodeText.setText("Reschedules Time : "+output);
        // The date is shown exactly as received, without reformatting.
        holder.destinationCodeText.setText("Reschedules Date : "+trains.get(position).getRescheduledDate());
    }

}
