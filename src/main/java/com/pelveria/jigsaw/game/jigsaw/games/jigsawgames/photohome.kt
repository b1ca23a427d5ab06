/*
 * Shows a menu screen whose three handlers each open one puzzle activity (photo1, photo2 or
 * photo3) and then show an interstitial ad if one is held. Another handler opens a Play Store
 * page. onCreate starts the ad load, and its callback stores the ad in mInterstitialAd or clears
 * it on failure. A handler tapped before loading finishes just opens its activity with no ad. Back
 * stops the shared backgroundMusic and returns to MainActivity.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class photohome : AppCompatActivity() {
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photohome)
        MobileAds.initialize(this@photohome) {}
        val adRequest: AdRequest = AdRequest.Builder().build()
        // The load runs asynchronously, so mInterstitialAd stays null until onAdLoaded runs.
        InterstitialAd.load(
            this@photohome,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }

    fun math1(view: View) {
        startActivity(Intent(this, photo1::class.java))
        // The ad is shown after startActivity is called, so it appears over the newly started
        // puzzle screen's launch. A null field skips the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this@photohome)
        }
    }

    fun math2(view: View) {
        startActivity(Intent(this, photo2::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this@photohome)
        }
    }

    fun math3(view: View) {
        startActivity(Intent(this, photo3::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this@photohome)
        }
    }

    /**
     * The `!!` throws if backgroundMusic is null here, so it must be set before this screen can be left
     * with back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun noter(view: View) {
        // ACTION_VIEW with this https URI lets whichever app handles it open the store page.
        val s = "https://play.google.com/store/apps/details?id=com.pelveria.jigsaw.game.jigsaw.games.jigsawgames"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(s)))
    }
}
