/*
 * Drives the three photo puzzles with real swipe gestures on their GridViews and checks which
 * pictures swap. A Board opens a puzzle from the photo menu and reads each cell's picture as its
 * index in the solved order. check swipes one cell all four ways and expects a swap with the
 * neighbour only where one exists; otherwise it expects an unchanged board and an "Invalid move"
 * toast. Corner, edge and inner cells are covered on the 2 by 2, 3 by 3 and 4 by 4 boards, and the
 * 2 by 2 is solved to reach its dialog.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhotoPuzzleTest {
    /**
     * Ways pack a column step into the units digit and a row step into the tens digit: left gives
     * -1 % 10 = -1 and -1 / 10 = 0, while up (-10) gives 0 and -1.
     */
    private val left = -1
    private val right = 1
    private val up = -10
    private val down = 10

    /** Opens a photo puzzle from the photo menu; [tiles] are its pictures in their solved order. */
    private inner class Board(size: String, gridId: Int, private val tiles: List<Int>) {
        val screen = startApp().tap("Photo puzzle").tap(size)
        val grid: GridView = screen.findViewById(gridId)
        val columns = grid.numColumns

        /** Which picture each cell shows, as its index in the solved order. */
        fun order() = (0 until grid.adapter.count).map {
            // Each cell is a Button whose background resource id is looked up in tiles; an id not
            // in the list gives -1.
            tiles.indexOf(shadowOf((grid.adapter.getItem(it) as Button).background).createdFromResId)
        }

        /** A swipe that starts on [cell]'s middle and goes 150 px [way]. */
        fun swipe(cell: Int, way: Int) {
            // Child views are numbered from the first visible row, so the adapter position is
            // shifted by firstVisiblePosition.
            val view = grid.getChildAt(cell - grid.firstVisiblePosition)
            val x = view.left + view.width / 2f
            val y = view.top + view.height / 2f
            val dx = 150f * (way % 10)
            val dy = 150f * (way / 10)
            val t = SystemClock.uptimeMillis()
            // Down, a move halfway, then up, 10 ms apart and sharing one down time so they form a
            // single gesture; idle() runs before the board is read.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0))
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
            idle()
        }

        /** Swipes [cell] each way; [allowed] are the ways that swap it with that neighbour. */
        fun check(cell: Int, vararg allowed: Int) {
            for (way in listOf(left, right, up, down)) {
                val before = order()
                val toasts = ShadowToast.shownToastCount()
                swipe(cell, way)
                if (way in allowed) {
                    // The neighbour's index: a row step moves by a whole row, so down from cell 4
                    // of the 3 by 3 board gives 4 + 1 * 3 = 7; a column step moves by one.
                    val other = cell + if (Math.abs(way) == 10) way / 10 * columns else way
                    val swapped = before.toMutableList().apply { this[cell] = before[other]; this[other] = before[cell] }
                    assertEquals("cell $cell way $way", swapped, order())
                } else {
                    assertEquals("cell $cell way $way", before, order())
                    // A refused swipe shows exactly one new toast.
                    assertEquals(toasts + 1, ShadowToast.shownToastCount())
                    assertEquals("Invalid move", ShadowToast.getTextOfLatestToast())
                }
            }
        }
    }

    private fun photo1() = Board("2 x 2", R.id.jigsaw, listOf(R.drawable.sinjab1, R.drawable.sinjab2, R.drawable.sinjab3, R.drawable.sinjab4))
    /**
     * The 3 by 3 and 4 by 4 tile lists are read by field name from R.drawable: image0 to image8
     * and chien1 to chien16.
     */
    private fun photo2() = Board("3 x 3", R.id.jigsaw2, (0..8).map { R.drawable::class.java.getField("image$it").getInt(null) })
    private fun photo3() = Board("4 x 4", R.id.jigsaw3, (1..16).map { R.drawable::class.java.getField("chien$it").getInt(null) })

    @Test
    fun swipingTheTwoByTwoPicturesBackInPlaceShowsTheDialog() {
        val board = photo1()
        assertTrue(board.screen is photo1)
        // Sorted comparison: the shuffle must keep each of the four pictures exactly once.
        assertEquals(listOf(0, 1, 2, 3), board.order().sorted())
        board.check(0, right, down)
        // Puts each picture home: the one for cell 0 first, then 1, then 2.
        for (home in 0..2) {
            for (step in 0 until 3) if (board.order()[home] != home) {
                val at = board.order().indexOf(home)
                // Compares columns (index % 2): a picture to the right of its home goes left, one
                // to the left goes right, and one in the same column sits below and goes up.
                // Picture 0 at cell 3, for instance, goes left to 2, then up to 0.
                board.swipe(at, if (at % 2 > home % 2) left else if (at % 2 < home % 2) right else up)
            }
        }
        assertEquals(listOf(0, 1, 2, 3), board.order())
        // The dialog is only looked for after later(500).
        later(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Very  Goooooood", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun cornersSwapOnlyWithTheirTwoNeighbours() {
        // Cell 3 is the bottom-right of the 2 by 2 board, cell 2 the top-right of 3 by 3, and
        // cells 12 and 15 the bottom corners of 4 by 4.
        photo1().check(3, left, up)
        photo2().check(2, left, down)
        photo3().apply { check(12, right, up); check(15, left, up) }
    }

    @Test
    fun edgesSwapWithTheirThreeNeighbours() {
        photo2().apply { check(1, left, right, down); check(3, right, up, down); check(5, left, up, down); check(7, left, right, up) }
        photo3().apply { check(2, left, right, down); check(8, right, up, down); check(11, left, up, down); check(13, left, right, up) }
    }

    @Test
    fun innerCellsSwapEveryWay() {
        // Cell 4 is the middle of the 3 by 3 board; cells 5 and 10 are inner cells of 4 by 4.
        photo2().check(4, left, right, up, down)
        photo3().apply { check(5, left, right, up, down); check(10, left, right, up, down) }
    }
}
