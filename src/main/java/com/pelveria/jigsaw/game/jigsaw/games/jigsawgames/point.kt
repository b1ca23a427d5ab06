package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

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

class point : AppCompatActivity() {
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point)
        MobileAds.initialize(this@point) {}
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this@point,
            "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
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
        // The text is built from k and p before both are reset, so k = 3 and p = 5 shows "3/5",
        // after which both count from 0 again.
        val tex = findViewById<TextView>(R.id.tex)
        tex.text = k.toString() + "/" + p.toString()
        k = 0
        p = 0
    }

    /**
     * backgroundMusic is stopped before leaving, and the `!!` throws if it is null. A loaded ad is
     * shown after MainActivity is started.
     */
    fun math(view: View) {
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this@point)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backgroundMusic!!.stop()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
