/*
 * Subclasses supply one row layout id and bindItem. The adapter inflates a plain ItemViewHolder
 * for each row and hands bindItem the item and position from the current list.
 */
package com.draralor.util.view.custom.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter that inflates one row layout per item and hands each row to bindItem.
 */
public abstract class BaseOptionAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    private final int layoutId;
    /**
     * Kept by reference, not copied, and replaced as a whole by setItems.
     */
    private List<T> items;

    public BaseOptionAdapter(@LayoutRes int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void bindItem(ItemViewHolder holder, T item, int position);

    /**
     * Replaces the items; the list redraws when notify is true.
     */
    public void setItems(List<T> items, boolean notify) {
        this.items = items;
        if (notify) {
            // With notify false, the caller must notify the adapter before the next layout, or the
            // list keeps working from the old item count.
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
