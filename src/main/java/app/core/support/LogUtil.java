/*
 * Static helpers that pass a tag and a message straight to Android's Log at info or error level,
 * so callers need not call Log directly.
 */
package app.core.support;

import android.util.Log;

/**
 * 日志工具类
 * <p>
 * 功能说明：
 * - 封装Android原生Log，简化调用
 * - 支持info级别日志和error级别日志
 * <p>
 * 使用示例：
 * LogUtil.log("TAG", "信息内容");
 * LogUtil.logError("TAG", "错误内容");
 */
public class LogUtil {

    /**
     * 输出Info级别日志
     *
     * @param tag 日志标签（用于区分不同模块）
     * @param msg 消息内容
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 输出Error级别日志
     *
     * @param tag 日志标签
     * @param msg 消息内容
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
