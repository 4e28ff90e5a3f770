/*
 * Posts runnables to the main thread's queue through one Handler, created lazily under a lock on
 * first use.
 */
package app.util

import android.os.Handler
import android.os.Looper

class MainThread {

    companion object{
        private val mainHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun post2(runnable: Runnable){
            handler().post(runnable)
        }

        private fun handler() = mainHandler
    }

}
