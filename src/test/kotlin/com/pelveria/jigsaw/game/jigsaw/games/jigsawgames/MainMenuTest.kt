/*
 * Starts the app and checks its first screen. The menu's labels are printed, the background music
 * has started and loops, and tapping each of the five labels opens the screen class paired with it
 * below.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    @Test
    fun launcherShowsTheMainMenuAndEachButtonOpensItsScreen() {
        val main = startApp()
        // The start command (README) shows the menu the user sees.
        val menu = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Every child of the menu layout is cast to TextView, so any other kind of child fails the
        // test here.
        println("Main menu: " + (0 until menu.childCount).joinToString(" | ") { (menu.getChildAt(it) as TextView).text })
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(backgroundMusic).state)
        assertTrue(backgroundMusic!!.isLooping)
        val screens = listOf("Memory pairs" to couple::class.java, "Numbers" to Puzzles::class.java,
            "Photo puzzle" to photohome::class.java, "Math" to homemath::class.java,
            "English quiz" to iqenglish::class.java)
        // Each label is tapped on the same main activity, and only the class of the activity it
        // starts is compared.
        for ((label, screen) in screens) assertEquals(screen, main.tap(label).javaClass)
    }
}
