package com.garlevio.android.voicestorm

/**
 * The outcome of an API call: a value, or an error of the caller's own type.
 */
sealed class ApiResult<out T, out E> {
    class Success<T>(val value: T) : ApiResult<T, Nothing>()
    class Error<E>(val value: E) : ApiResult<Nothing, E>()

    companion object {
        fun <T> success(value: T): ApiResult<T, Nothing> = Success(value)
        fun <E> error(value: E): ApiResult<Nothing, E> = Error(value)
    }
}
