/*
 * Binds a list of category Attributes into ListView rows, each showing the display name and an
 * icon. getView reuses convertView, with a CategoryHolder kept in its tag. bindHolder then takes
 * the icon either from a drawable named after the iconKeys entry for that name or from a rotating
 * set of fallback icons.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private final static String TAG = CategoryAdapter.class.getName();

    private List<Attributes> attributes;
    private Context context;
    private int layoutRes;
    private HashMap<String, String> iconKeys;
    private ArrayList<Integer> fallbackIcons;

    @Override
    public Object getItem(int position) {
        return getAttributes(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return attributes != null ? attributes.size() : 0;
    }
    public Attributes getAttributes(int position) {
        return attributes != null ? attributes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new CategoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        bindHolder(holder,getAttributes(position));

        return convertView;
    }

    /**
     * A display name found in iconKeys maps to a drawable resource named children_category_ plus
     * the mapped value. getIdentifier returns 0 when no such drawable exists, and
     * children_category_1 is then used instead.
     */
    public void bindHolder(CategoryHolder holder, Attributes attributes) {
        holder.title.setText(attributes.getDisplayName());

        if (iconKeys.containsKey(attributes.getDisplayName())) {
            String iconName = iconKeys.get(attributes.getDisplayName());
            int resId = context.getResources().getIdentifier("children_category_" + iconName, "drawable", this.context.getPackageName());
            if (resId>0) {
                holder.cover.setImageResource(resId);
            } else {
                holder.cover.setImageResource(R.drawable.children_category_1);
            }
        } else {
            // rotate through the fallback icons
            Integer res = fallbackIcons.get(0);
            holder.cover.setImageResource(res);
            // The icon just used moves from the front to the back, so with fallbacks [a, b, c]
            // successive binds show a, b, c, a. Every bind advances the rotation, including
            // rebinding a row while scrolling, so an icon follows bind order rather than row
            // position.
            fallbackIcons.remove(0);
            fallbackIcons.add(res);
        }
    }
    private static class CategoryHolder {
        private TextView title;
        private ImageView cover;

        private CategoryHolder(View v) {
            cover = v.findViewById(R.id.main_iv_other_category_cover);
            title = v.findViewById(R.id.main_tv_other_category_title);
        }
    }
}
