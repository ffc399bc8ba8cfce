/*
 * Gives LoadSir its empty-content page by inflating the no-data layout; a reload tap broadcasts a
 * ReloadMsg over the default EventBus.
 */
package com.dev.appbase.ui.loadsir.callback;

import android.content.Context;
import android.view.View;

import com.dev.appbase.R;
import com.kingja.loadsir.callback.Callback;

import de.greenrobot.event.EventBus;

/**
 * Description:内容为空
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.page_detail_nodata_layout;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // The context's class name tags the message with the screen that was tapped, and returning
        // true reports the reload event as handled.
        EventBus.getDefault().post(new ReloadMsg(context.getClass().getName()));
        return true;
    }
}
