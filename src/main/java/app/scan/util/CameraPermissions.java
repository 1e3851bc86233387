/*
 * Static helpers around ContextCompat and ActivityCompat that check, request and read back runtime
 * permissions. A request does not return its outcome. The outcome arrives later as parallel arrays
 * of names and results, which isPermissionGranted scans.
 */
package app.scan.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraPermissions {	
	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestPermission(Activity activity, String permission, int requestCode) {
		// A single permission is wrapped in a one-element array, so both request paths share one
		// call.
		requestPermissions(activity, new String[] { permission }, requestCode);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}

	public static boolean isPermissionGranted(String permission, String[] grantedPermissions, int[] grantResults) {
		int resultCount = grantedPermissions.length;
		// The loop runs over the names array and reads grantResults at the same index, so the two
		// arrays must be parallel. The method returns true on the first matching granted entry,
		// and false for empty arrays or no match.
		for (int i = 0; i < resultCount; i++) {
			if (permission.equals(grantedPermissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}
}
