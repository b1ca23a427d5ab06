/*
 * Runs a 20-question multiple-choice quiz on order of operations and hands the result to Note when
 * the run is over. onCreate loads a banner ad, fills questions and shows questions[h]. The four
 * buttons call p1 to p4, which pass 1 to 4 to checkAnswer. checkAnswer scores the current question
 * with isCorrect, raises j on a match and always raises h, then shows the next question or opens
 * Note. The sound pool is built in onResume and released in onPause, so checkAnswer's play calls
 * use the pool of the current visible period.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class Math7 : AppCompatActivity() {
    lateinit var soundPool: SoundPool
    /**
     * These sound ids come from soundPool.load in onResume and are 0 before that. They belong to
     * the pool that made them, so they are loaded again each time the pool is rebuilt.
     */
    var rightSound = 0
    var wrongSound = 0
    lateinit var mAdView: AdView
    /**
     * Play order follows this list: checkAnswer reads questions[h] and moves h forward by one per answer.
     */
    var questions = ArrayList<game0>()
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_math7)
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        // The list has twenty entries, so a full run ends after 20 answers and Note shows a score
        // out of 20.
        questions.add(game0("1+2×3=? ", "9", "7", "5", "6", 2))
        questions.add(game0("5×2+3=? ", "13", "30", "30", "12", 1))
        questions.add(game0("6+4×2=? ", "20", "11", "14", "16", 3))
        questions.add(game0("4+2×5=? ", "30", "14", "65", "40", 2))
        questions.add(game0("7+3×2=? ", "20", "10", "13", "31", 3))
        questions.add(game0("6+4÷2=? ", "5", "8", "20", "6,5", 2))
        questions.add(game0("9+4×2-1=? ", "25", "0", "16", "13", 3))
        questions.add(game0("8+1×2-2=? ", "0", "8", "12", "10", 2))
        questions.add(game0("6+4÷2-6=? ", "3", "0", "5", "2", 4))
        questions.add(game0("9+9÷9-9=? ", "0", "9", "99", "1", 4))
        questions.add(game0("10×2+3×4=? ", "200", "140", "92", "32", 4))
        questions.add(game0("7×4+6×1=? ", "70", "34", "79", "80", 2))
        questions.add(game0("1+12÷3÷2=? ", "3", "2", "5", "4", 1))
        questions.add(game0("6÷1×5-5=? ", "0", "30", "25", "45", 3))
        questions.add(game0("5×4+6×2=? ", "52", "32", "80", "42", 2))
        questions.add(game0("45÷3+2×5=? ", "25", "75", "85", "45", 1))
        questions.add(game0("1+1×8+6÷2=? ", "11", "8", "12", "19", 3))
        questions.add(game0("5+2×7-3=? ", "46", "16", "13", "28", 2))
        questions.add(game0("6÷2+4×3=? ", "3", "15", "4", "21", 2))
        questions.add(game0("1+1-1×1+1÷1+1= ", "0", "1", "3", "2", 3))
        // h is not reset here; Note sets it back to 0. If h is already at or past questions.size,
        // this indexing throws IndexOutOfBoundsException.
        showQuestion(questions[h])
    }

    /**
     * Only sets text on the five views, so it can be called again for each new question without
     * clearing anything first.
     */
    fun showQuestion(fore: game0) {
        val textview1: TextView = findViewById(R.id.puzzles_txtanswers)
        val textview2: TextView = findViewById(R.id.puzzles_ans1)
        val textview3: TextView = findViewById(R.id.puzzles_ans2)
        val textview4: TextView = findViewById(R.id.puzzles_ans3)
        val textview5: TextView = findViewById(R.id.puzzles_ans4)
        textview1.text = fore.question
        textview2.text = fore.ans1
        textview3.text = fore.ans2
        textview4.text = fore.ans3
        textview5.text = fore.ans4
    }

    override fun onResume() {
        super.onResume()
        val audioAttributes =
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()
        // With setMaxStreams(1), at most one answer sound plays at a time.
        soundPool = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build()
        // load returns an id at once and decodes in the background, so an answer given right after
        // resuming may play nothing.
        rightSound = soundPool.load(this, R.raw.mp3true, 1)
        wrongSound = soundPool.load(this, R.raw.mp3false, 1)
    }

    override fun onPause() {
        super.onPause()
        // onResume builds a new pool, so this one is let go here.
        soundPool.release()
    }

    /**
     * ansID is 1 to 4 from p1 to p4. After the 20th answer h is 20 and Note opens, showing for
     * example 17/20 if 17 answers matched.
     */
    fun checkAnswer(ansID: Int) {
        // A tap that comes after the last answer, before the score screen covers this one, has no
        // question left to score.
        if (h >= questions.size) return
        val fore = questions[h]
        if (fore.isCorrect(ansID)) {
            j++
            Toast.makeText(this@Math7, "true", Toast.LENGTH_SHORT).show()
            // Right answers play at volume 0.4 on both channels and wrong ones at 0.2, each with
            // priority 1, no loop and normal rate.
            soundPool.play(rightSound, 0.4f, 0.4f, 1, 0, 1f)
        } else {
            Toast.makeText(this@Math7, " false", Toast.LENGTH_SHORT).show()
            soundPool.play(wrongSound, 0.2f, 0.2f, 1, 0, 1f)
        }
        // h moves on even after a wrong answer, so each question is asked exactly once per run.
        h++
        if (h >= questions.size) {
         // This activity is not finished here, so it stays under Note, and the guard at the top
         // stops further taps from scoring.
         startActivity(Intent(this, Note::class.java))
        } else {
            val fore1 = questions[h]
            showQuestion(fore1)
        }
    }

    /**
     * Each of p1 to p4 takes a View, as a click handler does, and passes only its fixed choice
     * number to checkAnswer.
     */
    fun p1(@Suppress("UNUSED_PARAMETER") view: View) {
        checkAnswer(1)
    }

    fun p2(@Suppress("UNUSED_PARAMETER") view: View) {
        checkAnswer(2)
    }

    fun p3(@Suppress("UNUSED_PARAMETER") view: View) {
        checkAnswer(3)
    }

    fun p4(@Suppress("UNUSED_PARAMETER") view: View) {
        checkAnswer(4)
    }

    /**
     * super finishes this activity first. The !! throws NullPointerException if backgroundMusic is null
     * at this point.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
       startActivity(Intent(this@Math7, MainActivity::class.java))
    }
}
