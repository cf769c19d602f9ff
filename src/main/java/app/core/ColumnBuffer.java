/*
 * Collects int-keyed values in four column pairs, for int, float, string and boolean values. Each
 * pair is two parallel arrays plus a count of filled slots. Each append writes at the index given
 * by the count and then increments it, doubling both arrays first when they are full.
 */
package app.core;

import java.util.Arrays;

public class ColumnBuffer {

    // int keys with int values
    public int[] intKeys = new int[10];
    public int[] intValues = new int[10];
    public int intCount = 0;

    // int keys with float values
    public int[] ids = new int[10];
    public float[] scores = new float[10];
    public int idCount = 0;

    // int keys with string values
    public int[] tagKeys = new int[5];
    public String[] tagLabels = new String[5];
    public int tagCount = 0;

    // int keys with boolean values
    public int[] flagKeys = new int[4];
    public boolean[] flagValues = new boolean[4];
    public int flagCount = 0;

    /**
     * For example, the eleventh float append finds idCount 10 equal to the length, so both arrays
     * grow to 20 and the entry lands at index 10.
     */
    public void appendFloat(int id, float score) {
        if (idCount >= ids.length) {
            int newCapacity = ids.length * 2;
            ids = Arrays.copyOf(ids, newCapacity);
            scores = Arrays.copyOf(scores, scores.length * 2);
        }
        ids[idCount] = id;
        scores[idCount] = score;
        idCount++;
    }

    public void appendInt(int key, int value) {
        if (intCount >= intKeys.length) {
            int newCapacity = intKeys.length * 2;
            intKeys = Arrays.copyOf(intKeys, newCapacity);
            intValues = Arrays.copyOf(intValues, intValues.length * 2);
        }
        intKeys[intCount] = key;
        intValues[intCount] = value;
        intCount++;
    }

    public void appendString(int tag, String label) {
        if (tagCount >= tagKeys.length) {
            int newCapacity = tagKeys.length * 2;
            tagKeys = Arrays.copyOf(tagKeys, newCapacity);
            tagLabels = Arrays.copyOf(tagLabels, tagLabels.length * 2);
        }
        tagKeys[tagCount] = tag;
        tagLabels[tagCount] = label;
        tagCount++;
    }

    /**
     * Boolean pairs start at capacity 4 and grow to 8 on the fifth append.
     */
    public void appendBoolean(int flag, boolean value) {
        if (flagCount >= flagKeys.length) {
            int newCapacity = flagKeys.length * 2;
            flagKeys = Arrays.copyOf(flagKeys, newCapacity);
            flagValues = Arrays.copyOf(flagValues, flagValues.length * 2);
        }
        flagKeys[flagCount] = flag;
        flagValues[flagCount] = value;
        flagCount++;
    }
}
