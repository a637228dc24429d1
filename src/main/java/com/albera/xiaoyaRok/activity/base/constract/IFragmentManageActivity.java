/*
 * Contract for an activity that owns a stack of page fragments. It can build a fragment from its
 * class and push it with enter and exit animations, push an existing instance, and expose the page
 * currently on top.
 */
package com.albera.xiaoyaRok.activity.base.constract;

import android.os.Bundle;

import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseActivityLikeFragment;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;

/**
 * 带有Fragment管理的Activity
 */

public interface IFragmentManageActivity extends IMainActivity {

    /**
     * 创建Fragment并启动
     */
    BaseActivityLikeFragment createAndStartFragment(final Class<?> fragmentCLass, Bundle args, int in, int out, IFragmentFinish callback);


    BaseFragment getTopFragment();

    /**
     * Pushes an already created fragment onto the stack.
     */
    void startFragment(BaseActivityLikeFragment f, int animin, int animOut);

}
