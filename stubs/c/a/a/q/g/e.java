// Stand-in for libGDX's FileHandleResolver.
package c.a.a.q.g;

public interface e {
    c.a.a.t.a_2 a(String fileName);
}
