package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryGameTest {
    @Test
    fun twoByTwoPairsVanishUntilTheResultShowsTheScore() {
        val screen = startApp().tap("Memory pairs").tap("2 x 2")
        assertTrue(screen is puzzle1)
        val cards = screen.findViewById<ViewGroup>(R.id.objs)
        val score = screen.findViewById<TextView>(R.id.text_note)
        screen.findViewById<View>(R.id.play_btn).performClick()
        later(300)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.puzzle).visibility)
        assertEquals(4, cards.childCount)
        val deal = (0 until 4).map { cards.getChildAt(it) }

        // Plays as a player who remembers every face seen: a known pair is taken, else an unseen card.
        val faces = HashMap<View, Bitmap>()
        fun shown(card: View) = ((card as ImageView).drawable as BitmapDrawable).bitmap
        fun flip(card: View) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            later(500)
        }
        var faceUp: View? = null
        var flips = 0
        while (cards.childCount > 0 && flips < 12) {
            val onBoard = deal.filter { it.parent != null && it !== faceUp }
            val card = onBoard.firstOrNull { faceUp != null && faces[it] === faces[faceUp] }
                ?: onBoard.firstOrNull { it !in faces } ?: onBoard.first()
            val partner = faceUp
            flip(card)
            assertEquals(screen.getString(R.string.score) + ++flips, score.text.toString())
            if (flips == 1) {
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
        assertEquals(0, cards.childCount)
        later(3000)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bulta).visibility)
        assertEquals(screen.getString(R.string.score) + flips, screen.findViewById<TextView>(R.id.bulta_txt).text.toString())
    }
}
