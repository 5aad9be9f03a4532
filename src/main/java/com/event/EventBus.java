package com.event;

/**
 * 事件总线：交给 greenrobot EventBus 去做，订阅者的 onEventMainThread(EventMessage) 在主线程执行
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return instance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
