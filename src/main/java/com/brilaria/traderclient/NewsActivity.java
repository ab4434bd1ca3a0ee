/*
 * Shows a list of news items for one category and lets the user switch categories or open an item.
 * On creation it seeds a saved default category, then runs GetNewsCategoryTask. That task fills
 * categoryList and the spinner and selects the saved category. A spinner selection, the refresh
 * button or a category returned from CategoryActivity calls updateUI, which runs NewsProviderTask
 * to replace the list's adapter. Both tasks share the progress dialog mDialog and read the feed
 * URL from the same SharedPreferences file. A NetworkChangeReceiver is registered only while the
 * activity is resumed.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.NewsAdapter;
import com.brilaria.adapters.NewsCategoryAdapter;
import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.newsprovider.CategoryPOJO;
import com.brilaria.newsprovider.NewsPOJO;
import com.brilaria.newsprovider.NewsProviderUntils;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;

public class NewsActivity extends AppBaseMenuActivity {

    /**
     * Taken from the current ApplicationConstants session in onCreate; it stays null when no
     * session exists.
     */
    private CommunicatorAdapter communicatorAdapter;
    private Intent intent;
    @BindView(R.id.spinner_category)
    Spinner spinnerCategory;
    @BindView(R.id.list_view_news)
    ListView newsListView;

    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;

    @BindView(R.id.btn_title_right)
    Button txtRefresh;

    @BindView(R.id.btn_title_left)
    Button btnNewsCategory;

    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.fl_executed)
    FrameLayout flExecutedHolder;
    /**
     * Connectivity filter and receiver created in onCreate, registered in onResume and
     * unregistered in onPause, so they are active only while the screen is in the foreground.
     */
    private IntentFilter filter;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Replaced with a new empty list by each GetNewsCategoryTask constructor and filled in its
     * onPostExecute. The spinner adapter and CategoryActivity both read from it.
     */
    private ArrayList<CategoryPOJO> categoryList;
    private ArrayList<NewsPOJO> newsList;
    private SharedPreferences sharedPreferences;
    /**
     * Progress dialog shared by both tasks. The category task always creates a fresh one; the news
     * task reuses it when present.
     */
    private ProgressDialog mDialog;
    private NewsAdapter newsAdapter;
    private Dialog unableTOConnectConfirmation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.news_activity);
        // Must come before any use of the @BindView fields below, which are null until binding.
        ButterKnife.bind(this);
        showBottomMenu();
        UtilityClass.showBackground(bottomNews, this);
        txtPageTitle.setText(getResources().getString(R.string.R101));

        // Turns the right title button into an icon-only refresh control: the drawable goes on the
        // right and the text is cleared.
        txtRefresh.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.ic_action_refresh), null);
        txtRefresh.setText("");
        txtRefresh.setVisibility(View.VISIBLE);

        // Posted so the scroll happens after layout. Before layout flExecutedHolder reports 0 for
        // its left and top, and the bottom menu would not scroll to it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(flExecutedHolder.getLeft(), flExecutedHolder.getTop());
            }
        });

        // Without a live session adapter the logout listener is skipped and the user is shown an
        // unable-to-connect dialog instead.
        if (ApplicationConstants.getCurrent() != null
                && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            //Add custom logout listener
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();
        }

        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Stored preferences come from the login server details file, opened in private mode (0).
        if (sharedPreferences == null)
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), 0);

        // Seeds the default category when the key is missing or holds only whitespace. A stored
        // value of "   " trims to length 0 and is overwritten.
        if (!sharedPreferences.contains(getResources().getString(R.string.news_category))
                || sharedPreferences.getString(getResources().getString(R.string.news_category), "").trim().length() <= 0) {
            sharedPreferences.edit().putString(getResources().getString(R.string.news_category), getResources().getString(R.string.defaultNewsCategory)).commit();
        }

        // Set default text of button category
        btnNewsCategory.setText(sharedPreferences.getString(getResources().getString(R.string.news_category), getResources().getString(R.string.defaultNewsCategory)).replace("_", " "));

        // Category fetch arguments are, in order, the feed URL (stored value, or the resource
        // default), the namespace and the category method name. When offline an alert is shown
        // instead, and the spinner stays empty.
        if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this))
            new GetNewsCategoryTask().execute(sharedPreferences.getString(getResources().getString(R.string.news_url), getResources().getString(R.string.url_rss_news)), getResources().getString(R.string.namespace), getResources().getString(R.string.method_rss_user_category));
        else
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                    getResources().getString(R.string.R1074),
                    getResources().getString(R.string.R167),
                    getResources().getString(R.string.R11035),
                    getResources().getString(R.string.network_check_login));

        // A tapped item opens NewsDetailActivity. The NewsPOJO is wrapped in a Bundle under the
        // same resource key as the extra itself, so the detail screen must read it back that way.
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsPOJO newsPOJO = (NewsPOJO) parent.getAdapter().getItem(position);
                Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(getResources().getString(R.string.R257), newsPOJO);
                intent.putExtra(getResources().getString(R.string.R257), bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Every spinner selection, whether by the user or by setSelection in SelectCategory,
        // reloads news for that category through updateUI.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                CategoryPOJO categoryPOJO = (CategoryPOJO) adapterView.getItemAtPosition(i);
                updateUI(categoryPOJO.getCategory());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers only a missing receiver. onCreate always creates one, so this
        // pairs with the registration made in onResume.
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
        // Removes the logout listener added in onCreate; the field is null when the session was
        // missing.
        if (customLogout != null)
            customLogout.removeListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CategoryActivity returns the chosen category with result code 100.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            // The returned category is saved as the new default and shown with underscores as
            // spaces. For example, "world_news" is displayed as "world news".
            String category = data.getStringExtra(getResources().getString(R.string.R156));
            sharedPreferences.edit().putString(getResources().getString(R.string.news_category), category).commit();
            btnNewsCategory.setText(category.replace("_", " "));
            // Selecting it in the spinner triggers the news reload through the selection listener.
            SelectCategory(category);
        }
    }


    @Override
    public void onBackPressed() {
        // Back always returns to the main trading screen, chosen by trader mode, rather than to
        // whatever screen came before.
        if (ApplicationConstants.isBinaryTrader())
            intent = new Intent(this, BOTraderActivity.class);
        else
            intent = new Intent(this, WatchListActivity.class);
        // CLEAR_TOP removes the screens stacked above an existing instance of that destination,
        // and finish() drops this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick({R.id.img_title_left})
    public void onBackFromTitle(android.view.View view) {
        onBackPressed();
    }

    /**
     * Despite its name, the left title button opens CategoryActivity for a result. It passes the
     * current categories when they are loaded, and request code 100 matches the check in
     * onActivityResult.
     */
    @OnClick({R.id.btn_title_left})
    void onBackClick() {
        Intent intent = new Intent(this, CategoryActivity.class);
        if (categoryList != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(getResources().getString(R.string.R156), categoryList);
            intent.putExtra(getResources().getString(R.string.R156), bundle);
        }
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick({R.id.btn_title_right})
    void onRefreshClick() {
        // getSelectedItem returns null while the spinner has no adapter or items, so refresh does
        // nothing before the categories arrive.
        CategoryPOJO categoryPOJO = (CategoryPOJO) spinnerCategory.getSelectedItem();
        if (categoryPOJO != null) {
            updateUI(categoryPOJO.getCategory());
        }
    }

    /**
     * Called only after a successful category fetch, so categoryList is filled when the saved
     * category is looked up.
     */
    private void SetSpinnerCategory() {
        spinnerCategory.setAdapter(new NewsCategoryAdapter(this, categoryList));
        SelectCategory(sharedPreferences.getString(getResources().getString(R.string.news_category), ""));
    }

    /** Selects the category in the spinner; the selection, reported once at the spinner's layout, loads its news. */
    private void SelectCategory(String category) {
        // Compares category names exactly. With no match the spinner keeps its current selection;
        // with duplicate names the last match wins. Passing false to setSelection skips the
        // animation.
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getCategory().equals(category))
                spinnerCategory.setSelection(i, false);
        }
    }

    /**
     * Reads the feed URL from preferences again, reopening the file if needed, so a URL stored
     * since onCreate is used.
     */
    public void updateUI(String category) {
        if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this)) {
            if (sharedPreferences == null)
                sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), 0);

            new NewsProviderTask().execute(sharedPreferences.getString(getResources().getString(R.string.news_url), getResources().getString(R.string.url_rss_news)), getResources().getString(R.string.namespace), getResources().getString(R.string.method_rss_by_category), category);
        } else {
            // Closes any dialog left open by a previous load before showing the offline alert.
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                    getResources().getString(R.string.R1074),
                    getResources().getString(R.string.R167),
                    getResources().getString(R.string.R11035),
                    getResources().getString(R.string.network_check_login));
        }
    }

    /**
     * Its constructor runs on the calling thread and resets categoryList there, before the request
     * starts.
     */
    public class GetNewsCategoryTask extends AsyncTask<String, String, ArrayList<CategoryPOJO>> {
        private NewsProviderUntils utilityClass;

        public GetNewsCategoryTask() {
            categoryList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            utilityClass = new NewsProviderUntils();
            // Replaces mDialog with a new progress dialog, which is then shown unless it is
            // already visible.
            mDialog = UtilityClass.showProgressDialog(NewsActivity.this, getResources().getString(R.string.R473));
            if (mDialog != null && !mDialog.isShowing())
                mDialog.show();
        }

        @Override
        protected ArrayList<CategoryPOJO> doInBackground(String... params) {
            // Runs off the UI thread; the arguments are URL, namespace and method in the order
            // passed to execute.
            return utilityClass.sendRequestToNewsCategory(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryPOJO> result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();

            // A null result leaves categoryList empty and the spinner without an adapter.
            // Appending is safe here because the constructor has just emptied the list.
            if (result != null) {
                categoryList.addAll(result);
                SetSpinnerCategory();
            }
        }
    }

    /**
     * Fetches the items of one category; the fourth argument is the category name.
     */
    public class NewsProviderTask extends AsyncTask<String, String, ArrayList<NewsPOJO>> {
        private NewsProviderUntils utilityClass;

        public NewsProviderTask() {
            newsList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            utilityClass = new NewsProviderUntils();
            // Creates a dialog only when none exists yet, so repeated reloads reuse the one made
            // by the category task.
            if (mDialog == null)
                mDialog = UtilityClass.showProgressDialog(NewsActivity.this, getResources().getString(R.string.R473));

            if (mDialog != null && !mDialog.isShowing())
                mDialog.show();
        }

        @Override
        protected ArrayList<NewsPOJO> doInBackground(String... params) {
            return utilityClass.sendRequestNewsByCategory(params[0], params[1], params[2], params[3]);
        }

        @Override
        protected void onPostExecute(ArrayList<NewsPOJO> result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();

            if (result != null) {
                // Copies the result into newsList and installs a new adapter. A null result keeps
                // whatever list was shown before.
                newsList = new ArrayList<>(result);
                newsAdapter = new NewsAdapter(NewsActivity.this, newsList);
                newsListView.setAdapter(newsAdapter);
            }
        }
    }

}
