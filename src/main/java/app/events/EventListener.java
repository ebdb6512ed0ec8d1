/*
 * Callback that EventBus.post runs for each subscription whose event name matches.
 */
package app.events;

/**
 * EventBus订阅者
 */
public interface EventListener {
    void onEvent(String event, boolean isPermanent, Object options);
}
