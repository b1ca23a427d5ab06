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
	var post:android.graphics.Bitmap? = null
	
	private var nombre_pos:MutableList<android.graphics.Bitmap?>? = null
	
	var maintenant:Int = 0
	var actuel_nom:MutableList<View> = mutableListOf()
	
	var animat:android.animation.AnimatorSet? = null
	
	val NOMBRE:Float = 4f
	
	var pika:Int = 0
	var fath:Int = 0
	
	var MUSIC:android.media.MediaPlayer? = null
	var pool:android.media.SoundPool? = null
	
	var preferences:android.content.SharedPreferences? = null
	
	
	var true_sd:Int = 0
	var forma:Int = 0
	var moveSound:Int = 0
	
	var sheis:Boolean = true
	lateinit  var mAdView : com.google.android.gms.ads.AdView
	var POINT:Int = 0
	
	
	val P:android.os.Handler = android.os.Handler()
	val ACCELERATION:Long = 100
	val BETWEN = 3F
	var START = Runnable({
		fath = 0
		POINT = 0
		actuel_nom.clear()
		// Touches stay off until the fade-in ends.
		findViewById<View>(R.id.objs).isEnabled = false
		findViewById<View>(R.id.end).visibility = View.GONE
		findViewById<TextView>(R.id.text_note).text = getString(R.string.score)+POINT
		
		vue_ens(R.id.puzzle)
		
		// Removes the previous round's tiles.
		findViewById<ViewGroup>(R.id.objs).removeAllViews()
		
		// Tiles are decoded once and reused on later rounds, so pika is measured only on the first
		// start and needs the board already laid out.
		if(nombre_pos == null)
		{
			// Tile side fits NOMBRE tiles and NOMBRE + 1 gaps into the board width. Example: width
			// 1000 px, gap 11.08 px gives (1000 - 55.4) / 4 = 236 px.
			pika = ((findViewById<View>(R.id.jigzaw).width.toFloat() - ((NOMBRE + 1f) * fonction(BETWEN))) / NOMBRE).toInt()
			// Square board of NOMBRE tiles and NOMBRE - 1 inner gaps, for example ceil(236 * 4 + 3
			// * 11.08) = 978 px.
			findViewById<View>(R.id.objs).layoutParams.height = Math.ceil(((pika.toFloat() * NOMBRE) + ((NOMBRE - 1f) * fonction(BETWEN))).toDouble()).toInt()
			findViewById<View>(R.id.objs).layoutParams.width = findViewById<View>(R.id.objs).layoutParams.height
			
			nombre_pos = ArrayList()
			post = bitmapFromAssets("inconnu.png",pika,pika)
			var i = 0
			// Loads NOMBRE * NOMBRE / 2 = 8 pictures, photo0 to photo7.
			while(i < (NOMBRE * NOMBRE / 2))
			{
				nombre_pos!!.add(bitmapFromAssets("photo${i}.png",pika,pika))
				i++
			}
			// every picture appears twice so the cards form pairs
			nombre_pos!!.addAll((nombre_pos!!))
		}
		// A new order every round; the list holds each picture twice.
		Collections.shuffle(nombre_pos)
		
		var completer:MutableList<android.animation.Animator> = mutableListOf()
		
		var i = 0
		var x = 0
		var y = 0
		while(i < (NOMBRE * NOMBRE))
		{
			val z = android.widget.ImageView(this)
			findViewById<ViewGroup>(R.id.objs).addView(z)
			z.isClickable = true
			z.setImageBitmap(post)
			z.layoutParams.height = pika
			z.layoutParams.width = z.layoutParams.height
			z.x = ((pika * x) + (x * fonction(BETWEN))).toFloat()
			z.y = ((pika * y) + (y * fonction(BETWEN))).toFloat()
			z.alpha = 0f
			// The tag is the card's index into nombre_pos; voir and mo_obj read the face through
			// it, so the shuffle must come before the tiles are built.
			z.tag = i
			
			completer.add(android.animation.ObjectAnimator.ofFloat(z,"alpha",1f))
			
			x++
			if(x.toFloat() == NOMBRE)
			{
				x = 0
				y++
			}
			z.setOnTouchListener{ v,event ->
					if(findViewById<View>(R.id.objs).isEnabled && (!(actuel_nom.size != 0 && actuel_nom.indexOf(v) != -1)))
					{
						if(event.action == MotionEvent.ACTION_DOWN) 
						{
							POINT++
							findViewById<TextView>(R.id.text_note).text = getString(R.string.score)+POINT 
							actuel_nom.add(v )
							// The board stays disabled until the flip chain ends, so only one card
							// is handled at a time.
							findViewById<View>(R.id.objs).isEnabled = false
							obj_pos()
						}
					}
					!true
				}
			i++
		}
		
		animat = android.animation.AnimatorSet()
		// Each of the 16 fades runs 50 ms one after another, about 800 ms in all, and the board is
		// enabled only when the last ends.
		animat!!.playSequentially(completer)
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
	
	val STOP = object:Runnable {	
		override fun run()
		{
			vue_ens(R.id.bulta)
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
		MUSIC = android.media.MediaPlayer()
		try
		{
			MUSIC!!.apply(){
				var Temp_son:android.content.res.AssetFileDescriptor = assets.openFd(
					"audio_prin.mp3")
				setDataSource(Temp_son.fileDescriptor,Temp_son.startOffset,Temp_son.length)
				Temp_son.close()
				setAudioStreamType(android.media.AudioManager.STREAM_MUSIC)
				isLooping = true
				// Music starts silent; onResume raises the volume unless the mute preference is
				// set.
				setVolume(0f,0f)
				prepare()
				start()
			}
		}
		catch (e:Exception){}
		
		// Two streams at once; 3 is AudioManager.STREAM_MUSIC.
		pool = android.media.SoundPool(2,3,0) 
		try
		{
			true_sd = assets.openFd("pola.mp3").use { pool!!.load(it,1) }
			
			forma = assets.openFd("action.mp3").use { pool!!.load(it,1) }
			
			moveSound = assets.openFd("nicet.mp3").use { pool!!.load(it,1) }
			
		}
		catch (e:java.io.IOException){}
		
		findViewById<View>(R.id.jigzaw).setOnSystemUiVisibilityChangeListener(){obj_web()}
		
		Typeface.createFromAsset(assets,"TaiHeritagePro-Bold.ttf")
		val GIA:Typeface = Typeface.createFromAsset(assets,"TaiHeritagePro-Bold.ttf")
		findViewById<android.widget.TextView>(R.id.text_note).typeface = GIA
		findViewById<android.widget.TextView>(R.id.bulta_txt).typeface = GIA
		findViewById<android.widget.TextView>(R.id.end).typeface = GIA
		
		findViewById<android.widget.TextView>(R.id.text_note).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,fonction(34f))
		findViewById<android.widget.TextView>(R.id.end).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,fonction(26f))
		findViewById<android.widget.TextView>(R.id.bulta_txt).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,fonction(36f))
		
		
		val lupo:View = findViewById<ImageView>(R.id.play_btn)
		findViewById<View>(R.id.home) as ImageView
		vue_ens(R.id.puzzles)
	}
	
	
	
	fun premier_obj()
	{
		
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"alpha",0f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					vue_plan()
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
					if(!preferences!!.getBoolean("mute",false)&&sheis)
					{
						pool!!.play(moveSound, 0.8f,0.8f, 0, 0, 1f)
					}
				}
				
				
			})
		animat!!.start()
	}
	
	fun obj_pos()
	{
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(actuel_nom.get((actuel_nom.size - 1)),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get((actuel_nom.size - 1)),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get((actuel_nom.size - 1)),"alpha",0f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					voir()
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
					pool!!.play(moveSound, 0.8f,0.8f, 0, 0, 1f)
				}
				
				
			})
		animat!!.start()
	}
	
	fun voir()
	{
		(actuel_nom.get((actuel_nom.size - 1)) as android.widget.ImageView).setImageBitmap(nombre_pos!!.get((actuel_nom.get((actuel_nom.size - 1)).tag as Int)))
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(actuel_nom.get((actuel_nom.size - 1)),"scaleX",1f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get((actuel_nom.size - 1)),"scaleY",1f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get((actuel_nom.size - 1)),"alpha",1f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					mo_obj()
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
				}
				
				
			})
		animat!!.start()
	}
	
	fun vue_plan()
	{
		(actuel_nom.get(0) as android.widget.ImageView).setImageBitmap(post)
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"scaleX",1f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"scaleY",1f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"alpha",1f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					// The turned-back card leaves the selection only after its flip finishes, so
					// the board stays locked until then.
					actuel_nom.removeAt(0)
					findViewById<View>(R.id.objs).isEnabled = true
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
				}
				
				
			})
		animat!!.start()
	}
	
	fun deuxieme_obj()
	{
		animat!!.removeAllListeners()
		animat = null
		
		animat = android.animation.AnimatorSet()
		animat!!.playTogether(android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(1),"scaleX",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(1),"scaleY",0.5f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(0),"alpha",0f),android.animation.ObjectAnimator.ofFloat(actuel_nom.get(1),"alpha",0f))
		animat!!.setDuration(ACCELERATION)
		animat!!.addListener(object:android.animation.Animator.AnimatorListener{
				override fun onAnimationCancel(p1:android.animation.Animator):Unit {
				}

				override fun onAnimationRepeat(p1:android.animation.Animator):Unit {
				}
				override fun onAnimationEnd(p1:android.animation.Animator):Unit {
					// Two cards leave the board per match; the game ends when all NOMBRE * NOMBRE
					// are gone.
					fath = fath + 2
					findViewById<ViewGroup>(R.id.objs).removeView(actuel_nom.get(0))
					findViewById<ViewGroup>(R.id.objs).removeView(actuel_nom.get(1))
					actuel_nom.clear()
					val fin = fath.toFloat() == (NOMBRE * NOMBRE)
					if(fin)
					{
						fini()}
					else{
						findViewById<View>(R.id.objs).isEnabled = true}
				}
				override fun onAnimationStart(p1:android.animation.Animator):Unit {
					pool!!.play(true_sd, 1f,1f, 0, 0, 1f)
				}
				
				
			})
		animat!!.start()
	}
	
	fun mo_obj()
	{
		if(actuel_nom.size == 2)
		{
			// Both copies of a picture are the same Bitmap object, because the list was doubled
			// with addAll, so == matches only the two cards of one pair.
			val pool = nombre_pos!!.get((actuel_nom.get(0).tag as Int)) == nombre_pos!!.get((actuel_nom.get(1).tag as Int))
			if(pool)
			{
				deuxieme_obj()
			}
			else{
				// On a mismatch only the first card is turned back; the second stays face up and
				// becomes actuel_nom[0] for the next pick.
				premier_obj()
			}
		}
		else{
			// With one card selected there is nothing to compare, so the board is unlocked for the
			// second pick.
			findViewById<View>(R.id.objs).isEnabled = true}
	}
	
	fun fini()
	{
		findViewById<View>(R.id.objs).isEnabled = false
		findViewById<View>(R.id.end).visibility = View.VISIBLE
		pool!!.play(forma, 1f,1f, 0, 0, 1f)
		findViewById<android.widget.TextView>(R.id.bulta_txt).text = getString(R.string.score)+POINT
		// The result panel is shown after 3000 ms; STOP clears any pending START and itself.
		P.postDelayed(STOP,3000)
	}
	
	override fun onPause()
	{
		// Sound effects in premier_obj check this flag so they stay silent while paused.
		sheis = false
		MUSIC!!.setVolume(0f,0f)
		
		
		super.onPause()
	}
	
	override fun onResume()
	{
		super.onResume()
		sheis = true
		if(!preferences!!.getBoolean("mute",false)&&sheis)
		{
			MUSIC!!.setVolume(0.4f,0.4f)
		}
	}
	
	override fun onDestroy()
	{
		P.removeCallbacks(START)
		P.removeCallbacks(STOP)
		
		pool!!.release()
		
		MUSIC!!.release()
		
		if(post != null) {post!!.recycle()}
		
		if(nombre_pos != null) 
		{
			var i = 0
			while(i < nombre_pos!!.size)
			{
				nombre_pos!!.get(i)!!.recycle()
				i++
			}
			(nombre_pos!!).clear()
			nombre_pos = null
		}
		if(animat != null)
		{
			animat!!.removeAllListeners()
			animat!!.cancel()
		}
		super.onDestroy()
	}
	
	fun fonction(dp:Float):Float
	{
		// Scales a design size by the longer screen side over 520. Example: 3 on a 1920 px side
		// gives 3 * 1920 / 520 = 11.08 px.
		return dp * Math.max(resources.displayMetrics. widthPixels,resources.displayMetrics. heightPixels).toFloat() / 520f
	}
	override fun onBackPressed()
	{
		when(maintenant)
		{
			R.id.puzzles ->{
				super.onBackPressed()
				// Only the start panel leaves for the main menu; the others go back to it.
				back()
			}
			R.id.puzzle ->{
				if(animat != null)
				{
					// Listeners are removed before cancel, since cancel calls onAnimationEnd and
					// would carry on the flip chain.
					animat!!.removeAllListeners()
					animat!!.cancel()
				}
				vue_ens(R.id.puzzles)
				P.removeCallbacks(START)
				P.removeCallbacks(STOP)
			}
			R.id.bulta -> vue_ens(R.id.puzzles)
		}
	}
	
	fun back()
	{
		backgroundMusic!!.stop()
		startActivity( Intent(this,MainActivity::class.java))
	}
	

	
	override fun onWindowFocusChanged(hasFocus:Boolean)
	{
		super.onWindowFocusChanged(hasFocus)
		if (hasFocus) 
		{obj_web()}
	}
	
	
	/**
	 * Hides the status and navigation bars again after focus or visibility changes.
	 */
	fun obj_web()
	{
		val rien:View? = window.decorView
		rien!!.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
		
	}
	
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
	 * Shows exactly one of the three panels and stores it in maintenant for back handling.
	 */
	fun vue_ens(nom:Int)
	{
		maintenant = nom
		findViewById<View>(R.id.puzzles).visibility = View.GONE
		findViewById<View>(R.id.puzzle).visibility = View.GONE
		findViewById<View>(R.id.bulta).visibility = View.GONE
		findViewById<View>(nom).visibility = View.VISIBLE
	}
	
	
	fun bitmapFromAssets(src:String?, width:Int, height:Int):android.graphics.Bitmap?
	{
		var options:android.graphics.BitmapFactory.Options? = null
		try
		{
			options = android.graphics.BitmapFactory.Options()
			options.inJustDecodeBounds = true
			// The first pass reads only the image size, without allocating pixels.
			assets.open(src!!).use { android.graphics.BitmapFactory.decodeStream(it, null, options) }
			var sampleSize = 1
			if (options.outHeight > height || options.outWidth > width) 
			{
				var halfHeight = options.outHeight / 2
				var halfWidth = options.outWidth / 2
				// Doubles the sample size while both halves still exceed the target. Example: 1024
				// px image, target 236: 512 > 236 gives 2, 256 > 236 gives 4, 128 stops, so it
				// decodes at 256 px.
				while (halfHeight / sampleSize > height && halfWidth / sampleSize > width) 
					sampleSize = sampleSize * 2
			}
			options.inSampleSize = sampleSize
			options.inJustDecodeBounds = false
			return assets.open(src).use { android.graphics.BitmapFactory.decodeStream(it, null, options) }
		}
		catch (e:java.io.IOException) 
		{
			// A missing or unreadable asset gives null instead of throwing.
			return null
		}
		
	}
	
	
	
}
