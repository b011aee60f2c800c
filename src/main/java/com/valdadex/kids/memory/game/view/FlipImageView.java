/*
 * A card image that shows one of two drawables and flips between them with a 300 ms turn about its
 * vertical centre line. setDrawable and setFlippedDrawable each store a face and reapply the
 * current side, so they can be called in either order. setFlipped swaps faces at once; toggleFlip
 * swaps and then animates the new face turning in from edge-on. mIsRotationReversed sets the
 * direction and is read on every frame.
 */
package com.valdadex.kids.memory.game.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * An image with two faces: the face-down drawable and the flipped (face-up) one.
 */
public class FlipImageView extends ImageView {
    private Drawable mDrawable;
    private Drawable mFlippedDrawable;
    private boolean mIsFlipped = false;
    private boolean mIsRotationReversed = false;

    public FlipImageView(Context context) {
        super(context);
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        setFlipped(mIsFlipped);
    }

    public void setFlippedDrawable(Drawable flippedDrawable) {
        mFlippedDrawable = flippedDrawable;
        setFlipped(mIsFlipped);
    }

    public void setRotationReversed(boolean rotationReversed) {
        mIsRotationReversed = rotationReversed;
    }

    /**
     * Shows the given face at once, without animation.
     */
    public void setFlipped(boolean flipped) {
        mIsFlipped = flipped;
        setImageDrawable(flipped ? mFlippedDrawable : mDrawable);
    }

    /**
     * Turns to the other face: it shows at once and swings in from edge-on around the vertical
     * axis.
     */
    public void toggleFlip() {
        setFlipped(!mIsFlipped);
        startAnimation(new FlipAnimation());
    }

    private class FlipAnimation extends Animation {
        private final Camera camera = new Camera();

        FlipAnimation() {
            setDuration(300);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // At interpolatedTime 0 the angle is 90 (edge-on), at 0.5 it is 45 and at 1 it is 0
            // (flat). Reversed rotation negates the angle, so the card swings in from the other
            // side.
            float degrees = 90 * (1 - interpolatedTime) * (mIsRotationReversed ? -1 : 1);
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the origin to the view's centre before the rotation, and back after it, makes
            // the card turn about its middle, not its left edge.
            matrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
    }
}
