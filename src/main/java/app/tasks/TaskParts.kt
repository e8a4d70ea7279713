/*
 * Single-method callbacks through which the task classes hand over a context, an activity, a
 * mediation init config, a container to render into or a showable to show. TaskTracker only writes
 * an info log line naming the task and its owner.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig

fun interface ContextHandler { fun handle(context: Context) }

fun interface ActivityHandler { fun handle(activity: Activity?) }

fun interface MediationInitializer { fun initialize(config: MediationInitConfig?) }

interface ContainerRenderer {
    val content: Any?
    fun render(container: ViewGroup)
}

interface ShowableHolder {
    val showable: Showable?

    fun interface Showable { fun show(activity: Activity) }
}

/** Logs that the named task ran for the owner. */
object TaskTracker {
    fun track(owner: Any?, name: String) { Log.i("TaskTracker", "$name ran for $owner") }
}
