package com.dev.appbase.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.todo.TodoHelper;
import com.dev.appbase.util.todo.TodoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

/** A caller's web screen: its views and a MessageDoer registered, the page calling in through "obj". */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    public static class NewsActivity extends BaseWebViewActivity {
        TextView title;
        View back;
        SwipeRefreshLayout swipe;
        NWebView web;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The views join the layout and setContentView runs before the register calls, which
            // take those same views; refreshWebView comes after registerWebView because the load
            // lands in the registered view.
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.addView(back = new View(this));
            root.addView(title = new TextView(this));
            root.addView(swipe = new SwipeRefreshLayout(this));
            swipe.addView(web = new NWebView(this, null));
            setContentView(root);
            // The title and start address asserted in the test come from this call.
            init("新闻", "http://m.dev.example/news", false, true, true);
            registerTitleView(title);
            registerBackView(back);
            registerWebView(swipe, web);
            // Only the class is registered, which is why ShareDoer reports through a static field
            // rather than an instance the test holds.
            registerDoer(ShareDoer.class);
            refreshWebView();
        }
    }

    public static class ShareDoer extends MessageDoer {
        static String shared;

        @Override
        protected boolean isAccept(String scheme, String host, String path, HashMap<String, String> params) {
            // Only scheme and path decide acceptance; host and params play no part.
            return "devapp".equals(scheme) && "/share".equals(path);
        }

        @Override
        protected String deal() {
            // getParam reads a query parameter of the message address and getDataAsString reads
            // the second argument of postNotification, so title=进球 with "{}" gives "进球|{}"; the
            // extra x=1 is ignored.
            shared = getParam("title") + "|" + getDataAsString();
            return null;
        }
    }

    public static class OpenTodo extends TodoModel {
        static String opened;

        @Override
        protected void todo(Context context) {
            opened = getDataAsString();
            clear();
        }
    }

    @Test
    public void pageLoadsTalksToDoersAndGoesBack() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.web);
        assertEquals("新闻", activity.title.getText().toString());
        // Query parameters are appended to the init address, starting with platform=ANDROID, so
        // only that prefix is fixed.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("http://m.dev.example/news?platform=ANDROID&"));
        // The swipe spinner runs while the page loads, and progress 100 reported to the chrome
        // client stops it.
        assertTrue(activity.swipe.isRefreshing());
        web.getWebChromeClient().onProgressChanged(activity.web, 100);
        assertFalse(activity.swipe.isRefreshing());

        ((JsBridge) web.getJavascriptInterface("obj")).postNotification("devapp://appapi.example/share?title=进球&x=1", "{}");
        assertEquals("进球|{}", ShareDoer.shared);

        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, activity.web.getSettings().getMixedContentMode());

        // The client claims the link and loads it into the same view itself, as the last loaded
        // address shows.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.web, "http://127.0.0.1/page2"));
        assertEquals("http://127.0.0.1/page2", web.getLastLoadedUrl());
        // a page of another site is not heard
        ((JsBridge) web.getJavascriptInterface("obj")).postNotification("devapp://appapi.example/share?title=越位", "{}");
        // Once the view shows a page from another host, the bridge message is dropped and the
        // earlier value stays.
        assertEquals("进球|{}", ShareDoer.shared);
        // An openApp link on the app scheme is claimed even with no jsonData.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.web, "devapp://appapi.example/openApp/link"));
        // Type 7 must be registered before the link arrives, so that the decoded jsonData builds
        // an OpenTodo whose data is 9002.
        TodoHelper.getInstance().registerModel(7, OpenTodo.class);
        web.getWebViewClient().shouldOverrideUrlLoading(activity.web,
                "devapp://appapi.example/openApp/link?jsonData=" + Uri.encode("{type:7,data:'9002'}"));
        assertEquals("9002", OpenTodo.opened);
        web.pushEntryToHistory("http://m.dev.example/news");
        web.pushEntryToHistory("http://127.0.0.1/page2");
        // With two history entries the first click goes back inside the WebView and the activity
        // stays; the second click finds no page behind and finishes the activity.
        activity.back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
