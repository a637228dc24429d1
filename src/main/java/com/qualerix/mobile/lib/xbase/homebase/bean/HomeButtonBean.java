/*
 * Mutable bean for a button entry with icon, text, url, a visibility flag, two separate dot flags
 * and an int version. Equality is keyed on url when both beans have one and otherwise on icon, and
 * every other field is ignored.
 */
package com.qualerix.mobile.lib.xbase.homebase.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

public class HomeButtonBean extends BaseBean {
    private String icon;
    private String txt;
    private String url;
    private boolean visible;
    private boolean showDot;
    private int version;
    private boolean dotVisible;

    public HomeButtonBean() {

    }

    /**
     * Leaves icon null, version 0 and both dot flags false, so equality between beans built this
     * way rests on url alone.
     */
    public HomeButtonBean(String txt, String url, boolean visible) {
        this.txt = txt;
        this.url = url;
        this.visible = visible;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean showDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean dotVisible() {
        return dotVisible;
    }

    public void setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Subclass instances pass this check too; any other type falls through to false.
        if (o instanceof HomeButtonBean) {
            // Url takes priority when both are set, so urls "a" and "b" give false even when the
            // icons match.
            if (url != null && ((HomeButtonBean) o).getUrl() != null) {
                return ((HomeButtonBean) o).getUrl().equals(url);
            } else if (icon != null && ((HomeButtonBean) o).getIcon() != null) {
                return ((HomeButtonBean) o).getIcon().equals(icon);
            }
        }
        // Also returned when neither the url pair nor the icon pair is fully non-null.
        return false;
    }
}
