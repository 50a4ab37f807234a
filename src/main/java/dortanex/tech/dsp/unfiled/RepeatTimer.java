/*
 * Runs a repeating countdown: start() records a start time and schedules a java.util.Timer task
 * every 10 ms, starting at once; each tick measures time since the start and either calls
 * onProgress or, once the period has passed, ends the cycle and calls onCycle and begins another,
 * until maxCycles cycles end and onFinished runs. pause and resume keep progress by shifting
 * startTime. The three callbacks are empty, so a subclass overrides them to act, and they run on
 * the Timer's background thread.
 */
package dortanex.tech.dsp.unfiled;

import java.util.Timer;

public class RepeatTimer {
    private final long periodMillis;
    private final int maxCycles;
    private int cycleCount = 0;
    private Timer timer;
    private boolean running = false;
    private long startTime;
    private long elapsed = 0;


    public RepeatTimer(long periodMillis, int maxCycles) {
        this.periodMillis = periodMillis;
        this.maxCycles = maxCycles;
    }

    /**
     * Begins the next cycle without resetting cycleCount, unlike start().
     */
    private void startCycle() {
        if (running) return;
        recordStart();
        running = true;
        scheduleTimer();
    }

    public static void dispatchTick(final RepeatTimer repeatTimer) {
        repeatTimer.tick();
    }

    private void recordStart() {
        startTime = System.currentTimeMillis();
        elapsed = 0;
    }

    private void tick() {
        if (!running) return;

        long current = System.currentTimeMillis() - startTime;
        elapsed = current;

        // Period elapsed: start another cycle until maxCycles is reached
        if (current >= periodMillis) {
            // With maxCycles 3, onCycle runs after the first two periods and onFinished after the
            // third; a maxCycles of 1 or less finishes after the first period.
            cycleCount++;
            stop();

            if (cycleCount < maxCycles) {
                onCycle();
                startCycle();
            } else {
                onFinished();
            }
        } else {
            onProgress(current);
        }
    }

    private void scheduleTimer() {
        timer = new Timer();
        timer.schedule(new CountdownTimer(this), 0L, 10L);
    }

    public void start() {
        if (running) return;

        recordStart();
        running = true;
        cycleCount = 0;
        scheduleTimer();
    }

    public void onCycle() {

    }

    public void onFinished() {

    }

    public void onProgress(long millis) {

    }

    public void pause() {
        if (!running) return;
        running = false;
        if (timer != null) timer.cancel();
    }

    public void resume() {
        if (running) return;
        // Moving startTime back by the last recorded elapsed time lets ticks continue from there;
        // 400 ms elapsed before pause gives a current value of about 400 right after resume.
        startTime = System.currentTimeMillis() - elapsed;
        running = true;
        scheduleTimer();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running = false;
    }

    public void reset() {
        stop();
        elapsed = 0;
        cycleCount = 0;
    }
}
