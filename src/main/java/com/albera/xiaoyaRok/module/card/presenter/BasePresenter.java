/*
 * Empty generic presenter base, parameterised by its paired view type.
 */
package com.albera.xiaoyaRok.module.card.presenter;

import com.albera.xiaoyaRok.module.card.view.BaseView;

public abstract class BasePresenter<V extends BaseView> {

}
