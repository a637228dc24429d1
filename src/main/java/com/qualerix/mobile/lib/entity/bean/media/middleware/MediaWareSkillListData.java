/*
 * Lombok generates getters for the status, the skill list and the nested status code. A caller can
 * therefore check getStatusResponse().getCode() before using getSkillInfo().
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.SkillBean;

import java.util.List;

import lombok.Getter;

/** The media middleware's skill list: a status (code "OK" on success) and the skills. */
@Getter
public class MediaWareSkillListData extends BaseBean {
    private StatusResponse statusResponse;
    private List<SkillBean> skillInfo;

    @Getter
    public static class StatusResponse {
        private String code;
    }
}
