package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
 * Top-level, so one copy is shared by every activity in the process; both start at 0.
 */
var swapSound2 = 0
var solvedSound2 = 0

/**
 * Tile state lives in the companion, so every instance of this screen shares one grid.
 */
class photo2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo2)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Two simultaneous streams; 3 is the music stream type. A failed load is swallowed, so the
        // sound ids stay unset. The pool an earlier photo screen made is let go first.
        soundPool?.release()
        soundPool = SoundPool(2, 3, 0)
        try {
            swapSound2 = assets.openFd("pola.mp3").use { soundPool!!.load(it, 1) }
            solvedSound2 = assets.openFd("action.mp3").use { soundPool!!.load(it, 1) }
        } catch (_: IOException) {
        }
        // Order matters: allah2 binds mview2 and fills the array, hamdo2 shuffles it, and only
        // then does nomreOF2 render.
        allah2()
        hamdo2()
        nomreOF2()
    }

    // Shuffles the tiles (Fisher-Yates)
    private fun hamdo2() {
        val random = Random()
        // Walks from the last index down, swapping each slot with a random slot at or before it.
        // The result can occasionally be the solved order.
        for (ii2 in jigsawphoto.size - 1 downTo 1) {
            val nextInt = random.nextInt(ii2 + 1)
            val str = jigsawphoto[nextInt]
            jigsawphoto[nextInt] = jigsawphoto[ii2]
            jigsawphoto[ii2] = str
        }
    }

    // Waits for the grid to be laid out to compute the tile size
    private fun nomreOF2() {
        mview2!!.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the tiles are built once. Measured sizes are zero until the
                // first layout pass.
                mview2!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val width = mview2!!.measuredWidth
                val height2 = mview2!!.measuredHeight - getStatusBarHeight(getApplicationContext())
                // For example, a 900 px wide grid with colones = 3 gives 300 px tiles.
                colonewi = width / colones
                colonehi = height2 / colones
                val context = getApplicationContext()
                nopa(context)
            }
        })
    }

    private fun allah2() {
        mview2 = findViewById<View>(R.id.jigsaw2) as puzzle22
        mview2!!.setNumColumns(colones)
        // Slot i starts holding the string of i; getIsvrai treats that as solved.
        jigsawphoto = Array(NOMBRES) { "" }
        val size = jigsawphoto.size
        for (pos in 0 until size) {
            jigsawphoto[pos] = pos.toString()
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        val identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 0 when the platform does not define the dimension.
        return if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier)
        } else {
            return 0
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        fin();
    }

    override fun onDestroy() {
        super.onDestroy()
        // The grid lives in the companion; letting it go here lets this screen be freed.
        mview2 = null
    }

    private fun fin() {
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }


    private companion object {
        @SuppressLint("StaticFieldLeak")
        private var mview2: puzzle22? = null
        var colones = 3
        /**
         * Computed once when the companion is first used; 9 for colones = 3.
         */
        var NOMBRES = colones * colones
        const val bat = "bat"
        const val gauche = "gauche"
        const val haut = "haut"
        const val droite = "droite"
        private var colonewi = 0
        private var colonehi = 0
        private lateinit var jigsawphoto: Array<String>

        private fun nopa(context3: Context) {
            val arrayList = ArrayList<Button>()
            val length = jigsawphoto.size
            for (position in 0 until length) {
                val button = Button(context3)
                // Only "0" to "8" get a picture, so any other value leaves a plain button.
                if (jigsawphoto!![position] == "0") {
                    button.setBackgroundResource(R.drawable.image0)
                } else if (jigsawphoto!![position] == "1") {
                    button.setBackgroundResource(R.drawable.image1)
                } else if (jigsawphoto!![position] == "2") {
                    button.setBackgroundResource(R.drawable.image2)
                } else if (jigsawphoto!![position] == "3") {
                    button.setBackgroundResource(R.drawable.image3)
                } else if (jigsawphoto!![position] == "4") {
                    button.setBackgroundResource(R.drawable.image4)
                } else if (jigsawphoto!![position] == "5") {
                    button.setBackgroundResource(R.drawable.image5)
                } else if (jigsawphoto!![position] == "6") {
                    button.setBackgroundResource(R.drawable.image6)
                } else if (jigsawphoto!![position] == "7") {
                    button.setBackgroundResource(R.drawable.image7)
                } else if (jigsawphoto!![position] == "8") {
                    button.setBackgroundResource(R.drawable.image8)
                }
                arrayList.add(button)
            }
            // The adapter is rebuilt from new buttons after every swap.
            mview2!!.setAdapter(jigsaw2(arrayList, colonewi, colonehi))

        }

        private fun mix(context4: Context, placeActeu: Int, mix: Int) {

            // The caller must keep placeActeu + mix inside the array; jigsaw2 does the edge
            // checks.
            val element = jigsawphoto[placeActeu + mix]
            jigsawphoto[placeActeu + mix] = jigsawphoto[placeActeu]
            jigsawphoto[placeActeu] = element
            nopa(context4)
            // The win check runs only after a move, never on the initial shuffle.
            if (getIsvrai()) {
                soundPool!!.play(swapSound2, 0.8f, 0.8f, 0, 0, 1.0f)
                soundPool!!.play(solvedSound2, 0.8f, 0.8f, 0, 0, 1.0f)
                val alertDialog = AlertDialog.Builder(context4).setTitle("Very  Goooooood").setIcon(R.drawable.emoji)
                        .setPositiveButton("Ok") { dialog, which -> }.create()
                val handler = Handler(Looper.getMainLooper())
                // The dialog appears 500 ms after the swap sounds start.
                handler.postDelayed({ alertDialog.show() }, 500)
            } else {
                soundPool!!.play(swapSound2, 0.8f, 0.8f, 0, 0, 1.0f)
            }
        }

        // True when every tile is back in its original position
        private fun getIsvrai(): Boolean {
            // Stays false for an empty array, so no tiles never counts as solved.
            var donne = false
            val size = jigsawphoto!!.size
            var ye = 0
            while (ye < size) {
                if (jigsawphoto!![ye] != ye.toString()) {
                    return false
                }
                ye++
                donne = true
            }
            return donne
        }

        // Moves the tile at actuel2 in the given direction when the grid allows it
        @JvmStatic
        fun jigsaw2(context2: Context?, sens2: String, actuel2: Int) {

            // The offsets are: gauche +1, droite -1, bat +colones, haut -colones. The edge
            // branches below fit a 3x3 grid, giving index 0 here.
            if (actuel2 == 0) {
                if (sens2 == gauche) {
                    mix(context2!!, actuel2, 1)
                } else if (sens2 == "bat") {
                    mix(context2!!, actuel2, colones)
                } else {
                    Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                }
            } else if (actuel2 > 0 && actuel2 < colones - 1) {
                when (sens2) {
                    "gauche" -> {
                        mix(context2!!, actuel2, 1)
                    }
                    "droite" -> {
                        mix(context2!!, actuel2, -1)
                    }
                    "bat" -> {
                        mix(context2!!, actuel2, colones)
                    }
                    else -> {
                        Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (actuel2 == colones - 1) {
                if (sens2 == "droite") {
                    mix(context2!!, actuel2, -1)
                } else if (sens2 == "bat") {
                    mix(context2!!, actuel2, colones)
                } else {
                    Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                }
            } else if (actuel2 > colones - 1 && actuel2 < NOMBRES - colones && actuel2 % colones == 0) {
                when (sens2) {
                    "haut" -> {
                        mix(context2!!, actuel2, -colones)
                    }
                    "bat" -> {
                        mix(context2!!, actuel2, colones)
                    }
                    "gauche" -> {
                        mix(context2!!, actuel2, 1)
                    }
                    else -> {
                        Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (actuel2 == colones * 2 - 1 || actuel2 == colones * 3 - 1) {
                when (sens2) {
                    "haut" -> mix(context2!!, actuel2, -colones)

                    "droite" -> mix(context2!!, actuel2, -1)

                    "bat" -> {
                        if (actuel2 <= NOMBRES - colones - 1) {
                            mix(context2!!, actuel2, colones)
                        } else {
                            Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (actuel2 == NOMBRES - colones) {
                if (sens2 == "haut") {
                    mix(context2!!, actuel2, -colones)
                } else if (sens2 == "gauche") {
                    mix(context2!!, actuel2, 1)
                } else {
                    Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                }
            } else if (actuel2 < NOMBRES - 1 && actuel2 > NOMBRES - colones) {
                when (sens2) {
                    "haut" -> {
                        mix(context2!!, actuel2, -colones)
                    }
                    "gauche" -> {
                        mix(context2!!, actuel2, 1)
                    }
                    "droite" -> {
                        mix(context2!!, actuel2, -1)
                    }
                    else -> {
                        Toast.makeText(context2, "Invalid move", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Reached only by interior cells (index 4 for 3x3). Any unmatched direction here
                // acts as bat.
                when (sens2) {
                    "haut" -> {
                        mix(context2!!, actuel2, -colones)
                    }
                    "gauche" -> {
                        mix(context2!!, actuel2, 1)
                    }
                    "droite" -> {
                        mix(context2!!, actuel2, -1)
                    }
                    else -> {
                        mix(context2!!, actuel2, colones)
                    }
                }
            }
        }

    }


}
