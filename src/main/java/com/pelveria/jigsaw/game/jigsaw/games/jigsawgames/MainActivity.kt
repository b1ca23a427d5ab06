/*
 * Home screen that starts looping background music, opens other screens from its buttons, rates
 * and shares the app, and toggles muting. The mute choice is stored in the default shared
 * preferences under "mute". It is read at startup to set the volume and button label, and read
 * again on each toggle.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * Top-level, so it outlives MainActivity. Each onCreate releases it and puts a new player in its
 * place.
 */
var backgroundMusic: MediaPlayer? = null

class MainActivity : AppCompatActivity() {
    var preferences: SharedPreferences? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Releasing first keeps a recreated activity from leaving an earlier player running beside
        // the new one.
        backgroundMusic?.release()
        backgroundMusic = MediaPlayer()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        try {
            val descriptor = assets.openFd("audio_prin.mp3")
            backgroundMusic!!.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            // Closing the descriptor is allowed once setDataSource has returned.
            descriptor.close()
            backgroundMusic!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            backgroundMusic!!.isLooping = true
            // Any failure in this block is caught and ignored, so the screen still opens, only
            // without music.
            backgroundMusic!!.prepare()
            // Starts at half volume, or silent when the stored "mute" flag is set.
            if (preferences!!.getBoolean("mute", false)) backgroundMusic!!.setVolume(0f, 0f)
            else backgroundMusic!!.setVolume(0.5f, 0.5f)
            backgroundMusic!!.start()
        } catch (_: Exception) {
        }
        val music_btn = findViewById<View>(R.id.music_btn) as TextView
        // Only the muted label is set here; otherwise the layout's own text stays.
        if (preferences!!.getBoolean("mute", false)) music_btn.text = getString(R.string.nomusic)
    }

    fun couple(view: View) {
        startActivity(Intent(this, couple::class.java))
    }

    fun numbers(view: View) {
        startActivity(Intent(this, Puzzles::class.java))
    }

    fun photo(view: View) {
        startActivity(Intent(this, photohome::class.java))
    }

    fun math(view: View) {
        startActivity(Intent(this, homemath::class.java))
    }

    fun english(view: View) {
        startActivity(Intent(this, iqenglish::class.java))
    }

    fun rate(view: View) {
        // Opens the app's store page in whichever app handles the link.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.pelveria.jigsaw.game.jigsaw.games.jigsawgames")
            )
        )

    }

    fun charik(view: View) {
        // Shares the store link as plain text through a system chooser.
        val sharingintent = Intent(Intent.ACTION_SEND)
        sharingintent.setType("text/plain")
        sharingintent.putExtra(Intent.EXTRA_SUBJECT, "App link")
        val link =
            "https://play.google.com/store/apps/details?id=com.pelveria.jigsaw.game.jigsaw.games.jigsawgames"
        sharingintent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(sharingintent, "Share App Link Via :"))
    }

    fun sound(view: View) {
        toggleMusic()
    }

    fun toggleMusic() {
        // Each branch flips the stored flag with a synchronous commit, then sets the volume and
        // the label; unmuting uses 0.4, not the 0.5 used at startup.
        if (preferences!!.getBoolean("mute", false)) {
            preferences!!.edit().putBoolean("mute", false).commit()
            backgroundMusic!!.setVolume(0.4f, 0.4f)
            val music_btn = findViewById<View>(R.id.music_btn) as TextView
            music_btn.text = getString(R.string.rien)
        } else {
            preferences!!.edit().putBoolean("mute", true).commit()
            backgroundMusic!!.setVolume(0f, 0f)
            val music_btn = findViewById<View>(R.id.music_btn) as TextView
            music_btn.text = getString(R.string.nomusic)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onDestroy()
        // finishAffinity closes every activity in this task, not just this one.
        finishAffinity()
    }
}
