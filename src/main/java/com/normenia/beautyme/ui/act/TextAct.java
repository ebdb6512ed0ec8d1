/*
 * Shows the act_text layout and does nothing else: no data is loaded, no views are bound and no
 * listeners are set.
 */
package com.normenia.beautyme.ui.act;

import android.os.Bundle;

import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;

public class TextAct extends BaseActivity {
    @Override
    public int getLayoutId() {
        // This page binds no views.
        return R.layout.act_text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }
}
