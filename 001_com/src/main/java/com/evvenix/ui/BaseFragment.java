package com.evvenix.ui;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments; mView is the view a fragment builds in onCreateView.
 */
public class BaseFragment extends Fragment {
    protected View mView;
}
