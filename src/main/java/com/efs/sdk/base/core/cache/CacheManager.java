package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.FileUtil2;
import com.efs.sdk.base.core.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Logs waiting for upload, one file each, named "type_serial" in the cache folder (code logs in
 * their own folder). A file is written under a dot name and renamed when complete.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private long serial;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private static File dir(String name) {
        File dir = new File(FileUtil2.getStorageDir(ControllerCenter.getGlobalEnvStruct().mAppContext), name);
        dir.mkdirs();
        return dir;
    }

    public synchronized boolean save(String logType, byte[] body) {
        String name = logType + "_" + System.currentTimeMillis() + "" + (serial++ % 1000);
        File tmp = new File(dir("cache"), "." + name);
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(body);
        } catch (Exception e) {
            Log.e("efs.cache", "save failed", e);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(new File(tmp.getParentFile(), name));
    }

    public List<LogDto> getLogDto(int max, IFileFilter filter) {
        return read(dir("cache"), max, filter);
    }

    public List<LogDto> getLogDtoCodeLog(int max, IFileFilter filter) {
        return read(dir("code"), max, filter);
    }

    public List<File> getCodeLogList() {
        File[] files = dir("code").listFiles();
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    /** Files in name order, at most max of them. */
    private static List<LogDto> read(File dir, int max, IFileFilter filter) {
        File[] files = dir.listFiles(filter);
        List<LogDto> logs = new ArrayList<>();
        if (files == null) {
            return logs;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (logs.size() >= max) {
                break;
            }
            int cut = file.getName().indexOf('_');
            logs.add(new LogDto(cut > 0 ? file.getName().substring(0, cut) : file.getName(), file, null));
        }
        return logs;
    }
}
