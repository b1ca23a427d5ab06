/*
 * Runs a 4-by-4 picture swap puzzle. Each cell holds a label from 0 to 15 that picks one of
 * sixteen image pieces, and the player moves a piece by swapping it with a neighbouring cell.
 * onCreate makes the grid view and the label array, shuffles the labels, then waits for the first
 * layout to size the tiles and draw them. Each swipe call checks which neighbours the cell may
 * swap with and hands the swap to mix, which redraws the grid, plays a sound and, once every label
 * sits at its own index, shows a short win dialog. The grid view, label array and tile size are
 * kept in the companion, so swipe can reach them without an instance.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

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
import java.util.ArrayList
import java.util.Random

class photo3 : AppCompatActivity() {
    /**
     * All puzzle state sits in the companion and is shared by every instance of this screen;
     * onCreate resets tileOrder and puzzleView each time the screen opens.
     */
    private companion object {
        /**
         * Cell count; the move rules and the tile height both treat it as colones times colones,
         * so 16 cells with 4 columns.
         */
        var NOMBRES = 16
        var colones = 4
        /**
         * Label per cell, as strings; label n at index i means piece n is shown in cell i, and the
         * puzzle is solved when tileOrder[i] equals i.toString() for each i.
         */
        private lateinit var tileOrder: Array<String>
        /**
         * Both stay 0 until the layout listener measures the grid view.
         */
        private var tileWidth: Int = 0
        private var tileHeight: Int = 0
        /**
         * Set in initPuzzle and cleared in onDestroy; refreshGrid and the layout listener use !!
         * on it, so they must run between those two points.
         */
        private var puzzleView: puzzle33? = null
        /**
         * Direction keys that swipe compares: bat swaps with the cell one row on (+colones), haut
         * one row back (-colones), gauche the next cell (+1) and droite the previous cell (-1).
         */
        const val bat = "bat"

        const val droite = "droite"

        const val haut = "haut"

        const val gauche = "gauche"

        /**
         * Rebuilds every tile from scratch: one new Button per cell, in array order, with the
         * piece image picked by that cell's label, so label "5" gets chien6. A label outside 0 to
         * 15 would leave its button without a background. The list and the current tile size go
         * into a new jigsaw3 adapter on the grid.
         */
        private fun refreshGrid(context: Context) {
            val list = ArrayList<Button>()
            for (i in tileOrder.indices) {
                val button = Button(context)
                if (tileOrder[i] == "0") {
                    button.setBackgroundResource(R.drawable.chien1)
                } else if (tileOrder[i] == "1") {
                    button.setBackgroundResource(R.drawable.chien2)
                } else if (tileOrder[i] == "2") {
                    button.setBackgroundResource(R.drawable.chien3)
                } else if (tileOrder[i] == "3") {
                    button.setBackgroundResource(R.drawable.chien4)
                } else if (tileOrder[i] == "4") {
                    button.setBackgroundResource(R.drawable.chien5)
                } else if (tileOrder[i] == "5") {
                    button.setBackgroundResource(R.drawable.chien6)
                } else if (tileOrder[i] == "6") {
                    button.setBackgroundResource(R.drawable.chien7)
                } else if (tileOrder[i] == "7") {
                    button.setBackgroundResource(R.drawable.chien8)
                } else if (tileOrder[i] == "8") {
                    button.setBackgroundResource(R.drawable.chien9)
                } else if (tileOrder[i] == "9") {
                    button.setBackgroundResource(R.drawable.chien10)
                } else if (tileOrder[i] == "10") {
                    button.setBackgroundResource(R.drawable.chien11)
                } else if (tileOrder[i] == "11") {
                    button.setBackgroundResource(R.drawable.chien12)
                } else if (tileOrder[i] == "12") {
                    button.setBackgroundResource(R.drawable.chien13)
                } else if (tileOrder[i] == "13") {
                    button.setBackgroundResource(R.drawable.chien14)
                } else if (tileOrder[i] == "14") {
                    button.setBackgroundResource(R.drawable.chien15)
                } else if (tileOrder[i] == "15") {
                    button.setBackgroundResource(R.drawable.chien16)
                }
                list.add(button)
            }
            puzzleView!!.setAdapter(jigsaw3(list, tileWidth, tileHeight))
        }

        /**
         * Swaps the label at place with the one mix cells away, then rebuilds the whole grid
         * so the views follow the array. The caller must keep place + mix inside the array.
         */
        private fun mix(context: Context, place: Int, mix: Int) {
            // Example: place 2 with mix 4 swaps cells 2 and 6, the cell directly below it in a
            // 4-column grid.
            val idx = place + mix
            val tmp = tileOrder[idx]
            tileOrder[idx] = tileOrder[place]
            tileOrder[place] = tmp
            refreshGrid(context)

            // The check runs after the swap, so the move that completes the picture is the one
            // that triggers the win.
            if (isSolved()) {
                soundPool!!.play(swapSound, 0.8f, 0.8f, 0, 0, 1f)
                soundPool!!.play(solvedSound, 0.8f, 0.8f, 0, 0, 1f)
                // The dialog is built now but shown 500 ms later on the main thread, so the
                // redrawn grid and the sounds come first.
                val handler = Handler(Looper.getMainLooper())
                val dialog = AlertDialog.Builder(context).setTitle("Very  Goooooood")
                    .setIcon(R.drawable.emoji)
                    .setPositiveButton("Ok") { _, _ ->
                    }.create()
                handler.postDelayed({
                    dialog.show()
                }, 500)
            } else {
                soundPool!!.play(swapSound, 0.8f, 0.8f, 0, 0, 1f)
            }
        }
        /**
         * Turns a direction on cell actuel into a swap offset and allows only neighbours inside
         * the grid. The branches are tested in order and the first match wins. With 4 columns: 0
         * is top-left, 1 and 2 the top edge, 3 top-right, 4 and 8 the left edge, 7 and 11 the
         * right edge, 12 bottom-left, 13 and 14 the bottom edge, 15 bottom-right, and 5, 6, 9 and
         * 10 fall to the last branch. A rejected direction shows an "Invalid move" toast and
         * changes nothing.
         */
        @JvmStatic
        fun swipe(context: Context?, sens: String, actuel: Int) {
            when {
                // Top-left corner: only +1 and +colones stay in the grid, so gauche from 0 swaps
                // cells 0 and 1.
                actuel == 0 -> {
                    when (sens) {
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }
                        bat -> {
                            mix(context!!, actuel, colones)
                        }
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // Top edge between the corners: every move except toward the row above.
                actuel in 1..colones - 2 -> {
                    when (sens) {
                        droite -> {
                            mix(context!!, actuel, -1)
                        }
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }
                        bat -> {
                            mix(context!!, actuel, colones)
                        }
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // Top-right corner, cell 3 with 4 columns: there is no next cell in the row and no
                // row above.
                actuel == colones - 1 -> {
                    when (sens) {
                        droite -> {
                            mix(context!!, actuel, -1)
                        }
                        bat -> {
                            mix(context!!, actuel, colones)
                        }
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // Left edge below the top row and above the bottom row; the % test keeps only the
                // first cell of each row, here 4 and 8.
                actuel > colones - 1 && actuel < NOMBRES - colones && actuel % (colones) == 0 -> {
                    when (sens) {
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }
                        bat -> {
                            mix(context!!, actuel, colones)
                        }
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // Right edge cells, the last of the second and third rows (7 and 11 with 4
                // columns).
                actuel == colones * 2 - 1 || actuel == colones * 3 - 1 -> {
                    when (sens) {
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }
                        droite -> {
                            mix(context!!, actuel, -1)
                        }
                        bat -> {
                            // Keeps the cell below inside the array: from 11, 11 + 4 = 15 is
                            // allowed because 11 <= 16 - 4 - 1.
                            if (actuel <= NOMBRES - colones - 1) {
                                mix(context!!, actuel, colones)
                            } else {
                                Toast.makeText(
                                    context,
                                    "Invalid move",
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // Bottom-left corner, 12 here: nothing below and no previous cell.
                actuel == NOMBRES - colones -> {
                    when (sens) {
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // Bottom edge between the corners, 13 and 14 here: every move except toward the
                // row below.
                actuel < NOMBRES - 1 && actuel > NOMBRES - colones -> {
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
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // last cell: it has no neighbour to the right or below
                actuel == NOMBRES - 1 -> {
                    when (sens) {
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }
                        droite -> {
                            mix(context!!, actuel, -1)
                        }
                        else ->
                            Toast.makeText(context, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                    // Interior cells can move in all four directions.
                    when (sens) {
                        haut -> {
                            mix(context!!, actuel, -colones)
                        }
                        droite -> {
                            mix(context!!, actuel, -1)
                        }
                        bat -> {
                            mix(context!!, actuel, colones)
                        }
                        gauche -> {
                            mix(context!!, actuel, 1)
                        }
                        else -> {
                            mix(context!!, actuel, colones)
                        }
                    }
                }
            }
        }
        /**
         * Stops at the first label out of place and returns true only when every index holds its
         * own label. An empty array returns false, because tmp is never set.
         */
        private fun isSolved(): Boolean {
            var tmp = false
            for (i in tileOrder.indices) {
                tmp = if (tileOrder[i] != i.toString() ) {
                    return false
                } else {
                    true
                }
            }
            return tmp
        }
    }
    /**
     * initPuzzle must run before shuffleTiles, because it creates the array that the shuffle reorders.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo3)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The pool an earlier photo screen made is let go before this one takes its place, and
        // the swap and solved sounds that mix plays are loaded into it.
        soundPool?.release()
        soundPool= SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        try {
            swapSound = assets.openFd("pola.mp3").use { soundPool!!.load(it, 1) }
            solvedSound = assets.openFd("action.mp3").use { soundPool!!.load(it, 1) }
        } catch (e: IOException) {
        }
        initPuzzle()
        shuffleTiles()
        // Registered last, after initPuzzle has set puzzleView, which the listener dereferences.
        setupLayoutListener()
    }
    /**
     * Fisher–Yates shuffle: from the last index down, each cell swaps with a random index at or
     * below it, so every order of the labels is equally likely as far as Random allows. It only
     * reorders tileOrder; nothing is drawn until refreshGrid runs.
     */
    private fun shuffleTiles() {
        val rnd = Random()
        for (i in tileOrder.size - 1 downTo 1) {
            val idx = rnd.nextInt(i + 1)
            val tmp = tileOrder[idx]
            tileOrder[idx] = tileOrder[i]
            tileOrder[i] = tmp
        }
    }
    /**
     * Sizes the tiles only once the view has been measured, since measuredWidth is 0 before the
     * first layout pass. The listener removes itself first, so later layouts don't rebuild the
     * grid.
     */
    private fun setupLayoutListener() {
        puzzleView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                puzzleView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val parentWidth = puzzleView!!.measuredWidth
                val parentHeight = puzzleView!!.measuredHeight
                // Integer division, so 1080 px across gives 1080 / 4 = 270 px per tile.
                tileWidth = (parentWidth / colones)
                // The height minus the status bar is split into colones rows, with the remainder
                // dropped: 1600 px tall with a 63 px bar gives (1600 - 63) / 4 = 384.
                tileHeight = (parentHeight - getStatusBarHeight(applicationContext)) / colones
                refreshGrid(applicationContext)
            }
        })
    }
    /**
     * Labels start in solved order, "0" to "15", and the grid's column count comes from colones,
     * so the tiles wrap into rows of 4.
     */
    private fun initPuzzle() {
        puzzleView = findViewById<View>(R.id.jigsaw3) as puzzle33
        puzzleView!!.setNumColumns(colones)
        tileOrder = Array(NOMBRES) { "$it" }
    }
    /**
     * Reads the platform status_bar_height dimension in pixels; if the lookup finds no such
     * resource, the method returns 0.
     */
    private fun getStatusBarHeight(mContext: Context): Int {
        var height = 0
        val resourceId: Int =
            mContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            height = mContext.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * Leaves through exitToMenu, which stops the background music and starts MainActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitToMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The grid lives in the companion; letting it go here lets this screen be freed.
        puzzleView = null
    }

    private fun exitToMenu() {
        // backgroundMusic must be non-null here, or the !! throws before the menu starts.
        backgroundMusic!!.stop()
        val backToMainMenuIntent = Intent(this, MainActivity::class.java)
        startActivity(backToMainMenuIntent)
    }
}
