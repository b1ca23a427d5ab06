/*
 * Runs a two-by-two sliding-tile picture puzzle: tile ids are kept as strings in a shared array,
 * shuffled at start and drawn as image buttons in a grid view. onCreate must fill the array before
 * shuffling it. Tile sizes are only known after the first layout pass, and that pass also triggers
 * the first draw. Each call to the static swipe method picks a neighbour offset from the tile's
 * position, swaps the two entries, redraws the grid and plays a sound, and shows a dialog once
 * every entry matches its index. All state sits in the companion and in top-level variables, so
 * every instance of the screen shares it.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
 * Ids returned by SoundPool.load in onCreate; if loading throws, they keep their previous value,
 * which is 0 at first.
 */
var swapSound = 0
var solvedSound = 0
/**
 * Shared by every photo screen: onCreate releases the old pool and creates a new one, and mix
 * plays through it.
 */
var soundPool: SoundPool? = null
var preferences: SharedPreferences? = null

class photo1 : AppCompatActivity() {


    /**
     * Companion members act as statics, so the grid, the order and the sizes outlive any single
     * activity instance.
     */
    private companion object {

        private var puzzleView: puzzle? = null
        private lateinit var tileOrder: Array<String>
       var colones = 2
        /**
         * Computed once when the companion is initialised, so changing colones later leaves
         * NOMBRES at the old product (4 for a 2-column grid).
         */
        var NOMBRES = colones*colones
        /**
         * Both stay 0 until onGlobalLayout measures the grid.
         */
        private var tileWidth = 0
        private  var tileHeight = 0



        /**
         * Each call builds fresh buttons and a new adapter from the current order, replacing
         * whatever the grid showed before.
         */
        private fun refreshGrid(context: Context) {
            val list = ArrayList<Button>()

            for ( i in tileOrder.indices) {
                val button = Button(context)
                // Only ids "0" to "3" have a picture; any other id gives a button with the default
                // background.
                if (tileOrder[i] == "0")
                {
                    button.setBackgroundResource(R.drawable.sinjab1)
                }
                else if(tileOrder[i] == "1")
                {
                    button.setBackgroundResource(R.drawable.sinjab2)
                }else if(tileOrder[i] == "2")
                {
                    button.setBackgroundResource(R.drawable.sinjab3)
                } else if(tileOrder[i] == "3")
                {
                    button.setBackgroundResource(R.drawable.sinjab4)
                }



                list.add(button)
            }
            val adapter = jigsaw(
                list,
                tileWidth,
                tileHeight
            )
            puzzleView!!.adapter = adapter
        }

        // Swaps the tile at [place] with the one at [place + mix] and redraws the grid
        private fun mix(context: Context, place: Int, mix: Int) {
            // The caller must keep target inside the array, because an out-of-range index throws;
            // swipe chooses offsets by position so that neighbours stay on the board.
            val target = place + mix
            val tmp = tileOrder[target]
            tileOrder[target] = tileOrder[place]
            tileOrder[place] = tmp
            refreshGrid(context)
            // The order is checked after the redraw, so the final swap is visible before the
            // sounds and the dialog.
            if (isSolved()) {
                soundPool!!.play(swapSound, 0.8f, 0.8f, 0, 0, 1f)
                soundPool!!.play(solvedSound, 0.8f, 0.8f, 0, 0, 1f)

                val handler = Handler(Looper.getMainLooper())

                val alertDialog = AlertDialog.Builder(context)
                    .setTitle("Very"+" "+" Goooooood")
                    .setIcon(R.drawable.emoji)
                    .setPositiveButton("Ok") { dialog, _ ->
                    }
                    .create()

                // The half-second delay lets the solved sound start and the grid settle before the
                // dialog appears.
                handler.postDelayed({ alertDialog.show() }, 500)

            } else {
                soundPool!!.play(swapSound, 0.8f, 0.8f, 0, 0, 1f)
            }


        }
        /**
         * Direction names are matched by string value against the sens argument of swipe.
         */
        const val gauche = "gauche"
        const val droite = "droite"
        const val haut = "haut"
        const val bat = "bat"

        /**
         * Classifies actuel as a corner, edge or inner cell and allows only the moves that stay on
         * the board; offset 1 or -1 moves within the row and colones moves by a row. With 2
         * columns, cell 0 allows gauche (+1) and bat (+2), and cell 1 allows droite (-1) and bat
         * (+2).
         */
        @JvmStatic
        fun swipe(context: Context?, sens: String, actuel: Int) {
            when {
                actuel == 0 -> {
                    when (sens) {
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }

                        bat -> {
                            mix(context!!, actuel, colones)
                        }

                        else -> {
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                actuel in 1..colones - 2 -> {
                    when (sens) {
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }

                        bat -> {
                            mix(context!!, actuel, colones)
                        }

                        droite -> {
                            mix(context!!, actuel, -1)
                        }

                        else -> {
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                actuel == colones - 1 -> {
                    when (sens) {
                        droite -> {
                            mix(context!!, actuel, -1)
                        }

                        bat -> {
                            mix(context!!, actuel, colones)
                        }

                        else -> {
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // For a 2-column board the range is 2..1, which is empty, so cell 2 skips this
                // branch and falls to the NOMBRES - colones branch.
                actuel in (colones)..(NOMBRES - colones) - 1 && actuel % colones == 0 -> {
                    when (sens) {
                        bat -> {
                            mix(context!!, actuel, colones)
                        }
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }
                        else -> {
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                }


                // With 2 columns only cell 3 matches here, and the extra check on bat rejects it
                // because 3 is greater than 4 - 2 - 1 = 1.
                actuel == (colones * 2) - 1 || actuel == (colones * 3) - 1 -> {
                    when (sens) {
                        bat -> {
                            // Check if the actuel value is not too large
                            if (actuel <= NOMBRES - colones - 1) {
                                mix(context!!, actuel, colones)
                            } else {
                                Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                            }
                        }

                        haut -> {
                            mix(context!!, actuel, -colones)
                        }

                        droite -> {
                            mix(context!!, actuel, -1)
                        }

                        else -> {
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // Bottom-left cell: only haut (-colones) and gauche (+1) are allowed; for 2
                // columns this is cell 2, giving targets 0 and 3.
                actuel == NOMBRES - colones -> {
                    when (sens) {
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }

                        gauche -> {
                            mix(context!!, actuel, 1)
                        }

                        else ->{
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                actuel in (NOMBRES - colones + 1)..(NOMBRES - 2)
                -> {
                    when (sens) {
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }

                        droite -> {
                            mix(context!!, actuel, -1)
                        }

                        gauche -> {
                            mix(context!!, actuel, 1)
                        }
                        else ->{
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                else -> {
                    when (sens) {
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }

                        droite -> {
                            mix(context!!, actuel, -1)
                        }

                        gauche -> {
                            mix(context!!, actuel, 1)
                        }

                        else -> mix(context!!, actuel, colones)
                    }
                }
            }
        }

        /**
         * Returns false at the first entry that differs from its index. It returns true only after
         * every entry matches, and an empty array yields false.
         */
        private fun isSolved(): Boolean {
            var hasSolve = false
            for (i in tileOrder.indices) {
                hasSolve = if (tileOrder[i] != i.toString()) {
                    return false
                } else true
            }
            return hasSolve
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo1)


        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The pool an earlier photo screen made is let go before this one takes its place.
        soundPool?.release()
        // Two streams let the swap and solved sounds play together on the last move.
        soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            // use closes each asset descriptor once the sound has been loaded.
            swapSound= assets.openFd("pola.mp3").use { soundPool!!.load(it,1) }
            solvedSound= assets.openFd("action.mp3").use { soundPool!!.load(it,1) }

        } catch (e: IOException) {
        }

        // The array must exist before shuffleTiles touches it. The listener is added last, because
        // drawing needs both the shuffled order and the measured sizes.
        initPuzzle()
        shuffleTiles()
        setupLayoutListener()


    }

    private fun shuffleTiles() {
        val random = Random()
        // Fisher–Yates shuffle: with 4 tiles, i runs 3, 2, 1, and each step swaps slot i with a
        // random slot in 0..i.
        for (i in tileOrder.size - 1 downTo 1) {
            val index = random.nextInt(i + 1)
            val tmp = tileOrder[index]
            tileOrder[index] = tileOrder[i]
            tileOrder[i] = tmp
        }
    }

    private fun setupLayoutListener() {
        // Before the first layout, measured sizes are 0. Waiting for this callback gives real
        // dimensions.
        puzzleView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so that the sizes are computed and the grid is drawn only once,
                // not on every later layout.
                puzzleView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val parentWidth = puzzleView!!.measuredWidth
                // The status bar height is taken off so the rows fit in the remaining space.
                val parentHeight = puzzleView!!.measuredHeight - getStatusBarHeight(applicationContext)
                // A 1080 by 1920 grid with a 72-pixel status bar gives tiles of 540 by 924 pixels.
                tileWidth = parentWidth / colones
                tileHeight = parentHeight / colones
                refreshGrid(applicationContext)
            }
        })
    }

    private fun initPuzzle() {
        puzzleView = findViewById<View>(R.id.jigsaw) as puzzle
        puzzleView!!.setNumColumns(colones)
        // Starts solved, with each slot holding its own index as a string; shuffleTiles then mixes
        // it.
        tileOrder = Array(NOMBRES) { "" }
        for (i in tileOrder.indices) {
            tileOrder[i] = i.toString()
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the platform has no such dimension, and that case gives a
        // height of 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        goToMainMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The grid lives in the companion; letting it go here lets this screen be freed.
        puzzleView = null
    }

    /**
     * Stops the shared background music and opens MainActivity; it is called after the normal back
     * handling has run.
     */
    private fun goToMainMenu() {
        backgroundMusic!!.stop()

        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }
}
