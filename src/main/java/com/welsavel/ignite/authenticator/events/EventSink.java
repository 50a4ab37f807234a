package com.welsavel.ignite.authenticator.events;

/**
 * Where events go once the host sets it on EventDispatcher.INSTANCE; without one, events are only
 * logged.
 */
public interface EventSink {
}
