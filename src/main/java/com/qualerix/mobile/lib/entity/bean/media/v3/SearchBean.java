/*
 * Holds search-box data: hint text, a link target and a preview QueryBean, read and written
 * through plain accessors with no checks.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.QueryBean;

public class SearchBean extends BaseBean {
    private String hint;//搜索框提示语

    private String linkUrl;

    private QueryBean preview;//热词列表

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public QueryBean getPreview() {
        return preview;
    }

    public void setPreview(QueryBean preview) {
        this.preview = preview;
    }

    /**
     * Prints hint and preview only; linkUrl does not appear in the output.
     */
    @Override
    public String toString() {
        return "SearchBean{" +
                "hint='" + hint + '\'' +
                ", preview=" + preview +
                '}';
    }


}
