/*
 * Maps each name to one JulLogger around the java.util.logging logger of that name, cached in a
 * ConcurrentMap.
 */
package app.log.jul;

import app.log.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class JulLoggerFactory implements LoggerFactory {

    public ConcurrentMap<String, app.log.Logger> loggerMap = new ConcurrentHashMap<>();

    public JulLoggerFactory() {
        // Fetching the root logger makes java.util.logging set itself up when the factory is
        // built.
        java.util.logging.Logger.getLogger("");
    }

    @Override
    public app.log.Logger getLogger(String name) {
        // ROOT in any letter case maps to the empty name, which java.util.logging uses for its
        // root logger.
        if (name.equalsIgnoreCase("ROOT"))
            name = "";

        app.log.Logger slf4jLogger = loggerMap.get(name);
        if (slf4jLogger != null) {
            return slf4jLogger;
        } else {
            java.util.logging.Logger julLogger = java.util.logging.Logger.getLogger(name);
            app.log.Logger newInstance = new JulLogger(julLogger);
            // If two threads race, putIfAbsent keeps the first stored instance and both callers
            // get it; the other instance is dropped.
            app.log.Logger oldInstance = loggerMap.putIfAbsent(name, newInstance);
            return oldInstance == null ? newInstance : oldInstance;
        }
    }

}
