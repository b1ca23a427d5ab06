package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.SharedPreferences
import android.media.SoundPool

/**
 * Top-level, so one copy is shared by the whole process. Each starts at 0 or null, and readers of
 * the nullable ones must handle null.
 */
var swapSound = 0
var solvedSound = 0
var soundPool: SoundPool? = null
var preferences: SharedPreferences? = null
