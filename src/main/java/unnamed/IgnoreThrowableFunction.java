/*
 * Kotlin one-argument function that casts its argument to Throwable, throws when that argument is
 * null, and returns null. DEFAULT and ALTERNATE behave alike and only hold different variant
 * values.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreThrowableFunction extends Lambda implements Function1 {
    public static final IgnoreThrowableFunction DEFAULT = new IgnoreThrowableFunction(0);
    public static final IgnoreThrowableFunction ALTERNATE = new IgnoreThrowableFunction(1);
    public final int variant;

    public IgnoreThrowableFunction(int variant) {
        super(1);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1) {
        if (variant != 0) {
            if (variant != 1) {
                // Variants other than 0 and 1 throw NullPointerException.
                throw null;
            }

            Intrinsics.checkNotNullParameter((Throwable) p1, "it");
            return null;
        }

        Intrinsics.checkNotNullParameter((Throwable) p1, "it");
        return null;
    }
}
