package com.ss.android.downloadlib.jump;

import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of steps, each fed the result of the one before: the first runs on a pool thread, the
 * following ones on the main thread. Nothing runs until start().
 */
public class TaskExecutor {

    public interface Task<I, O> {
        O run(I input);
    }

    private final List<Task<Object, Object>> steps = new ArrayList<>();
    private final Object input;

    private TaskExecutor(Object input) {
        this.input = input;
    }

    @SuppressWarnings("unchecked")
    public static <I, O> TaskExecutor submit(Task<I, O> task, I input) {
        TaskExecutor chain = new TaskExecutor(input);
        chain.steps.add((Task<Object, Object>) (Task<?, ?>) task);
        return chain;
    }

    @SuppressWarnings("unchecked")
    public <I, O> TaskExecutor then(Task<I, O> task) {
        steps.add((Task<Object, Object>) (Task<?, ?>) task);
        return this;
    }

    public void start() {
        ThreadPoolManager.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                final Object first = steps.get(0).run(input);
                DownloadTaskManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Object value = first;
                        for (int i = 1; i < steps.size(); i++) {
                            value = steps.get(i).run(value);
                        }
                    }
                });
            }
        });
    }
}
