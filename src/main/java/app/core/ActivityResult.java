/*
 * Carries an activity result code and an optional Intent, and can travel in a Parcel.
 * writeToParcel writes the code, then a 0/1 presence flag, then the Intent when the flag is 1. The
 * Parcel constructor reads in that same order, so the two must always change together.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class ActivityResult implements Parcelable {
	public static final Creator<ActivityResult> CREATOR = new ActivityResultCreator();
	public final Intent data;
	public final int resultCode;

	public ActivityResult(int resultCode, Intent data) {
		this.resultCode = resultCode;
		this.data = data;
	}

	public ActivityResult(Parcel parcel) {
		this(parcel.readInt(), parcel.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(parcel));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static String resultCodeToString(int resultCode) {
		// A code of -1 gives "RESULT_OK", 0 gives "RESULT_CANCELED", and any other code gives its
		// number, so 5 gives "5".
		return resultCode != -1 ? (resultCode != 0 ? String.valueOf(resultCode) : "RESULT_CANCELED") : "RESULT_OK";
	}

	public Intent getData() {
		return this.data;
	}

	public int getResultCode() {
		return this.resultCode;
	}

	@Override
	public String toString() {
		return "ActivityResult{resultCode=" + resultCodeToString(this.resultCode) + ", data=" + this.data + '}';
	}

	@Override
	public void writeToParcel(Parcel parcel, int n) {
		parcel.writeInt(this.resultCode);
		parcel.writeInt(this.data == null ? 0 : 1);
		Intent data = this.data;
		if (data != null) {
			data.writeToParcel(parcel, n);
		}
	}
}
