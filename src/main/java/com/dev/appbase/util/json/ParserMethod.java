/*
 * Declares a marker annotation for methods; it keeps its runtime retention so reflection can
 * detect it.
 */
package com.dev.appbase.util.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParserMethod {
}
