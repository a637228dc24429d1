/*
 * Base fragment that acts like an Activity. A slide-to-close is turned into a request for the host
 * to remove this fragment, and it offers back and close-all helpers. startActivityForResult is
 * forwarded to the host, and callbacks are queued while an enter animation is showing.
 */
package com.ximalaya.ting.android.xdeviceframework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ximalaya.ting.android.xdeviceframework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.xdeviceframework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.xdeviceframework.view.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟Activity,做一个BaseFragment
 */
public abstract class BaseActivityLikeFragment extends BaseFragment {

    /**
     * Filled by doAfterAnimation; add does not check for duplicates.
     */
    protected List<IHandleOk> showEndCallback = new ArrayList<IHandleOk>();
    //当前fragment是否正在显示
    protected boolean isShowing=true;
    protected boolean hasEnterAnimation = false;

    public BaseActivityLikeFragment() {

    }

    public BaseActivityLikeFragment(boolean isSlidable, SlideView.IOnFinishListener onFinishListener) {
        super(isSlidable, onFinishListener);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Replaces any listener passed to the constructor, so a slide-to-close goes through
        // finish() and reports it handled.
        setOnFinishListener(new SlideView.IOnFinishListener() {

            @Override
            public boolean onFinish() {
                finish();
                return true;
            }

        });
    }

    public void finish() {
        if(!isAdded()|| getActivity() == null)
            return;
        Runnable finish = new Runnable() {
            public void run() {
                // Removal happens only on a host whose class name contains MainActivity, which is
                // then cast to BaseFragmentActivity; on any other host finish() does nothing.
                if (getActivity() != null && getActivity().getClass().getName().contains("MainActivity")){
                    ((BaseFragmentActivity)getActivity()).removeFragmentFromManageFragment(BaseActivityLikeFragment.this);
                }
            }
        };
        //if same thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the removal completes before finish() returns; from another
            // thread it is posted and runs later.
            finish.run();
        } else if(getActivity() != null) {// if other thread, go to main thread
            getActivity().runOnUiThread(finish);
        }
    }

    protected void finishFragment() {
        finishFragment(false);
    }

    protected void finishFragment(boolean finishAll) {
        boolean added = isAdded();
        try {
            if (added) {
                if(finishAll){
                    // true closes the whole host activity, false simulates one back press;
                    // exceptions are printed and swallowed.
                    getActivity().finish();
                }else {
                    getActivity().onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉活activity后 如何获取到返回值 将代码写在此处
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try{
            if (getActivity()!=null) {
                // Started from the host activity, so the result goes to the activity's
                // onActivityResult.
                getActivity().startActivityForResult(intent, requestCode);
            }
        }
        catch (Exception e){

        }
    }

    /**
     * 当前界面的进入动画结束时候执行的回调
     */
    public void doAfterAnimation(IHandleOk ok) {
        if (ok != null) {
            // Deferred only while both flags are true; otherwise any queued copy is removed and
            // the callback runs at once on the calling thread.
            if (hasEnterAnimation && isShowing)
                showEndCallback.add(ok);
            else {
                //先从队列中移除,避免同一回调重复留在队列中
                showEndCallback.remove(ok);
                ok.onReady();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
