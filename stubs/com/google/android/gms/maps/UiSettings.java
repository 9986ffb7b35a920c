// Stand-in for Maps' UiSettings: the map's gesture and control switches, set through a..h and kept by letter.
package com.google.android.gms.maps;

import java.util.HashMap;
import java.util.Map;

public final class UiSettings {
    public final Map<String, Boolean> settings = new HashMap<>();

    public void a(boolean enabled) { settings.put("a", enabled); }

    public void b(boolean enabled) { settings.put("b", enabled); }

    public void c(boolean enabled) { settings.put("c", enabled); }

    public void d(boolean enabled) { settings.put("d", enabled); }

    public void e(boolean enabled) { settings.put("e", enabled); }

    public void f(boolean enabled) { settings.put("f", enabled); }

    public void g(boolean enabled) { settings.put("g", enabled); }

    public void h(boolean enabled) { settings.put("h", enabled); }
}
