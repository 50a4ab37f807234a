/*
 * Collects context for a crash report through chained setters on one shared instance, then writes
 * it with the throwable to the logger held in LogAdapter.printer. Each setter and reportUncaught
 * first copies that printer into the logger field and does nothing while it is null, so values set
 * before a printer exists are dropped. Stored values persist across reports until they are
 * overwritten.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.LogPrinter;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

public class CrashReporter2 {

    /**
     * Created eagerly at class load, so every caller shares the same fields.
     */
    private static CrashReporter2 instance = new CrashReporter2();

    private AdModel extraInfo;
    private int errorLine;
    private int errorCode;
    private volatile LogPrinter logger;

    public static CrashReporter2 getInstance() {
        return instance;
    }

    private boolean prepareLogger() {
        logger = LogAdapter.printer;
        return logger != null;
    }

    public CrashReporter2 setAdModel(AdModel info) {
        if (prepareLogger()) {
            extraInfo = info;
        }
        return this;
    }

    public CrashReporter2 setMaterialType(int errorLine) {
        if (prepareLogger()) {
            this.errorLine = errorLine;
        }
        return this;
    }

    public CrashReporter2 setAdType(int errorCode) {
        if (prepareLogger()) {
            this.errorCode = errorCode;
        }
        return this;
    }

    public void reportUncaught(Thread thread, Throwable throwable) {
        if (prepareLogger()) {
            // The tag joins the thread's name and id with a fixed separator, or is a fixed string
            // when no thread is given.
            String tag = thread != null ? (thread.getName() + decrypt_string.decrypt(new int[]{63543, 26}) + thread.getId()) : decrypt_string.decrypt(new int[]{3143});
            logger.write(tag, decrypt_string.decrypt(new int[]{52001, 12, 12, 12, 12, 12, 12, 12, 71, 64, 85, 64, 77, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12}));
            logger.write(tag, decrypt_string.decrypt(new int[]{15998, 18, 31, 13, 10, 94, 13, 22, 17, 9, 94, 12, 23, 10, 68}) + errorCode);
            logger.write(tag, decrypt_string.decrypt(new int[]{47847, 139, 134, 148, 147, 199, 148, 143, 136, 144, 199, 134, 131, 147, 158, 151, 130, 221}) + errorLine);
            logger.write(tag, getExtraJson());
            // Lines go out in a fixed order: a header, errorCode, errorLine, the extra JSON, the
            // throwable and then a footer.
            logger.writeThrowable(tag, throwable);
            logger.write(tag, decrypt_string.decrypt(new int[]{7257, 116, 116, 116, 116, 116, 116, 116, 63, 48, 55, 48, 42, 49, 116, 116, 116, 116, 116, 116, 116, 116, 116, 116}));

            // flush crash log
            LogAdapter.printer.getOutput().flush();
        }
    }

    /**
     * Encodes the AdModel's JSON with CodecUtils.encode when one was set; otherwise it returns a
     * fixed placeholder, so the report still has this line.
     */
    private String getExtraJson() {
        if (extraInfo != null) {
            return CodecUtils.encode(extraInfo.toJsonObject()).toString();
        }

        return decrypt_string.decrypt(new int[]{15573});
    }
}
