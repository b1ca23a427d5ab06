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

class Math8 : AppCompatActivity() {
    lateinit var soundPool: SoundPool
    var rightSound = 0
    var wrongSound = 0
    lateinit var mAdView: AdView

    /**
     * Play order follows this list. checkAnswer reads questions[h] and then advances h by one, whether or
     * not the answer matched.
     */
    var questions = ArrayList<game0>()
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_math8)
        MobileAds.initialize(this) {}

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        questions.add(game0("3×(7-5)=? ", "6", "21", "8", "10", 1))
        questions.add(game0("8+3×(6-4)=? ", "22", "11", "14", "42", 3))
        questions.add(game0("4×(9-7)+1=? ", "8", "10", "9", "15", 3))
        questions.add(game0("6+2×(3-1)-3=? ", "13", "24", "14", "7", 4))
        questions.add(game0("18-3×(12-10)=? ", "12", "30", "24", "20", 1))
        questions.add(game0("1+2×(7-4)+5=? ", "14", "11", "12", "13", 3))
        questions.add(game0("2+5×(9-8)+1=? ", "8", "10", "9", "15", 1))
        questions.add(game0("3+2×(3-1)×(1+2)=? ", "13", "15", "14", "16", 2))
        questions.add(game0("(6-3)+(8-1)=? ", "21", "10", "8", "24", 2))
        questions.add(game0("5+2×(9-9)=? ", "0", "7", "10", "5", 4))
        questions.add(game0("5×(4-1)=? ", "15", "19", "8", "53", 1))
        questions.add(game0("10+2×(7-5)=? ", "12", "24", "14", "42", 3))
        questions.add(game0("1+3×(10-2×(4-1))=? ", "16", "96", "73", "13", 4))
        questions.add(game0("5×(3×4-2)=? ", "50", "58", "40", "30", 1))
        questions.add(game0("2+3×(11-5×(3-1))=? ", "38", "5", "60", "50", 2))
        questions.add(game0("6+4×(1+2×(2×(7-3)))=? ", "170", "240", "74", "102", 3))
        questions.add(game0("2×(15-5)÷4×(7-5)=? ", "10", "20", "40", "2", 1))
        questions.add(game0("1+(2×(9-5)-6÷(6-4))=? ", "2", "6", "3", "4", 2))
        questions.add(game0("(8-3×2)×(4+5×2)=? ", "180", "140", "36", "28", 4))
        questions.add(game0("11-2×(13-4×(14-2×(10-4)))=? ", "1", "45", "162", "2", 1))
        // h is carried over, not zeroed here; only Note resets it. An h at or beyond questions.size
        // makes this throw IndexOutOfBoundsException.
        showQuestion(questions[h])
    }

    /**
     * Views are looked up on each call, so the brain_ ids must be present in activity_math8.
     */
    fun showQuestion(fore: game0) {
        val textview1: TextView = findViewById(R.id.brain_txtanswers)
        val textview2: TextView = findViewById(R.id.brain_ans1)
        val textview3: TextView = findViewById(R.id.brain_ans2)
        val textview4: TextView = findViewById(R.id.brain_ans3)
        val textview5: TextView = findViewById(R.id.brain_ans4)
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
        // A fresh pool is built on each resume, and the clip IDs are reloaded into it. Only one
        // stream, so a new play may cut off the previous one.
        soundPool = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build()
        // Loading is asynchronous; a tap before it completes plays nothing.
        rightSound = soundPool.load(this, R.raw.mp3true, 1)
        wrongSound = soundPool.load(this, R.raw.mp3false, 1)
    }

    override fun onPause() {
        super.onPause()
        // onResume builds a new pool, so this one is let go here.
        soundPool.release()
    }

    /**
     * ansID comes from p1 to p4 as 1 to 4. j grows only on a match, while h grows on every answer.
     * Once h reaches questions.size (20), Note opens and shows j/h, for example 17/20.
     */
    fun checkAnswer(ansID: Int) {
        // A tap that comes after the last answer, before the score screen covers this one, has no
        // question left to score.
        if (h >= questions.size) return
        val fore = questions[h]
        if (fore.isCorrect(ansID)) {
            j++
            Toast.makeText(this@Math8, "true", Toast.LENGTH_SHORT).show()
            soundPool.play(rightSound, 0.4f, 0.4f, 1, 0, 1f)
        } else {
            Toast.makeText(this@Math8, " false", Toast.LENGTH_SHORT).show()
            soundPool.play(wrongSound, 0.2f, 0.2f, 1, 0, 1f)
        }
        h++
        if (h >= questions.size) {
           startActivity(Intent(this, Note::class.java))
        } else {
            val fore1 = questions[h]
            showQuestion(fore1)
        }
    }

    /**
     * The View parameter only satisfies the click handler signature and is never read.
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
     * super finishes the activity before MainActivity starts. backgroundMusic!! throws
     * NullPointerException if it is null.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
      startActivity(Intent(this@Math8, MainActivity::class.java))
    }
}
