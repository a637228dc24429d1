package com.qualerix.mobile.lib.entity.bean.home;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A category of phrases suggested to say to the speaker (no fields are read). */
public class SuggestSpeakCategories extends BaseBean {
}
