/*
 * Bottom-anchored dialog in which the user picks a province, then a city, then an area. It builds
 * a LocationSelectAdapter on the provinces from QualerixLocationManager and handles that adapter's
 * taps. A province tap moves to page 1 and rebuilds the tag row as the province plus a blank city
 * tag. A city tap moves to page 2 and shows province, city and a blank area tag. An area tap
 * reports the three names to OnSelectLocationListener and dismisses. Tapping a tag returns to its
 * page and shows the line under that tag only.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.adapter.LocationSelectAdapter;
import com.albera.xiaoyaRok.qualerix.QualerixLocationManager;
import com.albera.xiaoyaRok.view.NoScrollViewPager;
import com.ximalaya.ting.android.xdeviceframework.util.BaseUtil;

public class LocationSelectDialog extends Dialog implements View.OnClickListener, LocationSelectAdapter.OnLocationClickListener {

    private static final String TAG = LocationSelectDialog.class.getSimpleName();
    /**
     * The Activity passed in, kept for inflating views and for the window height.
     */
    private Context context;

    private LocationSelectAdapter adapter;
    private NoScrollViewPager viewPager;

    private LinearLayout selectTagLayout;
    private String province;
    private String city;
    private String area;

    private OnSelectLocationListener selectListener;

    public LocationSelectDialog(Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow sets the content view before setupAdapter, which needs the pager and tag
        // layout found in it.
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.view_location_select);
        viewPager = this.findViewById(R.id.noScrollViewPager);
        selectTagLayout = this.findViewById(R.id.ll_select_tag);
        Window window = getWindow();
        if (null != window) {
            // The window's own background drawable is removed and the dialog closes on a touch
            // outside it.
            window.setBackgroundDrawable(null);
            window.setWindowAnimations(R.style.PopupWindowFromButtomAnimation);

            setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity with full width and a fixed height from BaseUtil.dp2px(context, 380)
            // place the dialog along the screen's bottom edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = BaseUtil.dp2px(context, 380);
            window.setAttributes(params);
        }
        setupAdapter( );
    }

    /**
     * A fresh adapter drops the page count, cached list adapters and highlights, so the picker
     * returns to the province page with one blank tag; the stored province, city and area names
     * stay. Before onCreate the pager is null and nothing happens.
     */
    public void refresh(){
        setupAdapter();
    }

    private void setupAdapter(){
        if(viewPager!=null){
            adapter = new LocationSelectAdapter(context);
            adapter.setProvinces(QualerixLocationManager.getInstance().getLocations());
            adapter.setOnLocationClickListener(this);
            viewPager.setAdapter(adapter);
            if(selectTagLayout!=null){
                selectTagLayout.removeAllViews();
                // Attached directly so the row starts with a single blank tag.
                LayoutInflater.from(context).inflate(R.layout.view_location_selection_view,selectTagLayout,true);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLocationClick(int level, String name) {
        // Levels match the adapter's page positions 0, 1 and 2.
        switch (level){
            case 0:
                province = name;
                viewPager.setCurrentItem(1);
                // Tags are rebuilt from scratch, so picking another province drops any earlier
                // city and area tags.
                selectTagLayout.removeAllViews();
                View provinceTag = LayoutInflater.from(context).inflate(R.layout.view_location_selection_view,selectTagLayout,false);
                selectTagLayout.addView(provinceTag);
                ((TextView)provinceTag.findViewById(R.id.tv_select)).setText(province);
                // Only the province tag's line is hidden; the new blank city tag keeps the line as
                // inflated.
                provinceTag.findViewById(R.id.iv_line).setVisibility(View.GONE);
                provinceTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back keeps the later pages, so the city tag can still move forward
                        // again.
                        updateSelection(provinceTag);
                        viewPager.setCurrentItem(0);
                    }
                });
                View cityTag = LayoutInflater.from(context).inflate(R.layout.view_location_selection_view,selectTagLayout,false);
                selectTagLayout.addView(cityTag);
                cityTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSelection(cityTag);
                        viewPager.setCurrentItem(1);
                    }
                });
                break;
            case 1:
                city = name;
                viewPager.setCurrentItem(2);
                // The row is rebuilt with the stored province, the new city and a blank area tag.
                selectTagLayout.removeAllViews();
                View provinceTag1 = LayoutInflater.from(context).inflate(R.layout.view_location_selection_view,selectTagLayout,false);
                provinceTag1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSelection(provinceTag1);
                        viewPager.setCurrentItem(0);
                    }
                });
                ((TextView) provinceTag1.findViewById(R.id.tv_select)).setText(province);
                provinceTag1.findViewById(R.id.iv_line).setVisibility(View.GONE);
                selectTagLayout.addView(provinceTag1);
                View cityTag1 = LayoutInflater.from(context).inflate(R.layout.view_location_selection_view,selectTagLayout,false);
                cityTag1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSelection(cityTag1);
                        viewPager.setCurrentItem(1);
                    }
                });
                selectTagLayout.addView(cityTag1);
                ((TextView)cityTag1.findViewById(R.id.tv_select)).setText(city);
                // The city tag's line is hidden while the area tag is left as inflated, the same
                // pattern as at the province level.
                cityTag1.findViewById(R.id.iv_line).setVisibility(View.GONE);
                View areaTag = LayoutInflater.from(context).inflate(R.layout.view_location_selection_view,selectTagLayout,false);
                selectTagLayout.addView(areaTag);
                areaTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSelection(areaTag);
                        viewPager.setCurrentItem(2);
                    }
                });
                break;
            case 2:
                area = name;
                // The province and city fields hold the most recent taps; the listener must be set
                // before an area is tapped.
                selectListener.onLocationSelected(province,city,area);
                dismiss();
                break;
        }
    }

    /**
     * Shows the line under the given tag and hides it on every other tag; every child of the row
     * must contain iv_line.
     */
    private void updateSelection(View view){
        for (int i=0;i< selectTagLayout.getChildCount();i++){
            selectTagLayout.getChildAt(i).findViewById(R.id.iv_line).setVisibility(selectTagLayout.getChildAt(i)==view?View.VISIBLE:View.GONE);
        }
    }

    public void setOnSelectLocationListener(OnSelectLocationListener listener){
        this.selectListener = listener;
    }

    public interface OnSelectLocationListener{
        void onLocationSelected(String province,String city,String area);
    }

}
