/*
 * Wraps one ListView row. The constructor inflates the layout and tags its root with the holder,
 * so get can hand back the same holder for a recycled convertView. findView caches child views by
 * id in a SparseArray, so each one is looked up once per row. The setters do nothing for ids of
 * zero or less, or for empty text or URLs.
 */
package com.albera.xiaoyaRok.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.util.ImageUtil;

public class ViewHolder {
    protected Context context;
    protected final SparseArray<View> views;
    protected View convertView;

    public ViewHolder(int layoutId , Context context){
       this.context = context;
       views = new SparseArray<>();
       // Inflating with a null parent means the layout_ attributes on the row root in XML are not
       // turned into layout params.
       convertView = LayoutInflater.from(context).inflate(layoutId, null);
       convertView.setTag(this);
    }

    public static ViewHolder get(View convertView,int layoutId,Context context){
        if (convertView == null){
            return new ViewHolder(layoutId,context);
        }else {
            // Assumes convertView was made by this class, since its tag is cast back to
            // ViewHolder.
            return (ViewHolder) convertView.getTag();
        }
    }

    public void setVisibility(int viewId,int visibility){
        if (viewId > 0) {
            findView(viewId).setVisibility(visibility);
        }
    }
    public void setVisible(int viewId,boolean visible){
        if (viewId > 0) {
            if (visible) findView(viewId).setVisibility(View.VISIBLE);
            else  findView(viewId).setVisibility(View.GONE);
        }
    }

    public <T extends View> T findView(int id){
        View view = views.get(id);
        if (view == null){
            view = convertView.findViewById(id);
            // Ids that are not found are not cached, so they are searched again on each call.
            if (view != null){
                views.put(id,view);
            }
        }
        return (T) view;
    }

    public void setText(int viewId,String text){
        // Empty text leaves the old value in place, so a recycled row may keep text from an
        // earlier item.
        if (viewId > 0 && !TextUtils.isEmpty(text)) {
            TextView tv = findView(viewId);
            tv.setText(text);
        }
    }

    public void loadImage(int viewId,String url,int placeholder){
        if (viewId > 0 && !TextUtils.isEmpty(url)) {
            // A placeholder of zero or less selects the ImageUtil overload that takes no
            // placeholder.
            if (placeholder > 0){
                ImageUtil.loadImage(url,(ImageView) findView(viewId),placeholder);
            }else {
                ImageUtil.loadImage(url,(ImageView) findView(viewId));
            }
        }
    }


    public View getConvertView() {
        return convertView;
    }

    public void setImageResource(int viewId, int imgRes) {
        if (viewId > 0 && imgRes > 0){
            ((ImageView) findView(viewId)).setImageResource(imgRes);
        }
    }
}
