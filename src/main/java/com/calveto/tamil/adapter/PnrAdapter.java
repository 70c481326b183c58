/*
 * Shows one card per passenger of a PNR lookup, with the booking status in the name field and the
 * current status in the extra field; the layout's detail area is hidden on every bind.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.PassengerStatus;
import com.calveto.tamil.R;

import java.util.List;

public final class PnrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PassengerStatus> pnrs;
    Context context;

    public PnrAdapter(List<PassengerStatus> pnrs, Context cont){
        this.pnrs=pnrs;
        this.context=cont;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPnr((ViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return this.pnrs.size();
    }
    private static ViewHolder createCard(ViewGroup p) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.train_pnr_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);

        return vh;
    }

    private void bindPnr(ViewHolder holder, final int pos) {
        // Prefixing "" turns any value, null included, into text, so a missing status shows as
        // "null" instead of throwing.
        holder.nameText.setText(""+pnrs.get(pos).getBookingStatus());
        holder.detailView.setVisibility(View.GONE);
        holder.extraText.setText(""+pnrs.get(pos).getCurrentStatus());

    }
}
