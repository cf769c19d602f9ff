/*
 * Orders files by name in descending lexicographic order.
 */
package app.core;

import java.io.File;
import java.util.Comparator;

public class ReverseFileNameComparator implements Comparator<File> {
    @Override
    public int compare(File oldFile, File newFile) {
        return newFile.getName().compareTo(oldFile.getName());
    }
}
