package app.coroutines;

import app.log.fallback.MessageTuple;

import java.util.Arrays;

/**
 * Fills "{}" placeholders in log messages. A Throwable as last argument becomes the tuple's
 * throwable and fills no placeholder; "\{}" stands for a literal "{}" and "\\{}" for a backslash
 * followed by an argument.
 */
public final class CoroutineUtils {

    public static MessageTuple formatSingle(String msg, Object arg) {
        return formatArray(msg, new Object[]{arg});
    }

    public static MessageTuple formatPair(String msg, Object arg1, Object arg2) {
        return formatArray(msg, new Object[]{arg1, arg2});
    }

    public static MessageTuple formatArray(String msg, Object[] args) {
        // With no arguments the message is returned as is, placeholders included.
        if (args == null || args.length == 0) {
            return new MessageTuple(msg);
        }
        Throwable throwable = null;
        Object[] used = args;
        if (args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
            // The trailing Throwable is cut from the arguments, so it never fills a placeholder.
            used = Arrays.copyOf(args, args.length - 1);
        }
        if (msg == null) {
            // A null message still keeps the arguments and the throwable.
            return new MessageTuple(null, used, throwable);
        }

        StringBuilder sb = new StringBuilder(msg.length() + 50);
        int i = 0;
        int next = 0;
        // Stops once the arguments run out, leaving any later "{}" as written: "a {} b {}" with
        // "x" gives "a x b {}".
        while (next < used.length) {
            int j = msg.indexOf("{}", i);
            if (j == -1) {
                break;
            }
            // An escaped "{}" does not advance next, so the following placeholder still gets the
            // same argument.
            if (j >= 1 && msg.charAt(j - 1) == '\\') {
                if (j >= 2 && msg.charAt(j - 2) == '\\') {
                    // "\\{}": keep one backslash, then the argument.
                    sb.append(msg, i, j - 1).append(render(used[next++]));
                } else {
                    // "\{}": a literal "{}", no argument used.
                    sb.append(msg, i, j - 1).append("{}");
                }
            } else {
                sb.append(msg, i, j).append(render(used[next++]));
            }
            i = j + 2;
        }
        // Appends whatever follows the last handled placeholder.
        sb.append(msg, i, msg.length());
        return new MessageTuple(sb.toString(), used, throwable);
    }

    // Arrays (object or primitive) print their elements; anything else its toString.
    private static String render(Object o) {
        if (o == null || !o.getClass().isArray()) {
            return String.valueOf(o);
        }
        // Wrapping the value lets deepToString print primitive arrays too. The substring strips
        // the wrapper's brackets, so an int array of 1 and 2 gives "[1, 2]".
        String s = Arrays.deepToString(new Object[]{o});
        return s.substring(1, s.length() - 1);
    }

}
