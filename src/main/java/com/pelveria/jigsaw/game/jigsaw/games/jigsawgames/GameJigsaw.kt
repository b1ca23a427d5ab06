/*
 * One board cell holding its position and an optional number; moving and move checks are handed to
 * the owning GamePuzzle.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

// the column and the row of the cell, both starting at 1
class GameJigsaw(val column: Int, var row: Int, private val gamePuzzle: GamePuzzle) {
    var number: GameNumberJigsaw? = null

    constructor(column: Int, row: Int, number: Int, board: GamePuzzle) : this(column, row, board) {
        this.number = GameNumberJigsaw(number)
    }

    fun move() {
        // Throws when the cell is empty, so callers check canMove first.
        gamePuzzle.move(number!!)
    }


    fun canMove(): Boolean {
        return hasNumber() && gamePuzzle.canMove(this)
    }


    fun hasNumber(): Boolean {
        return number != null
    }
}
