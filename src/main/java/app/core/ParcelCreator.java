/*
 * Rebuilds an EventParams from a parcel written as a series of tagged fields. It reads the
 * object's end position, then loops over field headers until it reaches that end, storing each
 * known field by id and skipping the rest. Finally it checks the end position before constructing
 * the result.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        // Any field missing from the parcel keeps these defaults: 0, null or false.
        long firstValue = 0;
        long secondValue = 0;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle extras = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // Ids 1 and 2 are longs, 3 is the flag, 4 to 6 are strings and 7 is the extras bundle.
            // For example, a parcel holding only id 5 yields zero longs, false, and only the
            // second string set.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    firstValue = ParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    secondValue = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstString = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    secondString = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    thirdString = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a parcel that carries extra fields still parse.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new EventParams(firstValue, secondValue, flag, firstString, secondString, thirdString, extras);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EventParams[i];
    }
}
