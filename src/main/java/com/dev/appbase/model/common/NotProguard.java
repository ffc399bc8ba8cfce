package com.dev.appbase.model.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks methods that must keep their names (called from JavaScript or by reflection).
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface NotProguard {
}
