/*
 * Runs a twenty-question addition and subtraction quiz on one screen. onCreate loads a banner ad,
 * fills the question list and shows the entry at the shared index h. Each of the four tap handlers
 * passes its option number to checkAnswer, which scores the current entry and counts a hit in the
 * shared j. It then plays a clip, advances h, and either shows the next entry or starts Note once
 * h reaches the list size. The sound pool exists only between onResume and onPause. Because h and
 * j are top-level, their values outlive this activity and are not reset by it.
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

class Math5 : AppCompatActivity() {
    /**
     * Assigned from the layout in onCreate before loadAd; being lateinit, any read before that
     * throws.
     */
    lateinit var mAdView: AdView
    /**
     * Replaced in every onResume and released in every onPause, so it is usable only while the
     * activity is resumed.
     */
    lateinit var soundPool: SoundPool
    /**
     * Sound IDs handed back by load; they only mean something to the pool that produced them,
     * which is why both are reloaded with each new pool.
     */
    var rightSound = 0
    var wrongSound = 0
    /**
     * Rebuilt for each activity instance; its size, twenty, is the bound checkAnswer compares h
     * against.
     */
    var questions: ArrayList<game0> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_math5)
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // The trailing number falls in 1..4, the same range p1 to p4 hand to checkAnswer for
        // isCorrect; for example, 1+1+1 has 3 as its third option and ends with 3.
        questions.add(game0("0+0+0=? ", "0", "3", "1", "6", 1))
        questions.add(game0("1+1+1=? ", "1", "2", "3", "4", 3))
        questions.add(game0("2+2+3=? ", "7", "4", "5", "6", 1))
        questions.add(game0("3+2+0=? ", "5", "6", "0", "1", 1))
        questions.add(game0("1+1+10=? ", "1", "11", "12", "10", 3))
        questions.add(game0("8+1+7=? ", "18", "16", "17", "19", 2))
        questions.add(game0("8+2+6=? ", "12", "16", "17", "18", 2))
        questions.add(game0("4-1+6=? ", "8", "10", "9", "11", 3))
        questions.add(game0("14-2+2=? ", "16", "18", "14", "20", 3))
        questions.add(game0("1-1+3=? ", "0", "3", "5", "6", 2))
        questions.add(game0("4-4+4=? ", "12", "13", "8", "4",  4))
        questions.add(game0("10-2-4=? ", "16", "2", "3", "4", 4))
        questions.add(game0("9-1+3=? ", "5", "11", "8", "13",2))
        questions.add(game0("13-1+3-4=? ", "11", "5", "13", "4", 1))
        questions.add(game0("5+7-2-1=? ", "12", "16", "9", "10", 3))
        questions.add(game0("19-10-9=? ", "0", "38", "9", "10", 1))
        questions.add(game0("1+1-1+1-1=? ", "0", "1", "2", "3", 2))
        questions.add(game0("4-1+1=? ", "6", "5", "4", "3", 3))
        questions.add(game0("100-10-10=? ", "0", "90", "80", "70", 3))
        questions.add(game0("444-333-111=? ", "888", "111", "333", "0", 4))
        // h is shared and not reset here, so it must be below 20 or this lookup throws
        // IndexOutOfBoundsException; a finished run leaves h at exactly 20.
        showQuestion(questions[h])
    }
    /**
     * Writes the prompt and the four options into five TextViews; each cast throws if its view is
     * missing or is not a TextView.
     */
    fun showQuestion(fore: game0) {
        val tirogi4ki0 = (findViewById(R.id.math5txtanswers) as TextView)
        val tirogi4ki1 = (findViewById(R.id.math5ans1) as TextView)
        val tirogi4ki2 = (findViewById(R.id.math5ans2) as TextView)
        val tirogi4ki3 = (findViewById(R.id.math5ans3) as TextView)
        val tirogi4ki4 = (findViewById(R.id.math5ans4) as TextView)
        tirogi4ki0.text = fore.question
        tirogi4ki1.text = fore.ans1
        tirogi4ki2.text = fore.ans2
        tirogi4ki3.text = fore.ans3
        tirogi4ki4.text = fore.ans4
    }
    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume. checkAnswer needs this lateinit pool assigned before the first tap.
        // One stream means only one clip plays at a time.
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
        // j only grows, so over a full run it rises by the number of hits; starting from 0,
        // seventeen right answers leave it at 17.
        if (questions[h].isCorrect(ansID)) {
            j++
            Toast.makeText(this, "true", Toast.LENGTH_SHORT).show()
            // Both channels at 0.4 volume, priority 1, no loop, normal rate; the wrong-answer clip
            // below plays at half that volume.
            soundPool.play(rightSound, 0.4f, 0.4f, 1, 0, 1f)
        } else {
            Toast.makeText(this, " false", Toast.LENGTH_SHORT).show()
            soundPool.play(wrongSound, 0.2f, 0.2f, 1, 0, 1f)
        }
        // Advancing before the end test means the twentieth answer moves h to 20, which selects
        // Note instead of another question.
        h++
        if (h >= questions.size) {
            // No finish call follows, so this activity stays beneath Note on the back stack.
            startActivity(Intent(this, Note::class.java))
        } else {
            showQuestion(questions[h])
        }
    }

    /**
     * The four handlers differ only in the option number they pass, and the View argument is never
     * read.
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
     * super finishes this activity first. The !! throws NullPointerException if backgroundMusic is
     * null, before MainActivity starts.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
