/*
 * Sliding-window rate limiter. A queue keeps up to getMaxCount() recent actions, and
 * checkAndRecord refuses a new action while the oldest one is still within getWindowMillis(). On
 * refusal it stores the remaining wait, sets the limited flag and posts a main-looper task that
 * clears the flag after that wait; an allowed action clears the flag at once.
 * getMostFrequentAction reports the commonest action still queued.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * 通用频次风控（抽象类，可扩展）。
 * 功能：
 * - 统计时间窗口内（由 getWindowMillis 提供）的操作次数（队列实现）
 * - 当达到阈值（由 getMaxCount 提供）时提供冷却（cooldownMillis）并标记限制状态
 * - 冷却结束后通过 Handler.postDelayed 自动清除限制
 * - 提供 isLimited() 与 getMostFrequentAction() 接口
 */
public abstract class ActionRateLimiter {

    // 内部记录单元
    public static class Record {
        private final long time;
        private final String action;

        private Record(long time, String action) {
            this.time = time;
            this.action = action;
        }
    }

    // 记录队列
    private final Queue<ActionRateLimiter.Record> records = new LinkedList<>();

    // 时间窗口长度（毫秒），由实现类提供
    protected abstract long getWindowMillis();

    // 窗口内允许的最大操作次数，由实现类提供
    protected abstract int getMaxCount();

    // Handler 用于冷却结束后的恢复任务
    private Handler handler;

    // 当前限制状态
    private volatile boolean limited;

    // 剩余冷却时长（毫秒）
    private volatile long cooldownMillis;

    protected ActionRateLimiter() {
    }

    /**
     * 将时间戳和对应的操作名称添加到记录队列中
     *
     * @param action 操作名称（例如：点击）
     * @return 若窗口内操作次数已达上限，则返回 true；否则返回 false
     */
    private synchronized boolean isRateLimited(String action) {
        long nowTime = System.currentTimeMillis();

        int maxCount = getMaxCount();
        long cooldown = getWindowMillis();

        // 如果记录数已达到上限，则计算最先记录和当前记录的时间差
        if (records.size() <= 0 || records.size() < maxCount) {
            records.offer(new Record(nowTime, action));
            return false;
        }
        Record first = records.peek();
        long timeDiff = Math.abs(nowTime - first.time);
        // Example with max 3 and a 1000 ms window, actions at 0, 200 and 400: a call at 700 has a
        // difference of 700, so it is refused with a 300 ms cooldown and not queued. A call at
        // 1100 drops the entry at 0 and queues itself. abs keeps a backward clock jump from giving
        // a negative difference.
        if (timeDiff <= cooldown) {
            setCooldownMillis(cooldown - timeDiff);
            return true;
        }
        records.poll();
        records.offer(new Record(nowTime, action));
        return false;
    }

    public synchronized boolean checkAndRecord(String action) {
        if (isRateLimited(action)) {
            setLimited(true);
            // Each refusal posts another reset task. Whichever task runs clears the flag, and the
            // next checkAndRecord computes it again.
            scheduleReset(cooldownMillis);
        } else {
            setLimited(false);
        }
        return isLimited();
    }

    /**
     * 启动定时器，在冷却完成后清除限制状态
     *
     * @param delay 延迟时间（毫秒）
     */
    private void scheduleReset(long delay) {
        // Created on the first refusal and bound to the main looper, so resets run on the main
        // thread whichever thread called.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLimited(false);
            }
        }, delay);
    }

    /**
     * limited and cooldownMillis belong to this instance, so each limiter keeps its own state.
     */
    private synchronized void setLimited(boolean limits) {
        limited = limits;
    }

    public boolean isLimited() {
        return limited;
    }

    private synchronized void setCooldownMillis(long cdMillis) {
        cooldownMillis = cdMillis;
    }

    /**
     * 返回队列中出现次数最多的 action 名称
     *
     * @return 出现次数最多的 action（若队列为空则返回默认值）
     */
    public synchronized String getMostFrequentAction() {
        Map<String, Integer> countMap = new HashMap<>();
        for (Record record : records) {
            if (countMap.containsKey(record.action)) {
                countMap.put(record.action, countMap.get(record.action) + 1);
            } else {
                countMap.put(record.action, 1);
            }
        }

        // Fixed default returned when the queue is empty. On a tie, the result is whichever tied
        // action the HashMap iterates first.
        String mostFrequentAction = decrypt_string.decrypt(new int[]{10036});
        int maxCount = Integer.MIN_VALUE;
        for (String action : countMap.keySet()) {
            int count = countMap.get(action);
            if (maxCount < count) {
                mostFrequentAction = action;
                maxCount = count;
            }
        }
        return mostFrequentAction;
    }
}
