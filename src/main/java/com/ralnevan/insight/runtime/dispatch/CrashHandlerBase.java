package com.ralnevan.insight.runtime.dispatch;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;

/**
 * Builds a crash report in six steps (0 to 5). After each step the filler writes the entity so
 * far, so a report is kept in parts even when the process dies before the last step.
 */
public abstract class CrashHandlerBase {
    public interface EntityFiller {
        CrashEntity fill(int step, CrashEntity entity);

        CrashEntity writeEntry(int step, CrashEntity entity);
    }

    static final int STEPS = 6;

    public final CrashEntity process(CrashType type, EntityFiller filler) {
        CrashEntity entity = new CrashEntity();
        for (int step = 0; step < STEPS; step++) {
            try {
                entity = filler.fill(step, entity);
                if (step == 0) {
                    entity = process(type, entity);
                }
            } catch (Throwable e) {
                entity.putExtra("step_error_" + step, String.valueOf(e));
            }
            entity = filler.writeEntry(step, entity);
        }
        return entity;
    }

    public abstract CrashEntity process(CrashType type, CrashEntity entity);
}
