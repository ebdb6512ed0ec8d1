/*
 * Pairs an event name with its listener; equality and hashing use both fields, so both must be
 * non-null before either method is called.
 */
package app.events;

/**
 * EventBus 订阅
 */
public class Subscription {
    public String event;
    public EventListener listener;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclasses never compare equal.
        if (o == null || Subscription.class != o.getClass()) return false;

        Subscription that = (Subscription) o;

        if (!listener.equals(that.listener)) return false;
        return event.equals(that.event);
    }

    @Override
    public int hashCode() {
        int result = listener.hashCode();
        result = 31 * result + event.hashCode();
        return result;
    }
}
