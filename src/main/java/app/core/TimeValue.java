/*
 * Parcelable time value of hour, minute, second and mode, with derived AM/PM index and range
 * filters sized for the minute and hour inputs. The parcel constructor reads the four ints in the
 * same order writeToParcel writes them. equals and hashCode use only the four primary fields.
 */
package app.core;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class TimeValue implements Parcelable {
    public static final Parcelable.Creator<TimeValue> CREATOR = new TimeValueCreator();
    public int amPm;
    public int hour;
    public final RangeInputFilter hourWheel;
    public int minute;
    public final RangeInputFilter minuteWheel;
    public final int mode;
    public int second;

    public TimeValue(Parcel parcel) {
        // Arguments are evaluated left to right, so the ints land in hour, minute, second, mode,
        // matching the write order.
        this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    public static int amPmIndex(int hour) {
        // Hours 12 and above map to 1, others to 0: 13 gives 1, 11 gives 0.
        return hour >= 12 ? 1 : 0;
    }

    public static String formatHour(Resources resources, CharSequence input) {
        // Pads to two digits: input "7" becomes "07".
        return formatWithPattern(resources, input, "%02d");
    }

    public static String formatWithPattern(Resources resources, CharSequence input, String format) {
        // The input is parsed as a base-10 int, so non-numeric text throws NumberFormatException;
        // the number is formatted with the resources' locale.
        return String.format(resources.getConfiguration().locale, format, Integer.valueOf(Integer.parseInt(String.valueOf(input))));
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeValue)) {
            return false;
        }
        TimeValue timeValue = (TimeValue) obj;
        // amPm and the filters are left out since they are derived from hour and mode.
        return this.hour == timeValue.hour && this.minute == timeValue.minute && this.mode == timeValue.mode && this.second == timeValue.second;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.mode), Integer.valueOf(this.hour), Integer.valueOf(this.minute), Integer.valueOf(this.second)});
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.second);
        parcel.writeInt(this.mode);
    }

    public TimeValue(int hour, int minute, int second, int mode) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mode = mode;
        // amPm is set only here, so later changes to hour do not update it.
        this.amPm = amPmIndex(hour);
        this.minuteWheel = new RangeInputFilter(59);
        // Mode 1 allows a range bound of 24; any other mode uses 12.
        this.hourWheel = new RangeInputFilter(mode == 1 ? 24 : 12);
    }
}
