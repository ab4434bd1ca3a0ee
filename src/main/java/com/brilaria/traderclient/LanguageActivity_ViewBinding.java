/*
 * Looks up the language list, the title text and the left title button of a LanguageActivity and
 * stores them in its fields, then nulls those fields again in unbind(). No click listener is set
 * here, so unbinding only clears fields.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.brilaria.reymounttrader.R;

/**
 * Binds the views of a LanguageActivity to its fields and click handlers, and undoes this in unbind().
 */
public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    /**
     * Searches the whole window's decor view, so the activity's content view must already be set
     * or the required lookups throw.
     */
    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        target.lvLanguage = Utils.findRequiredViewAsType(source, R.id.lv_language, "field 'lvLanguage'", ListView.class);
        target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
        target.cancelLabel = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'cancelLabel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any second unbind() call hit the exception
        // above.
        this.target = null;

        target.lvLanguage = null;
        target.txtTitleContent = null;
        target.cancelLabel = null;
    }
}
