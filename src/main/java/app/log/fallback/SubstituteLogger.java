/*
 * Stands in for a logger that may not exist yet: every logging method forwards to resolveDelegate.
 * That method returns the delegate once one is set; otherwise it returns NopLogger when silent, or
 * else a lazily built EventRecordingLogger given this logger and the shared queue. Equality and
 * hashing use the name alone. isLogMethodAvailable needs delegate to be set before its first call,
 * and it caches the reflective answer.
 */
package app.log.fallback;

import app.log.Logger;
import app.log.events.EventRecordingLogger;
import app.log.events.LogEvent;
import app.log.events.QueuedLogEvent;

import java.lang.reflect.Method;
import java.util.Queue;

public class SubstituteLogger implements Logger {

    public final String name;
    /**
     * Volatile, so a delegate set on one thread is seen by logging calls on other threads without
     * locking.
     */
    public volatile Logger delegate;
    /**
     * Boxed so that null can mean not checked yet, as distinct from a cached true or false.
     */
    public Boolean logMethodFound;
    public EventRecordingLogger eventLogger;
    public Method logMethod;
    public Queue<QueuedLogEvent> eventQueue;
    public final boolean silent;

    public SubstituteLogger(String name, Queue<QueuedLogEvent> eventQueue, boolean silent) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.silent = silent;
    }

    @Override
    public void error(String msg, Object arg0) {
        resolveDelegate().error(msg, arg0);
    }

    @Override
    public void info(String msg, Object arg1) {
        resolveDelegate().info(msg, arg1);
    }

    @Override
    public void warn(String msg, Object arg1) {
        resolveDelegate().warn(msg, arg1);
    }


    @Override
    public void debug(String msg, Object... args) {
        resolveDelegate().debug(msg, args);
    }

    @Override
    public void debug(String msg, Object arg1, Object arg2) {
        resolveDelegate().debug(msg, arg1, arg2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a SubstituteLogger,
        // even one with the same name.
        if (o == null || SubstituteLogger.class != o.getClass()) return false;

        SubstituteLogger that = (SubstituteLogger) o;

        // Agrees with hashCode below, which also uses only the name.
        return name.equals(that.name);
    }


    @Override
    public void warn(String msg, Throwable t) {
        resolveDelegate().warn(msg, t);
    }

    @Override
    public void error(String msg) {
        resolveDelegate().error(msg);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void trace(String msg, Object arg1) {
        resolveDelegate().trace(msg, arg1);
    }


    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public void error(String msg, Throwable t) {
        resolveDelegate().error(msg, t);
    }

    @Override
    public void info(String msg) {
        resolveDelegate().info(msg);
    }

    @Override
    public void info(String msg, Object arg0, Object arg1) {
        resolveDelegate().info(msg, arg0, arg1);
    }

    @Override
    public void debug(String msg) {
        resolveDelegate().debug(msg);
    }

    @Override
    public void error(String msg, Object arg0, Object arg1) {
        resolveDelegate().error(msg, arg0, arg1);
    }

    @Override
    public void error(String msg, Object... args) {
        resolveDelegate().error(msg, args);
    }

    @Override
    public void debug(String msg, Object arg1) {
        resolveDelegate().debug(msg, arg1);
    }

    public Logger resolveDelegate() {
        if (delegate != null) {
            return delegate;
        }

        if (silent) {
            return NopLogger.INSTANCE;
        }

        // Built on first need, then reused for each later call while no delegate is set.
        if (eventLogger == null) {
            eventLogger = new EventRecordingLogger(this, eventQueue);
        }
        return eventLogger;
    }

    public boolean isLogMethodAvailable() {
        if(logMethodFound != null) {
            return logMethodFound;
        }
        try {
            // getMethod searches public methods, inherited ones included, and a null delegate
            // throws NullPointerException here. The answer is kept for this object's lifetime, so
            // it reflects the delegate seen at the first call.
            logMethod = delegate.getClass().getMethod("log", LogEvent.class);
            logMethodFound = true;
        } catch (NoSuchMethodException ex) {
            logMethodFound = false;
        }
        return logMethodFound;
    }

}
