package dortanex.tech.dsp.unfiled;

import java.util.TimerTask;

/** The timer task that ticks a RepeatTimer. */
public final class CountdownTimer extends TimerTask {
    final RepeatTimer owner;

    public CountdownTimer(RepeatTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RepeatTimer.dispatchTick(owner);
    }
}
