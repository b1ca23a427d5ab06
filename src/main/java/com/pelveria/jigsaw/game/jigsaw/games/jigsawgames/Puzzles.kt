/*
 * Shows a menu of five puzzle screens and loads one interstitial ad on creation. The load callback
 * alone sets mInterstitialAd: to the ad once loaded, or to null after a failure. Each puzzle
 * handler starts its screen, then shows the ad if one has arrived. Back stops the shared
 * background music and opens the main screen.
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

class Puzzles : AppCompatActivity() {
    /**
     * Null until the load callback supplies an ad, and after a failed load; the five puzzle
     * handlers read it.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzles)
        // The empty lambda ignores the initialization result, and the ad load below is issued
        // without waiting for it.
        MobileAds.initialize(this) {}

        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
    }

    /**
     * startActivity runs first, so the puzzle opens whether or not an ad is ready; puzzles2 to
     * puzzles5 follow the same pattern.
     */
    fun puzzles1(view: View) {
        val intent = Intent(this, PuzzlesJigsaw1::class.java)
        startActivity(intent)

        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
    }

    fun puzzles2(view: View) {
        val intent = Intent(this, PuzzlesJigsaw2::class.java)
        startActivity(intent)

        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
    }

    fun puzzles3(view: View) {
        val intent = Intent(this, PuzzlesJigsaw3::class.java)
        startActivity(intent)

        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
    }

    fun puzzles4(view: View) {
        val intent = Intent(this, PuzzlesJigsaw4::class.java)
        startActivity(intent)

        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
    }

    fun puzzles5(view: View) {
        val intent = Intent(this, PuzzlesJigsaw5::class.java)
        startActivity(intent)

        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
    }

    /**
     * Hands the store listing for this package to whatever handles ACTION_VIEW.
     */
    fun noter(view: View) {
        val intent = Intent(
            Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=com.pelveria.jigsaw.game.jigsaw.games.jigsawgames"
            )
        )
        startActivity(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The !! throws if backgroundMusic is null, so the super call has already run by then.
        backgroundMusic!!.stop()
        // Once super has finished this screen, MainActivity is opened explicitly.
        val i = Intent(this, MainActivity::class.java)
        startActivity(i)
    }
}
