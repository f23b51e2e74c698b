/*
 * Shows one numbered text cell per entry of a list that it only counts and never reads, and passes
 * taps on to an optional listener. Numbers are 1-based positions, so entry 0 shows "1" and entry 4
 * shows "5".
 */
package com.raltadex.homework.pigai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** The small questions of one answer-card group as numbered buttons; a tap tells the listener which. */
public class AnswerCardXiaotiAdapter extends RecyclerView.Adapter<AnswerCardXiaotiAdapter.Holder> {

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    private final Activity activity;
    /**
     * Only its size is used; a null list counts as zero cells.
     */
    private final List<?> items;
    private OnItemClickListener onItemClickListener;

    public AnswerCardXiaotiAdapter(Activity activity, List<?> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView number = new TextView(activity);
        // Only top and bottom padding: the cell is a fifth of the card wide, the number centred in it.
        number.setPadding(0, 16, 0, 16);
        number.setGravity(android.view.Gravity.CENTER);
        return new Holder(number);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays current after the list shifts. It is RecyclerView.NO_POSITION (-1)
                    // while the cell is being removed.
                    onItemClickListener.OnItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
