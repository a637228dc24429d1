/*
 * Generic RecyclerView adapter that shows one text row per location entry, which may be a province
 * LocationBean, a CityBean or a plain String area, and tracks one selected row. setItems copies
 * the caller's list into the adapter's own list and redraws. Each holder keeps a reference to the
 * adapter so that a tap can report the item to the listener, record the tapped position as
 * selected and redraw every row. The selected row is drawn in an accent colour and all others in
 * dark grey.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseRecyclerAdapter2;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseViewHolder;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class LocationRecyclerAdapter<T> extends BaseRecyclerAdapter2 {
    private List<T> items;
    private OnItemClickListener<T> itemClickListener;
    /**
     * -1 matches no row, so until a row is tapped every row uses the default colour.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder)holder, position);
    }

    @Override
    @Nullable
    protected Object getItem(int position) {
        // Null only when setItems was never called; getItemCount then returns 0, so no row is
        // normally bound in that state.
        return  this.items!=null ? this.items.get(position) : null;
    }

    /**
     * The given elements are copied into the adapter's own list, so later changes to the caller's
     * list do not show until setItems is called again; null simply empties it. The selected
     * position is not reset here.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();
        if (items == null) {
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        holder.bindWithPosition(this.getItem(position),position);
    }

    @Override
    protected BaseViewHolder newHolder(ViewGroup viewGroup, int viewType) {
        // The listener is read when the holder is created, so setOnItemClickListener should be
        // called before the list first creates rows.
        return LocationRecyclerAdapter.LocationViewHolder.create(viewGroup, this.itemClickListener,this);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick( T item);
    }

    /**
     * Holder for one location row; it reads and updates the adapter's selected position so the
     * highlight follows taps.
     */
    private static class LocationViewHolder<T> extends BaseViewHolder<Object> {

        private OnItemClickListener<T> itemClickListener;
        private LocationRecyclerAdapter adapter;

        public static LocationRecyclerAdapter.LocationViewHolder create(ViewGroup parent,OnItemClickListener itemClickListener,LocationRecyclerAdapter adapter){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_select_item, parent, false);
            LocationRecyclerAdapter.LocationViewHolder holder = new LocationRecyclerAdapter.LocationViewHolder<>(view, adapter);
            holder.setItemClickListener(itemClickListener);
            return holder;
        }

        LocationViewHolder(View itemView, LocationRecyclerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        public void init() {


        }

        private void setItemClickListener(OnItemClickListener<T> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void bindWithPosition(@Nullable Object item, int position) {
            super.bindWithPosition(item, position);
            // A null item returns before the click listener and text are set, so the row keeps
            // whatever an earlier bind gave it.
            if(item==null){
                return;
            }
            // The listener is attached again on every bind so that it captures this bind's item
            // and position.
            itemView.findViewById( R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs first, then the position is stored and all rows are
                    // redrawn, which moves the accent colour from the old selection to the tapped
                    // row.
                    itemClickListener.onItemClick((T)item);
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            });
            // Label depends on the item type: province, city or plain area name
            String text = "";
            // Classes are compared by exact name, so a subclass of LocationBean or CityBean
            // matches no branch and its row shows an empty label.
            if(item.getClass().getName().equals(LocationBean.class.getName())){
                text = ((LocationBean) item).getName();
            }
            if(item.getClass().getName().equals(LocationBean.CityBean.class.getName())){
                text = ((LocationBean.CityBean) item).getName();
            }
            // The label colour also comes from the selected position: for example, with
            // selectedPosition 2, row 2 is accent and rows 0, 1 and 3 are grey.
            if(item.getClass().getName().equals(String.class.getName())){
                text = (String) item;
            }
            ((TextView) itemView.findViewById( R.id.tv_content)).setText(text);
            ((TextView) itemView.findViewById( R.id.tv_content)).setTextColor(position==adapter.getSelectedPosition()?Color.parseColor("#f86442"):Color.parseColor("#333333"));
        }
    }


}
