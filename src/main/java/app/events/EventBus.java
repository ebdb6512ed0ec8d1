/*
 * Holds a process-wide list of event subscriptions and delivers each posted event synchronously,
 * on the caller's thread, to every subscription with a matching name. Only the fixed name
 * "refresh_fragment" can be registered or removed here.
 */
package app.events;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息总线
 */
public class EventBus {
    /**
     * Copy-on-write, so the loops iterate a snapshot even if onEvent adds or removes listeners.
     */
    public static List<Subscription> subscribers;
    static {
        subscribers = new CopyOnWriteArrayList<>();
    }

    public EventBus(){

    }

    public static void addRefreshListener(EventListener listener){
        for(Subscription se:subscribers){
            // Duplicates are judged by class: a second instance of an already registered class is
            // skipped.
            if(se.event.equals("refresh_fragment") && se.listener.getClass()==listener.getClass()){
                return;
            }
        }
        Subscription subscription = new Subscription();
        subscription.listener = listener;
        subscription.event = "refresh_fragment";
        subscribers.add(subscription);
    }

    public static void post(String event, boolean isPermanent, Object options){
        boolean isMainThread = (Looper.myLooper()==Looper.getMainLooper());
        if(isMainThread){
            for(Subscription se:subscribers){
                if(se.event.equals(event)){
                    se.listener.onEvent(event,isPermanent,options);
                }
            }
        }else{
            for(Subscription se:subscribers){
                if(se.event.equals(event)){
                    se.listener.onEvent(event,isPermanent,options);
                }
            }
        }
    }

    public static void removeRefreshListener(EventListener listener){
        for(Subscription se:subscribers){
            // Removal matches by identity, not by class.
            if(se.event.equals("refresh_fragment") && se.listener == listener){
                subscribers.remove(se);
                break;
            }
        }
    }
}
