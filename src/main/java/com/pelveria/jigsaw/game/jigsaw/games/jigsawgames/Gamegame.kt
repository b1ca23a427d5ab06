package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

/**
 * In tileSlid, from is now empty. solved fires once, after the move that solves the board.
 */
interface Gamegame {
    fun tileSlid(from: GameJigsaw, to: GameJigsaw, moveCount: Int)
    fun solved(moveCount: Int)
}
