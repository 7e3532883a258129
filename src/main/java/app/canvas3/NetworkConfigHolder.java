/*
 * Holds one CanvasConfig built once, at class load, from a single shared CanvasStyle, and
 * getConfig returns that same instance to every caller.
 */
package app.canvas3;

import app.canvas2.CanvasConfig;
import app.canvas2.CanvasStyle;

public abstract class NetworkConfigHolder {

    public static final CanvasStyle sharedInterceptor = new CanvasStyle();

    public static final CanvasConfig clientConfig = new CanvasConfig.CanvasConfigBuilder()
        .setStyle(sharedInterceptor)
        .build();

    public static final CanvasConfig getConfig(){
        return clientConfig;
    }
}
