/*
 * Runs a 20-question multiple-choice quiz, keeping progress in the package-level p (index of the
 * current question) and k (number of correct answers). onCreate fills questions and shows
 * questions[p]. The four button handlers pass an option number to checkAnswer, which scores it
 * with fore.isCorrect, plays a sound and advances p. It then shows the next question, or starts
 * the point screen after the last one. A banner ad loads in onCreate, and a SoundPool lives from
 * each onResume to the next onPause.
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

/**
 * Count of correct answers. Only checkAnswer changes it, adding one per right answer, and nothing
 * in this file sets it back to 0.
 */
var k = 0

/**
 * Index into questions of the question on screen. checkAnswer moves it forward by one per answer,
 * so after 20 answers it equals 20.
 */
var p = 0

/**
 * Quiz of 20 fixed questions shown one at a time. Each answer button reports its 1-based option
 * number to checkAnswer().
 */
class iqenglish : AppCompatActivity() {
    /**
     * Filled anew by each onCreate, so the order of the adds below is the order in which p walks
     * the questions.
     */
    var questions = ArrayList<fore>()
    lateinit var mAdView: AdView
    /**
     * lateinit: it exists only after onResume, and checkAnswer plays through it, so taps are
     * expected only while the activity is resumed.
     */
    lateinit var soundPool: SoundPool
    var rightSound = 0
    var wrongSound = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iqenglish)
        MobileAds.initialize(this) {}
        // The banner is requested once per onCreate; onResume does not reload it.
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // Each correctAnswer is the 1-based option number: here 3 picks ans3, " Friday", which is
        // the option the p3 button reports.
        questions.add(fore(" What day was yesterday, if monday is in two days    ", "Wednesday", " Thursday", " Friday", " Saturday",3))
        questions.add(fore(" A farmer has five haystacks in one field and four haystacks in another. How many haystacks would he have if he combined them all in one field?"," 1", " 4"," 5"," 9",1))
        questions.add(fore(" If you were running a race and passed the person in second place, what place would you be in now? ", " 1st", " 2nd"," 3rd" ,"impossible", 2))
        questions.add(fore(" The father of Sophia has 3 daughters: Emma , Enna. What is the name of the 3rd daughter?   ", " Ella", " Isabella", " Olivia", " Sophia", 4))
        questions.add(fore(" What number would you get if you multiply all the numbers of your phone?  "," 0"," 10"," 362880"," 100000",1))
        questions.add(fore(" What is the résult of this opération?\n(112-100)(112-101)(112-102)...(112-120)", " 1"," 6262747"," 0"," 10000",3))
        questions.add(fore(" A truck touk 8 hours to make 640 km. How speed did he go?  ", " 100 km/h"," 80 km/h"," 90 km/h", " 60 km/h",2))
        questions.add(fore(" If there are 6 apples and you take away 4. How many do you have?"," 2", " 4", " 6", " 10",2))
        questions.add(fore(" Choose the number that is 1/4 of 1/2 of 1/5 of 200  ", " 2", " 5", " 10", " 25",2))
        questions.add(fore(" If you rearrange the letters 'C,I,F,A,I,P,C' would have the name of a(n):    ", " City", " Animal", " Ocean", " River",3))
        questions.add(fore(" Mary, who is sixteen years old, is four times as old as her brother. How old will Mary be when she is twice as old as her brother?", " 20", " 24", " 25", " 26",2))
        questions.add(fore(" Which number should come next in the series 1-1-2-3-5-8-13 ?     "," 8","13","21","26",3))
        questions.add(fore(" If 3 cats can kill 3 rats in 3 minutes.how long will take 100 cats to kill 100 rats? ","30 min","100 min","3 min","9 min",3))
        questions.add(fore(" A bat and a ball together cost 1,10$. The bat cost 1$ more than the ball. How match does the ball cost?   ", "0,01$","0,05$","1$","1,05$",2))
        questions.add(fore(" Devide 50 by half and add 37   "," 100"," 62"," 87", " 137",4))
        questions.add(fore(" How many times can you subtract 10 from 100?     " ,"1","2","10","100",1))
        questions.add(fore(" if there are 12 fish and half of them drown, how many are there ?  ", "5","6","11","12",4))
        questions.add(fore(" A is the father of B, but B is not the son of A. who is B? ", "Mother","Sister","Daughter", "Brother",3))
        questions.add(fore(" A zoo has 41 animals, if 6 is dead then how many animals remain?  ", "41" ,"35", "6", "47",1))
        questions.add(fore(" Some months have 31 days, while other months have 30 days. How many months have 28 days?    ", "1", "2", "6", "12",4))
        // Shows questions[p]. This class never resets p, so whatever value it holds on entry picks
        // the first question shown.
        showQuestion(questions[p])

    }

    /**
     * Copies the question and its four options into the layout's TextViews. correctAnswer is never
     * displayed.
     */
    fun showQuestion(fore: fore) {
        val gameTxtanswers = findViewById<TextView>(R.id.game_txtanswers)
        val gameAns1 = findViewById<TextView>(R.id.game_ans1)
        val gameAns2 = findViewById<TextView>(R.id.game_ans2)
        val gameAns3 = findViewById<TextView>(R.id.game_ans3)
        val gameAns4 = findViewById<TextView>(R.id.game_ans4)
        gameTxtanswers.text = fore.question
        gameAns1.text = fore.ans1
        gameAns2.text = fore.ans2
        gameAns3.text = fore.ans3
        gameAns4.text = fore.ans4

    }

    override fun onResume() {
        super.onResume()
        val attrib = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()
        // With one stream, at most one sound plays at a time, so a quick second answer cuts off
        // the first sound.
        soundPool = SoundPool.Builder().setAudioAttributes(attrib).setMaxStreams(1).build()
        // load returns an ID at once and decodes in the background; a play() before decoding ends
        // is silent.
        rightSound = soundPool.load(this, R.raw.mp3true, 1)
        wrongSound = soundPool.load(this, R.raw.mp3false, 1)
    }

    override fun onPause() {
        super.onPause()
        // onResume builds a new pool, so this one is let go here.
        soundPool.release()
    }

    fun checkAnswer(ansID: Int) {
        // A tap that comes after the last answer, before the score screen covers this one, has no
        // question left to score.
        if (p >= questions.size) return
        if (questions[p].isCorrect(ansID)) {
            k++
            Toast.makeText(this, "true", Toast.LENGTH_SHORT).show()
            // Right answers play at half volume on both channels and wrong ones at 0.2; loop 0
            // plays once, and rate 1.0 is normal speed.
            soundPool.play(rightSound, 0.5f, 0.5f, 1, 0, 1.0f)
        } else {
            Toast.makeText(this, " false", Toast.LENGTH_SHORT).show()
            soundPool.play(wrongSound, 0.2f, 0.2f, 1, 0, 1.0f)
        }
        // Advancing before the bounds test lets the last answer end the quiz: at p = 19 a tap
        // makes p 20, and 20 >= 20 starts point instead of reading questions[20].
        p++
        if (p >= questions.size) {
            startActivity(Intent(this, point::class.java))
        } else {
            showQuestion(questions[p])
        }
    }

    /**
     * Each button passes the 1-based number of its option, which is the numbering correctAnswer uses.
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
        startActivity(Intent(this, MainActivity::class.java))
        // Here MainActivity is requested before the music stops; the !! throws if backgroundMusic
        // is null.
        backgroundMusic!!.stop()
    }
}
