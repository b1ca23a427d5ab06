/*
 * Runs a twenty-question multiplication and division quiz, following the same flow as Math5 but
 * with its own layout and view IDs. onCreate loads a banner ad, builds the list and shows the
 * entry at the shared index h. Each tap handler forwards an option number to checkAnswer, which
 * scores the current entry, adds to the shared j on a hit, plays a clip and advances h. It then
 * starts Note once h reaches twenty. h and j are top-level and also used by Math5, so whatever
 * value either screen leaves behind is what this one starts from.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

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

class Math6 : AppCompatActivity() {
    /**
     * Bound to the layout's adView in onCreate; lateinit, so reading it earlier throws.
     */
    lateinit var mAdView: AdView
    /**
     * Exists only from onResume to onPause; each resume builds a new one and each pause releases
     * it.
     */
    lateinit var soundPool: SoundPool
    /**
     * Sound IDs are tied to the pool that loaded them, so onResume reloads both every time it
     * builds a pool.
     */
    var rightSound = 0
    var wrongSound = 0
    /**
     * Filled once per instance in onCreate; its twenty entries make twenty the value of h that
     * ends the quiz.
     */
    var questions: ArrayList<game0> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_math6)
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // The last argument lies in 1..4, the same numbers p1 to p4 send to checkAnswer for
        // isCorrect; here 1×1×1 lists 1 first and ends with 1.
        questions.add(game0("1\u00d71\u00d71=? ", "1", "2", "3", "4", 1))
        questions.add(game0("1\u00d72\u00d73=? ", "2", "6", "4", "12", 2))
        questions.add(game0("2\u00d72\u00d72=? ", "4", "2", "3", "8", 4))
        questions.add(game0("10\u00d72\u00d71=? ", "20", "30", "10", "1", 1))
        questions.add(game0("4\u00d74\u00f74=? ", "40", "4", "16", "32", 2))
        questions.add(game0("1\u00d71\u00f71=? ", "1", "2", "3", "4", 1))
        questions.add(game0("6\u00d72\u00f73=? ", "2", "6", "4", "12", 3))
        questions.add(game0("2\u00f72\u00d72=? ", "1", "2", "3", "6", 2))
        questions.add(game0("5\u00d710\u00f750=? ", "1", "2", "50", "10",  1))
        questions.add(game0("7\u00d72\u00d73\u00f73=? ", "14", "16", "29", "18",  1))
        questions.add(game0("10\u00d72\u00f75=? ", "5", "10", "20", "4",  4))
        questions.add(game0("100\u00f710\u00f710=? ", "10", "1", "100", "0",  2))
        questions.add(game0("2\u00d78\u00f78=? ", "2", "8", "16", "3", 1 ))
        questions.add(game0("5\u00d78\u00f74=? ", "10", "40", "4", "8", 1))
        questions.add(game0("10\u00d72\u00d73=? ", "20", "66", "6", "60", 4))
        questions.add(game0("80\u00f74\u00f72=? ", "40", "10", "20", "4", 2))
        questions.add(game0("45\u00f73\u00d715\u00f75=? ", "0,2", "35", "45", "1", 3))
        questions.add(game0("8\u00d72\u00f74\u00f74=? ", "1", "16", "4", "2", 1))
        questions.add(game0("1\u00d71\u00f71\u00f71\u00d71=? ", "2", "1", "0", "3", 2))
        questions.add(game0("1\u00d71\u00d71\u00d71\u00d71\u00d71\u00d71= ", "7", "3", "1", "2", 3))
        // Nothing in this class resets h, so arriving with h at 20 from an earlier run makes this
        // call throw IndexOutOfBoundsException.
        showQuestion(questions[h])
    }

    /**
     * Fills the prompt and four option views from one entry; each cast throws if the ID finds no
     * view or a view that is not a TextView.
     */
    fun showQuestion(fore: game0) {
        val tiro0 = (findViewById(R.id.games_txtanswers) as TextView)
        val tiro1 = (findViewById(R.id.games_ans1) as TextView)
        val tiro2 = (findViewById(R.id.games_ans2) as TextView)
        val tiro3 = (findViewById(R.id.games_ans3) as TextView)
        val tiro4 = (findViewById(R.id.games_ans4) as TextView)
        tiro0.text = fore.question
        tiro1.text = fore.ans1
        tiro2.text = fore.ans2
        tiro3.text = fore.ans3
        tiro4.text = fore.ans4
    }

    override fun onResume() {
        super.onResume()
        // A new pool is made on each resume and assigned before any tap can reach checkAnswer. With one
        // stream, clips never overlap.
        soundPool = SoundPool.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setMaxStreams(1)
                .build()
        rightSound = soundPool.load(this, R.raw.mp3true, 1)
        wrongSound = soundPool.load(this, R.raw.mp3false, 1)
    }
    override fun onPause() {
        super.onPause()
        // onResume builds a new pool, so this one is let go here.
        soundPool.release()
    }

    fun checkAnswer(ansID:Int) {
        // A tap that comes after the last answer, before the score screen covers this one, has no
        // question left to score.
        if (h >= questions.size) return
        if (questions[h].isCorrect(ansID)) {
            // j keeps counting across screens because it is top-level; if Math5 left it at 12 and
            // this run gets 5 right, it ends at 17.
            j++
            Toast.makeText(this, "true", Toast.LENGTH_SHORT).show()
            // Volume 0.4 on both sides, priority 1, loop 0 for a single play, rate 1.0; the wrong
            // clip uses 0.2, half as loud.
            soundPool.play(rightSound, 0.4f, 0.4f, 1, 0, 1.0f)
        } else {
            Toast.makeText(this, " false", Toast.LENGTH_SHORT).show()
            soundPool.play(wrongSound, 0.2f, 0.2f, 1, 0, 1.0f)
        }
        // h is incremented before the bound check, so answering the twentieth question leaves h at
        // 20 and triggers the Note branch.
        h++
        if (h >= questions.size) {
            // This activity is not finished here and stays under Note on the back stack.
            startActivity(Intent(this, Note::class.java))
        } else {
            showQuestion(questions[h])
        }
    }
    /**
     * All four handlers ignore their View and differ only in the option number they pass to
     * checkAnswer.
     */
    @Suppress("UNUSED_PARAMETER")
    fun p1(view: View) {
        checkAnswer( 1)
    }
    @Suppress("UNUSED_PARAMETER")
    fun p2(view: View) {
        checkAnswer( 2)
    }
    @Suppress("UNUSED_PARAMETER")
    fun p3(view: View) {
        checkAnswer( 3)
    }
    @Suppress("UNUSED_PARAMETER")
    fun p4(view: View) {
        checkAnswer( 4)
    }
    /**
     * super finishes the activity. The !! throws NullPointerException when backgroundMusic is null,
     * skipping the MainActivity launch.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
