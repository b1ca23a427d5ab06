/*
 * Shows the score of the quiz just played as j/h and then zeroes both, so the next quiz starts
 * from its first question with no points. An interstitial ad loads in the background while the
 * score is shown. The math button and the back key both stop backgroundMusic and return to
 * MainActivity.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class Note : AppCompatActivity() {
    private var mInterstitialAd: InterstitialAd? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note)
        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        InterstitialAd.load(this, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
            }
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }
        })
        val textview: TextView = findViewById(R.id.tex)
        // The text is set before j and h are zeroed, so it shows the finished run, for example
        // 17/20, and not 0/0.
        textview.text = "$j/$h"

        j = 0
        h = 0
    }

    fun math(@Suppress("UNUSED_PARAMETER") view: View) {
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
        // The ad is shown only if its load has already succeeded. If the load failed or is still
        // pending, mInterstitialAd is null and the user simply moves on to MainActivity.
        mInterstitialAd?.let { mInterstitialAd!!.show(this@Note) }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
        startActivity(Intent(this@Note, MainActivity::class.java))
    }
}
