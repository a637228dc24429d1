/*
 * Provides a list fragment base that carries a page name, which the rank pager shows as the tab
 * title.
 */
package com.albera.xiaoyaRok.module.content;

import com.albera.xiaoyaRok.fragment.base.BaseListFragment;

public abstract class PagerFragment<T> extends BaseListFragment<T> {
	private String pageName;

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

}
