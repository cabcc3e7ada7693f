/*
 * Shows a list of strings as RecyclerView rows and tracks one selected position, drawn in the
 * theme red while the other rows are white. onCreateViewHolder inflates each row and caches its
 * name TextView and root LinearLayout in the holder. onBindViewHolder sets the text and color and
 * attaches a click handler. A click moves the selection, rebinds the old and new rows, then tells
 * the optional OnFilterChangeListener the new position. The selection starts at position 0 and is
 * held only in this adapter instance.
 */
package com.velmerel.focus.camera.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.dont.GlobalConfigs;

import java.util.List;

public class WBAdapter extends RecyclerView.Adapter<WBAdapter.FilterHolder>{

    private List<String> wbTypeList;
    private Context context;
    /**
     * Index of the highlighted row; 0 means the first item is highlighted before any click.
     */
    private int selected = 0;
    private OnFilterChangeListener onFilterChangeListener;

    public WBAdapter(Context context, List<String> wbTypeList){
        this.wbTypeList = wbTypeList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public WBAdapter.FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_wb, parent, false);
        FilterHolder viewHolder = new FilterHolder(itemView);
        viewHolder.filterName = itemView.findViewById(R.id.filter_thumb_name);
        viewHolder.filterRoot = itemView.findViewById(R.id.filter_root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WBAdapter.FilterHolder holder, final int position) {

        holder.filterName.setText(wbTypeList.get(position));
        if (position == selected){
            holder.filterName.setTextColor(GlobalConfigs.context.getResources().getColor(R.color.theme_red));
        } else {
            holder.filterName.setTextColor(Color.WHITE);
        }
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected does nothing, so the listener is not
                // called again.
                if (selected == position) {
                    return;
                }
                int lastSelected = selected;
                selected = position;
                // Both rows are rebound so onBindViewHolder recolors them; for example, moving
                // from 0 to 3 turns row 0 white and row 3 red.
                notifyItemChanged(lastSelected);
                notifyItemChanged(position);
                // The listener is optional; without one, the selection still changes visually.
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return wbTypeList == null ? 0 : wbTypeList.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        TextView filterName;
        LinearLayout filterRoot;

        public FilterHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener){
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public interface OnFilterChangeListener {
        /**
         * Receives the list index of the newly selected row.
         */
        void  onFilterChanged(int id);
    }
}
