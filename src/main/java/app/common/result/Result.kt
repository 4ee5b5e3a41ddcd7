package app.common.result

/**
 * Failure holds Nothing, so it fits any Result type; it carries the cause along with optional error
 * detail or partial data (none when not given).
 */
sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()
    class Failure(val exception: Throwable, val data: Any? = null): Result<Nothing>()
}
