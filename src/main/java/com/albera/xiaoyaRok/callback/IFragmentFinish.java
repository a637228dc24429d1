package com.albera.xiaoyaRok.callback;

/**
 * Lets a closing fragment pass results back to its host.
 */
public interface IFragmentFinish {
    /**
     * fragment关闭并携带参数
     *
     * @param cls Fragment.class
     * @param obj 参数
     */
    void onFinish(Class<?> cls, Object... obj);
}
