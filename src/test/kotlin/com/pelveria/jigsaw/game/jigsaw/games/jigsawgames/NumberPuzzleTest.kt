/*
 * Solves the 2 by 2 number puzzle by tapping its cells, reading the GamePuzzle behind the screen
 * to know where the gap is. It checks the move counter, that taps stop counting once the board is
 * solved, and the sound and dialog shown a second later. It also checks that the dialog's button
 * leads to the main menu with the music stopped.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.DialogInterface
import android.net.Uri
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class NumberPuzzleTest {
    @Test
    fun tappingRoundTheTwoByTwoBoardSolvesItAndTheDialogLeadsToTheMainMenu() {
        val screen = startApp().tap("Numbers").tap("2 x 2")
        assertTrue(screen is PuzzlesJigsaw1)
        val board = screen.findViewById<ViewGroup>(R.id.puzzles).getChildAt(0) as GamepuzzleJigsaw
        // gamePuzzle is a private field, read through reflection to see the board's state.
        val puzzle = screen.javaClass.getDeclaredField("gamePuzzle").apply { isAccessible = true }.get(screen) as GamePuzzle
        val counter = screen.findViewById<TextView>(R.id.jigzaw)
        // Cells clockwise around the 2 by 2 board as (column, row); tapping round them keeps
        // pushing the three tiles along the ring.
        val ring = listOf(1 to 1, 2 to 1, 2 to 2, 1 to 2)
        var moves = 0
        for (tap in 0 until 14) {
            if (puzzle.isSolved()) break
            val (column, row) = ring[tap % 4]
            val gap = puzzle.emptyTile()!!
            // Manhattan distance 1 from the gap: only such a tap moves a tile and adds to the
            // counter, and any other tap must leave the counter unchanged.
            val besideGap = Math.abs(gap.column - column) + Math.abs(gap.row - row) == 1
            // The tap lands in the cell's middle: column 2 gives x = 1.5 * width / 2, which is
            // 0.75 of the width.
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (column - 0.5f) * board.width / 2, (row - 0.5f) * board.height / 2, 0))
            if (besideGap) moves++
            assertEquals(moves.toString(), counter.text.toString())
        }
        assertTrue(puzzle.isSolved())
        assertTrue(moves <= 12)
        // On the solved board the gap is at (2,2), so this tap on cell (2,1) is beside it; the
        // counter staying the same shows that taps are ignored once the board is solved.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, board.width * 0.75f, board.height * 0.25f, 0))
        assertEquals(moves.toString(), counter.text.toString())

        // No dialog yet: it only appears after later(1000).
        assertNull(ShadowDialog.getLatestDialog())
        later(1000)
        val solved = Uri.parse("android.resource://${screen.packageName}/${R.raw.jigsaw}")
        // The screen's media player has been given the raw jigsaw resource as its data source.
        assertEquals(DataSource.toDataSource(screen, solved), shadowOf((screen as PuzzlesJigsaw1).mediaPlayer).dataSource)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The trailing space after the count keeps the check exact: with 1 move, a message showing
        // 12 would not match.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Number of movements: $moves "))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(MainActivity::class.java.name, screen.started()!!.component!!.className)
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(backgroundMusic).state)
    }
}
