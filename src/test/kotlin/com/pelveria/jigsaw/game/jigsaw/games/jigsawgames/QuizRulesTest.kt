/*
 * Checks that game0 and fore both accept an option only when it equals the correct answer given to
 * the constructor. Every answer from 1 to 4 is tried against options 0 to 5, so 0 and 5, outside
 * the four options, must always be refused.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import org.junit.Assert.assertEquals
import org.junit.Test

class QuizRulesTest {
    @Test
    fun anAnswerIsRightOnlyWhenItsOptionNumberCountedFromOneIsCans() {
        for (cans in 1..4) for (option in 0..5) {
            assertEquals("game0 correctAnswer=$cans option $option", option == cans,
                game0("q", "a", "b", "c", "d", cans).isCorrect(option))
            assertEquals("fore correctAnswer=$cans option $option", option == cans,
                fore("q", "a", "b", "c", "d", cans).isCorrect(option))
        }
    }
}
