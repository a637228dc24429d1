package com.qualerix.mobile.lib.entity.bean.home;

import com.qualerix.mobile.lib.entity.BaseBean;

/** One category of the home page's "things to say" suggestions (no fields are read). */
public class SuggestSpeakCategories extends BaseBean {
}
