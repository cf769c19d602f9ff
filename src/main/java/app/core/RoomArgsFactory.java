/*
 * Rebuilds RoomArgs from an argument Bundle. It requires a non-null roomInfo entry of type
 * ModelRoom and throws otherwise.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.os.Parcelable;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class RoomArgsFactory {
    public RoomArgsFactory() {
    }

    /**
     * Accepts a DefaultConstructorMarker only to delegate to the no-argument constructor.
     */
    public RoomArgsFactory(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final RoomArgs fromBundle(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader first, so the stored ModelRoom can be read back with the app's
        // classes.
        bundle.setClassLoader(RoomArgs.class.getClassLoader());
        if (!bundle.containsKey("roomInfo")) {
            throw new IllegalArgumentException("Required argument \"roomInfo\" is missing and does not have an android:defaultValue");
        }
        // The type check guards the cast below; a ModelRoom that is neither Parcelable nor
        // Serializable leads to UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ModelRoom.class) || Serializable.class.isAssignableFrom(ModelRoom.class)) {
            ModelRoom modelRoom = (ModelRoom) bundle.get("roomInfo");
            // A key that is present but mapped to null is rejected with IllegalArgumentException.
            if (modelRoom != null) {
                return new RoomArgs(modelRoom);
            }
            throw new IllegalArgumentException("Argument \"roomInfo\" is marked as non-null but was passed a null value.");
        }
        throw new UnsupportedOperationException(Intrinsics.stringPlus(ModelRoom.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
    }
}
