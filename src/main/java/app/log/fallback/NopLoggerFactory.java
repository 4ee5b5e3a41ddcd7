/*
 * Returns the shared NopLogger for any name, ignoring the name itself.
 */
package app.log.fallback;

import app.log.Logger;
import app.log.LoggerFactory;

public class NopLoggerFactory implements LoggerFactory {

    @Override
    public Logger getLogger(String name) {
        return NopLogger.INSTANCE;
    }

}
