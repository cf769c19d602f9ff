/*
 * Appends a short description to a StringBuilder: "null", or the simple class name followed by "{"
 * and the identity hash in hex, e.g. Foo{1a2b.
 */
package app.core;

public abstract class ObjectDescriber {

    public static void appendDescription(final Object obj, final StringBuilder sb) {
        sb.append(obj == null ? "null" : classNameOf(obj) + "{" + Integer.toHexString(System.identityHashCode(obj)));
    }

    private static String classNameOf(final Object obj) {
        String na = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the part of the binary name after the
        // last dot is used instead, e.g. Outer$1.
        if (na.length() <= 0) {
            na = obj.getClass().getName();
            final int pt = na.lastIndexOf('.');
            if (pt > 0) {
                na = na.substring(pt + 1);
            }
        }
        return na;
    }

}
