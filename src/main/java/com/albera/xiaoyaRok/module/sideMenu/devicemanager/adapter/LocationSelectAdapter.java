/*
 * Pager adapter for a three-level location picker: page 0 lists provinces, page 1 the cities of
 * the tapped province, page 2 the areas of the tapped city. Only the provinces come from outside,
 * through setProvinces; city and area lists are taken from the tapped items. A tap stores the next
 * level's list, drops cached deeper adapters, raises the page count and calls
 * notifyDataSetChanged, and because getItemPosition returns POSITION_NONE the pager then rebuilds
 * every page from the current lists. Each tap is then reported to OnLocationClickListener with its
 * level and name.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectAdapter extends PagerAdapter {
    private Context context;
    /**
     * Number of pages shown: 1 at start, set to 2 on a province change, which also removes an area
     * page, and 3 on a city change.
     */
    private int count = 1;

    private List<LocationBean> provinces;
    private List<LocationBean.CityBean> cities;
    private List<String> areas;

    /**
     * Cached list adapters are reused when pages are rebuilt so the row highlight survives; a
     * deeper one is set to null when the list above it changes so its replacement starts with no
     * selection.
     */
    private LocationRecyclerAdapter<LocationBean> provinceAdapter = null;
    private LocationRecyclerAdapter<LocationBean.CityBean> cityAdapter = null;
    private LocationRecyclerAdapter<String> areaAdapter = null;

    private OnLocationClickListener locationClickListener;

    public LocationSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated view itself, as createPage returns it.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container,position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so new city and area lists reach their pages.
        return POSITION_NONE;
    }

    public void setProvinces(List<LocationBean> provinces) {
        this.provinces = provinces;
    }

    public void setOnLocationClickListener(OnLocationClickListener listener){
        this.locationClickListener = listener;
    }

    private View createPage(ViewGroup container, int position) {
        // The view is added to the container here, as instantiateItem requires of a pager adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.location_select_layout,container,false);
        container.addView(view);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        switch (position){
            case 0:
                LocationRecyclerAdapter<LocationBean> mAdapter;
                if(provinceAdapter != null){
                    mAdapter = provinceAdapter;
                } else {
                    mAdapter = new LocationRecyclerAdapter<>();
                }
                mAdapter.setItems(provinces);
                mAdapter.setOnItemClickListener(new LocationRecyclerAdapter.OnItemClickListener<LocationBean>() {
                    @Override
                    public void onItemClick(LocationBean item) {
                        if(cities==null){
                            cities = new ArrayList<>();
                        }
                        // List.equals compares element by element. Tapping the same province again
                        // while count is 2 keeps the cities and the cached cityAdapter with its
                        // highlight; tapping a different province replaces the cities, clears
                        // areas and sets count to 2. An empty current list always takes the reset
                        // branch.
                        if(cities.size()<=0|| !cities.equals(item.getCity())||count<2){
                            cities = item.getCity();
                            count = 2;
                            areas = null;
                            cityAdapter = null;
                            areaAdapter = null;
                            notifyDataSetChanged();
                        }
                        // The count is raised and the pager notified before the listener runs, so
                        // the new page exists when the listener moves the pager to it.
                        locationClickListener.onLocationClick(0,item.getName());
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
                provinceAdapter = mAdapter;
                break;
            case 1:
                // This local shadows the field; this.cityAdapter is the cache, which is filled
                // after setAdapter.
                LocationRecyclerAdapter<LocationBean.CityBean> cityAdapter;
                if(this.cityAdapter != null){
                    cityAdapter= this.cityAdapter;
                } else {
                    cityAdapter = new LocationRecyclerAdapter<>();
                }
                cityAdapter.setItems(cities);
                cityAdapter.setOnItemClickListener(new LocationRecyclerAdapter.OnItemClickListener<LocationBean.CityBean>() {
                    @Override
                    public void onItemClick(LocationBean.CityBean item) {
                        if(areas==null){
                            areas = new ArrayList<>();
                        }
                        // Unlike the province branch there is no size check: with count already 3,
                        // a city whose area list equals the current one keeps the cached area
                        // adapter.
                        if( !areas.equals(item.getArea())||count<3){
                            areas = item.getArea();
                            count = 3;
                            areaAdapter= null;
                            notifyDataSetChanged();
                        }
                        locationClickListener.onLocationClick(1,item.getName());
                    }
                });
                mRecyclerView.setAdapter(cityAdapter);
                this.cityAdapter = cityAdapter;
                break;
            case 2:
                LocationRecyclerAdapter<String> areaAdapter;
                if(this.areaAdapter != null){
                    areaAdapter= this.areaAdapter;
                } else {
                    areaAdapter = new LocationRecyclerAdapter<>();
                }
                areaAdapter.setItems(areas);

                areaAdapter.setOnItemClickListener(new LocationRecyclerAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                        // An area tap adds no page; it is only reported.
                        locationClickListener.onLocationClick(2,item);
                    }
                });
                mRecyclerView.setAdapter(areaAdapter);
                this.areaAdapter = areaAdapter;
                break;
        }
        return view;
    }

    public interface OnLocationClickListener{
        void onLocationClick(int level,String name);
    }
}
