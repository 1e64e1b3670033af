package com.brilavel.camuflaje.mcpe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilavel.camuflaje.mcpe.R;

/**
 * The skin grid: one image per item. Taps and long taps go to the listener with the item's
 * position.
 */
public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinViewHolder> {

    public interface OnSkinClickListener {
        void onSkinClick(int position, View view);

        void onSkinLongClick(int position, View view);
    }

    private final int[] images;
    private final Context context;
    private OnSkinClickListener listener;

    public SkinAdapter(int[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    public void setOnSkinClickListener(OnSkinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(SkinViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    class SkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        SkinViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onSkinClick(getAdapterPosition(), view);
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onSkinLongClick(getAdapterPosition(), view);
            return true;
        }
    }
}
