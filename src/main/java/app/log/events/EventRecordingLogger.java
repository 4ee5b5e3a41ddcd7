/*
 * Records logging calls as data instead of writing them out. Each overload packs its arguments
 * into an Object array, tags them with a level string and passes them to recordEvent. recordEvent
 * appends a QueuedLogEvent naming the wrapped SubstituteLogger to a queue the caller owns and
 * reads later.
 */
package app.log.events;

import app.log.Logger;
import app.log.fallback.SubstituteLogger;

import java.util.Queue;

/** Turns each call into a QueuedLogEvent for the substitute logger; the message is left unformatted. */
public class EventRecordingLogger implements Logger {

    /**
     * Every queued event is stamped with this logger, and getName forwards to it.
     */
    public final SubstituteLogger logger;
    /**
     * The constructor stores the caller's queue itself, so events land directly in it. Whether
     * concurrent add calls are handled depends on the queue type passed in.
     */
    public final Queue<QueuedLogEvent> eventQueue;

    public EventRecordingLogger(SubstituteLogger logger, Queue<QueuedLogEvent> eventQueue) {
        this.logger = logger;
        this.eventQueue = eventQueue;
    }

    @Override
    public String getName() {
        return logger.getName();
    }

    /**
     * args is null for the no-argument and Throwable calls, and t is null except in the Throwable
     * overloads; placeholders in msg stay unfilled.
     */
    public void recordEvent(String level, String msg, Object[] args, Throwable t) {
        eventQueue.add(new QueuedLogEvent(level, logger, msg, args, t));
    }

    @Override
    public void trace(String msg, Object arg1) {
        // Example: trace("x={}", 5) queues level TRACE, message "x={}", args [5] and no throwable.
        recordEvent("TRACE", msg, new Object[]{arg1}, null);
    }

    @Override
    public void debug(String msg) {
        recordEvent("DEBUG", msg, null, null);
    }

    @Override
    public void debug(String msg, Object arg1) {
        recordEvent("DEBUG", msg, new Object[]{arg1}, null);
    }

    @Override
    public void debug(String msg, Object arg1, Object arg2) {
        recordEvent("DEBUG", msg, new Object[]{arg1, arg2}, null);
    }

    @Override
    public void debug(String msg, Object... args) {
        // The varargs array is stored as given, so changing it after the call also changes the
        // queued event.
        recordEvent("DEBUG", msg, args, null);
    }

    @Override
    public void info(String msg) {
        recordEvent("INFO", msg, null, null);
    }

    @Override
    public void info(String msg, Object arg1) {
        recordEvent("INFO", msg, new Object[]{arg1}, null);
    }

    @Override
    public void info(String msg, Object arg1, Object arg2) {
        recordEvent("INFO", msg, new Object[]{arg1, arg2}, null);
    }

    @Override
    public void warn(String msg, Object arg1) {
        recordEvent("WARN", msg, new Object[]{arg1}, null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        // The Throwable gets its own slot with args null, so it is never read as a format
        // argument.
        recordEvent("WARN", msg, null, t);
    }

    @Override
    public void error(String msg) {
        recordEvent("ERROR", msg, null, null);
    }

    @Override
    public void error(String msg, Object arg1) {
        recordEvent("ERROR", msg, new Object[]{arg1}, null);
    }

    @Override
    public void error(String msg, Object arg1, Object arg2) {
        recordEvent("ERROR", msg, new Object[]{arg1, arg2}, null);
    }

    @Override
    public void error(String msg, Object... args) {
        recordEvent("ERROR", msg, args, null);
    }

    @Override
    public void error(String msg, Throwable t) {
        recordEvent("ERROR", msg, null, t);
    }

}
