/*
 * Kotlin mutable property reference for a named property on a given owner. get and set go through
 * the reflective getter and setter.
 */
package app.core;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class ReflectiveProperty extends MutablePropertyReference1Impl {
    public ReflectiveProperty(KDeclarationContainer owner, String property, String type) {
        // The owner must be a ClassBasedDeclarationContainer, or the cast throws. The last
        // argument is 1 when the owner is not a KClass and 0 when it is.
        super(kotlin.jvm.internal.CallableReference.NO_RECEIVER, ((kotlin.jvm.internal.ClassBasedDeclarationContainer) owner).getJClass(), property, type, !(owner instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get(Object owner) {
        return getGetter().call(owner);
    }

    @Override
    public void set(Object owner, Object value) {
        getSetter().call(owner, value);
    }
}
