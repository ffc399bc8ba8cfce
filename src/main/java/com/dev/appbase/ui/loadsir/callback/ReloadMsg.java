/*
 * Immutable event value; receivers match it by comparing getName with their own class name.
 */
package com.dev.appbase.ui.loadsir.callback;

/**
 * Description:重试事件, name 为发起重试的页面 (Activity) 类名
 */
public class ReloadMsg {

    private final String name;

    public ReloadMsg(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
