/*
 * Banner above the card list that shows either a status notice or an upgrade prompt, chosen by the
 * integer code passed to updateStatus. Its views are looked up by id on every call, so the layout
 * holding those ids must already be inflated into this frame before updateStatus or setMode runs.
 * Clicks on the notice's link text and on the upgrade hint go to the text listener; clicks on the
 * upgrade close icon go to the close listener. The click handlers read these listener fields at
 * click time, so the listeners can be set before or after updateStatus.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

import java.util.Map;

public class ListInfoView extends FrameLayout {
    private OnClickListener textClickListener; // 点击文本的回调
    private OnClickListener closeClickListener; // 点击关闭的回调


    protected ListInfoView(Context context) {
        super(context);
    }

    /**
     * Each known code shows one row (status or upgrade) and hides the other. Unknown codes only
     * hide the status row and leave the frame's visibility, background and upgrade row as they
     * were.
     */
    public void updateStatus(int status, Map info) {
        ImageView infoImage = (ImageView) findViewById(R.id.list_info_image);
        ImageView ivUpgradeClose = (ImageView) findViewById(R.id.iv_upgrade_close);
        TextView infoText = (TextView) findViewById(R.id.list_info_text);
        TextView infoClickText = (TextView) findViewById(R.id.list_info_text_click);
        TextView upgradeHintText = (TextView) findViewById(R.id.tv_upgrade_hint);

        LinearLayout layoutStatus = (LinearLayout) findViewById(R.id.layout_status);
        RelativeLayout layoutUpgrade = (RelativeLayout) findViewById(R.id.layout_upgrade);

        switch (status) {
            case 256: {
                setVisibility(View.VISIBLE);
                layoutStatus.setVisibility(View.VISIBLE);
                layoutUpgrade.setVisibility(View.GONE);
                infoImage.setImageResource(R.drawable.ic_home_status_bluetooth);
                infoText.setText(R.string.list_info_bluetooth_open);
                infoText.setTextColor(Color.parseColor("#0F91FF"));
                setBackgroundColor(Color.parseColor("#E6D9E9F7"));
                infoClickText.setVisibility(View.GONE);
                break;
            }
            // Only this code shows a clickable underlined link: the string resource is wrapped in
            // <u> and parsed with Html.fromHtml. It also sets the frame's alpha to 0.96, and the
            // other branches do not reset it.
            case 1: {
                setVisibility(View.VISIBLE);
                layoutStatus.setVisibility(View.VISIBLE);
                layoutUpgrade.setVisibility(View.GONE);
                infoImage.setImageResource(R.drawable.ic_home_status_wifi);
                infoText.setText(R.string.list_info_wifi_close);
                infoText.setTextColor(Color.parseColor("#FFFFFF"));
                setBackgroundColor(Color.parseColor("#FD5A5A"));
                setAlpha(0.96f);
                infoClickText.setText(Html.fromHtml("<u>"+getResources().getString(R.string.list_info_wifi_close_config)+"</u>"));
                infoClickText.setVisibility(View.VISIBLE);
                infoClickText.setTextColor(Color.parseColor("#FFFFFF"));
                infoClickText.setOnClickListener(v -> {
                    if (textClickListener != null) {
                        textClickListener.onClick(v);
                    }
                });
                break;
            }
            // This branch never calls setVisibility on the frame itself, so the upgrade row
            // appears only if the frame is already visible. When info is non-null, it must map
            // "content" to a non-null value, because toString is called on it.
            case 10: { // 升级提示
                layoutStatus.setVisibility(GONE);
                layoutUpgrade.setVisibility(View.VISIBLE);
                if (null != info){
                    upgradeHintText.setText(info.get("content").toString());
                }
                upgradeHintText.setOnClickListener(v -> {
                    if (textClickListener != null) {
                        textClickListener.onClick(v);
                    }
                });
                ivUpgradeClose.setOnClickListener(v -> {
                    if (closeClickListener != null) {
                        closeClickListener.onClick(v);
                    }
                });
                break;
            }
            case 16: {
                setVisibility(View.VISIBLE);
                layoutStatus.setVisibility(View.VISIBLE);
                layoutUpgrade.setVisibility(View.GONE);
                infoImage.setImageResource(R.drawable.ic_home_status_mute);
                infoText.setText(R.string.list_info_mic_close);
                infoText.setTextColor(Color.parseColor("#FF0000"));
                setBackgroundColor(Color.parseColor("#E6FFF2DF"));
                infoClickText.setVisibility(View.GONE);
                break;
            }
            default: {
                layoutStatus.setVisibility(GONE);
                break;
            }
        }
    }

    /**
     * Passes no info map, so code 10 shows the upgrade row but leaves its hint text as it was.
     */
    public void setMode(int status) {
        updateStatus(status,null);
    }

    public void setTextClickListener(OnClickListener listener) {
        textClickListener = listener;
    }

    public void setCloseClickListener(OnClickListener listener) {
        closeClickListener = listener;
    }
}
