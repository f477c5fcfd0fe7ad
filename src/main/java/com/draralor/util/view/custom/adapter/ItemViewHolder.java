/*
 * A plain row holder with no fields of its own, so any row layout works with BaseOptionAdapter.
 */
package com.draralor.util.view.custom.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseOptionAdapter; rows find their views through itemView.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
