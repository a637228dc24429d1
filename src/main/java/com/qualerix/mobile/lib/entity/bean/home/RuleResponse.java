/*
 * Wraps one correction rule; Lombok gives a getter, and the rule stays null until filled.
 */
package com.qualerix.mobile.lib.entity.bean.home;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The answer of creating or finding a correction: the rule. */
@Getter
public class RuleResponse extends BaseBean {
    private AsrErrorCorrectBean rule;
}
