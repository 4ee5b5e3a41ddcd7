package app.pool;

/** What a {@link FactoryPools.Poolable} hands its pool: whether the instance lies in the pool now. */
public abstract class PoolState {
    public static final class PoolStateHolder extends PoolState {
        /**
         * Volatile, so a change made on one thread is seen by a pool reading it on another.
         */
        public volatile boolean isInPool;
    }
}
