// Stand-in for libGDX's Sound: state only (counts its plays), nothing is heard.
package c.a.a.r;

import com.badlogic.gdx.utils.Disposable;

public class b_2 implements Disposable {
    private int plays;

    public b_2(c.a.a.t.a_2 file) {
        file.readBytes();
    }

    public void play() {
        plays++;
    }

    public void stop() {}

    public void dispose() {}

    public int getPlays() {
        return plays;
    }
}
