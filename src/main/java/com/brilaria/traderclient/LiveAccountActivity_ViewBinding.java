/*
 * Looks up every view of the live account form and stores each in a field of a
 * LiveAccountActivity: text inputs, picker icons, preview images, upload progress bars, the terms
 * checkbox and the title bar. Only the left title button also gets a click handler, which forwards
 * to the activity's OnTitleBack. The binding keeps that button and the activity until unbind().
 * unbind() nulls every field and removes the listener, and it may run only once.
 */
package com.brilaria.traderclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brilaria.reymounttrader.R;

/**
 * Binds the views of a LiveAccountActivity to its fields and click handlers, and undoes this in unbind().
 */
public class LiveAccountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses its null value to detect a repeated
     * call.
     */
    private LiveAccountActivity target;

    /**
     * Kept only so unbind() can remove the click listener; the anonymous listener captures the
     * activity, so leaving it attached would keep the activity reachable through the button.
     */
    private View view_btn_title_left;

    /**
     * Uses the window's decor view as the search root, so the form must already be inflated with
     * setContentView.
     */
    @UiThread
    public LiveAccountActivity_ViewBinding(LiveAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveAccountActivity_ViewBinding(final LiveAccountActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, naming the field from its description
        // string, when the id is absent from the layout or the view has another class. A layout
        // change therefore fails here at bind time rather than as a null field later.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
        target.imgIdentityProof = Utils.findRequiredViewAsType(source, R.id.imgIdentityProof, "field 'imgIdentityProof'", ImageView.class);
        target.imgResidentCertificate = Utils.findRequiredViewAsType(source, R.id.imgResidentCertificate, "field 'imgResidentCertificate'", ImageView.class);
        target.imgBankProof = Utils.findRequiredViewAsType(source, R.id.imgBankProof, "field 'imgBankProof'", ImageView.class);
        target.progressSignature = Utils.findRequiredViewAsType(source, R.id.progressSignature, "field 'progressSignature'", ProgressBar.class);
        target.progressPhoto = Utils.findRequiredViewAsType(source, R.id.progressPhoto, "field 'progressPhoto'", ProgressBar.class);
        target.progressIdentityProof = Utils.findRequiredViewAsType(source, R.id.progressIdentityProof, "field 'progressIdentityProof'", ProgressBar.class);
        target.progressResidentCertificate = Utils.findRequiredViewAsType(source, R.id.progressResidentCertificate, "field 'progressResidentCertificate'", ProgressBar.class);
        target.progressBankProof = Utils.findRequiredViewAsType(source, R.id.progressBankProof, "field 'progressBankProof'", ProgressBar.class);
        target.imgSignature = Utils.findRequiredViewAsType(source, R.id.imgSignature, "field 'imgSignature'", ImageView.class);
        target.linearContent = Utils.findRequiredViewAsType(source, R.id.linearContent, "field 'linearContent'", LinearLayout.class);
        target.edChooseBroker = Utils.findRequiredViewAsType(source, R.id.edChooseBroker, "field 'edChooseBroker'", EditText.class);
        target.chBIagree = Utils.findRequiredViewAsType(source, R.id.chBIagree, "field 'chBIagree'", CheckBox.class);
        // The button is fetched as a plain View first so the same instance can be cast into the
        // field, stored for unbind() and given a listener; the description names both the field
        // and the method it serves.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'cancelLabel' and method 'OnTitleBack'");
        target.cancelLabel = Utils.castView(view, R.id.btn_title_left, "field 'cancelLabel'", Button.class);
        view_btn_title_left = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the reset
        // it posts after a click, so a quick double tap on the back button calls OnTitleBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target here is the final constructor parameter, not the field. The handler still
                // reaches the activity after unbind() has nulled the field, and only removing the
                // listener in unbind() stops it.
                target.OnTitleBack(clickedView);
            }
        });
        target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
        target.edEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", EditText.class);
        target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edPhoneNumber, "field 'edPhoneNumber'", EditText.class);
        target.edAddress = Utils.findRequiredViewAsType(source, R.id.edAddress, "field 'edAddress'", EditText.class);
        target.edDob = Utils.findRequiredViewAsType(source, R.id.edDob, "field 'edDob'", EditText.class);
        target.edIdentity = Utils.findRequiredViewAsType(source, R.id.edIdentity, "field 'edIdentity'", EditText.class);
        target.txtIagree = Utils.findRequiredViewAsType(source, R.id.txtIagree, "field 'txtIagree'", TextView.class);
        target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txtTerms, "field 'txtTerms'", TextView.class);
        target.edPhoto = Utils.findRequiredViewAsType(source, R.id.edPhoto, "field 'edPhoto'", EditText.class);
        target.imgDatePicker = Utils.findRequiredViewAsType(source, R.id.imgDatePicker, "field 'imgDatePicker'", ImageView.class);
        target.imgPhotoPicker = Utils.findRequiredViewAsType(source, R.id.imgPhotoPicker, "field 'imgPhotoPicker'", ImageView.class);
        target.imgIdentityPicker = Utils.findRequiredViewAsType(source, R.id.imgIdentityPicker, "field 'imgIdentityPicker'", ImageView.class);
        target.edCertificate = Utils.findRequiredViewAsType(source, R.id.edCertificate, "field 'edCertificate'", EditText.class);
        target.imgCertificatePicker = Utils.findRequiredViewAsType(source, R.id.imgCertificatePicker, "field 'imgCertificatePicker'", ImageView.class);
        target.edBankProof = Utils.findRequiredViewAsType(source, R.id.edBankProof, "field 'edBankProof'", EditText.class);
        target.imgBankProofPicker = Utils.findRequiredViewAsType(source, R.id.imgBankProofPicker, "field 'imgBankProofPicker'", ImageView.class);
        target.edSignature = Utils.findRequiredViewAsType(source, R.id.edSignature, "field 'edSignature'", EditText.class);
        target.imgSignaturePicker = Utils.findRequiredViewAsType(source, R.id.imgSignaturePicker, "field 'imgSignaturePicker'", ImageView.class);
        target.txtFormName = Utils.findRequiredViewAsType(source, R.id.txtFormName, "field 'txtFormName'", TextView.class);
        target.txtDobError = Utils.findRequiredViewAsType(source, R.id.txtDobError, "field 'txtDobError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAccountActivity target = this.target;
        // A second unbind() call fails here because the next line cleared the reference on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the bound views from the activity, so activity code must not
        // use any of them after unbind().
        target.btnSubmit = null;
        target.imgPhoto = null;
        target.imgIdentityProof = null;
        target.imgResidentCertificate = null;
        target.imgBankProof = null;
        target.progressSignature = null;
        target.progressPhoto = null;
        target.progressIdentityProof = null;
        target.progressResidentCertificate = null;
        target.progressBankProof = null;
        target.imgSignature = null;
        target.linearContent = null;
        target.edChooseBroker = null;
        target.chBIagree = null;
        target.cancelLabel = null;
        target.txtTitleContent = null;
        target.edName = null;
        target.edEmail = null;
        target.edPhoneNumber = null;
        target.edAddress = null;
        target.edDob = null;
        target.edIdentity = null;
        target.txtIagree = null;
        target.txtTerms = null;
        target.edPhoto = null;
        target.imgDatePicker = null;
        target.imgPhotoPicker = null;
        target.imgIdentityPicker = null;
        target.edCertificate = null;
        target.imgCertificatePicker = null;
        target.edBankProof = null;
        target.imgBankProofPicker = null;
        target.edSignature = null;
        target.imgSignaturePicker = null;
        target.txtFormName = null;
        target.txtDobError = null;

        // Without this removal the button would keep calling OnTitleBack on the released activity;
        // the reference is dropped only after the listener is gone.
        view_btn_title_left.setOnClickListener(null);
        view_btn_title_left = null;
    }
}
