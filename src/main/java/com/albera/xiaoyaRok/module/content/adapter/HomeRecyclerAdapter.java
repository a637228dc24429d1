/*
 * Feeds chat cards to a RecyclerView from a list of ChatBean, and may put welcome and recommend
 * header cards at the front. setChatBeans appends an empty footer bean, and getItemViewType treats
 * the last position as the footer whatever it holds. getItemViewType turns every other bean into a
 * card type, partly by parsing its JSON template, and ViewHolderFactory builds the holder for that
 * type with the owning CardFragment. After each change to the list, timestamp flags are
 * recalculated so that a time shows only where a message starts a pass or follows a gap of more
 * than two minutes.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.albera.xiaoyaRok.module.card.fragment.CardFragment;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.model.ClockTemplateBean;
import com.albera.xiaoyaRok.module.card.model.XmlyTemplateBean;
import com.albera.xiaoyaRok.module.card.viewholder.ViewHolderFactory;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseRecyclerAdapter2;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseViewHolder;
import com.albera.xiaoyaRok.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeRecyclerAdapter extends BaseRecyclerAdapter2 {
    private CardFragment cardFragment;
    private List<ChatBean> chatBeans = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    public HomeRecyclerAdapter(CardFragment cardFragment) {
        super();
        this.cardFragment = cardFragment;
    }

    public void setChatBeans(List<ChatBean> chatBeans) {
        // The list is cleared in place, so the reference returned by getChatBeans stays the same
        // object.
        if (this.chatBeans == null) {
            this.chatBeans = new ArrayList<>();
        }
        this.chatBeans.clear();
        // Only a null argument notifies here, and the footer bean is appended only for non-null
        // input.
        if (chatBeans == null) {
            notifyDataSetChanged();
        } else {
            this.chatBeans.addAll(chatBeans);
            // This empty bean is the footer: as the last item, getItemViewType gives it type -2.
            this.chatBeans.add(new ChatBean());
            refreshTimeFlags();
        }
    }

    public void addHeaderCards() {
        if (this.chatBeans == null) {
            this.chatBeans = new ArrayList<>();
        }
        // Both headers go in at index 0 with the recommend card first, so the final order is
        // welcome card, recommend card, then the rest. No adapter notification is sent here.
        ChatBean recommendChatBean = new ChatBean();
        recommendChatBean.setAppid("recommend_card");
        this.chatBeans.add(0, recommendChatBean);

        ChatBean welcomeChatBean = new ChatBean();
        welcomeChatBean.setAppid("welcome_card");
        this.chatBeans.add(0, welcomeChatBean);
        refreshTimeFlags();
    }

    public void prependChatBeans(List<ChatBean> chatBeans) {
        if (this.chatBeans == null) {
            this.chatBeans = new ArrayList<>();
        }
        // chatBeans must be non-null. With 3 new items, rows 0 to 2 are reported inserted, and the
        // rows from 3 onward are reported changed.
        this.chatBeans.addAll(0, chatBeans);
        updateTimeFlags(0, chatBeans.size());
        notifyItemRangeInserted(0, chatBeans.size());
        notifyItemRangeChanged(chatBeans.size(), this.chatBeans.size());
    }

    private void refreshTimeFlags() {
        // Passing 0 and 0 makes index 0, so only the forward pass runs, and it covers the whole
        // list.
        updateTimeFlags(0,0);
    }

    /**
     * Recomputes showTime for every bean from startPosition on, with index = startPosition +
     * insertCount splitting the range. From index forward, each bean is compared with the one
     * before it; the bean at index has no predecessor in this pass, so it shows its time whenever
     * it has one. From index - 1 back to startPosition, each inserted bean is compared with the
     * one after it instead. A bean without a timestamp never shows one, and a bean next to one
     * without a timestamp does. If index is not below the size, neither loop runs and the flags
     * stay as they were.
     */
    private void updateTimeFlags(int startPosition, int insertCount) {
        ChatBean chatBean;
        Date nextTime;
        int index = startPosition + insertCount;
        if (index < chatBeans.size()) {
            for (int i = index; i< chatBeans.size(); i++) {
                nextTime = null;
                chatBean = chatBeans.get(i);
                chatBean.setShowTime(false);
                if (chatBean.getTimeStamp() != null) {
                    if (i - 1 >= index) {
                        nextTime = chatBeans.get(i - 1).getTimeStamp();
                    }
                    //两条消息时间差值超过两分钟，则显示时间戳
                    if (nextTime == null
                            || (chatBean.getTimeStamp().getTime() - nextTime.getTime()) > 2*60*1000) {
                        chatBean.setShowTime(true);
                    }
                }
            }
            Date prevTime;
            // Example: inserting beans at 10:00 and 10:01 before an old first bean at 10:05 gives
            // index 2. The 10:05 bean shows its time as first of the forward pass, 10:01 shows
            // because 10:05 is 4 minutes later, and 10:00 hides because 10:01 is only 1 minute
            // later.
            for (int i = index - 1; i>=startPosition; i--) {
                prevTime = null;
                chatBean = chatBeans.get(i);
                chatBean.setShowTime(false);
                if (chatBean.getTimeStamp() != null) {
                    if (i + 1 < chatBeans.size()) {
                        prevTime = chatBeans.get(i + 1).getTimeStamp();
                    }
                    //两条消息时间差值超过两分钟，则显示时间戳
                    if (prevTime == null
                            || (prevTime.getTime() - chatBean.getTimeStamp().getTime()) > 2 * 60 * 1000) {
                        chatBean.setShowTime(true);
                    }
                }
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return chatBeans != null ? chatBeans.get(position) : null;
    }

    @Override
    protected BaseViewHolder<ChatBean> newHolder(ViewGroup parent, int viewType) {
        return ViewHolderFactory.create(viewType, parent, cardFragment);
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        super.bindItem(viewHolder, position);
        // Error taps on a card are forwarded to the CardFragment with the resource id and type
        // that the holder reports.
        viewHolder.setOnErrorViewClickListener(new BaseViewHolder.OnErrorViewClick() {
            @Override
            public void onErrorClick(String resId, int type) {
                cardFragment.showFeedbackView(resId, type);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The type is recomputed on every call, and for template-based cards this parses JSON with
        // a new Gson each time.
        ChatBean chatBean = chatBeans.get(position);
        int itemType = 0;
        // The last position is the footer whatever the bean holds. An empty appid, or any appid
        // not listed below, gives type 0.
        if (position == chatBeans.size() - 1) {
           itemType = -2;
        } else if (StringUtil.isEmpty(chatBean.getAppid())){
            itemType = 0;
        } else {
            switch (chatBean.getAppid()) {
                case "welcome_card":
                    itemType = -1;
                    break;
                case "recommend_card":
                    itemType = 6;
                    break;
                case "E33FCE60E7294A61B84C43C1A171DFD8":
                    itemType = 0;
                    break;
                case "R233A4F187F34C94B93EE3BAECFCE2E3":
                    itemType = 1;
                    break;
                case "RC528E2DD8E745E195173D9F8BE48436":
                case "RD4724382C28463C824C424808D01A79":
                case "R165ECD08C90491B89C809753D1F322F":
                    // The extend field is itself a JSON string parsed into ExtendBean. Gson
                    // returns null for a null string, and the null check on extend below comes
                    // before getExtendBean is used. Type 4 applies when isIsBuy is true or the
                    // price is null, type 5 otherwise.
                    XmlyTemplateBean xmlyTemplateBean = new Gson().fromJson(chatBean.getTemplate(), XmlyTemplateBean.class);
                    xmlyTemplateBean.setExtendBean(new Gson().fromJson(xmlyTemplateBean.getExtend(), XmlyTemplateBean.ExtendBean.class));
                    if(xmlyTemplateBean.getExtend() == null){
                        itemType= 0;
                    } else if(xmlyTemplateBean.getExtendBean().isIsBuy() || xmlyTemplateBean.getExtendBean().getPrice() == null){
                        itemType = 4;
                    } else {
                        itemType = 5;
                    }
                    break;
                case "com.qualerix.alarm1":
                    // Alarm cards get type 3 when the template title equals the fixed title string
                    // and type 2 otherwise, so the title must be non-null.
                    ClockTemplateBean clockTemplateBean = new Gson().fromJson(chatBean.getTemplate(), ClockTemplateBean.class);
                    if (clockTemplateBean.getTitle().equals("提醒")) {
                        itemType = 3;
                    } else {
                        itemType = 2;
                    }
                    break;
                case "R786530EA1884AACA79792C04A833885":
                    itemType = 7;
                    break;
                case "R40913E89BFF4C79A210418E6E5BE663":
                    itemType = 8;
                    break;
            }
        }
        return itemType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 数量 + footer
     * @return 总布局数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return chatBeans == null ? 0 : chatBeans.size();
    }

    public List<ChatBean> getChatBeans() {
        return chatBeans;
    }
}
