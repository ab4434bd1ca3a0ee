/*
 * Lets the primary holder of an account pick one of their accounts, a user mapped to it and an
 * access right for that user, then sends the change through the shared CommunicatorAdapter.
 * onCreate registers taskCompleteListener, puts the three spinners on lists that the drop-down
 * adapters share, and loads accounts if connected. Picking an account reloads the user list, and
 * picking a user fills the rights and selects the current one. Task-complete events are posted to
 * handleEventMessage so the reloads they trigger run on the thread that created it. Apply and OK
 * send an edit only when the chosen right differs from the user's stored one, and the edit's
 * completion reloads the user list.
 */
package com.brilaria.traderclient;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Components.AccountAccessEnum;
import fenroNix.Trading.Trade.IAccount;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.AccountDropDownAdapter;
import com.brilaria.adapters.RightsDropDownAdapter;
import com.brilaria.adapters.UserDropDownAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;

public class AccountAccessSettingActivity extends AppBaseActivity {

	private static final String TAG = AccountAccessSettingActivity.class.getSimpleName();
	@BindView(R.id.tv_title_content) TextView txtTitleContent;
	@BindView(R.id.spinner_accounts) Spinner spinnerAccounts;
	@BindView(R.id.spinner_user) Spinner spinnerUser;
	@BindView(R.id.spinner_rights) Spinner spinnerRights;
	@BindView(R.id.btn_title_left) Button btnBack;
	@BindView(R.id.btn_apply) Button btnApply;
	@BindView(R.id.btn_ok) Button btnOk;

    /**
     * Created only in onCreate when there is no current session or no communicator adapter.
     */
    private Dialog unableTOConnectConfirmation;
    private AccountDropDownAdapter accountAdapter;
    /**
     * Refilled in place and then followed by notifyDataSetChanged, so the list object handed to
     * accountAdapter is never replaced.
     */
    private ArrayList<IAccount> accountNumberList;
    private RightsDropDownAdapter rightsAdapter;
    private ArrayList<AccountAccessEnum> rightsList;
    /**
     * Every AccountAccessEnum value except Unknown, in declaration order; copied into rightsList
     * for non-primary users.
     */
    private ArrayList<AccountAccessEnum> allAccessRights;
    private UserDropDownAdapter userAdapter;
    private ArrayList<AmpUserAccountMap> userMapList;

    private NetworkChangeReceiver networkChangeReceiver;
	private IntentFilter filter;
    private IAccount[] iaccount;
    private CommonEventsClass customLogout;
    /**
     * Account last chosen in spinnerAccounts; null until a first selection arrives.
     */
    private IAccount currentAccount;
    /**
     * UserMapIsChanged needs both this and currentAccount before it compares anything.
     */
    private AmpUserAccountMap currentUserMap;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * True only for the duration of the reload that handleMessage makes after a successful
     * users-map reply.
     */
    private boolean reloadingFromReply;
    
    public GenericEventListener taskCompleteListener = new GenericEventListener()
		{
			@Override
			public void eventTriggered(Object sender, Event e) {
				// The cast assumes every TaskComplete event carries AmpTaskEventArgs; the event
				// travels to the handler as message 1.
				AmpTaskEventArgs event = (AmpTaskEventArgs)e;
		        Message m = handleEventMessage.obtainMessage();
		        m.what = 1;
		        m.obj = event;
		        handleEventMessage.sendMessage(m);				
			}			
		};
		
	    @SuppressLint("HandlerLeak")
	    private final Handler handleEventMessage = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            if (msg.what == 1) {
	            	AmpTaskEventArgs event = (AmpTaskEventArgs)msg.obj;
	    			if(event.getTaskId() == AmpTaskId.GetUsersMapWithMyAccount )
	    			{
	    				if(event.getRequest() == null)
							return;
	            		if(!event.getRequest().getFailed() && currentAccount!= null)
	            		{	
	            			reloadingFromReply = true;
	            			LoadUserMapWithMyAccount(currentAccount);
	            			reloadingFromReply = false;
	            		}
	                 }
	    			else if(event.getTaskId() == AmpTaskId.EditUserAccountAccessByClient && currentAccount!= null)
	    			{	
	    				LoadUserMapWithMyAccount(currentAccount);
	    			}
	            }
	        }
	    };
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_access_settings);
		 ButterKnife.bind(this);
		txtTitleContent.setText(getResources().getString(R.string.R490));
		txtTitleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_textsize));

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(getResources().getString(R.string.R10857));
		btnBack.setTextColor(getResources().getColor(R.color.blue_200));
        // Without a session adapter only the dialog is shown; communicatorAdapter and customLogout
        // stay null, and the spinners are still built but never loaded.
        if (ApplicationConstants.getCurrent() == null || (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() == null))
        {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(AccountAccessSettingActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
            {    
                unableTOConnectConfirmation.show();
            }      
        }
        else
        {
        	communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
    	    // Removing before adding keeps a single registration, so each task completion posts
    	    // exactly one message.
    	    communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
    	    communicatorAdapter.addTaskComplete(taskCompleteListener,CommunicatorAdapter.TaskComplete);

    		customLogout = new CommonEventsClass(AccountAccessSettingActivity.this, communicatorAdapter);
    		customLogout.addListener();
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        // Connectivity-change filter, used by the receiver registered in onResume and unregistered
        // in onPause.
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		
        accountNumberList = new ArrayList<IAccount>();
        accountAdapter = new AccountDropDownAdapter(AccountAccessSettingActivity.this,accountNumberList);
        spinnerAccounts.setAdapter(accountAdapter);

        allAccessRights = new ArrayList<AccountAccessEnum>(EnumSet.allOf(AccountAccessEnum.class));
        // Unknown is taken out so it can never be offered or selected as a right.
        allAccessRights.remove(AccountAccessEnum.Unknown);
        rightsList = new ArrayList<AccountAccessEnum>();
        rightsAdapter = new RightsDropDownAdapter(AccountAccessSettingActivity.this,rightsList);
        spinnerRights.setAdapter(rightsAdapter);
        
        userMapList = new ArrayList<AmpUserAccountMap>();
        userAdapter = new UserDropDownAdapter(AccountAccessSettingActivity.this, userMapList);
        spinnerUser.setAdapter(userAdapter);
        
        // Accounts are loaded only on a live connection; otherwise the account spinner stays empty
        // and no user load is triggered.
        if(communicatorAdapter!= null && communicatorAdapter.getConnected())
        	LoadAccountList();
        	
        // Spinner reports its first item as selected once it has data, so the first account's
        // users load without a tap.
        spinnerAccounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
            	currentAccount = (IAccount)parent.getItemAtPosition(position);
            	LoadUserMapWithMyAccount(currentAccount);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        
        spinnerUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
            	// Selecting a user, including the automatic first selection, refreshes the rights
            	// spinner for that user.
            	currentUserMap = (AmpUserAccountMap)parent.getItemAtPosition(position);
            	SelectAccountAccessType(currentUserMap);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
         
        // The rights selection is only read later, by UserMapIsChanged and EditUserAccountAccess.
        spinnerRights.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
	}
	
	/**
	 * For the account's primary holder the rights list is left empty and the spinner disabled.
	 * Otherwise every right is offered and the first entry whose getValue equals the user's stored
	 * type id is selected. For example, a stored id that matches the third entry's value selects
	 * position 2. With no match the selection is left unchanged.
	 */
	private void SelectAccountAccessType(AmpUserAccountMap userAccountMap)
	{
		if(userAccountMap!=null)
		{	
			rightsList.clear();
			if(currentAccount.getPrimaryAccountHolderUserId() == userAccountMap.getUserId())
			{
				spinnerRights.setEnabled(false);
				rightsAdapter.notifyDataSetChanged();	
			}
			else
			{
				spinnerRights.setEnabled(true);
				rightsList.addAll(allAccessRights);
				rightsAdapter.notifyDataSetChanged();
				for(int i = 0; i < spinnerRights.getAdapter().getCount(); i++)
                {
                    if (((AccountAccessEnum)spinnerRights.getAdapter().getItem(i)).getValue() == userAccountMap.getAccountAccessTypeId())
                    {
                        spinnerRights.setSelection(i);
                        break;
                    }
                }                                                                     
            }
			
		}
	}
	
	/**
	 * Keeps the cached mappings for this account whose user is not the primary holder. For account
	 * 7 held by user 3, {user 3, acct 7} is skipped, {user 5, acct 7} kept and {user 5, acct 8}
	 * skipped. Apply and OK are enabled only when something remains.
	 */
	private void LoadUserMapWithMyAccount(IAccount account)
	{
		userMapList.clear();
		// Clearing and notifying first means the user spinner never keeps the previous account's
		// users, even when nothing matches.
		userAdapter.notifyDataSetChanged();
		if(account != null)
		{
			AmpUserAccountMaps userAcctMaps = communicatorAdapter.getUserMapWithMyAccounts();
			if(userAcctMaps != null && userAcctMaps.size() > 0)
			{
				for(AmpUserAccountMap iaam : userAcctMaps.values())
				{
					if(iaam.getAccountId() == account.getAccountId() && (account.getPrimaryAccountHolderUserId() != iaam.getUserId()))
					{	
						userMapList.add(iaam);
					}
				}
				
			}	
		}
	
		if(userMapList.size()>0)
		{
			btnApply.setEnabled(true);
			btnOk.setEnabled(true);
			btnApply.setBackgroundResource(R.drawable.a_blue_button);
			btnOk.setBackgroundResource(R.drawable.a_blue_button);
			userAdapter.notifyDataSetChanged();
		}
		else
		{
			btnApply.setEnabled(false);
			btnOk.setEnabled(false);
			btnApply.setBackgroundResource(R.drawable.green_button_disabled);
			btnOk.setBackgroundResource(R.drawable.green_button_disabled);
			// The reply comes back as GetUsersMapWithMyAccount through taskCompleteListener, which
			// calls this method again. A reload made for that reply does not request again.
			if(!reloadingFromReply)
				communicatorAdapter.RequestUsersMapWithMyAccount(account.getAccountId());
		}
	}

    @Override
    protected void onResume() 
    {
        super.onResume();
        // Registered on every resume, paired with the unregister in onPause.
        this.registerReceiver(networkChangeReceiver,filter);
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        if(networkChangeReceiver != null)
        	this.unregisterReceiver(networkChangeReceiver);
    }
    
    @Override
    protected void onStop() 
    {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        if(customLogout != null)
        {
            customLogout.removeListener();
        }
      //Remove event listener
      if(communicatorAdapter!=null)
      {
    	  // Detaching here stops completed tasks from posting into this finished activity's
    	  // handler.
    	  communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
      }
    }

    @OnClick(R.id.btn_title_left)
	void onBackClick() {
		onBackPressed();
	}


	@Override
	public void onBackPressed()
    {
        if(customLogout != null)
        {
            customLogout.removeListener();
        }
        // Finishes without waiting for any outstanding request; later replies are dropped once
        // onDestroy detaches the listener.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @OnClick(R.id.btn_cancel)
	void onCancelClick() {
		onBackPressed();
	}

	@OnClick(R.id.btn_ok)
	void onOkClick() {
		// The edit is sent only when changed, and the screen closes right away without waiting for
		// its completion.
		if(UserMapIsChanged())
			EditUserAccountAccess();
		onBackPressed();
	}

	@OnClick(R.id.btn_apply)
	void onUpdate(View v) {
		// The toast appears as soon as the edit is sent; the user list is reloaded later, when the
		// EditUserAccountAccessByClient completion arrives.
		if(UserMapIsChanged())
		{
			EditUserAccountAccess();
			UtilityClass.showToastMessage(AccountAccessSettingActivity.this, getResources().getString(R.string.R10853) + ":" + getResources().getString(R.string.R491));
		}
	}
	
	/**
	 * Builds a new mapping with only the user id, account id and selected access type, stores it
	 * under key 1 of a fresh AmpUserAccountMaps and sends that. With no right selected, the access
	 * type is left at the new object's default.
	 */
	private void EditUserAccountAccess()
	{
		AmpUserAccountMap userAcctMap = (AmpUserAccountMap) spinnerUser.getSelectedItem();
		if(userAcctMap != null)
		{	
			AmpUserAccountMap selectedAcctMap = new AmpUserAccountMap();
			selectedAcctMap.setUserId(userAcctMap.getUserId());
			selectedAcctMap.setAccountId(userAcctMap.getAccountId());
			AccountAccessEnum selectedAcctAcceess = (AccountAccessEnum)spinnerRights.getSelectedItem();
			if(selectedAcctAcceess != null)
				selectedAcctMap.setAccountAccessTypeId(selectedAcctAcceess.getValue());
			AmpUserAccountMaps selectedUserAcctMaps = new AmpUserAccountMaps();
			selectedUserAcctMaps.put(1, selectedAcctMap);
			communicatorAdapter.EditUserAccountAccessSetting(selectedUserAcctMaps);
		}	
	}
	
	/**
	 * Compares the selected user's stored access type id with the selected right's value. For
	 * example, stored 2 and selected value 2 returns false, so nothing is sent.
	 */
	private boolean UserMapIsChanged()
	{	
		if(currentAccount != null && currentUserMap != null)
		{
			AmpUserAccountMap userAcctMap = (AmpUserAccountMap) spinnerUser.getSelectedItem();
			AccountAccessEnum selectedAcctAcceess = (AccountAccessEnum)spinnerRights.getSelectedItem();
			if(userAcctMap.getAccountAccessTypeId() != selectedAcctAcceess.getValue() )
				return true;
		}
		return false;
	}

	/**
	 * Keeps only accounts whose primary holder is the logged-in user, sorted by ascending account
	 * id; ids 12, 5, 9 become 5, 9, 12.
	 */
	private void LoadAccountList() {
		iaccount = communicatorAdapter.getAccounts();
		accountNumberList.clear();
		for(int i = 0; i < iaccount.length; i++) {
			if (iaccount[i].getPrimaryAccountHolderUserId() == communicatorAdapter.getUserId())
			accountNumberList.add(iaccount[i]);
		}
		if (accountNumberList.size() > 0) {
			Collections.sort(accountNumberList, new Comparator<IAccount>(){
					@Override
					public int compare (IAccount o1, IAccount o2)
					{
					return (o1.getAccountId() - o2.getAccountId());
					}
			});
		}
			// Notifies even when no account is kept, so the spinner reflects the cleared list.
			accountAdapter.notifyDataSetChanged();
	}
}
