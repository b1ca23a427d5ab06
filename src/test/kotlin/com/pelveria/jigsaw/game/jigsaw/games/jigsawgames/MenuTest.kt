/*
 * Covers the controls shared by the menus. The music button flips the mute preference, the
 * player's volume and the button's label. Rate opens this package's store page from the main menu
 * and four submenus, and Share offers that link through a chooser. Back from each screen stops the
 * music, finishes the screen and starts MainActivity, whose new instance ends the old player. The
 * 2 by 2 number puzzle opens with an empty ad banner.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun musicButtonFlipsTheMuteFlagTheVolumeAndItsLabel() {
        val main = startApp()
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        val button = main.findViewById<TextView>(R.id.music_btn)
        // Two clicks test both directions, whatever the mute flag was stored as before.
        repeat(2) {
            val muted = prefs.getBoolean("mute", false)
            button.performClick()
            assertEquals(!muted, prefs.getBoolean("mute", false))
            // Exact comparison: unmuting restores a left volume of 0.4, and muting sets it to 0;
            // the label then names the new state.
            assertEquals(if (muted) 0.4f else 0f, shadowOf(backgroundMusic).leftVolume, 0f)
            assertEquals(if (muted) "Music on" else "Music off", button.text.toString())
        }
    }

    @Test
    fun rateOpensTheStorePageAndShareOffersItsLink() {
        val main = startApp()
        // The expected link is built from the package name, so it holds for any application id.
        val link = "https://play.google.com/store/apps/details?id=" + main.packageName
        fun Activity.rates() {
            press("Rate")
            val view = started()!!
            assertEquals(Intent.ACTION_VIEW to link, view.action to view.dataString)
        }
        main.rates()
        // Each submenu is opened from the same main activity, and its own Rate button must give
        // the same intent.
        for (menu in listOf("Memory pairs", "Numbers", "Photo puzzle", "Math")) main.tap(menu).rates()
        main.press("Share")
        val chooser = main.started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated in newer Android APIs, hence the suppression.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", link),
            listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun backStopsTheMusicAndOpensTheMainMenuWhereBackClosesTheApp() {
        var main: Activity = startApp()
        for (label in listOf("Memory pairs", "Numbers", "Photo puzzle", "Math", "English quiz")) {
            val screen = main.tap(label)
            assertEquals(State.STARTED, shadowOf(backgroundMusic).state)
            @Suppress("DEPRECATION") screen.onBackPressed()
            idle()
            // The label is the failure message, naming the screen whose back left the music
            // running.
            assertEquals(label, State.STOPPED, shadowOf(backgroundMusic).state)
            assertTrue(screen.isFinishing)
            val next = screen.started()!!
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            // backgroundMusic is read again after open(next), so the player stopped by this back
            // is kept first, to check its state afterwards.
            val stopped = backgroundMusic
            main = open(next)
            // The new menu lets go of the player the last one made.
            assertEquals(State.END, shadowOf(stopped).state)
        }
        @Suppress("DEPRECATION") main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun screensWorkWhileNoAdEverLoads() {
        val menu = startApp().tap("Numbers")
        menu.press("2 x 2")
        val game = menu.started()!!
        // A second started() returns null, so the button started exactly one activity.
        assertNull(menu.started())
        val puzzle = open(game)
        assertEquals(PuzzlesJigsaw1::class.java, puzzle.javaClass)
        val banner = puzzle.findViewById<View>(R.id.adView)
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner stays visible while it holds no children, or is not a ViewGroup at all, so
        // the screen lays out with no ad loaded.
        assertEquals(0, (banner as? ViewGroup)?.childCount ?: 0)
        assertEquals(1, puzzle.findViewById<ViewGroup>(R.id.puzzles).childCount)
    }
}
