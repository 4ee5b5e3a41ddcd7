package app.log;

/** Hands out the logger for a name. */
public interface LoggerFactory {

    /**
     * This interface sets no rule on whether repeated names share one logger.
     */
    Logger getLogger(String name);

}
