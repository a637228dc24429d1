/*
 * Wraps the list of correction rules; Lombok gives it a getter but no setter.
 */
package com.qualerix.mobile.lib.entity.bean.home;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Getter;

/** The account's corrections. */
@Getter
public class RuleListResponse extends BaseBean {
    private List<AsrErrorCorrectBean> rules;
}
