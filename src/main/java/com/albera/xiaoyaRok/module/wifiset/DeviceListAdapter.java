/*
 * Lists scanned Bluetooth devices by name and runs a connection attempt when a row is tapped. A
 * tap moves the loading spinner to the tapped row, tells the listener that connecting began, and
 * asks the Bluetooth manager singleton to connect using the device name. Both connection callbacks
 * post back to the main thread. On success the row gets a success icon, the listener is told and
 * the device is recorded in the manager. On failure the spinner is hidden, a toast is shown and
 * the listener is told.
 */
package com.albera.xiaoyaRok.module.wifiset;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.qualerix.QualerixBTManager;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    /**
     * Root view of the row that currently shows connection progress, so only one row shows a
     * spinner at a time. Both callbacks compare against it, so a result for a row tapped earlier
     * changes nothing once another row has been tapped.
     */
    private View connectingView;
    public DeviceItemClickListener itemClickListener;
    /**
     * Connection callbacks post through this handler so their view and listener updates always run
     * on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * clickListener must not be null, because onItemClick calls it on every tap without a check.
     */
    public DeviceListAdapter(Context context, List list, int itemLayoutRes, DeviceItemClickListener clickListener) {
        super(context, list, itemLayoutRes);
        this.itemClickListener = clickListener;
    }

    @Override
    public void bindView(ViewHolder holder, Object obj, int position) {
        // The item is read from mData by position rather than from obj, so every element must be a
        // BTDeviceBean or this cast throws.
        holder.setText(R.id.device_list_item_tv, ((BTDeviceBean) this.mData.get(position)).getName());
        bindClickListener(holder.getConvertView(), this.mData.get(position), position, holder);
    }

    @Override
    protected void onItemClick(final View view, Object obj, final int position, ViewHolder viewHolder) {
        // The previous row's spinner is hidden before this row is remembered. After the
        // reassignment below, an earlier attempt that is still running fails the connectingView
        // check and no longer updates any row.
        if (this.connectingView != null) {
            this.connectingView.findViewById(R.id.iv_blu_connecting).setVisibility(View.GONE);
        }
        this.connectingView = view;
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_blu_connecting);
        imageView.setVisibility(View.VISIBLE);
        // Setting the resource again replaces a success icon left from an earlier tap on this row.
        // The cast below works only while anim_point_loading inflates to an AnimationDrawable.
        imageView.setImageResource(R.drawable.anim_point_loading);
        ((AnimationDrawable) imageView.getDrawable()).start();
        // The listener is told before the empty check, so the fragment moves to its connecting
        // state even when no connect call follows.
        this.itemClickListener.onDeviceConnecting();
        if (!this.mData.isEmpty()) {
            // The bean is looked up by position again, and only its name is passed to connect. The
            // BTDeviceBean that comes back is the one later stored as the connected device.
            QualerixBTManager.getInstance().connect(((BTDeviceBean) this.mData.get(position)).getName(), new Callback<BTDeviceBean>() {
                @Override
                public void onSuccess(BTDeviceBean btDeviceBean) {
                    DeviceListAdapter.this.mainHandler.post(new Runnable() {
                        public void run() {
                            // Only act while this row is still the one connecting and its spinner
                            // is still shown; otherwise a late result is dropped.
                            if (DeviceListAdapter.this.connectingView == view && imageView.getDrawable() instanceof AnimationDrawable) {
                                ((AnimationDrawable) imageView.getDrawable()).stop();
                                ((ImageView) view.findViewById(R.id.iv_blu_connecting)).setImageDrawable(DeviceListAdapter.this.mContext.getResources().getDrawable(R.drawable.iv_connect_success));
                                // The success icon stays on this row. Its drawable is no longer an
                                // AnimationDrawable, so the guard in both callbacks rejects any
                                // further result for this row until it is tapped again.
                                imageView.setVisibility(View.VISIBLE);
                                // The listener is told first, and the manager records the
                                // connected device right after, still on the main thread.
                                DeviceListAdapter.this.itemClickListener.onDeviceConnected();
                                QualerixBTManager.getInstance().setConnectedDevice(btDeviceBean);
                            }
                        }
                    });
                }

                @Override
                public void onError(String errMsg) {
                    DeviceListAdapter.this.mainHandler.post(new Runnable() {
                        public void run() {
                            // Same guard as on success: a result for a row whose spinner was
                            // already swapped out, or that is no longer the one connecting, is ignored.
                            if (DeviceListAdapter.this.connectingView == view && imageView.getDrawable() instanceof AnimationDrawable) {
                                ((AnimationDrawable) imageView.getDrawable()).stop();
                                // Hiding the spinner leaves the row as it was before the tap, so
                                // it can be tapped again for a fresh attempt.
                                imageView.setVisibility(View.GONE);
                                CustomToast.showToast("当前设备不可连接");
                                // After a failure the host falls back to its select-device state.
                                DeviceListAdapter.this.itemClickListener.onDeviceDisconnected();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The host implements these to follow one attempt. onDeviceConnecting fires on every tap.
     * onDeviceConnected or onDeviceDisconnected fires only when a current attempt finishes.
     */
    public interface DeviceItemClickListener {
        void onDeviceConnected();

        void onDeviceConnecting();

        void onDeviceDisconnected();
    }
}
