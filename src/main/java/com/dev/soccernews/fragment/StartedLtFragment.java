/*
 * Inflates fragment_started_lt and switches straight to the success state without loading any
 * data.
 */
package com.dev.soccernews.fragment;

import android.os.Bundle;
import android.view.View;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.soccernews.R;

/**
 * 比赛进行中功能板块
 *
 */

public class StartedLtFragment extends BaseFragment {

    public static StartedLtFragment newInstance() {
        return new StartedLtFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The success state is set at once, since no request exists that could change it later.
        showSuccess();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_started_lt;
    }
}
