/*
 * Holds cache sizing settings (memory limit, disk limit, two enable flags and a directory) behind
 * the CacheConfig interface, and keeps one process-wide config in a volatile static. init stores a
 * supplied config or, given null, builds one with create for a fixed subdirectory of the app cache
 * directory. create sizes from the JVM heap and free data-partition space when no instance exists,
 * or halves the current instance's sizes otherwise, then clamps both into fixed ranges.
 * getInstance returns whatever init last stored, and null before init.
 */
package com.bytedance.sdk.component.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bytedance.sdk.component.store.CacheConfig;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;

public class DiskCacheConfig implements CacheConfig, Cloneable {
    private static volatile CacheConfig instance;
    private File directory;
    private long diskSizeLimit;
    private boolean diskEnabled;
    private int memorySizeLimit;
    private boolean memoryEnabled;

    public DiskCacheConfig(int memorySize, long diskSize, boolean memoryEnabled, boolean diskEnabled, File directory) {
        this.diskSizeLimit = diskSize;
        this.memorySizeLimit = memorySize;
        this.memoryEnabled = memoryEnabled;
        this.diskEnabled = diskEnabled;
        this.directory = directory;
    }

    public static void init(Context context, CacheConfig cacheConfig) {
        if (cacheConfig != null) {
            instance = cacheConfig;
        } else {
            instance = create(new File(context.getCacheDir(), decrypt_string.decrypt(new int[]{21204, 189, 185, 181, 179, 177})));
        }
    }

    @Override
    @ATSMethod(6)
    public boolean isEnabled() {
        return true;
    }

    @Override
    @ATSMethod(5)
    public File getDirectory() {
        return this.directory;
    }

    @Override
    @ATSMethod(1)
    public long getDiskSize() {
        return this.diskSizeLimit;
    }

    @Override
    @ATSMethod(4)
    public boolean isDiskEnabled() {
        return this.diskEnabled;
    }

    @Override
    @ATSMethod(2)
    public int getMemorySize() {
        return this.memorySizeLimit;
    }

    @Override
    @ATSMethod(3)
    public boolean isMemoryEnabled() {
        return this.memoryEnabled;
    }

    public DiskCacheConfig(int memorySize, long diskSize, File directory) {
        // Each store is enabled only when its size is nonzero; sizes from create never reach zero,
        // so both are enabled there.
        this(memorySize, diskSize, memorySize != 0, diskSize != 0, directory);
    }

    public static CacheConfig create(File file) {
        int memorySize;
        long diskSize;
        file.mkdirs();
        if (instance == null) {
            // Memory ends between 26214400 and 31457280 bytes (25 to 30 MiB): a 256 MiB heap gives
            // 16 MiB here, which the floor below raises to 25 MiB.
            memorySize = Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 31457280);
            diskSize = Math.min(getAvailableDiskSpace() / 16, 41943040L);
        } else {
            // Reads the current instance, so a later create yields half its sizes, still clamped
            // by the same bounds.
            memorySize = Math.min(instance.getMemorySize() / 2, 31457280);
            diskSize = Math.min(instance.getDiskSize() / 2, 41943040L);
        }
        // Disk ends between 20971520 and 41943040 bytes (20 to 40 MiB), memory between 25 and 30
        // MiB.
        return new DiskCacheConfig(Math.max(memorySize, 26214400), Math.max(diskSize, 20971520L), file);
    }

    public static CacheConfig getInstance() {
        return instance;
    }

    private static long getAvailableDiskSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // Free block count times block size; the long block size keeps the product in long
        // arithmetic.
        return statFs.getAvailableBlocks() * blockSize;
    }
}
