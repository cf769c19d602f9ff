/*
 * Raw List that also adds ByteString items, positional lookup and copying.
 */
package app.core;

import com.google.protobuf.ByteString;
import java.util.List;

public interface ItemList extends List {
    List<?> getItems();

    Object getItemAt(int position);

    void addItem(ByteString item);

    ItemList copy();
}
