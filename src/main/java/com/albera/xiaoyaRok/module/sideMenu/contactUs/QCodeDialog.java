/*
 * Shows a dialog with a QR code image and a save button. On creation it inflates the layout, ties
 * the button to the save listener, then loads the image from the contact info held by
 * FbHelper.INSTANCE. If that info is already present it is used directly; otherwise it is fetched
 * through a callback that fills the image when it arrives. The nested Builder creates the dialog
 * at once and sets the button text and listener on that same instance, so they are in place before
 * the dialog is shown and onCreate runs.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.ImageUtil;

public class QCodeDialog extends Dialog {
    private Context context;
    private CharSequence buttonText;
    private DialogInterface.OnClickListener saveListener;

    private ImageView qcodeImage;
    private Button saveButton;

    private View qcodeView;

    public QCodeDialog(Context context){
        this(context,0);
    }

    /**
     * The style passed to the superclass is always common_dialog_style, whatever themeResId is
     * given.
     */
    public QCodeDialog(Context context, int themeResId) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because initViews looks the save button up in it
        // after setContentView.
        qcodeView = getLayoutInflater().inflate(R.layout.layout_qcode_fullscreen, null);
        qcodeImage = qcodeView.findViewById(R.id.iv_qcode);
        setContentView(qcodeView);
        initViews();
        loadQCode();
    }

    private void initViews(){
        saveButton = qcodeView.findViewById(R.id.btn_save);
        // The dialog passes itself and BUTTON_POSITIVE to the listener, which must have been set
        // through setSaveListener or Builder.setButton before the button is tapped.
        saveButton.setOnClickListener(v->{
            saveListener.onClick(this,DialogInterface.BUTTON_POSITIVE);
        });
    }

    private void loadQCode(){
        // Only values starting with "http", which includes "https", are loaded; a null or other QR
        // value leaves the image as the layout defines it.
        if(FbHelper.INSTANCE.getContactInfo()!=null){
            FbContactInfo contactInfo = FbHelper.INSTANCE.getContactInfo();
            if(contactInfo.getQrcode()!=null && contactInfo.getQrcode().startsWith("http")){
                ImageUtil.loadImage(contactInfo.getQrcode(),qcodeImage);
            }
        }else{
            // With no contact info present, FbHelper is asked to fetch it; on error nothing is
            // loaded and the image stays empty.
            FbHelper.INSTANCE.getFbContact(new Callback<FbContactInfo>() {
                @Override
                public void onSuccess(FbContactInfo contactInfo) {
                    if(contactInfo.getQrcode()!=null && contactInfo.getQrcode().startsWith("http")){
                        ImageUtil.loadImage(contactInfo.getQrcode(),qcodeImage);
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    public void setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
    }

    public void setSaveListener(DialogInterface.OnClickListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * The dialog exists from the Builder's constructor onward, so getDialog returns the same
     * instance that setButton changed.
     */
    public static class Builder {
        private QCodeDialog dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            dialog = new QCodeDialog(this.context);
        }

        public QCodeDialog getDialog() {
            return dialog;
        }

        public Builder setButton(CharSequence buttonText,DialogInterface.OnClickListener listener) {
            dialog.setButtonText(buttonText);
            dialog.setSaveListener(listener);
            return this;
        }
    }

}
