/*
 * One shared thread runs every delayed task in turn; an exception a task throws stays in its
 * discarded future.
 */
package com.xm.newcmysdk.utils

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs delayed tasks on a scheduled thread pool.
 */
object ThreadPoolUtil {
    private val pool = Executors.newScheduledThreadPool(1)

    //seconds秒后执行一次task
    fun schedule(task: () -> Unit, seconds: Long) {
        pool.schedule(Runnable(task), seconds, TimeUnit.SECONDS)
    }
}
