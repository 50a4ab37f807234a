package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * The splash countdown: shows the seconds left on its view and ticks once a second on the main
 * thread. start() starts it (or resumes it where it stopped); it pauses when its view leaves the
 * window and finishes once at zero.
 */
public class CountDownController implements View.OnAttachStateChangeListener {
    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int secondsLeft;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            show();
            if (secondsLeft <= 0) {
                running = false;
                finished = true;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public CountDownController(TextView view) {
        this.view = view;
        view.addOnAttachStateChangeListener(this);
    }

    public View getView() {
        return view;
    }

    public void setCountDownTime(int seconds) {
        this.secondsLeft = seconds;
        show();
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running || finished) {
            return;
        }
        running = true;
        show();
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, 1000L);
    }

    private void show() {
        view.setText(String.valueOf(Math.max(secondsLeft, 0)));
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onPause();
        }
    }
}
