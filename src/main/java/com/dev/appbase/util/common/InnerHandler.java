/*
 * Handler that forwards messages to a HandlerAble held only through a SoftReference, so pending
 * messages do not keep it strongly reachable.
 */
package com.dev.appbase.util.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/****************************************
 * 功能说明: 静态Handler内部类
 *
 * 使用方法如下: 配合HandlerAble接口使用
 *
 ****************************************/
public class InnerHandler extends Handler {

    private SoftReference<HandlerAble> mSoftHandler;


    public InnerHandler(HandlerAble handlerAble){
        mSoftHandler = new SoftReference<>(handlerAble);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the target has been collected, messages are dropped silently; the boolean the
        // target returns is ignored.
        HandlerAble handlerAble = mSoftHandler.get();
        if (handlerAble!=null){
            handlerAble.handleMessage(msg);
        }
    }
}
