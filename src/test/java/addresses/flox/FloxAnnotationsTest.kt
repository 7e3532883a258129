package addresses.flox

import com.quanerex.android.addresses.core.core.exceptions.IllegalComponentTypeClassException
import com.quanerex.android.addresses.core.core.exceptions.IllegalPerformerTypeClassException
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.NoneBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.BodyData
import com.quanerex.android.addresses.core.framework.flox.events.performer.ProgrammaticEventPerformer
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The addresses bricks' registration reads each builder's keys and data type from its
 * ComponentType; a class that declares none is refused with the code's exception.
 */
class FloxAnnotationsTest {

    @Test
    fun builderDeclaresItsKeysAndDataType() {
        val annotation = NoneBrickViewBuilder::class.componentAnnotationOf()
        assertEquals(listOf("addresses_none"), annotation.keys.toList())
        assertEquals(BodyData::class, annotation.dataType)
    }

    @Test(expected = IllegalComponentTypeClassException::class)
    fun classWithoutComponentTypeIsRefused() {
        ProgrammaticEventPerformer::class.java.requireComponentAnnotation()
    }

    @Test(expected = IllegalPerformerTypeClassException::class)
    fun performerWithoutKeyIsRefused() {
        ProgrammaticEventPerformer::class.performerAnnotationOf()
    }
}
