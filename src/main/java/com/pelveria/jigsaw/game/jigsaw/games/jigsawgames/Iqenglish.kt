package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

/**
 * These are top-level. Inside GamepuzzleJigsaw, p means that view's own member.
 */
var k = 0

var p = 0
