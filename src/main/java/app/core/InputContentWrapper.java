/*
 * Adapter that exposes a platform InputContentInfo through the app's content interface, forwarding
 * every call to it. It is built either from a content URI, description and link URI, or from an
 * existing info object passed as Object.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper implements InputContentSource {
   public final InputContentInfo content;

   public InputContentWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.content = new InputContentInfo(contentUri, description, linkUri);
   }

   public InputContentWrapper(Object info) {
      // The cast throws ClassCastException when the object is not an InputContentInfo.
      this.content = (InputContentInfo) info;
   }

   @Override
   public ClipDescription getDescription() {
      return this.content.getDescription();
   }

   @Override
   public Object getInputContentInfo() {
      return this.content;
   }

   @Override
   public Uri getContentUri() {
      return this.content.getContentUri();
   }

   @Override
   public void requestPermission() {
      this.content.requestPermission();
   }

   @Override
   public Uri getLinkUri() {
      return this.content.getLinkUri();
   }
}
