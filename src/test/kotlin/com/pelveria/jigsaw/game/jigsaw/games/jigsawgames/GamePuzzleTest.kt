/*
 * Exercises GamePuzzle through its public calls. shuffle must deal a board that is neither solved
 * nor unsolvable, canMove must accept only tiles beside the gap, and a Gamegame listener must hear
 * each slide with a running move count and hear about the solved board once. Cells are addressed
 * as (column, row) counting from 1, and a fresh GamePuzzle(3) starts solved with its gap at (3,3).
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: kotlin.random looks up android.os.Build, which is only whole inside it.
@RunWith(RobolectricTestRunner::class)
class GamePuzzleTest {
    /**
     * Non-null tile lookup; a null from tileAt fails the test at once with a NullPointerException.
     */
    private fun GamePuzzle.cell(column: Int, row: Int) = tileAt(column, row)!!

    @Test
    fun everyDealIsSolvableAndNotAlreadySolved() {
        // Boards of width 2 to 6, thirty shuffles each, since one random deal proves little.
        for (size in 2..6) repeat(30) {
            val puzzle = GamePuzzle(size)
            puzzle.shuffle()
            assertFalse(puzzle.isSolved())
            // The numbers in reading order, and the row of the gap counted from the bottom.
            val numbers = (1..size).flatMap { row -> (1..size).mapNotNull { puzzle.cell(it, row).number?.value() } }
            // Each number in 1 until size² appears exactly once, which also leaves exactly one
            // cell with no number: the gap.
            assertEquals((1 until size * size).toList(), numbers.sorted())
            // Counts the pairs in which a larger number comes earlier in reading order than a
            // smaller one.
            val inversions = numbers.indices.sumOf { i -> (i + 1 until numbers.size).count { numbers[it] < numbers[i] } }
            val gapRowFromBottom = size - puzzle.emptyTile()!!.row + 1
            // The usual sliding-puzzle parity rule. On the solved 2 by 2 board, numbers 1,2,3 have
            // 0 inversions and the gap in row 2 is row 1 from the bottom, so 0+1 is odd and the
            // board counts as solvable; for odd widths only the inversions matter.
            val solvable = if (size % 2 == 1) inversions % 2 == 0 else (inversions + gapRowFromBottom) % 2 == 1
            assertTrue("size $size: $numbers", solvable)
        }
    }

    @Test
    fun onlyANumberBesideTheGapMayMove() {
        val puzzle = GamePuzzle(3)
        // (2,3) and (3,2) touch the gap at (3,3); (2,2) is diagonal to it, (1,1) is far away and
        // (3,3) is the gap itself.
        assertTrue(puzzle.cell(2, 3).canMove())
        assertTrue(puzzle.cell(3, 2).canMove())
        assertFalse(puzzle.cell(2, 2).canMove())
        assertFalse(puzzle.cell(1, 1).canMove())
        assertFalse(puzzle.cell(3, 3).canMove())
    }

    @Test
    fun slidesAreReportedWithTheirCountAndTheSolvedBoardOnce() {
        val puzzle = GamePuzzle(3)
        val slides = mutableListOf<Triple<GameJigsaw, GameJigsaw, Int>>()
        val solved = mutableListOf<Int>()
        puzzle.addGamegame(object : Gamegame {
            override fun tileSlid(from: GameJigsaw, to: GameJigsaw, moveCount: Int) {
                slides += Triple(from, to, moveCount)
            }

            override fun solved(moveCount: Int) {
                solved += moveCount
            }
        })
        assertTrue(puzzle.isSolved())
        // Tile 6 sits at (3,2) on the solved 3 by 3 board; it slides down into the gap, reported
        // as from (3,2) to (3,3) with count 1.
        puzzle.cell(3, 2).move()
        assertEquals(Triple(puzzle.cell(3, 2), puzzle.cell(3, 3), 1), slides.last())
        assertEquals(6, puzzle.cell(3, 3).number!!.value())
        assertFalse(puzzle.isSolved())
        assertTrue(solved.isEmpty())
        // Sliding it back restores the solved board but counts as move 2, so solved receives 2 and
        // is called just this once.
        puzzle.cell(3, 3).move()
        assertEquals(Triple(puzzle.cell(3, 3), puzzle.cell(3, 2), 2), slides.last())
        assertTrue(puzzle.isSolved())
        assertEquals(listOf(2), solved)
    }
}
