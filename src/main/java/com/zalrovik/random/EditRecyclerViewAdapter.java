/*
 * Supplies RecyclerView rows that each show a grey title and a drawable resource, taken from two
 * parallel lists at the same position. Each ViewHolder registers itself as its row's click handler
 * and forwards the clicked adapter position to the ListItemClickListener given to the adapter's
 * constructor. The caller then maps that position back to its own lists.
 */
package com.zalrovik.random;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class EditRecyclerViewAdapter extends RecyclerView.Adapter<EditRecyclerViewAdapter.ViewHOlder>{
    private static final String TAG = "RecyclerViewAdapter";
    private ArrayList<String> editImageNames;
    private ArrayList<Integer> editImages;
    /**
     * Handed to every ViewHolder as it is created; a null listener would make each row click throw
     * a NullPointerException.
     */
    private final ListItemClickListener editOnClickListener;
    public EditRecyclerViewAdapter(ListItemClickListener onClickListener, ArrayList<String> editImageNames, ArrayList<Integer> editImages) {
        this.editImageNames = editImageNames;
        this.editImages = editImages;
        this.editOnClickListener = onClickListener;
    }
    public interface ListItemClickListener{
        void onItemClick(int pos);
    }
    @NonNull
    @Override
    public ViewHOlder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edit_recycler_fill,viewGroup,false);
        ViewHOlder viewHolder = new ViewHOlder(view,editOnClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHOlder viewHOlder, int i) {
        viewHOlder.editTitle.setText(editImageNames.get(i));
        viewHOlder.editTitle.setTextColor(0xFF888888);
        viewHOlder.editImage.setImageResource(editImages.get(i));
    }


    @Override
    public int getItemCount() {
        // The row count follows editImages, so editImageNames must hold at least as many entries
        // or onBindViewHolder throws IndexOutOfBoundsException.
        return editImages.size();
    }
    public class ViewHOlder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView editImage;
        TextView editTitle;
        ConstraintLayout editRecyclerFillLayout;
        ListItemClickListener listItemClickListener;
        public ViewHOlder(@NonNull View itemView,ListItemClickListener listItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.listItemClickListener = listItemClickListener;
            editImage = itemView.findViewById(R.id.edit_imageview);
            editTitle = itemView.findViewById(R.id.edit_name_textview);
            editRecyclerFillLayout = itemView.findViewById(R.id.edit_recycler_fill_layout);
        }

        @Override
        public void onClick(View view) {
            // This may pass RecyclerView.NO_POSITION (-1) if the row is clicked while its position
            // is not yet known after a data change.
            listItemClickListener.onItemClick(getAdapterPosition());
        }
    }

}
