/*
 * Collects the addresses module's brick view builder classes and event performer classes in two
 * fixed lists and installs them on a Flox builder. registerBricks walks the builder list first and
 * the performer list second. For each class it reads the annotation through
 * requireComponentAnnotation or requirePerformerAnnotation to get the registration key and the
 * data type, then passes both with the class to addViewBuilder or addEventPerformer. A class
 * reaches the engine through this code only if it appears in one of the lists, so adding a brick
 * or event means listing its class here as well as annotating it. The builder is returned for
 * chaining.
 */
package com.quanerex.android.addresses.core.presentation.view.core

import addresses.flox.requireComponentAnnotation
import addresses.flox.requirePerformerAnnotation
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.AddressSelectorMapBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.AddressesScrollableContainerBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.BodyBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.ButtonBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.CheckBoxBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.ContainerBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DividerBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.EventBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.FormBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.HiddenBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.IconBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.InputAutocompleteBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.InputBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.InputTextAreaBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.MessageBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.NoneBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.OverlayBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.RadioGroupBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.RowBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.TextBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.events.performer.BackPressEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.CustomUpdateBricksEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.DeepLinkForResultEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FadeInEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FadeOutEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FinishAddressesFormFlowEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.FinishAddressesListFlowEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.IfEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.OnSelectedAddressPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.PerformBrickPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.ProgrammaticEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RegisterAndRenderListPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RegisterAndRenderPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RegisterAndShowModalPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RemoveTooltipPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RenderContentPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RequestFocusPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.RequestLocationPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.ShowModalPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.ShowTooltipEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.StartFormFlowPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.SubmitFormEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.TrackedEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.TrackingEventPerformer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

/**
 * Returns raw Class<*> values, and the cast to Class<out Performer> in registerBricks is unchecked
 * because of erasure, so nothing here confirms that an entry implements Performer. Each entry also
 * needs the performer annotation that registerBricks reads for its key and data type. A new list
 * is built on every call.
 */
fun getEventPerformers(): List<Class<*>> {
    return listOf(
        CustomUpdateBricksEventPerformer::class.java,
        DeepLinkForResultEventPerformer::class.java,
        PerformBrickPerformer::class.java,
        FadeInEventPerformer::class.java,
        FadeOutEventPerformer::class.java,
        FinishAddressesFormFlowEventPerformer::class.java,
        FinishAddressesListFlowEventPerformer::class.java,
        BackPressEventPerformer::class.java,
        IfEventPerformer::class.java,
        OnSelectedAddressPerformer::class.java,
        ProgrammaticEventPerformer::class.java,
        RegisterAndRenderPerformer::class.java,
        RegisterAndRenderListPerformer::class.java,
        RegisterAndShowModalPerformer::class.java,
        RemoveTooltipPerformer::class.java,
        RenderContentPerformer::class.java,
        RequestFocusPerformer::class.java,
        RequestLocationPerformer::class.java,
        TrackedEventPerformer::class.java,
        ShowModalPerformer::class.java,
        ShowTooltipEventPerformer::class.java,
        StartFormFlowPerformer::class.java,
        SubmitFormEventPerformer::class.java,
        TrackingEventPerformer::class.java
    )
}

/**
 * Same contract as getEventPerformers, but for view builders. Each entry must carry the component
 * annotation, which supplies a set of keys and one data type, and is cast unchecked to Class<out
 * BrickViewBuilder<*, *>> during registration. Order in the list sets the order of the
 * addViewBuilder calls.
 */
fun getBrickViewBuilders(): List<Class<*>> {
    return listOf(
        AddressesScrollableContainerBrickViewBuilder::class.java,
        AddressSelectorMapBrickViewBuilder::class.java,
        BodyBrickViewBuilder::class.java,
        ButtonBrickViewBuilder::class.java,
        CheckBoxBrickViewBuilder::class.java,
        ContainerBrickViewBuilder::class.java,
        DividerBrickViewBuilder::class.java,
        EventBrickViewBuilder::class.java,
        FormBrickViewBuilder::class.java,
        HiddenBrickViewBuilder::class.java,
        IconBrickViewBuilder::class.java,
        InputAutocompleteBrickViewBuilder::class.java,
        InputBrickViewBuilder::class.java,
        InputTextAreaBrickViewBuilder::class.java,
        MessageBrickViewBuilder::class.java,
        NoneBrickViewBuilder::class.java,
        OverlayBrickViewBuilder::class.java,
        RadioGroupBrickViewBuilder::class.java,
        RowBrickViewBuilder::class.java,
        TextBrickViewBuilder::class.java
    )
}

// Registers every view builder under each of its annotated keys, then every event performer under its key.
fun Flox.FloxBuilder.registerBricks() : Flox.FloxBuilder {

    // One builder class may answer to several brick keys, and every key from its annotation is
    // registered with the same class and data type. An annotation with keys a and b gives two
    // addViewBuilder calls, and one with no keys gives none. The annotation is read again inside
    // the loop for the data type, which is the same on each pass.
    getBrickViewBuilders().forEach { builder ->
        builder.requireComponentAnnotation().keys.forEach { key ->
            @Suppress("UNCHECKED_CAST")
            addViewBuilder(
                key,
                builder as Class<out BrickViewBuilder<*, *>>,
                builder.requireComponentAnnotation().dataType.java
            )
        }
    }

    // Unlike builders, each performer has a single key, so exactly one addEventPerformer call is
    // made per listed class, in list order.
    getEventPerformers().forEach { performer ->
        @Suppress("UNCHECKED_CAST")
        addEventPerformer(
            performer.requirePerformerAnnotation().key,
            performer as Class<out Performer>,
            performer.requirePerformerAnnotation().dataType.java
        )
    }

    // Returns the receiver so the call can sit in a FloxBuilder chain.
    return this
}
