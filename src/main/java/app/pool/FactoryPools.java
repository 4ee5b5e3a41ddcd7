/*
 * Wraps an androidx Pools.Pool so that acquiring falls back to a Factory when the underlying pool
 * is empty. Objects that implement Poolable have their PoolState flag cleared on acquire and set
 * on release. Each released object also passes through a Resetter before it goes back. createPool
 * wires a SynchronizedPool of the given size to the shared no-op resetter.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {

        @Override
        public void reset(Object object) {
        }
    };

    public interface Poolable {
        PoolState getPoolState();
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(int n, Factory<T> factory) {
        // The unchecked double cast lets the single Object-typed no-op resetter serve any T,
        // because reset ignores its argument. The value n is the maximum number of pooled objects,
        // and androidx rejects values of zero or less.
        return new FactoryPool<>(new Pools.SynchronizedPool<T>(n), factory, (Resetter<T>) (Resetter<?>) NO_OP_RESETTER);
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public interface Factory<T> {
        T create();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool2, Factory<T> factory2, Resetter<T> resetter2) {
            this.pool = pool2;
            this.factory = factory2;
            this.resetter = resetter2;
        }

        @Override
        public T acquire() {
            // The underlying pool returns null when it holds nothing, which is the only case in
            // which the factory builds a new object.
            T instance = this.pool.acquire();
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + ((Object) instance.getClass()));
                }
            }
            // The cast requires getPoolState to return a PoolStateHolder. Any other PoolState type
            // causes a ClassCastException here.
            if (instance instanceof Poolable) {
                ((PoolState.PoolStateHolder) ((Poolable) instance).getPoolState()).isInPool = false;
            }
            return instance;
        }

        @Override
        public boolean release(T t) {
            if (t instanceof Poolable) {
                ((PoolState.PoolStateHolder) ((Poolable) t).getPoolState()).isInPool = true;
            }
            // The object is reset before it is offered back. The returned boolean is the
            // underlying pool's answer, which is false when the pool is already at capacity.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }
}
