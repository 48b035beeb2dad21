/*
 * Runs queued items through a caller-supplied suspend function, with at most `permits` running at
 * once. addQueue buffers items in an unbounded channel. run starts one consumer in the parent
 * scope that takes each item, waits for a permit, and launches the work in childContext. release
 * cancels the channel, which ends the consumer loop.
 */
package com.cyrelia.camera_otg.manager

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Semaphore

class ThreadPool<T>(
    permits: Int,
    parentContext: CoroutineContext,
    private val childContext: CoroutineContext = parentContext
) {
    private val scope = CoroutineScope(parentContext)
    // Limits how many queued items are processed at the same time
    private val semaphore = Semaphore(permits)

    private val queue = Channel<T>(Channel.UNLIMITED)

    fun run(runnable: suspend (T) -> Unit) {
        scope.launch {
            for (v in queue) {
                // The consumer suspends here until a permit frees, so with permits = 2 a third
                // item waits until one of the first two finishes.
                semaphore.acquire()
                launch(childContext) {
                    try {
                        runnable(v)
                    } catch (e: Exception) {
                        // An item that throws ends alone: the loop goes on with the next items.
                        e.printStackTrace()
                    } finally {
                        semaphore.release()
                    }
                }
            }
        }
    }

    fun addQueue(item: T) {
        CoroutineScope(Dispatchers.Unconfined).launch {
            // Sending to a closed channel throws, so items added after release are dropped
            // instead.
            if (queue.isClosedForSend) return@launch
            queue.send(item)
        }
    }

    fun release() {
        scope.launch {
            queue.cancel()
            queue.close()
        }
    }
}
