/*
 * Binder proxy that sends asset pack extraction callbacks to another process. Each callback gets a
 * parcel from the base proxy, writes its bundle arguments through ParcelHelper and sends them with
 * a fixed transaction code: 3 for started, 2 for progress and 4 for completed.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AssetPackExtractionCallbackProxy extends BinderProxy implements ResultCallback {
    public AssetPackExtractionCallbackProxy(IBinder binder) {
        // Interface descriptor for the remote callback, handed to the base proxy along with the
        // binder.
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
    }

    @Override
    public final void onExtractionStarted(Bundle bundle) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeBundle(parcel, bundle);
        this.transact(3, parcel);
    }

    @Override
    public final void onExtractionProgress(Bundle bundle, Bundle extras) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeBundle(parcel, bundle);
        // Bundles go into the parcel in argument order, so the receiving side must read them back
        // in that same order.
        ParcelHelper.writeBundle(parcel, extras);
        this.transact(2, parcel);
    }

    @Override
    public final void onExtractionCompleted(Bundle bundle) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeBundle(parcel, bundle);
        this.transact(4, parcel);
    }
}
