/*
 * Serializable model holding a list of FloxEvent objects, tagged by the TYPE string
 * execute_and_save_events.
 */
package com.quanerex.android.drawer.internal;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.io.Serializable;
import java.util.List;

@Model
public class FloxExecuteAndSaveEventData implements Serializable {

    private static final long serialVersionUID = 1551570035289302402L;

    public static final String TYPE = "execute_and_save_events";

    private List<FloxEvent> events;
}
