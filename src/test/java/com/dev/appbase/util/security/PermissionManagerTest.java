/*
 * Checks PermissionManager's request flow on a BaseActivity and that a fragment still gets its own
 * results. checkPermissionAndRequest returns false and asks the system when any permission is
 * missing; the result passed to the activity then reaches the listener with the denied
 * permissions. Once all are granted, the same call returns true and the listener hears success.
 * The second test shows that a fragment's own request code comes back to it through the activity.
 */
package com.dev.appbase.util.security;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.dev.appbase.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    public static class Host extends BaseActivity {
    }

    public static class Asker extends Fragment {
        String heard;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            heard = requestCode + ":" + grantResults[0];
        }
    }

    @Test
    public void requestReportsDenialAndGrant() {
        Host host = Robolectric.setupActivity(Host.class);
        final List<String> heard = new ArrayList<>();
        PermissionManager.PermissionsListener listener = new PermissionManager.PermissionsListener() {
            @Override
            public void onRequestPermissionSuccess() {
                heard.add("ok");
            }

            @Override
            public void onRequestPermissionFailure(String[] failPermissions) {
                heard.add(Arrays.toString(failPermissions));
            }
        };
        // The same manager serves both checks, with the listener passed to each call.
        PermissionManager manager = PermissionManager.getInstance(host);
        String[] both = {"android.permission.CAMERA", "android.permission.READ_CONTACTS"};
        assertFalse(manager.checkPermissionAndRequest(listener, both));
        // The manager chooses the request code itself, so the test reads it from what the shadow
        // recorded.
        int code = shadowOf(host).getLastRequestedPermission().requestCode;
        // Camera is granted and contacts denied, so the failure report lists only READ_CONTACTS.
        host.onRequestPermissionsResult(code, both, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // Once both are granted for the application, the next check passes without a new request.
        shadowOf(host.getApplication()).grantPermissions(both);
        assertTrue(manager.checkPermissionAndRequest(listener, both));
        // The listener's calls are in order: the denial from the first round, then success from
        // the second.
        assertEquals("[[android.permission.READ_CONTACTS], ok]", heard.toString());
    }

    @Test
    public void fragmentHearsItsOwnRequest() {
        Host host = Robolectric.setupActivity(Host.class);
        Asker asker = new Asker();
        host.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        String[] camera = {"android.permission.CAMERA"};
        asker.requestPermissions(camera, 7);
        // The code reaching the activity is the one the shadow recorded, not the fragment's 7;
        // routing maps it back to the fragment.
        host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode, camera,
                new int[]{PERMISSION_GRANTED});
        // 7 is the fragment's own request code and 0 is PERMISSION_GRANTED.
        assertEquals("7:0", asker.heard);
    }
}
