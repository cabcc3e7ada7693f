/*
 * Binds a list of filter types to RecyclerView rows that show a thumbnail and a name, and
 * highlights one selected row. A tap on an unselected row moves the selection, redraws the old and
 * new rows, and then reports the chosen filter and its position to an optional listener. The
 * selected index is held only in the adapter and starts at the first row.
 */
package com.velmerel.focus.camera.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.dont.GlobalConfigs;
import com.velmerel.focus.camera.filtersAll.helper.FilterResourceHelper;
import com.velmerel.focus.camera.filtersAll.helper.FilterType;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private List<FilterType> filterTypeList;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0 and is not checked against the list size.
     */
    private int selected = 0;

    private OnFilterChangeListener onFilterChangeListener;


    public FilterAdapter(Context context, List<FilterType> filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }


    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        FilterHolder holder = new FilterHolder(itemView);
        holder.thumbImage = itemView.findViewById(R.id.filter_thumb_image);
        holder.filterName = itemView.findViewById(R.id.filter_thumb_name);
        holder.filterRoot = itemView.findViewById(R.id.filter_root);
        holder.filterImg = itemView.findViewById(R.id.filter_img_panel);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        FilterType filterType = filterTypeList.get(position);
        // The thumbnail bitmap is fetched on every bind, including each time a recycled row is
        // rebound.
        holder.thumbImage.setImageBitmap(FilterResourceHelper.getFilterThumbFromFile(context, filterType));
        holder.filterName.setText(FilterResourceHelper.getSimpleName(filterType));
        // Both branches set the background and the text color, so a recycled row never keeps
        // another row's highlight.
        if (position == selected) {
            holder.filterImg.setBackgroundResource( R.drawable.effect_item_selected_bg);
            holder.filterName.setTextColor(GlobalConfigs.context.getResources().getColor(R.color.theme_red));
        } else {
            holder.filterImg.setBackgroundResource(0);
            holder.filterName.setTextColor(Color.WHITE);
        }
        // The handler captures the position from this bind; notifyItemChanged rebinds both
        // affected rows, which gives them fresh handlers.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and sends no callback.
                if (selected == position) {
                    return;
                }
                // Example: with row 2 selected, tapping row 5 sets lastPosition to 2 and selected
                // to 5, then redraws rows 2 and 5.
                int lastPosition = selected;
                selected = position;
                notifyItemChanged(lastPosition);
                notifyItemChanged(position);

                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(filterTypeList.get(position), position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return filterTypeList == null ? 0 : filterTypeList.size();
    }

    /**
     * Passing null stops the callbacks, while taps still move the highlight.
     */
    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }


    public interface OnFilterChangeListener {
        void onFilterChanged(FilterType filterType, int position);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView filterName ;
        LinearLayout filterRoot;
        FrameLayout filterImg;

        public FilterHolder(View itemView) {
            super(itemView);
        }
    }

}
