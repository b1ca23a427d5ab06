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

class mathpuzzles : AppCompatActivity() {
    var questions = ArrayList<game0>()
    //SOUNDS
    lateinit var soundPool:SoundPool
    var rightSound:Int = 0
    var wrongSound:Int = 0

    lateinit var mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mathpuzzles)

        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder()
            .build()

        mAdView.loadAd(adRequest)
        //-----------------------------------------------------------------------------------

        //ALL QUESTIONS :
        questions.add(game0("1+7?7=1 ", "+", "-", "\u00D7", "\u00F7", 2))
        questions.add(game0("10+9?2=17 ", "+", "-", "\u00D7", "\u00F7", 2))
        questions.add(game0("8+6?2=20 ", "+", "-", "\u00D7", "\u00F7", 3))
        questions.add(game0("4+18?9=6 ", "+", "-", "\u00D7", "\u00F7", 4))
        questions.add(game0("3\u00D75-2?7=1 ", "+", "-", "\u00D7", "\u00F7", 3))
        questions.add(game0("1+3?2+4=11 ", "+", "-", "\u00D7", "\u00F7", 3))
        questions.add(game0("(7-5)\u00D7(7-6)\u00D7(7-7)=? ", "2", "86", "0", "1", 3))
        questions.add(game0("1+2+3+4-1-2-3-4= ", "10", "1", "11", "0", 4))
        questions.add(game0("798\u00D7(12345-\u00D712344)= ", "798", "798000", "0", "1", 1))
        questions.add(game0("100\u00D799/100\u00D799=? ", "1", "100", "78", "2", 1))


        // h and j are shared with the 20-question quizzes, so one left past question 10 there
        // starts this quiz afresh instead of indexing past its list.
        if (h >= questions.size) { h = 0; j = 0 }
        showQuestion(questions[h])

    }
    fun showQuestion(fore: game0) {

        val txt = findViewById<TextView>(R.id.mathquiz_txtanswers)

        val ans1 = findViewById<TextView>(R.id.mathquiz_ans1)
        val ans2 = findViewById<TextView>(R.id.mathquiz_ans2)
        val ans3 = findViewById<TextView>(R.id.mathquiz_ans3)
        val ans4 = findViewById<TextView>(R.id.mathquiz_ans4)


        txt.text = fore.question
        ans1.text = fore.ans1
        ans2.text = fore.ans2
        ans3.text = fore.ans3
        ans4.text = fore.ans4

    }
    override fun onResume() {
        super.onResume()
        val audioAttrib: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        // The pool is rebuilt on every onResume. With one stream, a new clip cuts off one still
        // playing. load is asynchronous, so a play call before loading finishes gives no sound.
        soundPool =  SoundPool.Builder()
                .setAudioAttributes(audioAttrib)
                .setMaxStreams(1)
                .build()
        // rightSound plays on a correct answer, wrongSound on a wrong one
        rightSound = soundPool.load(this, R.raw.mp3true, 1)
        wrongSound = soundPool.load(this,R.raw.mp3false,1)
    }

    override fun onPause() {
        super.onPause()
        // onResume builds a new pool, so this one is let go here.
        soundPool.release()
    }

    fun checkAnswer(ansID: Int) {
        // A tap that comes after the last answer, before the score screen covers this one, has no
        // question left to score.
        if (h >= questions.size) return
        if (questions[h].isCorrect(ansID)) {
            j++
            Toast.makeText(this, "true", Toast.LENGTH_SHORT).show()
            // Loop 0 plays once at normal rate. The correct-answer clip is set twice as loud as
            // the wrong-answer one.
            soundPool.play(rightSound, 0.4f, 0.4f, 1, 0, 1f)
        } else {
            Toast.makeText(this, " false", Toast.LENGTH_SHORT).show()
            soundPool.play(wrongSound, 0.2f, 0.2f, 1, 0, 1f)
        }

        // Advance first, then bound-check: once h reaches questions.size, Note opens instead, since
        // questions[h] at that point would throw.
        h++
        if (h >= questions.size) {
            startActivity(Intent(this, Note::class.java))
        } else {
            showQuestion(questions[h])
        }
    }

    /**
     * The single View parameter fits the android:onClick handler signature. Each button passes its
     * position, 1 to 4, to checkAnswer.
     */
    fun p1(view: View) {
        checkAnswer(1)
    }

    fun p2(view: View) {
        checkAnswer(2)
    }

    fun p3(view: View) {
        checkAnswer(3)
    }
    fun p4(view: View) {
        checkAnswer(4)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
        startActivity(Intent(this,MainActivity::class.java))
    }
}
