/*
 * Holds a size-by-size sliding-puzzle board and reports slides and the winning move to listeners.
 * The constructor lays out the solved board with the bottom-right cell empty, and shuffle
 * randomizes it. Cells keep their place in the list; a move only passes a number between cells,
 * bumps the counter and notifies.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import kotlin.random.Random

class GamePuzzle(private val size: Int) {
    private val listeners: MutableList<Gamegame> = ArrayList()

    /**
     * The list is in column-major order, and the view's drawing loop relies on that order to place
     * numbers.
     */
    private val tiles: MutableList<GameJigsaw>
    private var moveCount = 0

    /**
     * Swaps the numbers of two random cells, the empty slot included; picking the same cell twice
     * does nothing.
     */
    private fun swapRandomTiles() {
        val c1 = random.nextInt(size) + 1
        val r1 = random.nextInt(size) + 1
        val c2 = random.nextInt(size) + 1
        val r2 = random.nextInt(size) + 1

        val t1: GameJigsaw? = tileAt(c1, r1)
        val t2: GameJigsaw? = tileAt(c2, r2)
        if (t1 != t2) {
            val t: GameNumberJigsaw? = t1?.number
            t1!!.number = t2?.number
            t2!!.number = t
        }
    }


    /**
     * Row-major position counted from 1: on 3x3, column 2 of row 3 gives (3-1)*3+2 = 8, which is
     * the number that belongs there.
     */
    private fun tileIndex(t: GameJigsaw): Int {
        return (t.row - 1) * size + t.column
    }

    // counts inversions and checks them against the row of the empty cell
    private val isSolvable: Boolean
        get() {
            var inversions = 0
            for (i in tiles) {
                val n1: GameNumberJigsaw? = i.number
                for (j in tiles) {
                    val n2: GameNumberJigsaw? = j.number
                    if (i != j) {
                        if (n1 != null && n2 != null) {
                            if (tileIndex(i) < tileIndex(j)) {
                                if (n1.value() > n2.value()) {
                                    inversions++
                                }
                            }
                        }
                    }
                }
            }
            // For even sizes, the flip below means the board passes when "empty row is even"
            // matches "inversions are even", for example 4x4 with the empty cell on row 4 and 0
            // inversions; odd sizes need only an even inversion count.
            var solvable1 = emptyTile()!!.row % 2 == 1
            val solvable2 = size % 2 == 0

            val solvable3 = inversions % 2 == 0
            if (solvable2) solvable1 = !solvable1
            return (!solvable2 && solvable3)
                    || (solvable2 && solvable1 == solvable3)
        }

    fun notifySlid(from: GameJigsaw, to: GameJigsaw, moveCount: Int) {
        for (listener in listeners) listener.tileSlid(from, to, moveCount)
    }

    init {
        tiles = ArrayList(size * size)

        for (c in 1..size) {
            for (r in 1..size) {
                if (r == size && c == size) tiles.add(GameJigsaw(c, r, this)) else {
                    tiles.add(GameJigsaw(c, r, (r - 1) * size + c, this))
                }
            }
        }

        moveCount = 0
    }

    fun shuffle() {
        moveCount = 0
        val count = size * size
        for (i in 0..<count) swapRandomTiles()

        // Repeats until the layout passes isSolvable and is not already solved, so a game never
        // starts won.
        do {
            swapRandomTiles()
        } while (!this.isSolvable || isSolved())
    }

    /**
     * Matches the number by identity and skips the adjacency check, which the view does first; the
     * first move reports a count of 1.
     */
    fun move(number: GameNumberJigsaw) {
        for (tile in tiles) {
            if (tile.number === number) {
                val free: GameJigsaw? = emptyTile()
                free!!.number = number
                tile.number = null
                notifySlid(tile, free, ++moveCount)
                if (isSolved()) notifySolved(moveCount)
                break
            }
        }
    }

    // true when every numbered tile sits on its home cell
    fun isSolved(): Boolean {
        var solved = true
        for (t in tiles) {
            if (solved) {
                // Once every other cell holds its own number, this cell must be the empty one.
                if (t.column == size && t.row == size) continue
                else if (t.number != null) {
                    if (t.number!!.value() == tileIndex(t)) continue
                }
            }
            solved = false
        }
        return solved
    }

    fun tiles(): Iterable<GameJigsaw> {
        return tiles
    }

    fun tileAt(column: Int, row: Int): GameJigsaw? {
        for (tile in tiles) {
            if (tile.column == column && tile.row == row) return tile
        }
        return null
    }

    private fun isFreeCell(column: Int, row: Int): Boolean {
        // Off-board coordinates return false before the non-null assertion below.
        if (column <= 0 || column > size || row <= 0 || row > size) return false
        val tile: GameJigsaw = tileAt(column, row)!!
        return tile.number == null
    }

    fun canMove(tile: GameJigsaw): Boolean {
        val c = tile.column
        val r = tile.row
        return isFreeCell(c - 1, r) || isFreeCell(c + 1, r)
                || isFreeCell(c, r - 1) || isFreeCell(c, r + 1)
    }

    fun emptyTile(): GameJigsaw? {
        for (tile in tiles) {
            if (!tile.hasNumber()) return tile
        }
        return null
    }

    fun size(): Int {
        return size
    }

    /**
     * Adding the same listener again is ignored.
     */
    fun addGamegame(listener: Gamegame) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    private fun notifySolved(moveCount: Int) {
        for (listener in listeners) listener.solved(moveCount)
    }

    companion object {
        private val random: Random = Random.Default
    }
}
