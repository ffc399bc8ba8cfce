/*
 * Writes Android log lines only in debug mode, all under one fixed tag. Each line is prefixed with
 * the calling thread, source file, line and method, found by walking the current stack. The shared
 * instances differ only in the marker string placed before that caller text.
 */
package com.dev.appbase.util.system;

import com.dev.appbase.AppBase;

import java.io.Serializable;

public class Log {

    private static final String MOON = "@moon@";
    private static final String dev = "@dev@";
    private static final String tag = "devapp";
    /**
     * Read once when the class loads, so later changes to the debug setting are not seen and
     * logging stays silent or active for the whole process.
     */
    private static final boolean logFlag = AppBase.isDebug();
    /**
     * Two instances carry the dev marker and two carry the moon marker, so the two members of each
     * pair give identical output.
     */
    public static Log n = new Log(Log.dev);
    public static Log m = new Log(Log.MOON);
    public static Log devLog = new Log(Log.dev);
    public static Log mainLog = new Log(Log.MOON);
    private String mMarker;

    private Log(String marker) {
        mMarker = marker;
    }

    private String getFunctionName() {
        String information = null;
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return information;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }
            information = new StringBuilder().append(mMarker)
                    .append("[ ")
                    .append(Thread.currentThread().getName())
                    .append(": ")
                    .append(st.getFileName())
                    .append(":")
                    .append(st.getLineNumber())
                    .append(" ")
                    .append(st.getMethodName())
                    .append(" ]")
                    .toString();
            return information;
        }
        return information;
    }


    /**
     * Puts the caller text in front of the message when one is found, and string concatenation
     * prints a null msg as "null". d, v, w and e follow the same pattern at their own priority.
     */
    public void i(Serializable msg) {
        if (logFlag) {
            String name = getFunctionName();
            if (name != null) {
                android.util.Log.i(tag, name + " - " + msg);
            } else {
                android.util.Log.i(tag, msg.toString());
            }
        }
    }

    public void d(Object msg) {
        if (logFlag) {
            String name = getFunctionName();
            if (name != null) {
                android.util.Log.d(tag, name + " - " + msg);
            } else {
                android.util.Log.d(tag, msg.toString());
            }
        }
    }

    public void v(Serializable msg) {
        if (logFlag) {
            String name = getFunctionName();
            if (name != null) {
                android.util.Log.v(tag, name + " - " + msg);
            } else {
                android.util.Log.v(tag, msg.toString());
            }
        }
    }

    public void w(Object msg) {
        if (logFlag) {
            String name = getFunctionName();
            if (name != null) {
                android.util.Log.w(tag, name + " - " + msg);
            } else {
                android.util.Log.w(tag, msg.toString());
            }
        }
    }

    public void e(Object msg) {
        if (logFlag) {
            String name = getFunctionName();
            if (name != null) {
                android.util.Log.e(tag, name + " - " + msg);
            } else {
                android.util.Log.e(tag, msg.toString());
            }
        }
    }

    /**
     * Builds its own thread prefix and passes the throwable on, so Android appends its stack
     * trace. Because name already starts with the marker, the marker appears twice, and a null
     * name prints as "null".
     */
    public void e(String log, Throwable tr) {
        if (logFlag) {
            String name = getFunctionName();
            android.util.Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "}[" + mMarker + name + ":] "
                    + log + "\n", tr);
        }
    }

}
