/*
 * Runs a memory card-matching game on a square grid of NOMBRE × NOMBRE image views. START builds
 * the deck once by decoding half as many face bitmaps as there are cells and doubling the list. On
 * every round it reshuffles the deck and lays out face-down views whose tag indexes into that
 * list. A touch appends the view to pickedCards and disables the grid, and a chain of
 * AnimatorSets, each replacing the one held in animat, flips the card, compares the pair and then
 * removes it or turns the first pick back. The last step of each chain re-enables the grid, and
 * clearing every cell leads to fini, which posts STOP.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.io.IOException
import java.util.Collections

import kotlin.math.ceil
import kotlin.math.max

class puzzle1 : AppCompatActivity() {
    /**
     * Null until the first START and again after onDestroy. Once built it is kept across rounds
     * and shuffled in place, so each face bitmap sits at two indices as the same object.
     */
    private var cardFaces: MutableList<Bitmap?>? = null
    /**
     * Holds one or two views. A pick while one card is face up makes two. A match clears the list,
     * and a miss drops only index 0, so the second card stays face up and becomes the first pick
     * of the next pair.
     */
    var pickedCards: MutableList<View> = ArrayList()
    var pool: SoundPool? = null
    var matchSound = 0
    var endSound = 0
    var moveSound = 0
    /**
     * Counts cells removed in the current round and is reset by START.
     */
    var removedCards = 0
    var currentPanel = 0
    var animat: AnimatorSet? = null
    var MUSIC: MediaPlayer? = null
    /**
     * Incremented on every accepted touch, so the score is the number of flips, not the number of
     * pairs.
     */
    var POINT = 0
    var preferences: SharedPreferences? = null
    /**
     * Grid side length, kept as a float so it feeds the layout arithmetic directly. With 2 there
     * are 4 cells and 2 distinct faces.
     */
    val NOMBRE = 2f
    var cardSize = 0
    var cardBack: Bitmap? = null
    var inForeground = true
    /**
     * Created with the activity on the main thread. It runs the delayed STOP, and its callbacks
     * are removed on back and in onDestroy.
     */
    val P = Handler()
    lateinit var mAdView: AdView
    /**
     * Duration in milliseconds of each half of a flip or removal animation.
     */
    val ACCELERATION: Long = 100
    /**
     * Gap between cells in the design units that scaled converts to pixels.
     */
    val BETWEN = 3f
    /**
     * Starts a round: it resets score, picks and removed count, shows the puzzle panel and
     * rebuilds all cell views. The grid stays disabled until the fade-in finishes.
     */
    @SuppressLint("SetTextI18n")
    var START = Runnable {
        removedCards = 0
        POINT = 0
        pickedCards.clear()
        findViewById<View>(R.id.objs).isEnabled = false
        findViewById<View>(R.id.end).visibility = View.GONE
        findViewById<TextView>(R.id.text_note).text = getString(R.string.score) +  POINT
        showPanel(R.id.puzzle)
        findViewById<ViewGroup>(R.id.objs).removeAllViews()
        if (cardFaces == null) {
            // Fits NOMBRE cells and NOMBRE + 1 gaps across the jigzaw width. For a 1080 px width
            // on a 1920 px long side, the gap is scaled(3) ≈ 11.08, so (1080 − 33.2) / 2 ≈ 523.4,
            // which truncates to 523.
            cardSize =
                ((findViewById<View>(R.id.jigzaw).width - (NOMBRE + 1) * scaled(BETWEN)) / NOMBRE).toInt()
            // Makes the grid square, with NOMBRE cells and NOMBRE − 1 gaps rounded up. For
            // example, 2 × 523 + 11.08 = 1057.08 becomes 1058.
            findViewById<View>(R.id.objs).layoutParams.height =
                ceil((cardSize * NOMBRE + (NOMBRE - 1) * scaled(BETWEN)).toDouble()).toInt()
            findViewById<View>(R.id.objs).layoutParams.width =
                findViewById<View>(R.id.objs).layoutParams.height
            cardFaces = ArrayList()
            cardBack = bitmapFromAssets("inconnu.png", cardSize, cardSize)
            var i = 0
            // Loads NOMBRE² / 2 distinct faces named photo0 onward; with NOMBRE 2 only photo0 is
            // loaded.
            while (i < NOMBRE * NOMBRE / 2) {
                cardFaces!!.add(bitmapFromAssets("photo$i.png", cardSize, cardSize))
                i++
            }
            // Appends the list to itself, so each face appears twice as the same reference, which
            // is what comparePicks matches on.
            cardFaces!!.addAll(cardFaces!!)
        }
        // Only the order changes between rounds, because the decoded bitmaps are reused.
        Collections.shuffle(cardFaces)
        val animatorList = ArrayList<Animator>()
        var i = 0
        var xs = 0
        var ys = 0
        while (i < NOMBRE * NOMBRE) {
            val view = ImageView(this@puzzle1)
            findViewById<ViewGroup>(R.id.objs).addView(view)
            view.isClickable = true
            view.setImageBitmap(cardBack)
            view.layoutParams.height = cardSize
            view.layoutParams.width = view.layoutParams.height
            // Cells are placed in row-major order at column × (cardSize + gap). With the numbers
            // above, column 1 sits at 523 + 11.08 = 534.08.
            view.x = xs * cardSize.toFloat() + xs * scaled(
                BETWEN
            )
            view.y = ys * cardSize.toFloat() + ys * scaled(
                BETWEN
            )
            // Starts invisible so the sequential fade-in below can reveal each cell.
            view.alpha = 0f
            // The tag is the cell's index into cardFaces, and it is how showPickedFace and
            // comparePicks find its face.
            view.tag = i
            val animator = ObjectAnimator.ofFloat(
                view,
                "alpha", 1f
            )
            animatorList.add(animator)
            xs++
            if (xs.toFloat() == NOMBRE) {
                ys++
                xs = 0
            }
            // Accepts only ACTION_DOWN while the grid is enabled and the view is not already
            // picked, then disables the grid so a single pick is processed at a time. Returning
            // false leaves the event unconsumed.
            view.setOnTouchListener(View.OnTouchListener { v, event ->
                if (findViewById<View>(R.id.objs).isEnabled &&
                    (pickedCards!!.size == 0 || pickedCards!!.indexOf(v) == -1) && event.action == MotionEvent.ACTION_DOWN
                ) {
                    POINT++
                    findViewById<TextView>(R.id.text_note).text = getString(R.string.score) + POINT
                    pickedCards!!.add(v)
                    findViewById<View>(R.id.objs).isEnabled = false
                    flipPickedCardUp()
                }
                false
            })
            i++
        }
        animat = AnimatorSet()
        // The cells fade in one after another. The 50 ms duration set on the set applies to each
        // child, so four cells take about 200 ms before the end listener enables touches.
        animat!!.playSequentially(animatorList)
        animat!!.duration = 50
        animat!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                findViewById<View>(R.id.objs).isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }
    /**
     * Shows the end panel and drops any pending START and STOP. Run directly from the end button,
     * it also cancels the delayed STOP posted by fini.
     */
    val STOP: Runnable = object : Runnable {
        override fun run() {
            showPanel(R.id.bulta)
            P.removeCallbacks(START)
            P.removeCallbacks(this)
        }
    }

    /**
     * Sets up ads, fullscreen, looping music, sound effects and fonts, then shows the puzzles
     * panel. The music starts at volume 0, and onResume raises it unless mute is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzle1)
        val context: Context = this
        MobileAds.initialize(context) {}
        mAdView = findViewById(R.id.adView)
        val request = AdRequest.Builder().build()
        mAdView.loadAd(request)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        MUSIC = MediaPlayer()
        // Any exception during music setup is caught so the activity still opens.
        try {
            val descriptor = assets.openFd("audio_prin.mp3")
            MUSIC!!.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            descriptor.close()
            MUSIC!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            MUSIC!!.isLooping = true
            MUSIC!!.setVolume(0f, 0f)
            MUSIC!!.prepare()
            MUSIC!!.start()
        } catch (ignored: Exception) {
        }
        // Allows up to two sound effects to play at once.
        pool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            // Each load returns the sound ID later passed to play, and use closes the descriptor.
            // If a load throws, the IDs after it stay 0.
            matchSound = assets.openFd("pola.mp3").use { pool!!.load(it, 1) }
            endSound = assets.openFd("action.mp3").use { pool!!.load(it, 1) }
            moveSound = assets.openFd("nicet.mp3").use { pool!!.load(it, 1) }
        } catch (ignored: IOException) {
        }
        // Re-applies immersive mode whenever the system bars come back.
        findViewById<View>(R.id.jigzaw)
            .setOnSystemUiVisibilityChangeListener { hideSystemBars() }
        val myFont = Typeface.createFromAsset(
            assets,
            "TaiHeritagePro-Bold.ttf"
        )
        val typeface = Typeface.createFromAsset(
            assets,
            "TaiHeritagePro-Bold.ttf"
        )
        (findViewById<View>(R.id.text_note) as TextView).typeface = typeface
        (findViewById<View>(R.id.bulta_txt) as TextView).typeface = typeface
        (findViewById<View>(R.id.end) as TextView).typeface = typeface
        (findViewById<View>(R.id.text_note) as TextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            scaled(34f)
        )
        (findViewById<View>(R.id.end) as TextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            scaled(26f)
        )
        (findViewById<View>(R.id.bulta_txt) as TextView).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            scaled(36f)
        )
        val play_btn = findViewById<ImageView>(R.id.play_btn)
        val home = findViewById<ImageView>(R.id.home)
        // The puzzles panel is the start screen; play_btn then runs START through play.
        showPanel(R.id.puzzles)
    }

    /**
     * Shrinks and fades the first pick, then hands off to showFirstCardBack. Each chain step
     * detaches the listeners of the previous set before replacing it, so that set cannot call back
     * into the chain again.
     */
    fun flipFirstCardDown() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "scaleX", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "scaleY", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "alpha", 0f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // inForeground is false while paused, so this sound is skipped in the background. The
                // mute preference silences it as well.
                if (!preferences!!.getBoolean("mute", false) && inForeground) {
                    pool!!.play(moveSound, 0.8f, 0.8f, 0, 0, 1F)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                showFirstCardBack()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * Each pick runs the chain flipPickedCardUp → showPickedFace → comparePicks. From comparePicks it goes either to removePair
     * on a match, or to flipFirstCardDown → showFirstCardBack on a miss.
     */
    fun flipPickedCardUp() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        // Targets the newest pick, the last index, and hides it so the back-to-face image swap
        // happens while it is invisible.
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards!![pickedCards!!.size - 1],
                "scaleX", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![pickedCards!!.size - 1],
                "scaleY", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![pickedCards!!.size - 1],
                "alpha", 0f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                pool!!.play(moveSound, 0.8f, 0.8f, 0, 0, 1F)
            }

            override fun onAnimationEnd(animation: Animator) {
                showPickedFace()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * Swaps in the face at cardFaces[tag] while the view is shrunk and transparent, then grows it
     * back to full size before comparePicks runs.
     */
    fun showPickedFace() {
        (pickedCards!![pickedCards!!.size - 1] as ImageView)
            .setImageBitmap(cardFaces!![pickedCards!![pickedCards!!.size - 1].tag as Int])
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards!![pickedCards!!.size - 1],
                "scaleX", 1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![pickedCards!!.size - 1],
                "scaleY", 1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![pickedCards!!.size - 1],
                "alpha", 1f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                comparePicks()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * Restores the back image on the first pick and grows it back to full size. Removing index 0
     * only at the end keeps the second pick face up, and re-enabling the grid lets the next card
     * be chosen.
     */
    fun showFirstCardBack() {
        (pickedCards!![0] as ImageView).setImageBitmap(cardBack)
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "scaleX", 1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "scaleY", 1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "alpha", 1f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                pickedCards!!.removeAt(0)
                findViewById<View>(R.id.objs).isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * Shrinks and fades both picks at once with the match sound.
     */
    fun removePair() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "scaleX", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "scaleY", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![1],
                "scaleX", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![1],
                "scaleY", 0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![0],
                "alpha", 0f
            ),
            ObjectAnimator.ofFloat(
                pickedCards!![1],
                "alpha", 0f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                pool!!.play(matchSound, 1f, 1f, 0, 0, 1F)
            }

            override fun onAnimationEnd(animation: Animator) {
                // removedCards counts removed cells. The round ends when it reaches NOMBRE * NOMBRE, for
                // example 4 on a 2×2 grid.
                removedCards += 2
                // The views are removed only after they are invisible, so removed cells can no
                // longer be touched.
                findViewById<ViewGroup>(R.id.objs).removeView(pickedCards!![0])
                findViewById<ViewGroup>(R.id.objs).removeView(pickedCards!![1])
                pickedCards!!.clear()
                // Compares as floats; on a 2×2 grid, 4f == 2f × 2f ends the round.
                val fini = removedCards.toFloat() == NOMBRE * NOMBRE
                if (fini) {
                    fini()
                } else {
                    findViewById<View>(R.id.objs).isEnabled = true
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * With two picks it compares their faces by tag; with one pick it just re-enables the grid for
     * the second choice.
     */
    fun comparePicks() {
        if (pickedCards!!.size == 2) {
            val verif0 = cardFaces!![pickedCards!![0].tag as Int]
            val verif1 = cardFaces!![pickedCards!![1].tag as Int]
            // The two copies of a face are the same object from the doubling in START, so this
            // finds the pair.
            if (verif0 == verif1) {
                removePair()
            } else {
                flipFirstCardDown()
            }
        } else {
            findViewById<View>(R.id.objs).isEnabled = true
        }
    }

    @SuppressLint("SetTextI18n")
    fun fini() {
        findViewById<View>(R.id.objs).isEnabled = false
        findViewById<View>(R.id.end).visibility = View.VISIBLE
        pool!!.play(endSound, 1f, 1f, 0, 0, 1F)
        (findViewById<View>(R.id.bulta_txt) as TextView)
            .text = getString(R.string.score) + POINT
        P.postDelayed(STOP, 3000)
    }

    /**
     * Dispatches clicks by view id.
     */
    fun play(v: View) {
        when (v.id) {
            R.id.play_btn -> START!!.run()
            R.id.end -> STOP!!.run()
            // Toggles the mute preference, written synchronously with commit, and sets the music
            // volume to match: 0.5 when unmuting and 0 when muting.
            R.id.music_btn -> {
                if (preferences!!.getBoolean("mute", false)) {
                    preferences!!.edit().putBoolean("mute", false).commit()
                    MUSIC!!.setVolume(0.5f, 0.5f)
                } else {
                    preferences!!.edit().putBoolean("mute", true).commit()
                    MUSIC!!.setVolume(0f, 0f)
                }
            }
            // Opens MainActivity.
            R.id.home -> {
                backgroundMusic!!.stop()
                val intent = Intent(
                    this@puzzle1,
                    MainActivity::class.java
                )
                startActivity(intent)
            }
        }
    }

    /**
     * currentPanel records the visible screen so back handling knows where it is. Exactly one of the
     * three screens is left visible.
     */
    fun showPanel(panel: Int) {
        currentPanel = panel
        findViewById<View>(R.id.puzzles).visibility = View.GONE
        findViewById<View>(R.id.puzzle).visibility = View.GONE
        findViewById<View>(R.id.bulta).visibility = View.GONE
        findViewById<View>(currentPanel).visibility = View.VISIBLE
    }

    override fun onPause() {
        // Clearing inForeground first keeps animation callbacks from playing sounds after the pause.
        inForeground = false
        MUSIC!!.setVolume(0f, 0f)
        super.onPause()
    }

    /**
     * Restores the music to 0.4 unless mute is set, a lower level than the 0.5 the music button
     * uses.
     */
    override fun onResume() {
        super.onResume()
        inForeground = true
        if (!preferences!!.getBoolean("mute", false) && inForeground) {
            MUSIC!!.setVolume(0.4f, 0.4f)
        }
    }

    /**
     * Removes pending callbacks, releases both players and recycles the decoded bitmaps. The
     * running set is cancelled only after its listeners are detached, so no chain step runs during
     * teardown.
     */
    override fun onDestroy() {
        P.removeCallbacks(START)
        P.removeCallbacks(STOP)
        pool!!.release()
        MUSIC!!.release()
        if (cardBack != null) {
            cardBack!!.recycle()
        }
        if (cardFaces != null) {
            for (i in cardFaces!!.indices) {
                cardFaces!![i]!!.recycle()
            }
            cardFaces!!.clear()
            cardFaces = null
        }
        if (animat != null) {
            animat!!.removeAllListeners()
            animat!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * Converts design units to pixels against a 520-unit long side, whatever the screen density.
     * On a 1920×1080 screen, scaled(34) = 1920 × 34 / 520 ≈ 125.5 px.
     */
    fun scaled(dp: Float): Float {
        val mDisplayWidth = resources.displayMetrics.widthPixels
        val mDisplayHeight = resources.displayMetrics.heightPixels
        val mDisplaySon = max(mDisplayWidth, mDisplayHeight)
        return mDisplaySon * dp / 520
    }

    // Decodes an asset image, downsampling by powers of two to roughly fit the given size
    fun bitmapFromAssets(src: String?, width: Int, height: Int): Bitmap? {
        // The sample size doubles while both the halved height and the halved width still exceed
        // the target. For a 2000×2000 asset and a 491 target, sampleSize ends at 4, giving 500×500.
        var sampleSize = 1
        return try {
            val options = BitmapFactory.Options()
            // The first decode reads only the image dimensions into options and allocates no
            // pixels.
            options.inJustDecodeBounds = true
            assets.open(src!!).use { BitmapFactory.decodeStream(it, null, options) }
            if (options.outHeight > height || options.outWidth > width) {
                var halfHeight = options.outHeight / 2
                var halfWidth = options.outWidth / 2
                while (halfHeight / sampleSize > height && halfWidth / sampleSize > width) {
                    sampleSize *= 2
                }
            }
            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false
            // The second decode applies the chosen inSampleSize and returns the bitmap.
            assets.open(src).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            // A missing or unreadable asset yields null, which is why cardFaces holds nullable
            // bitmaps.
            null
        }
    }

    /**
     * Back navigation depends on currentPanel. From the puzzle panel it cancels the running set
     * with its listeners detached so the chain stops, returns to the puzzles panel and drops
     * pending START and STOP. A later START resets the round state.
     */
    override fun onBackPressed() {
        when (currentPanel) {
            R.id.puzzle -> {
                if (animat != null) {
                    animat!!.removeAllListeners()
                    animat!!.cancel()
                }
                showPanel(R.id.puzzles)
                P.removeCallbacks(START)
                P.removeCallbacks(STOP)
            }
            R.id.bulta -> showPanel(R.id.puzzles)
            R.id.puzzles -> {
                super.onBackPressed()
                // Only the start panel leaves for the main menu; the others go back to it.
                back()
            }
        }
    }

    /**
     * Opens MainActivity.
     */
    fun back() {
        backgroundMusic!!.stop()
        val intent = Intent(
            this@puzzle1,
            MainActivity::class.java
        )
        startActivity(intent)
    }

    /**
     * Focus returns after dialogs or app switches, and the bars are hidden again at that point.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemBars()
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, so a swipe shows them only
     * briefly and the layout does not resize.
     */
    fun hideSystemBars() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
