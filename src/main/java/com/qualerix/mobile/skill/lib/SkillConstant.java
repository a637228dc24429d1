/*
 * Shared constants for the skill module: request parameter names, intent values, list item type
 * ids and route URIs.
 */
package com.qualerix.mobile.skill.lib;

public interface SkillConstant {

    String ALARM_DOMAIN = "com.qualerix.alarm";

    /**
     * The page size getSkillProjectData sends for its single page.
     */
    int PAGE_SIZE = 15;

    /**
     * Query and business parameter names. Key.PAGE_SIZE is the parameter name, distinct from the
     * int PAGE_SIZE above.
     */
    interface Key {
        String ALARM_ID = "alarmId";
        String ALARM_THEME_INDEX = "topicId";
        String SKILL_NAME = "name";
        String SKILL_ID = "skillId";
        String ID = "id";
        String PAGE_NUM = "pageNum";
        String PAGE_SIZE = "pageSize";
        String TYPE = "type";
    }

    interface TYPE_Value {
        String LIST = "list";
    }

    interface Intent {
        /**
         * 设置闹钟
         */
        String SET_UP_ALARM = "_setup_alarm";
        String UPDATE_ALARM = "_update_alarm";
        String QUERY_ALARM = "_query_alarm";
        String CANCEL_ALARM = "_cancel_alarm";
        String UPDATE_THEME = "update_theme";
        String QUERY_REMIND = "_query_remind";
        /**
         * Used by RemindCloudHelper.deleteRemind. RemindNativeHelper writes the same value as a
         * literal.
         */
        String QUERY_CANCEL = "_cancel_remind";
    }

    interface ItemType {
        /**
         * Item type ids run consecutively from 1200 to 1207.
         */
        int COMPONENT_COMMON = 1200;
        int COMPONENT_LIST = 1201;
        int COMPONENT_RECOMMOND = 1202;
        int COMPONENT_SLOGAN = 1203;
        int COMPONENT_SLOGAN_ITEM = 1204;
        int COMPONENT_ALL = 1205;
        int SKILL_HOT_SEARCH = 1206;
        int SKILL_SEARCH_HISTORY = 1207;
    }

    /**
     * Route strings under the qualerix scheme.
     */
    interface Uri {
        String SKILL_DETAIL = "qualerix://discovery/skillDetail";

        String SKILL_CATEGORY = "qualerix://discovery/categoryDetail";

        String SKILL_PROJECT = "qualerix://discovery/projectDetail";

        String SKILL_SEARCH = "qualerix://discovery/search";
    }
}
