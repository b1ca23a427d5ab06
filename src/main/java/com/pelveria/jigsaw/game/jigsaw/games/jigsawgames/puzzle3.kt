/*
 * Runs a 4 by 4 memory game: START lays out sixteen face-down cards from eight pictures used
 * twice, and each tap starts a chain of animations that flips the card, compares it with the
 * previous pick, and then either removes the pair or turns the older card back. Each step of that
 * chain replaces the single animator in animat and calls the next method when it ends. The enabled
 * flag of the objs view acts as a lock that the touch listener checks. pickedCards holds the
 * face-up picks between steps, and clearing all sixteen cards leads to fini, which posts STOP to
 * switch to the result panel. showPanel swaps three panels, and back handling depends on which one
 * is current.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.Intent
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds

import java.util.Collections

class puzzle3:AppCompatActivity()
{
	/**
	 * Face-down picture shared by all cards; START loads it at cardSize and onDestroy recycles it.
	 */
	var cardBack:android.graphics.Bitmap? = null
	
	/**
	 * Card pictures indexed by each card's tag. After the first start it has 16 entries, each of
	 * the 8 bitmaps twice; it is null before that and after onDestroy.
	 */
	private var cardFaces:MutableList<android.graphics.Bitmap?>? = null
	
	/**
	 * Id of the panel last shown by showPanel; onBackPressed branches on it.
	 */
	var currentPanel:Int = 0
	/**
	 * Face-up cards not yet resolved: one after a single pick, two while comparePicks decides,
	 * then back to one or zero.
	 */
	var pickedCards:MutableList<View> = mutableListOf()
	
	/**
	 * The one animator currently running. Each step removes its listeners before replacing it, so
	 * an older chain cannot fire into the new one.
	 */
	var animat:android.animation.AnimatorSet? = null
	
	/**
	 * Cards per row and per column: the board has NOMBRE*NOMBRE = 16 cards, so NOMBRE*NOMBRE/2 = 8
	 * pictures are loaded.
	 */
	val NOMBRE:Float = 4f
	
	var cardSize:Int = 0
	/**
	 * Cards taken off the board this round, raised by 2 per pair; at 16 the round ends.
	 */
	var removedCards:Int = 0
	
	var MUSIC:android.media.MediaPlayer? = null
	var pool:android.media.SoundPool? = null
	
	var preferences:android.content.SharedPreferences? = null
	
	
	var matchSound:Int = 0
	var endSound:Int = 0
	var moveSound:Int = 0
	
	/**
	 * Cleared in onPause; flipFirstCardDown and onResume check it.
	 */
	var inForeground:Boolean = true
	lateinit  var mAdView : com.google.android.gms.ads.AdView
	/**
	 * Number of accepted taps this round, shown as the score; it grows on every tap, not per pair.
	 */
	var POINT:Int = 0
	
	
	/**
	 * Runs STOP 3 seconds after fini; START and STOP are removed from it when leaving the board or
	 * on destroy.
	 */
	val P:android.os.Handler = android.os.Handler()
	/**
	 * Duration in milliseconds of each half of a flip and of a pair removal.
	 */
	val ACCELERATION:Long = 100
	/**
	 * Gap between cards before scaling: for example, scaled(3) is 6 px on a screen whose longer
	 * side is 1040 px.
	 */
	val BETWEN = 3F
	/**
	 * Starts a round: resets the counters, shows the board, builds 16 face-down cards in shuffled
	 * order, and unlocks taps only after all of them have faded in.
	 */
	var START = Runnable({
		removedCards = 0
		POINT = 0
		pickedCards.clear()
		findViewById<View>(R.id.objs).isEnabled = false
		findViewById<View>(R.id.end).visibility = View.GONE
		findViewById<TextView>(R.id.text_note).text = getString(R.string.score)+POINT
		
		showPanel(R.id.puzzle)
		
		findViewById<ViewGroup>(R.id.objs).removeAllViews()
		
		// Tiles are decoded once and reused on later rounds, so cardSize is measured only on the first
		// start and needs the board already laid out.
		if(cardFaces == null)
		{
			// Four cards and five gaps fill the board width. With width 1000 px and a 6 px gap,
			// (1000 - 5*6)/4 = 242 px per card, and the objs square becomes ceil(4*242 + 3*6) =
			// 986 px.
			cardSize = ((findViewById<View>(R.id.jigzaw).width.toFloat() - ((NOMBRE + 1f) * scaled(BETWEN))) / NOMBRE).toInt()
			findViewById<View>(R.id.objs).layoutParams.height = Math.ceil(((cardSize.toFloat() * NOMBRE) + ((NOMBRE - 1f) * scaled(BETWEN))).toDouble()).toInt()
			findViewById<View>(R.id.objs).layoutParams.width = findViewById<View>(R.id.objs).layoutParams.height
			
			cardFaces = ArrayList()
			cardBack = bitmapFromAssets("inconnu.png",cardSize,cardSize)
			var i = 0
			while(i < (NOMBRE * NOMBRE / 2))
			{
				cardFaces!!.add(bitmapFromAssets("photo${i}.png",cardSize,cardSize))
				i++
			}
			// every picture appears twice so the cards form pairs
			cardFaces!!.addAll((cardFaces!!))
		}
		// Reorders the shared list each round, so the same grid positions get new pictures.
		Collections.shuffle(cardFaces)
		
		// One fade-in per card, played in order below.
		var completer:MutableList<android.animation.Animator> = mutableListOf()
		
		var i = 0
		var x = 0
		var y = 0
		while(i < (NOMBRE * NOMBRE))
		{
			val card = android.widget.ImageView(this)
			findViewById<ViewGroup>(R.id.objs).addView(card)
			card.isClickable = true
			card.setImageBitmap(cardBack)
			card.layoutParams.height = cardSize
			card.layoutParams.width = card.layoutParams.height
			// Position from column x and row y: with 242 px cards and 6 px gaps, column 2 starts
			// at 2*242 + 2*6 = 496 px.
			card.x = ((cardSize * x) + (x * scaled(BETWEN))).toFloat()
			card.y = ((cardSize * y) + (y * scaled(BETWEN))).toFloat()
			card.alpha = 0f
			// The tag is the card's index into cardFaces; showPickedFace and comparePicks read the face through
			// it, so the shuffle must come before the tiles are built.
			card.tag = i
			
			completer.add(android.animation.ObjectAnimator.ofFloat(card,"alpha",1f))
			
			x++
			if(x.toFloat() == NOMBRE)
			{
				x = 0
				y++
			}
			// Accepts a tap only while the board is unlocked and the card is not already face up
			// in pickedCards. It locks the board at once, so no other card can start a flip until
			// the chain unlocks it.
			card.setOnTouchListener{ v,event ->
					if(findViewById<View>(R.id.objs).isEnabled && (!(pickedCards.size != 0 && pickedCards.indexOf(v) != -1)))
					{
						if(event.action == MotionEvent.ACTION_DOWN) 
						{
							POINT++
							findViewById<TextView>(R.id.text_note).text = getString(R.string.score)+POINT 
							pickedCards.add(v )
							findViewById<View>(R.id.objs).isEnabled = false
							flipPickedCardUp()
						}
					}
					// Returning false leaves the event to the view's own touch handling.
					!true
				}
			i++
		}
		
		animat = android.animation.AnimatorSet()
		animat!!.playSequentially(completer)
		// The set's duration applies to each child, so the 16 fades of 50 ms run one after another
		// for about 800 ms.
		animat!!.duration = 50
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					findViewById<View>(R.id.objs).isEnabled = true
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
				}
				
				
			})
		animat!!.start()
		})
	
	/**
	 * Ends a round by showing the result panel. It runs from the delayed post in fini or from a
	 * tap on end, and removes any pending START and STOP so neither runs again.
	 */
	val STOP = object:Runnable {	
		override fun run()
		{
			showPanel(R.id.bulta)
			P.removeCallbacks(START)
			P.removeCallbacks(this)
		}
		}
	
	override fun onCreate(savedInstanceState:android.os.Bundle?)
	{
		super.onCreate(savedInstanceState)
		
		setContentView(R.layout.activity_puzzle3)
		
		MobileAds.initialize(this) 
		{
			
		}
		mAdView = findViewById<View>(R.id.adView) as com.google.android.gms.ads.AdView
		val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
		mAdView.loadAd(adRequest)
		
		val OPTION = android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
		window.setFlags(OPTION,OPTION)
		
		preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
		// Music loops from the start at zero volume, and onResume raises it unless muted. Any
		// failure while loading it is ignored.
		MUSIC = android.media.MediaPlayer()
		try
		{
			MUSIC!!.apply(){
				var descriptor:android.content.res.AssetFileDescriptor = assets.openFd(
					"audio_prin.mp3")
				setDataSource(descriptor.fileDescriptor,descriptor.startOffset,descriptor.length)
				descriptor.close()
				setAudioStreamType(android.media.AudioManager.STREAM_MUSIC)
				isLooping = true
				setVolume(0f,0f)
				prepare()
				start()
			}
		}
		catch (e:Exception){}
		
		// A sound id stays 0 for any file not loaded before an IOException.
		pool = android.media.SoundPool(2,3,0) 
		try
		{
			matchSound = assets.openFd("pola.mp3").use { pool!!.load(it,1) }
			
			endSound = assets.openFd("action.mp3").use { pool!!.load(it,1) }
			
			moveSound = assets.openFd("nicet.mp3").use { pool!!.load(it,1) }
			
		}
		catch (e:java.io.IOException){}
		
		// Reapplies immersive mode whenever the system bars reappear.
		findViewById<View>(R.id.jigzaw).setOnSystemUiVisibilityChangeListener(){hideSystemBars()}
		
		Typeface.createFromAsset(assets,"TaiHeritagePro-Bold.ttf")
		val typeface:Typeface = Typeface.createFromAsset(assets,"TaiHeritagePro-Bold.ttf")
		findViewById<android.widget.TextView>(R.id.text_note).typeface = typeface
		findViewById<android.widget.TextView>(R.id.bulta_txt).typeface = typeface
		findViewById<android.widget.TextView>(R.id.end).typeface = typeface
		
		// Text sizes are in pixels from scaled, e.g. 34 * 2 = 68 px when the longer side is 1040
		// px.
		findViewById<android.widget.TextView>(R.id.text_note).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,scaled(34f))
		findViewById<android.widget.TextView>(R.id.end).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,scaled(26f))
		findViewById<android.widget.TextView>(R.id.bulta_txt).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,scaled(36f))
		
		
		val play_btn:View = findViewById<ImageView>(R.id.play_btn)
		findViewById<View>(R.id.home) as ImageView
		// The activity opens on the start panel; the board appears only when play_btn runs START.
		showPanel(R.id.puzzles)
	}
	
	
	
	/**
	 * First half of turning back the older card after a mismatch: shrinks and fades pickedCards[0]
	 * so showFirstCardBack can swap its image while it is hidden.
	 */
	fun flipFirstCardDown()
	{
		
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"alpha",0f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					showFirstCardBack()
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
					// Plays the move sound only when mute is off and the activity is in the
					// foreground.
					if(!preferences!!.getBoolean("mute",false)&&inForeground)
					{
						pool!!.play(moveSound, 0.8f,0.8f, 0, 0, 1f)
					}
				}
				
				
			})
		animat!!.start()
	}
	
	/**
	 * First half of revealing the card just tapped, the last entry of pickedCards: shrinks and
	 * fades it so the face can be swapped in unseen.
	 */
	fun flipPickedCardUp()
	{
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(pickedCards.get((pickedCards.size - 1)),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get((pickedCards.size - 1)),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get((pickedCards.size - 1)),"alpha",0f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					showPickedFace()
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
					pool!!.play(moveSound, 0.8f,0.8f, 0, 0, 1f)
				}
				
				
			})
		animat!!.start()
	}
	
	/**
	 * Second half of revealing: looks up the face through the card's tag, restores full size and
	 * opacity, then hands over to comparePicks.
	 */
	fun showPickedFace()
	{
		(pickedCards.get((pickedCards.size - 1)) as android.widget.ImageView).setImageBitmap(cardFaces!!.get((pickedCards.get((pickedCards.size - 1)).tag as Int)))
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(pickedCards.get((pickedCards.size - 1)),"scaleX",1f),android.animation.ObjectAnimator.ofFloat(pickedCards.get((pickedCards.size - 1)),"scaleY",1f),android.animation.ObjectAnimator.ofFloat(pickedCards.get((pickedCards.size - 1)),"alpha",1f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					comparePicks()
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
				}
				
				
			})
		animat!!.start()
	}
	
	/**
	 * Second half of turning back: shows cardBack and grows the card in, then drops it from
	 * pickedCards so the remaining face-up card becomes the first pick, and unlocks the board.
	 */
	fun showFirstCardBack()
	{
		(pickedCards.get(0) as android.widget.ImageView).setImageBitmap(cardBack)
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"scaleX",1f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"scaleY",1f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"alpha",1f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					pickedCards.removeAt(0)
					findViewById<View>(R.id.objs).isEnabled = true
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
				}
				
				
			})
		animat!!.start()
	}
	
	/**
	 * Shrinks and fades both matched cards together, then removes them from the board and either
	 * ends the round or unlocks it.
	 */
	fun removePair()
	{
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(1),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(1),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(0),"alpha",0f),android.animation.ObjectAnimator.ofFloat(pickedCards.get(1),"alpha",0f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					removedCards = removedCards + 2
					findViewById<ViewGroup>(R.id.objs).removeView(pickedCards.get(0))
					findViewById<ViewGroup>(R.id.objs).removeView(pickedCards.get(1))
					pickedCards.clear()
					// With 16 cards the round ends after the eighth pair, when removedCards
					// reaches 16.
					val fin = removedCards.toFloat() == (NOMBRE * NOMBRE)
					if(fin)
					{
						fini()}
					else{
						findViewById<View>(R.id.objs).isEnabled = true}
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
					pool!!.play(matchSound, 1f,1f, 0, 0, 1f)
				}
				
				
			})
		animat!!.start()
	}
	
	/**
	 * Runs after each reveal; with a single pick it only unlocks the board for the second tap.
	 */
	fun comparePicks()
	{
		if(pickedCards.size == 2)
		{
			// Both halves of a pair hold the same Bitmap object from the addAll in START, so their
			// entries compare equal.
			val matched = cardFaces!!.get((pickedCards.get(0).tag as Int)) == cardFaces!!.get((pickedCards.get(1).tag as Int))
			if(matched)
			{
				removePair()
			}
			else{
				// On a mismatch only the first card is turned back; the second stays face up and
				// becomes pickedCards[0] for the next pick.
				flipFirstCardDown()
			}
		}
		else{
			findViewById<View>(R.id.objs).isEnabled = true}
	}
	
	/**
	 * Locks the board, shows end, plays the end sound, puts the tap count on the result panel, and
	 * schedules STOP 3 seconds later.
	 */
	fun fini()
	{
		findViewById<View>(R.id.objs).isEnabled = false
		findViewById<View>(R.id.end).visibility = View.VISIBLE
		pool!!.play(endSound, 1f,1f, 0, 0, 1f)
		findViewById<android.widget.TextView>(R.id.bulta_txt).text = getString(R.string.score)+POINT
		P.postDelayed(STOP,3000)
	}
	
	override fun onPause()
	{
		// Sound effects in flipFirstCardDown check this flag so they stay silent while paused.
		inForeground = false
		// Music is silenced while paused, whatever the mute setting.
		MUSIC!!.setVolume(0f,0f)
		
		
		super.onPause()
	}
	
	override fun onResume()
	{
		super.onResume()
		inForeground = true
		// Music resumes at 0.4 only when mute is off.
		if(!preferences!!.getBoolean("mute",false)&&inForeground)
		{
			MUSIC!!.setVolume(0.4f,0.4f)
		}
	}
	
	/**
	 * Cancels pending posts and frees the sounds, music, bitmaps and animator. Listeners are
	 * removed before cancel, so no chain step runs on the destroyed activity.
	 */
	override fun onDestroy()
	{
		P.removeCallbacks(START)
		P.removeCallbacks(STOP)
		
		pool!!.release()
		
		MUSIC!!.release()
		
		if(cardBack != null) {cardBack!!.recycle()}
		
		if(cardFaces != null) 
		{
			var i = 0
			while(i < cardFaces!!.size)
			{
				cardFaces!!.get(i)!!.recycle()
				i++
			}
			(cardFaces!!).clear()
			cardFaces = null
		}
		if(animat != null)
		{
			animat!!.removeAllListeners()
			animat!!.cancel()
		}
		super.onDestroy()
	}
	
	/**
	 * Converts a size in design units to pixels, scaling by the longer screen side over 520: on a
	 * 1920 px tall screen, scaled(26) = 26*1920/520 = 96 px.
	 */
	fun scaled(dp:Float):Float
	{
		return dp * Math.max(resources.displayMetrics. widthPixels,resources.displayMetrics. heightPixels).toFloat() / 520f
	}
	/**
	 * Leaving the board stops the animation chain and pending posts before going back to the start
	 * panel; the result panel also returns to the start panel.
	 */
	override fun onBackPressed()
	{
		when(currentPanel)
		{
			R.id.puzzles ->{
				super.onBackPressed()
				// Only the start panel leaves for the main menu; the others go back to it.
				back()
			}
			R.id.puzzle ->{
				if(animat != null)
				{
					// Cancelling an AnimatorSet calls onAnimationEnd, so the listeners are removed
					// first to keep the chain from continuing.
					animat!!.removeAllListeners()
					animat!!.cancel()
				}
				showPanel(R.id.puzzles)
				P.removeCallbacks(START)
				P.removeCallbacks(STOP)
			}
			R.id.bulta -> showPanel(R.id.puzzles)
		}
	}
	
	/**
	 * Stops backgroundMusic and opens MainActivity.
	 */
	fun back()
	{
		backgroundMusic!!.stop()
		startActivity( Intent(this,MainActivity::class.java))
	}
	

	
	override fun onWindowFocusChanged(hasFocus:Boolean)
	{
		super.onWindowFocusChanged(hasFocus)
		if (hasFocus) 
		{hideSystemBars()}
	}
	
	
	/**
	 * Hides the status and navigation bars in sticky immersive mode; it runs on focus gain and
	 * whenever bar visibility changes.
	 */
	fun hideSystemBars()
	{
		val decorView:View? = window.decorView
		decorView!!.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
		
	}
	
	/**
	 * Shared click handler keyed on the view id: play_btn starts a round, end finishes it at once,
	 * home opens MainActivity, and music_btn toggles mute.
	 */
	fun play(v:View)
	{
		when(v.id)
		{
			R.id.play_btn -> START.run()
			R.id.end -> STOP.run()
			R.id.home -> 
			{backgroundMusic!!.stop()
				startActivity( Intent(this,MainActivity::class.java))
			}
			
			R.id.music_btn -> 
				if(preferences!!.getBoolean("mute",false))
			{preferences!!.edit().putBoolean("mute",false).commit()
				MUSIC!!.setVolume(0.5f,0.5f)}
				else
			{preferences!!.edit().putBoolean("mute",true).commit()
				MUSIC!!.setVolume(0f,0f)}
		}
	}
	
	/**
	 * Shows exactly one of the three panels and stores it in currentPanel for back handling.
	 */
	fun showPanel(panel:Int)
	{
		currentPanel = panel
		findViewById<View>(R.id.puzzles).visibility = View.GONE
		findViewById<View>(R.id.puzzle).visibility = View.GONE
		findViewById<View>(R.id.bulta).visibility = View.GONE
		findViewById<View>(panel).visibility = View.VISIBLE
	}
	
	
	/**
	 * Decodes an asset in two passes: first only the size, then with a power-of-two sample size
	 * that keeps both halved sides above the target. A 1024 x 1024 image for 242 px gives 512 >
	 * 242 → 2, 256 > 242 → 4, 128 stops, so 4 yields 256 x 256. Returns null if the asset cannot
	 * be opened.
	 */
	fun bitmapFromAssets(src:String?, width:Int, height:Int):android.graphics.Bitmap?
	{
		var options:android.graphics.BitmapFactory.Options? = null
		try
		{
			options = android.graphics.BitmapFactory.Options()
			options.inJustDecodeBounds = true
			assets.open(src!!).use { android.graphics.BitmapFactory.decodeStream(it, null, options) }
			var sampleSize = 1
			// Images already no larger than the target keep a sample size of 1.
			if (options.outHeight > height || options.outWidth > width) 
			{
				var halfHeight = options.outHeight / 2
				var halfWidth = options.outWidth / 2
				while (halfHeight / sampleSize > height && halfWidth / sampleSize > width) 
					sampleSize = sampleSize * 2
			}
			options.inSampleSize = sampleSize
			options.inJustDecodeBounds = false
			return assets.open(src).use { android.graphics.BitmapFactory.decodeStream(it, null, options) }
		}
		catch (e:java.io.IOException) 
		{
			return null
		}
		
	}
	
	
	
}
