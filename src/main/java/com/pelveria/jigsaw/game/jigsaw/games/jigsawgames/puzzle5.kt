/*
 * A pairs-matching game on a square board of NOMBRE×NOMBRE face-down tiles, switched between three
 * panels: puzzles (start), puzzle (board) and bulta (final score). START decodes the pictures
 * once, shuffles them and lays out tiles whose tag indexes the shuffled list. Each tap disables
 * the board and runs a chain of animations, one at a time, through the shared animat:
 * flipPickedCardUp, then showPickedFace, then comparePicks, then either removePair or
 * flipFirstCardDown followed by showFirstCardBack. The last step of the chain re-enables the
 * board, or calls fini, so the enabled flag of objs serves as the turn lock. fini posts STOP on
 * the Handler P after three seconds.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import java.util.ArrayList
import java.util.Collections

open class puzzle5 : AppCompatActivity() {
    lateinit var mAdView: AdView
    /**
     * SoundPool sample ids set in onCreate; they stay 0 if loading throws before they are
     * assigned.
     */
    var endSound = 0
    var moveSound = 0
    var currentPanel = 0
    var removedCards = 0
    /**
     * Edge of one tile in pixels, computed only on the first START and reused by later games.
     */
    var cardSize = 0
    /**
     * Number of taps in the current game, shown as the score; START resets it.
     */
    var POINT = 0
    var matchSound = 0
    /**
     * The one AnimatorSet in flight. Each step detaches its listeners before replacing it, so a
     * finished set can no longer call back into the chain.
     */
    var animat: AnimatorSet? = null
    var cardBack: Bitmap? = null
    /**
     * Null until the first START. Afterwards it holds each decoded picture twice, and later games
     * only reshuffle it.
     */
    private var cardFaces: MutableList<Bitmap?>? = null
    var MUSIC: MediaPlayer? = null
    var preferences: SharedPreferences? = null
    var pool: SoundPool? = null
    /**
     * Face-up tiles of the current turn, in tap order, holding at most two.
     */
    var pickedCards: MutableList<View> = ArrayList()
    // Number of tiles per row and per column
    open val NOMBRE = 6f
    /**
     * Cleared in onPause and set in onResume. It gates the move sound in flipFirstCardDown and the
     * music volume in onResume.
     */
    var inForeground = true
    /**
     * Resets the score and counters and rebuilds the board. Example: objs width 1080 and a longest
     * screen side of 1920 give scaled(3) ≈ 11.08, so cardSize = (1080 − 7×11.08)/6 ≈ 167. The objs
     * height is then ceil(167×6 + 5×11.08) = 1058.
     */
    var START = Runnable {
        removedCards = 0
        POINT = 0
        pickedCards.clear()
        // Kept disabled until the fade-in sequence below ends and re-enables it.
        findViewById<View>(R.id.objs).isEnabled = false
        findViewById<View>(R.id.end).visibility = View.GONE
        (findViewById<View>(R.id.text_note) as TextView).text = getString(R.string.score) + POINT
        showPanel(R.id.puzzle)
        (findViewById<View>(R.id.objs) as ViewGroup).removeAllViews()
        if (cardFaces == null) {
            cardSize = ((findViewById<View>(R.id.jigzaw).width.toFloat() - (NOMBRE + 1f) * scaled(BETWEN)) / NOMBRE).toInt()
            findViewById<View>(R.id.objs).layoutParams.height = Math.ceil((cardSize * NOMBRE + (NOMBRE - 1f) * scaled(BETWEN)).toDouble()).toInt()
            findViewById<View>(R.id.objs).layoutParams.width = findViewById<View>(R.id.objs).layoutParams.height
            cardFaces = ArrayList()
            cardBack = bitmapFromAssets("inconnu.png", cardSize, cardSize)
            var i = 0
            // Runs while i < NOMBRE²/2, so with 6 it loads photo0 to photo17, 18 pictures for 36
            // tiles.
            while (i < NOMBRE * NOMBRE / 2) {
                cardFaces!!.add(bitmapFromAssets("photo" + i + ".png", cardSize, cardSize))
                i++
            }
            // Every picture appears twice so that each one has a matching pair
            cardFaces!!.addAll(cardFaces!!)
        }
        // After shuffling, index i of cardFaces is the face hidden under the tile tagged i.
        Collections.shuffle(cardFaces)
        val list: MutableList<Animator?> = ArrayList()
        var x = 0
        var y = 0
        var i = 0
        // x and y are the tile's column and row; x wraps to 0 and y advances once x reaches
        // NOMBRE.
        while (i < NOMBRE * NOMBRE) {
            val card = ImageView(this@puzzle5)
            (findViewById<View>(R.id.objs) as ViewGroup).addView(card)
            card.isClickable = true
            card.setImageBitmap(cardBack)
            card.layoutParams.height = cardSize
            card.layoutParams.width = card.layoutParams.height
            // Example: column 2 sits at 2×167 + 2×11.08 ≈ 356 px.
            card.x = x * cardSize + x * scaled(BETWEN)
            card.y = y * cardSize + y * scaled(BETWEN)
            card.alpha = 0f
            // The tag is the tile's index into cardFaces. comparePicks and showPickedFace read it to find its
            // picture.
            card.tag = i
            // Each tile starts transparent and gets its own fade-in, played one after another
            // below.
            list.add(ObjectAnimator.ofFloat(card, "alpha", 1f))
            x++
            if (x.toFloat() == NOMBRE) {
                y++
                x = 0
            }
            // Acts only on ACTION_DOWN while the board is enabled, and ignores a tile already in
            // pickedCards. It returns false, so it does not consume the event.
            card.setOnTouchListener { view, event ->
                if (findViewById<View>(R.id.objs).isEnabled && (pickedCards.size == 0 || pickedCards.indexOf(view) == -1)) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        ++POINT
                        (findViewById<View>(R.id.text_note) as TextView).text = getString(R.string.score) + POINT
                        pickedCards.add(view)
                        // The board stays disabled until the flip sequence re-enables it, in
                        // comparePicks, showFirstCardBack or removePair.
                        findViewById<View>(R.id.objs).isEnabled = false
                        flipPickedCardUp()
                    }
                }
                false
            }
            i++
        }
        // Sequential fades of 50 ms each: 36 tiles take about 1.8 s before the board accepts taps.
        animat = AnimatorSet()
        animat!!.playSequentially(list)
        animat!!.setDuration(50)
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
     * Shows the score panel and drops any pending START or STOP posts. fini posts it, and the end
     * view's tap runs it at once.
     */
    val STOP: Runnable = object : Runnable {
        override fun run() {
            showPanel(R.id.bulta)
            P.removeCallbacks(START)
            P.removeCallbacks(this)
        }
    }

    /**
     * Sets up ads, full screen, audio and fonts, then opens the start panel. The board is only
     * built when play_btn runs START.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzle5)
        MobileAds.initialize(this@puzzle5) {}
        mAdView = findViewById(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        preferences = PreferenceManager.getDefaultSharedPreferences(this@puzzle5)
        // The music starts at volume 0; onResume then raises it unless "mute" is set. Audio
        // failures are swallowed, leaving MUSIC silent but non-null.
        MUSIC = MediaPlayer()
        try {
            val descriptor = assets.openFd("audio_prin.mp3")
            MUSIC!!.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            descriptor.close()
            MUSIC!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            MUSIC!!.isLooping = true
            MUSIC!!.setVolume(0f, 0f)
            MUSIC!!.prepare()
            MUSIC!!.start()
        } catch (e: Exception) {
        }
        // At most two sounds play at once.
        pool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            // use closes each descriptor once its sample is loaded.
            matchSound = assets.openFd("pola.mp3").use { pool!!.load(it, 1) }
            endSound = assets.openFd("action.mp3").use { pool!!.load(it, 1) }
            moveSound = assets.openFd("nicet.mp3").use { pool!!.load(it, 1) }
        } catch (e: IOException) {
        }
        // Hides the system bars again whenever they reappear.
        findViewById<View>(R.id.jigzaw).setOnSystemUiVisibilityChangeListener { hideSystemBars() }
        val no = Typeface.createFromAsset(assets, "TaiHeritagePro-Bold.ttf")
        val typeface = Typeface.createFromAsset(assets, "TaiHeritagePro-Bold.ttf")
        (findViewById<View>(R.id.text_note) as TextView).setTypeface(typeface)
        (findViewById<View>(R.id.bulta_txt) as TextView).setTypeface(typeface)
        (findViewById<View>(R.id.end) as TextView).setTypeface(typeface)
        (findViewById<View>(R.id.text_note) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(34f))
        (findViewById<View>(R.id.end) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(26f))
        (findViewById<View>(R.id.bulta_txt) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(36f))
        val play_btn = findViewById<View>(R.id.play_btn) as ImageView
        val home = findViewById<View>(R.id.home) as ImageView
        showPanel(R.id.puzzles)
    }

    /**
     * Runs after a mismatch and shrinks and fades only the first picked tile. The second stays
     * face up and becomes pickedCards[0] once showFirstCardBack drops the first. Example: tap A,
     * then B (no match); A turns back and B stays up, so the next tap C is compared with B.
     */
    fun flipFirstCardDown() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
                ObjectAnimator.ofFloat(pickedCards[0], "scaleX", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[0], "scaleY", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[0], "alpha", 0f)
        )
        animat!!.setDuration(ACCELERATION)
        animat!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Played only when "mute" is off and the activity is in the foreground.
                if (!preferences!!.getBoolean("mute", false)) if (inForeground) pool!!.play(moveSound, 0.8f, 0.8f, 0, 0, 1f)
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
     * Shrinks and fades the newly tapped tile. showPickedFace then shows its picture.
     */
    fun flipPickedCardUp() {
        // The previous set has already ended, since each step starts from the prior step's
        // onAnimationEnd.
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
                ObjectAnimator.ofFloat(pickedCards[pickedCards.size - 1], "scaleX", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[pickedCards.size - 1], "scaleY", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[pickedCards.size - 1], "alpha", 0f)
        )
        animat!!.setDuration(ACCELERATION)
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
     * Swaps in the picture at cardFaces[tag] while the tile is faded out, then grows it back and
     * hands off to comparePicks.
     */
    fun showPickedFace() {
        (pickedCards[pickedCards.size - 1] as ImageView).setImageBitmap(cardFaces!![pickedCards[pickedCards.size - 1].tag as Int])
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
                ObjectAnimator.ofFloat(pickedCards[pickedCards.size - 1], "scaleX", 1f),
                ObjectAnimator.ofFloat(pickedCards[pickedCards.size - 1], "scaleY", 1f),
                ObjectAnimator.ofFloat(pickedCards[pickedCards.size - 1], "alpha", 1f)
        )
        animat!!.setDuration(ACCELERATION)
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
     * Restores the back image on the first pick and grows it back. Only when that ends is the tile
     * removed from pickedCards and the board re-enabled.
     */
    fun showFirstCardBack() {
        (pickedCards[0] as ImageView).setImageBitmap(cardBack)
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
                ObjectAnimator.ofFloat(pickedCards[0], "scaleX", 1f),
                ObjectAnimator.ofFloat(pickedCards[0], "scaleY", 1f),
                ObjectAnimator.ofFloat(pickedCards[0], "alpha", 1f)
        )
        animat!!.setDuration(ACCELERATION)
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
     * Shrinks and fades both picked tiles together, then takes them off the board.
     */
    fun removePair() {
        animat!!.removeAllListeners()
        animat = null
        animat = AnimatorSet()
        animat!!.playTogether(
                ObjectAnimator.ofFloat(pickedCards[0], "scaleX", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[0], "scaleY", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[1], "scaleX", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[1], "scaleY", 0.5f),
                ObjectAnimator.ofFloat(pickedCards[0], "alpha", 0f),
                ObjectAnimator.ofFloat(pickedCards[1], "alpha", 0f)
        )
        animat!!.setDuration(ACCELERATION)
        animat!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                pool!!.play(matchSound, 1f, 1f, 0, 0, 1f)
            }

            override fun onAnimationEnd(animation: Animator) {
                // removedCards counts removed tiles. The game ends when it reaches 36, or on puzzle4's odd
                // board of 25 when only the card with no partner is left.
                removedCards += 2
                (findViewById<View>(R.id.objs) as ViewGroup).removeView(pickedCards[0])
                (findViewById<View>(R.id.objs) as ViewGroup).removeView(pickedCards[1])
                pickedCards.clear()
                // With 36 tiles, 17 pairs give 34+1 = 35 < 36 and play goes on; the 18th pair
                // gives 37 ≥ 36, so fini runs.
                val finished = removedCards + 1f >= NOMBRE * NOMBRE
                if (finished) fini() else findViewById<View>(R.id.objs).isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animat!!.start()
    }

    /**
     * With one pick the board is re-enabled for the second tap. With two, the shared bitmaps
     * decide between removePair and flipFirstCardDown.
     */
    fun comparePicks() {
        if (pickedCards.size == 2) {
            // Both copies of a picture are the same Bitmap object in cardFaces, so equal entries
            // mean a pair.
            val matched = cardFaces!![pickedCards[0].tag as Int] == cardFaces!![pickedCards[1].tag as Int]
            if (matched) removePair() else flipFirstCardDown()
        } else findViewById<View>(R.id.objs).isEnabled = true
    }

    /**
     * Leaves the board disabled, shows the end view and final score, then switches panels 3000 ms
     * later via STOP.
     */
    fun fini() {
        findViewById<View>(R.id.objs).isEnabled = false
        findViewById<View>(R.id.end).visibility = View.VISIBLE
        pool!!.play(endSound, 1f, 1f, 0, 0, 1f)
        (findViewById<View>(R.id.bulta_txt) as TextView).text = getString(R.string.score) + POINT
        P.postDelayed(STOP, 3000)
    }

    /**
     * Dispatches on the id of the tapped view.
     */
    fun play(vue: View) {
        when (vue.id) {
            R.id.end -> STOP.run()
            // The "mute" preference is toggled with commit(), so it is written before returning.
            // flipFirstCardDown and onResume read it.
            R.id.music_btn -> if (preferences!!.getBoolean("mute", false)) {
                preferences!!.edit().putBoolean("mute", false).commit()
                // Unmuting sets 0.5, while onResume uses 0.4.
                MUSIC!!.setVolume(0.5f, 0.5f)
            } else {
                preferences!!.edit().putBoolean("mute", true).commit()
                MUSIC!!.setVolume(0f, 0f)
            }
            R.id.play_btn -> START.run()
            R.id.home -> {
                backgroundMusic!!.stop()
                startActivity(Intent(this@puzzle5, MainActivity::class.java))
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

    /**
     * The music keeps playing at volume 0 rather than pausing.
     */
    override fun onPause() {
        inForeground = false
        MUSIC!!.setVolume(0f, 0f)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        inForeground = true
        if (!preferences!!.getBoolean("mute", false)) if (inForeground) MUSIC!!.setVolume(0.4f, 0.4f)
    }

    /**
     * Listeners are removed before cancel, because cancelling an AnimatorSet also fires
     * onAnimationEnd, which would start the next step on recycled bitmaps.
     */
    override fun onDestroy() {
        P.removeCallbacks(START)
        P.removeCallbacks(STOP)
        pool!!.release()
        MUSIC!!.release()
        if (cardBack != null) cardBack!!.recycle()
        if (cardFaces != null) {
            for (i in cardFaces!!.indices) cardFaces!![i]!!.recycle()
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
     * A no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    val P = Handler()
    /**
     * Scales a design size by the longest screen side over 520. Example: with 1920 px, scaled(34)
     * = 34×1920/520 ≈ 125.5 px.
     */
    fun scaled(dp: Float): Float {
        return dp * Math.max(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels) / 520
    }

    /**
     * Returns null if the asset cannot be opened. The result is only downsampled, not resized to
     * width×height exactly.
     */
    fun bitmapFromAssets(src: String?, width: Int, height: Int): Bitmap? {
        var sampleSize = 1
        val options = BitmapFactory.Options()
        try {
            // First pass reads only the image bounds, without allocating pixels.
            options.inJustDecodeBounds = true
            assets.open(src!!).use { BitmapFactory.decodeStream(it, null, options) }
            // Downsample by powers of two while the image stays larger than the requested size
            if (options.outHeight > height || options.outWidth > width) {
                var halfHeight = options.outHeight / 2
                var halfWidth = options.outWidth / 2
                // Example: a 1024×1024 image for 167 px gives halves of 512. 512 > 167 makes the
                // sample size 2, then 256 > 167 makes it 4, then 128 stops, so the image decodes
                // at 256×256.
                while (halfHeight / sampleSize > height && halfWidth / sampleSize > width) {
                    sampleSize *= 2
                }
            }
            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false
            return assets.open(src).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (f: IOException) {
            return null
        }
    }

    /**
     * Back on the board cancels the running step with its listeners removed, so the chain stops.
     * pickedCards is left as it is until the next START clears it.
     */
    override fun onBackPressed() {
        when (currentPanel) {
            R.id.puzzles -> {
                super.onBackPressed()
                // Only the start panel leaves for the main menu; the others go back to it.
                back()
            }
            R.id.bulta -> showPanel(R.id.puzzles)
            R.id.puzzle -> {
                if (animat != null) {
                    animat!!.removeAllListeners()
                    animat!!.cancel()
                }
                showPanel(R.id.puzzles)
                P.removeCallbacks(START)
                P.removeCallbacks(STOP)
            }
        }
    }

    fun back() {
        backgroundMusic!!.stop()
        startActivity(Intent(this@puzzle5, MainActivity::class.java))
    }

    /**
     * Regaining focus re-hides the system bars.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemBars()
    }

    fun hideSystemBars() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Gap between tiles in design units, always passed through scaled.
     */
    val BETWEN = 3f
    /**
     * Duration in ms of every flip, flip-back and removal step.
     */
    val ACCELERATION = 100L
}
