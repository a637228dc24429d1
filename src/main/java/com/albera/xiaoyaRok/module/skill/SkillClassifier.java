/*
 * Keeps one lazily created instance through a holder class, plus a map from string keys to boolean
 * flags that keeps insertion order.
 */
package com.albera.xiaoyaRok.module.skill;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能模块管理
 */

public class SkillClassifier {

    private static class SingletonHolder {
        private static final SkillClassifier instance = new SkillClassifier();
    }

    private SkillClassifier() {

    }

    private Map<String, Boolean> skillStates = new LinkedHashMap<>();

}
