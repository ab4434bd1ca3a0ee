/*
 * Shows a list of news categories passed in the starting intent and returns the chosen one to the
 * caller. The list arrives as a serializable ArrayList inside a bundle extra, and the string
 * resource R156 serves as the extra key, the bundle key and the result key. Choosing a row sends
 * result code 100 back with the category in an intent and finishes the screen. The title bar's
 * cancel button and the back key both finish without setting a result. A connectivity receiver is
 * registered while the screen is resumed, and a logout listener is attached when a connection
 * adapter exists.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.CaregoryAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.newsprovider.CategoryPOJO;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

public class CategoryActivity extends AppBaseActivity {

    private CommunicatorAdapter communicatorAdapter;

    private CaregoryAdapter categpryAdapter;
    private ArrayList<CategoryPOJO> categoryLis;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;

    @BindView(R.id.tv_title_content)
    TextView txtTitle;

    @BindView(R.id.btn_title_right)
    Button cancelText;

    @BindView(R.id.list_view_category)
    ListView categoryListView;


    private CommonEventsClass customLogout;
    private Dialog unableTOConnectConfirmation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.category_activity);
        ButterKnife.bind(this);

        txtTitle.setText(getResources().getString(R.string.R156));
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText(getResources().getString(R.string.R60));
        cancelText.setTextColor(getResources().getColor(R.color.blue_200));

        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();
        }

        // Created once here; registered in onResume and unregistered in onPause.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        categoryLis = new ArrayList<>();
        // Without the extra no adapter is set, so the list stays empty and no row can be chosen.
        if (getIntent().hasExtra(getResources().getString(R.string.R156))) {
            categoryLis.addAll((ArrayList<CategoryPOJO>) getIntent().getBundleExtra(getResources().getString(R.string.R156)).getSerializable(getResources().getString(R.string.R156)));
            categpryAdapter = new CaregoryAdapter(this, categoryLis);
            categoryListView.setAdapter(categpryAdapter);
        }

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the adapter, so the tapped position maps to the
                // CategoryPOJO shown there.
                CategoryPOJO categoryPOJO = (CategoryPOJO) parent.getAdapter().getItem(position);

                Log.i("Check", "Selected:" + categoryPOJO.getCategory());

                Intent intent = new Intent(CategoryActivity.this, NewsActivity.class);
                intent.putExtra(getResources().getString(R.string.R156), categoryPOJO.getCategory());
                // Result code 100 and the category name, stored under the R156 key, go back to the
                // activity that started this one; NewsActivity.class only labels the carrier
                // intent.
                setResult(100, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Bound to the title bar's right button, which onCreate makes visible as the cancel label.
     */
    @OnClick(R.id.btn_title_right)
    void onCacelClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLogout != null)
            customLogout.removeListener();
    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result and no
     * category.
     */
    @Override
    public void onBackPressed() {
        if (customLogout != null)
            customLogout.removeListener();

        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
