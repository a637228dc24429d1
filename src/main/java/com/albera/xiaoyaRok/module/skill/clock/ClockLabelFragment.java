/*
 * Edits an alarm's label in a text field seeded with the current label, and keeps a character
 * counter beside it up to date on every change. Nothing is returned while typing. When the
 * fragment is destroyed, the field's full text goes to setParams, so any way of leaving the screen
 * hands back the edited label.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;

public class ClockLabelFragment extends XYBaseActivityLikeFragment {
    public static final String TAG= ClockLabelFragment.class.getSimpleName();
    private EditText labelEdit;
    private TextView restrictText;
    /**
     * Initial label from newInstance; used only to seed the field.
     */
    private String label;
    public static ClockLabelFragment newInstance(String label, IFragmentFinish finish){
        ClockLabelFragment f=new ClockLabelFragment();
        f.label = label;
        f.setFragmentFinish(finish);
        return f;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setupTitleBar();
        restrictText = (TextView)findView(R.id.tv_word_restrict);
        labelEdit = (EditText)findView(R.id.et_clock_label);
        labelEdit.setText(label);
        // Fills the counter once for the seeded text, because the watcher is added only afterwards
        // and so doesn't fire for that setText.
        updateRestrictText(labelEdit.getText());
        restrictText.setText(String.format(restrictText.getText().toString(),labelEdit.getText().length()));
        labelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, so typing, deleting and pasting all refresh the counter.
                updateRestrictText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateRestrictText(CharSequence s){
        // Null or empty text shows 0 without reading a length.
        if(s==null || s.toString().equals("")){
            restrictText.setText(String.format(getResources().getString(R.string.clock_label_restrict),0));
        }else{
            // The displayed count is capped at 10, e.g. a 14-character label shows 10; the text
            // itself is not shortened here.
            String content = String.format(getResources().getString(R.string.clock_label_restrict),s.toString().length()>10?10:s.toString().length());
            restrictText.setText(content);
        }
    }

    @Override
    protected void initListener() {

        findView(R.id.iv_menu_btn).setOnClickListener(this);


        findView(R.id.iv_function).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }
    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill_clock_label;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_menu_btn) {
            finish();
        }
        if(v.getId()==R.id.edit_clock) {
            finish();
        }

    }

    private void setupTitleBar() {
        findView(R.id.iv_function).setVisibility(View.GONE);
        findView(R.id.tv_function).setVisibility(View.GONE);
        ((TextView)findView(R.id.tv_title)).setText("标签");
    }

    @Override
    public void onDestroy() {
        // Sends the text as typed, untrimmed and uncut; an empty field returns an empty string,
        // not null.
        setParams(labelEdit.getText().toString());
        super.onDestroy();
    }


}
