package com.dev.soccernews.activity;

import static com.dev.soccernews.activity.StartedPages.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import com.dev.soccernews.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpProbe2Test {
    @After public void c() { closeAll(); }
    @Test
    public void probe() throws Exception {
        StartedActivity a = open("9002", 6);
        System.out.println("P1 " + tab(a, R.id.tv_tab2).getClass().getSimpleName());
        a.findViewById(R.id.tv_tab3).performClick();
        Intent pre = shadowOf(a).getNextStartedActivity();
        Intent back = new Intent(a, StartedActivity.class).putExtra("extra_match_info", "9002").putExtra("status", 6);
        org.robolectric.Robolectric.buildActivity(StartedActivity.class); 
        java.lang.reflect.Method m = android.app.Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        m.setAccessible(true);
        m.invoke(a, back);
        System.out.println("P2 " + tab(a, 0).getClass().getSimpleName());
        System.out.println("P3 " + tab(a, R.id.tv_tab2).getClass().getSimpleName());
        System.out.println("P4 " + tab(a, R.id.tv_tab2).getClass().getSimpleName());
    }
}
