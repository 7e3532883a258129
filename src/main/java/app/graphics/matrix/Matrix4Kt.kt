package app.graphics.matrix

import geometry.Offset

// The 4x4 matrix is stored column-major, as in OpenGL.
// A point is transformed as "matrix (M) * vector".

fun mapPoint(matrix: FloatArray, offset: Offset): Offset {
    val x = offset.dx
    val y = offset.dy

    // Perspective divide; a zero w maps the point to the origin
    val l = (matrix[3] * x + matrix[7] * y + matrix[15]).let{
        // A w of zero returns the origin instead of dividing by zero, which would produce
        // infinities.
        if(it != 0f) 1 / it else 0f
    }


    return Offset(
        l * (matrix[0] * x + matrix[4] * y + matrix[12]),
        l * (matrix[1] * x + matrix[5] * y + matrix[13])
    )
}




fun FloatArray.setIdentity() {
    for (i in 0..3) {
        for (j in 0..3) {
            // Stores a 1 only where row equals column, so all sixteen entries are overwritten
            // whatever they held before.
            this[indexOf4(i, j)] = if (i == j) 1f else 0f
        }
    }
}

/**
 * Post-multiplies by a translation, so the offset is applied in the matrix's local space; only the
 * last column changes.
 */
fun FloatArray.translate(x: Float = 0f, y: Float = 0f, z: Float = 0f) {
    val tx = this[0] * x + this[4] * y + this[8] * z + this[12]
    val ty = this[1] * x + this[5] * y + this[9] * z + this[13]
    val tz = this[2] * x + this[6] * y + this[10] * z + this[14]
    val tw = this[3] * x + this[7] * y + this[11] * z + this[15]
    this[12] = tx
    this[13] = ty
    this[14] = tz
    this[15] = tw
}

/**
 * Column-major index of row i, column j; for example, row 1, column 3 gives 3 * 4 + 1 = 13.
 */
inline fun indexOf4(i: Int, j: Int) = j * 4 + i
