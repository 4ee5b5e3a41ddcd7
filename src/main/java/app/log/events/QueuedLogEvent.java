package app.log.events;

import app.log.fallback.SubstituteLogger;

/** A call made on a substitute logger before its delegate was set, waiting in the factory's queue. */
public class QueuedLogEvent implements LogEvent {

    public final String level;
    public final SubstituteLogger logger;
    public final String message;
    /**
     * Null for calls without arguments. For varargs calls it is the caller's own array, not a
     * copy.
     */
    public final Object[] argArray;
    public final Throwable throwable;

    /**
     * The level is a plain string such as "DEBUG"; it is not checked against a fixed set.
     */
    public QueuedLogEvent(String level, SubstituteLogger logger, String message, Object[] argArray, Throwable throwable) {
        this.level = level;
        this.logger = logger;
        this.message = message;
        this.argArray = argArray;
        this.throwable = throwable;
    }
}
