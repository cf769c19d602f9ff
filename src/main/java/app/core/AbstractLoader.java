/*
 * Generic MutableLiveData subclass that adds no members of its own.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

public abstract class AbstractLoader<D> extends MutableLiveData<D> {
}
