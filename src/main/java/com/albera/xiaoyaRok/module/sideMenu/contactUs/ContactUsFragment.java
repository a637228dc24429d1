/*
 * Shows the contact screen: initUi finds the rows and sets the title and version, initListener
 * routes their clicks here, and loadData binds contact info from FbHelper's cache or from an
 * asynchronous fetch. bindContactInfo shows or hides the Weibo, phone and WeChat rows and loads
 * the QR code image. Tapping a row copies its value; tapping the QR code opens a dialog whose
 * button checks storage permission and then saves the image to the gallery. Permission results
 * arrive as FbPermissionMessage events, so the fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, and hands them to its PermissionUtil.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.model.eventbus.FbPermissionMessage;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.ImageUtil;
import com.albera.xiaoyaRok.util.SystemUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.util.PermissionUtil;
import com.ximalaya.ting.android.xdeviceframework.util.StorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactUsFragment extends XYBaseActivityLikeFragment implements CommonItemView.OnCommonClickListener,
                                                                    PermissionUtil.PermissionListener {

    /**
     * Held so saveQCodeImage can dismiss the dialog; cleared once dismissed.
     */
    private QCodeDialog qCodeDialog;
    private RelativeLayout wechatView;
    private RelativeLayout weiboView;
    private RelativeLayout telView;
    private TextView telSubTitle;
    private TextView weiboSubTitle;
    private ImageView qCodeImage;
    private TextView wechatSubTitle;
    private RelativeLayout qCodeContainer;
    private PermissionUtil permissionUtil;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        weiboView = (RelativeLayout) findView(R.id.view_weibo);
        telView = (RelativeLayout) findView(R.id.view_tel);
        telSubTitle = (TextView) findView(R.id.tel_sub_title);
        weiboSubTitle = (TextView) findView(R.id.weibo_sub_title);
        wechatSubTitle = (TextView) findView(R.id.wechat_sub_title);
        wechatView = (RelativeLayout) findView(R.id.view_wechat);
        qCodeImage = (ImageView) findView(R.id.iv_qcode);
        qCodeContainer = (RelativeLayout) findView(R.id.qrcode_container);
        ((TextView)findViewById(R.id.tv_title)).setText("联系我们");
        ((TextView)findViewById(R.id.tv_version)).setText("版本号："+ SystemUtil.getVersionName());
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // These calls dereference fields assigned in initUi, so initUi must have run first.
        qCodeImage.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        telView.setOnClickListener(this);
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findView(R.id.view_wechat).setOnClickListener(this);
    }

    /**
     * Created lazily and then reused, so the PermissionUtil that issues the storage request is the
     * same one that later receives its result.
     */
    public PermissionUtil getPermissionUtil() {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil(getActivity());
        }
        return permissionUtil;
    }

    @Override
    protected void loadData() {
        // Uses the contact info FbHelper already holds when present; otherwise fetches it and
        // binds it in onSuccess. On error nothing is bound, so the rows keep their layout state.
        if (FbHelper.INSTANCE.getContactInfo() != null) {
            bindContactInfo(FbHelper.INSTANCE.getContactInfo());
        } else {
            FbHelper.INSTANCE.getFbContact(new Callback<FbContactInfo>() {
                @Override
                public void onSuccess(FbContactInfo fbContactInfo) {
                    bindContactInfo(fbContactInfo);
                }

                @Override
                public void onError(String error) {

                }
            });
        }

    }

    private void bindContactInfo(FbContactInfo contactInfo) {
        // A value that is null or only whitespace hides its row, e.g. "  " trims to length 0;
        // otherwise the row is shown with the untrimmed value.
        if (contactInfo.getWeibo()!= null && contactInfo.getWeibo().trim().length() > 0) {
            weiboView.setVisibility(View.VISIBLE);
            weiboSubTitle.setText(contactInfo.getWeibo());
        } else {
            weiboView.setVisibility(View.GONE);
        }

        if (contactInfo.getTel()!= null && contactInfo.getTel().trim().length() > 0) {
            telView.setVisibility(View.VISIBLE);
            telSubTitle.setText(contactInfo.getTel());
        } else {
            telView.setVisibility(View.GONE);
        }
        // The QR code is considered only when a WeChat ID exists, and is loaded only for a qrcode
        // string starting with "http", which also covers https; without an ID both the WeChat row
        // and the QR container are hidden.
        if (contactInfo.getWeixin()!= null && contactInfo.getWeixin().trim().length() > 0) {
            wechatSubTitle.setText(contactInfo.getWeixin());
            if (contactInfo.getQrcode() != null && contactInfo.getQrcode().startsWith("http")) {
                qCodeContainer.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(contactInfo.getQrcode(), qCodeImage);
            } else {
                qCodeContainer.setVisibility(View.GONE);
            }
        } else {
            wechatView.setVisibility(View.GONE);
            qCodeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_contact_us;
    }

    private void showQCodeDialog() {
        // Opens the dialog only once the QR image holds a drawable, since saving needs its bitmap;
        // the dialog button leads to the storage permission check.
        if (qCodeImage.getDrawable() != null) {
            QCodeDialog.Builder builder = new QCodeDialog.Builder(getActivity());
            builder.setButton("", (dialog, which) -> checkStoragePermission());
            qCodeDialog = builder.getDialog();
            qCodeDialog.show();
        }
    }

    private void checkStoragePermission() {
        // With both storage permissions granted the image is saved at once; otherwise the request
        // goes through PermissionUtil with this fragment as listener, and saving then depends on
        // doAfterGrand.
        if (PermissionUtil.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            saveQCodeImage();
        } else {
            getPermissionUtil().requestPermissions("\"小布\"需要地理位置权限才可以使用", this,
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    private void saveQCodeImage() {
        // Closes the dialog before saving, even when no bitmap is found afterwards.
        dismissQCodeDialog();
        if (qCodeImage.getDrawable() != null) {
            Drawable drawable = qCodeImage.getDrawable();
            Bitmap bitmap = null;
            // Only Glide drawable types are unwrapped; any other drawable leaves bitmap null, and
            // nothing is saved.
            if (drawable instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof SquaringDrawable){
                bitmap = ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap();
            }
            if (bitmap != null) {
                // The success toast appears only when saveImageToGallery returns true.
                if (StorageUtils.saveImageToGallery(getActivity(), bitmap)) {
                    CustomToast.showToast("保存成功");
                }
            }
        } else {
            CustomToast.showToast("保存失败");
        }
    }

    private void dismissQCodeDialog() {
        if(qCodeDialog != null && qCodeDialog.isShowing()) {
            qCodeDialog.dismiss();
            qCodeDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_btn:
                finish();
                break;
            case R.id.view_weibo:
                // Each row tap copies the matching field of the cached contact info; with no
                // cached info, or a null field, the tap does nothing.
                if (FbHelper.INSTANCE.getContactInfo() != null) {
                    FbContactInfo contactInfo = FbHelper.INSTANCE.getContactInfo();
                    if (contactInfo.getWeibo() != null) {
                        UIUtil.copyToClipboard(contactInfo.getWeibo(), getActivity());
                    }
                }
                break;
            case R.id.view_tel:
                if (FbHelper.INSTANCE.getContactInfo() != null) {
                    FbContactInfo contactInfo = FbHelper.INSTANCE.getContactInfo();
                    if (contactInfo.getTel() != null) {
                        UIUtil.copyToClipboard(contactInfo.getTel(), getActivity());
                    }
                }
                break;
            case R.id.view_wechat:
                if (FbHelper.INSTANCE.getContactInfo() != null) {
                    FbContactInfo contactInfo = FbHelper.INSTANCE.getContactInfo();
                    if (contactInfo.getWeixin() != null) {
                        UIUtil.copyToClipboard(contactInfo.getWeixin(), getActivity());
                    }
                }
                break;
            case R.id.iv_qcode:
                showQCodeDialog();
                break;
        }
    }

    @Override
    public void onItemClick(CommonItemView commonItemView) {
        // The Weibo row copies its center text and the phone row dials it; other ids are ignored.
        switch (commonItemView.getId()) {
            case R.id.view_weibo: {
                String weibo = commonItemView.getCenterString().trim();
                UIUtil.copyToClipboard(weibo, getActivity());
                break;
            }
            case R.id.view_tel: {
                String tel = commonItemView.getCenterString().trim();
                SystemUtil.dialPhone(getActivity(), tel);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doAfterGrand(String... permission) {
        // Acts only when exactly the two storage permissions come back in the read-then-write
        // order used by checkStoragePermission; any other set is ignored.
        if (permission.length == 2) {
            if (permission[0].equals("android.permission.READ_EXTERNAL_STORAGE") && permission[1].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                saveQCodeImage();
            }
        }
    }

    @Override
    public void doAfterDenied(String... permission) {
        // Same matching as doAfterGrand; a denial of the storage pair only shows a toast.
        if (permission.length == 2) {
            if (permission[0].equals("android.permission.READ_EXTERNAL_STORAGE") && permission[1].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                showToastShort("无法保存，需要相册权限");
            }
        }
    }

    @Override
    public void manuSetPermission() {

    }

    /**
     * POSTING runs this on whatever thread posts the message. Messages with request code 0 or
     * without permissions or grant results are dropped; the rest go to the PermissionUtil that
     * made the request.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCurrentDeviceStatusChange(FbPermissionMessage message) {
        if (message.getRequestCode() != 0 && message.getPermissions() != null && message.getGrantResults() != null) {
            getPermissionUtil().handleRequestPermissionsResult(message.getRequestCode(), message.getPermissions(), message.getGrantResults());
        }
    }
}
