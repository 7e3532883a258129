/*
 * Accumulates one JSON request body that starts with a token and grows with each add call. Every
 * add method writes into the same shared object and returns the whole serialized body so far, so
 * build just reserializes it. Schedule cards are converted by buildSchedule and grouped by
 * buildSchedules under a caller-chosen key.
 */
package app.forms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel;

import validation.fields.FormField;
import validation.fields.ValueField;

import java.util.List;
import java.util.Map;

public class PayloadBuilder {
    public final JsonObject json;

    public PayloadBuilder(String token) {
        JsonObject jsonObject = new JsonObject();
        this.json = jsonObject;
        jsonObject.addProperty("token", token);
    }

    /**
     * Gson replaces any existing member of the same name, so repeating a name, including "token",
     * overwrites the earlier value.
     */
    public String add(String name, JsonObject object) {
        this.json.add(name, object);
        return this.json.toString();
    }

    public String addProperty(String name, String value) {
        this.json.addProperty(name, value);
        return this.json.toString();
    }

    public String addBoolean(String name, boolean value) {
        this.json.addProperty(name, value);
        return this.json.toString();
    }

    /**
     * Only ValueField entries are written, each under its id, and other field kinds are skipped.
     * Iteration follows the map's own order, and a later field with an id already present replaces
     * the earlier one.
     */
    public String addFields(Map<String, FormField> fields) {
        for (FormField field : fields.values()) {
            if (field instanceof ValueField) {
                this.json.addProperty(field.getId(), ((ValueField) field).getValue());
            }
        }
        return this.json.toString();
    }

    public String build() {
        return this.json.toString();
    }

    public String buildSchedules(final String key, final List<ScheduleCardModel> items, final ScheduleCardModel holidays) {
        final JsonObject payload = new JsonObject();
        if(holidays != null) {
            payload.add("holidays", buildSchedule(holidays));
        }
        final JsonArray dayRoot = new JsonArray();
        // Ordinals are 1-based list positions, so two items give ordinals 1 and 2. The holidays
        // object carries no ordinal.
        for(int index = 0; index < items.size(); index++)
        {
            JsonObject model = buildSchedule(items.get(index));
            model.addProperty("ordinal", index + 1);
            dayRoot.add(model);
        }
        payload.add("normal_days", dayRoot);
        this.json.add(key, payload);

        return this.json.toString();
    }

    public final JsonObject buildSchedule(final ScheduleCardModel model) {
        final JsonObject payload = new JsonObject();
        payload.addProperty("all_day", model.getAllDay());
        {
            final JsonArray root = new JsonArray();
            // All-day cards still get an "opening_hours" key, holding an empty array.
            if(!model.getAllDay()) {
                int index = 1;
                for (TimeRangeModel item : model.getTimeRanges()) {
                    JsonObject timeRangeModel = new JsonObject();
                    timeRangeModel.addProperty("open", item.getOpening().toString());
                    timeRangeModel.addProperty("close", item.getClosing().toString());
                    timeRangeModel.addProperty("ordinal", index++);
                    root.add(timeRangeModel);
                }
            }
            payload.add("opening_hours", root);
        }

        // Holiday cards omit the "days" key entirely rather than sending an empty array.
        if (!model.isHolidayCard()) {
            final JsonArray dayRoot = new JsonArray();
            for(String dayId : model.getSelectedDaysIds())
            {
                JsonObject dayModel = new JsonObject();
                dayModel.addProperty("id", dayId);
                dayRoot.add(dayModel);
            }
            payload.add("days", dayRoot);
        }
        return payload;
    }
}
