/*
 * Animates a crop overlay and its image together from a captured start state to a captured end
 * state. The caller first calls setStartState, which also resets the animation, then setEndState,
 * then starts the animation on the image view. On each frame, applyTransformation linearly blends
 * the crop window rectangle, the eight crop point coordinates and the nine image matrix values,
 * and pushes the results into the overlay and the image. When the animation ends, the listener
 * clears it from the image view.
 */
package app.cropper;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropOverlayView;

public final class CropImageAnimation extends Animation implements Animation.AnimationListener {
    /**
     * Scratch buffers for the current frame are reused on every frame, so no arrays or rectangles
     * are allocated while the animation runs.
     */
    public final float[] currentCropPoints = new float[8];
    public final RectF currentCropRect = new RectF();
    public final float[] currentMatrixValues = new float[9];
    public final float[] endCropPoints = new float[8];
    public final RectF endCropWindowRect = new RectF();
    public final float[] endMatrixValues = new float[9];
    public final ImageView imageView;
    public final CropOverlayView cropOverlayView;
    public final float[] startCropPoints = new float[8];
    public final RectF startCropWindowRect = new RectF();
    public final float[] startMatrixValues = new float[9];

    public CropImageAnimation(ImageView image, CropOverlayView cropOverlay) {
        this.imageView = image;
        this.cropOverlayView = cropOverlay;
        // The animation lasts 300 ms, keeps its last frame after it ends, and eases in and out, so
        // interpolatedTime moves slowly near 0 and 1.
        setDuration(300);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationListener(this);
    }

    public void setEndState(float[] endCropPoints2, Matrix endMatrix) {
        // Exactly eight values are copied; an array shorter than eight makes System.arraycopy
        // throw IndexOutOfBoundsException.
        System.arraycopy(endCropPoints2, 0, this.endCropPoints, 0, 8);
        // The end rectangle is read from the overlay as it is now, so the overlay must already
        // show the target crop window when this is called.
        this.endCropWindowRect.set(this.cropOverlayView.getCropWindowRect());
        endMatrix.getValues(this.endMatrixValues);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the finished animation detaches it from the image view; the matrix and overlay
        // keep the last values written by applyTransformation.
        this.imageView.clearAnimation();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Each edge is start + (end - start) * t; for example, a left edge of 10 at the start and
        // 50 at the end gives 30 at t = 0.5.
        this.currentCropRect.left = this.startCropWindowRect.left + ((this.endCropWindowRect.left - this.startCropWindowRect.left) * interpolatedTime);
        this.currentCropRect.top = this.startCropWindowRect.top + ((this.endCropWindowRect.top - this.startCropWindowRect.top) * interpolatedTime);
        this.currentCropRect.right = this.startCropWindowRect.right + ((this.endCropWindowRect.right - this.startCropWindowRect.right) * interpolatedTime);
        this.currentCropRect.bottom = this.startCropWindowRect.bottom + ((this.endCropWindowRect.bottom - this.startCropWindowRect.bottom) * interpolatedTime);
        this.cropOverlayView.setCropWindowRect(this.currentCropRect);
        for (int i = 0; i < this.currentCropPoints.length; i++) {
            this.currentCropPoints[i] = this.startCropPoints[i] + ((this.endCropPoints[i] - this.startCropPoints[i]) * interpolatedTime);
        }
        // The blended points are passed to s along with the image view's current width and height.
        this.cropOverlayView.s(this.currentCropPoints, this.imageView.getWidth(), this.imageView.getHeight());
        for (int i2 = 0; i2 < this.currentMatrixValues.length; i2++) {
            this.currentMatrixValues[i2] = this.startMatrixValues[i2] + ((this.endMatrixValues[i2] - this.startMatrixValues[i2]) * interpolatedTime);
        }
        // The view's own matrix is overwritten with the blended values and then set back, so the
        // image follows the crop window frame by frame.
        Matrix current_matrix = this.imageView.getImageMatrix();
        current_matrix.setValues(this.currentMatrixValues);
        this.imageView.setImageMatrix(current_matrix);
        this.imageView.invalidate();
        this.cropOverlayView.invalidate();
    }

    public void setStartState(float[] startCropPoints2, Matrix startMatrix) {
        // reset() rewinds the animation so it can run again from the start with the new state.
        reset();
        System.arraycopy(startCropPoints2, 0, this.startCropPoints, 0, 8);
        this.startCropWindowRect.set(this.cropOverlayView.getCropWindowRect());
        startMatrix.getValues(this.startMatrixValues);
    }
}
