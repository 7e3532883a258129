package app.valvilia

import app.velnonix.VelnoNixStore as VelnoNixRepository

/**
 * Keeps a store reference and declares an empty companion object.
 */
class VelnoNixModule(
    private val repository: VelnoNixRepository,
) {
    
    companion object
}
