/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

import android.content.Context;
import org.json.JSONException;
import java.io.IOException;

/** Themes are not supported: the stand-in draws with fixed plain colours and the Appearance values set by callers. */
public final class Theme {
    private Theme() {
    }

    /** Does nothing. */
    public static void setCurrentThemeFromResources(Context context, int resId) throws IOException, JSONException {
    }
}
