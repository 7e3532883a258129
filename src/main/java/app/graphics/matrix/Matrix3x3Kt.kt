package app.graphics.matrix

import android.graphics.Matrix

// Copies the 3x3 values of [matrix] into this 4x4 column-major array
fun FloatArray.setFrom(matrix: Matrix) {
    // The array must hold at least sixteen floats, because the nine values written here are
    // rearranged into all sixteen slots below.
    matrix.getValues(this)

    // Android's Matrix fills the first nine values row by row

    val ms: FloatArray = this // "Matrix (M)"

    val ma = ms[0] // "Scale X (a)"
    val mb = ms[1] // "Skew X (b)"
    val mc = ms[2] // "Trans X (c)"

    val md = ms[3] // "Skew Y (d)"
    val me = ms[4] // "Scale Y (e)"
    val mf = ms[5] // "Trans Y (f)"

    val mg = ms[6] // "Persp 0 (g)"
    val mh = ms[7] // "Persp 1 (h)"
    val mi = ms[8] // "Persp 2 (i)"

    // Writes each row value into its column-major slot; for example, translation c and f end up in
    // slots 12 and 13, and perspective i ends up in slot 15.
    ms[0] = ma
    ms[1] = md
    ms[2] = 0f

    ms[3] = mg
    ms[4] = mb
    ms[5] = me
    ms[6] = 0f

    ms[7] = mh
    ms[8] = 0f
    ms[9] = 0f

    ms[10] = 1f
    ms[11] = 0f

    ms[12] = mc
    ms[13] = mf
    ms[14] = 0f
    ms[15] = mi
}
