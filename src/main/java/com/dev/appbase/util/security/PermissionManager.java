package com.dev.appbase.util.security;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.dev.appbase.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 权限管理器
 */
public class PermissionManager {
	private AtomicInteger mRequestCodeCounter = new AtomicInteger(0);
	private SparseArray<PermissionsListener> mListeners = new SparseArray<>();
	private BaseActivity mBActivity;

	public static PermissionManager getInstance(BaseActivity activity) {
		return activity.getPermissionManager();
	}

	public PermissionManager(BaseActivity baseActivity) {
		mBActivity = baseActivity;
	}

	/**
	 * 检查权限并监听
	 *
	 * @param listener    Permission request callback listener
	 * @param permissions Permissions to check
	 * @return true if already has and listener callback return success<br> false if not has
	 */
	public boolean checkPermissionAndRequest(PermissionsListener listener, String... permissions) {
		boolean hasPermission = hasPermission(permissions);
		if (!hasPermission) {
			requestPermission(listener, permissions);
		} else {
			listener.onRequestPermissionSuccess();
		}
		return hasPermission;
	}

	/**
	 * Whether the permissions has been authorized by user
	 *
	 * @param permissions Permissions to check
	 * @return true for authorized
	 */
	public boolean hasPermission(String... permissions) {
		int length = permissions == null ? 0 : permissions.length;
		for (int i = 0; i < length; ++i) {
			if (ContextCompat.checkSelfPermission(mBActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Request permissions before Android Version 6.0, directly authorized <br>
	 * after Android Version 6.0, dynamic apply permission
	 *
	 * @param listener    Permission request callback listener
	 * @param permissions Permissions which want to request to authorize
	 */
	public void requestPermission(PermissionsListener listener, String... permissions) {
		int code = mRequestCodeCounter.getAndIncrement();
		mListeners.put(code, listener);
		ActivityCompat.requestPermissions(mBActivity, permissions, code);
	}

	/**
	 * Request the specified permissions result
	 *
	 * @param requestCode  The request code you passed in
	 * @param permissions  The requested permissions.
	 * @param grantResults The grant results for the corresponding permissions which either PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionsListener listener = mListeners.get(requestCode);
		if (listener != null) {
			mListeners.remove(requestCode);
			int length = permissions.length;
			List<String> failResults = new ArrayList<>();
			for (int i = 0; i < length; ++i) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					failResults.add(permissions[i]);
				}
			}

			int failLength = failResults.size();
			if (failLength == 0) {
				listener.onRequestPermissionSuccess();
			} else {
				String[] failResultArr = failResults.toArray(new String[failLength]);
				listener.onRequestPermissionFailure(failResultArr);
			}
		}
	}

	/**
	 * Request permissions listener
	 */
	public interface PermissionsListener {
		/**
		 * Request permission success <br>
		 * 权限请求成功.
		 */
		void onRequestPermissionSuccess();

		/**
		 * Request permission fail with return fail permissions<br>
		 * 权限请求失败.
		 *
		 * @param failPermissions :the requested permissions which authorize fail
		 */
		void onRequestPermissionFailure(String[] failPermissions);
	}
}
