/*
 * Shows the current watch list in two side-by-side lists, names on the left and price columns on
 * the right, kept scrolling in step. A spinner lets the user pick, create or delete named symbol
 * templates, and tapping a row opens MarketDepthChartActivity. onCreate takes the connection
 * adapter and template manager from ApplicationConstants.getCurrent(), fills the spinner and
 * applies a starting template through OnSetTemplate. OnSetTemplate refills the symbol manager and
 * calls updateWatchListData, which rebuilds both list adapters and starts a one-second UITimer.
 * Listeners from the adapter and the template manager only package their arguments into Messages;
 * handlerTest and templateHandler then do the view work. SharedPreferences hold the last chosen
 * template, local templates as JSON, current symbol ids, the field selection and the equity or
 * margin flags.
 */
package com.brilaria.traderclient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Communicator.WatchListSymbolManager;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Templates.DataTemplate;
import fenroNix.Trading.Templates.DataTemplateActionEventArgs;
import fenroNix.Trading.Templates.DataTemplateActionType;
import fenroNix.Trading.Templates.DataTemplateMode;
import fenroNix.Trading.Templates.DataTemplateType;
import fenroNix.Trading.Templates.DataTemplatesManager;
import fenroNix.Trading.Templates.SymbolTemplateInfo;
import fenroNix.Trading.Templates.WatchListDataTemplate;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.SessionChangedEventArgs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilaria.adapters.SymbolTemplateAdapter;
import com.brilaria.adapters.WatchListDetailAdapter;
import com.brilaria.adapters.WatchListSymbolAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.customwidget.CustomeSpinner;
import com.brilaria.managesymbolandfield.FieldsPOJO;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.rateapplication.RateTheApp;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.BuildConst;
import com.brilaria.utils.NotificationType;
import com.brilaria.utils.Pref;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also uses bottomWatchList, txtWatchListCount, txtAdvancedInstrumentCount and customLogout, which
 * this class does not declare and so inherits. The listeners that onResume attaches are detached
 * in onPause, while the symbols-changed listener lives from onCreate to onDestroy.
 */
public class WatchListActivity extends AppBaseMenuActivity {

    /**
     * Request code for ManageSymbolActivity. onActivityResult rebuilds the template list only when
     * that screen returns RESULT_OK with this code.
     */
    public static final int MANAGE_SYMBOL_CODE = 200;
    /**
     * Decimal pattern for the symbol last tapped, rebuilt from its dot position on every row
     * click, so a dot position of 4 yields "#.0000". Because it is static, the value outlives this
     * activity instance and is readable from any class.
     */
    public static String selectedSymbolFormatString = "#.0000";
    /**
     * Runs once per resume, 300 ms after onResume, to measure the vertical gap between the two
     * lists into offset.
     */
    Handler handler;
    /**
     * Window Y of symbolList minus that of detailList, in pixels. It is subtracted when one list
     * copies the other's scroll, so rows line up even if the lists start at different heights.
     */
    int offset = 0;
    /**
     * List on which the last gesture ended with ACTION_UP. Click and scroll callbacks act only for
     * this list, so the copy of a gesture mirrored into the other list is ignored.
     */
    View clickSource;
    /**
     * List on which the current gesture began; it is null between gestures and is set by whichever
     * list sees the first event.
     */
    View touchSource;
    @BindView(R.id.tv_title_content)
    TextView txtPageTitle;
    @BindView(R.id.imgTitleLogo)
    ImageView imgLogo;
    @BindView(R.id.menuBtn)
    ImageView imgOverFlowMenu;
    @BindView(R.id.bottomScroller)
    HorizontalScrollView scrollView;
    @BindView(R.id.txt_label_symbol)
    TextView lblSymbol;
    @BindView(R.id.listSymbol)
    ListView symbolList;
    @BindView(R.id.listDetails)
    ListView detailList;
    /**
     * Third list with its own click handler; unlike the paired lists, it needs no clickSource
     * check because no touches are mirrored into it.
     */
    @BindView(R.id.listview_watch_list)
    ListView watchListView;
    /**
     * Backed by templateSymbolList: real templates first, then the create and remove action
     * entries that PopulateDataTemplates appends.
     */
    @BindView(R.id.sp_symbol_list)
    CustomeSpinner spTemplateSymbolList;
    @BindView(R.id.txt_info_title)
    TextView lblInfo;
    /**
     * Log tag used by the UI timer tick.
     */
    private final String TAG = WatchListActivity.class.getSimpleName();
    private WatchListSymbolAdapter symbolAdapter;
    private WatchListDetailAdapter detailsAdapter;
    private Dialog alertDialog;
    private UITimer mUITimer;
    private Pref pref;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private SharedPreferences sharedPreferences;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Request code used for every storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    /**
     * Request code for the app-settings screen opened by openSettings, checked in
     * onActivityResult.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * One header per selectable field. updateFieldTitle empties llDetailsTitleHolder and adds back
     * only the selected ones, in the saved field order.
     */
    @BindView(R.id.txtNameTitle)
    TextView lblName;
    @BindView(R.id.txtItemTypeTitle)
    TextView lblItemType;
    @BindView(R.id.txtBidTitle)
    TextView lblBid;
    @BindView(R.id.txtAskTitle)
    TextView lblAsk;
    @BindView(R.id.txtOpenTitle)
    TextView lblOpen;
    @BindView(R.id.txtLastTitle)
    TextView lblLast;
    @BindView(R.id.txtNetChangeTitle)
    TextView lblNetChange;
    @BindView(R.id.txtHighTitle)
    TextView lblHigh;
    @BindView(R.id.txtLowTitle)
    TextView lblLow;
    @BindView(R.id.txtPreviousCloseTitle)
    TextView lblPreviousClose;
    @BindView(R.id.txtSpreadTitle)
    TextView lblSpread;
    @BindView(R.id.txtTimeTitle)
    TextView lblTime;
    @BindView(R.id.txtOpenPriceTitle)
    TextView lblOpenPrice;
    @BindView(R.id.txtTradingStatusTitle)
    TextView lblTradingStatus;
    @BindView(R.id.txtStatusTitle)
    TextView lblStatus;
    @BindView(R.id.ll_detail_title_holder)
    LinearLayout llDetailsTitleHolder;
    /**
     * Overflow menu, created again on each menu tap and dismissed on a configuration change.
     */
    private PopupWindow popUp;
    /**
     * Field list decoded from the field_list preference. Each entry names a column and whether it
     * is selected.
     */
    private ArrayList<FieldsPOJO> fileArrayList;
    private Dialog symbolTemplateListDialog;
    /**
     * Spinner contents. After PopulateDataTemplates the order is: local templates by descending
     * name, server templates in reverse of the manager's order, then the create entry and the
     * remove entry.
     */
    private ArrayList<WatchListDataTemplate> templateSymbolList;
    /**
     * Local templates from preferences that have a non-null name. They are sorted by name before
     * being added to the spinner and the manager.
     */
    private ArrayList<WatchListDataTemplate> removetemplateSymbolList;
    /**
     * Raw result of decoding the local_data_template preference. It is null when that preference
     * was never written.
     */
    private ArrayList<WatchListDataTemplate> localDataTemplateList;
    private SymbolTemplateAdapter dataTemplateAdapter;
    /**
     * One instance serves both the normal selection callback and the "even if unchanged" callback,
     * so both share selectCount.
     */
    private CustomeSpinnerSelectedListener spTemplateListener;
    private DataTemplatesManager dataTemplatesManager;
    /**
     * Created lazily by whichever method needs JSON first and reused afterwards.
     */
    private Gson gsonObject;
    /**
     * Template applied when the screen is built: the manager's current one, else the saved name,
     * else the manager's first.
     */
    private WatchListDataTemplate initialTemplate;
    private String lastSelectedTemplate;
    /**
     * Shown when ApplicationConstants has no current connection adapter.
     */
    private Dialog unableTOConnectConfirmation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchlist_activity);
        // Must follow setContentView: binding looks the ids up in the inflated layout, and every
        // view field stays null without it.
        ButterKnife.bind(this);

        // Preference store that records whether storage permission was ever requested.
        // requestStoragePermission uses it to tell a first request from a permanent refusal.
        pref = new Pref(this, "permissions");
        /* Check Storage Permission for Alfa Gold Trader */
        if (BuildConst.getFlavor().equals("traderAlfaGold")) {
            // Storage permission is requested only for one build flavor.
            requestStoragePermission();
        }

        // Any exception in this block is printed and the remaining setup in it is skipped. The
        // touch, scroll, offset handler and rating setup after the block still run.
        try {
            lblSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
            UtilityClass.showBackground(bottomWatchList, this);

            // The info label is hidden in product delivery mode and shown otherwise.
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                lblInfo.setVisibility(View.INVISIBLE);
            } else {
                lblInfo.setVisibility(View.VISIBLE);
            }
            spTemplateSymbolList.setVisibility(View.VISIBLE);

            txtPageTitle.setText(getResources().getString(R.string.trader));
            imgLogo.setVisibility(View.VISIBLE);
            imgLogo.setImageResource(UtilityClass.getAppLauncherIcon(this));
            imgOverFlowMenu.setVisibility(View.VISIBLE);

            // Posting defers the scroll until after layout. Before layout, bottomWatchList's
            // getLeft and getTop are still 0, so scrolling at once would not reach it.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("ScrollView", "Runnable");
                    scrollView.scrollTo(bottomWatchList.getLeft(), bottomWatchList.getTop());
                }
            });

            // Opened here because later steps in onCreate read the saved template name from it and
            // setWatchListAdapter writes to it.
            if (sharedPreferences == null) {
                sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
            }

            // Without a connection adapter, a relogin dialog is shown and communicatorAdapter
            // stays null. The steps below that check for it then do nothing.
            if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(WatchListActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (null != unableTOConnectConfirmation && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            } else {
                // customLogout wraps the adapter and listens for events until onDestroy calls
                // removeListener.
                communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
                customLogout = new CommonEventsClass(this, communicatorAdapter);
                customLogout.addListener();
                // The unread counters came with the connection, before this screen listened.
                communicatorAdapter.getChatClient().RequestStatusInfo();
                // Removing before adding leaves one registration even if the same listener is
                // already attached. onDestroy removes it again.
                if (communicatorAdapter != null) {
                    communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
                    communicatorAdapter.symbolManager.addSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
                }
            }

            // Only a launch carrying the Notification extra is handled. The action name and URL
            // are read only when action_name is present.
            Intent intent = getIntent();
            if (null != intent) {
                if (intent.hasExtra("Notification")) {
                    String actionName = null;
                    String actionUrl = null;

                    if (intent.hasExtra("action_name")) {
                        actionName = intent.getExtras().getString("action_name");
                        actionUrl = intent.getExtras().getString("action_url");
                    }
                    if (intent.hasExtra("NotificationId")) {
                        // hasExtra was checked first, so the default of 0 is never used as the id.
                        UtilityClass.cancelNotification(this, intent.getIntExtra("NotificationId", 0));
                    }

                    // When connected, the action URL opens in the browser at once. Otherwise the
                    // action extras go to LoginActivity, which starts fresh, and this process is
                    // ended.
                    if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                        if ((actionName != null) && (actionUrl != null)) {
                            UtilityClass.openInBrowser(this, actionUrl);
                        }
                    } else {
                        Intent intentLogin = new Intent(this, LoginActivity.class);
                        if ((actionName != null) && (actionUrl != null)) {
                            intentLogin.putExtra("action_name", actionName);
                            intentLogin.putExtra("action_url", actionUrl);
                        }
                        // CLEAR_TOP together with CLEAR_TASK asks for login to start without the
                        // screens above it.
                        intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentLogin);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        // Ends the current process right after the login start is requested and
                        // this activity finishes.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }

            // The spinner gets an empty list now. RefreshTemplate fills it and notifies the
            // adapter once the template manager is known.
            templateSymbolList = new ArrayList<>();
            dataTemplateAdapter = new SymbolTemplateAdapter(this, templateSymbolList);
            dataTemplateAdapter.setDropDownViewResource(R.layout.symbol_template_dropdown_item);
            spTemplateSymbolList.setAdapter(dataTemplateAdapter);
            spTemplateListener = new CustomeSpinnerSelectedListener();
            spTemplateSymbolList.setOnItemSelectedListener(spTemplateListener);
            spTemplateSymbolList.setOnItemSelectedEvenIfUnchangedListener(spTemplateListener);

            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getWatchlistTemplateManager() != null) {
                dataTemplatesManager = ApplicationConstants.getCurrent().getWatchlistTemplateManager();

                // Must run before the lookups below, which search the spinner's rows by name.
                RefreshTemplate();

                /* Set Current WatchListTemplate */
                if (dataTemplatesManager.getCurrentWatchListDataTemplate() != null) {
                    initialTemplate = dataTemplatesManager.getCurrentWatchListDataTemplate();
                } else {
                    // No current template: the saved name is matched against spinner rows ignoring
                    // case. If nothing matches, the manager's FirstOrDefault is used.
                    lastSelectedTemplate = sharedPreferences.getString(getResources().getString(R.string.last_selected_data_template), null);
                    if (lastSelectedTemplate != null) {
                        for (int i = 0; i < spTemplateSymbolList.getCount(); i++) {
                            if (spTemplateSymbolList.getItemAtPosition(i).toString().equalsIgnoreCase(lastSelectedTemplate)) {
                                initialTemplate = (WatchListDataTemplate) spTemplateSymbolList.getItemAtPosition(i);
                                break;
                            }
                        }
                    }

                    if (initialTemplate == null && dataTemplatesManager.FirstOrDefault() != null) {
                        initialTemplate = (WatchListDataTemplate) dataTemplatesManager.FirstOrDefault();
                    }
                }

                // Moves the spinner to the row named like initialTemplate. The spinner's first
                // selection callback is skipped by CustomeSpinnerSelectedListener, so
                // OnSetTemplate below applies the template instead.
                if (initialTemplate != null) {
                    for (int i = 0; i < spTemplateSymbolList.getCount(); i++) {
                        if (spTemplateSymbolList.getItemAtPosition(i).toString().equalsIgnoreCase(initialTemplate.getTemplateName())) {
                            spTemplateSymbolList.setSelection(i);
                            break;
                        }

                    }
                    // Fills the watch list from the template and rebuilds the adapters.
                    OnSetTemplate(initialTemplate, false);
                }
            }

            // Tapping a row builds the decimal pattern from the symbol's dot position and opens
            // MarketDepthChartActivity. The item code is passed under the key held in string
            // resource R125.
            watchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                    ISymbol symbol = (ISymbol) (adapter.getItemAtPosition(position));
                    byte decimal = symbol.getDotPosition();
                    String pattern = "#.";
                    String decimalPlaces = "";
                    // Appends one "0" per decimal place. A dot position of 2 gives "#.00", and 0
                    // leaves just "#.".
                    for (int j = 0; j < (decimal); j++) {
                        decimalPlaces = decimalPlaces + "0";
                    }
                    selectedSymbolFormatString = pattern + decimalPlaces;
                    Intent intent = new Intent(WatchListActivity.this, MarketDepthChartActivity.class);
                    intent.putExtra(getResources().getString(R.string.R125), symbol.getItemCode());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            symbolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Touches on this list are copied into detailList and back, so both lists can
                    // see a click. Acting only when this list ended the gesture opens the chart
                    // once.
                    if (parent == clickSource) {
                        ISymbol symbol = (ISymbol) parent.getItemAtPosition(position);
                        byte decimal = symbol.getDotPosition();
                        String pattern = "#.";
                        String decimalPlaces = "";
                        for (int j = 0; j < (decimal); j++) {
                            decimalPlaces = decimalPlaces + "0";
                        }
                        selectedSymbolFormatString = pattern + decimalPlaces;
                        Log.i("Check Format String", selectedSymbolFormatString);
                        Intent intent = new Intent(WatchListActivity.this, MarketDepthChartActivity.class);
                        intent.putExtra(getResources().getString(R.string.R125), symbol.getItemCode());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });

            detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                    // Same guard as on symbolList: only the list where the gesture ended may open
                    // the chart.
                    if (adapter == clickSource) {
                        ISymbol itemAtPosition = (ISymbol) (adapter.getItemAtPosition(position));
                        byte decimal = itemAtPosition.getDotPosition();
                        String pattern = "#.";
                        String decimalPlaces = "";
                        for (int j = 0; j < (decimal); j++) {
                            decimalPlaces = decimalPlaces + "0";
                        }
                        selectedSymbolFormatString = pattern + decimalPlaces;
                        Log.i("Check Format String", selectedSymbolFormatString);
                        Intent orderActivity = new Intent(WatchListActivity.this, MarketDepthChartActivity.class);
                        orderActivity.putExtra(getResources().getString(R.string.R125), itemAtPosition.getItemCode());
                        startActivity(orderActivity);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });

            imgOverFlowMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopUpWindow(imgOverFlowMenu);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pairs the two lists: events from the list where the gesture began are copied into the
        // other one, so both scroll together. Returning false lets the list also handle the event
        // itself.
        symbolList.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // The first list to report an event claims the gesture. The copied event then
                // reaching the other list's listener does not match touchSource and is not copied
                // back.
                if (touchSource == null) {
                    touchSource = view;
                }
                if (view == touchSource) {
                    detailList.dispatchTouchEvent(event);
                    // UP marks this list as clickSource for click and scroll handling. CANCEL
                    // clears both markers, so no click is acted on.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        clickSource = view;
                        touchSource = null;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        clickSource = null;
                        touchSource = null;
                    }
                }
                return false;
            }
        });
        detailList.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Mirror of the symbolList listener with the roles swapped.
                if (touchSource == null) {
                    touchSource = view;
                }

                if (view == touchSource) {
                    symbolList.dispatchTouchEvent(event);

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        clickSource = view;
                        touchSource = null;


                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        clickSource = null;
                        touchSource = null;
                    }
                }
                return false;
            }
        });
        // Only the list the user drove (clickSource) pushes its position. The follower's own
        // scroll callback then fails the check, so the two lists never feed each other.
        symbolList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view == clickSource) {
                    // An empty or not yet laid-out list has no child 0, so there is no top to
                    // copy.
                    if (view.getChildAt(0) == null) {
                        return;
                    }
                    // Puts the same row first in detailList, at the driver's top minus offset. A
                    // top of -20 with an offset of 0 places detailList's row at -20 too.
                    detailList.setSelectionFromTop(firstVisibleItem, view.getChildAt(0).getTop() - offset);
                }
            }
        });
        detailList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view == clickSource) {
                    if (view.getChildAt(0) == null) {
                        return;
                    }
                    // Same alignment in the other direction. Here symbolList follows detailList.
                    symbolList.setSelectionFromTop(firstVisibleItem, view.getChildAt(0).getTop() - offset);
                }
            }
        });
        // Created on the main thread, so handleMessage runs there and may read view positions.
        // onResume posts to it after 300 ms, once layout has placed both lists.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                int symbolLocation[] = new int[2];
                symbolList.getLocationInWindow(symbolLocation);
                int offset1 = symbolLocation[1];

                detailList.getLocationInWindow(symbolLocation);
                int offset2 = symbolLocation[1];

                // If symbolList sits at Y 200 in the window and detailList at 180, offset becomes
                // 20.
                offset = offset1 - offset2;
            }
        };

        //Rate App Library
        RateTheApp rate = new RateTheApp(this, true);
        // Rating prompt settings: no minimum number of days, at least three launches, and no
        // prompt if the app has crashed.
        rate.setMinDaysUntilPromt(0L)
                .setMinLaunchesUntilPromt(3L)
                .setShowIfAppHasCrashed(false)
                .init();
    }


    /**
     * Acts only while permission is missing. With rationale it explains and asks. With no
     * rationale but a prior request on record, it treats the refusal as permanent and offers
     * settings. Otherwise it asks directly. The record is set after any of these paths, so a later
     * call with no rationale goes to settings.
     */
    private void requestStoragePermission() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(WatchListActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else if (pref.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                showSettingsDialog();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }

            // Written after every branch, including the first direct request, so the next refusal
            // without rationale counts as "do not ask again".
            pref.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        }

    }

    /**
     * Offers to open the app's system settings page, where a permanently refused permission can
     * still be granted.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to download images. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }


    // navigating user to app settings
    private void openSettings() {
        // A "package" URI holding this app's package name makes the details screen open on this
        // app. Starting it for a result lets onActivityResult run when the user returns.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    /**
     * Handles only the storage request code. A grant needs no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_CONSTANT:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Do Nothing
                } else {

                    // If the system still allows a rationale, the user may be asked again.
                    // Otherwise only a toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //Show Information about why you need the permission
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Need Storage Permission");
                        builder.setMessage("This app needs storage permission");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(WatchListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        // permission is denied (and never ask again is  checked)
                        // shouldShowRequestPermissionRationale will return false
                        Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }


    /**
     * Attaches the network receiver and the template, price and session listeners, rebuilds the
     * watch list, and schedules the offset measurement. onPause undoes the registrations.
     */
    protected void onResume() {
        super.onResume();

        Log.i("Watch List", "Resume");

        try {
            // Receiver and filter are made once and reused. Registering here and unregistering in
            // onPause keeps one registration per resumed period.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            registerReceiver(networkChangeReceiver, filter);

            // Remove-then-add keeps one registration if a resume ever follows without a matching
            // pause.
            if (dataTemplatesManager != null) {
                dataTemplatesManager.removeTemplatesChanged(templateChangedListerner, DataTemplatesManager.TemplatesChanged);
                dataTemplatesManager.addTemplatesChanged(templateChangedListerner, DataTemplatesManager.TemplatesChanged);

                dataTemplatesManager.removeDataTemplateChanged(dataTemplateChangedListerner, DataTemplatesManager.DataTemplateChanged);
                dataTemplatesManager.addDataTemplateChanged(dataTemplateChangedListerner, DataTemplatesManager.DataTemplateChanged);
            }

            if (communicatorAdapter != null) {
                communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
                communicatorAdapter.addPriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);

                communicatorAdapter.removeSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);
                communicatorAdapter.addSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);
            }

            // Rebuilds the headers and adapters each time the screen returns, so field changes
            // made in EditFieldsActivity appear here.
            updateWatchListData();
            // 300 ms gives layout time to place both lists before offset is measured.
            handler.sendEmptyMessageDelayed(0, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes onResume in reverse: the timer stops and the receiver and listeners are removed, so
     * no price, session or template events reach this screen while paused.
     */
    protected void onPause() {
        super.onPause();
        Log.i("Watch List", "onPause");

        if (mUITimer != null) {
            mUITimer.stopUpdates();
        }

        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }

        if (communicatorAdapter != null) {
            communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
            communicatorAdapter.removeSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);
        }

        if (dataTemplatesManager != null) {
            dataTemplatesManager.removeTemplatesChanged(templateChangedListerner, DataTemplatesManager.TemplatesChanged);
            dataTemplatesManager.removeDataTemplateChanged(dataTemplateChangedListerner, DataTemplatesManager.DataTemplateChanged);
        }
    }

    protected void onRestart() {
        super.onRestart();
        Log.i("Watch List", "onRestart");
    }

    protected void onStop() {
        super.onStop();
        Log.i("Watch List", "onStop");
        // Stops the UI timer again on stop.
        if (mUITimer != null) {
            mUITimer.stopUpdates();
        }
    }

    /**
     * Removes the registrations made in onCreate: the symbols-changed listener and the
     * customLogout listener.
     */
    protected void onDestroy() {
        super.onDestroy();
        Log.i("Watch List", "onDestroy");
        if (communicatorAdapter != null) {
            communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
            communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
        }
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }


    /**
     * On RESULT_OK from ManageSymbolActivity, rebuilds the spinner, reselects the current template
     * by name and saves that name. The settings branch runs only when resultCode is not RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MANAGE_SYMBOL_CODE:
                    /* Refresh Template List after Manage Symbol List Update */
                    RefreshTemplate();
                    if (dataTemplatesManager != null && dataTemplatesManager.getCurrentWatchListDataTemplate() != null) {
                        for (int i = 0; i < spTemplateSymbolList.getCount(); i++) {
                            if (spTemplateSymbolList.getItemAtPosition(i).toString().equalsIgnoreCase(dataTemplatesManager.getCurrentWatchListDataTemplate().getTemplateName())) {
                                spTemplateSymbolList.setSelection(i);
                                if (sharedPreferences != null) {
                                    // Saving the name lets a later onCreate with no current
                                    // template find it again in the spinner.
                                    sharedPreferences.edit().putString(getResources().getString(R.string.last_selected_data_template), dataTemplatesManager.getCurrentWatchListDataTemplate().getTemplateName()).commit();
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        } else if (requestCode == REQUEST_PERMISSION_SETTING) {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Back shows the logout confirmation rather than finishing this activity.
     */
    @Override
    public void onBackPressed() {
        UtilityClass.showLogoutDialog(WatchListActivity.this, customLogout, getResources().getString(R.string.R11036), getResources().getString(R.string.R20209));
    }

    /**
     * A menu anchored for the old layout is dismissed instead of being left open after rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (popUp != null && popUp.isShowing())
            popUp.dismiss();
    }

    /**
     * Updates both symbol counters, the headers and the adapters, then starts the timer. The
     * UITimer is created once with a 1000 ms period and only restarted later. Each tick posts to
     * symbolUpdate, which checks the account alert flags.
     */
    private void updateWatchListData() {
        try {
            UtilityClass.GetWatchListSymbolCount(this, communicatorAdapter, txtWatchListCount);
            UtilityClass.GetWatchListSymbolCount(this, communicatorAdapter, txtAdvancedInstrumentCount);
            updateFieldTitle();
            setWatchListAdapter();

            if (mUITimer == null) {
                mUITimer = new UITimer(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "UI Timer");
                        symbolUpdate.sendEmptyMessage(0);
                    }
                }, 1000);
                mUITimer.startUpdates();
            } else {
                mUITimer.startUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives both paired lists new adapters over the same symbols array, so row i matches on each
     * side. It then saves the symbol ids as JSON under the live or the demo key, depending on
     * is_live.
     */
    protected void setWatchListAdapter() {
        try {
            if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(WatchListActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (null != unableTOConnectConfirmation && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            } else {
                // A null array leaves the current adapters in place and saves nothing.
                Symbol symbols[] = ApplicationConstants.getCurrent().getAdapter().symbolManager.getCurrentWatchListSymbols();
                if (null != symbols) {
                    symbolAdapter = new WatchListSymbolAdapter(this, symbols);
                    symbolList.setAdapter(symbolAdapter);
                    detailsAdapter = new WatchListDetailAdapter(this, symbols);
                    detailList.setAdapter(detailsAdapter);

                    /* Persist the ids of the current watchlist symbols */
                    Integer symbolArray[] = new Integer[symbols.length];
                    // Ids keep their array positions. Symbols 5 and 9 become [5,9], and a null
                    // symbol leaves its slot null.
                    for (int i = 0; i < symbols.length; i++) {
                        if (null != symbols[i]) {
                            symbolArray[i] = symbols[i].getId();
                        }
                    }

                    if (gsonObject == null) {
                        gsonObject = new Gson();
                    }

                    String symbolId = gsonObject.toJson(symbolArray);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (sharedPreferences.getBoolean(getResources().getString(R.string.is_live), false)) {
                        editor.putString(getResources().getString(R.string.live_curent_watchlist), symbolId);
                    } else {
                        editor.putString(getResources().getString(R.string.curent_watchlist), symbolId);
                    }
                    // commit writes synchronously, so the saved ids are on disk before this method
                    // returns.
                    editor.commit();

                } else {
                    Log.i("WatchList", "Current WatchList Array is Empty");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Symbol Update handler for Equity hit and Margin call*/
    private Handler symbolUpdate = new Handler() {
        // Runs on each UI timer tick. Each flag set in preferences shows its alert once and is
        // then cleared together with the stored account number. For account "1234", the equity
        // alert's notification id is 1234 + 69 = 1303 and the margin alert's id is 1234, so the
        // two differ.
        @Override
        public void handleMessage(Message msg) {
            if (sharedPreferences.getBoolean(getResources().getString(R.string.is_equity_hit), false)) {

                // The equity alert is shown and cleared only while customLogout exists. Otherwise
                // the flag stays set and is checked again on the next tick.
                if (customLogout != null) {
                    UtilityClass.showNotificationAlert(WatchListActivity.this, getResources().getString(R.string.R425), "#" + sharedPreferences.getString(getResources().getString(R.string.margin_or_equity_account), "") + " " + getResources().getString(R.string.R333), Integer.valueOf(sharedPreferences.getString(getResources().getString(R.string.margin_or_equity_account), "-1")) + 69, NotificationType.Account);
                    customLogout.showAlertDialogAccount(WatchListActivity.this, getResources().getString(R.string.R425), "#" + sharedPreferences.getString(getResources().getString(R.string.margin_or_equity_account), "") + " " + getResources().getString(R.string.R333)).show();
                    sharedPreferences.edit().putBoolean(getResources().getString(R.string.is_equity_hit), false).commit();
                    sharedPreferences.edit().putString(getResources().getString(R.string.margin_or_equity_account), "").commit();
                }
            }

            // The margin call alert does not depend on customLogout. It shows a notification and a
            // bottom toast.
            if (sharedPreferences.getBoolean(getResources().getString(R.string.is_margin_call), false)) {
                UtilityClass.showNotificationAlert(WatchListActivity.this, UtilityClass.getRelevantString(WatchListActivity.this, R.string.R476), "#" + sharedPreferences.getString(getResources().getString(R.string.margin_or_equity_account), "") + " " + UtilityClass.getRelevantString(WatchListActivity.this, R.string.R20217), Integer.valueOf(sharedPreferences.getString(getResources().getString(R.string.margin_or_equity_account), "-1")), NotificationType.Account);
                UtilityClass.showBottomToastMessage(WatchListActivity.this, "#" + sharedPreferences.getString(getResources().getString(R.string.margin_or_equity_account), "") + " " + UtilityClass.getRelevantString(WatchListActivity.this, R.string.R20217));
                sharedPreferences.edit().putBoolean(getResources().getString(R.string.is_margin_call), false).commit();
                sharedPreferences.edit().putString(getResources().getString(R.string.margin_or_equity_account), "").commit();

            }
        }
    };

    /**
     * Empties the header row and walks the saved field list in order. Each selected field's header
     * is added back and shown; each unselected one is hidden. Saved [Ask on, Bid on, Open off]
     * gives Ask then Bid.
     */
    private void updateFieldTitle() {
        try {

            llDetailsTitleHolder.removeAllViews();
            TypeToken<List<FieldsPOJO>> typeToken = new TypeToken<List<FieldsPOJO>>() {
            };
            if (gsonObject == null) {
                gsonObject = new Gson();
            }
            fileArrayList = gsonObject.fromJson(sharedPreferences.getString(getString(R.string.field_list), null), typeToken.getType());

            for (FieldsPOJO fields : fileArrayList) {
                switch (fields.getFieldName()) {
                    // In product delivery mode the Bid and Ask headers add the currency string in
                    // parentheses after the label.
                    case Bid:
                        if (fields.isSelected()) {
                            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                                lblBid.setText(getResources().getString(R.string.R192) + " (" + getResources().getString(R.string.demo_currency) + ")");
                            } else {
                                lblBid.setText(getResources().getString(R.string.R192));
                            }

                            // Views removed by removeAllViews have no parent, so adding them back
                            // here is allowed.
                            llDetailsTitleHolder.addView(lblBid);
                            lblBid.setVisibility(View.VISIBLE);

                        } else {
                            lblBid.setVisibility(View.GONE);
                        }
                        break;

                    case Ask:
                        if (fields.isSelected()) {
                            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                                lblAsk.setText(getResources().getString(R.string.R193) + " (" + getResources().getString(R.string.demo_currency) + ")");
                            } else {
                                lblAsk.setText(getResources().getString(R.string.R193));
                            }
                            llDetailsTitleHolder.addView(lblAsk);
                            lblAsk.setVisibility(View.VISIBLE);
                        } else {
                            lblAsk.setVisibility(View.GONE);
                        }
                        break;

                    case Open:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblOpen);
                            lblOpen.setVisibility(View.VISIBLE);
                        } else {
                            lblOpen.setVisibility(View.GONE);
                        }
                        break;

                    case High:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblHigh);
                            lblHigh.setVisibility(View.VISIBLE);
                        } else {
                            lblHigh.setVisibility(View.GONE);
                        }
                        break;

                    case Low:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblLow);
                            lblLow.setVisibility(View.VISIBLE);
                        } else {
                            lblLow.setVisibility(View.GONE);
                        }
                        break;

                    case PreviousClose:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblPreviousClose);
                            lblPreviousClose.setVisibility(View.VISIBLE);
                        } else {
                            lblPreviousClose.setVisibility(View.GONE);
                        }
                        break;

                    case Time:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblTime);
                            lblTime.setVisibility(View.VISIBLE);
                        } else {
                            lblTime.setVisibility(View.GONE);
                        }
                        break;

                    case Last:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblLast);
                            lblLast.setVisibility(View.VISIBLE);
                        } else {
                            lblLast.setVisibility(View.GONE);
                        }
                        break;

                    case Spread:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblSpread);
                            lblSpread.setVisibility(View.VISIBLE);
                        } else {
                            lblSpread.setVisibility(View.GONE);
                        }
                        break;

                    case Itemtype:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblItemType);
                            lblItemType.setVisibility(View.VISIBLE);
                        } else {
                            lblItemType.setVisibility(View.GONE);
                        }
                        break;

                    case Openprice:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblOpenPrice);
                            lblOpenPrice.setVisibility(View.VISIBLE);
                        } else {
                            lblOpenPrice.setVisibility(View.GONE);
                        }
                        break;

                    case Name:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblName);
                            lblName.setVisibility(View.VISIBLE);
                        } else {
                            lblName.setVisibility(View.GONE);
                        }
                        break;

                    case TradingStatus:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblTradingStatus);
                            lblTradingStatus.setVisibility(View.VISIBLE);
                        } else {
                            lblTradingStatus.setVisibility(View.GONE);
                        }
                        break;

                    case Status:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblStatus);
                            lblStatus.setVisibility(View.VISIBLE);
                        } else {
                            lblStatus.setVisibility(View.GONE);
                        }
                        break;

                    case NetChange:
                        if (fields.isSelected()) {
                            llDetailsTitleHolder.addView(lblNetChange);
                            lblNetChange.setVisibility(View.VISIBLE);
                        } else {
                            lblNetChange.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards only executed position changes, as message 5.
     */
    private GenericEventListener PositionStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("TradeTicket", "PositionStatusChangedListener");
            PositionStatusEventArgs args = (PositionStatusEventArgs) e;
            if (args.getStatus() == OrderStatus.Executed) {
                Message message = handlerTest.obtainMessage();
                message.what = 5;
                message.obj = args;
                handlerTest.sendMessage(message);
            }
        }
    };

    /**
     * Any change to the watch-list symbols is sent as message 1, which rebuilds both adapters.
     */
    private GenericEventListener symbolChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            EventArgs args = (EventArgs) event;
            Message message = handlerTest.obtainMessage();
            message.what = 1;
            handlerTest.sendMessage(message);
        }
    };

    /**
     * Each price tick is sent as message 2 with its arguments, and the row is redrawn on the
     * handler's thread.
     */
    private GenericEventListener priceUpdatedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            PriceUpdateEventArgs args = (PriceUpdateEventArgs) event;
            Message message = handlerTest.obtainMessage();
            message.what = 2;
            message.obj = args;
            handlerTest.sendMessage(message);
        }
    };

    /**
     * A session change is sent as message 3 and redraws the matching name row.
     */
    private GenericEventListener sessionChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            SessionChangedEventArgs args = (SessionChangedEventArgs) event;
            Message message = handlerTest.obtainMessage();
            message.what = 3;
            message.obj = args;
            handlerTest.sendMessage(message);
        }
    };

    /**
     * Order status changes are sent as message 4. The handler reports only rejected or cancelled
     * orders.
     */
    private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("TradeTicket", "OrderStatusChangedListener");
            OrderStatusEventArgs arg = (OrderStatusEventArgs) e;
            Message message = handlerTest.obtainMessage();
            message.what = 4;
            message.obj = arg;
            handlerTest.sendMessage(message);
        }
    };

    /**
     * Created when the activity is constructed on the main thread. The listeners above hand their
     * arguments to it so view updates happen there.
     */
    private final Handler handlerTest = new Handler() {

        public void handleMessage(Message message) {
            Log.i("WatchList", "Handler Test");
            if (message.what == 1) {
                setWatchListAdapter();

            } else if (message.what == 2) {
                PriceUpdateEventArgs priceArgs = (PriceUpdateEventArgs) message.obj;
                // Price rows are redrawn only while the adapter reports a connection.
                if (communicatorAdapter != null && communicatorAdapter.getConnected()) {

                    View view;
                    // Scans only the visible rows for a case-insensitive item-code match. getView
                    // is handed the existing child, so that one row is refreshed in place without
                    // rebuilding the list. With the first visible row at 10 and a match at 12, the
                    // child index is 2.
                    int firstVisiblePosition = detailList.getFirstVisiblePosition();
                    int lastVisiblePosition = detailList.getLastVisiblePosition();
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        if (((Symbol) detailList.getItemAtPosition(i)).getItemCode().equalsIgnoreCase(priceArgs.getSymbol().getItemCode())) {
                            view = detailList.getChildAt(i - firstVisiblePosition);
                            detailList.getAdapter().getView(i, view, detailList);
                            break;
                        }
                    }
                }
            } else if (message.what == 3) {
                SessionChangedEventArgs sessionArgs = (SessionChangedEventArgs) message.obj;

                View view1;
                // Same visible-row refresh as for prices, but on symbolList for session changes.
                int firstVisiblePosition = symbolList.getFirstVisiblePosition();
                int lastVisiblePosition = symbolList.getLastVisiblePosition();
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    if (((Symbol) symbolList.getItemAtPosition(i)).getItemCode().equalsIgnoreCase(sessionArgs.getSymbol().getItemCode())) {
                        view1 = symbolList.getChildAt(i - firstVisiblePosition);
                        symbolList.getAdapter().getView(i, view1, symbolList);
                        break;
                    }
                }
            } else if (message.what == 4) {
                Log.i("CustomLogout", "***************Order Statuc Changed Listener***************************");
                OrderStatusEventArgs orderArgs = (OrderStatusEventArgs) message.obj;
                // Only rejected or cancelled orders produce a toast, built from the pending id,
                // the item code and a string resource.
                if (orderArgs.getStatus() == OrderStatus.Rejected || orderArgs.getStatus() == OrderStatus.Cancelled) {
                    UtilityClass.showToastMessage(WatchListActivity.this, " #" + orderArgs.getOrder().getPendingId() + " " + orderArgs.getOrder().getItemCode() + getResources().getString(R.string.R1141));
                }
            }
        }
    };

    /**
     * Builds a fresh menu popup below the anchor. Focus plus a background drawable lets a touch
     * outside dismiss it. The view-mode label reflects is_large_text_required, which is treated as
     * true when unset.
     */
    protected void showPopUpWindow(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.menu_options, null, false);

        TextView txtViewMode = layout.findViewById(R.id.txtViewMode);
        TextView txtEditFields = layout.findViewById(R.id.txtEditFields);
        TextView txtEdit = layout.findViewById(R.id.txtEdit);
        txtEdit.setText(UtilityClass.getRelevantString(this, R.string.R40));

        popUp = new PopupWindow(this);
        popUp.setContentView(layout);
        popUp.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popUp.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popUp.setFocusable(true);
        popUp.setBackgroundDrawable(new ColorDrawable());

        if (popUp != null && !popUp.isShowing()) {
            popUp.showAsDropDown(v, 0, 0);
        }

        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }

        // The label text follows the stored large-text setting, so the menu shows which mode is
        // currently in effect.
        if (sharedPreferences.getBoolean(getResources().getString(R.string.is_large_text_required), true)) {
            txtViewMode.setText(getResources().getString(R.string.R524));
        } else {
            txtViewMode.setText(getResources().getString(R.string.R11041));
        }

        /* Edit Template List PopUp Window */
        txtEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ManageSymbolActivity is started for a result, so its RESULT_OK return refreshes
                // the template spinner.
                popUp.dismiss();
                Intent intent = new Intent(WatchListActivity.this, ManageSymbolActivity.class);
                startActivityForResult(intent, MANAGE_SYMBOL_CODE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        txtViewMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.dismiss();
                if (sharedPreferences == null) {
                    sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
                }

                // Flips the stored large-text flag and the label. detailsAdapter is then notified
                // so the rows redraw under the new setting.
                if (sharedPreferences.getBoolean(getResources().getString(R.string.is_large_text_required), true)) {
                    sharedPreferences.edit().putBoolean(getResources().getString(R.string.is_large_text_required), false).commit();
                    txtViewMode.setText(getResources().getString(R.string.R11041));
                } else {
                    sharedPreferences.edit().putBoolean(getResources().getString(R.string.is_large_text_required), true).commit();
                    txtViewMode.setText(getResources().getString(R.string.R524));
                }

                if (detailsAdapter != null) {
                    detailsAdapter.notifyDataSetChanged();
                }
            }
        });
        txtEditFields.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popUp.dismiss();
                // No result is needed: onResume calls updateWatchListData, which rebuilds the
                // headers from the edited field list.
                Intent intent = new Intent(WatchListActivity.this, EditFieldsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /* Call this function to Refresh Template List */
    private void RefreshTemplate() {
        // Template refresh is done entirely by PopulateDataTemplates.
        PopulateDataTemplates();
    }

    /**
     * Handles spinner selections. The create entry opens the create dialog and the remove entry
     * opens the delete dialog. Any other template is applied only if its name differs, ignoring
     * case, from the current one, or if there is no current one. Its name is saved first in that
     * case.
     */
    class CustomeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // selectCount is never reset, so only the very first callback is skipped. That one
            // comes from the programmatic selection in onCreate, whose template was already
            // applied there.
            selectCount = selectCount + 1;
            if (selectCount > 1) {
                WatchListDataTemplate selectedTemplate = (WatchListDataTemplate) parent.getItemAtPosition(pos);
                if (selectedTemplate != null) {
                    if (selectedTemplate.getTemplateName().equalsIgnoreCase(getResources().getString(R.string.R737))) {
                        /* Create New Template */
                        showCreateNewSymbolListDialog();
                    } else if (selectedTemplate.getTemplateName().equalsIgnoreCase(getResources().getString(R.string.R738))) {
                        /* Remove Template: the list shown, not the selected "delete" entry */
                        WatchListDataTemplate shown = dataTemplatesManager.getCurrentWatchListDataTemplate() != null ? dataTemplatesManager.getCurrentWatchListDataTemplate() : selectedTemplate;
                        // The dialog's title and message name the template currently shown,
                        // falling back to the selected remove entry only when no template is
                        // current.
                        showDeleteTemplateDialog(shown, getResources().getString(com.fenronix.R.string.app_name), UtilityClass.msgFormat(getResources().getString(R.string.R1164), shown.getTemplateName()));
                    } else {
                        if (dataTemplatesManager != null && dataTemplatesManager.getCurrentWatchListDataTemplate() != null) {
                            /* Select TemplateList */
                            if (!(selectedTemplate.getTemplateName().equalsIgnoreCase(dataTemplatesManager.getCurrentWatchListDataTemplate().getTemplateName()))) {
                                if (sharedPreferences != null) {
                                    sharedPreferences.edit().putString(getResources().getString(R.string.last_selected_data_template), selectedTemplate.getTemplateName()).commit();
                                }
                                SelectDataTemplate(selectedTemplate);
                            }
                        } else {
                            if (sharedPreferences != null) {
                                sharedPreferences.edit().putString(getResources().getString(R.string.last_selected_data_template), selectedTemplate.getTemplateName()).commit();
                            }
                            SelectDataTemplate(selectedTemplate);
                        }
                    }
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Adds a new local template to the manager and to the front of the spinner, and selects row 0.
     * All local templates are then saved as JSON so PopulateDataTemplates can restore them.
     */
    private void saveNewTemplate(WatchListDataTemplate newDataTemplate) {
        if (templateSymbolList != null && dataTemplatesManager != null) {
            dataTemplatesManager.AddTemplate(newDataTemplate);
            templateSymbolList.add(0, newDataTemplate);
            spTemplateSymbolList.setSelection(0);
            dataTemplateAdapter.notifyDataSetChanged();

            if (sharedPreferences != null) {
                sharedPreferences.edit().putString(getString(R.string.local_data_template), gsonObject.toJson(dataTemplatesManager.getLocalTemplates())).commit();
            }
        }
    }

    /* Populate DataTemplates */
    private void PopulateDataTemplates() {
        // Rebuilds the spinner list. The two action entries go in first; server templates are each
        // inserted at the front, then local templates sorted by name are too. Server templates S1,
        // S2 become [S2, S1, create, remove]. Each local template is also added to the manager.
        if (dataTemplatesManager != null) {
            templateSymbolList.clear();
            /* Add Template Options*/
            templateSymbolList.add(new WatchListDataTemplate(DataTemplateType.Default, getResources().getString(R.string.R737)));
            templateSymbolList.add(new WatchListDataTemplate(DataTemplateType.Default, getResources().getString(R.string.R738)));

            for (DataTemplate template : dataTemplatesManager.getServerTemplates()) {
                templateSymbolList.add(0, (WatchListDataTemplate) template);
            }

            TypeToken<List<WatchListDataTemplate>> typeToken = new TypeToken<List<WatchListDataTemplate>>() {
            };
            if (gsonObject == null) {
                gsonObject = new Gson();
            }
            // A missing preference yields null here, and the null checks below then add no local
            // templates.
            localDataTemplateList = gsonObject.fromJson(sharedPreferences.getString(getString(R.string.local_data_template), null), typeToken.getType());

            removetemplateSymbolList = new ArrayList<>();
            if (localDataTemplateList != null && localDataTemplateList.size() > 0) {
                for (WatchListDataTemplate template : localDataTemplateList) {
                    if (template != null && template.getTemplateName() != null) {
                        removetemplateSymbolList.add(template);
                    }
                }
            }

            if (removetemplateSymbolList != null && removetemplateSymbolList.size() > 0) {

                // The sort is case-sensitive, so uppercase names sort before lowercase. Inserting
                // each at the front reverses the order: "Alpha", "Gamma", "beta" sort to that
                // order and appear in the spinner as beta, Gamma, Alpha.
                Collections.sort(removetemplateSymbolList, new Comparator<DataTemplate>() {
                    @Override
                    public int compare(DataTemplate arg0, DataTemplate arg1) {
                        return arg0.getTemplateName().compareTo(arg1.getTemplateName());
                    }
                });

                for (WatchListDataTemplate template : removetemplateSymbolList) {
                    if (template != null && template.getTemplateName() != null) {
                        templateSymbolList.add(0, template);
                        dataTemplatesManager.AddTemplate(template);
                    }
                }
            }

            // The spinner adapter wraps templateSymbolList, so notifying it shows the rebuilt
            // list.
            dataTemplateAdapter.notifyDataSetChanged();

        }
    }

    /* Set selected datatemplate on clientside */
    private void SelectDataTemplate(WatchListDataTemplate selectedTemplate) {
        // Spinner selections and template removal both go through OnSetTemplate with refresh set
        // to true.
        OnSetTemplate(selectedTemplate, true);
    }

    /* Update watchlist when set a new template */
    private void OnSetTemplate(WatchListDataTemplate wtemplate, boolean refresh) {
        // With a template, it becomes current and the watch list is refilled. A template with null
        // symbol info changes nothing but still reaches updateWatchListData. Without a template,
        // the current template and the watch list are cleared.
        try {
            if (wtemplate != null) {
                if (wtemplate.getSymbolInfo() != null) {
                    if (dataTemplatesManager != null) {
                        dataTemplatesManager.setCurrentWatchListDataTemplate(wtemplate);
                    }
                    if (dataTemplatesManager != null && communicatorAdapter != null) {
                        communicatorAdapter.symbolManager.ClearWatchlistSymbols();
                        IAccount[] accounts = communicatorAdapter.getAccounts();

                        // Only symbols the adapter knows and that at least one account's group
                        // contains are added. For template ids 3 and 7, where only 3 is in some
                        // group, the list ends up holding just 3.
                        for (SymbolTemplateInfo symbolListinfo : wtemplate.getSymbolInfo()) {
                            Symbol symbol = communicatorAdapter.GetSymbol(symbolListinfo.getId());
                            if (symbol != null && accounts != null) {
                                for (int i = 0; i < accounts.length; i++) {
                                    if (accounts[i].getGroup().Contains(symbol.getId())) {
                                        communicatorAdapter.symbolManager.addSymbol(symbol);
                                        // One matching account is enough, and breaking keeps a
                                        // symbol from being added once per account.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                if (dataTemplatesManager != null) {
                    dataTemplatesManager.setCurrentWatchListDataTemplate(null);
                }
                if (communicatorAdapter != null) {
                    communicatorAdapter.symbolManager.ClearWatchlistSymbols();
                }
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            // Only index errors are caught here. Other exceptions run the finally block and then
            // propagate.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the null-template and exception paths, so symbol
            // change notifications are always resumed when an adapter exists.
            if (communicatorAdapter != null) {
                communicatorAdapter.symbolManager.ResumeSymbolsChanged();
            }
        }

        // Rebuilds the adapters and restarts the timer for the refilled list. This is skipped when
        // a non-index exception escapes.
        updateWatchListData();
    }

    /* show Dialog option when Create New Symbol List */
    private void showCreateNewSymbolListDialog() {
        // The name field is pre-filled with the manager's suggested name. OK needs a trimmed,
        // non-blank name that no WatchList template already uses. A duplicate shows a toast and
        // leaves the dialog open; a blank name does nothing.
        symbolTemplateListDialog = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        symbolTemplateListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        symbolTemplateListDialog.setContentView(R.layout.symbol_template_dialog);
        TextView txtOk = symbolTemplateListDialog.findViewById(R.id.txt_ok);
        TextView txtCancel = symbolTemplateListDialog.findViewById(R.id.txt_cancel);
        TextView txtDialogTitle = symbolTemplateListDialog.findViewById(R.id.dialogTitleText);
        final EditText edSymbolListName = symbolTemplateListDialog.findViewById(R.id.ed_symbol_list_name);
        txtDialogTitle.setText(getResources().getString(R.string.R737));
        if (dataTemplatesManager != null) {
            edSymbolListName.setText(dataTemplatesManager.GetNewDataTemplateName());
        }

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edSymbolListName.getText().toString().trim().length() > 0 && dataTemplatesManager != null) {
                    // New templates are local, which lets the delete dialog remove them later.
                    WatchListDataTemplate newDataTemplate = new WatchListDataTemplate(DataTemplateType.WatchList, edSymbolListName.getText().toString().trim(), DataTemplateMode.Local);
                    if (!dataTemplatesManager.IsExists(DataTemplateType.WatchList, newDataTemplate.getTemplateName())) {
                        saveNewTemplate(newDataTemplate);
                        symbolTemplateListDialog.dismiss();
                    } else {
                        UtilityClass.showToastMessage(WatchListActivity.this, getResources().getString(R.string.R1161));
                    }
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                symbolTemplateListDialog.dismiss();
            }
        });
        symbolTemplateListDialog.show();
    }

    /**
     * Confirms deletion. Server-mode templates are refused with a message. A local template is
     * removed from the manager only if it still exists, and a Remove event is then raised, which
     * templateChangedListerner forwards to templateHandler to update the spinner and preferences.
     */
    public void showDeleteTemplateDialog(final WatchListDataTemplate selectedDatatTemplate, String title, String msg) {

        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageContent = dialog.findViewById(R.id.message_content);
        TextView yes = dialog.findViewById(R.id.yesButton);
        TextView no = dialog.findViewById(R.id.noButton);
        TextView messageTitle = dialog.findViewById(R.id.message_title);

        messageContent.setText(msg);
        if (title != null) {
            messageTitle.setText(title);
            messageTitle.setVisibility(View.VISIBLE);
        } else {
            messageTitle.setVisibility(View.GONE);
        }

        yes.setText(messageContent.getResources().getString(R.string.R10852));
        no.setText(messageContent.getResources().getString(R.string.R64));

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (selectedDatatTemplate.getMode() == DataTemplateMode.Server) {
                    UtilityClass.showMessageAlertDialog(WatchListActivity.this, getResources().getString(com.fenronix.R.string.app_name), getResources().getString(R.string.R1163), true).show();
                } else {
                    if (dataTemplatesManager != null && dataTemplatesManager.IsExists(DataTemplateType.WatchList, selectedDatatTemplate.getTemplateName())) {
                        dataTemplatesManager.RemoveTemplate(selectedDatatTemplate);
                        DataTemplateActionEventArgs args = new DataTemplateActionEventArgs(DataTemplateActionType.Remove);
                        args.getInfo().setTemplate(selectedDatatTemplate);
                        dataTemplatesManager.RaiseTemplateChanged(args);
                    }
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends template-list changes as message 1 so templateHandler updates the spinner on the main
     * thread.
     */
    private GenericEventListener templateChangedListerner = new GenericEventListener() {

        @Override
        public void eventTriggered(Object arg0, Event arg1) {
            DataTemplateActionEventArgs args = (DataTemplateActionEventArgs) arg1;
            Message message = templateHandler.obtainMessage();
            message.what = 1;
            message.obj = args;
            templateHandler.sendMessage(message);
        }
    };

    /**
     * Sends data-template changes as message 2; templateHandler acts on them only for Refresh.
     */
    private GenericEventListener dataTemplateChangedListerner = new GenericEventListener() {

        @Override
        public void eventTriggered(Object arg0, Event arg1) {
            DataTemplateActionEventArgs args = (DataTemplateActionEventArgs) arg1;
            Message message = templateHandler.obtainMessage();
            message.what = 2;
            message.obj = args;
            templateHandler.sendMessage(message);
        }
    };

    /**
     * Message 1 with Remove drops the first spinner entry named like the removed template and
     * saves the local templates. It then selects row 0 if that is a real template; otherwise, when
     * only action entries are left, the watch list is cleared. Refresh on either message rebuilds
     * the list.
     */
    public Handler templateHandler = new Handler() {

        public void handleMessage(Message msg) {
            DataTemplateActionEventArgs args = (DataTemplateActionEventArgs) msg.obj;
            if (msg.what == 1) {
                Log.i("Check", "TemplateChanged");
                if (args.getActionType() == DataTemplateActionType.Remove) {
                    for (WatchListDataTemplate template : templateSymbolList) {
                        String Name = args.getInfo().getTemplate().getTemplateName();
                        if (Name.equalsIgnoreCase(template.getTemplateName())) {
                            // Breaking right after removing avoids continuing the for-each over a
                            // list changed inside the loop, which would throw
                            // ConcurrentModificationException.
                            templateSymbolList.remove(template);
                            break;
                        }
                    }

                    if (sharedPreferences != null && dataTemplatesManager != null) {
                        if (gsonObject == null) {
                            gsonObject = new Gson();
                        }
                        sharedPreferences.edit().putString(getString(R.string.local_data_template), gsonObject.toJson(dataTemplatesManager.getLocalTemplates())).commit();
                    }

                    dataTemplateAdapter.notifyDataSetChanged();
                    WatchListDataTemplate firstTemplate = (WatchListDataTemplate) spTemplateSymbolList.getItemAtPosition(0);
                    // Action entries have type Default. When the create entry is first, no
                    // template remains, so SelectDataTemplate(null) clears the watch list.
                    if (firstTemplate != null && firstTemplate.getTemplateType() != DataTemplateType.Default) {
                        spTemplateSymbolList.setSelection(0);
                    } else {
                        SelectDataTemplate(null);
                    }
                } else if (args.getActionType() == DataTemplateActionType.Refresh) {
                    RefreshTemplate();
                }
            } else if (msg.what == 2) {
                Log.i("Check", "DataTemplateChanged");
                if (args.getActionType() == DataTemplateActionType.Refresh) {
                    RefreshTemplate();
                }
            }
        }
    };
    /**
     * Counts spinner selection callbacks from 0; CustomeSpinnerSelectedListener acts only from the
     * second one on.
     */
    int selectCount = 0;
}
