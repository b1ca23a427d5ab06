package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

// a is the column and b the row of the cell, both starting at 1
class GameJigsaw(val a: Int, var b: Int, private val gamePuzzle: GamePuzzle) {
    /**
     * Null marks the empty cell; moves pass numbers between cells, and the cells stay put.
     */
    var jigsaw2: GameNumberJigsaw? = null

    constructor(a: Int, b: Int, number: Int, board: GamePuzzle) : this(a, b, board) {
        this.jigsaw2 = GameNumberJigsaw(number)
    }

    fun jigsaw95() {
        gamePuzzle.jigsaw95(jigsaw2!!)
    }


    /**
     * Only a numbered cell that sits next to the empty one may move.
     */
    fun jigsaw33(): Boolean {
        return puzzles012() && gamePuzzle.jigsaw33(this)
    }


    fun puzzles012(): Boolean {
        return jigsaw2 != null
    }
}
