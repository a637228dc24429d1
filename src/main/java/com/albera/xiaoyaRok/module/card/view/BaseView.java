/*
 * Empty generic view base, parameterised by its paired presenter type.
 */
package com.albera.xiaoyaRok.module.card.view;

import com.albera.xiaoyaRok.module.card.presenter.BasePresenter;

public abstract class BaseView<P extends BasePresenter>{

}
