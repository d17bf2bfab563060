/*
 * Runs a repeating timer whose ticks reach a callback on the Android main thread.
 */
package com.selnevo.customer.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxTimerUtil {

    fun TimmerBuild(period: Long, handle: (Long) -> Unit): Disposable? {
        // Initial delay is zero, so handle gets tick 0 at once, then 1, 2, … every period ms until
        // the returned Disposable is disposed.
        return Observable.interval(0, period, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    handle(it)
                }
    }

}
