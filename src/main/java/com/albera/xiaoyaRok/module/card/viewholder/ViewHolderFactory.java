/*
 * Maps a list item type code to the view holder that renders it. Some codes share a holder class,
 * with a boolean choosing the layout variant, and codes with no case fall back to the plain chat
 * holder.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.view.ViewGroup;

import com.albera.xiaoyaRok.module.card.fragment.CardFragment;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseViewHolder;

public class ViewHolderFactory {

    public static BaseViewHolder create(int itemType, ViewGroup parent, CardFragment fragment) {
        switch (itemType) {
            case 0:
                return ChatViewHolder.create(parent);
            case 1:
                // Types 1 and 8 share MusicViewHolder and differ only in the boolean passed to it.
                return MusicViewHolder.create(parent, true);
            case 8:
                return MusicViewHolder.create(parent, false);
            case 4:
                // Types 4 and 5 both use XmlyViewHolder: true inflates the paid layout and false
                // the unpaid one.
                return XmlyViewHolder.create(parent, true);
            case 5:
                return XmlyViewHolder.create(parent, false);
            case 2:
                return ClockViewHolder.create(parent, fragment);
            case 3:
                return RemindViewHolder.create(parent);
            case 6:
                return RecommendViewHolder.create(parent, fragment);
            case -1:
                return WelcomeViewHolder.create(parent, fragment);
            case -2:
                return FootViewHolder.create(parent);
            case 7:
                return BroadcastViewHolder.create(parent, fragment);
            // Any type without a case, including new codes, renders as a plain chat bubble.
            default:
                return ChatViewHolder.create(parent);
        }
    }
}
