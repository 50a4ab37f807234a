/*
 * Drives the property animators that a subclass builds for one view, and applies shared timing,
 * repeat, easing and first-frame visibility settings from a ConfigItem. The constructor calls
 * createAnimators, so a subclass builds its animators before its own constructor body runs, and it
 * can rely only on view and config. start launches each animator. When a repeat delay is set and
 * the API level is 19 or higher, start also pauses the animator at every repeat and schedules a
 * RepeatResumeTask to resume it later. cancel stops the animators and cancels resume futures still
 * held in pendingTasks.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicWidgetCallback;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.bytedance.sdk.component.adexpress.util.AdExpressExecutor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseAnimation implements DynamicWidgetCallback {
    /**
     * May be null if a subclass returns null; start and cancel then do nothing.
     */
    public List<ObjectAnimator> animators;
    public View view;
    ConfigItem config;
    /**
     * Futures of scheduled resumes. They are added in onAnimationRepeat, removed by
     * RepeatResumeTask once it posts the resume, and cancelled together by cancel.
     */
    private Set<ScheduledFuture<?>> pendingTasks;

    public BaseAnimation(View view, ConfigItem config) {
        this.view = view;
        this.config = config;
        pendingTasks = new HashSet<>();
        // Called last in the constructor, so subclass constructor code, such as PairedAnimation's
        // clipping changes, runs only after the animators exist.
        animators = createAnimators();
    }

    public void start() {
        if (animators == null) return;

        for (final ObjectAnimator animator : animators) {
            // Only onAnimationRepeat has a body, so adding the listener after start does not miss
            // a repeat.
            animator.start();

            // Animator.pause and resume exist only from API 19 (KITKAT). Without a delay, or on
            // older versions, the animator repeats back to back.
            if (config.getRepeatDelay() > 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Pause on each repeat and resume after the configured delay
                        animator.pause();

                        RepeatResumeTask task = new RepeatResumeTask(animator);
                        // The delay is configured in seconds, so 1.5 becomes 1500 ms. The task
                        // keeps its own future so it can remove itself from pendingTasks.
                        ScheduledFuture<?> future = AdExpressExecutor.schedule(task, (long) (config.getRepeatDelay() * 1000), TimeUnit.MILLISECONDS);
                        task.setFuture(future);

                        // Kept so that cancel can stop a resume that has not fired yet.
                        pendingTasks.add(future);
                    }
                });
            }
        }
    }

    /**
     * Also removes the first-frame visibility listener if it has not fired yet, then cancels
     * pending resumes with interruption allowed.
     */
    @Override
    public void cancel() {
        if (animators == null) return;

        for (ObjectAnimator animator : animators) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }

        for (ScheduledFuture<?> future : pendingTasks) {
            future.cancel(true);
        }
    }

    /**
     * Both subclasses shown pass each animator through configureAnimator before they return the
     * list.
     */
    abstract List<ObjectAnimator> createAnimators();

    ObjectAnimator configureAnimator(ObjectAnimator animator) {

        // Start delay in seconds is converted to milliseconds, so 0.2 becomes 200.
        animator.setStartDelay((long) (config.getStartDelay() * 1000));

        // The config counts total plays, while ObjectAnimator counts extra repeats, so 3 becomes
        // 2. A value of zero or less loops forever.
        if (config.getRepeatCount() > 0) {
            animator.setRepeatCount(config.getRepeatCount() - 1);
        } else {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }

        // One mode leaves the animator's default repeat mode, two modes reverse on each repeat,
        // and every other mode restarts.
        if (!decrypt_string.decrypt(new int[]{21667, 205, 204, 209, 206, 194, 207}).equals(config.getAnimationMode())) {
            if (decrypt_string.decrypt(new int[]{52967, 134, 139, 147, 130, 149, 137, 134, 147, 130}).equals(config.getAnimationMode()) || decrypt_string.decrypt(new int[]{23491, 162, 175, 183, 166, 177, 173, 162, 183, 166, 238, 177, 166, 181, 166, 177, 176, 166}).equals(config.getAnimationMode())) {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                animator.setRepeatMode(ValueAnimator.RESTART);
            }
        }

        // The first case is chosen by easing, the next two by animation mode. Any other value gets
        // a linear interpolator.
        if (decrypt_string.decrypt(new int[]{55906, 7, 3, 17, 7, 79, 11, 12, 79, 13, 23, 22}).equals(config.getEasing())) {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (decrypt_string.decrypt(new int[]{60131, 134, 130, 144, 134, 206, 138, 141}).equals(config.getAnimationMode())) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else if (decrypt_string.decrypt(new int[]{20444, 185, 189, 175, 185, 241, 179, 169, 168}).equals(config.getAnimationMode())) {
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }

        // Shows the view, and also its parent when the parent is a DynamicBaseWidgetImp, on the
        // first update whose play time is past zero. The view therefore appears only once the
        // animation has actually begun, after any start delay.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getCurrentPlayTime() > 0) {
                    view.setVisibility(View.VISIBLE);
                    if (view.getParent() instanceof DynamicBaseWidgetImp) {
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                    }
                    // Clears every update listener on this animator, so the reveal runs only once.
                    animator.removeAllUpdateListeners();
                }
            }
        });
        return animator;
    }

    /**
     * Runs after the repeat delay, posts the resume to the handler from AdConfigManager's handler
     * provider, and then drops its own future from the outer pendingTasks.
     */
    public class RepeatResumeTask implements Runnable {
        ObjectAnimator animator;
        ScheduledFuture<?> future;

        RepeatResumeTask(ObjectAnimator animator) {
            this.animator = animator;
        }

        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // With no handler provider, the animator stays paused and its future remains in
                // pendingTasks.
                if(AdConfigManager.getInstance().getHandlerProvider()!=null) {
                    // The resume is posted rather than called here, so it runs on the handler's
                    // thread instead of the scheduler's.
                    AdConfigManager.getInstance().getHandlerProvider().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            animator.resume();
                        }
                    });

                    // future is null only if the task runs before setFuture is called after
                    // scheduling.
                    if (future != null) {
                        pendingTasks.remove(future);
                    }
                }
            }
        }
    }
}
