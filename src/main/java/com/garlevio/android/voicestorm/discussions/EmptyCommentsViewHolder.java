package com.garlevio.android.voicestorm.discussions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;

/**
 * The row a comments list shows when it has no comments; a click on it shows all comments again.
 */
public class EmptyCommentsViewHolder extends RecyclerView.ViewHolder {
    private final DiscussionCommentsAdapter adapter;

    public EmptyCommentsViewHolder(DiscussionCommentsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    public void bind() {
        ((TextView) itemView).setText(R.string.comments_empty);
        itemView.setOnClickListener(adapter::onEmptyClick);
    }
}
