package app.common.result

/**
 * Failure holds Nothing, so it fits any Result type; its data carries optional error detail.
 */
sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()
    class Failure(val exception: Throwable, val data: Any?): Result<Nothing>()
}
