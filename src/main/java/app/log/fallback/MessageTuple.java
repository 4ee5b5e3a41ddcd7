package app.log.fallback;

/** A formatted log message together with its arguments and an optional throwable. */
public class MessageTuple {
    public   String message;
    public   Object[] argArray;

    public Throwable throwable;


    public MessageTuple(String message, Object[] argArray, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
        this.argArray = argArray;
    }

    /**
     * Leaves argArray null; use the three-argument constructor when arguments must travel with the
     * message.
     */
    public MessageTuple(String message) {
        this.message = message;
        this.throwable = null;
    }
}
