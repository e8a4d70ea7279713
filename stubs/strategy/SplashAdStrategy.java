// Stand-in for the ad library's splash strategy: a type, kept as given.
package strategy;

public class SplashAdStrategy {
    public final int type;

    public SplashAdStrategy(int type) { this.type = type; }
}
