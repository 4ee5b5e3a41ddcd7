/*
 * Discards logging calls: each method overridden here has an empty body, so messages and arguments
 * are neither formatted nor kept. All of these methods are final, so a subclass cannot restore
 * output.
 */
package app.log.fallback;

/** A logger whose methods do nothing; shared as a single instance. */
public class NopLogger extends AbstractLogger {

    /**
     * SubstituteLogger falls back to this instance when it is silent and has no delegate, and
     * NopLoggerFactory returns it for every name.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public String getName() {
        // Fixed, because one instance stands in for every requested name.
        return "NOP";
    }


    @Override
    public final void error(String msg, Object arg1) {
    }

    @Override
    public final void info(String msg, Object arg1) {
    }

    @Override
    public final void warn(String msg, Object arg1) {
    }

    @Override
    public final void debug(String msg, Object... args) {
    }

    @Override
    public final void debug(String msg, Object arg1, Object arg2) {
    }

    @Override
    public final void warn(String msg, Throwable t) {
    }

    @Override
    public final void error(String msg) {
    }

    @Override
    public final void trace(String msg, Object arg1) {
    }

    @Override
    public final void error(String msg, Throwable t) {
    }

    @Override
    public final void info(String msg) {
    }

    @Override
    public final void info(String msg, Object arg1, Object arg2) {
    }

    @Override
    public final void debug(String msg) {
    }

    @Override
    public final void error(String msg, Object arg1, Object arg2) {
    }

    @Override
    public final void error(String msg, Object... args) {
    }

    @Override
    public final void debug(String msg, Object arg1) {
    }

}
