/*
 * Plays the memory-pairs game on its 2 by 2 and 3 by 3 boards through taps alone. It checks the
 * score text after each flip, that a pair leaves the board and an unmatched card is turned back,
 * and that the result panel shows the final score. It also checks where back leads from there. The
 * odd 3 by 3 deal leaves one card that can never be paired.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryGameTest {
    @Test
    fun twoByTwoPairsVanishUntilTheResultShowsTheScore() {
        // Four cards, so the loop in play stops when none is left.
        play("2 x 2", puzzle1::class.java, 4)
    }

    @Test
    fun threeByThreeEndsWhenOnlyTheCardWithNoPartnerIsLeft() {
        // Nine cards: the loop stops when 9 % 2 = 1 card is left on the board.
        play("3 x 3", puzzle2::class.java, 9)
    }

    private fun play(size: String, type: Class<*>, dealt: Int) {
        val screen = startApp().tap("Memory pairs").tap(size)
        assertEquals(type, screen.javaClass)
        val cards = screen.findViewById<ViewGroup>(R.id.objs)
        val score = screen.findViewById<TextView>(R.id.text_note)
        // Cards are counted only after play_btn and later(1000), once the puzzle panel shows.
        screen.findViewById<View>(R.id.play_btn).performClick()
        later(1000)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.puzzle).visibility)
        assertEquals(dealt, cards.childCount)
        val deal = (0 until dealt).map { cards.getChildAt(it) }

        // Plays as a player who remembers every face seen: a known pair is taken, else an unseen card.
        val faces = HashMap<View, Bitmap>()
        // Faces are told apart by Bitmap identity (===), so two cards match here only when they
        // show the same Bitmap object.
        fun shown(card: View) = ((card as ImageView).drawable as BitmapDrawable).bitmap
        fun flip(card: View) {
            // A single ACTION_DOWN at (1,1) inside the card serves as the tap.
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            later(500)
        }
        var faceUp: View? = null
        var flips = 0
        // Ends when dealt % 2 cards remain, or after 3 * dealt flips (12 for 2 by 2, 27 for 3 by
        // 3), so a game that never removes pairs still stops.
        while (cards.childCount > dealt % 2 && flips < 3 * dealt) {
            // Taken pairs are detached from the board, so parent == null marks them; the face-up
            // card is left out so it is not tapped against itself.
            val onBoard = deal.filter { it.parent != null && it !== faceUp }
            // faces[faceUp] is always set, since faceUp is only assigned after its face is stored.
            val card = onBoard.firstOrNull { faceUp != null && faces[it] === faces[faceUp] }
                ?: onBoard.firstOrNull { it !in faces } ?: onBoard.first()
            val partner = faceUp
            flip(card)
            // Each flip adds one to the score text, which reads the score string followed by the
            // flip count.
            assertEquals(screen.getString(R.string.score) + ++flips, score.text.toString())
            if (flips == 1) {
                // A second tap on the lone face-up card must not count: the score stays at 1, and
                // the loop then treats that card as the face-up one.
                flip(card)
                assertEquals(screen.getString(R.string.score) + 1, score.text.toString())
            }
            if (card.parent == null) {
                // A pair: both cards are gone.
                assertTrue(partner!!.parent == null && faces[partner] === shown(card))
                faceUp = null
            } else {
                // No pair: the earlier card is turned back, this one stays face up.
                faces[card] = shown(card)
                if (partner != null) assertTrue(partner.parent != null && shown(partner) !== faces[partner])
                faceUp = card
            }
        }
        // On the 3 by 3 board, the one card left is the one with no partner.
        assertEquals(dealt % 2, cards.childCount)
        later(3000)
        // After later(3000), the result panel bulta shows the same flip count as the score.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bulta).visibility)
        assertEquals(screen.getString(R.string.score) + flips, screen.findViewById<TextView>(R.id.bulta_txt).text.toString())

        // Back leads from the result to the start panel, and only from there to the main menu.
        @Suppress("DEPRECATION") screen.onBackPressed()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.puzzles).visibility)
        // started() returns null, so the first back opened no other activity.
        assertNull(screen.started())
        @Suppress("DEPRECATION") screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, screen.started()!!.component!!.className)
    }
}
