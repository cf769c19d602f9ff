/*
 * Maps Kotlin's internal reference objects to reflection interfaces. Most methods return their
 * argument unchanged, because the reference classes already implement those interfaces, while
 * class and package lookups build new wrapper objects.
 */
package app.core;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.PackageReference;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty1;

public class ReflectionFactory {
    public KFunction function(FunctionReference f) {
        return f;
    }

    public KClass kotlinClass(Class javaClass) {
        // A new ClassReference is built on every call rather than reused.
        return new ClassReference(javaClass);
    }

    public KDeclarationContainer declarationContainer(Class javaClass, String usageModuleName) {
        return new PackageReference(javaClass, usageModuleName);
    }

    public String typeNameOf(kotlin.jvm.internal.Lambda arity) {
        return typeName(arity);
    }

    public KMutableProperty0 mutableProperty0(MutablePropertyReference0 prop) {
        return prop;
    }

    public KMutableProperty1 mutableProperty1(MutablePropertyReference1 prop) {
        return prop;
    }

    public KProperty1 property1(PropertyReference1 prop) {
        return prop;
    }

    /**
     * Uses the first directly declared generic interface of the lambda's class; the class must
     * declare one, or index 0 on the empty array throws.
     */
    public String typeName(Lambda lambda) {
        String reflectionName = lambda.getClass().getGenericInterfaces()[0].toString();
        if (reflectionName.startsWith("kotlin.jvm.functions.")) {
            // Drops the 21-character package prefix; e.g.
            // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> becomes
            // Function1<java.lang.String, kotlin.Unit>.
            return reflectionName.substring(21);
        }
        return reflectionName;
    }
}
