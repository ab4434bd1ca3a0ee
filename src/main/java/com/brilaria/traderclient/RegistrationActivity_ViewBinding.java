/*
 * Wires the views of a registration screen into fields of a RegistrationActivity and routes four
 * click events to its handler methods. The constructor looks up each view by id under a root view
 * and stores it on the activity. For the four clickable views it also keeps its own reference, so
 * that unbind can later detach each listener. unbind can run only once: it clears every field it
 * set on the activity and then removes the click listeners.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private RegistrationActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners; each is
   * the same object as the matching activity field.
   */
  private View depositView;
  private View countryView;
  private View submitView;
  private View cancelView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's whole window.
   */
  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup throws IllegalStateException naming the field if the id is absent
   * under source. The AsType and castView forms also fail when the view has a different class, so
   * a layout missing any of these views fails here rather than later with a null field.
   */
  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view, so one lookup serves both the field cast and the
    // listener registration.
    View view;
    target.txtTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtTitleContent'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'txtSubTitle'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.ed_registraion_name, "field 'nameEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.ed_registration_phone, "field 'phoneEditText'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.tv_registration_city, "field 'cityEditText'", EditText.class);
    target.stateEditText = Utils.findRequiredViewAsType(source, R.id.tv_registration_state, "field 'stateEditText'", EditText.class);
    target.zipcodeEditText = Utils.findRequiredViewAsType(source, R.id.ed_registration_zip_code, "field 'zipcodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_registration_deposit, "field 'depositEditText' and method 'onDepositEditTextClick'");
    target.depositEditText = Utils.castView(view, R.id.ed_registration_deposit, "field 'depositEditText'", EditText.class);
    depositView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling a previous debounced click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepositEditTextClick();
      }
    });
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.tv_registration_email, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_registration_country, "field 'countryEditText' and method 'onCountryEditTextClick'");
    target.countryEditText = Utils.castView(view, R.id.ed_registration_country, "field 'countryEditText'", EditText.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryEditTextClick();
      }
    });
    target.addressEditTex = Utils.findRequiredViewAsType(source, R.id.ed_registration_address, "field 'addressEditTex'", EditText.class);
    target.llSubcribtionHolder = Utils.findRequiredViewAsType(source, R.id.ll_subrcribtion_holder, "field 'llSubcribtionHolder'", LinearLayout.class);
    target.checkSubscribeNewsLetters = Utils.findRequiredViewAsType(source, R.id.check_box_subscribe_newsletters, "field 'checkSubscribeNewsLetters'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_registration_submit, "field 'submitButton' and method 'onRegistrationSubmit'");
    target.submitButton = Utils.castView(view, R.id.btn_registration_submit, "field 'submitButton'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'cancelLabel' and method 'onBackClick'");
    target.cancelLabel = Utils.castView(view, R.id.btn_title_left, "field 'cancelLabel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgAppIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleContent = null;
    target.txtSubTitle = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.cityEditText = null;
    target.stateEditText = null;
    target.zipcodeEditText = null;
    target.depositEditText = null;
    target.emailEditText = null;
    target.countryEditText = null;
    target.addressEditTex = null;
    target.llSubcribtionHolder = null;
    target.checkSubscribeNewsLetters = null;
    target.submitButton = null;
    target.cancelLabel = null;
    target.imgAppIcon = null;

    // The clickable views are still reachable here because this object saved them. Removing their
    // listeners stops the views from holding the activity through the anonymous listener classes.
    depositView.setOnClickListener(null);
    depositView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
