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

import app.common.lib.util.DeviceInfo;
import app.common.lib.util.DirUtil;
import app.common.lib.util.FileIoUtil;
import app.common.lib.util.PermissionUtil;
import app.json.parser.JsonParser;

public class ActivationStore {

    /**读取已保存的激活结果*/
    public static ActivateResult loadActivation() {
        String activationInfo = MMKV.defaultMMKV().getString("ACTIVITY_RESULT", "");

        if (TextUtils.isEmpty(activationInfo)) {
            if (!PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return null;
            }
            File filePath = new File(Environment.getExternalStorageDirectory(), "Communist");
            String path = filePath.getAbsolutePath() + "/.Activate";
            path = path + "/.redgamemgr.txt";
            File file = new File(path);

            if (!file.exists()) {
                return null;
            }
            activationInfo = FileIoUtil.readFile(file);

            if (TextUtils.isEmpty(activationInfo)) {
                return null;
            }
        }
        return new JsonParser().fromJson(activationInfo, ActivateResult.class);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceSerial() {
        String serial = "";

        try {
            serial = DeviceInfo.getSerial();

            if (!serial.isEmpty() && !serial.equals("unknown")) {
                return serial.toUpperCase(Locale.CHINA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            } else {
                serial = Build.getSerial();
            }
        } catch (Exception e) {}

        if (serial.isEmpty() || serial.equals("unknown")) {
            serial = DeviceInfo.getFallbackSerial();
        }
        return serial.toUpperCase(Locale.CHINA);
    }

    public static void saveActivation(ActivateResult result) {
        String strData = new JsonParser().toJson(result);
        MMKV.defaultMMKV().putString("ACTIVITY_RESULT", strData);

        if (PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File filePath = new File(Environment.getExternalStorageDirectory(), "Communist");
            String path = filePath.getAbsolutePath() + "/.Activate";
            filePath = new File(path);

            if (DirUtil.createDir(filePath)) {
                path = filePath.getAbsolutePath() + "/.redgamemgr.txt";
                filePath = new File(path);

                if (DirUtil.createFile(filePath)) {
                    FileIoUtil.writeFile(filePath, strData);
                }
            }
        }
    }
}
