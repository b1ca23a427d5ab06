package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that reports swipes to photo3.jigsaw3 as a direction string plus the cell where the swipe
 * began.
 */
public class puzzle33 extends GridView {
    private float Yjigsaw3;
    private float Xjigsaw3;
    private boolean istrue3 =false;
    private static final int inf3=100;
    private static final int sup3=100;
    private static final int supinf3=100;
    private GestureDetector Detect3;
    public puzzle33(Context context) {
        super(context);
        allah3(context);
    }

    public puzzle33(Context context, AttributeSet jigsaw3) {
        super(context, jigsaw3);
        allah3(context);
    }

    public puzzle33(Context context, AttributeSet jigsaw3, int puzzles3) {
        super(context, jigsaw3, puzzles3);
        allah3(context);
    }
    private void allah3(final Context context){
            Detect3=new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    int puzzles4=pointToPosition(Math.round(e1.getX()),Math.round(e1.getY()));
                    // Start minus end: a positive Gy3 means the finger moved up, and a positive
                    // Gx3 means it moved left.
                    float Gx3=e1.getX()-e2.getX();
                    float Gy3=e1.getY()-e2.getY();
                    if(Math.abs(Gy3)>supinf3){
                        if(Math.abs(Gx3)>sup3||Math.abs(velocityY)<inf3){
                            return false;
                        }
                        if (Gy3>inf3){
                            photo3.jigsaw3(context,"haut",puzzles4);
                        }
                        else if (Gy3<(-inf3)){
                            photo3.jigsaw3(context,"bat",puzzles4);
                        }
                    }
                    else{
                        if (Math.abs(velocityX)<inf3){
                            return false;
                        }
                        if (Gx3>inf3){
                            photo3.jigsaw3(context,"droite",puzzles4);
                        }
                        else if (Gx3<-inf3){
                            photo3.jigsaw3(context,"gauche",puzzles4);
                        }
                    }

                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent puzzles4) {
        int puzzles5=puzzles4.getActionMasked();
        Detect3.onTouchEvent(puzzles4);
        if (puzzles5==MotionEvent.ACTION_CANCEL||puzzles5==MotionEvent.ACTION_UP){
            this.istrue3 =false;
        }
        else if(puzzles5==MotionEvent.ACTION_DOWN){
            this.Xjigsaw3 =puzzles4.getX();
            this.Yjigsaw3 =puzzles4.getY();
        }
        else{
            if (this.istrue3){
                return true;}
        final float Xjigsaw33=Math.abs(puzzles4.getX()-this.Xjigsaw3);
        final float Yjigsaw33=Math.abs(puzzles4.getY()-this.Yjigsaw3);
        if (Yjigsaw33>sup3||Xjigsaw33>sup3){
            this.istrue3 =true;return true;
        }
    }return super.onInterceptTouchEvent(puzzles4);
    }


    @Override
    public boolean onTouchEvent(MotionEvent puzzles4) {
        return this.Detect3.onTouchEvent(puzzles4);
    }
}
