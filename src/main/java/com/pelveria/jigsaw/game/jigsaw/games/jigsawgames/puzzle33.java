/*
 * Turns flings that start on a grid cell into calls to photo3.swipe. onInterceptTouchEvent feeds
 * every event to one GestureDetector and records where each gesture went down. Once the finger
 * strays more than 100 px on either axis, it claims the rest of the gesture, and onTouchEvent then
 * feeds those events to the same detector. The detector's fling callback compares start and end
 * points and velocity against three 100-unit limits. It then picks one of four direction strings
 * and passes the position of the cell where the fling began. Each constructor builds the detector
 * the same way.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that reports swipes to photo3.swipe as a direction string plus the cell where the swipe
 * began.
 */
public class puzzle33 extends GridView {
    /**
     * Where the current gesture's ACTION_DOWN landed, in view coordinates; onInterceptTouchEvent
     * measures later moves from this point.
     */
    private float downY;
    private float downX;
    /**
     * Set once a gesture drifts past MAX_DRIFT and cleared on ACTION_UP or ACTION_CANCEL; while it
     * is set, onInterceptTouchEvent claims each further event of the gesture.
     */
    private boolean intercepting =false;
    /**
     * Used twice: as the least start-to-end distance in pixels that counts as a swipe, and as the
     * least fling speed along the swipe's axis.
     */
    private static final int MIN_SWIPE=100;
    /**
     * Also used twice: as how far a touch may stray before the grid takes the gesture, and as how
     * far a vertical fling may stray sideways.
     */
    private static final int MAX_DRIFT=100;
    /**
     * A fling whose vertical travel exceeds this is judged vertical, whatever its horizontal
     * travel.
     */
    private static final int MIN_VERTICAL=100;
    private GestureDetector detector;
    public puzzle33(Context context) {
        super(context);
        setupGestures(context);
    }

    public puzzle33(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestures(context);
    }

    public puzzle33(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupGestures(context);
    }
    private void setupGestures(final Context context){
            detector=new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes the detector report the ACTION_DOWN as handled, so
                // onTouchEvent claims the gesture and keeps receiving its later events; without
                // this, no fling could be seen there.
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Uses the cell under the start point, not the end point; pointToPosition
                    // gives INVALID_POSITION (-1) when the start lies outside every cell, and that
                    // value is passed on as is.
                    int position=pointToPosition(Math.round(e1.getX()),Math.round(e1.getY()));
                    // Start minus end: a positive Gy means the finger moved up, and a positive
                    // Gx means it moved left.
                    float Gx=e1.getX()-e2.getX();
                    float Gy=e1.getY()-e2.getY();
                    // Vertical case, e.g. down at y=500 and up at y=350: Gy=150 passes here and,
                    // being above MIN_SWIPE, sends "haut". Since |Gy| already exceeds 100, one of
                    // the two calls below runs unless the drift or speed check rejects the fling
                    // first.
                    if(Math.abs(Gy)>MIN_VERTICAL){
                        if(Math.abs(Gx)>MAX_DRIFT||Math.abs(velocityY)<MIN_SWIPE){
                            return false;
                        }
                        if (Gy>MIN_SWIPE){
                            photo3.swipe(context,"haut",position);
                        }
                        else if (Gy<(-MIN_SWIPE)){
                            photo3.swipe(context,"bat",position);
                        }
                    }
                    else{
                        // Horizontal case, reached only when |Gy| is at most 100, so no separate
                        // drift check is needed. Down at x=200 and up at x=350 gives Gx=-150 and
                        // "gauche"; 100 px or less in x reaches neither call.
                        if (Math.abs(velocityX)<MIN_SWIPE){
                            return false;
                        }
                        if (Gx>MIN_SWIPE){
                            photo3.swipe(context,"droite",position);
                        }
                        else if (Gx<-MIN_SWIPE){
                            photo3.swipe(context,"gauche",position);
                        }
                    }

                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action=event.getActionMasked();
        // The detector sees each event that reaches this method before any early return, including
        // an ACTION_DOWN that a child cell may go on to handle.
        detector.onTouchEvent(event);
        if (action==MotionEvent.ACTION_CANCEL||action==MotionEvent.ACTION_UP){
            this.intercepting =false;
        }
        else if(action==MotionEvent.ACTION_DOWN){
            // Each ACTION_DOWN records the start point that later moves are measured from.
            this.downX =event.getX();
            this.downY =event.getY();
        }
        else{
            if (this.intercepting){
                return true;}
        final float dx=Math.abs(event.getX()-this.downX);
        final float dy=Math.abs(event.getY()-this.downY);
        // Either axis past 100 px claims the gesture: down at (100,100) and a move to (100,260)
        // gives dy=160. Returning true sends the rest of the gesture to onTouchEvent and so to the
        // detector.
        if (dy>MAX_DRIFT||dx>MAX_DRIFT){
            this.intercepting =true;return true;
        }
    }return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // GridView's own onTouchEvent is never called, so what the grid reports here is only what
        // the detector returns.
        return this.detector.onTouchEvent(event);
    }
}
