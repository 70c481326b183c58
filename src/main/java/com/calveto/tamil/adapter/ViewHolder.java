/*
 * Holds the views of every card layout in this package in one class: the constructor looks up each
 * id once, and the adapters then set text, colours and listeners through these fields.
 * findViewById gives null for an id the inflated layout lacks, so each adapter may only use the
 * fields its own layout contains; using a field whose view is missing throws NullPointerException.
 */
package com.calveto.tamil.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveto.tamil.R;

/**
 * Package-visible fields let the adapters in this package write the views directly, without
 * getters.
 */
public final class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared by the train, station and reschedule cards; the station and reschedule adapters put
     * their own labels into the train card's names, such as a delay or a rescheduled time in
     * sourceCodeText.
     */
    TextView trainNameText,travelTimeText,speedText,arrivalText;
    TextView sourceCodeText,distanceText,destinationCodeText,fareText,seatText;
    TextView classText,dateText;
    TextView monText,tueText,wedText,thuText,friText,satText,sunText;
    /**
     * Holds the nested class list on a train card.
     */
    RecyclerView scheduleList;
    View separatorTop;
    View  separatorBottom;
    CardView cardView;
    ImageView trainImage;
    /**
     * menuLayout is the share button and popup anchor; clickLayout is the tappable card body that
     * gets captured for sharing.
     */
    LinearLayout menuLayout,clickLayout;
    ImageButton menuButton;
    TextView nameText,extraText,titleText,startText,endText,middleText,startInfoText,endInfoText,statusText;
    View detailView,leftColorView,rightColorView,currentIndicator;
    RecyclerView classRecycler;
    CardView classCard,seatCard;
    /**
     * Each lookup runs once per holder, so later binds reuse the found views instead of searching
     * the view tree again.
     */
    public ViewHolder(View view) {
        super(view);
        separatorTop=view.findViewById(R.id.view1);
        separatorBottom=view.findViewById(R.id.view2);
        trainNameText=(TextView) view.findViewById(R.id.tvTrainName);
        arrivalText=(TextView) view.findViewById(R.id.tvArrivalTime);
        speedText=(TextView) view.findViewById(R.id.tvSpeed);
        travelTimeText=(TextView) view.findViewById(R.id.tvTravelTime);
        sourceCodeText=(TextView) view.findViewById(R.id.tvSourcecode);
        distanceText=(TextView) view.findViewById(R.id.tvDistance);
        destinationCodeText=(TextView) view.findViewById(R.id.tvDestinationcode);
        monText=(TextView) view.findViewById(R.id.tvMon);
        tueText=(TextView) view.findViewById(R.id.tvTue);
        wedText=(TextView) view.findViewById(R.id.tvWed);
        thuText=(TextView) view.findViewById(R.id.tvThu);
        friText=(TextView) view.findViewById(R.id.tvFri);
        satText=(TextView) view.findViewById(R.id.tvSat);
        sunText=(TextView) view.findViewById(R.id.tvSun);
        trainImage=(ImageView) view.findViewById(R.id.ivTrain);
        // These casts must match the view types declared in the layout, or the constructor throws
        // ClassCastException.
        menuLayout=(LinearLayout)view.findViewById(R.id.btnMenu);
        menuButton=(ImageButton)view.findViewById(R.id.btnMenu1);
        clickLayout=(LinearLayout) view.findViewById(R.id.layout);
        scheduleList=(RecyclerView)view.findViewById(R.id.my_List_view);
        classText=(TextView)view.findViewById(R.id.tvClass);
        dateText=(TextView)view.findViewById(R.id.tvTrainDate);
        seatText=(TextView)view.findViewById(R.id.tvSeat);
        fareText=(TextView)view.findViewById(R.id.tvFair);
        cardView=(CardView) view.findViewById(R.id.card_view);
        nameText=(TextView)view.findViewById(R.id.tvName);
        detailView=view.findViewById(R.id.viewDetail);
        extraText=(TextView)view.findViewById(R.id.tvExtra);
        titleText=(TextView)view.findViewById(R.id.tvTitle);
        startText=(TextView)view.findViewById(R.id.tvStart);
        endText=(TextView)view.findViewById(R.id.tvEnd);
        middleText=(TextView)view.findViewById(R.id.tvMiddle);
        startInfoText=(TextView)view.findViewById(R.id.tvStartInfo);
        endInfoText=(TextView)view.findViewById(R.id.tvEndInfo);
        statusText=(TextView)view.findViewById(R.id.tvStatus);
        classRecycler=(RecyclerView)view.findViewById(R.id.rvClass);
        classCard=(CardView)view.findViewById(R.id.cardClass);
        seatCard=(CardView)view.findViewById(R.id.cardSeat);
        leftColorView=view.findViewById(R.id.viewLeft);
        rightColorView=view.findViewById(R.id.viewRight);
        currentIndicator=view.findViewById(R.id.viewCurrent);

    }
}
