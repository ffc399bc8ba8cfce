/*
 * Declares a public class in the common UI package with no members.
 */
package com.dev.appbase.ui.common;

public class ShareUtil {
}
