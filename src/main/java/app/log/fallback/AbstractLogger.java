package app.log.fallback;

import app.log.Logger;

/** Base of the loggers here; holds the name the logger was created under. */
public abstract class AbstractLogger implements Logger {

    /**
     * Public and not final. getName returns whatever it holds, which is null until it is assigned.
     */
    public String name;

    @Override
    public String getName() {
        return name;
    }

}
