/*
 * Writes fallback diagnostics to standard error, either a prefixed message or a message with a
 * stack trace, and offers a SecurityManager subclass that makes getClassContext public.
 */
package app.log.fallback;

public final class FallbackReporter {
    public static boolean warned = false;
    public static CallerResolver securityManager;

    public static final void printMessage(String msg) {
        System.err.println("SLF4J: " + msg);
    }

    public static final void printException(String msg, Throwable t) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        // The stack trace goes to standard error after both header lines; a null t throws here.
        t.printStackTrace();
    }


    public static final class CallerResolver extends SecurityManager {
        public CallerResolver() {
        }

        @Override
        public Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }
}
