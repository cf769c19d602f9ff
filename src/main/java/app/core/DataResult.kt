package app.core

/** The value of a call, or its error. */
class DataResult<T, E>(val value: T? = null, val error: E? = null) {

    fun valueOrNull() = value

    fun errorOrNull() = error

    operator fun component1() = error

    operator fun component2() = value
}

/** The names other callers give DataResult. */
typealias Outcome<T, E> = DataResult<T, E>
typealias Either<T, E> = DataResult<T, E>
typealias ApiResult<T, E> = DataResult<T, E>
typealias ConnectionInfoResult<T, E> = DataResult<T, E>
