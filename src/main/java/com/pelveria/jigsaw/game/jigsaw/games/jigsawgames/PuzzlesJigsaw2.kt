package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.io.IOException

class PuzzlesJigsaw2 : AppCompatActivity() {
    var preferences: SharedPreferences? = null
    lateinit var mAdView: AdView
    var soundPool: SoundPool? = null
    var moveSound: Int = 0
    /**
     * The only argument to GamePuzzle on this screen. PuzzlesJigsaw1 passes 2 here.
     */
    private var boardSize = 3
    var mediaPlayer: MediaPlayer = MediaPlayer()
    private var boardHolder: ViewGroup? = null
    private lateinit var moveCounter: TextView
    private var gamePuzzle: GamePuzzle? = null
    private var boardView: GamepuzzleJigsaw? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzles_jigsaw2)

        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        boardHolder = findViewById(R.id.puzzles)
        moveCounter = findViewById(R.id.jigzaw)
        moveCounter.textSize = 35f
        // Runs before the SoundPool exists, so soundPool is still null during board setup.
        newBoard()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Allows at most 2 sounds at once on the music stream.
        soundPool =
            SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            val assetManager = assets
            val descriptor = assetManager.openFd("puzzles.mp3")
            // A missing asset is silently ignored and moveSound stays 0, the ID later passed to play().
            moveSound = soundPool!!.load(descriptor, 1)
            descriptor.close()
        } catch (e: IOException) {
        }
    }

    /**
     * The listener is added before shuffle(), so events it raises reach this screen. The previous
     * board view is removed before the new one is added.
     */
    private fun newBoard() {
        moveCounter.text = "0"
        gamePuzzle = GamePuzzle(boardSize)
        gamePuzzle!!.addGamegame(boardListener)
        gamePuzzle!!.shuffle()
        boardHolder!!.removeView(boardView)
        boardView = GamepuzzleJigsaw(this, gamePuzzle!!)
        boardHolder!!.addView(boardView)

    }

    private val boardListener: Gamegame = object : Gamegame {

        override fun tileSlid(from: GameJigsaw, to: GameJigsaw, moveCount: Int) {
            // Slide sound at 0.8 volume on each channel, with no loop and rate 1. The counter then
            // shows moveCount.
            soundPool!!.play(moveSound, 0.8f, 0.8f, 0, 0, 1f)

            moveCounter.text = moveCount.toString()
        }

        // After a 1000 ms delay on the main looper, plays the sound and shows the move count in a
        // dialog. Ok leads to MainActivity.
        override fun solved(moveCount: Int) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // Once back has closed this screen nothing is shown. The player made before is
                // let go.
                if (isFinishing) return@postDelayed
                mediaPlayer.release()
                mediaPlayer = MediaPlayer.create(
                    this@PuzzlesJigsaw2,
                    Uri.parse(
                        "android.resource://" + packageName + "/" + R.raw.jigsaw
                    )
                )
                mediaPlayer.start()

                val alertbuilder = AlertDialog.Builder(this@PuzzlesJigsaw2)
                alertbuilder.setTitle("Very  Goooooood").setIcon(R.drawable.emoji)
                alertbuilder.setMessage("Number of movements: $moveCount   ")
                alertbuilder.setPositiveButton("Ok") { _, _ ->
                    goToMainMenu()
                }
                val dialog = alertbuilder.create()
                dialog.show()
            }, 1000)
        }
    }
    /**
     * Called from both the Ok button and back press. The !! throws if backgroundMusic is null.
     */
    fun goToMainMenu(){
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }
    override fun onBackPressed() {
        super.onBackPressed()
        goToMainMenu()
    }

    override fun onDestroy() {
        // The slide sounds and the solved sound are let go with the screen.
        soundPool?.release()
        mediaPlayer.release()
        super.onDestroy()
    }


}
