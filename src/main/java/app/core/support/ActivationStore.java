/*
 * Saves and restores the activation result as JSON. One copy goes in the default MMKV store and a
 * second in a hidden file on external storage, so the result can still be found when the MMKV copy
 * is empty. saveActivation always writes MMKV and writes the file only with write permission.
 * loadActivation prefers MMKV and falls back to the file only with read permission.
 * getDeviceSerial builds an upper-case device identifier from the serial number, falling back to
 * the Android ID.
 */
package app.core.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.gartaro.entity.gson.ActivateResult;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Locale;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;

public class ActivationStore {

    /**读取已保存的激活结果*/
    public static ActivateResult loadActivation() {
        // The key "ACTIVITY_RESULT" must match the one saveActivation writes, or the file fallback
        // is always taken.
        String activationInfo = MMKV.defaultMMKV().getString("ACTIVITY_RESULT", "");

        if (TextUtils.isEmpty(activationInfo)) {
            if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return null;
            }
            File filePath = new File(Environment.getExternalStorageDirectory(), "Communist");
            String path = filePath.getAbsolutePath() + "/.Activate";
            path = path + "/.redgamemgr.txt";
            File file = new File(path);

            if (!file.exists()) {
                return null;
            }
            // The file contents are not copied back into MMKV, so every load with an empty MMKV
            // entry reads the file again.
            activationInfo = FileIOUtils.readFile2String(file);

            if (TextUtils.isEmpty(activationInfo)) {
                return null;
            }
        }
        // Malformed JSON makes Gson throw rather than return null, so only the missing-data paths
        // above return null.
        return new Gson().fromJson(activationInfo, ActivateResult.class);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceSerial() {
        String serial = "";

        try {
            // A blank or "unknown" result falls through to the Build lookup. So does an exception,
            // which leaves serial empty.
            serial = PhoneUtils.getSerial();

            if (!serial.isEmpty() && !serial.equals("unknown")) {
                return serial.toUpperCase(Locale.CHINA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Uses Build.SERIAL below API 26 and Build.getSerial from 26 on. A failure here
                // keeps whatever the first attempt left in serial.
                serial = Build.SERIAL;
            } else {
                serial = Build.getSerial();
            }
        } catch (Exception e) {}

        if (serial.isEmpty() || serial.equals("unknown")) {
            // Example: both lookups give "unknown", so the Android ID is used and then
            // upper-cased.
            serial = DeviceUtils.getAndroidID();
        }
        return serial.toUpperCase(Locale.CHINA);
    }

    public static void saveActivation(ActivateResult result) {
        String strData = new Gson().toJson(result);
        MMKV.defaultMMKV().putString("ACTIVITY_RESULT", strData);

        // The MMKV copy is already written at this point, so a denied permission only skips the
        // file copy.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File filePath = new File(Environment.getExternalStorageDirectory(), "Communist");
            String path = filePath.getAbsolutePath() + "/.Activate";
            filePath = new File(path);

            if (FileUtils.createOrExistsDir(filePath)) {
                path = filePath.getAbsolutePath() + "/.redgamemgr.txt";
                filePath = new File(path);

                if (FileUtils.createOrExistsFile(filePath)) {
                    FileIOUtils.writeFileFromString(filePath, strData);
                }
            }
        }
    }
}
