/*
 * Runs a memory game on a 3-by-3 grid of face-down picture tiles, with looping music, sound
 * effects, a banner ad and three panels switched by showPanel. START builds a shuffled round and
 * fades the tiles in. Each touch adds a tile to pickedCards, locks the grid and starts a chain of
 * AnimatorSets in which each step's end listener starts the next: flipPickedCardUp,
 * showPickedFace, comparePicks, then either removePair or flipFirstCardDown followed by
 * showFirstCardBack. The field animat holds the most recent step, which is why onBackPressed and
 * onDestroy cancel it. When only the unpaired tile is left, fini shows the score and posts STOP,
 * which switches to the results panel. START must run before any flip method, because those
 * methods dereference animat.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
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

/**
 * The objs view's enabled flag gates all input. The touch listener acts only while it is enabled,
 * and each path through the flip chain ends by enabling it again, or, at the end of a round, by
 * leaving it disabled.
 */
class puzzle2 : AppCompatActivity() {

    /**
     * Tiles removed in matched pairs this round; START resets it to 0.
     */
    var removedCards = 0

    /**
     * Tiles per grid side, so NOMBRE * NOMBRE = 9 tiles; it is a Float because it enters pixel
     * arithmetic directly.
     */
    val NOMBRE = 3f

    var inForeground = true
    /**
     * The touched tiles in touch order, at most two, with index 0 the older pick. A match or START
     * clears it; a mismatch drops only index 0.
     */
    var pickedCards: MutableList<View> = ArrayList()
    /**
     * Id of the visible section: puzzles, puzzle or bulta.
     */
    var currentPanel = 0
    /**
     * Tile side in pixels, computed on the first START and kept for later rounds.
     */
    var cardSize = 0
    /**
     * Counts every accepted tile touch in the round and is shown as the score, so fewer touches
     * means a better round.
     */
    var POINT = 0
    /**
     * Most recent animation step; each step of the chain replaces it.
     */
    var animat: AnimatorSet? = null
    /**
     * Created during field initialisation, so it posts to the main thread's looper; only START and
     * STOP are posted to it.
     */
    val P = Handler()
    /**
     * Duration in ms of every shrink and grow step.
     */
    val ACCELERATION = 100L
    /**
     * Gap between tiles in the 520 px design units that scaled converts.
     */
    val BETWEN = 3f
    /**
     * Five decoded pictures, each held twice (10 entries). Tile i shows entry i, so after
     * shuffling one entry is never shown.
     */
    private var cardFaces: MutableList<Bitmap?>? = null
    var preferences: SharedPreferences? = null
    var MUSIC: MediaPlayer? = null
    var pool: SoundPool? = null
    /**
     * SoundPool sample ids set in onCreate; they stay 0 if loading threw.
     */
    var matchSound = 0
    var endSound = 0
    var moveSound = 0
    /**
     * Face-down image shared by all tiles.
     */
    var cardBack: Bitmap? = null
    /**
     * Resets the counters, clears the grid, lays out nine new tiles and fades them in one after
     * another.
     */
    var START = Runnable {
        removedCards = 0
        POINT = 0
        pickedCards.clear()
        // Disabled so touches during the fade-in are ignored; the AnimatorSet listener below
        // enables it again.
        findViewById<View>(R.id.objs).setEnabled(false)
        findViewById<View>(R.id.end).visibility = View.GONE
        (findViewById<View>(R.id.text_note) as TextView).setText(getString(R.string.score) + POINT)
        showPanel(R.id.puzzle)
        (findViewById<View>(R.id.objs) as ViewGroup).removeAllViews()
        // Runs only on the first round; it reads jigzaw's measured width, which is 0 before
        // layout.
        if (cardFaces == null) {
            // Three tiles plus four gaps fill the width. With width 1000 px and scaled(BETWEN) =
            // 6, cardSize = (1000 - 24) / 3 = 325.
            cardSize =
                ((findViewById<View>(R.id.jigzaw).width - (NOMBRE + 1) * scaled(BETWEN)) / NOMBRE).toInt()
            // Three tiles plus two inner gaps: ceil(975 + 12) = 987 px, and the width is set to
            // the same value, so the grid is square.
            findViewById<View>(R.id.objs).layoutParams.height =
                Math.ceil((cardSize * NOMBRE + (NOMBRE - 1) * scaled(BETWEN)).toDouble()).toInt()
            findViewById<View>(R.id.objs).layoutParams.width =
                findViewById<View>(R.id.objs).layoutParams.height
            cardFaces = ArrayList()
            cardBack = bitmapFromAssets("inconnu" + ".png", cardSize, cardSize)
            var i = 0
            // NOMBRE * NOMBRE / 2 is 4.5, so i runs 0 to 4 and five pictures are loaded.
            while (i < NOMBRE * NOMBRE / 2) {
                cardFaces!!.add(
                    bitmapFromAssets("photo" + i + ".png", cardSize, cardSize)
                )
                i++
            }
            // every picture is present twice so that the tiles form pairs
            cardFaces!!.addAll(cardFaces!!)
        }
        // Reshuffled each round, so tags map to new pictures while the bitmaps themselves are
        // reused.
        Collections.shuffle(cardFaces)
        val list: MutableList<Animator> = ArrayList()
        var i = 0
        var column = 0
        var row = 0
        // Tiles fill rows left to right; column wraps to 0 and row grows after every third tile.
        while (i < NOMBRE * NOMBRE) {
            val item = ImageView(this)
            (findViewById<View>(R.id.objs) as ViewGroup).addView(item)
            item.isClickable = true
            item.setImageBitmap(cardBack)
            item.layoutParams.height = cardSize
            item.layoutParams.width = item.layoutParams.height
            // Position adds one gap per preceding column or row. With the numbers above, column 2
            // sits at x = 650 + 12 = 662 and ends at 987, the grid's edge.
            item.x = cardSize * column + column * scaled(BETWEN)
            item.y = cardSize * row + row * scaled(BETWEN)
            // Starts invisible; its animator below fades it to 1.
            item.alpha = 0f
            // The tag is the tile's index into cardFaces, read back by showPickedFace and comparePicks.
            item.tag = i
            val animator = ObjectAnimator.ofFloat(item, "alpha", 1f)
            list.add(animator)
            column++
            if (column.toFloat() == NOMBRE) {
                row++
                column = 0
            }
            item.setOnTouchListener { v, event ->
                if (findViewById<View>(R.id.objs).isEnabled) {
                    // A tile already in pickedCards ignores touches, so tapping the same tile twice
                    // cannot pair it with itself.
                    if (pickedCards.size == 0 || pickedCards.indexOf(v) == -1) {
                        // Only the press is handled, so the move and up events of the same touch
                        // do not pick the tile again. The listener returns false, so it does not
                        // consume the event.
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            POINT++
                            (findViewById<View>(R.id.text_note) as TextView).setText(getString(R.string.score) + POINT)
                            pickedCards.add(v)
                            // Disabling objs locks input until the flip chain flipPickedCardUp, showPickedFace,
                            // comparePicks re-enables it.
                            findViewById<View>(R.id.objs).isEnabled = false
                            flipPickedCardUp()
                        }
                    }
                }
                false
            }
            i++
        }
        animat = AnimatorSet()
        animat!!.playSequentially(list)
        // setDuration on an AnimatorSet applies to each child, so nine 50 ms fades run in
        // sequence, about 450 ms in all.
        animat!!.duration = 50
        animat!!.addListener(object : Animator.AnimatorListener {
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
     * STOP also drops any pending START and its own pending run, so a queued run cannot fire
     * after it.
     */
    val STOP: Runnable = object : Runnable {
        override fun run() {
            showPanel(R.id.bulta)
            P.removeCallbacks(START)
            P.removeCallbacks(this)
        }
    }

    /**
     * Sets up the layout, ad, music, sounds and fonts, then shows the puzzles panel; no round
     * starts until START runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzle2)
        val mContext = this
        MobileAds.initialize(mContext) {}

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext)
        // Music starts at volume 0 here; onResume, which runs after onCreate, raises it to 0.4
        // unless the mute preference is set.
        MUSIC = MediaPlayer()
        try {
            val descriptor: AssetFileDescriptor
            descriptor = assets.openFd("audio_prin.mp3")
            MUSIC!!.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            descriptor.close()
            MUSIC!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            MUSIC!!.isLooping = true
            MUSIC!!.setVolume(0f, 0f)
            MUSIC!!.prepare()
            MUSIC!!.start()
        } catch (ignored: Exception) {
        }
        // At most two effect streams play at once.
        pool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            // use closes each descriptor once load has been given it.
            matchSound = assets.openFd("pola.mp3").use { pool!!.load(it, 1) }
            endSound = assets.openFd("action.mp3").use { pool!!.load(it, 1) }
            moveSound = assets.openFd("nicet.mp3").use { pool!!.load(it, 1) }
        } catch (ignored: IOException) {
        }
        // Re-applies immersive mode whenever the system bars change visibility, as
        // onWindowFocusChanged does on focus.
        findViewById<View>(R.id.jigzaw).setOnSystemUiVisibilityChangeListener { hideSystemBars() }
        Typeface.createFromAsset(assets, "TaiHeritagePro-Bold.ttf")
        val typeface =
            Typeface.createFromAsset(assets, "TaiHeritagePro-Bold.ttf")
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
        val play_btn = findViewById<View>(R.id.play_btn) as ImageView
        val home_btn = findViewById<View>(R.id.home) as ImageView
        // The game opens on the puzzles panel; START is reached through play with the play_btn
        // view.
        showPanel(R.id.puzzles)
    }

    /**
     * On a mismatch only the older tile is shrunk and then turned face down by showFirstCardBack. The newer
     * one stays face up and becomes the first tile of the next pair.
     */
    fun flipFirstCardDown() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "scaleX",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "scaleY",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "alpha",
                0f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // This move sound plays only when the mute preference is off and the activity is
                // in the foreground.
                if (!preferences!!.getBoolean("mute", false) && inForeground) pool!!.play(
                    moveSound,
                    0.8f,
                    0.8f,
                    0,
                    0,
                    1f
                )
            }

            override fun onAnimationEnd(animation: Animator) {
                // showFirstCardBack completes the turn by growing the tile back with the face-down
                // image.
                showFirstCardBack()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * First half of turning over the newest pick: it shrinks the tile to half size and fades it
     * out, and then showPickedFace swaps in the face.
     */
    fun flipPickedCardUp() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards[pickedCards.size - 1],
                "scaleX",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[pickedCards.size - 1],
                "scaleY",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[pickedCards.size - 1],
                "alpha",
                0f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                pool!!.play(moveSound, 0.8f, 0.8f, 0, 0, 1f)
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
     * Second half: sets the newest tile's face from cardFaces at its tag, grows it back to full
     * size, then hands over to comparePicks.
     */
    fun showPickedFace() {
        (pickedCards[pickedCards.size - 1] as ImageView).setImageBitmap(
            cardFaces!![pickedCards[pickedCards.size - 1].tag as Int]
        )
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards[pickedCards.size - 1],
                "scaleX",
                1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[pickedCards.size - 1],
                "scaleY",
                1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[pickedCards.size - 1],
                "alpha",
                1f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : Animator.AnimatorListener {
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
     * Second half of turning the older pick back: shows the face-down image, grows it, then drops
     * it from pickedCards and unlocks the grid, so the newer face-up tile is the only pick.
     */
    fun showFirstCardBack() {
        (pickedCards[0] as ImageView).setImageBitmap(cardBack)
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "scaleX",
                1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "scaleY",
                1f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "alpha",
                1f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                pickedCards.removeAt(0)
                findViewById<View>(R.id.objs).isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * Shrinks and fades both picks together, then removes them from the grid.
     */
    fun removePair() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "scaleX",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "scaleY",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[1],
                "scaleX",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[1],
                "scaleY",
                0.5f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[0],
                "alpha",
                0f
            ),
            ObjectAnimator.ofFloat(
                pickedCards[1],
                "alpha",
                0f
            )
        )
        animat!!.duration = ACCELERATION
        animat!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                pool!!.play(matchSound, 1f, 1f, 0, 0, 1f)
            }

            override fun onAnimationEnd(animation: Animator) {
                // removedCards counts tiles removed as matched pairs. Nine cards hold four pairs and one card
                // with no partner, so the round ends when only that one is left.
                removedCards += 2
                (findViewById<View>(R.id.objs) as ViewGroup).removeView(pickedCards[0])
                (findViewById<View>(R.id.objs) as ViewGroup).removeView(pickedCards[1])
                pickedCards.clear()
                // With 9 tiles, after the fourth pair removedCards = 8, and 8 + 1 >= 9 ends the
                // round. After the third pair, 7 < 9 unlocks the grid instead.
                if (removedCards + 1f >= NOMBRE * NOMBRE) fini() else {
                    findViewById<View>(R.id.objs).isEnabled = true
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * Runs after each face is shown. With two picks, the bitmaps are compared with ==. The two
     * entries of one picture are the same Bitmap object, so tiles whose tags reach the same loaded
     * picture match. With one pick, the grid is unlocked for the second.
     */
    fun comparePicks() {
        if (pickedCards.size == 2) {
            if (cardFaces!![pickedCards[0].tag as Int] == cardFaces!![pickedCards[1].tag as Int]) removePair() else flipFirstCardDown()
        } else {
            findViewById<View>(R.id.objs).isEnabled = true
        }
    }

    /**
     * Ends a round with the grid locked. STOP switches to the results panel 3 s later, or sooner
     * if the end view is tapped, and its removeCallbacks drops the delayed run.
     */
    fun fini() {
        findViewById<View>(R.id.objs).isEnabled = false
        findViewById<View>(R.id.end).visibility = View.VISIBLE
        pool!!.play(endSound, 1f, 1f, 0, 0, 1f)
        (findViewById<View>(R.id.bulta_txt) as TextView).setText(getString(R.string.score) + POINT)
        P.postDelayed(STOP, 3000)
    }

    /**
     * Dispatches on the id of the given view; any other id does nothing.
     */
    fun play(v: View) {
        when (v.id) {
            R.id.play_btn -> START.run()
            R.id.end -> STOP.run()
            R.id.home -> {
                backgroundMusic!!.stop()
                startActivity(Intent(this, MainActivity::class.java))
            }
            // Toggles the mute preference; commit writes it synchronously, and the music volume
            // follows at once. Unmuting here uses 0.5, while onResume uses 0.4.
            R.id.music_btn -> if (preferences!!.getBoolean("mute", false)) {
                preferences!!.edit().putBoolean("mute", false).commit()
                MUSIC!!.setVolume(0.5f, 0.5f)
            } else {
                preferences!!.edit().putBoolean("mute", true).commit()
                MUSIC!!.setVolume(0f, 0f)
            }
        }
    }

    /**
     * Exactly one of the three sections is visible. currentPanel records which one for
     * onBackPressed.
     */
    fun showPanel(section: Int) {
        currentPanel = section
        findViewById<View>(R.id.puzzles).visibility = View.GONE
        findViewById<View>(R.id.puzzle).visibility = View.GONE
        findViewById<View>(R.id.bulta).visibility = View.GONE
        findViewById<View>(currentPanel).visibility = View.VISIBLE
    }

    override fun onPause() {
        // inForeground gates the mismatch sound while the activity is in the background.
        inForeground = false
        // Silences the music without pausing it; onResume restores the volume.
        MUSIC!!.setVolume(0f, 0f)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        inForeground = true
        // inForeground was just set to true, so only the mute flag decides here.
        if (!preferences!!.getBoolean(
                "mute",
                false
            ) && inForeground
        ) MUSIC!!.setVolume(0.4f, 0.4f)
    }

    /**
     * Drops pending START and STOP so neither runs after destruction, frees the audio and recycles
     * the bitmaps. It also cancels animat after removing its listeners, so no end callback reaches
     * the views.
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
            val countBitmaps = cardFaces!!.size
            for (i in 0 until countBitmaps) {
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
     * Scales a size designed for a 520 px long side to this screen. With a longer side of 1040 px,
     * scaled(34f) gives 68 px.
     */
    fun scaled(dp: Float): Float {
        return dp * Math.max(
            resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels
        ) / 520
    }

    /**
     * Decodes an asset picture reduced by a power of two toward width by height; returns null if
     * the asset cannot be opened.
     */
    fun bitmapFromAssets(
        src: String?,
        width: Int,
        height: Int
    ): Bitmap? {
        val assetManager = assets

        val options = BitmapFactory.Options()
        var bitmap: Bitmap?

        options.inJustDecodeBounds = true
        try {
            bitmap = assetManager.open(src!!).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            return null
        }

        var imageHeight = options.outHeight
        var imageWidth = options.outWidth
        var scale = 1

        // Both dimensions are halved, and scale doubles while both halves still exceed the target.
        // For 1200 x 1200 with a 325 target, the halves are 600 and 600 > 325 gives scale 2. Then
        // 300 is not > 325, so the picture is decoded at 600 x 600.
        if (imageHeight > height || imageWidth > width) {
            imageHeight /= 2
            imageWidth /= 2

            while (imageHeight / scale > height && imageWidth / scale > width) {
                scale *= 2
            }
        }

        options.inSampleSize = scale
        // The second pass decodes pixels at the chosen sample size.
        options.inJustDecodeBounds = false
        try {
            bitmap = assetManager.open(src!!).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            return null
        }

        return bitmap
    }

    /**
     * Back steps out one level: the results panel and the game both return to the start panel.
     */
    override fun onBackPressed() {
        when (currentPanel) {
            R.id.bulta -> showPanel(R.id.puzzles)
            R.id.puzzle -> {
                // Listeners are removed before cancel, because cancel also calls onAnimationEnd,
                // which would otherwise continue the flip chain or unlock the grid.
                if (animat != null) {
                    animat!!.removeAllListeners()
                    animat!!.cancel()
                }
                showPanel(R.id.puzzles)
                // Also drops a pending STOP from fini, so it cannot switch panels afterwards.
                P.removeCallbacks(START)
                P.removeCallbacks(STOP)
            }
            R.id.puzzles -> {
                super.onBackPressed()
                // Only the start panel leaves for the main menu; the others go back to it.
                back()
            }
        }
    }

    /**
     * Stops the music and opens MainActivity; onBackPressed calls it after super.onBackPressed.
     */
    fun back() {
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * The bars may show again when focus returns, so immersive mode is re-applied.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemBars()
    }

    /**
     * Immersive sticky full screen: after a swipe reveals the bars, they hide again on their own.
     */
    fun hideSystemBars() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
    /**
     * Banner ad view, assigned in onCreate before loadAd; reading it earlier throws.
     */
    lateinit var mAdView : AdView
}
