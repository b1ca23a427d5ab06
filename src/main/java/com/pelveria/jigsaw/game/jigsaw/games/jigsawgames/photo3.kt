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
    private companion object {
        var NOMBRES = 16
        var colones = 4
        private lateinit var jigsawphoto: Array<String>
        private var colonewi: Int = 0
        private var colonehi: Int = 0
        private var mview3: puzzle33? = null
        const val bat = "bat"

        const val droite = "droite"

        const val haut = "haut"

        const val gauche = "gauche"

        /**
         * Builds one new Button per cell, in cell order, showing the piece for the label that cell
         * holds: label "0" gets chien1, up to "15" for chien16. A label outside that range leaves
         * the button without a background.
         */
        private fun nopa(e: Context) {
            val list = ArrayList<Button>()
            for (i in jigsawphoto.indices) {
                val button = Button(e)
                if (jigsawphoto[i] == "0") {
                    button.setBackgroundResource(R.drawable.chien1)
                } else if (jigsawphoto[i] == "1") {
                    button.setBackgroundResource(R.drawable.chien2)
                } else if (jigsawphoto[i] == "2") {
                    button.setBackgroundResource(R.drawable.chien3)
                } else if (jigsawphoto[i] == "3") {
                    button.setBackgroundResource(R.drawable.chien4)
                } else if (jigsawphoto[i] == "4") {
                    button.setBackgroundResource(R.drawable.chien5)
                } else if (jigsawphoto[i] == "5") {
                    button.setBackgroundResource(R.drawable.chien6)
                } else if (jigsawphoto[i] == "6") {
                    button.setBackgroundResource(R.drawable.chien7)
                } else if (jigsawphoto[i] == "7") {
                    button.setBackgroundResource(R.drawable.chien8)
                } else if (jigsawphoto[i] == "8") {
                    button.setBackgroundResource(R.drawable.chien9)
                } else if (jigsawphoto[i] == "9") {
                    button.setBackgroundResource(R.drawable.chien10)
                } else if (jigsawphoto[i] == "10") {
                    button.setBackgroundResource(R.drawable.chien11)
                } else if (jigsawphoto[i] == "11") {
                    button.setBackgroundResource(R.drawable.chien12)
                } else if (jigsawphoto[i] == "12") {
                    button.setBackgroundResource(R.drawable.chien13)
                } else if (jigsawphoto[i] == "13") {
                    button.setBackgroundResource(R.drawable.chien14)
                } else if (jigsawphoto[i] == "14") {
                    button.setBackgroundResource(R.drawable.chien15)
                } else if (jigsawphoto[i] == "15") {
                    button.setBackgroundResource(R.drawable.chien16)
                }
                list.add(button)
            }
            mview3!!.setAdapter(jigsaw3(list, colonewi, colonehi))
        }

        /**
         * Swaps the label at placeActeu with the one mix cells away, then rebuilds the whole grid
         * so the views follow the array. The caller must keep placeActeu + mix inside the array.
         */
        private fun mix(context: Context, placeActeu: Int, mix: Int) {
            val idx = placeActeu + mix
            val tmp = jigsawphoto[idx]
            jigsawphoto[idx] = jigsawphoto[placeActeu]
            jigsawphoto[placeActeu] = tmp
            nopa(context)

            // The win check runs after the swap, so the move that completes the picture is the one
            // that triggers it.
            if (getIsvrai()) {
                soundPool!!.play(swapSound, 0.8f, 0.8f, 0, 0, 1f)
                soundPool!!.play(solvedSound, 0.8f, 0.8f, 0, 0, 1f)
                val handler = Handler(Looper.getMainLooper())
                val dialog = AlertDialog.Builder(context).setTitle("Very  Goooooood")
                    .setIcon(R.drawable.emoji)
                    .setPositiveButton("Ok") { _, _ ->
                    }.create()
                // The dialog appears 500 ms after the sounds start, and it is shown on the main
                // thread.
                handler.postDelayed({
                    dialog.show()
                }, 500)
            } else {
                soundPool!!.play(swapSound, 0.8f, 0.8f, 0, 0, 1f)
            }
        }
        @JvmStatic
        fun jigsaw3(context3: Context?, sens3: String, actuel3: Int) {
            // Each branch lets a cell swap only with neighbours inside the grid. +1 and -1 stay in
            // the row, and +colones and -colones move one row. Branch order matters, since later
            // ranges rely on earlier ones having already taken the corners.
            when {
                actuel3 == 0 -> {
                    when (sens3) {
                        gauche -> {
                            mix(context3!!, actuel3, 1)
                        }
                        bat -> {
                            mix(context3!!, actuel3, colones)
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                actuel3 in 1..colones - 2 -> {
                    when (sens3) {
                        droite -> {
                            mix(context3!!, actuel3, -1)
                        }
                        gauche -> {
                            mix(context3!!, actuel3, 1)
                        }
                        bat -> {
                            mix(context3!!, actuel3, colones)
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                actuel3 == colones - 1 -> {
                    when (sens3) {
                        droite -> {
                            mix(context3!!, actuel3, -1)
                        }
                        bat -> {
                            mix(context3!!, actuel3, colones)
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // With 16 cells and 4 columns this matches 4 and 8, the left-edge cells between
                // the top and bottom rows. The upper bound leaves 12 to its own branch.
                actuel3 > colones - 1 && actuel3 < NOMBRES - colones && actuel3 % (colones) == 0 -> {
                    when (sens3) {
                        gauche -> {
                            mix(context3!!, actuel3, 1)
                        }
                        bat -> {
                            mix(context3!!, actuel3, colones)
                        }
                        haut -> {
                            mix(context3!!, actuel3, -colones)
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // For a 4 by 4 grid these are 7 and 11, the right-edge cells between the top and
                // bottom rows.
                actuel3 == colones * 2 - 1 || actuel3 == colones * 3 - 1 -> {
                    when (sens3) {
                        haut -> {
                            mix(context3!!, actuel3, -colones)
                        }
                        droite -> {
                            mix(context3!!, actuel3, -1)
                        }
                        bat -> {
                            if (actuel3 <= NOMBRES - colones - 1) {
                                mix(context3!!, actuel3, colones)
                            } else {
                                Toast.makeText(
                                    context3,
                                    "Invalid move",
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                actuel3 == NOMBRES - colones -> {
                    when (sens3) {
                        haut -> {
                            mix(context3!!, actuel3, -colones)
                        }
                        gauche -> {
                            mix(context3!!, actuel3, 1)
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // Matches 13 and 14 when NOMBRES is 16. The upper bound keeps 15 out so the branch
                // below handles it.
                actuel3 < NOMBRES - 1 && actuel3 > NOMBRES - colones -> {
                    when (sens3) {
                        haut -> {
                            mix(context3!!, actuel3, -colones)
                        }
                        droite -> {
                            mix(context3!!, actuel3, -1)
                        }
                        gauche -> {
                            mix(context3!!, actuel3, 1)
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                // last cell: it has no neighbour to the right or below
                actuel3 == NOMBRES - 1 -> {
                    when (sens3) {
                        haut -> {
                            mix(context3!!, actuel3, -colones)
                        }
                        droite -> {
                            mix(context3!!, actuel3, -1)
                        }
                        else ->
                            Toast.makeText(context3, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                    // Interior cells (5, 6, 9 and 10 in a 4 by 4 grid) can move in all four
                    // directions.
                    when (sens3) {
                        haut -> {
                            mix(context3!!, actuel3, -colones)
                        }
                        droite -> {
                            mix(context3!!, actuel3, -1)
                        }
                        bat -> {
                            mix(context3!!, actuel3, colones)
                        }
                        gauche -> {
                            mix(context3!!, actuel3, 1)
                        }
                        else -> {
                            mix(context3!!, actuel3, colones)
                        }
                    }
                }
            }
        }
        /**
         * Solved means every cell i holds the label "i". Returns false at the first mismatch, and
         * also for an empty array.
         */
        private fun getIsvrai(): Boolean {
            var tmp = false
            for (i in jigsawphoto.indices) {
                tmp = if (jigsawphoto[i] != i.toString() ) {
                    return false
                } else {
                    true
                }
            }
            return tmp
        }
    }
    /**
     * allah3 must run before hamdo3, because it creates the array that the shuffle reorders.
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
        allah3()
        hamdo3()
        nomreOF3()
    }
    /**
     * Fisher–Yates shuffle: walking down from the last index, each cell swaps with a random index
     * at or below it, so every order has the same chance. It can also leave the labels in solved
     * order.
     */
    private fun hamdo3() {
        val rnd = Random()
        for (i in jigsawphoto.size - 1 downTo 1) {
            val idx = rnd.nextInt(i + 1)
            val tmp = jigsawphoto[idx]
            jigsawphoto[idx] = jigsawphoto[i]
            jigsawphoto[i] = tmp
        }
    }
    private fun nomreOF3() {
        // Measured sizes are zero until layout, so the tile size is worked out on the first layout
        // pass. The listener then removes itself so this runs only once.
        mview3!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mview3!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val containeWiwi = mview3!!.measuredWidth
                val containeHe = mview3!!.measuredHeight
                // E.g. a 1080-pixel-wide view gives 270-pixel tiles. With height 2000 and an
                // 80-pixel status bar, tiles are (2000 - 80) / 4 = 480 high.
                colonewi = (containeWiwi / colones)
                colonehi = (containeHe - getStatusBarHeight(applicationContext)) / colones
                nopa(applicationContext)
            }
        })
    }
    private fun allah3() {
        mview3 = findViewById<View>(R.id.jigsaw3) as puzzle33
        mview3!!.setNumColumns(colones)
        jigsawphoto = Array(NOMBRES) { "$it" }
    }
    /**
     * Reads the system status_bar_height dimension, and returns 0 when the platform has none.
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
     * super finishes this activity before the menu is started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitToMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The grid lives in the companion; letting it go here lets this screen be freed.
        mview3 = null
    }

    private fun exitToMenu() {
        backgroundMusic!!.stop()
        val backToMainMenuIntent = Intent(this, MainActivity::class.java)
        startActivity(backToMainMenuIntent)
    }
}
