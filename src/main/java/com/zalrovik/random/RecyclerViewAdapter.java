/*
 * Shows one row per effect, a thumbnail from images beside its name from imageNames, and turns a
 * tap anywhere on a row into a call to the listener with that row's adapter position. The owning
 * screen calls setIndex to mark the chosen row, whose name is drawn white when bound while every
 * other row's name is grey.
 */
package com.zalrovik.random;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private ArrayList<String> imageNames;
    private ArrayList<Bitmap> images;
    private EffectListItemClickListener effectListItemClickListener;
    int index = 50;

    public RecyclerViewAdapter(EffectListItemClickListener effectListItemClickListener, ArrayList<String> imageNames, ArrayList<Bitmap> images) {
        this.imageNames = imageNames;
        this.images = images;
        this.effectListItemClickListener = effectListItemClickListener;
    }

    public interface EffectListItemClickListener {
        void onEffectItemClick(int pos);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_recycler_inside, parent, false);
        return new ViewHolder(view, effectListItemClickListener);
    }

    //selected row, 50 means none
    public void setIndex(int i) {
        // Only stores the index, so rows already on screen keep their colour until they are bound
        // again.
        index = i;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.effectText.setText(imageNames.get(position));
        holder.effectImage.setImageBitmap(images.get(position));
        if (index == position) {
            holder.effectText.setTextColor(0xFFffffff);
        } else {
            holder.effectText.setTextColor(0xFF888888);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from images alone, so imageNames must hold at least as many entries
        // or onBindViewHolder throws IndexOutOfBoundsException.
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView effectImage;
        TextView effectText;
        EffectListItemClickListener effectListItemClickListener;

        public ViewHolder(@NonNull View itemView, EffectListItemClickListener effectListItemClickListener) {
            super(itemView);
            effectImage = itemView.findViewById(R.id.effect_imageview);
            effectText = itemView.findViewById(R.id.effect_textview);
            this.effectListItemClickListener = effectListItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place in the data; it can be
            // RecyclerView.NO_POSITION while the row is being removed, and that value is passed on
            // unchecked.
            effectListItemClickListener.onEffectItemClick(getAdapterPosition());
        }
    }
}
