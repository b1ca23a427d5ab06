/*
 * Wraps a tile's number; value() throws when built without one.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

class GameNumberJigsaw(private val boxedValue: Int? = null) {
    fun value(): Int {
        return boxedValue!!
    }
}
