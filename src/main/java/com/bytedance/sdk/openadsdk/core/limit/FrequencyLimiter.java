/*
 * Keeps integer counters and two sets of flagged timestamp entries in a named key-value store,
 * read and written through the CacheHandler get/set pair. setValue matches the key against two
 * groups of two keys, while holding a lock on the store object. For the matching group, it trims
 * that group's entry set once the set holds 100 or more entries, and lowers a counter chosen by
 * each removed entry's last character. It then raises the counter for the given key and adds the
 * new entry. getValue reads a counter back and reports zero as a fixed string for four keys.
 */
package com.bytedance.sdk.openadsdk.core.limit;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bridge2.CacheHandler;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 频率控制管理类
 * 
 * 本类在本地存储中维护若干计数值以及带时间戳的记录集合。
 * 记录集合达到上限时，会清理过期或超出上限的记录，并同步调整对应的计数值。
 * 
 * 核心功能：
 * 1. 读取和更新计数值
 * 2. 记录带标志位的时间戳
 * 3. 自动清理过期的时间戳记录
 */
public class FrequencyLimiter implements CacheHandler {
    
    /** 单例实例，使用volatile保证多线程安全 */
    private static volatile FrequencyLimiter instance;
    
    /**
     * 获取FrequencyLimiter单例实例
     * 
     * 使用双重检查锁定模式确保线程安全的单例创建。
     * 只有在第一次调用时才会创建实例，后续调用直接返回已创建的实例。
     * 
     * @return FrequencyLimiter的单例实例
     */
    public static FrequencyLimiter getInstance() {
        if (instance == null) {
            synchronized (FrequencyLimiter.class) {
                if (instance == null) {
                    instance = new FrequencyLimiter();
                }
            }
        }
        return instance;
    }
    
    /**
     * 获取指定键的计数值
     * 
     * 从本地存储中获取指定键对应的计数值，如果不存在则为0。
     * 计数为0时，对部分特定的键返回固定的字符串。
     * 
     * @param key 计数键，用于标识不同类型的计数
     * @return 计数值的字符串形式
     */
    @Override
    public String getValue(String key) {
        // 从本地存储中获取计数值
        int value = CacheFactory.getStore(getName()).getInt(key, 0);
        // 如果计数为0且是特定的键，返回固定值
        if (value == 0 && (key.equals(decrypt_string.decrypt(new int[]{42291,91,6,108,65,86,93,87,86,65,108,64,70,80,80,86,64,64})) || key.equals(decrypt_string.decrypt(new int[]{28883,187,230,140,161,182,189,183,182,161,140,181,178,186,191})) ||
                key.equals(decrypt_string.decrypt(new int[]{52521,71,72,93,64,95,76,118,91,76,71,77,76,91,118,90,92,74,74,76,90,90})) || key.equals(decrypt_string.decrypt(new int[]{12136,6,9,28,1,30,13,55,26,13,6,12,13,26,55,14,9,1,4})))) {
            // Only a zero count for one of these four keys takes this branch; a nonzero count for
            // them, or any count for other keys, falls through to the plain decimal form, so a
            // stored 3 becomes "3".
            return decrypt_string.decrypt(new int[]{44890,106});
        }

        return String.valueOf(value);
    }
    
    /**
     * 更新计数和时间戳记录
     * 
     * 根据不同的业务键更新相应的计数存储和时间戳集合。
     * 在存储实例上同步，保证计数更新的线程安全。
     * 
     * @param key 业务键，用于区分不同类型的统计
     * @param value 带标志位的时间戳记录
     */
    @Override
    public void setValue(String key, String value) {
        // 获取本地存储实例
        KeyValueStore mp = CacheFactory.getStore(getName());
        // 使用同步块保证线程安全
        synchronized (mp) {
            // 第一组键：更新对应的时间戳集合和计数
            if (key.equals(decrypt_string.decrypt(new int[]{20726,158,195,169,132,147,152,146,147,132,169,133,131,149,149,147,133,133})) || key.equals(decrypt_string.decrypt(new int[]{5829,173,240,154,183,160,171,161,160,183,154,163,164,172,169}))) {
                // Counters below are read with getInt and written back with putInt, so two callers
                // that are not synchronized could both read 4 and both write 5; the lock on the
                // returned store object prevents that for callers that receive the same object.
                String firstTimestampsKey = decrypt_string.decrypt(new int[]{42004,127,113,109,75,124,33,75,102,113,122,112,113,102,75,102,113,103,97,120,96,75,120,125,103,96});
                Set<String> existingTimestampsFirst = mp.getStringSet(firstTimestampsKey, new HashSet<String>());
                // The stored set is copied into a LinkedHashSet so it can be changed while
                // iterating; trimming removes entries in the iteration order of the stored set,
                // not by comparing their timestamps.
                Set<String> updatedTimestampsFirst = new LinkedHashSet<>(existingTimestampsFirst);


                // 记录达到100条时，从最早的记录开始清理
                if (updatedTimestampsFirst.size() >= 100) {

                    // The loop is entered with at least 100 entries, so the first entry is always
                    // removed; removal then goes on only while an entry is older than 168 hours
                    // (7*24) or the size is still 100 or more. With 100 entries whose first two
                    // are 200 hours old and whose third is 1 hour old, two are removed and the
                    // loop stops at the third, leaving 98.
                    Iterator<String> iterator = updatedTimestampsFirst.iterator();
                    while (iterator.hasNext()) {
                        String timestampOntime = iterator.next();
                        // Each entry is a millisecond timestamp followed by one flag character; an
                        // empty entry or a non-numeric prefix makes substring or parseLong throw,
                        // which ends the rest of setValue.
                        long timestampExpireTime = Long.parseLong(timestampOntime.substring(0, timestampOntime.length() - 1)); // 去掉标志位并解析为Long类型

                        long elapsedMillisFirst = (System.currentTimeMillis() - timestampExpireTime);
                        // A timestamp later than the current time gives negative hours and counts
                        // as not expired.
                        double elapsedHoursFirst = elapsedMillisFirst / (1000.0 * 60.0 * 60.0); // 将毫秒转换为小时

                        // 记录未过期且数量已低于上限时停止清理
                        if (!(elapsedHoursFirst > 7 * 24) && updatedTimestampsFirst.size() < 100) {
                            break;
                        }
                        iterator.remove(); // 从集合中移除该条记录
                        // The suffix picks which of the group's two counters the removed entry is
                        // subtracted from; an entry ending in neither suffix is dropped without
                        // changing any counter.
                        if (timestampOntime.endsWith(decrypt_string.decrypt(new int[]{34283,219}))) {
                            int count = mp.getInt(decrypt_string.decrypt(new int[]{20674,170,247,157,176,167,172,166,167,176,157,177,183,161,161,167,177,177}), 0);
                            mp.putInt(decrypt_string.decrypt(new int[]{1486,166,251,145,188,171,160,170,171,188,145,189,187,173,173,171,189,189}), count -1); // 按标志位将对应计数减一
                        } else if (timestampOntime.endsWith(decrypt_string.decrypt(new int[]{49863,246}))) {
                            int count = mp.getInt(decrypt_string.decrypt(new int[]{3890,90,7,109,64,87,92,86,87,64,109,84,83,91,94}), 0);
                            mp.putInt(decrypt_string.decrypt(new int[]{14391,95,2,104,69,82,89,83,82,69,104,81,86,94,91}), count -1); // 按标志位将对应计数减一
                        }
                    }

                }
                String firstCountKey = decrypt_string.decrypt(new int[]{47092,156,193,171,134,145,154,144,145,134,171,135,129,151,151,145,135,135});
                // Only the counter for the key passed in is raised, even though both keys of the
                // group share the same entry set.
                if (key.equals(firstCountKey)) {
                    int count = mp.getInt(decrypt_string.decrypt(new int[]{64780,100,57,83,126,105,98,104,105,126,83,127,121,111,111,105,127,127}), 0);
                    mp.putInt(decrypt_string.decrypt(new int[]{6739,59,102,12,33,54,61,55,54,33,12,32,38,48,48,54,32,32}), count + 1);
                } else {
                    int count = mp.getInt(decrypt_string.decrypt(new int[]{7614,214,139,225,204,219,208,218,219,204,225,216,223,215,210}), 0);
                    mp.putInt(decrypt_string.decrypt(new int[]{33692,244,169,195,238,249,242,248,249,238,195,250,253,245,240}), count + 1);
                }
                // If value is already in the set, add has no effect, so the set size stays the
                // same while the counter above still grew by one.
                updatedTimestampsFirst.add(value);
                List<String> timestampsList = new ArrayList<>(updatedTimestampsFirst);

                // The entries are passed to storage as a new HashSet, so the order held by the
                // LinkedHashSet is not carried into the stored set.
                mp.putStringSet(decrypt_string.decrypt(new int[]{23949,230,232,244,210,229,184,210,255,232,227,233,232,255,210,255,232,254,248,225,249,210,225,228,254,249}), new HashSet<>(timestampsList));
            }
            // 第二组键：更新对应的时间戳集合和计数
            if (key.equals(decrypt_string.decrypt(new int[]{43385,23,24,13,16,15,28,38,11,28,23,29,28,11,38,10,12,26,26,28,10,10})) || key.equals(decrypt_string.decrypt(new int[]{10614,24,23,2,31,0,19,41,4,19,24,18,19,4,41,16,23,31,26}))) {
                // The second group mirrors the first with its own entry set and counters; both if
                // blocks are checked, and a key matching neither group leaves the store untouched.
                String secondTimestampsKey = decrypt_string.decrypt(new int[]{30368,206,193,212,201,214,197,255,203,197,217,255,210,197,206,196,197,210,255,210,197,211,213,204,212,255,204,201,211,212});

                Set<String> existingTimestamps = mp.getStringSet(secondTimestampsKey, new HashSet<String>());

                Set<String> updatedTimestamps = new LinkedHashSet<>(existingTimestamps);

                // 记录达到100条时，从最早的记录开始清理
                if (updatedTimestamps.size() >= 100) {

                    // Same trimming rule as the first group: the first entry is always removed,
                    // then the loop stops at the first entry no older than 168 hours once fewer
                    // than 100 remain.
                    Iterator<String> iterator = updatedTimestamps.iterator();
                    while (iterator.hasNext()) {
                        String timestampOntime = iterator.next();
                        long timestampExpireTime = Long.parseLong(timestampOntime.substring(0, timestampOntime.length() - 1)); // 去掉标志位并解析为Long类型

                        long elapsedMillis = (System.currentTimeMillis() - timestampExpireTime);
                        double elapsedHours = elapsedMillis / (1000.0 * 60.0 * 60.0); // 将毫秒转换为小时

                        // 记录未过期且数量已低于上限时停止清理
                        if (!(elapsedHours > 7 * 24) && updatedTimestamps.size() < 100) {
                            break;
                        }
                        iterator.remove(); // 从集合中移除该条记录
                        // As in the first group, an entry with an unknown suffix is removed
                        // without lowering either counter.
                        if (timestampOntime.endsWith(decrypt_string.decrypt(new int[]{58941,13}))) {
                            int count = mp.getInt(decrypt_string.decrypt(new int[]{788,122,117,96,125,98,113,75,102,113,122,112,113,102,75,103,97,119,119,113,103,103}), 0);
                            mp.putInt(decrypt_string.decrypt(new int[]{50224,94,81,68,89,70,85,111,66,85,94,84,85,66,111,67,69,83,83,85,67,67}), count -1); // 按标志位将对应计数减一

                        } else if (timestampOntime.endsWith(decrypt_string.decrypt(new int[]{57070,223}))) {
                            int count = mp.getInt(decrypt_string.decrypt(new int[]{34492,210,221,200,213,202,217,227,206,217,210,216,217,206,227,218,221,213,208}), 0);
                            mp.putInt(decrypt_string.decrypt(new int[]{53176,214,217,204,209,206,221,231,202,221,214,220,221,202,231,222,217,209,212}), count -1); // 按标志位将对应计数减一
                        }
                    }

                }
                String secondCountKey = decrypt_string.decrypt(new int[]{1439,241,254,235,246,233,250,192,237,250,241,251,250,237,192,236,234,252,252,250,236,236});
                if (key.equals(secondCountKey)) {
                    int count = mp.getInt(decrypt_string.decrypt(new int[]{55230,208,223,202,215,200,219,225,204,219,208,218,219,204,225,205,203,221,221,219,205,205}), 0);
                    mp.putInt(decrypt_string.decrypt(new int[]{5663,113,126,107,118,105,122,64,109,122,113,123,122,109,64,108,106,124,124,122,108,108}), count + 1);
                } else {
                    int count = mp.getInt(decrypt_string.decrypt(new int[]{59027,253,242,231,250,229,246,204,225,246,253,247,246,225,204,245,242,250,255}), 0);
                    mp.putInt(decrypt_string.decrypt(new int[]{57310,176,191,170,183,168,187,129,172,187,176,186,187,172,129,184,191,183,178}), count + 1);
                }

                // A duplicate value again leaves the set size unchanged while its counter has
                // already been raised.
                updatedTimestamps.add(value);
                List<String> timestampsList = new ArrayList<>(updatedTimestamps);

                mp.putStringSet(decrypt_string.decrypt(new int[]{14356,122,117,96,125,98,113,75,127,113,109,75,102,113,122,112,113,102,75,102,113,103,97,120,96,75,120,125,103,96}), new HashSet<>(timestampsList));

            }
            return;
        }
    }
    
    /**
     * 获取存储名称
     * 
     * 返回用于本地存储的标识名称，用于区分不同类型的缓存存储。
     * 
     * @return 存储名称字符串
     */
    @Override
    public String getName() {
        // getValue and setValue both open the store through this name, so changing it points both
        // at different stored data.
        return decrypt_string.decrypt(new int[]{508,137,155,153,146,163,142,153,146,152,153,142});
    }
}
