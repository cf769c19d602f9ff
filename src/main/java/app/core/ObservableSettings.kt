package app.core

/** The setting that an ObservableStringDelegate keeps its property's new value in. */
class ObservableSettings {
    var value: String? = null
}
