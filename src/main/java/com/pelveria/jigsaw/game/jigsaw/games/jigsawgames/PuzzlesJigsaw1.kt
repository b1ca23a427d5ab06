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

class PuzzlesJigsaw1 : AppCompatActivity() {
    var preferences: SharedPreferences? = null
    lateinit var mAdView: AdView
    var soundPool: SoundPool? = null
    var moveSound: Int = 0
    /**
     * The only argument to GamePuzzle on this screen. PuzzlesJigsaw2 passes 3 here.
     */
    private var boardSize = 2
    var mediaPlayer: MediaPlayer = MediaPlayer()
    private var boardHolder: ViewGroup? = null
    private lateinit var moveCounter: TextView
    private var gamePuzzle: GamePuzzle? = null
    private var boardView: GamepuzzleJigsaw? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzles_jigsaw1)

        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        boardHolder = findViewById(R.id.puzzles)
        moveCounter = findViewById(R.id.jigzaw)
        moveCounter.textSize = 35f
        // Runs before the SoundPool is created below, so soundPool is still null while the board is
        // being set up.
        newBoard()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // At most 2 sounds play at once on the music stream.
        soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            val assetManager = assets
            val descriptor = assetManager.openFd("puzzles.mp3")
            // If the asset is missing, the IOException is swallowed and moveSound keeps 0, the ID later
            // passed to play().
            moveSound = soundPool!!.load(descriptor, 1)
            descriptor.close()
        } catch (e: IOException) {
        }
    }

    /**
     * Order matters. The listener is attached before shuffle(), so whatever it reports reaches
     * this screen. The old board view is removed before the new one is added, so the container
     * holds one board.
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
            // Plays the slide sound at 0.8 volume on both channels, with no loop and normal rate.
            // The counter then shows the move number passed in.
            soundPool!!.play(moveSound, 0.8f, 0.8f, 0, 0, 1f)

            moveCounter.text = moveCount.toString()
        }

        // Waits 1000 ms on the main looper, then plays the sound and shows the move count.
        // Pressing Ok goes to MainActivity.
        override fun solved(moveCount: Int) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // Once back has closed this screen nothing is shown. The player made before is
                // let go.
                if (isFinishing) return@postDelayed
                mediaPlayer.release()
                mediaPlayer = MediaPlayer.create(
                    this@PuzzlesJigsaw1,
                    Uri.parse(
                        "android.resource://" + packageName + "/" + R.raw.jigsaw
                    )
                )
                mediaPlayer.start()

                val alertbuilder = AlertDialog.Builder(this@PuzzlesJigsaw1)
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
     * Shared by the dialog's Ok button and the back press. The !! throws if backgroundMusic is null.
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
