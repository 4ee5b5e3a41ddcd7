/*
 * Adapts the logging interface onto java.util.logging. Each method first checks isLoggable for its
 * level (error to SEVERE, warn to WARNING, info to INFO, debug to FINE, trace to FINEST). Only
 * when the level is enabled does it format placeholder arguments through CoroutineUtils, then it
 * hands the text and throwable to emitRecord. emitRecord builds a LogRecord, fills in the source
 * class and method from the stack, and logs it.
 */
package app.log.jul;

import app.coroutines.CoroutineUtils;
import app.log.fallback.AbstractLogger;
import app.log.fallback.MessageTuple;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class JulLogger extends AbstractLogger implements app.log.Logger {

      /**
       * fillCallerData treats frames of this class or of AbstractLogger as the adapter's own while
       * it searches for the caller.
       */
      public static String baseFqcn = AbstractLogger.class.getName();
      public static String ownFqcn = JulLogger.class.getName();

    /**
     * Transient, so Java serialization skips the wrapped logger.
     */
    public final transient java.util.logging.Logger logger;

    public JulLogger(java.util.logging.Logger logger) {
        // name comes from AbstractLogger and is reused as each record's logger name.
        name = logger.getName();
        this.logger = logger;
    }

    @Override
    public void error(String msg, Object arg1) {
        // Checked before formatting, so a disabled level costs no string building.
        if (logger.isLoggable(Level.SEVERE)) {
            // The tuple supplies the text and any throwable the formatter set, which becomes the
            // record's thrown value.
            MessageTuple ft = CoroutineUtils.formatSingle(msg, arg1);
            emitRecord(ownFqcn, Level.SEVERE, ft.message, ft.throwable);
        }
    }

    @Override
    public void info(String msg, Object arg1) {
        if (logger.isLoggable(Level.INFO)) {
            MessageTuple ft = CoroutineUtils.formatSingle(msg, arg1);
            emitRecord(ownFqcn, Level.INFO, ft.message, ft.throwable);
        }
    }

    @Override
    public void warn(String msg, Object arg1) {
        if (logger.isLoggable(Level.WARNING)) {
            MessageTuple ft = CoroutineUtils.formatSingle(msg, arg1);
            emitRecord(ownFqcn, Level.WARNING, ft.message, ft.throwable);
        }
    }

    @Override
    public void debug(String msg, Object... args) {
        if (logger.isLoggable(Level.FINE)) {
            MessageTuple ft = CoroutineUtils.formatArray(msg, args);
            emitRecord(ownFqcn, Level.FINE, ft.message, ft.throwable);
        }
    }

    @Override
    public void debug(String msg, Object arg1, Object arg2) {
        if (logger.isLoggable(Level.FINE)) {
            MessageTuple ft = CoroutineUtils.formatPair(msg, arg1, arg2);
            emitRecord(ownFqcn, Level.FINE, ft.message, ft.throwable);
        }
    }


    @Override
    public void warn(String msg, Throwable t) {
        if (logger.isLoggable(Level.WARNING)) {
            // The message is passed unformatted, with t attached directly.
            emitRecord(ownFqcn, Level.WARNING, msg, t);
        }
    }

    @Override
    public void error(String msg) {
        if (logger.isLoggable(Level.SEVERE)) {
            // A null throwable leaves the record without one.
            emitRecord(ownFqcn, Level.SEVERE, msg, null);
        }
    }

    @Override
    public void trace(String msg, Object arg1) {
        if (logger.isLoggable(Level.FINEST)) {
            MessageTuple ft = CoroutineUtils.formatSingle(msg, arg1);
            emitRecord(ownFqcn, Level.FINEST, ft.message, ft.throwable);
        }
    }


    @Override
    public void error(String msg, Throwable t) {
        if (logger.isLoggable(Level.SEVERE)) {
            emitRecord(ownFqcn, Level.SEVERE, msg, t);
        }
    }

    @Override
    public void info(String msg) {
        if (logger.isLoggable(Level.INFO)) {
            emitRecord(ownFqcn, Level.INFO, msg, null);
        }
    }

    @Override
    public void info(String msg, Object arg0, Object arg1) {
        if (logger.isLoggable(Level.INFO)) {
            MessageTuple ft = CoroutineUtils.formatPair(msg, arg0, arg1);
            emitRecord(ownFqcn, Level.INFO, ft.message, ft.throwable);
        }
    }

    @Override
    public void debug(String msg) {
        if (logger.isLoggable(Level.FINE)) {
            emitRecord(ownFqcn, Level.FINE, msg, null);
        }
    }

    @Override
    public void error(String msg, Object arg0, Object arg1) {
        if (logger.isLoggable(Level.SEVERE)) {
            MessageTuple ft = CoroutineUtils.formatPair(msg, arg0, arg1);
            emitRecord(ownFqcn, Level.SEVERE, ft.message, ft.throwable);
        }
    }

    @Override
    public void error(String msg, Object... args) {
        if (logger.isLoggable(Level.SEVERE)) {
            MessageTuple ft = CoroutineUtils.formatArray(msg, args);
            emitRecord(ownFqcn, Level.SEVERE, ft.message, ft.throwable);
        }
    }


    @Override
    public void debug(String msg, Object arg1) {
        if (logger.isLoggable(Level.FINE)) {
            MessageTuple ft = CoroutineUtils.formatSingle(msg, arg1);
            emitRecord(ownFqcn, Level.FINE, ft.message, ft.throwable);
        }
    }


    public final void emitRecord(String fqcn, Level level, String msg, Throwable t) {

        LogRecord record = new LogRecord(level, msg);
        record.setLoggerName(name);
        record.setThrown(t);

        // Source fields are set before logger.log so that handlers receive the caller found on the
        // stack.
        fillCallerData(fqcn, record);
        logger.log(record);

    }

    // Records as source the first stack frame that follows this logger's own frames.
    private void fillCallerData(String fqcn, LogRecord record) {
        // Example: suppose the stack is fillCallerData, emitRecord and error (all JulLogger), then
        // Caller.run. The first loop stops at index 0, the second skips indexes 1 and 2, so found
        // is 3 and Caller.run is recorded.
        StackTraceElement[] steArray = new Throwable().getStackTrace();

        // If no frame matches, selfIndex stays -1 and the next loop starts at 0, taking the first
        // frame outside the adapter.
        int selfIndex = -1;
        for (int i = 0; i < steArray.length; i++) {
            final String className = steArray[i].getClassName();
            if (className.equals(fqcn) || className.equals(baseFqcn)) {
                selfIndex = i;
                break;
            }
        }

        int found = -1;
        for (int i = selfIndex + 1; i < steArray.length; i++) {
            final String className = steArray[i].getClassName();
            if (!(className.equals(fqcn) || className.equals(baseFqcn))) {
                found = i;
                break;
            }
        }

        // When every later frame belongs to the adapter, found stays -1 and the source fields are
        // left unset.
        if (found != -1) {
            StackTraceElement ste = steArray[found];
            record.setSourceClassName(ste.getClassName());
            record.setSourceMethodName(ste.getMethodName());
        }
    }


}
