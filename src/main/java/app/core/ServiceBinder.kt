package app.core

import android.os.Binder

/** The binder a screen's view model binds a role service through; it hands out the service itself. */
class ServiceBinder<S>(val service: S) : Binder()
