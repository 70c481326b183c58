/*
 * Lists a train's classes by name, one card each, using a layout whose detail area is hidden on
 * every row.
 */
package com.calveto.tamil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveto.tamil.Model.TrainClass;
import com.calveto.tamil.R;

import java.util.List;

public final class TrainClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TrainClass> classes;
    Context context;

    public TrainClassAdapter(List<TrainClass> classes, Context cont){
        this.classes=classes;
        this.context=cont;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClass((ViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return this.classes.size();
    }
    /**
     * Static because inflation needs only the parent's context, not any adapter state.
     */
    private static ViewHolder createCard(ViewGroup p) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.train_class_view, p, false);
        ViewHolder vh = new ViewHolder(itemView);

        return vh;
    }

    private void bindClass(ViewHolder holder, final int pos) {
        holder.nameText.setText(classes.get(pos).getName());
        // Set to GONE on every bind, so the detail view never takes space in this list, even in
        // recycled holders.
        holder.detailView.setVisibility(View.GONE);
    }

}
