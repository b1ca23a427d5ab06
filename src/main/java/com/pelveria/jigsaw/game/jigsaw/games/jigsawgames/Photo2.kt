package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

/**
 * Top-level, so one copy is shared by every activity in the process; both start at 0.
 */
var swapSound2 = 0
var solvedSound2 = 0
