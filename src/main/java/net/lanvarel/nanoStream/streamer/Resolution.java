/*
 * Holds a width and height as public fields and lets Android carry them across process or
 * component boundaries as a Parcelable, packing both into one two-element int array and rebuilding
 * it through CREATOR.
 */
package net.lanvarel.nanoStream.streamer;

import android.os.Parcel;
import android.os.Parcelable;

public class Resolution implements Parcelable
{
    public int h;
    public int w;

    public Resolution()
    {
        h = 0;
        w = 0;
    }

    public Resolution(int w, int h)
    {
        this.w = w;
        this.h = h;
    }

    /**
     * Reads the array in the order writeToParcel writes it, width first and then height; changing
     * that order on only one side swaps the dimensions.
     */
    private Resolution(Parcel r)
    {
        int[] resolution = new int[2];
        r.readIntArray(resolution);
        w = resolution[0];
        h = resolution[1];
    }

    public int describeContents()
    {
        return 0;
    }

    public int getHeight()
    {
        return h;
    }

    public int getWidth()
    {
        return w;
    }

    /**
     * Width comes first: w 1280 with h 720 gives "1280x720".
     */
    public String toString()
    {
        return w + "x" + h;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        int[] resolution = new int[2];
        resolution[0] = w;
        resolution[1] = h;
        dest.writeIntArray(resolution);
    }

    public static final Parcelable.Creator<Resolution> CREATOR =
            new Parcelable.Creator<Resolution>()
            {
                public Resolution createFromParcel(final Parcel in)
                {
                    return new Resolution(in);
                }

                public Resolution[] newArray(final int size)
                {
                    return new Resolution[size];
                }
    };
}
