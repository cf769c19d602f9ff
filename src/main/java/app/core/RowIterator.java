/*
 * An iterator over owner.rows that supports removal. position holds the index of the last returned
 * row and starts at -1, and canRemove allows one remove after each next.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class RowIterator implements Iterator<Row> {
   public final RowTable owner;
   public int position;
   public boolean canRemove;

   public RowIterator(RowTable owner) {
      this.owner = owner;
      this.position = -1;
      this.canRemove = false;
   }

   @Override
   public Row next() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      } else {
         this.canRemove = true;
         RowList rows = this.owner.rows;
         int next = this.position + 1;
         this.position = next;
         return (Row)rows.get(next);
      }
   }

   @Override
   public boolean hasNext() {
      boolean result;
      // The row count is read on every call, so rows added or removed elsewhere change the result.
      if (this.position + 1 < this.owner.rows.size()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public void remove() {
      if (!this.canRemove) {
         throw new IllegalStateException("You must call next() before you can remove an element");
      } else {
         ((Row)this.owner.rows.get(this.position)).y(null);
         this.owner.rows.removeAt(this.position);
         --this.position;
         this.canRemove = false;
      }
   }
}
