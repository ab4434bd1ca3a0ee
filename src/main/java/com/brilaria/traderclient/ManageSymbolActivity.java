/*
 * Lets the user edit which symbols are in the current watchlist, in one of two modes chosen by the
 * lite_view_mode_enabled preference. When the preference is true, two drag-and-drop lists are
 * shown: the watchlist and the symbols not in it. When it is false, an expandable list grouped by
 * symbol type is shown, and each symbol is toggled by tapping it. Any edit sets anyChangesMade, so
 * leaving the screen or switching modes asks whether to save first. Saving rewrites the
 * communicator's watchlist and stores symbol ids and codes in a local watchlist template, which is
 * serialized to shared preferences as JSON. Switching modes rebuilds the lists from communicator
 * data, so unsaved edits are discarded.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.Data.ConsolidatedSymbolType;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Templates.DataTemplateMode;
import fenroNix.Trading.Templates.DataTemplateType;
import fenroNix.Trading.Templates.DataTemplatesManager;
import fenroNix.Trading.Templates.SymbolTemplateInfo;
import fenroNix.Trading.Templates.WatchListDataTemplate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brilaria.adapters.ExpandableListViewAdapter;
import com.brilaria.adapters.SymbolEditAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.managesymbolandfield.Category;
import com.brilaria.managesymbolandfield.SubCategory;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;
import com.trader.tlv.TouchListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This activity will be used to edit symbols from Watch lists
 *
 */
public class ManageSymbolActivity extends AppBaseActivity {

    @BindView(R.id.menuBtn)
    ImageView imgOverFlowMenu;
    @BindView(R.id.expandable_list_view_symbols)
    ExpandableListView expandableListview;
    @BindView(R.id.btn_title_left)
    Button btnBack;
    @BindView(R.id.btn_title_right)
    Button btnSave;
    @BindView(R.id.search_view_symbol)
    SearchView searchView;
    @BindView(R.id.lv_my_list_of_symbols)
    TouchListView myList;
    @BindView(R.id.lv_full_list_of_symbols)
    TouchListView unSelectedSymbolListView;
    @BindView(R.id.sv_full_list_symbols)
    SearchView fullSearchView;
    @BindView(R.id.linearLiteModeHolder)
    LinearLayout linearLiteModeHolder;
    @BindView(R.id.linearStandardModeHolder)
    LinearLayout linearStandardModeHolder;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    /**
     * Recreated on each tap of the overflow menu icon; the item click handlers dismiss the
     * instance stored here.
     */
    private PopupWindow popUp;
    private CommonEventsClass customLogout;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private DataTemplatesManager dataTemplatesManager;
    private SharedPreferences sharedPreferences;
    private Dialog unableTOConnectConfirmation;
    private Dialog symbolTemplateListDialog;
    private Gson gsonObject;
    /**
     * Every category built for the grouped mode. selectedSymbols reads it, so symbols hidden by
     * the current search filter are still saved.
     */
    private ArrayList<Category> symbolArrayList;
    /**
     * The categories the expandable list actually shows, rebuilt by filterData. Its entries share
     * SubCategory objects with symbolArrayList, so toggling a child here changes the object that
     * selectedSymbols reads.
     */
    private ArrayList<Category> temporarySymbolArrayList;
    private CommunicatorAdapter communicatorAdapter;
    private ExpandableListViewAdapter expandableListAdapter;
    /**
     * Set by every drag, move or toggle. Cleared only when setModeValues rebuilds the lists or a
     * save completes; it decides whether back and mode switches prompt first.
     */
    private boolean anyChangesMade = false;

    //This is for advance mode,editable fields mode
    private ArrayList<SubCategory> fullSymbolList;
    /**
     * The watchlist side of the two-list mode, in display order. That order becomes the saved
     * watchlist order in selectedAdvancedModeSymbols.
     */
    private ArrayList<SubCategory> myListSymbol;
    /**
     * The "not in list" side. filteredUpdated fills it from fullSymbolList, so it holds only the
     * unselected items that match the current search.
     */
    private ArrayList<SubCategory> unSelectedListSymbol;
    private SymbolEditAdapter myListAdapter, unSelectedListAdapter;
    /**
     * Reorders the watchlist: the item at from is taken out and inserted at to. Only from is
     * range-checked, and to comes straight from the list view.
     */
    private TouchListView.DropListener myListDropListener = new TouchListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            anyChangesMade = true;
            // A stale index past the end of the list is ignored instead of throwing.
            if (myListSymbol.size() > from) {
                SubCategory item = (SubCategory) myListSymbol.get(from);
                myListAdapter.remove(from);
                myListAdapter.insert(item, to);
                myListAdapter.notifyDataSetChanged();
            }


        }
    };
    /**
     * Handles a swipe-out from the watchlist and moves that symbol to the top of the unselected
     * list.
     */
    private TouchListView.RemoveListener myListRemoveListener =
            new TouchListView.RemoveListener() {
                @Override
                public void remove(int which, int panId) {
                    anyChangesMade = true;
                    if (myListSymbol.size() > which) {
                        SubCategory item = (SubCategory) myListSymbol.get(which);
                        // contains and remove depend on SubCategory equality. Either way the item
                        // ends up marked unselected and placed once at the front of
                        // fullSymbolList.
                        if (fullSymbolList.contains(item)) {
                            fullSymbolList.remove(item);
                            item.setSelected(false);
                        }
                        else {
                            item.setSelected(false);
                        }

                        // Putting the item at index 0 of fullSymbolList makes filteredUpdated list
                        // it first the next time the unselected list is rebuilt.
                        fullSymbolList.add(0,item);
                        unSelectedListAdapter.insert(item, 0);
                        myListAdapter.remove(which);
                        unSelectedListAdapter.notifyDataSetChanged();
                        myListAdapter.notifyDataSetChanged();
                        // The 500 ms delay lets the smooth scroll reach the top before the first
                        // visible row, assumed to be the inserted item, is animated. The null
                        // check covers a list with no laid-out rows yet.
                        unSelectedSymbolListView.smoothScrollToPosition(0);
                        unSelectedSymbolListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View view = unSelectedSymbolListView.getChildAt(0);
                                if (view != null)
                                    view.startAnimation(AnimationUtils.loadAnimation(ManageSymbolActivity.this, R.anim.slide_down));
                            }
                        }, 500);

                        // Re-submitting the same query runs filteredUpdated again. Without it, a
                        // newly unselected symbol that doesn't match the search would stay visible
                        // until the query changed.
                        if (fullSearchView.getQuery() != null && fullSearchView.getQuery().length() > 0) {
                            //search view is opened so need to retain the search item
                            fullSearchView.setQuery(fullSearchView.getQuery(), true);

                        }
                    }
                }
            };
    private TouchListView.DropListener unSelectedDropListener = new TouchListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            //reordering the unselected list is not supported
        }
    };
    /**
     * Handles a swipe-out from the unselected list: the symbol is marked selected, appended to the
     * end of fullSymbolList and inserted at the top of the watchlist.
     */
    private TouchListView.RemoveListener unSelectedItemRemoveListener =
            new TouchListView.RemoveListener() {
                @Override
                public void remove(int which, int panId) {
                    anyChangesMade = true;
                    // which indexes the filtered unSelectedListSymbol, the same list the view
                    // shows, so positions match even while a search is active.
                    if (unSelectedListSymbol.size() > which) {
                        SubCategory item = (SubCategory) unSelectedListSymbol.get(which);
                        if (fullSymbolList.contains(item)) {
                            fullSymbolList.remove(item);
                            item.setSelected(true);
                        }
                        else {
                            item.setSelected(true);
                        }

                        // Unlike the opposite move, this appends to the end of fullSymbolList, and
                        // the unselected search is not re-applied because the item leaves that
                        // list.
                        fullSymbolList.add(item);
                        myListAdapter.insert(item, 0);
                        unSelectedListAdapter.remove(which);
                        unSelectedListAdapter.notifyDataSetChanged();
                        myListAdapter.notifyDataSetChanged();
                        myList.smoothScrollToPosition(0);
                        // Same delayed highlight as the opposite move, applied to the first row of
                        // the watchlist after it scrolls to the top.
                        myList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View view = myList.getChildAt(0);
                                if (view != null)
                                    view.startAnimation(AnimationUtils.loadAnimation(ManageSymbolActivity.this, R.anim.slide_down));
                            }
                        }, 500);

                    }
                }
            };

    /**
     * Method will be the entry point of this activity and perform any initialisation activities
     *
     * @param savedInstanceState will hold saved bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the window feature is requested before setContentView, and
        // ButterKnife.bind runs before searchViewConfig and every use of the bound views.
        super.onCreate(savedInstanceState);
        //hide default title bar to use the custom one
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manage_symbol_activity);
        //bind views bu using butter knife property
        ButterKnife.bind(this);
        //Invoked SearchView Configuration
        searchViewConfig();

        txtTitleContent.setText(UtilityClass.getRelevantString(this, R.string.R40));
        btnBack.setText(getResources().getString(R.string.R10857));
        btnBack.setVisibility(View.VISIBLE);
        imgOverFlowMenu.setVisibility(View.VISIBLE);
        btnSave.setTextColor(getResources().getColor(R.color.white_75));
        btnBack.setTextColor(getResources().getColor(R.color.blue_200));

        // The same preferences file holds the view-mode flag and the saved local templates.
        if (sharedPreferences == null) {

            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }

        // Seeds the mode flag on first use, so a missing value starts in the two-list mode. Later
        // reads also default to true.
        if (!sharedPreferences.contains(getResources().getString(R.string.lite_view_mode_enabled))) {
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.lite_view_mode_enabled), true).commit();
        }

        networkChangeReceiver = new NetworkChangeReceiver();
        // Kept so that onResume and onPause can register and unregister the same receiver with
        // this filter.
        filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        // Template and communicator setup only happens while a communicator adapter exists.
        // Otherwise a reconnect dialog is shown, communicatorAdapter stays null, and setModeValues
        // still binds empty lists.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {

            //get data templates manager
            dataTemplatesManager = ApplicationConstants.getCurrent().getWatchlistTemplateManager();
            // The manager is stored back on the shared instance, so other screens and later saves
            // use the same templates.
            if (dataTemplatesManager == null) {
                //create new manager
                dataTemplatesManager = new DataTemplatesManager();
                ApplicationConstants.getCurrent().setWatchlistTemplateManager(dataTemplatesManager);
            }
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            // Adds the logout listener here; onStop removes it and onRestart adds it again.
            customLogout = new CommonEventsClass(ManageSymbolActivity.this, communicatorAdapter);
            customLogout.addListener();
        }
        else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(ManageSymbolActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }

        // Builds and shows the lists for whichever mode the stored flag selects.
        setModeValues(sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled), true));
        expandableListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                anyChangesMade = true;
                // Flips the selected state of the tapped symbol. Positions refer to the filtered
                // temporarySymbolArrayList, the list the adapter displays. Returning true marks
                // the click as handled.
                if (temporarySymbolArrayList.get(groupPosition).subCategoryArray.get(childPosition).selected) {
                    //selected then remove
                    temporarySymbolArrayList.get(groupPosition).subCategoryArray.get(childPosition).selected = false;

                }
                else {
                    temporarySymbolArrayList.get(groupPosition).subCategoryArray.get(childPosition).selected = true;
                }

                expandableListAdapter.notifyDataSetChanged();
                return true;
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Both submit and every keystroke re-filter the grouped list. expandAll is needed because
        // the adapter's groups change with each filter.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                filterData(text);
                expandAll();
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                filterData(newText);
                expandAll();
                return false;
            }
        });


        // Closing the search restores every category, since empty text makes filterData copy the
        // whole list back.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                filterData("");
                expandAll();
                return false;
            }
        });

        // Filters the unselected side of the two-list mode by symbol code.
        fullSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                filteredUpdated(text);
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                filteredUpdated(newText);
                return true;
            }
        });


        fullSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                filteredUpdated("");
                return false;
            }
        });


        imgOverFlowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpWindow(imgOverFlowMenu);
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // activity is in the foreground.
        registerReceiver(networkChangeReceiver, filter);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Adds back the logout listener that onStop removed.
        if (customLogout != null) {
            customLogout.addListener();
        }
    }


    /**
     * Removes the logout listener while the screen is not visible; onRestart adds it back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (customLogout != null) {
            customLogout.removeListener();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * With pending edits, the save prompt is shown with callBack true. Choosing either answer in
     * that dialog finishes the activity, and choosing yes saves first.
     */
    @Override
    public void onBackPressed() {
        //hide keyboard
        UtilityClass.hideKeyboard(ManageSymbolActivity.this);
        if (anyChangesMade) {
            showConfirmationDialog(getResources().getString(R.string.R11036), getResources().getString(R.string.R20237), true);
        }
        else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }


    /**
     * Method will update mode value in UI
     *
     * @param isLiteModeEnabled will update status of UI's
     */
    private void setModeValues(boolean isLiteModeEnabled) {

        // Both branches start with anyChangesMade cleared and rebuild their lists from
        // communicator data, so calling this discards any unsaved edits in either mode.
        if (isLiteModeEnabled) {
            anyChangesMade = false;
            //lite view
            if (fullSymbolList == null) {
                fullSymbolList = new ArrayList<>();
            }
            fullSymbolList.clear();
            if (myListSymbol == null) {
                myListSymbol = new ArrayList<>();
            }
            myListSymbol.clear();

            if (unSelectedListSymbol == null) {
                unSelectedListSymbol = new ArrayList<>();
            }
            unSelectedListSymbol.clear();

            // With no communicator, every list stays empty but the adapters are still bound, so
            // the screen shows empty lists rather than failing.
            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                ConsolidatedSymbolType[] consolidatedSymbolTypeArray = null;
                Symbol[] myListSymbolArray = null;
                consolidatedSymbolTypeArray = SymbolHelper.GetAllSymbolTypes(communicatorAdapter.GetSymbolTypes(), communicatorAdapter.GetWatchlistSymbols());
                //create local array with my list symbols
                myListSymbolArray = communicatorAdapter.symbolManager.getCurrentWatchListSymbols();
                for (int i = 0; i < myListSymbolArray.length; i++) {
                    SubCategory subCategory = new SubCategory();
                    subCategory.setTag(myListSymbolArray[i]);
                    subCategory.setSubCategoryCode(myListSymbolArray[i].getItemCode());
                    subCategory.setSubcategory_name(myListSymbolArray[i].getName());
                    subCategory.selected = true;
                    myListSymbol.add(subCategory);
                }

                // Each symbol of every type gets a new SubCategory, so a symbol already in the
                // watchlist has one object in myListSymbol and a separate one in fullSymbolList.
                // Example: watchlist [A, B] and types holding A and C give myList [A, B], full
                // [A(selected), C] and unselected [C].
                for (int i = 0; i < consolidatedSymbolTypeArray.length; i++) {

                    // Types whose symbol array is null are skipped, which leaves them out of both
                    // lists.
                    if (consolidatedSymbolTypeArray[i].getSymbols() != null) {
                        int symbolCount = consolidatedSymbolTypeArray[i].getSymbols().length;
                        ISymbol[] subCategorySymbols = new ISymbol[symbolCount];

                        subCategorySymbols = consolidatedSymbolTypeArray[i].getSymbols();

                        for (int j = 0; j < symbolCount; j++) {

                            SubCategory subCategory = new SubCategory();
                            subCategory.setTag(subCategorySymbols[j]);
                            subCategory.setSubCategoryCode(subCategorySymbols[j].getItemCode());
                            subCategory.setSubcategory_name(subCategorySymbols[j].getName());

                            // Membership uses ISymbol equality through Arrays.asList. Symbols that
                            // match go only to fullSymbolList as selected, and the others go to
                            // both fullSymbolList and the unselected list.
                            if (Arrays.asList(myListSymbolArray).contains(subCategorySymbols[j])) {
                                //if so then make select
                                subCategory.selected = true;
                            }
                            else {
                                subCategory.selected = false;
                                //add to unselected list
                                unSelectedListSymbol.add(subCategory);
                            }
                            //add all to full list
                            fullSymbolList.add(subCategory);
                        }
                    }
                }
            }

            //update view in activity
            linearStandardModeHolder.setVisibility(View.GONE);
            linearLiteModeHolder.setVisibility(View.VISIBLE);

            //first set adapter to my list
            myListAdapter = new SymbolEditAdapter(this, myListSymbol, 0);
            myList.setAdapter(myListAdapter);
            myList.setDropListener(myListDropListener);
            myList.setRemoveListener(myListRemoveListener);
            //second unselected holder
            unSelectedListAdapter = new SymbolEditAdapter(this, unSelectedListSymbol, 1);
            unSelectedSymbolListView.setAdapter(unSelectedListAdapter);
            unSelectedSymbolListView.setDropListener(unSelectedDropListener);
            unSelectedSymbolListView.setRemoveListener(unSelectedItemRemoveListener);

        }
        else {
            // Grouped mode: one Category for each symbol type with a non-null symbol array,
            // holding a SubCategory for each of its symbols.
            anyChangesMade = false;
            if (symbolArrayList == null) {
                symbolArrayList = new ArrayList<>();
            }
            symbolArrayList.clear();
            if (temporarySymbolArrayList == null) {
                temporarySymbolArrayList = new ArrayList<>();
            }
            temporarySymbolArrayList.clear();

            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
                ConsolidatedSymbolType[] consolidatedSymbolTypeArray = null;
                Symbol[] myListSymbolArray = null;
                consolidatedSymbolTypeArray = SymbolHelper.GetAllSymbolTypes(communicatorAdapter.GetSymbolTypes(), communicatorAdapter.GetWatchlistSymbols());
                //create local array with my list symbols
                myListSymbolArray = communicatorAdapter.symbolManager.getCurrentWatchListSymbols();
                for (int i = 0; i < consolidatedSymbolTypeArray.length; i++) {
                    Category mainCategory = new Category();
                    // Types whose symbol array is null produce a Category that is never added, so
                    // they are not shown.
                    if (consolidatedSymbolTypeArray[i].getSymbols() != null) {
                        mainCategory.setCategory_name(consolidatedSymbolTypeArray[i].getName());
                        int symbolCount = consolidatedSymbolTypeArray[i].getSymbols().length;
                        ISymbol[] subCategorySymbols = new ISymbol[symbolCount];

                        subCategorySymbols = consolidatedSymbolTypeArray[i].getSymbols();

                        for (int j = 0; j < symbolCount; j++) {

                            SubCategory subCategory = new SubCategory();
                            subCategory.setTag(subCategorySymbols[j]);
                            subCategory.setSubCategoryCode(subCategorySymbols[j].getItemCode());
                            subCategory.setSubcategory_name(subCategorySymbols[j].getName());

                            mainCategory.subCategoryArray.add(subCategory);

                            // Symbols found in the current watchlist start selected. The rest keep
                            // whatever default SubCategory gives them.
                            if (Arrays.asList(myListSymbolArray).contains(subCategorySymbols[j])) {
                                //if so then make select
                                subCategory.selected = true;
                            }

                        }
                        symbolArrayList.add(mainCategory);
                    }
                }

                // The displayed list starts as a shallow copy of all categories, so with no filter
                // both lists hold the same Category objects.
                temporarySymbolArrayList.addAll(symbolArrayList);
            }

            //update view in activity
            linearLiteModeHolder.setVisibility(View.GONE);
            linearStandardModeHolder.setVisibility(View.VISIBLE);
            // The adapter is bound to temporarySymbolArrayList, which filterData later clears and
            // refills in place.
            expandableListAdapter = new ExpandableListViewAdapter(this, expandableListview, temporarySymbolArrayList);
            expandableListview.setGroupIndicator(null);
            expandableListview.setAdapter(expandableListAdapter);

            // Groups start expanded so every symbol is visible at once.
            expandAll();
        }
    }

    /**
     * Rebuilds the unselected list from fullSymbolList. Matching ignores case and checks only the
     * symbol code. Example: "ab" keeps an unselected item with code "XAB1", while a selected item
     * is never kept.
     */
    protected void filteredUpdated(String text) {

        // Lowercasing both the query and each code makes the contains check case-insensitive.
        text = text.toLowerCase();


        //clear previous values
        unSelectedListSymbol.clear();
        if (text.isEmpty()) {
            //add all values
            for (SubCategory subCategory : fullSymbolList) {
                if (!subCategory.isSelected()) {
                    unSelectedListSymbol.add(subCategory);
                }
            }
        }

        else {
            //filter based on search condition
            String symbolCode = null;
            for (SubCategory subCategory : fullSymbolList) {
                if (!subCategory.isSelected()) {
                    symbolCode = subCategory.getSubCategoryCode();
                    if (symbolCode.toLowerCase().contains(text)) {
                        unSelectedListSymbol.add(subCategory);
                    }
                }
            }
        }

        unSelectedListAdapter.notifyDataSetChanged();

    }

    /**
     * Routine to expand all listView items
     */

    private void expandAll() {

        // Expands each group the adapter currently reports; it is called after every filter
        // because the groups are rebuilt.
        int count = expandableListAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandableListview.expandGroup(i);
        }

    }

    /**
     * This method will used to update adapter
     * based on item search
     *
     * @param text will hold search keyword
     */
    private void filterData(String text) {
        text = text.toLowerCase();


        temporarySymbolArrayList.clear();
        if (text.isEmpty()) {
            temporarySymbolArrayList.addAll(symbolArrayList);
        }
        else {

            for (Category category : symbolArrayList) {
                ArrayList<SubCategory> subCategoryArrayList = category.subCategoryArray;
                ArrayList<SubCategory> subCategoryArrayList1 = new ArrayList<>();
                // The kept SubCategory objects are the originals, not copies, so toggles made
                // while filtered still reach symbolArrayList.
                for (SubCategory subCategory : subCategoryArrayList) {
                    if (subCategory.getSubcategory_name().toLowerCase().contains(text) || subCategory.getSubCategoryCode().toLowerCase().contains(text)) {
                        subCategoryArrayList1.add(subCategory);
                    }
                }
                if (subCategoryArrayList1.size() > 0) {
                    Category category1 = new Category();
                    category1.setCategory_name(category.mainCategoryName);

                    category1.subCategoryArray.addAll(subCategoryArrayList1);

                    temporarySymbolArrayList.add(category1);
                }
            }
        }
        expandableListAdapter.notifyDataSetChanged();


    }

    /**
     * This method will used to config search view
     */
    private void searchViewConfig() {
        // Both search views get the activity's searchable info and are shown always expanded.
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        //update the search text color
        int searchTextViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(searchTextViewId);
        textView.setTextColor(Color.WHITE);

        //this is for full list
        SearchManager manager1 = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        fullSearchView.setSearchableInfo(manager1.getSearchableInfo(getComponentName()));
        fullSearchView.setIconifiedByDefault(false);
        //update the search text color
        int fullSearchTextViewId = fullSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView1 = (TextView) fullSearchView.findViewById(fullSearchTextViewId);
        textView1.setTextColor(Color.WHITE);

    }


    /**
     * Collects the symbols of selected entries in myListSymbol, in display order; that order
     * becomes the saved watchlist order. It is used when the mode flag is true.
     */
    private ISymbol[] selectedAdvancedModeSymbols() {
        ArrayList<ISymbol> iSymbolArrayList = new ArrayList<>();
        int mainCategoryArrayListSize = myListSymbol.size();

        for (int i = 0; i < mainCategoryArrayListSize; i++) {
            // Every entry put in myListSymbol is marked selected, so this check passes for each
            // item unless its flag is changed elsewhere.
            if (myListSymbol.get(i).isSelected()) {

                iSymbolArrayList.add(myListSymbol.get(i).getTag());
                Log.i("SelectedItem", i + ":" + myListSymbol.get(i).getSubCategoryCode());
            }
        }

        return iSymbolArrayList.toArray(new ISymbol[iSymbolArrayList.size()]);
    }

    /**
     * This method will used to get selected symbols
     *
     * @return ISymbol[] will hold group of symbols
     */
    private ISymbol[] selectedSymbols() {
        ArrayList<ISymbol> iSymbolArrayList = new ArrayList<>();
        int mainCategoryArrayListSize = symbolArrayList.size();

        for (int i = 0; i < mainCategoryArrayListSize; i++) {
            int subCategoryArrayListSize = symbolArrayList.get(i).subCategoryArray.size();
            for (int j = 0; j < subCategoryArrayListSize; j++) {
                // Entries without a tag are skipped so that no null reaches the watchlist.
                if (symbolArrayList.get(i).subCategoryArray.get(j).selected && symbolArrayList.get(i).subCategoryArray.get(j).getTag() != null) {
                    iSymbolArrayList.add(symbolArrayList.get(i).subCategoryArray.get(j).getTag());
                }
            }
        }


        return iSymbolArrayList.toArray(new ISymbol[iSymbolArrayList.size()]);
    }

    /**
     * This method will used to show confirmation dialog
     *
     * @param title    will hold dialog title
     * @param message  will hold message that needs to be display in dialog
     * @param callBack true when invoked from back press, false when changing view mode
     */
    private void showConfirmationDialog(String title, String message, boolean callBack) {

        final Dialog confirmationDialog = new Dialog(new ContextThemeWrapper(ManageSymbolActivity.this, R.style.Theme_Holo_Light_Dialog_MinWidth));

        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmationDialog.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageTextView = (TextView) confirmationDialog.findViewById(R.id.message_content);
        TextView yesTextView = (TextView) confirmationDialog.findViewById(R.id.yesButton);
        TextView noTextView = (TextView) confirmationDialog.findViewById(R.id.noButton);
        TextView titleTextView = (TextView) confirmationDialog.findViewById(R.id.message_title);
        messageTextView.setText(message);
        titleTextView.setText(title);

        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no template manager, yes only dismisses the dialog, so nothing is saved and
                // the screen stays open.
                confirmationDialog.dismiss();

                //update local data template
                if (dataTemplatesManager != null) {
                    if (dataTemplatesManager.getCurrentWatchListDataTemplate() != null) {
                        WatchListDataTemplate watchListDataTemplate = dataTemplatesManager.getCurrentWatchListDataTemplate();
                        // A server-mode template is never overwritten. The user is asked for a
                        // name and the edits are saved as a new local template instead.
                        if (watchListDataTemplate.getMode() == DataTemplateMode.Server) {
                            //show dialog for local save
                            showCreateNewSymbolListDialog(callBack, getResources().getString(R.string.R1162));
                        }

                        else {
                            //save changes to the current template
                            updateSelectedItemInDLL(watchListDataTemplate, callBack);
                        }
                    }


                    else {
                        //create new template and save the data
                        showCreateNewSymbolListDialog(callBack, getResources().getString(R.string.R737));
                    }
                }

            }
        });


        //if user declines, discard changes and either exit or change view mode
        noTextView.setOnClickListener(new View.OnClickListener() {
            // Declining discards the edits. Finishing drops them, and changeViewMode discards them
            // because setModeValues reloads from communicator data.
            @Override
            public void onClick(View v) {
                confirmationDialog.dismiss();

                if (callBack) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else {
                    changeViewMode();
                }
            }
        });

        confirmationDialog.show();

    }


    /**
     * Method will update dll with the user selected feature
     *
     * @param watchListDataTemplate will hold new watchlist to be updated
     * @param callBack              will hold callback whether to change mode or to exit activity
     */
    protected void updateSelectedItemInDLL(WatchListDataTemplate watchListDataTemplate, boolean callBack) {

        if (sharedPreferences == null) {

            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }

        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            // Symbol change notifications are suspended for the whole batch of clear and add
            // calls, and the finally block resumes them even if an exception or the early return
            // ends the try.
            communicatorAdapter.symbolManager.SuspendSymbolsChanged();
            try {
                ISymbol[] iSymbolArray = null;
                // The mode flag is read before any switch, so the symbols come from the mode the
                // user was editing.
                if (sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled), true)) {
                    iSymbolArray = selectedAdvancedModeSymbols();
                }
                else {
                    iSymbolArray = selectedSymbols();
                }

                Log.i("ManageSymbol", "Selectd:" + iSymbolArray.length);


                // The watchlist is emptied before re-adding, so the selection replaces it rather
                // than being merged into it.
                communicatorAdapter.symbolManager.ClearWatchlistSymbols();

                // This return leaves the method through the finally block, which skips resetting
                // anyChangesMade and the navigation below.
                if (iSymbolArray == null) {
                    return;
                }

                if (dataTemplatesManager != null && watchListDataTemplate != null) {


                    ArrayList<SymbolTemplateInfo> symbolTemplateInfoArrayList = new ArrayList<>();
                    // The template is removed, updated, then added back and made current, so the
                    // manager holds its new symbol info.
                    dataTemplatesManager.RemoveTemplate(watchListDataTemplate);

                    //symbol info initialization
                    for (int i = 0; i < iSymbolArray.length; i++) {

                        //add new
                        communicatorAdapter.symbolManager.addSymbol((Symbol) iSymbolArray[i]);
                        SymbolTemplateInfo symbolTemplateInfo = new SymbolTemplateInfo();
                        symbolTemplateInfo.setId(iSymbolArray[i].getId());
                        symbolTemplateInfo.setItemCode(iSymbolArray[i].getItemCode());
                        symbolTemplateInfoArrayList.add(symbolTemplateInfo);
                    }

                    watchListDataTemplate.setSymbolInfo(symbolTemplateInfoArrayList.toArray(new SymbolTemplateInfo[symbolTemplateInfoArrayList.size()]));

                    dataTemplatesManager.AddTemplate(watchListDataTemplate);

                    dataTemplatesManager.setCurrentWatchListDataTemplate(watchListDataTemplate);

                    //update local data saved in shared preferences
                    if (gsonObject == null) {
                        gsonObject = new Gson();
                    }

                    // Only the manager's local templates are written, as JSON under
                    // local_data_template. commit writes synchronously, so the data is stored
                    // before finish or a mode switch.
                    sharedPreferences.edit().putString(getString(R.string.local_data_template), gsonObject.toJson(dataTemplatesManager.getLocalTemplates())).commit();
                }

            }
            finally {
                communicatorAdapter.symbolManager.ResumeSymbolsChanged();
            }

            // Cleared after a save so that a later back press or mode switch does not prompt
            // again.
            anyChangesMade = false;

            if (callBack) {
                // RESULT_OK tells the caller that the watchlist was saved.
                setResult(RESULT_OK, new Intent(ManageSymbolActivity.this, WatchListActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            else {
                changeViewMode();
            }


        }
        else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(ManageSymbolActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }
    }


    /**
     * This is drop down menu which is used to perform certain view and edit action on element
     *
     * @param view will hold current view instance which is used to launch drop down menu
     */
    protected void showPopUpWindow(View view) {
        int[] myLoc = new int[2];
        view.getLocationInWindow(myLoc);
        //perform drop down operation
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Builds the overflow menu from a layout with its first option row hidden. The menu holds
        // one entry that switches view mode and one that shows help about editing fields.
        View actionOverflowLayout = layoutInflater.inflate(R.layout.menu_options, null, false);
        TextView txtViewMode = (TextView) ButterKnife.findById(actionOverflowLayout, R.id.txtViewMode);
        TextView txtEditFields = (TextView) ButterKnife.findById(actionOverflowLayout, R.id.txtEditFields);


        LinearLayout optionFirstRow = (LinearLayout) ButterKnife.findById(actionOverflowLayout, R.id.option_first_row);
        optionFirstRow.setVisibility(View.GONE);


        // initiate pop up window
        popUp = new PopupWindow(this);
        popUp.setContentView(actionOverflowLayout);
        popUp.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popUp.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popUp.setFocusable(true);

        // some other visual settings for popup window
        popUp.setBackgroundDrawable(new ColorDrawable());

        // finally show the popup window on the target view
        if (popUp != null && !popUp.isShowing())
            popUp.showAsDropDown(view, 0, 0);

        if (sharedPreferences == null) {

            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }


        // In the two-list mode both entries are shown. In grouped mode the help entry is hidden
        // and only the switch entry remains, with different text.
        if (sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled), true)) {
            txtEditFields.setText(getResources().getString(R.string.R524));
        }
        else {
            txtViewMode.setVisibility(View.GONE);
            txtEditFields.setText(getResources().getString(R.string.R11040));
        }

        txtViewMode.setText(getResources().getString(R.string.R10980));

        txtEditFields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUp.dismiss();
                UtilityClass.hideKeyboard(ManageSymbolActivity.this);
                // Switching with unsaved edits prompts first with callBack false, so both answers
                // end in changeViewMode, after saving or after discarding.
                if (anyChangesMade) {
                    showConfirmationDialog(getResources().getString(R.string.R11036), getResources().getString(R.string.R20256), false);
                }
                else {
                    changeViewMode();
                }
            }
        });

        txtViewMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUp.dismiss();
                UtilityClass.showAboutEditFields(ManageSymbolActivity.this, false);
            }
        });
    }


    /**
     * Method will set view mode in UI based on user choice
     */
    protected void changeViewMode() {

        if (sharedPreferences == null) {

            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }


        if (sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled), true)) {

            // commit writes synchronously before setModeValues runs, so any later read of the flag
            // sees the new mode.
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.lite_view_mode_enabled), false).commit();
            setModeValues(false);
        }
        else {
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.lite_view_mode_enabled), true).commit();

            setModeValues(true);
        }


    }

    /**
     * This method will used to show dialog to receive user input to create new watchlist template
     *
     * @param showWatchList will hold CallBack to decide either to redirect to watch list or not
     * @param strTtitle     will hold dialog title
     */
    private void showCreateNewSymbolListDialog(boolean showWatchList, String strTtitle) {
        //perform new dialog action to add  template name
        symbolTemplateListDialog = new Dialog(new ContextThemeWrapper(ManageSymbolActivity.this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        symbolTemplateListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        symbolTemplateListDialog.setContentView(R.layout.symbol_template_dialog);

        TextView txtOk = (TextView) ButterKnife.findById(symbolTemplateListDialog, R.id.txt_ok);
        TextView txtCancel = (TextView) ButterKnife.findById(symbolTemplateListDialog, R.id.txt_cancel);
        TextView dialogTitleText = (TextView) ButterKnife.findById(symbolTemplateListDialog, R.id.dialogTitleText);
        final EditText edSymbolListName = (EditText) ButterKnife.findById(symbolTemplateListDialog, R.id.ed_symbol_list_name);
        dialogTitleText.setText(strTtitle);

        if (dataTemplatesManager != null) {
            edSymbolListName.setText(dataTemplatesManager.GetNewDataTemplateName());
        }


        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only name is ignored and the dialog stays open. The name
                // is trimmed before it is used.
                if (edSymbolListName.getText().toString().trim().length() > 0) {
                    //create new template and update it
                    WatchListDataTemplate newWatchListDataTemplate = new WatchListDataTemplate(DataTemplateType.WatchList, edSymbolListName.getText().toString().trim(), DataTemplateMode.Local);
                    // Duplicate names are rejected with a toast and the dialog stays open.
                    // Otherwise the template is enabled and saved, then the dialog is dismissed.
                    if (!dataTemplatesManager.IsExists(DataTemplateType.WatchList, newWatchListDataTemplate.getTemplateName())) {
                        newWatchListDataTemplate.setEnabled(true);
                        // The new template is saved through the same path as an existing local
                        // one, and showWatchList carries the finish-or-switch choice through to
                        // it.
                        updateSelectedItemInDLL(newWatchListDataTemplate, showWatchList);
                        symbolTemplateListDialog.dismiss();
                    }
                    else {
                        //Name already exists
                        UtilityClass.showToastMessage(ManageSymbolActivity.this, getResources().getString(R.string.R1161));
                    }
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes this dialog. The edits stay pending and anyChangesMade
                // remains set.
                symbolTemplateListDialog.dismiss();
            }
        });

        symbolTemplateListDialog.show();
    }

}
