/*
 * Holds one shared AdParams, built once when the class loads, with a SplashAdStrategy attached.
 */
package app.splash;

import ad.AdParams;
import strategy.SplashAdStrategy;

public abstract class SplashConfig {
    public static final AdParams config;

    static {
        config = new AdParams(18);
        config.strategy = new SplashAdStrategy(11);
    }
}
