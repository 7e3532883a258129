package com.quanerex.android.flox.engine;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that finishes itself as soon as it is resumed.
 */
public final class InitTagActivity extends AppCompatActivity {

    /**
     * A static method to call this Activity.
     *
     * @param context App's Context.
     */
    public static void start(Context context) {
        // CLEAR_TOP removes any activities above an existing InitTagActivity in the task.
        Intent stayIntent = new Intent(context, InitTagActivity.class);
        stayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(stayIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishing on resume makes this activity show for no longer than one resume; any
        // activities above it were cleared when it was started.
        finish();
    }
}
