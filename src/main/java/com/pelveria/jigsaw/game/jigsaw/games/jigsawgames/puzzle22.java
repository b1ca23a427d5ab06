package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that reports swipes to photo2.jigsaw2 as a direction string plus the cell where the swipe
 * began.
 */
public class puzzle22 extends GridView {
    private float Yjigsaw2;
    private float Xjigsaw2;
    private boolean istrue2 =false;
    private static final int inf2=100;
    private static final int sup2=100;
    private static final int supinf2=100;
    private GestureDetector Detect2;
    public puzzle22(Context context) {
        super(context);
        allah2(context);
    }

    public puzzle22(Context context, AttributeSet jigsaw2) {
        super(context, jigsaw2);
        allah2(context);
    }

    public puzzle22(Context context, AttributeSet jigsaw2, int puzzles2) {
        super(context, jigsaw2, puzzles2);
        allah2(context);
    }
    private void allah2(final Context context){
            Detect2=new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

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
                    int puzzles3=pointToPosition(Math.round(e1.getX()),Math.round(e1.getY()));
                    // Start minus end: a positive Gy2 means the finger moved up, and a positive
                    // Gx2 means it moved left.
                    float Gx2=e1.getX()-e2.getX();
                    float Gy2=e1.getY()-e2.getY();
                    // For example, a swipe from (200,500) to (230,300) gives Gy2=200 and Gx2=-30,
                    // so at 100 px/s or more it sends "haut".
                    if(Math.abs(Gy2)>supinf2){
                        if(Math.abs(Gx2)>sup2||Math.abs(velocityY)<inf2){
                            return false;
                        }
                        if (Gy2>inf2){
                            photo2.jigsaw2(context,"haut",puzzles3);
                        }
                        else if (Gy2<(-inf2)){
                            photo2.jigsaw2(context,"bat",puzzles3);
                        }
                    }
                    else{
                        if (Math.abs(velocityX)<inf2){
                            return false;
                        }
                        if (Gx2>inf2){
                            photo2.jigsaw2(context,"droite",puzzles3);
                        }
                        else if (Gx2<-inf2){
                            photo2.jigsaw2(context,"gauche",puzzles3);
                        }
                    }

                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent puzzles3) {
        int puzzles4=puzzles3.getActionMasked();
        // Every event reaches the detector, so flings that start on a child button still count.
        Detect2.onTouchEvent(puzzles3);
        if (puzzles4==MotionEvent.ACTION_CANCEL||puzzles4==MotionEvent.ACTION_UP){
            this.istrue2 =false;
        }
        else if(puzzles4==MotionEvent.ACTION_DOWN){
            this.Xjigsaw2 =puzzles3.getX();
            this.Yjigsaw2 =puzzles3.getY();
        }
        else{
            // Once a drag passes 100 px on either axis, the grid keeps intercepting until UP or
            // CANCEL.
            if (this.istrue2){
                return true;}
        final float Xjigsaw22=Math.abs(puzzles3.getX()-this.Xjigsaw2);
        final float Yjigsaw22=Math.abs(puzzles3.getY()-this.Yjigsaw2);
        if (Yjigsaw22>sup2||Xjigsaw22>sup2){
            this.istrue2 =true;return true;
        }
    }return super.onInterceptTouchEvent(puzzles3);
    }


    @Override
    public boolean onTouchEvent(MotionEvent puzzles3) {
        return this.Detect2.onTouchEvent(puzzles3);
    }
}
