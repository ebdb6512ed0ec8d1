/*
 * Shows a page whose title is the timer text and whose only action is the back button, which
 * closes it. initView binds the back button and the title, and initData then sets the title text,
 * so that order is needed.
 */
package com.normenia.beautyme.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;

/**
 * description:
 * 时间校正效果页面
 */

public class TimerAct extends BaseActivity {

    public ImageView backButton;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.act_timer;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText(R.string.timer_text);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
        }
    }
}
