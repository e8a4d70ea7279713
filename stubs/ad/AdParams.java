// Stand-in for the ad library's ad parameters: the strategy the splash is given.
package ad;

public class AdParams {
    public Object strategy;

    public AdParams(int type) {}
}
