/*
 * Runtime marker on ViewHolder classes; reuse false gives each list position its own view type.
 */
package com.dev.appbase.ui.detail_page;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HolderType {
    boolean reuse() default true; //是否可复用的
}
