/*
 * Fixed-capacity object pool kept as a stack in an array: release pushes onto the top and acquire
 * pops the most recently released instance.
 */
package app.core;

import androidx.core.util.Pools.Pool;

public class ObjectPool<T> implements Pool<T> {
    public final Object[] objects;
    public int size;

    public ObjectPool(int size) {
        // Zero or negative capacity is rejected, so the backing array always has at least one
        // slot.
        if (size > 0) {
            this.objects = new Object[size];
            return;
        }
        throw new IllegalArgumentException("The max pool size must be > 0");
    }

    @Override
    public boolean release(T instance) {
        // Membership is checked by reference, so releasing the same instance twice throws while an
        // equal but distinct object is accepted.
        if (!isInPool(instance)) {
            int count = this.size;
            Object[] objects = this.objects;
            if (count < objects.length) {
                objects[count] = instance;
                this.size = count + 1;
                return true;
            }
        } else {
            throw new IllegalStateException("Already in the pool!");
        }
        // A full pool keeps nothing and returns false; e.g. with capacity 2 holding a and b,
        // releasing c returns false.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        int count = this.size;
        // An empty pool returns null rather than creating an object.
        if (count <= 0) {
            return null;
        }
        int last = count - 1;
        Object[] objects = this.objects;
        T instance = (T) objects[last];
        // Clearing the slot stops the pool from holding a reference to an object it has handed
        // out.
        objects[last] = null;
        this.size = last;
        return instance;
    }

    public final boolean isInPool(T instance) {
        // Linear scan over the occupied slots only.
        for (int i = 0; i < this.size; i++) {
            if (this.objects[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
