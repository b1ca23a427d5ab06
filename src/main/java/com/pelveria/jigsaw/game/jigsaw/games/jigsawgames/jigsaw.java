/*
 * Serves an AbsListView, such as a grid, with cells taken directly from a list of Buttons, and
 * gives every cell the same width and height passed in at construction.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class jigsaw extends BaseAdapter {

    private ArrayList<Button> buttons;
    private  int width;
    private int height;

    /**
     * Keeps the caller's list itself rather than a copy, so buttons added to it or removed from it
     * later change getCount.
     */
    public jigsaw(ArrayList<Button> buttons, int w, int h){
        this.buttons=buttons;
        this.width=w;
        this.height=h;
    }


    @Override
    public int getCount() {
        return this.buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        Button button;
        // The list is read only when the grid offers no view for reuse; an offered view is
        // returned as the cell instead.
        if (v == null) {
            button = this.buttons.get(position);
        } else {
            button = (Button) v;
        }
        // The size is set on every call, so a reused view is sized too.
        button.setLayoutParams(new AbsListView.LayoutParams(this.width,
                this.height));
        return button;
    }
}
