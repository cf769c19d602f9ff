/*
 * Parcelable creator for StaggeredGridLayoutManager.d.a: it rebuilds instances through their
 * Parcel constructor and makes empty arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SavedStateCreator2 implements Parcelable.Creator<StaggeredGridLayoutManager.d.a> {

    public SavedStateCreator2() {}

    @Override
    public StaggeredGridLayoutManager.d.a createFromParcel(Parcel in) {
        return new StaggeredGridLayoutManager.d.a(in);
    }

    @Override
    public StaggeredGridLayoutManager.d.a[] newArray(int size) {
        // Slots start as null until filled.
        return new StaggeredGridLayoutManager.d.a[size];
    }
}
