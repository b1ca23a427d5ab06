package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

// What the tests share: they start the app as its launcher does and follow the screens that taps open.

/**
 * Starts MainActivity through the manifest's launcher entry. Robolectric's media player plays only
 * the sounds it is told about, so every sound the app opens is made known as one second long.
 */
fun startApp(): MainActivity {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    val app = RuntimeEnvironment.getApplication()
    return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as MainActivity
}

/** Creates, starts and shows the activity that [intent] names, as the system would. */
fun open(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    idle()
    return activity
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The intent of the screen this activity started last, if any. */
fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

/** Taps the button that reads [label]. */
fun Activity.press(label: String) {
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    find(window.decorView)!!.performClick()
    idle()
}

/** Taps the button that reads [label] and opens the screen the tap started. */
fun Activity.tap(label: String): Activity {
    press(label)
    return open(started()!!)
}
