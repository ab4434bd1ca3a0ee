/*
 * Connects ChatQueueActivity's annotated fields and click methods to views found under a root
 * view, and undoes that wiring in unbind. The constructor finds each required view, casts it into
 * the activity's field, and keeps the clickable views so that unbind can clear their listeners.
 * unbind can succeed once; a second call throws IllegalStateException.
 */
package com.brilaria.traderclient;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilaria.reymounttrader.R;

public class ChatQueueActivity_ViewBinding extends AppBaseMenuActivity_ViewBinding {
  private ChatQueueActivity target;

  private View view2131296808;

  private View view2131296369;

  private View view2131296569;

  @UiThread
  public ChatQueueActivity_ViewBinding(ChatQueueActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatQueueActivity_ViewBinding(final ChatQueueActivity target, View source) {
    // The base class binds its own fields first, before the fields of this screen are set.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the view is absent or of another type; the string names the field in that error.
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'txtPageTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bottomScroller, "field 'scrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.menuBtn, "field 'imgRecentConversation' and method 'onRecentConversation'");
    target.imgRecentConversation = Utils.castView(view, R.id.menuBtn, "field 'imgRecentConversation'", ImageView.class);
    view2131296808 = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap calls onRecentConversation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecentConversation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnBack' and method 'OnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_title_left, "field 'btnBack'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClick();
      }
    });
    target.lv_chat_support = Utils.findRequiredViewAsType(source, R.id.lv_chat_support, "field 'lv_chat_support'", ListView.class);
    // img_back feeds only a method and no field, so the view is kept just to clear its listener
    // later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackFromTitle'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackFromTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatQueueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.txtPageTitle = null;
    target.scrollView = null;
    target.imgRecentConversation = null;
    target.btnBack = null;
    target.lv_chat_support = null;

    // Removing the listeners stops these views from holding references back to the activity.
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;

    // The base class's bindings are cleared last.
    super.unbind();
  }
}
