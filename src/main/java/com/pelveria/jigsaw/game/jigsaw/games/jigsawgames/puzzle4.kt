package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

/**
 * The 5 by 5 memory game: puzzle5's game on its own layout, with five cards per row.
 */
class puzzle4 : puzzle5() {
    override val NOMBRE = 5f

    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_puzzle4)
    }
}
