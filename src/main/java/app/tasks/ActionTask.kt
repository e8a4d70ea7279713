/*
 * A Runnable whose kind picks one of eight unrelated jobs and whose target and payload are cast to
 * whatever that job needs. The jobs are: handling a context, uploading a camera frame bitmap to a
 * GL texture, tallying cached files, initializing mediation, rendering into a container,
 * delivering a task result, notifying an HTTP/2 listener of settings, and showing an interstitial
 * ad. The second constructor always yields kind 6, which SwitchTask.applySettings uses. Each run
 * executes once on whatever thread receives it, so GL work needs a current GL context on that
 * thread.
 */
package app.tasks

import ads.KsInterstitialLoader
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.opengl.GLES20
import android.opengl.GLUtils
import android.view.ViewGroup
import async.OnSuccessListener
import async.Task
import async.TaskCallback
import camera.PreviewTextureHost
import com.blankj.utilcode.util.CacheFileFilter
import com.blankj.utilcode.util.DiskCacheManager
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.kwad.sdk.api.KsVideoPlayConfig
import http2.Http2Connection
import java.io.File

class ActionTask : Runnable {
    /**
     * Kinds 0 to 6 have their own branches, and every other value falls into the interstitial-ad
     * branch.
     */
    val kind: Int
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * It fixes kind to 6, so the payload string becomes the thread name and the target must wrap
     * an Http2Connection.
     */
    constructor(payload: String?, target: SwitchTask?) {
        kind = 6
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val ctx = payload as Context
                (target as ContextHandler).handle(ctx.applicationContext)
                // Tracking happens only after the handler returns, and it is keyed by this class's
                // name.
                TaskTracker.track(ctx, ActionTask::class.java.name)
            }

            1 -> {
                val frameBitmap = payload as Bitmap
                // An odd width is padded to the next even width, so a 641 by 480 frame is uploaded
                // as a 642 by 480 copy, while even widths are uploaded as they are.
                val src = if (frameBitmap.width % 2 == 1) {
                    padEvenWidth(frameBitmap)
                } else {
                    null
                }
                val texHost = target as PreviewTextureHost
                val textureId = texHost.textureId
                val uploadBitmap = src ?: frameBitmap

                val tex = IntArray(1)
                // A textureId of -1 means no texture exists yet, so one is generated, configured
                // and given storage.
                if (textureId == -1) {
                    // 第一次生成纹理
                    GLES20.glGenTextures(1, tex, 0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0])

                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
                    )
                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat()
                    )

                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat()
                    )
                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat()
                    )
                    // texImage2D sets the texture's storage size from this bitmap, and later
                    // frames only overwrite it with texSubImage2D, so every later frame has to fit
                    // within this first size.
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, uploadBitmap, 0)
                } else {
                    // 复用已有纹理（关键）
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

                    // 不重新申请、不换纹理ID
                    GLUtils.texSubImage2D(
                        GLES20.GL_TEXTURE_2D, 0, 0, 0, uploadBitmap
                    )

                    // Copying the existing id into tex lets the single assignment below serve both
                    // branches.
                    tex[0] = textureId
                }

                texHost.textureId = tex[0]

                // Only the padded copy is recycled, and the caller's frame bitmap stays untouched.
                src?.recycle()

                // The recorded size is the unpadded frame size, for example 641 even when the
                // texture is 642 wide.
                texHost.frameWidth = frameBitmap.width
                texHost.frameHeight = frameBitmap.height
                texHost.refresh()

            }

            2 -> {
                // listFiles returns null when the path is not a directory or cannot be read, and
                // then nothing is added.
                val files = (payload as File).listFiles(CacheFileFilter())
                if (files != null) {
                    // Sum size and count of the cached files and remember their modification times
                    var size = 0
                    var count = 0
                    val manager = target as DiskCacheManager
                    for (f in files) {
                        // Each step adds the length as a Long and narrows the sum back to Int.
                        size = (f.length() + size).toInt()
                        count++
                        manager.lastUsageDates[f] = f.lastModified()
                    }
                    // The totals are added to the atomic counters once after the loop, not once
                    // per file.
                    manager.cacheSize.getAndAdd(size.toLong())
                    manager.cacheCount.getAndAdd(count)
                }
            }

            3 -> (target as MediationInitializer).initialize(payload as MediationInitConfig?)
            4 -> {
                val holder = target as ContainerRenderer
                // Nothing happens unless both the holder's content and the container are non-null.
                if (holder.content != null) {
                    val container = payload as ViewGroup?
                    if (container != null) {
                        container.removeAllViews()
                        val ctx = container.context
                        if (ctx is Activity) {
                            val decor = ctx.findViewById<ViewGroup?>(android.R.id.content)
                            // Only a detached container inside an Activity is attached
                            // temporarily, and any other container is rendered in place at the
                            // final render call.
                            if (container.parent == null) {
                                // Attach the container invisibly while rendering into it
                                if (decor != null) {
                                    container.alpha = 0f
                                    decor.addView(container)
                                }
                                holder.render(container)
                                if (decor != null) {
                                    decor.removeView(container)
                                    container.alpha = 1f
                                }
                                // Returning here prevents the container from being rendered a
                                // second time.
                                return
                            }
                        }
                        holder.render(container)
                    }
                }
            }

            5 -> {
                val callback = target as TaskCallback
                // The listener is read and invoked while the handler's lock is held, so a change
                // to the listener under that lock cannot interleave with delivery.
                synchronized(callback.handler) {
                    val listener = callback.listener as OnSuccessListener?
                    if (listener != null) {
                        listener.onSuccess((payload as Task).result)
                    }
                }
            }

            6 -> {
                val thread = Thread.currentThread()
                val oldName = thread.name
                // The thread takes the payload's name only for the duration of onSettings, and the
                // finally block restores the old name even if the call throws.
                thread.name = payload as String?
                try {
                    val connection = (target as SwitchTask).target as Http2Connection
                    connection.listener.onSettings(connection)
                } finally {
                    thread.name = oldName
                }
            }

            else -> {
                val activity = payload as Activity?
                val loader = target as KsInterstitialLoader
                // Without a loaded ad nothing happens, and video sound is enabled exactly when the
                // loader is not muted.
                if (loader.interstitialAd != null) {
                    val config = KsVideoPlayConfig.Builder().videoSoundEnable(!loader.isMuted).build()
                    loader.interstitialAd?.showInterstitialAd(activity, config)
                }
            }
        }
    }

    // Copies the bitmap onto a canvas one pixel wider, so the width becomes even
    private fun padEvenWidth(src: Bitmap): Bitmap {
        val padded = Bitmap.createBitmap(
            src.width + 1, src.height, Bitmap.Config.ARGB_8888
        )
        // Copying the density makes drawBitmap draw at a 1:1 scale instead of rescaling between
        // densities.
        padded.density = src.density
        val canvas = Canvas(padded)
        // Clearing to transparent leaves the added right-hand column fully transparent.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawBitmap(src, 0f, 0f, null)
        return padded
    }
}
