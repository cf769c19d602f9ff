package app.core

/** A held value that a job or task sets and clears (value for the Java callers, job for the auto-volume's). */
class ChannelHandle<T> {
    @JvmField
    var value: T? = null

    var job: T?
        get() = value
        set(job) { value = job }
}
