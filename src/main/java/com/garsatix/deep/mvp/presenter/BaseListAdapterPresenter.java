/*
 * Base RecyclerView adapter: subclasses supply a layout id and fill each inflated row in onBind,
 * while the base holds the item list, creates plain view holders and forwards row taps to one
 * optional listener.
 */
package com.garsatix.deep.mvp.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapterPresenter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final int layoutId;
    private List<T> data = new ArrayList<>();
    private OnRecycleViewItemClickListener listener;

    public BaseListAdapterPresenter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void onBind(View itemView, T item);

    public void setData(List<T> data) {
        // The list is kept by reference, not copied, and must not be null because getItemCount
        // reads its size; every row is redrawn.
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnRecycleViewItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBind(holder.itemView, getItem(position));
        if (listener != null) {
            // The position is read at tap time, so a row that moved since binding reports where it
            // is now; a listener set later only reaches rows bound afterwards.
            holder.itemView.setOnClickListener(v -> listener.onClick(v, holder.getAdapterPosition()));
        }
    }

    public interface OnRecycleViewItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
