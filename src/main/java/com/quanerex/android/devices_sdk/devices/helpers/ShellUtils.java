package com.quanerex.android.devices_sdk.devices.helpers;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class ShellUtils {

    public BufferedReader newBufferedReader(InputStreamReader inputStreamReader) {
        return new BufferedReader(inputStreamReader);
    }

    /**
     * This method retrieves a string array of file paths as
     * parameter. Then, indicates if any of those paths are a valid file path
     *
     * @param paths Array of String containing path files
     * @return returns true if any of the paths is a valid path file, else, false
     */
    public boolean anyFileExists(String[] paths) {

        try {
            for (final String path : paths) {
                File file = new File(path);
                if (file.exists()) return true;
            }
            return false;
        } catch (final Exception e) {
            CrashReporter.recordException(
                    new TrackableException("Denied read-access to the files", e));
            return false;
        }
    }

    public Process execCommand(String[] command, Runtime runtime) {
        Process process;
        try {
            process = runtime.exec(command);
        } catch (Exception e) {
            process = null;
        }
        return process;
    }

    public Runtime getRuntime() {
        return Runtime.getRuntime();
    }

    public Boolean hasLine(BufferedReader in) {
        try {
            return in.readLine() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
