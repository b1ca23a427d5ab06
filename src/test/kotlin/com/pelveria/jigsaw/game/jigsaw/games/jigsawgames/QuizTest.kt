package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.app.Activity
import android.media.SoundPool
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    /** A question as the quiz lists it: text, its four options, the right option (1..4). */
    private data class Q(val text: String, val options: List<String>, val right: Int)

    private fun questions(quiz: Activity): List<Q> {
        val math = when (quiz) {
            is Math5 -> quiz.questions; is Math6 -> quiz.questions; is Math7 -> quiz.questions
            is Math8 -> quiz.questions; is mathpuzzles -> quiz.questions; else -> null
        }
        return math?.map { Q(it.question, listOf(it.ans1, it.ans2, it.ans3, it.ans4), it.correctAnswer) }
            ?: (quiz as iqenglish).questions.map { Q(it.question, listOf(it.ans1, it.ans2, it.ans3, it.ans4), it.correctAnswer) }
    }

    /** The question TextView and the four option Buttons after it, in layout order. */
    private fun views(quiz: Activity): List<TextView> {
        val root = quiz.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TextView>()
    }

    /**
     * Answers the questions from [from] on, right on even ones and wrong on odd ones, checking each
     * shown question, toast and next question. Returns the score screen and the right answers given.
     */
    private fun answerAll(quiz: Activity, from: Int): Pair<Activity, Int> {
        val qs = questions(quiz)
        val sounds = shadowOf(quiz.javaClass.declaredFields.first { it.type == SoundPool::class.java }
            .apply { isAccessible = true }.get(quiz) as SoundPool)
        var right = 0
        for (i in from until qs.size) {
            val shown = views(quiz)
            assertEquals(qs[i].text to qs[i].options, shown[0].text.toString() to shown.drop(1).map { it.text.toString() })
            // Only one option may show the right value, or a player who picks the other is marked wrong.
            assertEquals(qs[i].text, 1, qs[i].options.count { it == qs[i].options[qs[i].right - 1] })
            val pick = if (i % 2 == 0) qs[i].right else qs[i].right % 4 + 1
            sounds.clearPlayed()
            shown[pick].performClick()
            idle()
            if (pick == qs[i].right) right++
            assertEquals(if (pick == qs[i].right) "true" else " false", ShadowToast.getTextOfLatestToast())
            assertTrue(sounds.wasResourcePlayed(if (pick == qs[i].right) R.raw.mp3true else R.raw.mp3false))
            val next = quiz.started()
            if (i < qs.size - 1) assertNull(next) else {
                // A second tap before the score screen covers the quiz scores nothing and opens nothing.
                shown[1].performClick()
                assertNull(quiz.started())
                return open(next!!) to right
            }
        }
        throw AssertionError("no question left at $from")
    }

    private fun Activity.score() = findViewById<TextView>(R.id.tex).text.toString()

    /** Taps the score screen's button and opens the main menu it starts. */
    private fun Activity.menu(): Activity {
        press("Menu")
        val next = started()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return open(next)
    }

    @Test
    fun eachMathQuizScoresItsAnswersOnNoteWhoseButtonGoesToTheMainMenu() {
        var main: Activity = startApp()
        val quizzes = listOf(Math5::class.java, Math6::class.java, Math7::class.java, Math8::class.java, mathpuzzles::class.java)
        for ((n, type) in quizzes.withIndex()) {
            val quiz = main.tap("Math").tap("Quiz ${n + 1}")
            assertEquals(type, quiz.javaClass)
            val right0 = j
            val (note, right) = answerAll(quiz, h)
            assertEquals(Note::class.java, note.javaClass)
            assertEquals("${right0 + right}/${questions(quiz).size}", note.score())
            main = note.menu()
        }
    }

    @Test
    fun englishQuizScoresItsAnswersOnPointWhoseButtonGoesToTheMainMenu() {
        val quiz = startApp().tap("English quiz")
        val right0 = k
        val (score, right) = answerAll(quiz, p)
        assertEquals(point::class.java, score.javaClass)
        assertEquals("${right0 + right}/${questions(quiz).size}", score.score())
        score.menu()
    }

    @Test
    fun noteAndPointResetTheirCountSoTheNextQuizStartsAtItsFirstQuestion() {
        val note = answerAll(startApp().tap("Math").tap("Quiz 1"), h).first
        assertEquals(listOf(0, 0), listOf(h, j))
        // Quiz 5 shares h and j with Quiz 1 but has 10 questions: it opens at its first one.
        val quiz5 = note.menu().tap("Math").tap("Quiz 5")
        assertEquals(questions(quiz5)[0].text, views(quiz5)[0].text.toString())
        assertEquals(listOf(0, 0), listOf(h, j))

        // Left by back after 12 of Quiz 1's 20 questions, the shared index is past Quiz 5's 10.
        val quiz1 = startApp().tap("Math").tap("Quiz 1")
        repeat(12) { views(quiz1)[1].performClick() }
        @Suppress("DEPRECATION") quiz1.onBackPressed()
        val fresh5 = open(quiz1.started()!!).tap("Math").tap("Quiz 5")
        assertEquals(questions(fresh5)[0].text, views(fresh5)[0].text.toString())
        assertEquals(listOf(0, 0), listOf(h, j))

        val point = answerAll(startApp().tap("English quiz"), p).first
        assertEquals(listOf(0, 0), listOf(k, p))
        val english = point.menu().tap("English quiz")
        assertEquals(questions(english)[0].text, views(english)[0].text.toString())
    }
}
