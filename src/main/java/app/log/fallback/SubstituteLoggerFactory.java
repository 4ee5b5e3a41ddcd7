/*
 * Caches one SubstituteLogger per name in a HashMap guarded by the synchronized getLogger, so
 * repeated requests for a name get the same object; every logger shares one event queue.
 */
package app.log.fallback;

import app.log.Logger;
import app.log.LoggerFactory;
import app.log.events.QueuedLogEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class SubstituteLoggerFactory implements LoggerFactory {

    public boolean silent = false;

    public final Map<String, SubstituteLogger> loggers = new HashMap<>();
    public final LinkedBlockingQueue<QueuedLogEvent> eventQueue = new LinkedBlockingQueue<>();


    /**
     * Returns the cached logger for this name, creating it on first request.
     */
    @Override
    public synchronized Logger getLogger(String name) {
        SubstituteLogger logger = loggers.get(name);

        if (logger != null) {
            return logger;
        }

        // silent is read at this point, so changing it later leaves existing loggers unaffected.
        logger = new SubstituteLogger(name, eventQueue, silent);
        loggers.put(name, logger);

        return logger;

    }

}
