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

class PuzzlesJigsaw4 : AppCompatActivity() {
    private lateinit var boardHolder: ViewGroup; private  lateinit var gamePuzzle: GamePuzzle
    private var boardView: GamepuzzleJigsaw? = null
    private  lateinit var moveCounter: TextView
    private var boardSize = 5
    var preferences: SharedPreferences? = null

    var mediaPlayer: MediaPlayer = MediaPlayer()
    var moveSound = 0
    var soundPool: SoundPool? = null
    lateinit var mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzles_jigsaw4)

        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        boardHolder = findViewById(R.id.puzzles)
        moveCounter = findViewById(R.id.jigzaw)
        moveCounter.textSize = 35F

        newBoard()

        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // Up to two streams at once; source quality 0 is the default.
        soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        // The sound ID from load is needed by play(); it stays 0 if puzzles.mp3 cannot be opened.
        moveSound = try {
            assets.openFd("puzzles.mp3").use { soundPool!!.load(it, 1) }
        } catch (e: IOException) {
            0
        }
    }
    private fun newBoard() {
        moveCounter.text = "0"
        gamePuzzle = GamePuzzle(boardSize)
        // Attach the listener before shuffle() so anything that call reports reaches
        // boardListener.
        gamePuzzle.addGamegame(boardListener)
        gamePuzzle.shuffle()
        // On the first call boardView is still null; later calls drop the previous board
        // before adding the new one.
        boardHolder.removeView(boardView)
        boardView = GamepuzzleJigsaw(this, gamePuzzle)
        boardHolder.addView(boardView)
    }
    private val boardListener: Gamegame = object : Gamegame {
        override fun tileSlid(from: GameJigsaw, to: GameJigsaw, moveCount: Int) {
            // Relies on soundPool, which is set only after newBoard(). Left and right volume 0.8,
            // no loop, rate 1.
            soundPool!!.play(moveSound, 0.8f, 0.8f, 0, 0, 1f)
            moveCounter.text ="$moveCount"
        }

        override fun solved(moveCount: Int) {
            // Waits one second (1000 ms) before playing the sound and showing the move count.
            Handler(Looper.getMainLooper()).postDelayed({
                // Once back has closed this screen nothing is shown. The player made before is
                // let go.
                if (isFinishing) return@postDelayed
                mediaPlayer.release()
                val path = "android.resource://$packageName/${R.raw.cong}"
                mediaPlayer = MediaPlayer.create(this@PuzzlesJigsaw4, Uri.parse(path))
                mediaPlayer.start()

                AlertDialog.Builder(this@PuzzlesJigsaw4).setTitle("Very  Goooooood").setIcon(R.drawable.emoji).setMessage("Number of movements: $moveCount   ")
                    .setPositiveButton("Ok") { _, _ ->
                        goToMainMenu()
                    }
                    .create().show()
            }, 1000)
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        goToMainMenu()
    }

    fun goToMainMenu(){
        // Throws if backgroundMusic is null, because of the !!.
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onDestroy() {
        // The slide sounds and the solved sound are let go with the screen.
        soundPool?.release()
        mediaPlayer.release()
        super.onDestroy()
    }
}
