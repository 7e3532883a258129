/*
 * Tooltip contract in which buildConfiguration turns brick data into an AndesTooltipConfiguration,
 * given a function that handles Flox events. Show and update act on an AndesTooltip for a brick id
 * within a Flox instance.
 */
package com.quanerex.android.flox.andes_components.andes_tooltip;

import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipBrickData;
import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipConfiguration;
import com.quanerex.android.flox.engine.Flox;

import tooltip.AndesTooltip;

public interface AndesTooltipComponent {

    AndesTooltipConfiguration buildConfiguration(
            AndesTooltipBrickData tooltipBrickData,
            kotlin.jvm.functions.Function1<? super com.quanerex.android.flox.engine.flox_models.FloxEvent<?>, kotlin.Unit> valueResolver);

    void show(Flox flox, String brickId, AndesTooltip andesTooltip);

    void update(Flox flox, String brickId, AndesTooltip andesTooltip);
}
