package app.core;

import org.jetbrains.annotations.NotNull;

public final class ViewModelStoreProvider extends FunctionBase<ViewModelStore> implements ClickFunction<ViewModelStore> {
    public final ClickFunction ownerProducer;

    public ViewModelStoreProvider(ClickFunction ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    @NotNull
    public final ViewModelStore invoke() {
        // Producer runs on every invoke. Its result must be a ViewModelStoreOwner, or this throws
        // ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.d(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
