@file:JvmName("Math5Kt")

package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

// Shared by Math5 and Math6: j counts correct answers, h is the current question index
var j: Int = 0
/**
 * Indexes both 20-item lists, so only 0 to 19 can be shown.
 */
var h :Int = 0
