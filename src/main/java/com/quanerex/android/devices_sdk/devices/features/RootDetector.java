package com.quanerex.android.devices_sdk.devices.features;

import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo;
import com.quanerex.android.devices_sdk.devices.helpers.ShellUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Detects whether a device is rooted by checking for known root indicators.
 * This class verifies if the device is running test keys, has an "su" binary, or can execute "su".
 */
public class RootDetector {
    public final DeviceInfo buildInfo;
    public final ShellUtils shellHelper;


    public RootDetector(DeviceInfo buildInfo, ShellUtils shellHelper) {
        this.buildInfo = buildInfo;
        this.shellHelper = shellHelper;
    }

    /**
     * Checks if the device is rooted based on the following conditions:
     * <ul>
     *  <li>Presence of "test-keys" in the build configuration.</li>
     *  <li>Existence of common root binaries (e.g., {@code /sbin/su}, {@code /system/bin/su}).</li>
     *  <li>Ability to execute the {@code su} command.</li>
     * </ul>
     * <p>Returns {@code true} if any of these indicators are detected, otherwise returns {@code false}.</p>
     *
     * @return {@code true} if the device is rooted, {@code false} otherwise.
     */
    public boolean isRooted() {
        // The checks short-circuit in order, so the shell command runs only when the cheaper
        // checks both fail.
        return hasTestKeys() || hasSuBinaryFile() || hasSuViaShell();
    }

    public final boolean hasTestKeys() {
        String tags = buildInfo.getTags();
        return tags != null && tags.contains("test-keys");
    }

    public final boolean hasSuBinaryFile() {
        String[] suPaths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };

        return shellHelper.anyFileExists(suPaths);
    }

    /**
     * Returns whether "which su" printed a line, and false when the process or its output cannot
     * be obtained.
     */
    public final boolean hasSuViaShell() {
        Boolean lineAltered;

        Process process = shellHelper.execCommand(
                new String[]{"/system/xbin/which", "su"},
                shellHelper.getRuntime());

        if (process == null || process.getInputStream() == null) {
            return false;
        }

        InputStream inputStream = process.getInputStream();
        BufferedReader in = shellHelper.newBufferedReader(new InputStreamReader(inputStream));

        lineAltered = shellHelper.hasLine(in);

        // If closing the streams fails, this returns false and the process is not destroyed.
        try {
            inputStream.close();

            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }

        process.destroy();

        return lineAltered;
    }

}
