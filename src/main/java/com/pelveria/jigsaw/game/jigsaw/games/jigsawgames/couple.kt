/*
 * Shows a menu of five puzzle screens and, behind them, one interstitial ad. onCreate starts an
 * asynchronous ad load whose callbacks set or clear mInterstitialAd. Each gameN handler opens its
 * puzzle activity first, then shows that ad only if the load has already succeeded. noter passes a
 * store listing URI to whatever app handles ACTION_VIEW, and onBackPressed stops the shared
 * backgroundMusic and returns to MainActivity.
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

class couple : AppCompatActivity() {
    /**
     * Stays null until onAdLoaded runs and goes back to null on a failed load; only the two
     * callbacks below write it.
     */
    private var mInterstitialAd: InterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_couple)
        MobileAds.initialize(this) {}
        val adRequest: AdRequest = AdRequest.Builder().build()
        // The load call returns at once, so a tap that arrives before either callback fires finds
        // the field still null and opens the puzzle with no ad.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
    }

    fun game1(view: View) {
        startActivity(Intent(this, puzzle1::class.java))
        // The puzzle activity is requested before this check, so a missing ad never stops the
        // puzzle from opening; the ad is only an extra step.
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
        }
    }

    fun game2(view: View) {
        startActivity(Intent(this, puzzle2::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
        }
    }

    fun game3(view: View) {
        startActivity(Intent(this, puzzle3::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
        }
    }

    fun game4(view: View) {
        startActivity(Intent(this, puzzle4::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
        }
    }

    fun game5(view: View) {
        startActivity(Intent(this, puzzle5::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
        }
    }

    fun noter(view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelveria.jigsaw.game.jigsaw.games.jigsawgames")))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // By now super.onBackPressed() has run; the !! throws if the shared backgroundMusic is
        // null, so it must be set before Back is pressed on this screen.
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
