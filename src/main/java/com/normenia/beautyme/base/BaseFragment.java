/*
 * Inflates getLayoutId, then runs initView on the new view and initData with the saved state, all
 * inside onCreateView. Both therefore run before onViewCreated.
 */
package com.normenia.beautyme.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the home tabs: inflates getLayoutId, then initView and initData in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Context context;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach so that initView and initData, which run later in onCreateView, have
        // a Context to use.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onClick(View v) {
    }
}
