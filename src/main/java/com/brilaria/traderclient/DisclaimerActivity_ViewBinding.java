/*
 * Connects DisclaimerActivity to its layout. The constructor finds the title and content text
 * views and the accept button in the source view, and routes button clicks through a debouncing
 * listener to OnButtonAcceptClick. unbind nulls those references and detaches the listener.
 * Because the target is cleared on the first call, a second unbind throws.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class DisclaimerActivity_ViewBinding implements Unbinder {
    private DisclaimerActivity target;

    private View acceptButton;

    @UiThread
    public DisclaimerActivity_ViewBinding(DisclaimerActivity target) {
        // The decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisclaimerActivity_ViewBinding(final DisclaimerActivity target, View source) {
        this.target = target;

        View view;
        // Fails with that description if the view is missing or has another type.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitle'", TextView.class);
        target.txtDisclaimerContent = Utils.findRequiredViewAsType(source, R.id.tv_desclaimer_content, "field 'txtDisclaimerContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'OnButtonAcceptClick'");
        acceptButton = view;
        // The debouncing listener drops repeat clicks until the main thread handles its next
        // posted task, in addition to the activity's own time check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
      target.OnButtonAcceptClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DisclaimerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtDisclaimerContent = null;

        // Detaching the listener drops the anonymous class's hold on the activity.
        acceptButton.setOnClickListener(null);
        acceptButton = null;
    }
}
