package app.log.events;

/** A logging call kept as data; a delegate with a log(LogEvent) method can take it. */
public interface LogEvent {
}
