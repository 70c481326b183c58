/*
 * Lists coach names as cards with two colored strips that swap sides on alternate rows. Tapping a
 * card requests an interstitial ad. If the ad loads it is shown and the coach image opens once it
 * is closed; if it fails to load, the image opens at once. ImageViewActivity receives the icon at
 * the same index in TrainConstants.coachIcons and the coach name as its title, so that array and
 * seatNames are expected to line up.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calveto.tamil.Activity.ImageViewActivity;
import com.calveto.tamil.Model.TrainConstants;
import com.calveto.tamil.R;

public final class SeatMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    String[] seatNames;
    /**
     * Recreated each time a card view is inflated; click listeners read the field when they run,
     * so every card uses the most recently created instance.
     */
    InterstitialAd interstitialAd;

    public SeatMapAdapter(String[] seatNames, Context context){
        this.seatNames=seatNames;
        this.context=context;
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
        return seatNames.length;
    }
    private ViewHolder createCard(ViewGroup p) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.train_seatmap_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        return vh;
    }

    private void bindSeat(ViewHolder holder, final int pos) {

        // The two colors swap sides between even and odd rows, so row 0 and row 1 mirror each
        // other.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.leftColorView.setBackgroundColor(Color.parseColor("#4CAF50"));
            holder.rightColorView.setBackgroundColor(Color.parseColor("#F44336"));
        } else {
            holder.leftColorView.setBackgroundColor(Color.parseColor("#F44336"));
            holder.rightColorView.setBackgroundColor(Color.parseColor("#4CAF50"));
        }
        holder.nameText.setText(seatNames[pos]);

        // Show an interstitial first, then open the coach image
        holder.seatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new ad request, and the listener set next replaces any earlier
                // one, so only this card's pos is used when the ad loads, fails or closes.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("IMAGE", TrainConstants.coachIcons[pos]);
                        intent.putExtra("TITLE", seatNames[pos]);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded() {
                        if(interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("IMAGE", TrainConstants.coachIcons[pos]);
                        intent.putExtra("TITLE", seatNames[pos]);
                        context.startActivity(intent);
                    }
                });
            }
        });

    }


}
