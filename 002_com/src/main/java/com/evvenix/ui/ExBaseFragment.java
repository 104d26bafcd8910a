package com.evvenix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates its layout (getLayoutId) and then binds it (initView).
 */
public abstract class ExBaseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initView(mView);
        return mView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
