/*
 * Drives an interpolator from one of two curve shapes: a cubic curve built up front, and a
 * rational curve created on first use. cubicTo and rationalCubicTo each configure a curve and make
 * it active, and the progress, interpolation and finished queries all delegate to whichever curve
 * was configured last.
 */
package R;

import app.animation.BaseInterpolator;
import app.curves.CubicCurve;
import app.curves.Curve;
import app.curves.RationalCurve;

public class CurveInterpolator extends BaseInterpolator {

    public CubicCurve cubicCurve;
    // Curve that currently drives the interpolation
    public Curve activeCurve;
    public RationalCurve rationalCurve;

    /**
     * The cubic curve is active from construction, so the queries have a curve before either
     * configure method runs.
     */
    public CurveInterpolator() {
        CubicCurve cubicCurve = new CubicCurve();
        this.cubicCurve = cubicCurve;
        this.activeCurve = cubicCurve;
    }

    public void cubicTo(
            final float controlX1,
            final float controlY1,
            final float controlX2,
            final float controlY2,
            final float endX,
            final float endY) {

        activeCurve = cubicCurve;
        cubicCurve.configure(controlX1, controlY1, controlX2, controlY2, endX, endY);
    }

    public void rationalCubicTo(
            final float controlX1,
            final float controlY1,
            final float controlX2,
            final float controlY2,
            final float endX,
            final float endY,
            final float weight,
            final int scale) {

        // Created once and reused, so later rational calls reconfigure the same instance.
        if (rationalCurve == null) {
            rationalCurve = new RationalCurve();
        }

        activeCurve = rationalCurve;
        rationalCurve.configureRational(controlX1, controlY1, controlX2, controlY2, endX, endY, weight, scale);
    }

    @Override
    public float getProgress() {
        return activeCurve.getCurveProgress();
    }

    @Override
    public float getInterpolation(float t) {
        return activeCurve.getInterpolation(t);
    }

    public boolean isFinished() {
        return activeCurve.isCurveFinished();
    }
}
