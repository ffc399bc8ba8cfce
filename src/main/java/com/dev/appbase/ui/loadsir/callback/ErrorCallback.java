/*
 * Gives LoadSir its tap-to-retry network-error page; a tap posts a ReloadMsg tagged with the
 * context's class name on the default EventBus and returns true.
 */
package com.dev.appbase.ui.loadsir.callback;

import android.content.Context;
import android.view.View;

import com.dev.appbase.R;
import com.kingja.loadsir.callback.Callback;

import de.greenrobot.event.EventBus;

/**
 * Description:默认点击重试界面
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.page_detail_net_error_layout;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        EventBus.getDefault().post(new ReloadMsg(context.getClass().getName()));
        return true;
    }
}
