/*
 * Bridges nullable values into RxJava sources and adds a bounded, delayed retry for an Observable.
 * Each of the three extension functions maps null to an empty source and any other value to a
 * source that emits it once. The three named wrappers just call those extensions.
 */
package com.bratatia.chaturdroid.feature.ui2

import com.bratatia.chaturdroid.feature.application.AppLogger
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class RxHelper {
    companion object {
        inline fun <T> T?.toMaybe(): Maybe<T> {
            return when (this) {
                null -> {
                    Maybe.empty()
                }
                else -> Maybe.just(this)
            }
        }

        inline fun <T> T?.toFlowable(): Flowable<T> {
            return when (this) {
                null -> {
                    Flowable.empty()
                }

                else -> {
                    Flowable.just(this)
                }
            }
        }

        // The forms the callers use
        fun <T> observableOfNullable(value: T?): Observable<T> = value.toObservable()

        fun <T> maybeOfNullable(value: T?): Maybe<T> = value.toMaybe()

        fun <T> streamOf(value: T?): Flowable<T> = value.toFlowable()

        inline fun <T> T?.toObservable(): Observable<T> {
            return when (this) {
                null -> {
                    Observable.empty()
                }
                else -> Observable.just(this)
            }
        }



        // Retries up to maxRetries times, waiting 2s per attempt (capped at 10s) before each retry.
        fun <T> retryWithDelay(
            source: Observable<T>,
            maxRetries: Int
        ): Observable<T> {
            // Each upstream error is zipped with the next number from 1 to maxRetries. Once that
            // range is used up, the zip completes, so the retried Observable completes rather than
            // emitting the last error. With maxRetries 0 the range is empty, so the stream ends
            // with completion at once.
            return source.retryWhen { errors: Observable<Throwable> ->
                errors.zipWith(
                    Observable.range(
                        1,
                        maxRetries
                    ), BiFunction { _: Throwable, t2: Int -> t2 }
                )
                        .flatMap { retryCount: Int ->
                            AppLogger.e("retryWithExpoDelay","USER document $retryCount")

                            // The delay is min(retryCount, 5) shifted left by one, which doubles
                            // it: retries 1, 2 and 3 wait 2, 4 and 6 seconds, and retry 5 onward
                            // waits 10 seconds.
                            Observable.timer(
                                (minOf(
                                    retryCount,
                                   5
                                ) shl 1).toLong(),
                                TimeUnit.SECONDS
                            )

                        }

            }
        }
    }
}
