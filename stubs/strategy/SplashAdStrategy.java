// Stand-in for the ad library's splash strategy; the placeholder ad reads nothing from it.
package strategy;

public class SplashAdStrategy {
    public SplashAdStrategy(int type) {}
}
