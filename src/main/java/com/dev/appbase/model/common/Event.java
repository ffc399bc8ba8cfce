/*
 * Event type with no fields and only a no-argument constructor.
 */
package com.dev.appbase.model.common;

/**
 * common事件
 *
 */
public class Event {

    public Event() {
    }
}
