/*
 * Lists one skill's sample phrases as rows of a single view type. setSampleWords turns a raw
 * string into phrases, replaces the list and refreshes the view, and each row then shows one
 * phrase in its text view.
 */
package com.albera.xiaoyaRok.module.skill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能简介
 */
public class SkillDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;

    public SkillDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.skill_list_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(items.get(position), position);
        }

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is bound again
     * with the new phrases.
     */
    public void setSampleWords(String sampleWords) {

        items.clear();
        items = splitSampleWords(sampleWords);

        notifyDataSetChanged();
    }


    private List<String> splitSampleWords(String sampleWords) {
        String[] words = StringUtil.split(sampleWords, "@!@");
        List<String> wordList;

        // fall back to comma-separated samples when there is no "@!@" separator
        if (words.length <= 1) {
            wordList = Arrays.asList(StringUtil.split(sampleWords, ","));
        } else {
            wordList = Arrays.asList(words);
        }

        // Both branches are copied into an ArrayList because Arrays.asList is fixed-size, and the
        // items.clear() call in the next setSampleWords would throw on such a list.
        List<String> sampleWordsList = new ArrayList<>();
        if (wordList.size() > 0) {
            sampleWordsList.addAll(wordList);
        }

        return sampleWordsList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView wordView;

        /**
         * The row layout must contain tv_sample_word, and the row registers itself as its own
         * click listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            wordView = itemView.findViewById(R.id.tv_sample_word);

            itemView.setOnClickListener(this);
        }

        public void bind(String content, int position) {
            wordView.setText(content);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
