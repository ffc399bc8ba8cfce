/*
 * Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview), a library not served here: a
 * small replacement written from this project's callers, which use only setHtml(String).
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows an HTML string through Html.fromHtml.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        setText(Html.fromHtml(html));
    }
}
