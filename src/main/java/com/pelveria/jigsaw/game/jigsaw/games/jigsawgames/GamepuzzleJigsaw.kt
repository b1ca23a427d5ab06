/*
 * Draws the puzzle as a grid of numbered cells with the empty one filled in, and turns a touch on
 * a movable cell into a move. Cell size comes from onSizeChanged. Tiles are read in the puzzle's
 * column-major order, and each successful move triggers a redraw.
 */
package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

class GamepuzzleJigsaw(context: Context?, private val gamePuzzle: GamePuzzle) : View(context) {
    private var cellWidth = 0f
    private var cellHeight = 0f

    private fun tileAtPoint(x: Float, y: Float): GameJigsaw? {
        // A touch beyond the last full cell maps past size, so tileAt returns null: on 3x3 with
        // cellWidth 333, x = 999 gives column 4.
        val col = (x / cellWidth).toInt()
        val row = (y / cellHeight).toInt()
        return gamePuzzle.tileAt(col + 1, row + 1)
    }

    var p: Int = 0
        private set

    init {
        this.setFocusable(true)
        this.setFocusableInTouchMode(true)
    }

    override fun onDraw(canvas: Canvas) {
        setBackground(resources.getDrawable(R.drawable.puzzles05))
        val paintEmpty = Paint()
        paintEmpty.setColor(resources.getColor(R.color.material_dynamic_neutral40))
        paintEmpty.setStrokeWidth(15f)


        val linePaint = Paint()
        linePaint.setColor(resources.getColor(R.color.jigsaw2_color1))

        linePaint.setStrokeWidth(6f)

        val size: Int = gamePuzzle.size()

        // Lines sit at the top and left of each cell, so none is drawn on the far edges.
        for (i in 0..<size) {
            canvas.drawLine(0f, i.toFloat() * cellHeight, getWidth().toFloat(), i.toFloat() * cellHeight, linePaint)
            canvas.drawLine(i.toFloat() * cellWidth, 0f, i.toFloat() * cellWidth, getHeight().toFloat(), linePaint)
        }


        val font = Paint()
        font.setColor(resources.getColor(R.color.jigsaw2_color))
        font.setStyle(Paint.Style.STROKE)
        font.setStrokeWidth(10f)
        font.setTextSize(cellHeight * 0.75f)
        font.setTextScaleX(cellWidth / cellHeight)
        font.setTextAlign(Paint.Align.CENTER)
        // vertically center the text in the cell
        val x = cellWidth / 2
        // Ascent is negative, so for example cellHeight 100, ascent -60 and descent 15 give y = 50
        // + 22.5 = 72.5.
        val y = cellHeight / 2 - ((font.getFontMetrics().ascent + font.getFontMetrics().descent) / 2)

        val tiles: Iterator<GameJigsaw> = gamePuzzle.tiles().iterator()
        // Column is the outer loop to match the tiles list order, so the i-th tile lands in the
        // right cell.
        for (col in 0..<gamePuzzle.size()) {
            for (row in 0..<gamePuzzle.size()) {
                if (tiles.hasNext()) {
                    val t: GameJigsaw = tiles.next()
                    if (t.hasNumber()) {
                        canvas.drawText(t.number!!.value().toString(), col * cellWidth + x, row * cellHeight + y, font)
                    } else canvas.drawRect(col * cellWidth, row * cellHeight, col * cellWidth +
                            cellWidth, row * cellHeight + cellHeight, paintEmpty)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // This is integer division: a 1000-pixel width on 3x3 gives 333-pixel cells and leaves one
        // pixel unused.
        cellWidth = (w / gamePuzzle.size()).toFloat()
        cellHeight = (h / gamePuzzle.size()).toFloat()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val action: Int = e.getAction()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val t: GameJigsaw? = tileAtPoint(e.getX(), e.getY())
                // Only ACTION_DOWN moves a tile, and touches are ignored once the board is solved.
                if (t != null && t.canMove() && !gamePuzzle.isSolved()) {
                    t.move()
                    invalidate()
                }

                return true
            }

            else -> return super.onTouchEvent(e)
        }
    }
}
