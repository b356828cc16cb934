// Stand-in for libGDX's I18NBundleLoader.I18NBundleParameter.
package c.a.a.q.g.f;

import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class a_2 extends c.a.a.q.c_2<I18NBundle> {
    public final Locale locale;

    public a_2(Locale locale) {
        this.locale = locale;
    }
}
