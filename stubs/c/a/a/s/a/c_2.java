// Stand-in for libGDX's AndroidApplicationConfiguration (g = numSamples).
package c.a.a.s.a;

public class c_2 {
    public int g;
}
