package com.normenia.beautyme.ui.act;

import android.os.Bundle;

import com.normenia.beautyme.base.BaseActivity;

public class TextAct extends BaseActivity {
    @Override
    public int getLayoutId() {
        // The layout is given as a raw resource id, and this page binds no views.
        return 2131427379;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }
}
