package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Getter;

/** The check of a wake word: its pinyin spellings. */
@Getter
public class ActiveWordBean extends BaseBean {
    private List<String> py;
}
