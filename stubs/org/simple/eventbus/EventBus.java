/*
 * Stand-in for AndroidEventBus: post(event, tag) reaches every registered @Subscriber method whose
 * tag matches and whose parameter type accepts the event, on the main thread.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final List<Object> stickyEvents = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c.getName()); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, annotation.tag()));
                }
            }
        }
    }

    /** Registers, then delivers the sticky events kept so far that match. */
    public void registerSticky(Object subscriber) {
        register(subscriber);
        for (Object event : stickyEvents) {
            deliver(event, DEFAULT_TAG, subscriber);
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        deliver(event, tag, null);
    }

    /** Keeps the event for later registerSticky calls (replacing one of the same type) and posts it. */
    public void postSticky(Object event) {
        for (Object old : stickyEvents) {
            if (old.getClass() == event.getClass()) {
                stickyEvents.remove(old);
            }
        }
        stickyEvents.add(event);
        post(event);
    }

    /** Posts to each matching subscription (only those of onlyTo when it is not null). */
    private void deliver(final Object event, String tag, Object onlyTo) {
        for (final Subscription s : subscriptions) {
            if ((onlyTo == null || s.subscriber == onlyTo) && s.tag.equals(tag) && s.accepts(event)) {
                // Every delivery goes through the main looper, so it runs later even when post is
                // called on the main thread, and no subscriber can pick another thread;
                // AndroidEventBus lets @Subscriber choose a mode such as POST or ASYNC.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriptions.contains(s)) {
                            s.invoke(event);
                        }
                    }
                });
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> paramType;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.paramType = boxed(method.getParameterTypes()[0]);
        }

        boolean accepts(Object event) {
            return event != null && paramType.isInstance(event);
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.e("EventBus", "subscriber " + method + " failed", e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }

        private static Class<?> boxed(Class<?> c) {
            if (!c.isPrimitive()) {
                return c;
            }
            Class<?>[] p = {int.class, long.class, boolean.class, double.class, float.class, short.class, byte.class, char.class};
            Class<?>[] b = {Integer.class, Long.class, Boolean.class, Double.class, Float.class, Short.class, Byte.class, Character.class};
            for (int i = 0; i < p.length; i++) {
                if (p[i] == c) {
                    return b[i];
                }
            }
            return c;
        }
    }
}
