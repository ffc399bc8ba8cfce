/*
 * Callback that InnerHandler forwards each received message to.
 */
package com.dev.appbase.util.common;

import android.os.Message;

/****************************************
 * 功能说明: 软引用Handler构造接口
 *
 * 使用方法如下: 配合InnerHandler使用
 *
 */
public interface HandlerAble {
    boolean handleMessage(Message msg);
}
