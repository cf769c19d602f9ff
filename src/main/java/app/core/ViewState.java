package app.core;

/** A state or one-off event that VmEnterToken posts to the token screen. */
public abstract class ViewState {
}
