/*
 * Sets a click listener on each row view as the RecyclerView attaches it, and sends every row
 * click to the one listener set through setOnItemClickListener. Callers create it with attach and
 * then set the listener; the listener field is shared by all rows and read only when a click
 * happens.
 */
package com.garlevio.android.voicestorm.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a listener of clicks on a RecyclerView's rows, with the row's adapter position.
 */
public class RecyclerItemClicks {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    private RecyclerItemClicks(RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The position is looked up at click time, not when the row is bound, so it
                // reflects inserts and removals made since. A row that is attached again gets a
                // fresh click listener that replaces the old one.
                view.setOnClickListener(v -> listener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static RecyclerItemClicks attach(RecyclerView recyclerView) {
        return new RecyclerItemClicks(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
