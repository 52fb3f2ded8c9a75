/*
 * Supplies RecyclerView rows that each show a label and a drawable resource taken from two
 * parallel lists, drawing the label of the row at index white and all others grey. A click on a
 * row goes from its ViewHolder straight to the AdjustListItemClickListener given to the
 * constructor, with the row's adapter position. setIndex only stores the chosen position, so the
 * caller must refresh the rows for the colour change to show.
 */
package com.zalrovik.random;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdjustRecyclerViewAdapter extends RecyclerView.Adapter<AdjustRecyclerViewAdapter.ViewHolder> {
    /**
     * These are static, so every instance of this adapter reads the lists stored by the most
     * recent constructor call. The row count comes from adjustImages, so adjustImageNames must be
     * at least as long.
     */
    private static ArrayList<String> adjustImageNames = new ArrayList<>();
    private static ArrayList<Integer> adjustImages = new ArrayList<>();
    private Context context;
    /**
     * Position whose label is drawn white; it starts at 0, so the first row is highlighted until
     * setIndex is called.
     */
    int index = 0;

    public AdjustRecyclerViewAdapter(AdjustListItemClickListener adjustListItemClickListener, ArrayList<String> adjustImageNames, ArrayList<Integer> adjustImages) {
        this.adjustImageNames = adjustImageNames;
        this.adjustImages = adjustImages;
        this.adjustListItemClickListener = adjustListItemClickListener;
    }


    private AdjustListItemClickListener adjustListItemClickListener;

    public interface AdjustListItemClickListener{
        void onAdjustItemClick(int pos);
    }

    @NonNull
    @Override
    public AdjustRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adjust_recycler_inside,parent,false);
        ViewHolder viewHolder=new ViewHolder(view,adjustListItemClickListener);
        return viewHolder;
    }

    public void setIndex(int i) {
        index = i;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.adjustText.setText(adjustImageNames.get(position));
        holder.adjustImage.setImageResource(adjustImages.get(position));
        // Both branches set a colour because a recycled holder keeps the colour of its previous
        // row; setting only the white case would leave stale highlighted labels.
        if(index==position){
            holder.adjustText.setTextColor(0xFFffffff);
        }
        else{
            holder.adjustText.setTextColor(0xFF888888);
        }

    }

    @Override
    public int getItemCount() {
        return adjustImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView adjustImage;
        TextView adjustText;
        ConstraintLayout adjustConstLayout;
        AdjustListItemClickListener adjustListItemClickListener;

        public ViewHolder(@NonNull View itemView, AdjustListItemClickListener adjustListItemClickListener) {
            super(itemView);
            adjustImage = itemView.findViewById(R.id.adjust_imageview);
            adjustText=itemView.findViewById(R.id.adjust_textview);
            adjustConstLayout=itemView.findViewById(R.id.adjust_const_layout);
            this.adjustListItemClickListener=adjustListItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position is
            // pending after a data change, and that value is forwarded unchanged.
            adjustListItemClickListener.onAdjustItemClick(getAdapterPosition());
        }
    }
}
