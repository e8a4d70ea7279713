// Stand-in for the ad library's ad parameters: a type and a strategy, kept as given.
package ad;

public class AdParams {
    public final int type;
    public Object strategy;

    public AdParams(int type) { this.type = type; }
}
