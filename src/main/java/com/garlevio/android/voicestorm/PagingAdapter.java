package com.garlevio.android.voicestorm;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that asks its {@link OnLoadMoreListener} for the next page when its last row is
 * bound, that is as the end of the list comes into view.
 */
public abstract class PagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void loadNextPage();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (onLoadMoreListener != null && position == getItemCount() - 1) {
            onLoadMoreListener.loadNextPage();
        }
    }
}
