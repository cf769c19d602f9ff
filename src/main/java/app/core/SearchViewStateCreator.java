/*
 * Recreates SearchView saved state from a parcel when the platform restores parcelables. The
 * loader-less variant passes a null class loader, and newArray allocates empty slots.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SearchView;

public class SearchViewStateCreator implements Parcelable.ClassLoaderCreator<SearchView.SavedState> {
  @Override
  public SearchView.SavedState createFromParcel(Parcel in, ClassLoader loader) {
    return new SearchView.SavedState(in, loader);
  }

  @Override
  public SearchView.SavedState createFromParcel(Parcel in) {
    return new SearchView.SavedState(in, null);
  }

  @Override
  public SearchView.SavedState[] newArray(int size) {
    return new SearchView.SavedState[size];
  }
}
