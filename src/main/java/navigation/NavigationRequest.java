package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Where the user blocker sends the user next: a type ("deeplink", "url", "external", "exit"), a
 * destination, the intent flags to add and whether the current screen finishes.
 */
public final class NavigationRequest {

    private final String type;
    private final String destination;
    private final int flags;
    private final Bundle bundle;
    private final boolean finishCurrent;
    private final boolean openExternally;

    private NavigationRequest(Builder builder) {
        type = builder.type;
        destination = builder.destination;
        flags = builder.flags;
        bundle = builder.bundle;
        finishCurrent = builder.finishCurrent;
        openExternally = builder.openExternally;
    }

    public String type() {
        return type;
    }

    public String destination() {
        return destination == null ? "" : destination;
    }

    public int flags() {
        return flags;
    }

    public Bundle bundle() {
        return bundle;
    }

    public boolean shouldFinish() {
        return finishCurrent;
    }

    /** Whether a web destination opens in the device's browser rather than in the app. */
    public boolean opensExternally() {
        return openExternally;
    }

    /** A builder holding this request's values, to change some of them. */
    public Builder toBuilder() {
        Builder builder = new Builder(type, destination).addFlags(flags).withExtras(bundle).setFinishCurrent(finishCurrent);
        return builder.setOpenExternally(openExternally);
    }

    public static final class Builder {
        private final String type;
        private final String destination;
        private int flags;
        private Bundle bundle;
        private boolean finishCurrent;
        private boolean openExternally;

        public Builder(String type, String destination) {
            this.type = type;
            this.destination = destination;
        }

        public Builder setFinishCurrent(boolean finishCurrent) {
            this.finishCurrent = finishCurrent;
            return this;
        }

        public Builder setOpenExternally(boolean openExternally) {
            this.openExternally = openExternally;
            return this;
        }

        public Builder setClearTask(boolean clearTask) {
            return clearTask ? addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK) : this;
        }

        public Builder addFlags(int flags) {
            this.flags |= flags;
            return this;
        }

        public Builder withExtras(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public NavigationRequest build() {
            return new NavigationRequest(this);
        }
    }
}
