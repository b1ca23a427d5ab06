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

class PuzzlesJigsaw3 : AppCompatActivity() {
    private lateinit var puzzlesgame: ViewGroup; private  lateinit var gamePuzzle: GamePuzzle
    private var puzzlesGames0: GamepuzzleJigsaw? = null
    private  lateinit var games0: TextView
    private var gamePuzzleS = 4
    var jigsaww: SharedPreferences? = null
    var hara = 0
    var mediaPlayer: MediaPlayer = MediaPlayer()
    var puzzless: SoundPool? = null
    lateinit var mAdView: AdView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzles_jigsaw3)

        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        puzzlesgame = findViewById(R.id.puzzles)
        games0 = findViewById(R.id.jigzaw)
        games0.textSize = 35F

        puzzlesNew()

        jigsaww = PreferenceManager.getDefaultSharedPreferences(this)
        // At most two sound streams play at once; quality 0 is the default.
        puzzless = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        // load returns the sound ID that play() uses later; 0 is kept if the asset cannot be
        // opened.
        hara = try {
            assets.openFd("puzzles.mp3").use { puzzless!!.load(it, 1) }
        } catch (e: IOException) {
            0
        }
    }
    private fun puzzlesNew() {
        games0.text = "0"
        gamePuzzle = GamePuzzle(gamePuzzleS)
        // The listener is registered before puzzles8() so callbacks from that call are not missed.
        gamePuzzle.addGamegame(puzzlesjigzaw)
        gamePuzzle.puzzles8()
        // puzzlesGames0 is null on the first call; after that the old board is removed before the
        // new one is added.
        puzzlesgame.removeView(puzzlesGames0)
        puzzlesGames0 = GamepuzzleJigsaw(this, gamePuzzle)
        puzzlesgame.addView(puzzlesGames0)
    }
    private val puzzlesjigzaw: Gamegame = object : Gamegame {
        override fun jigsaw2Slid(from: GameJigsaw, to: GameJigsaw, puzzles: Int) {
            // puzzless is assigned only after puzzlesNew(), so this must not run from inside it.
            // Both channels at 0.8 volume, no loop, normal rate.
            puzzless!!.play(hara, 0.8f, 0.8f, 0, 0, 1f)
            games0.text ="$puzzles"
        }

        override fun puzzles99(puzzles: Int) {
            // The sound and dialog come 1000 ms after the solved callback.
            Handler(Looper.getMainLooper()).postDelayed({
                // Once back has closed this screen nothing is shown. The player made before is
                // let go.
                if (isFinishing) return@postDelayed
                mediaPlayer.release()
                val path = "android.resource://$packageName/${R.raw.cong}"
                mediaPlayer = MediaPlayer.create(this@PuzzlesJigsaw3, Uri.parse(path))
                mediaPlayer.start()

                AlertDialog.Builder(this@PuzzlesJigsaw3).setTitle("Very  Goooooood").setIcon(R.drawable.emoji).setMessage("Number of movements: $puzzles   ")
                    .setPositiveButton("Ok") { _, _ ->
                        GamePuzzless()
                    }
                    .create().show()
            }, 1000)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        GamePuzzless()
    }
    fun GamePuzzless(){
        // PUZZLES000 must be non-null here or the !! throws.
        PUZZLES000!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onDestroy() {
        // The slide sounds and the solved sound are let go with the screen.
        puzzless?.release()
        mediaPlayer.release()
        super.onDestroy()
    }
}
