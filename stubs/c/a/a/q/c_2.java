// Stand-in for libGDX's AssetLoaderParameters.
package c.a.a.q;

public class c_2<T> {
}
