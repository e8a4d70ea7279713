/*
 * A Runnable that branches on kind to run camera preview setup, native bitmap adjustment, soft
 * input mode changes, showing a showable, task continuation chaining and an HTTP/2 reader loop.
 * Target and payload are cast per branch. Kinds 5 and 6 link a continuation's returned task to a
 * TaskCallback, so that its success, failure and cancellation all reach that callback.
 * applySettings is a separate entry point used with an Http2Connection target. It merges peer
 * settings under locks, adjusts stream write windows, and then schedules an ActionTask of kind 6
 * to notify the connection's listener.
 */
package app.tasks

import ads.ActivityAction
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES20
import async.OnCanceledListener
import async.OnFailureListener
import async.SuccessContinuation
import async.Task
import async.TaskCallback
import async.TaskContinuation
import async.TaskExecutionException
import async.TaskExecutors
import async.TaskImpl
import camera.PreviewTextureHost
import http2.Http2Connection
import http2.Http2Reader
import http2.Http2Stream
import ioutil.IoUtil
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.Semaphore
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary
import settings.Settings

class SwitchTask : Runnable {
    val kind: Int
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * This constructor takes the same three fields in a different parameter order, with a
     * Serializable target.
     */
    constructor(payload: Any?, target: Serializable?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activity = payload as Activity?
                (target as ActivityHandler).handle(activity)
                TaskTracker.track(activity, SwitchTask::class.java.name)
            }

            1 -> {
                val camera = payload as Camera?
                val tex = IntArray(1)
                // The generated texture name only backs the SurfaceTexture and is not bound or
                // configured here, and it needs a current GL context on this thread.
                GLES20.glGenTextures(1, tex, 0)
                val sf = SurfaceTexture(tex[0])
                val host = target as PreviewTextureHost
                host.surfaceTexture = sf
                try {
                    // Only IOException is caught, so a null camera or a runtime failure escapes
                    // run.
                    camera!!.setPreviewTexture(host.surfaceTexture)
                    camera.setPreviewCallback(host)
                    camera.startPreview()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }

            2 -> {
                // The semaphore is released after the adjustment returns, so a thread acquiring it
                // sees the finished bitmap.
                GPUImageNativeLibrary.adjustBitmap(payload as Bitmap?)
                (target as Semaphore).release()
            }

            // Every exception, including a failed cast of target or payload, is silently ignored.
            3 -> try {
                val act = payload as Activity
                val window = act.window
                window?.setSoftInputMode(target as Int)
            } catch (ex: Exception) {
            }

            4 -> {
                val activity = payload as Activity?
                val holder = target as ShowableHolder
                // The show call happens only when a showable is present and the activity is not
                // finishing.
                if (holder.showable != null && !activity!!.isFinishing) {
                    holder.showable?.show(activity)
                }
            }

            5 -> {
                val continuation: Task?
                val completion = target as TaskCallback
                try {
                    // In kind 5, handler is the continuation and listener is the TaskImpl that
                    // receives any error the continuation throws.
                    continuation =
                        (completion.handler as TaskContinuation).then(payload as Task?) as Task?
                } catch (ex: TaskExecutionException) {
                    // A TaskExecutionException is unwrapped to its cause when that cause is an
                    // Exception.
                    if (ex.cause is Exception) {
                        (completion.listener as TaskImpl).setException(ex.cause as Exception)
                    } else {
                        (completion.listener as TaskImpl).setException(ex)
                    }
                    return
                } catch (ex: Exception) {
                    (completion.listener as TaskImpl).setException(ex)
                    return
                }
                // A continuation that returns null fails completion with a NullPointerException
                // instead of chaining.
                if (continuation == null) {
                    completion.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    val executor = TaskExecutors.defaultExecutor
                    continuation.addOnSuccessListener(executor, completion)
                    // Also forward failure and cancellation of the returned task
                    val task = continuation as TaskImpl
                    val queue = task.listenerQueue
                    queue.add(TaskCallback(executor, completion as OnFailureListener))
                    task.notifyListeners()
                    queue.add(TaskCallback(executor, completion as OnCanceledListener))
                    task.notifyListeners()
                }
            }

            // Like kind 5, but the continuation receives only the result and errors go to
            // completion itself; cancellation maps to onCanceled.
            6 -> {
                val continuation: Task?
                val completion = target as TaskCallback
                try {
                    continuation = (completion.handler as SuccessContinuation).then(
                        (payload as Task).result
                    )
                } catch (ex: TaskExecutionException) {
                    if (ex.cause is Exception) {
                        completion.onFailure(ex.cause as Exception)
                    } else {
                        completion.onFailure(ex)
                    }
                    return
                } catch (ex: CancellationException) {
                    completion.onCanceled()
                    return
                } catch (ex: Exception) {
                    completion.onFailure(ex)
                    return
                }
                if (continuation == null) {
                    completion.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    val executor = TaskExecutors.defaultExecutor
                    continuation.addOnSuccessListener(executor, completion)
                    // Also forward failure and cancellation of the returned task
                    val task = continuation as TaskImpl
                    val queue = task.listenerQueue
                    queue.add(TaskCallback(executor, completion as OnFailureListener))
                    task.notifyListeners()
                    queue.add(TaskCallback(executor, completion as OnCanceledListener))
                    task.notifyListeners()
                }
            }

            7 -> {
                val connection = target as Http2Connection
                val reader = payload as Http2Reader
                try {
                    // The first call passes true and must return true, or the missing preface is
                    // raised as an IOException. Later calls pass false and loop until nextFrame
                    // returns false, with this task passed as the frame handler.
                    if (!reader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    do {
                    } while (reader.nextFrame(false, this))
                } catch (ex: IOException) {
                    // An IOException closes the connection with one pair of codes and returns. Any
                    // other Throwable closes with different codes and is rethrown. A normal end of
                    // frames uses a third pair. The reader is closed in every case.
                    connection.close(2, 2, ex)
                    IoUtil.closeQuietly(reader)
                    return
                } catch (ex: Throwable) {
                    connection.close(3, 3, null)
                    IoUtil.closeQuietly(reader)
                    throw ex
                }
                connection.close(1, 6, null)
                IoUtil.closeQuietly(reader)
            }

            else -> (target as ActivityAction).perform(payload as Activity?)
        }
    }

    /**
     * The peer's settings are merged while holding the writer lock and then the connection lock.
     * Then the merged settings are written, the stream windows are adjusted outside both locks,
     * and the listener is notified on the listener executor.
     */
    fun applySettings(peerSettings: Settings) {
        var streams: Array<Http2Stream>? = null
        var delta: Long = 0
        val connection = target as Http2Connection
        synchronized(connection.writer) {
            synchronized(connection) {
                val previous = connection.peerSettings.getInitialWindowSize()
                val settings = connection.peerSettings
                var bit = 0
                // Bits 0 to 9 of flags mark which values the peer sent, so flags of 0b10000 copy
                // only index 4 and leave the other settings as they were.
                while (bit < 10) {
                    // Copy each setting the peer has sent
                    if (((1 shl bit) and peerSettings.flags) != 0) {
                        settings.set(bit, peerSettings.values[bit])
                    }
                    ++bit
                }
                val next = connection.peerSettings.getInitialWindowSize()
                // A value of -1 means the initial window size is unset. A change from 65535 to
                // 131072 gives a delta of 65537, which is applied to every open stream.
                if (next != -1 && next != previous) {
                    delta = (next - previous).toLong()
                    if (!connection.streams.isEmpty()) {
                        // Streams are snapshotted into an array so their windows can be updated
                        // after the connection lock is released.
                        streams = connection.streams.values.toTypedArray()
                    }
                }
            }
            try {
                // The write happens outside the connection lock but inside the writer lock, and a
                // failed write closes the connection.
                connection.writer.applySettings(connection.peerSettings)
            } catch (ex: IOException) {
                connection.close(2, 2, ex)
            }
        }
        val pending = streams
        if (pending != null) {
            val count = pending.size
            var index = 0
            while (index < count) {
                val stream = pending[index]
                synchronized(stream) {
                    // The delta can be negative. Only growth notifies waiters, because a shrinking
                    // window gives blocked writers no new room.
                    stream.writeWindow += delta
                    if (delta > 0) {
                        (stream as Object).notifyAll()
                    }
                }
                ++index
            }
        }
        // The listener is called on a separate executor, through the string constructor of
        // ActionTask, which runs it under a thread name built from the connection name.
        Http2Connection.listenerExecutor.execute(
            ActionTask("OkHttp " + connection.connectionName + " settings", this)
        )
    }
}
