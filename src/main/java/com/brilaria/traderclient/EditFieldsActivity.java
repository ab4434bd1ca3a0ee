/*
 * Lets the user choose which quote fields a watch list shows and in what order, and saves that
 * choice as a JSON list in shared preferences. A stored boolean picks one of two layouts: a lite
 * layout with two drag-and-drop lists of shown and hidden fields, or a standard layout with one
 * checkable, searchable list. setModeValues rebuilds either layout from a fixed master list and
 * the saved JSON, and getSelectedFields writes the current layout's choice back. changeViewMode
 * flips the stored mode and rebuilds. The anyChangesMade flag is set by every edit and cleared on
 * each rebuild, and it decides whether leaving or switching mode first asks to save.
 */
package com.brilaria.traderclient;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilaria.adapters.FieldLiteModeAdapter;
import com.brilaria.adapters.FieldsAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.managesymbolandfield.FieldEnum;
import com.brilaria.managesymbolandfield.FieldsPOJO;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;
import com.trader.tlv.TouchListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to edit watch list fields.
 */
public class EditFieldsActivity extends AppBaseActivity {

    /**
     * Adapter for the standard layout's checkable list; it is created only when setModeValues
     * builds that layout.
     */
    private FieldsAdapter fieldAdapter;

    /**
     * Preferences file holding both the lite-mode flag and the saved field list as JSON; several
     * methods open it lazily if it is still null.
     */
    private SharedPreferences sharedPreferences;
    private Gson gsonFieldList;
    /**
     * Overflow menu popup, replaced by a new instance each time the menu button is tapped.
     */
    private PopupWindow popUp;
    @BindView(R.id.search_view_symbol)
    SearchView searchView;

    //variable to check network connectivity
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Matches connectivity-change broadcasts; it is registered in onResume and unregistered in
     * onPause.
     */
    private IntentFilter filter;
    /**
     * Dialog shown from onCreate when no current communicator adapter exists.
     */
    private  Dialog unableTOConnectConfirmation;
    @BindView(R.id.btn_title_right)
    Button btnSave;
    @BindView(R.id.btn_title_left)
    Button btnBack;
    @BindView(R.id.list_view_fields)
    ListView fieldListview;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.menuBtn)
    ImageView imgOverFlowMenu;
    /**
     * Lite layout list of shown fields: dragging reorders them, and removing a row moves it to the
     * hidden list.
     */
    @BindView(R.id.lv_my_list_of_visible)
    TouchListView visibleFieldList;
    /**
     * Lite layout list of hidden fields: removing a row moves it to the top of the shown list.
     */
    @BindView(R.id.lv_full_list_of_invisible)
    TouchListView inVisibleFieldList;
    @BindView(R.id.linearLiteModeHolder)
    LinearLayout linearLiteModeHolder;
    @BindView(R.id.linearStandardModeHolder)
    LinearLayout linearStandardModeHolder;

    /**
     * fieldsArrayList is the master list of fourteen field objects built once in onCreate, and the
     * same instances are reused with their selected flags rewritten on every rebuild.
     * visibleArrayList holds the saved fields in saved order and inVisibleArrayList the rest in
     * master order. The two temp lists hold all master fields with their flags, one for the lite
     * layout and one for the standard layout.
     */
    private ArrayList<FieldsPOJO> fieldsArrayList,visibleArrayList,inVisibleArrayList,tempLiteFieldArrayList,tempStandardArrayList;
    private FieldLiteModeAdapter visibleLiteModeAdapter,inVisibleLiteModeAdapter;

    /**
     * Becomes true once any drag, move or toggle happens; onBackPressed and the mode menu use it
     * to ask about saving, and setModeValues resets it to false.
     */
    private boolean anyChangesMade=false;


    /**
     * Reorders the shown list by reading the item before it is removed at `from`, then reinserting
     * it at `to`. For example, dragging A from 0 to 2 in [A, B, C] first gives [B, C] and then,
     * after insertion at index 2, [B, C, A].
     */
    private TouchListView.DropListener visibleDropListener =   new TouchListView.DropListener() {
        public void drop(int from, int to) {
            anyChangesMade=true;
            // A drop whose start index is past the end of the shown list is ignored.
            if(visibleArrayList.size()>from) {
                FieldsPOJO item = visibleArrayList.get(from);
                visibleLiteModeAdapter.remove(from);

                visibleLiteModeAdapter.insert(item, to);
                visibleLiteModeAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Moves a removed row from the shown list to the top of the hidden list and clears its
     * selected flag.
     */
    private TouchListView.RemoveListener visibleRemoveListener =  new TouchListView.RemoveListener() {
        @SuppressLint("NewApi")
        public void remove(int which,int from) {

            anyChangesMade=true;
            if(visibleArrayList.size()>which) {

                // The item is read before the adapter removes it, because afterwards index `which`
                // points at a different row or none.
                final FieldsPOJO item = visibleArrayList.get(which);
                // tempLiteFieldArrayList holds every master field; the moved item is taken out and
                // appended, so after a move it sits last in that list with its new flag.
                if((tempLiteFieldArrayList!=null)&&(tempLiteFieldArrayList.contains(item))){
                    tempLiteFieldArrayList.remove(item);
                    item.setSelected(false);
                    tempLiteFieldArrayList.add(item);
                }else{
                    item.setSelected(false);
                }

                // The moved row goes to index 0 of the hidden list, which is why that list is then
                // scrolled to its top.
                inVisibleLiteModeAdapter.insert(item, 0);
                visibleLiteModeAdapter.remove(which);

                inVisibleLiteModeAdapter.notifyDataSetChanged();
              visibleLiteModeAdapter.notifyDataSetChanged();

                inVisibleFieldList.smoothScrollToPosition(0);
                // After 500 ms, giving the smooth scroll time to run, the first child view gets
                // the slide_down animation; that child is normally the row just inserted at index
                // 0. A null child, as in an empty or not yet laid out list, is skipped.
                inVisibleFieldList.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        View fab = inVisibleFieldList.getChildAt(0);
                        if (fab != null) {
                            Animation animation = AnimationUtils.loadAnimation(EditFieldsActivity.this, R.anim.slide_down);
                            fab.startAnimation(animation);
                        }

                    }
                }, 500);
            }
        }
    };

    private TouchListView.DropListener inVisibleDropListener = new TouchListView.DropListener() {

        @Override
        public void drop(int from, int to) {



        }
    };

    /**
     * Mirror of the shown-list remover: a row removed from the hidden list is marked selected and
     * inserted at the top of the shown list, so a newly shown field comes first in the saved
     * order. The same 500 ms slide_down animation then plays on the shown list's first row.
     */
    private TouchListView.RemoveListener inVisibleRemoveListener = new TouchListView.RemoveListener() {
        @Override
        public void remove(int which, int from) {

            anyChangesMade=true;
            // An index past the end of the hidden list is ignored.
            if(inVisibleArrayList.size()>which) {

                final FieldsPOJO item = inVisibleArrayList.get(which);
                if((tempLiteFieldArrayList!=null)&&(tempLiteFieldArrayList.contains(item))){
                    tempLiteFieldArrayList.remove(item);
                    item.setSelected(true);
                    tempLiteFieldArrayList.add(item);
                }else{
                    item.setSelected(true);
                }
                visibleLiteModeAdapter.insert(item, 0);
                inVisibleLiteModeAdapter.remove(which);

                inVisibleLiteModeAdapter.notifyDataSetChanged();
                visibleLiteModeAdapter.notifyDataSetChanged();

                visibleFieldList.smoothScrollToPosition(0);
                visibleFieldList.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        View fab = visibleFieldList.getChildAt(0);
                        if (fab != null) {
                            Animation animation = AnimationUtils.loadAnimation(EditFieldsActivity.this, R.anim.slide_down);
                            fab.startAnimation(animation);
                        }

                    }
                }, 500);

            }
        }
    };
    /**
     * Created only when a communicator adapter exists, so onStop and onRestart check it for null
     * before removing or re-adding its listener.
     */
    private CommonEventsClass customLogout;
    private CommunicatorAdapter communicatorAdapter;

    /**
     * Binds views, sets up the search field and checks for a live connection, then builds the
     * layout for the stored mode; the lite-mode flag defaults to true when it was never saved.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.edit_fields_activity);
        ButterKnife.bind(this);

        txtTitleContent.setText(getResources().getString(R.string.R11042));

        btnBack .setVisibility(View.VISIBLE);
        imgOverFlowMenu.setVisibility(View.VISIBLE);
        btnBack.setText(getResources().getString(R.string.R10857));

        /*Search View*/
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        // The SearchView's inner text field is found by looking up its platform id by name, so
        // that its typed text can be colored white.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(Color.WHITE);
        btnSave.setTextColor(getResources().getColor(R.color.white_75));
        btnBack.setTextColor(getResources().getColor(R.color.blue_200));
        /*End of Searchview*/

        networkChangeReceiver = new NetworkChangeReceiver();

        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // With no current connection object, the reconnect dialog is shown and no logout listener
        // is created, but the field lists are still built below.
        if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
            unableTOConnectConfirmation=UtilityClass.showUnableTOConnect(EditFieldsActivity.this,ResourceConstant.CONNECTION_FAILED,ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation!=null && !unableTOConnectConfirmation.isShowing()){
                unableTOConnectConfirmation.show();
            }

        } else{
            communicatorAdapter=ApplicationConstants.getCurrent().getAdapter();
            customLogout = new CommonEventsClass(EditFieldsActivity.this,communicatorAdapter);
            customLogout.addListener();
        }

        //Add list of fields into arraylist
        fieldsArrayList=getFieldArrayList();

        if(sharedPreferences==null) {
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), MODE_PRIVATE);
        }

        setModeValues(sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled),true));

        // List listener for Standard Mode List View

        fieldListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                anyChangesMade=true;

                // check if the item was selected or not
                if(tempStandardArrayList.get(position).isSelected()){
                    tempStandardArrayList.get(position).setSelected(false);
                }else{
                    tempStandardArrayList.get(position).setSelected(true);
                }
                fieldAdapter.notifyDataSetChanged();
            }
        });

        /*Filter the field list by the text typed in the Search View */
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Returning false lets the SearchView also run its default submit handling.
            @Override
            public boolean onQueryTextSubmit(String query) {

                fieldAdapter.filter(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter is refiltered on every keystroke, so the list follows the query as
                // it is typed.
                fieldAdapter.filter(newText);

                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search passes an empty query to the adapter's filter.
                fieldAdapter.filter("");

                return false;
            }
        });

    }

    /**
     * Registers the network change receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Receiver registration follows the visible lifetime: it is registered here and
        // unregistered in onPause.
        registerReceiver(networkChangeReceiver, filter);
    }

    /**
     * Unregisters the network change receiver.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(networkChangeReceiver!=null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    /**
     * this method is called when screen go to background
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Stopping detaches the logout listener, and onRestart attaches it again.
        if(customLogout!=null)
        customLogout.removeListener();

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
     * this method is called when an screen is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the keyboard, then either asks whether to save pending edits or leaves with a
     * slide-out transition.
     */
    @Override
    public void onBackPressed() {
        UtilityClass.hideKeyboard(EditFieldsActivity.this);
        if(anyChangesMade){
            // Passing true makes both dialog buttons finish the screen rather than switch mode.
            showConfirmationDialog(getResources().getString(R.string.R11036),getResources().getString(R.string.R20237),true);
        }else{
            finish();
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        }

    }

    @OnClick(R.id.btn_title_left)
    void OnBackClick(){
        onBackPressed();
    }
    @OnClick(R.id.menuBtn)
    void onOptionMenuClick(){
        showPopUpWindow(imgOverFlowMenu);
    }

    /*OnClick Listener for save button*/
    @OnClick(R.id.btn_title_right)
    void OnSaveClick(){
        // Save writes the current layout's choice unconditionally, then closes without asking.
        UtilityClass.hideKeyboard(EditFieldsActivity.this);

       getSelectedFields();
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

    }

    // create an array list of fields
    private ArrayList<FieldsPOJO> getFieldArrayList(){
        // Complete Field List
        ArrayList<FieldsPOJO> myFieldsArrayList=new ArrayList<>();

        // Fixed master list of fourteen fields, all unselected at creation. This order becomes the
        // order of the hidden list in the lite layout and of the whole list in the standard
        // layout.
        FieldsPOJO BidPojo = new FieldsPOJO();
        BidPojo.setFieldName(FieldEnum.Bid);
        BidPojo.setSelected(false);
        myFieldsArrayList.add(BidPojo);

        FieldsPOJO AskPojo = new FieldsPOJO();
        AskPojo.setFieldName(FieldEnum.Ask);
        AskPojo.setSelected(false);
        myFieldsArrayList.add(AskPojo);

        FieldsPOJO HighPojo = new FieldsPOJO();
        HighPojo.setFieldName(FieldEnum.High);
        HighPojo.setSelected(false);
        myFieldsArrayList.add(HighPojo);

        FieldsPOJO LowPojo = new FieldsPOJO();
        LowPojo.setFieldName(FieldEnum.Low);
        LowPojo.setSelected(false);
        myFieldsArrayList.add(LowPojo);

        FieldsPOJO PreviousClosePojo = new FieldsPOJO();
        PreviousClosePojo.setFieldName(FieldEnum.PreviousClose);
        PreviousClosePojo.setSelected(false);
        myFieldsArrayList.add(PreviousClosePojo);

        FieldsPOJO TimePojo = new FieldsPOJO();
        TimePojo.setFieldName(FieldEnum.Time);
        TimePojo.setSelected(false);
        myFieldsArrayList.add(TimePojo);

        FieldsPOJO LastPojo = new FieldsPOJO();
        LastPojo.setFieldName(FieldEnum.Last);
        LastPojo.setSelected(false);
        myFieldsArrayList.add(LastPojo);

        FieldsPOJO OpenPricePojo = new FieldsPOJO();
        OpenPricePojo.setFieldName(FieldEnum.Openprice);
        OpenPricePojo.setSelected(false);
        myFieldsArrayList.add(OpenPricePojo);

        FieldsPOJO SpreadPojo = new FieldsPOJO();
        SpreadPojo.setFieldName(FieldEnum.Spread);
        SpreadPojo.setSelected(false);
        myFieldsArrayList.add(SpreadPojo);

        FieldsPOJO ItemTypePojo = new FieldsPOJO();
        ItemTypePojo.setFieldName(FieldEnum.Itemtype);
        ItemTypePojo.setSelected(false);
        myFieldsArrayList.add(ItemTypePojo);

        FieldsPOJO NamePojo = new FieldsPOJO();
        NamePojo.setFieldName(FieldEnum.Name);
        NamePojo.setSelected(false);
        myFieldsArrayList.add(NamePojo);

        FieldsPOJO TradingStatusPojo = new FieldsPOJO();
        TradingStatusPojo.setFieldName(FieldEnum.TradingStatus);
        TradingStatusPojo.setSelected(false);
        myFieldsArrayList.add(TradingStatusPojo);

        FieldsPOJO StatusPojo = new FieldsPOJO();
        StatusPojo.setFieldName(FieldEnum.Status);
        StatusPojo.setSelected(false);
        myFieldsArrayList.add(StatusPojo);

        FieldsPOJO NetChangePojo = new FieldsPOJO();
        NetChangePojo.setFieldName(FieldEnum.NetChange);
        NetChangePojo.setSelected(false);
        myFieldsArrayList.add(NetChangePojo);

        return  myFieldsArrayList;
    }
    /**
     * Rebuilds the lists for the given mode from the master list and the saved JSON, dropping
     * unsaved edits. Example with a saved list of Last then Bid: the lite layout shows [Last,
     * Bid], hides the other twelve in master order and keeps all fourteen in
     * tempLiteFieldArrayList. The standard layout lists all fourteen in master order with Bid and
     * Last selected.
     */
    private void setModeValues(boolean isLiteModeOn){
        anyChangesMade=false;
        //object for storing already selected fields
        String fieldListString = sharedPreferences.getString(getResources().getString(R.string.field_list), null);
        gsonFieldList = new Gson();
        Type Feeds = new TypeToken<List<FieldsPOJO>>() {}.getType();
        // With no saved string Gson returns null, and each branch below replaces that with an
        // empty list, leaving every field hidden or unselected.
        visibleArrayList= gsonFieldList.fromJson(fieldListString,Feeds);

        if(isLiteModeOn){
            linearLiteModeHolder.setVisibility(View.VISIBLE);
            linearStandardModeHolder.setVisibility(View.GONE);

            //create array list to store fields that are on my list
            if (visibleArrayList == null){
                visibleArrayList =new ArrayList<FieldsPOJO>();
            }

            // Existing lists are cleared rather than replaced, so a rebuild after a mode switch
            // starts from empty.
            if(inVisibleArrayList==null){
                inVisibleArrayList=new ArrayList<FieldsPOJO>();
            }else{
                inVisibleArrayList.clear();
            }

            if (tempLiteFieldArrayList==null){
                tempLiteFieldArrayList=new ArrayList<FieldsPOJO>();
            }else{
                tempLiteFieldArrayList.clear();
            }

            for(int i=0;i<fieldsArrayList.size();i++){
                FieldsPOJO selectedPojoItem=fieldsArrayList.get(i);
                // Each master field is first marked selected. It is then unmarked and added to the
                // hidden list when the saved list does not contain it, as judged by FieldsPOJO
                // equality.
                selectedPojoItem.setSelected(true);
                if(!visibleArrayList.contains(selectedPojoItem)){
                    selectedPojoItem.setSelected(false);
                    inVisibleArrayList.add(selectedPojoItem);
                }
                tempLiteFieldArrayList.add(selectedPojoItem);
            }

            // New adapters and listeners are bound on every rebuild, so they always refer to the
            // lists just filled.
            visibleLiteModeAdapter=new FieldLiteModeAdapter(EditFieldsActivity.this,visibleArrayList,0);
            visibleFieldList.setAdapter(visibleLiteModeAdapter);
            visibleFieldList.setDropListener(visibleDropListener);
            visibleFieldList.setRemoveListener(visibleRemoveListener);

            inVisibleLiteModeAdapter=new FieldLiteModeAdapter(EditFieldsActivity.this,inVisibleArrayList,1);
            inVisibleFieldList.setAdapter(inVisibleLiteModeAdapter);

            inVisibleFieldList.setDropListener(inVisibleDropListener);
            inVisibleFieldList.setRemoveListener(inVisibleRemoveListener);


        }else{
            if (visibleArrayList == null) {
                visibleArrayList =new ArrayList<FieldsPOJO>();
            }

            if(tempStandardArrayList==null){
                tempStandardArrayList=new ArrayList<FieldsPOJO>();
            }else{
                tempStandardArrayList.clear();
            }

            // Every master field goes into tempStandardArrayList in master order; only its flag
            // depends on whether the saved list contains it.
            for(int i=0;i<fieldsArrayList.size();i++){

                FieldsPOJO selectedPojoItem=fieldsArrayList.get(i);
                selectedPojoItem.setSelected(true);
                //load already existing list
                    if(visibleArrayList.contains(selectedPojoItem)){
                        selectedPojoItem.setSelected(true);
                        tempStandardArrayList.add(selectedPojoItem);
                    }else {
                        selectedPojoItem.setSelected(false);
                        tempStandardArrayList.add(selectedPojoItem);
                    }

            }
            linearLiteModeHolder.setVisibility(View.GONE);
            linearStandardModeHolder.setVisibility(View.VISIBLE);

            //EditFields Adapter for List view
            fieldAdapter = new FieldsAdapter(EditFieldsActivity.this, tempStandardArrayList);
            fieldListview.setAdapter(fieldAdapter);

        }
        UtilityClass.hideKeyboard(EditFieldsActivity.this);
    }

    /**
     * Persists the current layout's choice under the field_list key with a synchronous commit. It
     * reads the stored mode to pick the format, so callers that switch mode must call it before
     * changeViewMode flips the flag.
     */
    protected  void getSelectedFields(){
        if(sharedPreferences==null) {
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), MODE_PRIVATE);
        }
        if(gsonFieldList==null){
            gsonFieldList=new Gson();
        }


        if(sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled),true)){
            // The lite layout saves the shown list as it stands, keeping the order the user
            // dragged it into.
            sharedPreferences.edit().putString(getResources().getString(R.string.field_list), gsonFieldList.toJson(visibleArrayList)).commit();
        }else{
            // collect the selected fields
            ArrayList<FieldsPOJO> activeFieldArrayList=new ArrayList<FieldsPOJO>();

            // The standard layout saves only the selected entries, in master list order, so any
            // custom order set in the lite layout is replaced by master order.
            for(int i=0;i<tempStandardArrayList.size();i++){
                if(tempStandardArrayList.get(i).isSelected()) {

                    activeFieldArrayList.add(tempStandardArrayList.get(i));

                }
            }
            Log.i("Check","TEST:"+gsonFieldList.toJson(activeFieldArrayList));
            sharedPreferences.edit().putString(getResources().getString(R.string.field_list), gsonFieldList.toJson(activeFieldArrayList)).commit();
        }

    }

    //pop up window with the view mode options
    @SuppressLint("InflateParams")
    protected void  showPopUpWindow(View anchorView){

        // get anchor button location.

        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.menu_options, null, false);



        final TextView txtviewViewMode=(TextView)ButterKnife.findById(popupView,R.id.txtViewMode);
        final TextView txtEditFields=(TextView)ButterKnife.findById(popupView,R.id.txtEditFields);
        LinearLayout linearOptionalFirstRow=(LinearLayout)ButterKnife.findById(popupView, R.id.option_first_row);
        // The menu layout's first row is hidden on this screen.
        linearOptionalFirstRow.setVisibility(View.GONE);

        popUp = new PopupWindow(EditFieldsActivity.this);

        popUp.setContentView(popupView);
        popUp.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popUp.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popUp.setFocusable(true);
        // A background drawable is set so the focusable popup can close when the user touches
        // outside it.
        popUp.setBackgroundDrawable(new ColorDrawable());
        if (popUp != null && !popUp.isShowing()) {
            popUp.showAsDropDown(anchorView, 0, 0);
        }

        if(sharedPreferences==null) {
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), MODE_PRIVATE);
        }

        // In the lite layout both menu entries appear; in the standard layout only the mode-switch
        // entry stays visible.
        if(sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled),true)){
            txtEditFields.setText(getResources().getString(R.string.R524));
        }else{
            txtviewViewMode.setVisibility(View.GONE);
            txtEditFields.setText(getResources().getString(R.string.R11040));
        }

        txtviewViewMode.setText(getResources().getString(R.string.R10980));
        txtEditFields.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(View view) {
                popUp.dismiss();
                // With pending edits the user is asked first; passing false makes the dialog
                // switch mode rather than finish the screen.
                if(anyChangesMade){
                    showConfirmationDialog(getResources().getString(R.string.R11036),getResources().getString(R.string.R20256), false);

                }else{
                    changeViewMode();
                }

            }
        });
        txtviewViewMode.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(View view) {
                popUp.dismiss();

                UtilityClass.showAboutEditFields(EditFieldsActivity.this,true);

            }
        });


    }


    // change The view Mode from Lite to standard and vice versa.
    protected  void   changeViewMode(){
        // Flips the stored lite-mode flag with a synchronous commit and rebuilds for the new mode.
        // Because setModeValues reloads the saved JSON, edits that were not saved beforehand are
        // dropped.
        UtilityClass.hideKeyboard(EditFieldsActivity.this);
        if(sharedPreferences==null) {
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), MODE_PRIVATE);
        }
        if(sharedPreferences.getBoolean(getResources().getString(R.string.lite_view_mode_enabled),true)){

            sharedPreferences.edit().putBoolean(getResources().getString(R.string.lite_view_mode_enabled), false).commit();

            setModeValues(false);

        }else{
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.lite_view_mode_enabled), true).commit();

            setModeValues(true);
        }

    }


    /**
     * Two-button save prompt shared by back navigation and mode switching. Yes saves through
     * getSelectedFields before acting, while No acts without saving; isFromBackPressed chooses
     * between finishing the screen and switching mode.
     */
    private void showConfirmationDialog(String heading,String content,final boolean isFromBackPressed){
        final Dialog saveConfirmation = new Dialog(new ContextThemeWrapper(EditFieldsActivity.this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        saveConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveConfirmation.setContentView(R.layout.logout_confirmation_dialog);

        TextView messageContent = (TextView) ButterKnife.findById(saveConfirmation, R.id.message_content);
        TextView yesButton = (TextView) ButterKnife.findById(saveConfirmation, R.id.yesButton);
        TextView noButton   = (TextView)ButterKnife.findById(saveConfirmation, R.id.noButton);
        TextView messageTitle =(TextView)ButterKnife.findById(saveConfirmation, R.id.message_title);

        messageContent.setText(content);
        messageTitle.setText(heading);

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveConfirmation.dismiss();
                // Saving must come before changeViewMode, since getSelectedFields picks its format
                // from the mode flag that changeViewMode flips.
                getSelectedFields();
                if(isFromBackPressed) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }else {
                    changeViewMode();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveConfirmation.dismiss();
                if(isFromBackPressed) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }else{
                  changeViewMode();
                }
            }
        });

        saveConfirmation.show();

    }


}
