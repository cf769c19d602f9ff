/*
 * Concatenates any number of same-typed arrays into one new array whose runtime type is that of
 * the first array.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Arrays;

public abstract class ArrayUtils {
    @SuppressWarnings("unchecked")
    public static <T> T[] concatArrays(T[]... arrays) {
        // With no arrays passed, the element type comes from the varargs array's class, so a
        // correctly typed empty array is returned.
        if (arrays.length == 0) {
            return (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        }
        int newArrayLength = 0;
        for (T[] array : arrays) {
            newArrayLength += array.length;
        }
        // copyOf keeps the first array's elements and pads with nulls that the loop overwrites;
        // e.g. [a,b] and [c] give [a,b,null], then c lands at index 2.
        T[] newArray = Arrays.copyOf(arrays[0], newArrayLength);
        int writeIndex = arrays[0].length;
        for (int i = 1; i < arrays.length; i++) {
            T[] array = arrays[i];
            System.arraycopy(array, 0, newArray, writeIndex, array.length);
            writeIndex += array.length;
        }
        return newArray;
    }
}
