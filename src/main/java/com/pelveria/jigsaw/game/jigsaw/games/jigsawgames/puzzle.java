package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that reports swipes to photo1.jigsaw as a direction string plus the cell where the swipe
 * began.
 */
public class puzzle extends GridView {
    private float Yjigsaw;
    private float Xjigsaw;
    private boolean istrue=false;
    private static final int inf=100;
    private static final int sup=100;
    private static final int supinf=100;
    private GestureDetector Detect;
    public puzzle(Context context) {
        super(context);
        allah(context);
    }

    public puzzle(Context context, AttributeSet jigsaw) {
        super(context, jigsaw);
        allah(context);
    }

    public puzzle(Context context, AttributeSet jigsaw, int puzzles) {
        super(context, jigsaw, puzzles);
        allah(context);
    }
    private void allah(final Context context){
            Detect=new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event keeps later events of the gesture arriving;
                    // otherwise onFling never fires.
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // This is -1 when the swipe starts outside every cell, and it is passed on
                    // unchanged.
                    int puzzles=pointToPosition(Math.round(e1.getX()),Math.round(e1.getY()));
                    // Start minus end: a positive Gy means the finger moved up, and a positive Gx
                    // means it moved left.
                    float Gx=e1.getX()-e2.getX();
                    float Gy=e1.getY()-e2.getY();
                    // For example, a swipe from (200,500) to (230,300) gives Gy=200 and Gx=-30, so
                    // at 100 px/s or more it sends "haut".
                    if(Math.abs(Gy)>supinf){
                        if(Math.abs(Gx)>sup||Math.abs(velocityY)<inf){
                            return false;
                        }
                        if (Gy>inf){
                            photo1.jigsaw(context,"haut",puzzles);
                        }
                        else if (Gy<(-inf)){
                            photo1.jigsaw(context,"bat",puzzles);
                        }
                    }
                    else{
                        if (Math.abs(velocityX)<inf){
                            return false;
                        }
                        if (Gx>inf){
                            photo1.jigsaw(context,"droite",puzzles);
                        }
                        else if (Gx<-inf){
                            photo1.jigsaw(context,"gauche",puzzles);
                        }
                    }

                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent puzzles) {
        int puzzles2=puzzles.getActionMasked();
        // Every event reaches the detector, so flings that start on a child button still count.
        Detect.onTouchEvent(puzzles);
        if (puzzles2==MotionEvent.ACTION_CANCEL||puzzles2==MotionEvent.ACTION_UP){
            this.istrue=false;
        }
        else if(puzzles2==MotionEvent.ACTION_DOWN){
            this.Xjigsaw=puzzles.getX();
            this.Yjigsaw=puzzles.getY();
        }
        else{
            // Once a drag passes 100 px on either axis, the grid keeps intercepting until UP or
            // CANCEL.
            if (this.istrue){
                return true;}
        final float Xjigsaw2=Math.abs(puzzles.getX()-this.Xjigsaw);
        final float Yjigsaw2=Math.abs(puzzles.getY()-this.Yjigsaw);
        if (Yjigsaw2>sup||Xjigsaw2>sup){
            this.istrue=true;return true;
        }
    }return super.onInterceptTouchEvent(puzzles);
    }


    @Override
    public boolean onTouchEvent(MotionEvent puzzles) {
        return this.Detect.onTouchEvent(puzzles);
    }
}
