package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

/**
 * In jigsaw2Slid, from is now empty. puzzles99 fires once, after the move that solves the board.
 */
interface Gamegame {
    fun jigsaw2Slid(from: GameJigsaw, to: GameJigsaw, moveCount: Int)
    fun puzzles99(moveCount: Int)
}
