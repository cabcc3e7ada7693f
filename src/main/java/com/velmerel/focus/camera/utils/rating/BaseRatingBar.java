/*
 * A View that draws five stars in equal cells and sets a whole-star rating from where a touch is
 * lifted. onSizeChanged builds one star path centred on 0,0, and onDraw moves it to each cell's
 * centre, then fills the rated stars and outlines the rest. A change of rating calls the
 * onRatingChanged hook, redraws, then calls the listener with fromUser true. Subclasses can
 * override the hook and the rotation of each star.
 */
package com.velmerel.focus.camera.utils.rating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars rated by touch in whole stars: lifting the finger over star n gives n, and
 * lifting it left of the first star gives 0.
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    protected float rating = 0;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each star cell is 40 dp square, and the outline is 1/16 of that wide.
        starSize = Math.round(40 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(starSize / 16f);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Called after the rating changed by touch, before the listener.
     */
    protected void onRatingChanged() {
    }

    /**
     * Rotation in degrees of the star at this index.
     */
    protected float getStarRotation(int index) {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five cells across and one cell high, and resolveSize keeps this within the
        // parent's limits.
        setMeasuredDimension(resolveSize(starSize * NUM_STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Five points, each inner corner at 0.4 of the outer radius, centred on 0,0.
        float outer = Math.min(w / (float) NUM_STARS, h) * 0.45f;
        star.reset();
        // Ten corners 36 degrees apart, starting straight up, alternate between the outer and
        // inner radius. For a 500 by 100 view the cell is 100, the outer radius 45 and the inner
        // 18.
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outer : outer * 0.4f;
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float x = (float) (radius * Math.cos(angle));
            float y = (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // With a width of 500, x = 230 gives 2.3, which rounds up to 3. An x of 0 or less
            // gives 0, and an x past the right edge is held at 5.
            float touched = Math.max(0, Math.min(NUM_STARS, (float) Math.ceil(event.getX() * NUM_STARS / getWidth())));
            // Lifting the finger on the star already rated does nothing, so there is no redraw and
            // no listener call.
            if (touched != rating) {
                rating = touched;
                onRatingChanged();
                invalidate();
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(this, rating, true);
                }
            }
        }
        // Every event is consumed, including ACTION_DOWN, so the view goes on to receive the
        // ACTION_UP it rates on.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) NUM_STARS;
        for (int i = 0; i < NUM_STARS; i++) {
            // Star i is filled while i < rating, so a rating of 3 fills the stars at indices 0 to
            // 2.
            boolean filled = i < rating;
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(filled ? Color.rgb(0xFF, 0xB3, 0x00) : Color.GRAY);
            // save and restore keep each star's move and rotation from carrying over to the next
            // star.
            canvas.save();
            canvas.translate(cell * i + cell / 2, getHeight() / 2f);
            canvas.rotate(getStarRotation(i));
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }
}
