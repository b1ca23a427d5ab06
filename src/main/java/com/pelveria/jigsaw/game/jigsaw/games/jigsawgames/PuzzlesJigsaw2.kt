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
    var jigsaww: SharedPreferences? = null
    lateinit var mAdView: AdView
    var puzzless: SoundPool? = null
    var hara: Int = 0
    /**
     * The only argument to GamePuzzle on this screen. PuzzlesJigsaw1 passes 2 here.
     */
    private var gamePuzzleS = 3
    var mediaPlayer: MediaPlayer = MediaPlayer()
    private var puzzlesgame: ViewGroup? = null
    private lateinit var games0: TextView
    private var gamePuzzle: GamePuzzle? = null
    private var puzzlesGames0: GamepuzzleJigsaw? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzles_jigsaw2)

        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        puzzlesgame = findViewById(R.id.puzzles)
        games0 = findViewById(R.id.jigzaw)
        games0.textSize = 35f
        // Runs before the SoundPool exists, so puzzless is still null during board setup.
        puzzlesNew()
        jigsaww = PreferenceManager.getDefaultSharedPreferences(this)
        // Allows at most 2 sounds at once on the music stream.
        puzzless =
            SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            val assetManager = assets
            val descriptor = assetManager.openFd("puzzles.mp3")
            // A missing asset is silently ignored and hara stays 0, the ID later passed to play().
            hara = puzzless!!.load(descriptor, 1)
            descriptor.close()
        } catch (e: IOException) {
        }
    }

    /**
     * The listener is added before puzzles8(), so events it raises reach this screen. The previous
     * board view is removed before the new one is added.
     */
    private fun puzzlesNew() {
        games0.text = "0"
        gamePuzzle = GamePuzzle(gamePuzzleS)
        gamePuzzle!!.addGamegame(puzzlesjigzaw)
        gamePuzzle!!.puzzles8()
        puzzlesgame!!.removeView(puzzlesGames0)
        puzzlesGames0 = GamepuzzleJigsaw(this, gamePuzzle!!)
        puzzlesgame!!.addView(puzzlesGames0)

    }

    private val puzzlesjigzaw: Gamegame = object : Gamegame {

        override fun jigsaw2Slid(from: GameJigsaw, to: GameJigsaw, gameNumber: Int) {
            // Slide sound at 0.8 volume on each channel, with no loop and rate 1. The counter then
            // shows gameNumber.
            puzzless!!.play(hara, 0.8f, 0.8f, 0, 0, 1f)

            games0.text = gameNumber.toString()
        }

        // After a 1000 ms delay on the main looper, plays the sound and shows the move count in a
        // dialog. Ok leads to MainActivity.
        override fun puzzles99(gamesworrr: Int) {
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
                alertbuilder.setMessage("Number of movements: $gamesworrr   ")
                alertbuilder.setPositiveButton("Ok") { _, _ ->
                    GamePuzzless()
                }
                val dialog = alertbuilder.create()
                dialog.show()
            }, 1000)
        }
    }
    /**
     * Called from both the Ok button and back press. The !! throws if PUZZLES000 is null.
     */
    fun GamePuzzless(){
        PUZZLES000!!.stop()
        var noterss = Intent(this, MainActivity::class.java)
        startActivity(noterss)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        GamePuzzless()
    }

    override fun onDestroy() {
        // The slide sounds and the solved sound are let go with the screen.
        puzzless?.release()
        mediaPlayer.release()
        super.onDestroy()
    }


}
