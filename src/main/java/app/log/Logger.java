/*
 * Fixes the overloads every logger here must answer: up to two message arguments, varargs for
 * debug and error, and a Throwable form for warn and error. trace has only the one-argument form.
 */
package app.log;

/** The logging calls the app makes; each binding (java.util.logging, no-op, substitute) implements them. */
public interface Logger {

    String getName();

    void trace(String msg, Object arg1);

    void debug(String msg);

    void debug(String msg, Object arg1);

    void debug(String msg, Object arg1, Object arg2);

    void debug(String msg, Object... args);

    void info(String msg);

    void info(String msg, Object arg1);

    void info(String msg, Object arg1, Object arg2);

    void warn(String msg, Object arg1);

    void warn(String msg, Throwable t);

    void error(String msg);

    void error(String msg, Object arg1);

    void error(String msg, Object arg1, Object arg2);

    void error(String msg, Object... args);

    void error(String msg, Throwable t);

}
