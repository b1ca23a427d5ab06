/*
 * Runs a 3-by-3 sliding picture puzzle in which each slot of a shared string array names the image
 * piece it shows. On creation the activity loads two sound effects, fills the array in order,
 * shuffles it, and waits for the grid's first layout to size the tiles and build one button per
 * slot. The static swipe entry point turns a slot index and a direction word into a neighbour
 * offset. mix then swaps the two entries, rebuilds the grid and plays a sound, and once every slot
 * holds its own index it shows a dialog half a second later. The grid, tile sizes and array live
 * in the companion, so every instance of this screen shares them.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException
import java.util.Random

/**
 * Sound ids returned by SoundPool.load. They stay 0 when loading fails, and mix plays whatever id
 * is held here.
 */
var swapSound2 = 0
var solvedSound2 = 0

/**
 * Hosts the puzzle grid. All puzzle state sits in the companion, so swipe can reach it without an
 * instance of this screen.
 */
class photo2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo2)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Two simultaneous streams on the music stream. A failed load is swallowed, so the
        // sound ids stay unset. The pool an earlier photo screen made is let go first.
        soundPool?.release()
        soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            // use closes each asset descriptor after load has been queued at priority 1.
            // SoundPool.load is asynchronous, so a swap made before loading finishes may play
            // nothing.
            swapSound2 = assets.openFd("pola.mp3").use { soundPool!!.load(it, 1) }
            solvedSound2 = assets.openFd("action.mp3").use { soundPool!!.load(it, 1) }
        } catch (_: IOException) {
        }
        // Order matters: initPuzzle binds puzzleView and fills the array, shuffleTiles shuffles it, and only
        // then does setupLayoutListener render.
        initPuzzle()
        shuffleTiles()
        setupLayoutListener()
    }

    // Shuffles the tiles (Fisher-Yates)
    private fun shuffleTiles() {
        // Walks from the last index down to 1 and swaps each slot with a random slot in 0..i
        // inclusive; for 9 slots the first pick is from 0..8.
        val random = Random()
        for (i in tileOrder.size - 1 downTo 1) {
            val index = random.nextInt(i + 1)
            val tmp = tileOrder[index]
            tileOrder[index] = tileOrder[i]
            tileOrder[i] = tmp
        }
    }

    // Waits for the grid to be laid out to compute the tile size
    private fun setupLayoutListener() {
        // The listener removes itself on its first call, so layout builds the grid only once;
        // every later rebuild comes from mix.
        puzzleView!!.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                puzzleView!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val width = puzzleView!!.measuredWidth
                // Example: a 1080 by 1500 view with a 60 px status bar gives tiles of 360 by 480.
                val height = puzzleView!!.measuredHeight - getStatusBarHeight(getApplicationContext())
                tileWidth = width / colones
                tileHeight = height / colones
                val context = getApplicationContext()
                refreshGrid(context)
            }
        })
    }

    private fun initPuzzle() {
        // The cast throws if the view with this id is not a puzzle22.
        puzzleView = findViewById<View>(R.id.jigsaw2) as puzzle22
        puzzleView!!.setNumColumns(colones)
        // Slot i starts holding the string of i; isSolved treats that as solved.
        tileOrder = Array(NOMBRES) { "" }
        val size = tileOrder.size
        for (pos in 0 until size) {
            tileOrder[pos] = pos.toString()
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension by name. An id of 0 means it was not found, and the
        // height is then taken as 0.
        val identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier)
        } else {
            return 0
        }
    }

    /**
     * super finishes this screen first, and the main menu is started afterwards.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goToMainMenu();
    }

    override fun onDestroy() {
        super.onDestroy()
        // The grid lives in the companion; letting it go here lets this screen be freed.
        puzzleView = null
    }

    private fun goToMainMenu() {
        // backgroundMusic must be non-null here, or !! throws before MainActivity is started.
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }


    private companion object {
        @SuppressLint("StaticFieldLeak")
        private var puzzleView: puzzle22? = null
        var colones = 3
        /**
         * Computed once when the companion loads, so changing colones later does not update
         * NOMBRES.
         */
        var NOMBRES = colones * colones
        /**
         * Direction words that swipe compares against; some branches compare with equal string
         * literals instead.
         */
        const val bat = "bat"
        const val gauche = "gauche"
        const val haut = "haut"
        const val droite = "droite"
        /**
         * Pixel sizes set by the layout listener. They stay 0 until the first layout and are
         * handed to the adapter on every refresh.
         */
        private var tileWidth = 0
        private var tileHeight = 0
        private lateinit var tileOrder: Array<String>

        private fun refreshGrid(context: Context) {
            // Builds fresh Buttons on every refresh. They use the application context from the
            // layout listener or the swipe caller's context from mix.
            val arrayList = ArrayList<Button>()
            val length = tileOrder.size
            for (position in 0 until length) {
                val button = Button(context)
                // The tile value chooses drawable imageN; any value outside "0" to "8" leaves the
                // button's default background.
                if (tileOrder!![position] == "0") {
                    button.setBackgroundResource(R.drawable.image0)
                } else if (tileOrder!![position] == "1") {
                    button.setBackgroundResource(R.drawable.image1)
                } else if (tileOrder!![position] == "2") {
                    button.setBackgroundResource(R.drawable.image2)
                } else if (tileOrder!![position] == "3") {
                    button.setBackgroundResource(R.drawable.image3)
                } else if (tileOrder!![position] == "4") {
                    button.setBackgroundResource(R.drawable.image4)
                } else if (tileOrder!![position] == "5") {
                    button.setBackgroundResource(R.drawable.image5)
                } else if (tileOrder!![position] == "6") {
                    button.setBackgroundResource(R.drawable.image6)
                } else if (tileOrder!![position] == "7") {
                    button.setBackgroundResource(R.drawable.image7)
                } else if (tileOrder!![position] == "8") {
                    button.setBackgroundResource(R.drawable.image8)
                }
                arrayList.add(button)
            }
            // A new adapter is set on each call and replaces the previous button list.
            puzzleView!!.setAdapter(jigsaw2(arrayList, tileWidth, tileHeight))

        }

        private fun mix(context: Context, place: Int, mix: Int) {

            // The caller must keep place + mix inside the array; swipe does the edge
            // checks.
            val element = tileOrder[place + mix]
            tileOrder[place + mix] = tileOrder[place]
            tileOrder[place] = element
            refreshGrid(context)
            if (isSolved()) {
                // A solving move plays both sounds at volume 0.8, priority 0, with no loop and
                // normal rate.
                soundPool!!.play(swapSound2, 0.8f, 0.8f, 0, 0, 1.0f)
                soundPool!!.play(solvedSound2, 0.8f, 0.8f, 0, 0, 1.0f)
                // The dialog is built from the swipe caller's context, so that context must be
                // able to host a dialog; its Ok button only dismisses it.
                val alertDialog = AlertDialog.Builder(context).setTitle("Very  Goooooood").setIcon(R.drawable.emoji)
                        .setPositiveButton("Ok") { dialog, which -> }.create()
                val handler = Handler(Looper.getMainLooper())
                // Posted 500 ms later on the main looper, so the dialog appears after the
                // refreshed grid and the sounds have started.
                handler.postDelayed({ alertDialog.show() }, 500)
            } else {
                soundPool!!.play(swapSound2, 0.8f, 0.8f, 0, 0, 1.0f)
            }
        }

        // True when every tile is back in its original position
        private fun isSolved(): Boolean {
            // hasSolve becomes true only after a match, so an empty array reports false. The first
            // slot that does not hold its own index returns false at once.
            var hasSolve = false
            val size = tileOrder!!.size
            var i = 0
            while (i < size) {
                if (tileOrder!![i] != i.toString()) {
                    return false
                }
                i++
                hasSolve = true
            }
            return hasSolve
        }

        // Moves the tile at actuel in the given direction when the grid allows it
        @JvmStatic
        fun swipe(context: Context?, sens: String, actuel: Int) {

            // For colones 3 the branches classify slots as 0 top-left, 1 top middle, 2 top-right,
            // 3 left middle, 5 and 8 right column, 6 bottom-left, 7 bottom middle, and 4 the
            // centre. Offsets are +1 for gauche, -1 for droite, +colones for bat and -colones for
            // haut.
            if (actuel == 0) {
                if (sens == gauche) {
                    mix(context!!, actuel, 1)
                } else if (sens == "bat") {
                    mix(context!!, actuel, colones)
                } else {
                    // The toast takes the nullable context directly, so a rejected move needs no
                    // non-null check.
                    Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                }
            } else if (actuel > 0 && actuel < colones - 1) {
                when (sens) {
                    "gauche" -> {
                        mix(context!!, actuel, 1)
                    }
                    "droite" -> {
                        mix(context!!, actuel, -1)
                    }
                    "bat" -> {
                        mix(context!!, actuel, colones)
                    }
                    else -> {
                        Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (actuel == colones - 1) {
                if (sens == "droite") {
                    mix(context!!, actuel, -1)
                } else if (sens == "bat") {
                    mix(context!!, actuel, colones)
                } else {
                    Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                }
            } else if (actuel > colones - 1 && actuel < NOMBRES - colones && actuel % colones == 0) {
                when (sens) {
                    "haut" -> {
                        mix(context!!, actuel, -colones)
                    }
                    "bat" -> {
                        mix(context!!, actuel, colones)
                    }
                    "gauche" -> {
                        mix(context!!, actuel, 1)
                    }
                    else -> {
                        Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (actuel == colones * 2 - 1 || actuel == colones * 3 - 1) {
                when (sens) {
                    "haut" -> mix(context!!, actuel, -colones)

                    "droite" -> mix(context!!, actuel, -1)

                    "bat" -> {
                        // bat is allowed only when a row lies below: 5 <= 5 passes and swaps with
                        // 8, while 8 gets the toast.
                        if (actuel <= NOMBRES - colones - 1) {
                            mix(context!!, actuel, colones)
                        } else {
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (actuel == NOMBRES - colones) {
                if (sens == "haut") {
                    mix(context!!, actuel, -colones)
                } else if (sens == "gauche") {
                    mix(context!!, actuel, 1)
                } else {
                    Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                }
            } else if (actuel < NOMBRES - 1 && actuel > NOMBRES - colones) {
                when (sens) {
                    "haut" -> {
                        mix(context!!, actuel, -colones)
                    }
                    "gauche" -> {
                        mix(context!!, actuel, 1)
                    }
                    "droite" -> {
                        mix(context!!, actuel, -1)
                    }
                    else -> {
                        Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Reached by the centre slot 4 for colones 3. Any word other than haut, gauche or
                // droite moves by +colones, so 4 swaps with 7.
                when (sens) {
                    "haut" -> {
                        mix(context!!, actuel, -colones)
                    }
                    "gauche" -> {
                        mix(context!!, actuel, 1)
                    }
                    "droite" -> {
                        mix(context!!, actuel, -1)
                    }
                    else -> {
                        mix(context!!, actuel, colones)
                    }
                }
            }
        }

    }


}
