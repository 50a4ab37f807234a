package com.bytedance.sdk.component.cache2;

import com.common.decrypt_string;

/**
 * Abstract base class for one-shot tasks.
 * A task delivers a single result via {@code deliver(R)} or an error via
 * {@code fail(Throwable)}/{@code failEmpty()}. After either is delivered the
 * task is reset and no longer active.
 **/
public abstract class OneShotTask<P,R> extends TaskBase<P,R> {
    /** The result callback that notifies the consumer of the task outcome. */
    private Callback2 callback;

    /** The runtime context for the current execution cycle. */
    private RequestContext runtime;

    /** Flag indicating whether the task is in an active execution cycle. */
    private boolean running = true;

    /**
     * Delivers the result of this one-shot task to the consumer callback.
     * Only succeeds if the task is currently running.
     * After delivery, the task is reset.
     */
    public final void deliver(final R result) {
        if (isActive()) {
            // The callback runs before reset(); if it throws, reset() is skipped and the task
            // stays active.
            callback.onSuccess(result);
            reset();
        }
    }

    /**
     * Signals a failure with an exception. Only succeeds if the task is currently running.
     * After delivery, the task is reset.
     * @param error the failure cause, or null for a generic failure
     */
    protected final void fail(final Throwable error) {
        if (isActive()) {
            callback.onError(error);
            reset();
        }
    }

    /**
     * Signals a failure with no specific cause. Only succeeds if the task is currently running.
     * After delivery, the task is reset.
     */
    protected final void failEmpty() {
        // The consumer receives a null cause.
        fail(null);
    }

    /**
     * Resets the task state after delivering a result or error.
     * Clears the runtime context and sets the running state to false.
     */
    protected void reset() {
        runtime = null;
        // Nothing in this class sets running back to true, so start() after a reset does not
        // reactivate the task, and each instance delivers at most once.
        running = false;
    }

    /**
     * Starts the one-shot task execution cycle. Stores the runtime context and callback,
     * then invokes the subclass implementation.
     * @param params the parameters for this execution
     * @param runtime the runtime context for this execution
     * @param callback the result callback for this execution
     */
    void start(P params, RequestContext runtime, Callback2 callback) throws Exception {
        // Stored before onStart, because onStart may call deliver or fail synchronously.
        this.runtime = runtime;
        this.callback = callback;
        onStart(params, runtime);
    }

    /**
     * Cancels the one-shot task execution, triggering cleanup and state reset.
     */
    void cancel() {
        // The consumer is not notified: a cancelled task calls neither onSuccess nor onError.
        onCancel();
        reset();
    }

    /** Returns whether the task is still running; otherwise reports the misuse. */
    private boolean isActive() {
        // A second deliver or fail lands here; it throws in debug mode and is ignored otherwise.
        if (!running) {
            Logger2.rethrowIfDebug(new IllegalStateException(
                    decrypt_string.decrypt(new int[]{32473, 147, 170, 187, 249, 184, 170, 160, 183, 186, 249, 186, 184, 181, 181, 249, 184, 181, 171, 188, 184, 189, 160, 249, 191, 176, 183, 176, 170, 177, 188, 189, 227, 249}) + getTag()
                            + decrypt_string.decrypt(new int[]{48326, 234, 230, 174, 167, 181, 174, 165, 169, 162, 163, 252, 230}) + hashCode()));
            return false;
        }
        return true;
    }

    /**
     * Called when the one-shot task is started. Subclasses implement their execution logic here
     * and eventually call {@code deliver()} or {@code fail()}.
     * @param params the execution parameters
     * @param runtime the runtime context
     */
    protected abstract void onStart(P params,RequestContext runtime) throws Exception;

    /**
     * Called when the one-shot task is cancelled.
     */
    protected abstract void onCancel();


    /**
     * Callback interface for OneShotTask results.
     * Used internally to communicate results or errors back to the consumer.
     */
    public interface Callback2 {

        /**
         * Called when the task completes successfully with a result.
         * @param value the task result
         */
        void onSuccess(Object value);

        /**
         * Called when the task encounters an error.
         * @param error the failure cause
         */
        void onError(Throwable error);
    }

    /**
     * Factory interface for creating {@link OneShotTask} instances.
     */
    public interface Factory {

        /**
         * Creates a new {@link OneShotTask} instance.
         * @return a new one-shot task
         */
        OneShotTask create();
    }
}
