/*
 * Drives a RecyclerView whose position 0 is a banner header and whose remaining positions show one
 * row per skill, so adapter position p shows skills index p minus one. updateSkills swaps in the
 * flat skill list together with the hot and common lists, whose sizes tell each row where group
 * titles and dividers fall. Binding the header fits the carousel to the screen, installs two
 * placeholder banners and then asks the network manager for the real ones, which replace them on
 * success. Row clicks pass the skill index, not the adapter position, to the registered listener.
 */
package com.albera.xiaoyaRok.module.skill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager;
import com.albera.xiaoyaRok.module.content.adapter.FocusImageAdapter;
import com.albera.xiaoyaRok.module.content.model.BannerList;
import com.albera.xiaoyaRok.module.content.view.focusimage.FocusImageView;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean;
import com.albera.xiaoyaRok.util.DimenUtils;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DeviceSkillResponseBean.SkillsBean> skills = new ArrayList<>();
    /**
     * bind treats the first hotSkills.size() entries of skills as the first group and the next
     * commonSkills.size() entries as the second, so the three lists must describe the same
     * ordering.
     */
    private List<DeviceSkillResponseBean.SkillsBean> hotSkills = new ArrayList<>();
    private List<DeviceSkillResponseBean.SkillsBean> commonSkills = new ArrayList<>();
    private List<BannerList.BannersBean> banners = new ArrayList<>();
    private FocusImageAdapter focusImageAdapter;
    /**
     * Set only when the header is bound; loadBanners writes to it when banners arrive, so it
     * expects initBanner to have run first.
     */
    private FocusImageView focusImageView;
    private SkillItemClickListener listener;
    private LayoutInflater inflater;
    private final Context context;

    public SkillListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<DeviceSkillResponseBean.SkillsBean> getSkills() {
        return skills;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.new_skill_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.skill_list_item, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Adapter position 0 is the header, so rows are shifted by one: adapter position 3 binds
        // skills.get(2) and remembers index 2.
        if (holder instanceof ViewHolder)
            ((ViewHolder) holder).bind(skills.get(position - 1), position - 1);
        if (holder instanceof HeaderViewHolder) {
            // Each header bind resets the carousel to placeholders and starts a new banner
            // request, so every notifyDataSetChanged from updateSkills also fetches banners again.
            initBanner(((HeaderViewHolder) holder).headerView);
            loadBanners();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; a null list still shows the header alone.
        return (skills == null ? 1 : (skills.size() + 1));
    }

    public void updateSkills(List<DeviceSkillResponseBean.SkillsBean> skills,
                             List<DeviceSkillResponseBean.SkillsBean> hotSkills,
                             List<DeviceSkillResponseBean.SkillsBean> commonSkills) {
        // The old list is cleared before being replaced, unless the same list is passed in again.
        // The clear also empties that list for any caller still holding it, for example through getSkills.
        if (this.skills != skills) {
            this.skills.clear();
        }
        this.skills = skills;
        this.hotSkills = hotSkills;
        this.commonSkills = commonSkills;
        notifyDataSetChanged();
    }

    /**
     * Every entry with a matching id flips between 1 and 0, and any status other than 1 becomes 1.
     * No change is signalled to the RecyclerView, so the caller has to refresh the rows.
     */
    public void toggleSkillStatus(String appId) {
        for (DeviceSkillResponseBean.SkillsBean skill : skills) {
            if (skill.getSkillId().equals(appId)) {
                skill.setStatus(skill.getStatus() == 1 ? 0 : 1);
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View headerView;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerView = itemView;
        }
    }

    public void loadBanners() {
        FbHomeNetworkManager.instance.getBanner(new Callback<BannerList>() {
            @Override
            public void onSuccess(BannerList data) {
                // The shared banners list is cleared and refilled, then a new FocusImageAdapter is
                // built over it; on error the placeholders stay in place.
                banners.clear();
                banners.addAll(data.getBanners());
                focusImageAdapter = new FocusImageAdapter(context, banners);
                focusImageView.setAdapter(focusImageAdapter);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void initBanner(View view) {
        // The banner spans the screen less 15dp on each side, and its height is the width divided
        // by 2.5. On a 1080px screen where 30dp is 90px, that gives a 990 by 396 banner.
        int bannerWidth = DimenUtils.getScreenWidth() - DimenUtils.dpToPx(30.0F);
        float ratio = 2.5f;
        focusImageView = (FocusImageView) view.findViewById(R.id.layout_focus_image);
        LinearLayout.LayoutParams imageCarouseLayoutParams
                = new LinearLayout.LayoutParams(bannerWidth, (int) (bannerWidth / ratio));
        int defaultPadding = DimenUtils.dpToPx(15.0F);
        imageCarouseLayoutParams.setMargins(defaultPadding, defaultPadding, defaultPadding, 0);
        focusImageView.setLayoutParams(imageCarouseLayoutParams);
        // Placeholder banners shown until the real ones are loaded
        banners.clear();
        // One bean is added twice, so the carousel shows two identical default pages until
        // loadBanners replaces them.
        BannerList.BannersBean bannersBean = new BannerList.BannersBean();
        bannersBean.setImageId(R.drawable.banner_default);
        banners.add(bannersBean);
        banners.add(bannersBean);
        focusImageAdapter = new FocusImageAdapter(context, banners);
        focusImageView.setAdapter(focusImageAdapter);
        focusImageAdapter.notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoryNameView;
        TextView skillNameView;
        TextView descriptionView;
        ImageView iconView;
        ImageView disabledIconView;
        /**
         * Index into skills, not the adapter position; set in bind and reported on click.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            skillNameView = (TextView) itemView.findViewById(R.id.tv_skill_name);
            categoryNameView = (TextView) itemView.findViewById(R.id.tv_category_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_skill_description);
            iconView = (ImageView) itemView.findViewById(R.id.iv_skill_icon);
            disabledIconView = (ImageView) itemView.findViewById(R.id.iv_disabled);
            itemView.setOnClickListener(this);
        }

        public void bind(DeviceSkillResponseBean.SkillsBean item, int pos) {
            skillNameView.setText(item.getSkillName());
            descriptionView.setText(firstSampleWord(item.getSampleWords()));
            // The disabled marker is hidden on every bind, whatever the skill's status.
            disabledIconView.setVisibility(View.GONE);
            position = pos;
            // The icon is cropped by GlideCircleTransform, and the default icon shows while it
            // loads.
            Glide.with(XYApplication.getMyApplicationContext()).load(item.getIcon())
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .placeholder(R.drawable.ic_skill_default).into(iconView);
            // Section headers sit at the first item of each group
            if (position == 0 || position == hotSkills.size() || position == (hotSkills.size() + commonSkills.size())) {
                itemView.findViewById(R.id.v_title_tag).setVisibility(View.VISIBLE);
                TextView tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
                tv_category_name.setVisibility(View.VISIBLE);
                // With 3 hot and 4 common skills the titles appear at indices 0, 3 and 7. The
                // checks run in order and do not exclude each other, so if hotSkills is empty the
                // second title overwrites the first at index 0.
                if (position == 0) {
                    tv_category_name.setText("热门技能");
                }
                if (position == hotSkills.size()) {
                    tv_category_name.setText("常用技能");
                }
                if (position == (hotSkills.size() + commonSkills.size())) {
                    tv_category_name.setText("其他技能");
                }
                itemView.findViewById(R.id.v_title_bg).setVisibility(View.VISIBLE);
            } else {
                // Row views are recycled, so a row that showed a title before must hide all three
                // title views again.
                itemView.findViewById(R.id.v_title_tag).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_category_name).setVisibility(View.GONE);
                itemView.findViewById(R.id.v_title_bg).setVisibility(View.GONE);
            }
            // The divider is hidden under the last row of the first and second groups: with 3 hot
            // and 4 common skills, under indices 2 and 6.
            if (position == (hotSkills.size() - 1) || position == (hotSkills.size() + commonSkills.size() - 1)) {
                itemView.findViewById(R.id.v_spacing_line).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.v_spacing_line).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSkillItemClick(position);
            }
        }
    }

    private String firstSampleWord(String sampleWords) {
        // Words are split on "@!@" first. When that yields one part or none, the comma is used as
        // the separator instead, and the first resulting piece is returned, or an empty string
        // when there is none.
        String[] parts = StringUtil.split(sampleWords, "@!@");
        List<String> wordsList = new ArrayList<>(), word;
        if (parts.length <= 1) {
            word = Arrays.asList(StringUtil.split(sampleWords, ","));
        } else {
            word = Arrays.asList(parts);
        }
        if (word.size() > 0) {
            wordsList.addAll(word);
        }
        return wordsList.size() > 0 ? wordsList.get(0) : "";
    }

    /**
     * With no listener set, row clicks are ignored.
     */
    public void setOnSkillItemClickListener(SkillItemClickListener listener) {
        this.listener = listener;
    }

    public interface SkillItemClickListener {
        void onSkillItemClick(int position);
    }
}
