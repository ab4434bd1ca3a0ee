/*
 * Shows one news item passed in the starting intent: its title, category, publish date and HTML
 * description, under a fixed page title and a back button. onCreate binds the views with
 * ButterKnife. When the app-wide adapter exists, onCreate also registers a CommonEventsClass
 * listener, which both onDestroy and onBackPressed remove. The item arrives as a Serializable
 * NewsPOJO inside a Bundle, and string R257 is the intent extra key, the bundle key and the page
 * title.
 */
package com.brilaria.traderclient;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.newsprovider.NewsPOJO;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;

public class NewsDetailActivity extends AppBaseActivity {
    @BindView(R.id.txt_news_title)
    TextView txtNewsTitle;
    @BindView(R.id.txt_news_category)
    TextView txtNewsCategory;
    @BindView(R.id.txt_news_pub_date)
    TextView txtPubDate;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.btn_title_left)
    Button btnBack;
    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;
    private CommonEventsClass customLogout;
    private CommunicatorAdapter communicatorAdapter;
    private NewsPOJO newsObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android refuses the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_detail_activity);
        // Binding must follow setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);
        txtPageTitle.setText(getResources().getString(R.string.R257));
        btnBack.setText(getResources().getString(R.string.R101));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setTextColor(getResources().getColor(R.color.blue_200));
        // Without an adapter no listener is registered and customLogout stays null, which the
        // later null checks allow for.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
        }
        if (getIntent().hasExtra(getResources().getString(R.string.R257))) {
            Bundle bundle = getIntent().getBundleExtra(getResources().getString(R.string.R257));
            // A missing bundle key yields null, and the null check below then skips filling the
            // views.
            newsObject = (NewsPOJO) bundle.getSerializable(getResources().getString(R.string.R257));
            if (newsObject != null) {
                txtNewsTitle.setText(newsObject.getTitle());
                // Underscores become spaces, so a category of "MARKET_NEWS" shows as "MARKET
                // NEWS".
                txtNewsCategory.setText(newsObject.getCategory().replace("_", " "));
                txtPubDate.setText(newsObject.getPubDate());
                // A description equal to "anyType{}", ignoring case, leaves the description view
                // untouched; any other text is parsed as HTML before display.
                if (!(newsObject.getDescription().equalsIgnoreCase("anyType{}")))
                    txtDescription.setText(Html.fromHtml(newsObject.getDescription()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null)
            customLogout.removeListener();
    }

    @OnClick(R.id.btn_title_left)
    void OnBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The listener is removed before finishing; onDestroy calls removeListener again when it
        // runs.
        if (customLogout != null)
            customLogout.removeListener();
        finish();
        // The slide animation is applied right after finish so it plays as this screen closes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
