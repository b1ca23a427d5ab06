package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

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
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(PUZZLES000).state)
        assertTrue(PUZZLES000!!.isLooping)
        val screens = listOf("Memory pairs" to couple::class.java, "Numbers" to Puzzles::class.java,
            "Photo puzzle" to photohome::class.java, "Math" to homemath::class.java,
            "English quiz" to iqenglish::class.java)
        for ((label, screen) in screens) assertEquals(screen, main.tap(label).javaClass)
    }
}
