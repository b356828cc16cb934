// Stand-in for libGDX's Audio (called under the project's obfuscated member names).
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;

public interface Audio {
    c.a.a.r.b_2 h(c.a.a.t.a_2 file);

    Music k(c.a.a.t.a_2 file);
}
