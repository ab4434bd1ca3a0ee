/*
 * Turns events raised by a communicator adapter and its chat client into visible feedback on one
 * Activity: alert dialogs, system notifications, a connection-status banner and per-category
 * order-count badges. Each listener only wraps its event in a Message for handlerTest. The handler
 * then switches on msg.what (codes 1 to 17) on the thread that built this object, and does all the
 * work that touches views there. addListener registers the listeners and refreshes the screen, and
 * removeListener detaches them. The public static counters, order lists, dialogs and connection
 * status are shared by every instance, so counts gathered on one screen are still there on the
 * next. clearAllCountObjects resets them.
 */
package com.brilaria.commonevents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.customtabs.CustomTabsIntent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Communicator.LogoutEventArgs;
import fenroNix.Adapters.Communicator.NotifyOrderCountEventArgs;
import fenroNix.Adapters.Communicator.NotifyOrderCountMode;
import fenroNix.Amp.Approval.ApprovalType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Chat.ChatMessageEventArgs;
import fenroNix.Net.Chat.ChatQueue;
import fenroNix.Net.Chat.ChatRequestStatus;
import fenroNix.Net.Chat.ChatStatusInfoEventArgs;
import fenroNix.Net.Chat.Room;
import fenroNix.Net.Chat.RoomEventArgs;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Trading.Approval.ApprovalActionType;
import fenroNix.Trading.Approval.ApprovalResponseEventArgs;
import fenroNix.Trading.Approval.ApprovalSubType;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Approval.FinancialTransferMode;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.ConnectionStatus;
import fenroNix.Trading.Connection.ConnectionStatusEventArgs;
import fenroNix.Trading.Helpers.AccountHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.PayGateTransaction;
import fenroNix.Trading.PayGateTransactionEventArgs;
import fenroNix.Trading.PayGateTransactionState;
import fenroNix.Trading.PayProcessStatus;
import fenroNix.Trading.PayTransactionStatus;
import fenroNix.Trading.Trade.AccountStatusEventArgs;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderSettledEventArgs;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.StringHelper;
import fenroNix.Utils.Tuple;

import butterknife.ButterKnife;

import com.brilaria.chartfeature.BusinessLogicalBinder;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.CancelledOrderActivity;
import com.brilaria.traderclient.DeliveryReceiptListActivity;
import com.brilaria.traderclient.DepositActivity;
import com.brilaria.traderclient.ExecutedPositionsActivity;
import com.brilaria.traderclient.LoginActivity;
import com.brilaria.traderclient.OpenPositionsActivity;
import com.brilaria.traderclient.SettledPositionActivity;
import com.brilaria.traderclient.UnfixedOpenOrderActivity;
import com.brilaria.traderclient.WorkingActivity;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.NotificationType;
import com.brilaria.utils.UtilityClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields that are not static belong to one Activity: its progress, deposit and account dialogs,
 * the newest chat room and the account-status notification ids. The static fields below outlive
 * any single instance and are read and written by whichever instance's handler runs.
 */
public class CommonEventsClass {
	/**
	 * The Activity whose resources, views and dialogs are used. Badge and banner views are looked
	 * up on it at each refresh, so a layout without a given id just skips that view.
	 */
	private Activity context;
	/**
	 * The constructor calls getChatClient on it straight away, so an instance cannot be built
	 * without an adapter.
	 */
	private CommunicatorAdapter communicationAdapter = null;
	/**
	 * Progress dialog shown while a forced relogin runs (case 1) and dismissed when a login
	 * response arrives (case 2). While it is showing, showConnectionStatusBanner holds back the
	 * disconnected banner and dialog.
	 */
	private ProgressDialog mDialog;
	/**
	 * The most recent room reported by case 12. Case 14 raises chat notifications only for
	 * messages in this room, so it stays null until the first room-created event.
	 */
	private Room newChatRoom;
	/**
	 * Notification id for equity-hit alerts, set to the account id plus 69, so account 10 gives
	 * 79. It is -1 until the first alert.
	 */
	private int currentEquityHitAccountId=-1;
	/**
	 * Notification id for margin-call alerts, set to the account id plus 77, so account 10 gives
	 * 87. It is -1 until the first alert.
	 */
	private int currentmarginCallAccountId=-1;
	/**
	 * Chat client taken from the adapter once, in the constructor. The chat listeners are added to
	 * and removed from this instance.
	 */
	private ChatClient chatClient;
	/**
	 * Totals per order category, taken from events or recounted across accounts, are kept next to
	 * the "new" counts. Each new count is the size of the matching current...List below, which
	 * only grows while events allow new counts to be shown. showCountValue reads all of them.
	 */
	public static int openCount = 0, pendingCount = 0, settledCount = 0,
			cancelledCount = 0, executedCount = 0, newOpenCount = 0,
			newCancelledCount = 0, newExecutedCount = 0,
			newPendingCount = 0, newSettledCount = 0;
	/**
	 * Total delivery notes. Each open-order count event overwrites it from the event's
	 * delivery-note total.
	 */
	public static int deliveryCount=0;
	/**
	 * Open orders tagged DeliveryUnFixed or DeliveryUnFixedDelivered. It is recounted only when
	 * the enable_product_delivery_mode resource is true.
	 */
	public static int unfixedCount = 0;
	public static int newUnfixedCount=0;
	public static int newDeliveryCount=0;
	/**
	 * When set, the non-forced logout path in case 1 adds the extra EXIT=YES to the LoginActivity
	 * intent.
	 */
	public static boolean isExit;
	/**
	 * When true, case 12 ignores new rooms, so no message listener is attached to them and case 14
	 * has no room to match.
	 */
	public static boolean isRecentConversation;
	/**
	 * The equity-hit dialog. Both its OK click and its dismiss listener set it back to null, so a
	 * later equity hit builds a fresh dialog.
	 */
	public Dialog accountStatusDialog;
	/**
	 * The online-deposit result dialog. A new one replaces any that is showing, so at most one is
	 * visible.
	 */
	private Dialog depositOnlineResponseConfirmation;
	/**
	 * Preferences file named by the login_server_details string. Only the is_equity_hit flag is
	 * read here, and it decides whether equity-hit alerts are raised.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Set only when the Activity implements LoginResponseInterface, so case 2 calls back screens
	 * that ask for it and skips the rest.
	 */
	private LoginResponseInterface loginResponseInterface;
/******
 * Login Response interface is used to update the details after successful login
 */
	public interface LoginResponseInterface{
		  /**
		   * Called on the handler's thread after each login response, before the relogin progress
		   * dialog is dismissed.
		   */
		  void UpdateAccountDetails();
	}
	/**
	 * Orders added while new counts are allowed, split into regular open orders and
	 * delivery-unfixed ones. The contains checks keep an order from being counted twice, using
	 * Order's equals.
	 */
	public static ArrayList<Order> currentOpenOrderList = new ArrayList<>(), currentUnfixedOrderList = new ArrayList<>();
	/**
	 * Open orders that UtilityClass.checkDeliveryOrder accepts. The list is kept alongside the
	 * open or unfixed lists, so one order can sit in both.
	 */
	public static ArrayList<Order> currentDeliveryNoteList=new ArrayList<>();
	/**
	 * Lists for working (pending), settled, cancelled and executed orders, each kept by
	 * UpdatedOrderList. Their sizes become the matching new counts.
	 */
	public static ArrayList<Order> currentPendingList=new ArrayList<>(), currentSettledList=new ArrayList<>(),
			currentCancelledList=new ArrayList<>(), currentExecutedList=new ArrayList<>();

	/**
	 * In the code shown, this map and the expired-order map below are only ever emptied, by
	 * clearAllCountObjects.
	 */
	public static HashMap<Integer, BinaryOptionOrder> newOptionOrderMap = new HashMap<>();
	public static HashMap<Integer, BinaryOptionOrder> newOptionExpiredOrderMap = new HashMap<>();

	/**
	 * Field initializers run before this body, so every listener and handlerTest already exist
	 * here. The handler is bound to the thread running the constructor, which must have a Looper.
	 */
	public CommonEventsClass(Activity context,
			CommunicatorAdapter communicationAdapter) {
		super();
		this.context = context;
		this.communicationAdapter = communicationAdapter;
		this.chatClient = this.communicationAdapter.getChatClient();
		this.sharedPreferences=context.getSharedPreferences(context.getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
		// The callback is cast only when the Activity implements the interface; otherwise it stays
		// null and case 2 skips it.
		if(context instanceof LoginResponseInterface) {
            this.loginResponseInterface = (LoginResponseInterface) context;
        }
	}
	
	/**
	 * Kept static so showConnectionStatusBanner can see it from any instance. While it is showing,
	 * a Wi-Fi disconnect changes the banner text instead of opening the poor-internet dialog.
	 */
	public static Dialog forceLogoutDialog;
	/**
	 * The single internet-problem dialog shared across screens. Its showing state is checked
	 * before another one is created, so dialogs don't stack.
	 */
	public static Dialog internetDialog;
	/**
	 * Only case 11 changes it, and only to Connected or Disconnected. clearAllCountObjects resets
	 * it to Unknown, and in that state showConnectionStatusBanner does nothing.
	 */
	public static ConnectionStatus connectionStatus = ConnectionStatus.Unknown;

	/**
	 * Logout event (what 1). The server, the port (as a string) and the force flag go into the
	 * message Bundle, and the event itself goes in obj for its relogin flag.
	 */
	private  GenericEventListener UserLogoutListener = new GenericEventListener() {
		

		public void eventTriggered(Object sender, Event event) {
			Log.i("Test", "Logout Event Listener");
			LogoutEventArgs errorMessage = (LogoutEventArgs) event;
			
			Message message = handlerTest.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("Server", errorMessage.getServer());
			bundle.putString("Port", String.valueOf(errorMessage.getPort()));
			bundle.putBoolean("IsForceLogout", errorMessage.getForceLogout());

			message.obj = errorMessage;
			message.setData(bundle);
			message.what = 1;
			handlerTest.sendMessage(message);

		
		}
	};

	/**
	 * Login failure (what 3). Sender and arguments are sent as a Tuple, but the handler only logs
	 * this case.
	 */
	private GenericEventListener loginFailedListener = new GenericEventListener() {
		public void eventTriggered(Object sender, Event event) {
			MessageEventArgs messageEventArgs = (MessageEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 3;
			Tuple<Object, MessageEventArgs> loginFailed = new Tuple<Object, MessageEventArgs>(sender, messageEventArgs);
			message.obj = loginFailed;
			handlerTest.sendMessage(message);

		}
	};
	/**
	 * Connection complete (what 5). There is no payload; the handler rescans every account's
	 * status.
	 */
	private GenericEventListener ConnectionCompleteListener = new GenericEventListener() {
		public void eventTriggered(Object sender, Event event) {
			Message message = handlerTest.obtainMessage();
			message.what = 5;
			handlerTest.sendMessage(message);
		}
	};

	/**
	 * Login response (what 2). After posting, it builds and initializes the shared
	 * BusinessLogicalBinder on the event's own thread, but only when none is registered yet.
	 */
	private GenericEventListener loginResponseListener = new GenericEventListener() {
		@Override
		public void eventTriggered(Object sender, Event event) {
			MessageEventArgs messageEventArgs = (MessageEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 2;
			Tuple<Object, MessageEventArgs> loginResponse = new Tuple<Object, MessageEventArgs>(sender, messageEventArgs);
			message.obj = loginResponse;
			handlerTest.sendMessage(message);
			// The null check limits binder creation to the first login response the application
			// sees. Later responses reuse the binder already registered.
			if(ApplicationConstants.getCurrent().getLogicalBinder() == null)
			{
				BusinessLogicalBinder logicalBinder = new BusinessLogicalBinder(ApplicationConstants.getCurrent().getAdapter());
				ApplicationConstants.getCurrent().setLogicalBinder(logicalBinder);
				logicalBinder.Initialize();
			}

		}
	};
	
	/**
	 * Account status change (what 4). Case 4 picks equity hit, margin call or a count reset from
	 * it.
	 */
	private GenericEventListener AccountStatusChangedListener = new GenericEventListener() {
		
		
		public void eventTriggered(Object sender, Event event) {
		AccountStatusEventArgs accArgs=(AccountStatusEventArgs) event;
		Message message = handlerTest.obtainMessage();
		message.what = 4;
		message.obj = accArgs;
		handlerTest.sendMessage(message);
					
		}

	};
	
	/**
	 * Failed connection attempt (what 6). Case 4... rather, case 6 logs out once the attempt
	 * number reaches 2.
	 */
	private GenericEventListener ConnectionAttemptFailedListener = new GenericEventListener() {
		
		
		public void eventTriggered(Object sender, Event event) {

			ConnectionAttemptEventArgs connectionAttemptEventArgs = (ConnectionAttemptEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 6;
			message.obj = connectionAttemptEventArgs;
			handlerTest.sendMessage(message);
		}
	};
	
	/**
	 * Position status change (what 7). Only events whose status is Executed are posted, so the
	 * handler never sees other statuses.
	 */
	private GenericEventListener PositionStatusChangedListener = new GenericEventListener() {
		
		public void eventTriggered(Object sender, Event event) {
			Log.i("TradeTicket", "PositionStatusChangedListener");
			PositionStatusEventArgs positionStatusEventArgs = (PositionStatusEventArgs) event;
			if (positionStatusEventArgs.getStatus() == OrderStatus.Executed) {
				Message message = handlerTest.obtainMessage();
				message.what = 7;
				message.obj = positionStatusEventArgs;
				handlerTest.sendMessage(message);
			}
		}
	};
	
	/**
	 * Approval request response (what 9), used for deposit and withdrawal approvals.
	 */
	private GenericEventListener ApprovalRequestResponse = new GenericEventListener() {

		
		public void eventTriggered(Object sender, Event event) {
			ApprovalResponseEventArgs orderArgs = (ApprovalResponseEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 9;
			message.obj = orderArgs;
			handlerTest.sendMessage(message);	
		}

	};

	/**
	 * Order-count notification (what 10). This is the only source that updates the badge counters
	 * and current lists.
	 */
	private GenericEventListener notifyOrderCountListener = new GenericEventListener() {
		public void eventTriggered(Object sender, Event event) {
			Log.i("WatchList", "notifyOrderCountListener");
			NotifyOrderCountEventArgs eventArgs = (NotifyOrderCountEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 10;
			message.obj = eventArgs;
			handlerTest.sendMessage(message);
		}
	};
	
	/**
	 * Connection status change (what 11). Only Connected and Disconnected are acted on in the
	 * handler.
	 */
	private GenericEventListener connectionStatusChangedListener = new GenericEventListener() {
		
		
		public void eventTriggered(Object sender, Event event) {
			ConnectionStatusEventArgs statusEventArgs = (ConnectionStatusEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 11;
			message.obj = statusEventArgs;
			handlerTest.sendMessage(message);
		}
	};
	
	/**
	 * Order settled (what 8). It is registered through addOrderStatusChanged under the
	 * OrderSettled key.
	 */
	private GenericEventListener OrderSettledListener = new GenericEventListener() {
		
		
		public void eventTriggered(Object sender, Event event) {
			Log.i("TradeTicket", "OrderSettledListener");
			OrderSettledEventArgs orderSettledEventArgs = (OrderSettledEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 8;
			message.obj = orderSettledEventArgs;
			handlerTest.sendMessage(message);
					
		}
	};
	/**
	 * New chat room (what 12). The handler attaches NewMessageReceivedListener to the room.
	 */
	private GenericEventListener NewRoomCreatedListener = new GenericEventListener() {
		public void eventTriggered(Object sender, Event event) {
			Log.i("Chat", "NewRoomCreatedListener");
			RoomEventArgs chatRoom = (RoomEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 12;
			message.obj = chatRoom;
			handlerTest.sendMessage(message);
		}
	};
	/**
	 * New chat message from the chat client (what 13). The handler looks up the room from the
	 * message itself.
	 */
	private GenericEventListener NewChatMessageListener = new GenericEventListener() {
		
		public void eventTriggered(Object sender, Event event) {
			Log.i("Chat", "NewChatMessageListener");
			MessageEventArgs messageEventArgs = (MessageEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 13;
			message.obj = messageEventArgs;
			handlerTest.sendMessage(message);
		}
	};
	
	/**
	 * Per-room message listener (what 14). It is attached to single rooms in case 12, not to the
	 * chat client in addListener.
	 */
	private GenericEventListener NewMessageReceivedListener = new GenericEventListener() {
		
		public void eventTriggered(Object sender, Event event) {
			Log.i("Chat", "NewMessageReceivedListener");
			ChatMessageEventArgs messageEventArgs = (ChatMessageEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 14;
			message.obj = messageEventArgs;
			handlerTest.sendMessage(message);
		}
	};
	
	/**
	 * Chat status update (what 15). The handler posts an unread-notices notification.
	 */
	private GenericEventListener ChatStatusUpdateListener = new GenericEventListener() {
		
		public void eventTriggered(Object sender, Event event) {
			Log.i("Chat", "ChatStatusUpdateListener");
			ChatStatusInfoEventArgs statusInfoEventArgs = (ChatStatusInfoEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 15;
			message.obj = statusInfoEventArgs;
			handlerTest.sendMessage(message);
		}
	};

	/**
	 * Payment-gateway transaction event (what 17). It is public, unlike the other listeners.
	 */
	public GenericEventListener payGateResponseListener = new GenericEventListener() {
		 
		@Override
		public void eventTriggered(Object sender, Event args) {
			Log.i("PayGate", "GenericEventListener: payGateResponseListener");
			PayGateTransactionEventArgs eventArgs=(PayGateTransactionEventArgs)args;
			Message message = handlerTest.obtainMessage();
			message.what = 17;
			message.obj = eventArgs;
			handlerTest.sendMessage(message);
		}
	};


	/**
	 * Connection response (what 16). The handler asks the adapter to make sure its icon resources
	 * exist.
	 */
	private GenericEventListener connectionResponseListener = new GenericEventListener() {

		@Override
		public void eventTriggered(Object sender, Event event) {
			MessageEventArgs eventArgs = (MessageEventArgs) event;
			Message message = handlerTest.obtainMessage();
			message.what = 16;
			message.obj = eventArgs;
			handlerTest.sendMessage(message);
		}
	};

	
	/**
	 * Created with no Looper argument, so it runs on the thread that constructed this object.
	 * Every branch that touches views, dialogs or the static counters goes through here, which
	 * keeps them on one thread.
	 */
	@SuppressLint("HandlerLeak")
	private final  Handler handlerTest = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("Test", "Logout Handler");
			// msg.what is the code given by the matching listener: 1 logout, 2 login response, 3
			// login failed, 4 account status, 5 connection complete, 6 attempt failed, 7 executed,
			// 8 settled, 9 approval, 10 order counts, 11 connection status, 12 to 15 chat, 16
			// connection response, 17 payment gateway.
			switch (msg.what) {

			case 1:
				Log.i("CustomLogout","*************************Logout Response Listener************************");

				LogoutEventArgs errorMessage = (LogoutEventArgs) msg.obj;
				Bundle extras = msg.getData();
				boolean isForceLogout = extras.getBoolean("IsForceLogout");
				final Intent intent;
				Log.i("CustomLogout","*************************" + isForceLogout + "*********************");
				// A forced logout closes any internet dialog first, so the forced-logout alert is
				// the only one showing. Its text is the R8 string followed by the server name from
				// the Bundle.
				if(isForceLogout)
				{
					if (internetDialog != null && internetDialog.isShowing())
					{
						internetDialog.dismiss();
					}
					String GOTTogoutPasswordMismatch = context.getResources().getString(R.string.R8)
							+ extras.getString("Server");
					forceLogoutDialog = UtilityClass.showAlertDialog(context, context.getResources()
									.getString(R.string.R134),
							GOTTogoutPasswordMismatch, context.getResources().getString(R.string.R167),
							null, context.getResources().getString(R.string.force_logout));
					// Runs after forceLogoutDialog is assigned, so on a Wi-Fi disconnect the
					// banner text changes to R53 instead of a second dialog appearing.
					showConnectionStatusBanner();

				} else {
					// A relogin keeps the app running. The progress dialog stays up until case 2
					// dismisses it, and meanwhile showConnectionStatusBanner holds back the
					// disconnected UI.
					if(errorMessage.getForceRelogin()) {
						Log.i("General Class","Relogin the Trader");
						mDialog = UtilityClass.showProgressDialog(context, context.getResources().getString(R.string.R46));
						if(mDialog != null && !mDialog.isShowing()) {
							try {
								mDialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
							// A plain logout goes back to LoginActivity with the task cleared,
							// then kills the current process at once, so nothing after this branch
							// runs.
							intent = new Intent(context, LoginActivity.class);
							intent.setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							if (isExit)
								intent.putExtra("EXIT", "YES");
							context.startActivity(intent);
							context.overridePendingTransition(
									R.anim.slide_in_left,
									R.anim.slide_out_right);
							android.os.Process.killProcess(android.os.Process
									.myPid());
					}
				}
				break;

			case 2:
				Log.i("CustomLogout","******************Login Response Listener******************");
				// The Activity refreshes its account details first, then the relogin progress
				// dialog, if any, is closed.
				if (loginResponseInterface != null)
					loginResponseInterface.UpdateAccountDetails();
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;
			case 3:
				Log.i("CustomLogout","******************Login Failed Listener********************");
				break;
			// Checks go in order: an equity hit first, then a margin call, and only then a screen
			// that may not show positions, which zeroes every count and refreshes the badges.
			case 4:
				Log.i("CustomLogout", "******************Account Status Changed********************");
				AccountStatusEventArgs accountStatus=(AccountStatusEventArgs)msg.obj;
				if(accountStatus.getCurrentStatus()==AccountTradingStatus.EquityHit){
					ShowEquityHitAccountStatus(accountStatus.getAccount());
				} else if(accountStatus.getAccount().IsMarginCall()) {
					ShowMarginCallAccountStatus(accountStatus.getAccount());
				} else {
					if(!AccountHelper.CanShowPosition(accountStatus.getAccount())) {
						// This also resets the shared connection status to Unknown and forgets
						// internetDialog, so the banner stays unchanged until the next status
						// event.
						clearAllCountObjects();
						showCountValue();
					}
				}
				break;
			case 5:
				Log.i("CustomLogout","******************Connection Complete Event********************");
				showAccountStatusResponse();
				break;
			case 6:
				Log.i("CustomLogout","******************ConnectionAttemptFailed********************");
				ConnectionAttemptEventArgs connectionAttemptEventArgs=(ConnectionAttemptEventArgs)msg.obj;
				// The first failed attempt is ignored. Attempt 2 or later shows a toast and logs
				// out, for example attempt 1 gives nothing and attempt 2 logs out.
				if(connectionAttemptEventArgs.getAttempt()>=2){
					UtilityClass.showToastMessage(context, context.getResources().getString(R.string.R20251));
					if(communicationAdapter != null)
						communicationAdapter.Logout();
				}
				break;
			// The text pattern depends on the trading mode and, in product-delivery mode, on the
			// order tag. Mode B uses R20218 unless it is a DeliveryUnFixed order in delivery mode
			// (R20219). Other modes use R20219 unless it is a DeliveryUnFixed order in delivery
			// mode (R20218). The notification id is the order id plus 69, so order 500 gives 569.
			case 7:
				PositionStatusEventArgs positionStatusEventArgs = (PositionStatusEventArgs) msg.obj;
				if (positionStatusEventArgs != null) {
					OpenOrder order = positionStatusEventArgs.getOrder();
					if(order.getMode()==TradingMode.B) {
						if(context.getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
							if(order.getOrderTag()== OrderTag.DeliveryUnFixed) {
								UtilityClass.showNotificationAlert(context, order.getItemCode() + " - " +
												context.getResources().getString(R.string.R10863),
										 " #" + order.getOrderId()+ String.format(LanguageSetting.getAppLocale(),
												UtilityClass.msgFormat(context.getResources().getString(R.string.R20219),order.getOrderQuantity(),order.getItemCode())), order.getOrderId() + 69,
										NotificationType.Executed);
							} else {
								UtilityClass.showNotificationAlert(context, order.getItemCode() + " - " +
												context.getResources().getString(R.string.R10863),
										" #" + order.getOrderId()+ String.format(LanguageSetting.getAppLocale(),
												UtilityClass.msgFormat(context.getResources().getString(R.string.R20218),order.getOrderQuantity(),order.getItemCode())), order.getOrderId() + 69,
										NotificationType.Executed);
							}
						} else {
							UtilityClass.showNotificationAlert(context, order.getItemCode() + " - " +
											context.getResources().getString(R.string.R10863),
									" #" + order.getOrderId()+ String.format(LanguageSetting.getAppLocale(),
											UtilityClass.msgFormat(context.getResources().getString(R.string.R20218),order.getOrderQuantity(),order.getItemCode())), order.getOrderId() + 69,
									NotificationType.Executed);
						}
					} else {
						if(context.getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
							if(order.getOrderTag()== OrderTag.DeliveryUnFixed) {
								UtilityClass.showNotificationAlert(context, order.getItemCode() + " - " +
												context.getResources().getString(R.string.R10863),
												" #" + order.getOrderId()+ String.format(LanguageSetting.getAppLocale(),
														UtilityClass.msgFormat(context.getResources().getString(R.string.R20218),order.getOrderQuantity(),order.getItemCode())), order.getOrderId() + 69,
										NotificationType.Executed);
							} else {
								UtilityClass.showNotificationAlert(context, order.getItemCode() + " - " +
												context.getResources().getString(R.string.R10863),
										" #" + order.getOrderId()+ String.format(LanguageSetting.getAppLocale(),
												UtilityClass.msgFormat(context.getResources().getString(R.string.R20219),order.getOrderQuantity(),order.getItemCode())), order.getOrderId() + 69,
										NotificationType.Executed);
							}
						} else {
							UtilityClass.showNotificationAlert(context, order.getItemCode() + " - " +
											context.getResources().getString(R.string.R10863),
									" #" + order.getOrderId()+ String.format(LanguageSetting.getAppLocale(),
											UtilityClass.msgFormat(context.getResources().getString(R.string.R20219),order.getOrderQuantity(),order.getItemCode())), order.getOrderId() + 69,
									NotificationType.Executed);
						}
					}

				}
				break;
			// Only orders whose status is Settled raise a notification, and its id is the settled
			// id itself with no offset.
			case 8:
				SettledOrder settledOrder = ((OrderSettledEventArgs) msg.obj).getOrder();
				if(settledOrder.getStatus()==OrderStatus.Settled) {
					UtilityClass.showNotificationAlert(context, settledOrder.getItemCode()+ " - " +
									context.getResources().getString(R.string.R10864),
							" #" + settledOrder.getSettledId()+ " " + context.getResources().getString(R.string.R1020)+ " "+ settledOrder.getItemCode(),
							settledOrder.getSettledId(), NotificationType.Settled);
				}
				break;
			case 9: //ApprovalRequestResponse
				ApprovalResponseEventArgs orderArgs = (ApprovalResponseEventArgs) msg.obj;
				ApprovalActionType actionType = orderArgs.getAction();
				// Post-to-trade-system and cancel actions become notifications only for approvals
				// of type FinancialApproval.
				if(actionType == ApprovalActionType.PostToTradeSystem ||
						actionType == ApprovalActionType.Cancel) {
					if(orderArgs.getData().getApprovalType() == ApprovalType.FinancialApproval) {
						showApprovalResonseDialog(orderArgs);
					}

				} else if(actionType == ApprovalActionType.NewApproval) {
					// New deposit or withdrawal approvals build a title and message. The
					// withdrawal branch then posts a notification, and only when the benefactor
					// account belongs to the signed-in user.
					if(orderArgs.getData().getApprovalSubType() == ApprovalSubType.Deposit ||
							orderArgs.getData().getApprovalSubType() == ApprovalSubType.Withdrawal) {
						FinancialApproval information = orderArgs.getData().getAmpInformation();
						// "%20.2f%n" pads the amount to 20 characters with two decimals and a line
						// break. trim removes both, so only the number text is left.
						String amount = StringHelper.FormatNumber("%20.2f%n", information.getRequestedAmount(), UtilityClass.isThousandSeparatorEnabled, "#,##0").trim();
						// The pattern has two %s slots, filled with the account and the formatted
						// amount.
						String strFmt = UtilityClass.getRelevantString(context, R.string.R12)+": %s "+context.getResources().getString(R.string.R590)+": %s";
						String title = null;
						String message = null;
						if(orderArgs.getData().getApprovalSubType() == ApprovalSubType.Deposit) {
							title = context.getResources().getString(R.string.R713);
							message = String.format(LanguageSetting.getAppLocale(), strFmt, information.getBeneficiaryAccount(),amount).trim();
						} else {
							title = context.getResources().getString(R.string.R722);
							message = String.format(LanguageSetting.getAppLocale(), strFmt, information.getBenefactorAccount(),amount).trim();
							if(communicationAdapter.IsMyAccount(information.getBenefactorAccount()))
								UtilityClass.showNotificationAlert(context, title, message,
										orderArgs.getData().getApprovalRequestId(), NotificationType.WithdrawalRequestReponse);
						}
					}
				}
				break;
			case 10:
				NotifyOrderCountEventArgs notifyOrderCountEventArgs = (NotifyOrderCountEventArgs) msg.obj;
				Log.i("NO", "Within Genereal:"+notifyOrderCountEventArgs.getOrderCollectionType()+"---------"+ context.getLocalClassName());
				// Each collection type updates its own total and, when allowed, its list of new
				// orders. The badges are then redrawn once after the switch.
				switch (notifyOrderCountEventArgs.getOrderCollectionType()) {
					case OpenOrders:
						// New-order lists change only when the event allows new counts to be
						// shown. The totals further down are updated either way.
						if (notifyOrderCountEventArgs.canShowNewCount()) {
							if (notifyOrderCountEventArgs.getNotifyMode() == NotifyOrderCountMode.OrderAdded) {
								// In product-delivery mode, DeliveryUnFixed and
								// DeliveryUnFixedDelivered orders are tracked apart from regular
								// open orders. Without that mode, every added order goes to the
								// open list.
								if(context.getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
									if (notifyOrderCountEventArgs.getOrder().getOrderTag() == OrderTag.DeliveryUnFixed ||
											notifyOrderCountEventArgs.getOrder().getOrderTag() == OrderTag.DeliveryUnFixedDelivered) {
										if (!currentUnfixedOrderList.contains(notifyOrderCountEventArgs.getOrder())) {
											currentUnfixedOrderList.add(notifyOrderCountEventArgs.getOrder());
										}
									} else {
										if (!currentOpenOrderList.contains(notifyOrderCountEventArgs.getOrder())) {
											currentOpenOrderList.add(notifyOrderCountEventArgs.getOrder());
										}
									}
								} else {
									if (!currentOpenOrderList.contains(notifyOrderCountEventArgs.getOrder())) {
										currentOpenOrderList.add(notifyOrderCountEventArgs.getOrder());
									}
								}
								// The delivery-note list is updated on its own, so an order
								// accepted by checkDeliveryOrder is counted both here and in the
								// open or unfixed list.
								if(UtilityClass.checkDeliveryOrder(context, notifyOrderCountEventArgs.getOrder())) {
									if (!currentDeliveryNoteList.contains(notifyOrderCountEventArgs.getOrder())) {
										currentDeliveryNoteList.add(notifyOrderCountEventArgs.getOrder());
									}
								}
							} else if (notifyOrderCountEventArgs
									.getNotifyMode() == NotifyOrderCountMode.OrderRemoved) {
								if(context.getResources().getBoolean(R.bool.enable_product_delivery_mode)){
									if (notifyOrderCountEventArgs.getOrder().getOrderTag() == OrderTag.DeliveryUnFixed ||
											notifyOrderCountEventArgs.getOrder().getOrderTag() == OrderTag.DeliveryUnFixedDelivered) {
										if (currentUnfixedOrderList.contains(notifyOrderCountEventArgs.getOrder())) {
											currentUnfixedOrderList.remove(notifyOrderCountEventArgs.getOrder());
										}
									} else {
										if (currentOpenOrderList.contains(notifyOrderCountEventArgs.getOrder())) {
											currentOpenOrderList.remove(notifyOrderCountEventArgs.getOrder());
										}
									}
								} else {
									if (currentOpenOrderList.contains(notifyOrderCountEventArgs.getOrder())) {
										currentOpenOrderList.remove(notifyOrderCountEventArgs.getOrder());
									}
								}
								if(UtilityClass.checkDeliveryOrder(context, notifyOrderCountEventArgs.getOrder())) {
									if (currentDeliveryNoteList.contains(notifyOrderCountEventArgs.getOrder())) {
										currentDeliveryNoteList.remove(notifyOrderCountEventArgs.getOrder());
									}
								}
							}
							// The new counts are list sizes. For example, adding orders 1 and 2
							// and then removing 1 leaves newOpenCount at 1.
							newOpenCount = currentOpenOrderList.size();
							newDeliveryCount = currentDeliveryNoteList.size();
							newUnfixedCount=currentUnfixedOrderList.size();
						}
						deliveryCount = notifyOrderCountEventArgs.getDeliveryNoteTotalCount();
						// In delivery mode both totals are recounted over every account's open
						// orders. For example, three open orders with one DeliveryUnFixed gives
						// openCount 2 and unfixedCount 1. Otherwise openCount comes from the event
						// and unfixedCount keeps its last value.
						if(context.getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
							IAccount accounts[] = communicationAdapter.getAccounts();
							openCount = 0; unfixedCount = 0;
							for (int i = 0; i < accounts.length; i++) {
								OpenOrder[] openOrder = accounts[i].getOpenOrders().GetOpenOrders();
								for (int j = 0; j < openOrder.length; j++) {
									if (openOrder[j].getOrderTag() == OrderTag.DeliveryUnFixed ||
											openOrder[j].getOrderTag() == OrderTag.DeliveryUnFixedDelivered) {
										unfixedCount++;
									} else {
										openCount++;
									}
								}
							}
						} else {
							openCount = notifyOrderCountEventArgs.getOpenOrderTotalCount();
						}
						break;
					case PendingOrders:
						// In delivery mode, working orders are recounted across accounts, leaving
						// out the MarketMakerEPLQuote and MarketMakerQuote types. Otherwise the
						// event's working total is used.
						if(context.getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
							IAccount accounts[] = communicationAdapter.getAccounts();
							pendingCount = 0;
							for (int i = 0; i < accounts.length; i++) {
								Order[] workingOrder = accounts[i].getPendingOrders().GetPendingOrders();
								for (int j = 0; j < workingOrder.length; j++) {
									if(workingOrder[j].getOrderType() != OrderType.MarketMakerEPLQuote &&
											workingOrder[j].getOrderType() != OrderType.MarketMakerQuote) {
										pendingCount++;
									}
								}
							}
						} else {
							pendingCount = notifyOrderCountEventArgs.getWorkingOrderTotalCount();
						}
						if(notifyOrderCountEventArgs.canShowNewCount()) {
							// UpdatedOrderList changes the passed list and returns that same list,
							// so the assignment keeps the same object.
							currentPendingList = UpdatedOrderList(notifyOrderCountEventArgs, currentPendingList);
							newPendingCount = currentPendingList.size();
						}
						break;
					case SettledOrders:
						if(notifyOrderCountEventArgs.canShowNewCount()) {
							currentSettledList = UpdatedOrderList(notifyOrderCountEventArgs, currentSettledList);
							newSettledCount = currentSettledList.size();
						}
						settledCount = notifyOrderCountEventArgs
								.getSettledOrderTotalCount();
						break;
					case CancelledOrders:
						if(notifyOrderCountEventArgs.canShowNewCount()) {
							currentCancelledList = UpdatedOrderList(notifyOrderCountEventArgs, currentCancelledList);
							newCancelledCount = currentCancelledList.size();
						}
						cancelledCount = notifyOrderCountEventArgs
								.getCancelledOrderTotalCount();
						break;
					case ExecutedOrders:
						if(notifyOrderCountEventArgs.canShowNewCount()) {
							currentExecutedList = UpdatedOrderList(notifyOrderCountEventArgs, currentExecutedList);
							newExecutedCount = currentExecutedList.size();
						}
						executedCount = notifyOrderCountEventArgs
								.getExecutedOrderTotalCount();
						break;
					default:
						break;
				}
				showCountValue();
				break;
			case 11:
				ConnectionStatusEventArgs statusEventArgs = (ConnectionStatusEventArgs) msg.obj;
				// Other statuses are ignored, which leaves connectionStatus and the banner as they
				// were.
				if(statusEventArgs.getStatus()==ConnectionStatus.Connected ||
						statusEventArgs.getStatus()==ConnectionStatus.Disconnected) {
					connectionStatus = statusEventArgs.getStatus();
					if(statusEventArgs.getStatus()==ConnectionStatus.Connected) {
						// Reconnecting also calls showBackgroundRemoveFields on the Activity
						// before the banner is hidden.
						UtilityClass.showBackgroundRemoveFields(context);
					}

					showConnectionStatusBanner();
				}
				break;
			case 12: // NewRoomCreated Listener
				RoomEventArgs roomArgs = (RoomEventArgs) msg.obj;
				// The room is stored even when the checks below skip it, so case 14 compares
				// against it anyway.
				newChatRoom = roomArgs.getRoom();
				if (!isRecentConversation&&!chatClient.IsRoomForNotice(newChatRoom)) {
					Log.i("ROOM", "New Room CReated:"+context.getClass().getSimpleName());
					// Removing before adding means a repeated room-created event for the same room
					// still leaves only one message listener on it.
					newChatRoom.removeNewMessageReceived(NewMessageReceivedListener, Room.NewMessageReceived);
					newChatRoom.addNewMessageReceived(NewMessageReceivedListener, Room.NewMessageReceived);
					// Every started queue that already has a room entry is pointed at this new
					// room. Case 13 does the reverse and fills only queues that have no entry.
					for(ChatQueue queue : chatClient.getChatQueues()) {
						if(queue.getRequestStatus() == ChatRequestStatus.ChatStarted &&
								chatClient.getQueueRoomCollection().get(queue.getQueueId()) != null) {
							chatClient.getQueueRoomCollection().put(queue.getQueueId(), newChatRoom.getRoomName());
						}
					}
				}
				break;
			case 13:
				MessageEventArgs messageEventArgs1 = (MessageEventArgs) msg.obj;
				Room room = chatClient.GetRoom(messageEventArgs1.getMessage());
				// A message notification is shown only when the room has no open chat window and
				// is not a notice room. A notice room gets a generic notification carrying its
				// request id; a room with an open chat window gets none.
				if(room != null && room.getChatWindow() == null && !chatClient.IsRoomForNotice(room)) {
					String name = room.GetUserDisplayName(messageEventArgs1.getMessage());
					String sender = room.GetSenderName(messageEventArgs1.getMessage());
					// Ignore messages sent by the current user
					if(!communicationAdapter.getUserName().equalsIgnoreCase(sender)) {
						// The notification id is the room id parsed as an int, so a room whose id
						// is not a number throws NumberFormatException here.
						UtilityClass.showNotificationAlertChat(context, context.getResources().getString(R.string.R1073),
								name+":"+UtilityClass.convertRTFTOString(messageEventArgs1.getMessage().getItem(MessageTagKey.Message).toString()),
								Integer.parseInt(room.getRoomId()), room.getRoomName());

						// Started queues with no room entry yet get this room's name. Entries that
						// already exist are left alone.
						for (ChatQueue queue : chatClient.getChatQueues()) {
							if (queue.getRequestStatus() == ChatRequestStatus.ChatStarted &&
									chatClient.getQueueRoomCollection().get(queue.getQueueId()) == null) {
								chatClient.getQueueRoomCollection().put(queue.getQueueId(), room.getRoomName());
							}
						}
					}
				} else if(room != null && room.getChatWindow() == null){
					UtilityClass.showNotificationAlertMessage(context, context.getResources().getString(com.fenronix.R.string.app_name),
							context.getResources().getString(R.string.R1073), room.getRequestId());
				}
				break;
			case 14:
				// handle the chat message event
				ChatMessageEventArgs messageEventArgs2 = (ChatMessageEventArgs) msg.obj;
				String name = messageEventArgs2.getRoom().GetUserDisplayName(messageEventArgs2.getMessage());
				String sender = messageEventArgs2.getRoom().GetSenderName(messageEventArgs2.getMessage());
				// Ignore messages sent by the current user
				if(!communicationAdapter.getUserName().equalsIgnoreCase(sender)) {
					// Only messages in the most recently created room (newChatRoom), while it has no
					// open chat window, produce a notification. Until case 12 runs, newChatRoom is
					// null and nothing is shown.
					if (newChatRoom != null && newChatRoom.getChatWindow() == null && newChatRoom.getRoomName().equalsIgnoreCase(messageEventArgs2.getRoom().getRoomName()))
						UtilityClass.showNotificationAlertChat(context, context.getResources().getString(R.string.R1073),
								name + ":" + UtilityClass.convertRTFTOString(messageEventArgs2.getMessage().getItem(MessageTagKey.Message).toString()),
								Integer.parseInt(messageEventArgs2.getRoom().getRoomId()), messageEventArgs2.getRoom().getRoomName());
				}
				break;
			case 15:
				// handle the unread count event
				ChatStatusInfoEventArgs statusInfoEventArgs = (ChatStatusInfoEventArgs) msg.obj;
				// Nothing is shown when there are no unread notices. Otherwise one notification
				// with the fixed MESSAGE_NOTIFICATION id carries the count.
				if(statusInfoEventArgs.getStatusInfo().getUnReadNotices() > 0)
				UtilityClass.showNotificationAlert(context, context.getResources().getString(com.fenronix.R.string.app_name),
						UtilityClass.msgFormat(context.getResources().getString(R.string.R20234), statusInfoEventArgs.getStatusInfo().getUnReadNotices()),
						UtilityClass.MESSAGE_NOTIFICATION, NotificationType.ShowUnreadMessage);
				break;

				case 16:
					if(communicationAdapter != null){
						// Nothing is done with the event payload.
						communicationAdapter.EnsureIconResourcesCreated();
					}
					break;

				case 17:
					Log.i("PayGate", "handleMessage: pay gate transaction event handler called");
					// Payment events are dropped while the adapter reports no connection.
					if (communicationAdapter != null && communicationAdapter.getConnected()) {
						PayGateTransactionEventArgs paygateTransactionEventArgs = (PayGateTransactionEventArgs) msg.obj;
						Log.i("PayGate", "Handler response conected");
						// Only MasterAdded events go on to HandleMasterUpdate; every other state
						// is just logged.
						if (paygateTransactionEventArgs.getState() == PayGateTransactionState.MasterAdded) {
							Log.i(TAG, "PayGateTransaction Master Added");
							Log.i("PayGate", "Handler : master added");
							HandleMasterUpdate(paygateTransactionEventArgs);
						} else {
							Log.i(TAG, "PayGateTransaction Master Updated");
							Log.i("PayGate", "Handler : master updated");
						}
					}
					break;
			}


		}
	};
	
	
	/**
	 * The banner is refreshed from the shared static status first. Most listeners are removed
	 * before they are added, so calling this again, for example each time a screen resumes, keeps
	 * one registration for each of them.
	 */
	public void addListener() {
		showConnectionStatusBanner();
		if (communicationAdapter != null) {
			communicationAdapter.removeUserLogout(UserLogoutListener,
					CommunicatorAdapter.UserLogout);
			communicationAdapter.addUserLogout(UserLogoutListener,
					CommunicatorAdapter.UserLogout);
			communicationAdapter.removeLoginResponse(loginResponseListener,
					CommunicatorAdapter.LoginResponse);
			communicationAdapter.addLoginResponse(loginResponseListener,
					CommunicatorAdapter.LoginResponse);
			communicationAdapter.removeLoginFailed(loginFailedListener,
					CommunicatorAdapter.LoginFailed);
			communicationAdapter.addLoginFailed(loginFailedListener,
					CommunicatorAdapter.LoginFailed);
			communicationAdapter.removeAccountStatusChanged(AccountStatusChangedListener, CommunicatorAdapter.AccountStatusChanged);
			communicationAdapter.addAccountStatusChanged(AccountStatusChangedListener, CommunicatorAdapter.AccountStatusChanged);
			communicationAdapter.removeConnectionComplete(ConnectionCompleteListener,
					CommunicatorAdapter.ConnectionComplete);
			communicationAdapter.addConnectionComplete(ConnectionCompleteListener,
					CommunicatorAdapter.ConnectionComplete);
			communicationAdapter.RemoveConnectionStatusChanged(connectionStatusChangedListener, CommunicatorAdapter.ConnectionStatusChanged);
			communicationAdapter.addConnectionStatusChanged(connectionStatusChangedListener, CommunicatorAdapter.ConnectionStatusChanged);
			communicationAdapter.removeConnectionAttemptFailed(ConnectionAttemptFailedListener, CommunicatorAdapter.ConnectionAttemptFailed);
			communicationAdapter.addConnectionAttemptFailed(ConnectionAttemptFailedListener,  CommunicatorAdapter.ConnectionAttemptFailed);
			communicationAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
			communicationAdapter.addPositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
			communicationAdapter.removeOrderStatusChanged(OrderSettledListener, CommunicatorAdapter.OrderSettled);
			communicationAdapter.addOrderStatusChanged(OrderSettledListener, CommunicatorAdapter.OrderSettled);

			communicationAdapter.removeApprovalRequestResponse(ApprovalRequestResponse, CommunicatorAdapter.ApprovalRequestResponse);
			communicationAdapter.addApprovalRequestResponse(ApprovalRequestResponse, CommunicatorAdapter.ApprovalRequestResponse);
			communicationAdapter.removeConnectionResponse(connectionResponseListener, CommunicatorAdapter.ConnectionResponse);
			communicationAdapter.addConnectionResponse(connectionResponseListener, CommunicatorAdapter.ConnectionResponse);
			
			// The order-count listener is added here without a matching removal just before it.
			communicationAdapter.addNotifyOrderCountResponse(notifyOrderCountListener, CommunicatorAdapter.NotifyOrderCountResponse);

			communicationAdapter.removePayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);
			communicationAdapter.addPayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);


			// Add the chat related listeners
			chatClient.removeNewRoomCreated(NewRoomCreatedListener, ChatClient.NewRoomCreated);
			chatClient.addNewRoomCreated(NewRoomCreatedListener, ChatClient.NewRoomCreated);
			chatClient.removeNewChatMessage(NewChatMessageListener, ChatClient.NewChatMessage);
			chatClient.addNewChatMessage(NewChatMessageListener, ChatClient.NewChatMessage);
			chatClient.removeChatStatusUpdate(ChatStatusUpdateListener, ChatClient.ChatStatusUpdate);
			chatClient.addChatStatusUpdate(ChatStatusUpdateListener, ChatClient.ChatStatusUpdate);


		}
		// Called even without an adapter, so the badges show the static counts carried over from
		// earlier screens.
		showCountValue();
	}
	
	/**
	 * Each category works the same way. The total badge shows only when its count is above zero.
	 * The "new" badge shows only when the new count is above zero and the current Activity is not
	 * that category's list screen. For example, on OpenPositionsActivity with openCount 4 and
	 * newOpenCount 2, the total reads 4 and the new badge is hidden.
	 */
	private void showCountValue()
	{
		TextView txt_deliveryNoteCount = (TextView) context
				.findViewById(R.id.txt_delivery_note_count);
		TextView txt_unfixedOrderCount = (TextView) context
				.findViewById(R.id.txt_unfixed_order_count);
		TextView txt_openCount = (TextView) context
				.findViewById(R.id.txt_open_order_count);
		TextView txt_pendingCount = (TextView) context
				.findViewById(R.id.txt_working_count);
		TextView txt_settledcount = (TextView) context
				.findViewById(R.id.txt_settle_count);
		TextView txt_cancelledCount = (TextView) context
				.findViewById(R.id.txt_cancelled_count);
		TextView txt_executedcount = (TextView) context
				.findViewById(R.id.txt_executed_count);
		TextView txt_notifyopen = (TextView) context
				.findViewById(R.id.txt_notify_open_order);
		TextView txt_notifyPending = (TextView) context
				.findViewById(R.id.txt_notify_working_order);
		TextView txt_notifysettle = (TextView) context
				.findViewById(R.id.txt_notify_settled_order);
		TextView txt_notifycancelled = (TextView) context
				.findViewById(R.id.txt_notify_cancelled_order);
		TextView txt_notifyexecuted = (TextView) context
				.findViewById(R.id.txt_notify_executed_order);
		TextView txt_notifyDeliveryNote = (TextView) context
				.findViewById(R.id.txt_notify_delivery_note);
		TextView txt_notifyUnfixedOrder = (TextView) context
				.findViewById(R.id.txt_notify_unfixed_order);
		TextView watchlistSymbolCount=(TextView) context
				.findViewById(R.id.txt_watch_list_count);
		TextView advancedWatchlistSymbolCount=(TextView) context
				.findViewById(R.id.txt_advanced_watch_list_count);
		// Both watchlist badges are filled by the same helper, and each may be null when the
		// layout lacks it.
		UtilityClass.GetWatchListSymbolCount(context, communicationAdapter, watchlistSymbolCount);
		UtilityClass.GetWatchListSymbolCount(context,  communicationAdapter, advancedWatchlistSymbolCount);
		// A zero total hides both the total badge and its "new" badge, whatever the new count
		// holds.
		if (txt_deliveryNoteCount != null) {
			if (deliveryCount > 0) {
				txt_deliveryNoteCount.setVisibility(View.VISIBLE);
				txt_deliveryNoteCount.setText(UtilityClass.getCountFormatValue(deliveryCount));
				if(txt_notifyDeliveryNote != null) {
					if(!(context instanceof DeliveryReceiptListActivity) && newDeliveryCount>0) {
						txt_notifyDeliveryNote.setText(String.valueOf(newDeliveryCount));
						txt_notifyDeliveryNote.setVisibility(View.VISIBLE);
					} else {
						txt_notifyDeliveryNote.setVisibility(View.GONE);
					}
				}
			} else {
				txt_deliveryNoteCount.setVisibility(View.GONE);
				if(txt_notifyDeliveryNote != null)
					txt_notifyDeliveryNote.setVisibility(View.GONE);
			}
		}
		if (txt_unfixedOrderCount != null) {
			if (unfixedCount > 0) {
				txt_unfixedOrderCount.setVisibility(View.VISIBLE);
				txt_unfixedOrderCount.setText(UtilityClass.getCountFormatValue(unfixedCount));
				if(txt_notifyUnfixedOrder != null) {
					if(!(context instanceof UnfixedOpenOrderActivity) && newUnfixedCount>0) {
						txt_notifyUnfixedOrder.setText(String.valueOf(newUnfixedCount));
						txt_notifyUnfixedOrder.setVisibility(View.VISIBLE);
					} else {
						txt_notifyUnfixedOrder.setVisibility(View.GONE);
					}
				}
			} else {
				txt_unfixedOrderCount.setVisibility(View.GONE);
				if(txt_notifyUnfixedOrder != null)
					txt_notifyUnfixedOrder.setVisibility(View.GONE);
			}
		}
		if (txt_openCount != null) {
			if (openCount > 0) {
				txt_openCount.setVisibility(View.VISIBLE);
				txt_openCount.setText(UtilityClass.getCountFormatValue(openCount));
				if(txt_notifyopen != null) {
					if(!(context instanceof OpenPositionsActivity) && newOpenCount>0) {
						txt_notifyopen.setText(String.valueOf(newOpenCount));
						txt_notifyopen.setVisibility(View.VISIBLE);
					} else {
						txt_notifyopen.setVisibility(View.GONE);
					}
				}
			} else {
				txt_openCount.setVisibility(View.GONE);
				if(txt_notifyopen != null)
					txt_notifyopen.setVisibility(View.GONE);
			}
		}
		if (txt_pendingCount != null) {
			if (pendingCount > 0) {
				txt_pendingCount.setVisibility(View.VISIBLE);
				txt_pendingCount.setText(UtilityClass.getCountFormatValue(pendingCount));
				if(txt_notifyPending != null) {
					if(!(context instanceof WorkingActivity) && newPendingCount>0) {
						txt_notifyPending.setText(String.valueOf(newPendingCount));
						txt_notifyPending.setVisibility(View.VISIBLE);
					} else {
						txt_notifyPending.setVisibility(View.GONE);
					}
				}
			} else {
				txt_pendingCount.setVisibility(View.GONE);
				if(txt_notifyPending != null)
					txt_notifyPending.setVisibility(View.GONE);
			}
		}
		if (txt_settledcount != null) {
			if (settledCount > 0) {
				txt_settledcount.setVisibility(View.VISIBLE);
				txt_settledcount.setText(UtilityClass.getCountFormatValue(settledCount));
				if(txt_notifysettle != null) {
					if(!(context instanceof SettledPositionActivity) && newSettledCount>0) {
						txt_notifysettle.setText(String.valueOf(newSettledCount));
						txt_notifysettle.setVisibility(View.VISIBLE);
					} else {
						txt_notifysettle.setVisibility(View.GONE);
					}
				}
			} else {
				txt_settledcount.setVisibility(View.GONE);
				if(txt_notifysettle != null)
					txt_notifysettle.setVisibility(View.GONE);
			}
		}
		if (txt_cancelledCount != null) {
			if (cancelledCount > 0) {
				txt_cancelledCount.setVisibility(View.VISIBLE);
				txt_cancelledCount.setText(UtilityClass.getCountFormatValue(cancelledCount));
				if(txt_notifycancelled != null) {
					if(!(context instanceof CancelledOrderActivity) && newCancelledCount>0) {
						txt_notifycancelled.setText(String.valueOf(newCancelledCount));
						txt_notifycancelled.setVisibility(View.VISIBLE);
					} else {
						txt_notifycancelled.setVisibility(View.GONE);
					}
				}
			} else {
				txt_cancelledCount.setVisibility(View.GONE);
				if(txt_notifycancelled != null)
					txt_notifycancelled.setVisibility(View.GONE);
			}
		}
		if (txt_executedcount != null) {
			if (executedCount > 0) {
				txt_executedcount.setVisibility(View.VISIBLE);
				txt_executedcount.setText(UtilityClass.getCountFormatValue(executedCount));
				if(txt_notifyexecuted != null) {
					if(!(context instanceof ExecutedPositionsActivity) && newExecutedCount>0) {
						txt_notifyexecuted.setText(String.valueOf(newExecutedCount));
						txt_notifyexecuted.setVisibility(View.VISIBLE);
					} else {
						txt_notifyexecuted.setVisibility(View.GONE);
					}
				}
			} else {
				txt_executedcount.setVisibility(View.GONE);
				if(txt_notifyexecuted != null)
					txt_notifyexecuted.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Undoes addListener for the adapter and chat-client listeners. Per-room message listeners
	 * attached in case 12 stay on their rooms.
	 */
	public void removeListener() {
		if (communicationAdapter != null) {
				communicationAdapter.removeUserLogout( UserLogoutListener, CommunicatorAdapter.UserLogout);
				communicationAdapter.removeLoginResponse( loginResponseListener, CommunicatorAdapter.LoginResponse);
				communicationAdapter.removeLoginFailed(  loginFailedListener, CommunicatorAdapter.LoginFailed);
				communicationAdapter.removeAccountStatusChanged( AccountStatusChangedListener, CommunicatorAdapter.AccountStatusChanged);
				communicationAdapter.removeConnectionComplete(ConnectionCompleteListener, CommunicatorAdapter.ConnectionComplete);
				communicationAdapter.removeConnectionAttemptFailed( ConnectionAttemptFailedListener, CommunicatorAdapter.ConnectionAttemptFailed);
				communicationAdapter.removePositionStatusChanged( PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
				communicationAdapter.removeOrderStatusChanged( OrderSettledListener, CommunicatorAdapter.OrderSettled);

				communicationAdapter.removeApprovalRequestResponse( ApprovalRequestResponse, CommunicatorAdapter.ApprovalRequestResponse);
				communicationAdapter.removeNotifyOrderCountResponse(notifyOrderCountListener, CommunicatorAdapter.NotifyOrderCountResponse);
				communicationAdapter.RemoveConnectionStatusChanged(connectionStatusChangedListener,	CommunicatorAdapter.ConnectionStatusChanged);
				communicationAdapter.removeConnectionResponse( connectionResponseListener, CommunicatorAdapter.ConnectionResponse);
			// Remove the chat related listeners
				chatClient.removeNewRoomCreated(NewRoomCreatedListener, ChatClient.NewRoomCreated);
				chatClient.removeNewChatMessage(NewChatMessageListener, ChatClient.NewChatMessage);
				chatClient.removeChatStatusUpdate(ChatStatusUpdateListener, ChatClient.ChatStatusUpdate);

			communicationAdapter.removePayGateTransactionResponse(payGateResponseListener, CommunicatorAdapter.PayGateTransactionResponse);


		}
	}
	/**
	 * Log tag used by the payment-gateway branch of the handler.
	 */
	private String TAG = "ContentValues";


	/**
	 * A browser is opened only when the event has a request key and the transaction status is
	 * Requested. Any other status leads to no action.
	 */
	private void HandleMasterUpdate(PayGateTransactionEventArgs paygateTransactionEventArgs) {
			Log.i("PayGate", "HandleMasterUpdate: master updated "+paygateTransactionEventArgs.getData().getStatus());
			if (paygateTransactionEventArgs.getRequestKey() != null) {
				if (paygateTransactionEventArgs.getData().getStatus() == PayProcessStatus.Requested) {
					RedirectToBrowser(paygateTransactionEventArgs.getData());
				} else if (paygateTransactionEventArgs.getData().getStatus() == PayProcessStatus.Error) {

				}
			}
	}

	/**
	 * Picks a result message in this order: (an error object with its error flag set) or a Failed
	 * transaction, then Requested, then Success, then a Cancelled process status. The failure
	 * notification uses the fixed id 1, while the others use the request id. Because && binds
	 * tighter than ||, a Failed status alone is enough for the first branch.
	 */
	private void HandleTransactionUpdate(PayGateTransactionEventArgs paygateTransactionEventArgs) {
		Log.i("PayGate", "HandleTransactionUpdate: master updated "+paygateTransactionEventArgs.getData().getTransStatus());
		Log.i("PayGate", "HandleTransactionUpdate: master updated "+paygateTransactionEventArgs.getData().getStatus());
		if (paygateTransactionEventArgs.getData() != null)
		{
			if ((paygateTransactionEventArgs.getError() != null) && (paygateTransactionEventArgs.getHasError()) || (paygateTransactionEventArgs.getData().getTransStatus() == PayTransactionStatus.Failed))
			{
				showOnlinePaymentDepositResponseWindow(paygateTransactionEventArgs,AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed));
				UtilityClass.showNotificationWithChannel(context, 1,context.getResources().getString(R.string.R11122) ,AppLocalizer.getDefault().GetString(LocalizationId.PaymentFailed),false,null);
			} else if (paygateTransactionEventArgs.getData().getTransStatus() == PayTransactionStatus.Requested)
			{
				showOnlinePaymentDepositResponseWindow(paygateTransactionEventArgs,AppLocalizer.getDefault().GetString(LocalizationId.WaitingForPayment));
				UtilityClass.showNotificationWithChannel(context,paygateTransactionEventArgs.getData().getRequestId() ,context.getResources().getString(R.string.R11122) ,AppLocalizer.getDefault().GetString(LocalizationId.WaitingForPayment),false,null);

			}
			else if (paygateTransactionEventArgs.getData().getTransStatus() == PayTransactionStatus.Success)
			{
				showOnlinePaymentDepositResponseWindow(paygateTransactionEventArgs,AppLocalizer.getDefault().GetString(LocalizationId.PaymentTransactionSuccessMessage));
				UtilityClass.showNotificationWithChannel(context,paygateTransactionEventArgs.getData().getRequestId() ,context.getResources().getString(R.string.R11122) ,AppLocalizer.getDefault().GetString(LocalizationId.PaymentTransactionSuccessMessage),false,null);
			} else if (paygateTransactionEventArgs.getData().getStatus() == PayProcessStatus.Cancelled)
			{
				showOnlinePaymentDepositResponseWindow(paygateTransactionEventArgs,AppLocalizer.getDefault().GetString(LocalizationId.Cancelled));
				UtilityClass.showNotificationWithChannel(context,paygateTransactionEventArgs.getData().getRequestId() ,context.getResources().getString(R.string.R11122) ,AppLocalizer.getDefault().GetString(LocalizationId.Cancelled),false,null);
			}
		}


	}

	/**
	 * Builds the payment page address from the gateway's system web URL, with p1 the request id,
	 * p2 the requesting user id and p3 the encoded key. For example, base B, request 12, user 7
	 * and key "a b" give B?p1=12&p2=7&p3=a+b, assuming msgFormat prints these numbers as is.
	 */
	private void RedirectToBrowser(PayGateTransaction payGateTransaction)
	{
		String key = payGateTransaction.getTransactionKey();
		key = GetURIEscapeDataString(key);
		String URL = UtilityClass.msgFormat("{0}?p1={1}&p2={2}&p3={3}",payGateTransaction.getPayGate().getSystemWebURL(), payGateTransaction.getRequestId(), payGateTransaction.getRequestedByUserId(), key);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		PackageManager packageManager = context.getPackageManager();
		// resolveActivity checks that some app can view the URL. Only then is it opened in a
		// Custom Tab; otherwise a "No browser" toast is shown.
		ComponentName componentName = myIntent.resolveActivity(packageManager);

		if(componentName != null) {
			CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
			customTabsIntent.launchUrl(context, Uri.parse(URL));
			context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			UtilityClass.showToastMessage(context.getApplicationContext(), "No browser");
		}

	}

	/**
	 * Form-encodes the key as UTF-8, so spaces become "+" and reserved characters become percent
	 * escapes. Java always supports UTF-8, so the catch path that returns the key unchanged is not
	 * expected to run.
	 */
	private String GetURIEscapeDataString(String key)
	{
		try {
			return URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Alert dialog will close manually So, dialog will not cancelable (outside)
	 * 
	 * @param event
	 */
	protected void showOnlinePaymentDepositResponseWindow(final PayGateTransactionEventArgs event, final String title) {
		// The old dialog is dismissed on the calling thread, before the new one is built on the UI
		// thread.
		if (depositOnlineResponseConfirmation != null
				&& depositOnlineResponseConfirmation.isShowing()) {
			depositOnlineResponseConfirmation.dismiss();
		}

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built inside runOnUiThread, so this method can be called from any thread.
				depositOnlineResponseConfirmation = new Dialog(new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth));
				depositOnlineResponseConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
				depositOnlineResponseConfirmation.setContentView(R.layout.deposit_online_payment_dialog);

				TextView title_tv = butterknife.ButterKnife.findById(depositOnlineResponseConfirmation, R.id.dialogTitleText);

				TextView txt_ok = butterknife.ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_ok);

				TextView txt_cancel = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_cancel);

				TextView txt_request_id = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_request_id);

				TextView txt_account = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_account);

				TextView txt_requested_date = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_requested_date);

				TextView txt_deposit_mode = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_deposit_mode);

				TextView txt_amount = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_amount);

				TextView txt_payment_gateway = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_payment_gateway);

				TextView txt_email = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_email);

				TextView txt_remarks = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_remarks);

				TextView txt_label_account_id = ButterKnife.findById(depositOnlineResponseConfirmation, R.id.txt_label_account_id);

				txt_label_account_id.setText(UtilityClass.getRelevantString(context, R.string.R12));
				PayGateTransaction data = event.getData();
				// For a successful payment, the title is used as a pattern and the payment
				// transaction id is filled into it.
				if(data.getTransStatus() == PayTransactionStatus.Success){
					title_tv.setText(UtilityClass.msgFormat(title, data.getPayTransactionId()));
				}else {
					title_tv.setText(title);
				}
				if (data != null) {
					txt_request_id.setText(String.valueOf(data.getRequestId()));
					txt_account.setText(String.valueOf(data.getAccountId()));
					txt_amount.setText(StringHelper.FormatNumber("%20.2f%n", data.getPayRequestAmount(), UtilityClass.isThousandSeparatorEnabled, "#,##0").trim());
					txt_requested_date.setText(DateHelper.DateFormatter(data.getRequestTime(), "MM-dd-yyyy HH:mm:ss"));
					txt_deposit_mode.setText(FinancialTransferMode.OnlinePayment.toString());
					if(data.getPayGate() != null) {
						txt_payment_gateway.setText(data.getPayGate().getName());
					}
					txt_email.setText(data.getEmail());
					txt_remarks.setText(data.getRemarks());
				}

				// The dialog has a single OK button. Together with setCancelable(false) below,
				// that button is the only way to close it.
				txt_cancel.setVisibility(View.GONE);
				txt_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						depositOnlineResponseConfirmation.dismiss();
						// Closing the result on the deposit screen also finishes that screen.
						if(context != null && context instanceof DepositActivity){
							context.finish();
						}
					}
				});

				depositOnlineResponseConfirmation.setCancelable(false);
				try {
					depositOnlineResponseConfirmation.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	
	/**
	 * Changes currentCollection in place and returns it. An added order goes in once, thanks to
	 * the contains check; a removed order is taken out only when present. Any other notify mode
	 * leaves the list unchanged.
	 */
	private ArrayList<fenroNix.Trading.Trade.Order> UpdatedOrderList(NotifyOrderCountEventArgs eventArgs, ArrayList<fenroNix.Trading.Trade.Order> currentCollection)
	{
		
		if (eventArgs.getNotifyMode() == NotifyOrderCountMode.OrderAdded) {
			if (!currentCollection.contains(eventArgs.getOrder())) {
				currentCollection.add(eventArgs.getOrder());
			}
		} else if (eventArgs
				.getNotifyMode() == NotifyOrderCountMode.OrderRemoved) {
			if (currentCollection.contains(eventArgs.getOrder())) {
				currentCollection.remove(eventArgs.getOrder());
			}
		}
		return currentCollection;
	}

	/**
	 * With an adapter, only its Logout is called here. The jump to LoginActivity and the process
	 * kill happen here only when no adapter exists.
	 */
	public void logout() {

		if (communicationAdapter != null) {
			communicationAdapter.Logout();
		} else {
			final Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}
	/**
	 * Connected hides the banner and closes the internet dialog. Disconnected shows both, unless
	 * the relogin progress dialog is up or an internet dialog is already showing. Unknown changes
	 * nothing.
	 */
	protected void showConnectionStatusBanner() {
		TextView connectionStatusView = (TextView) context
				.findViewById(R.id.txt_connection_status);
		if (connectionStatus == ConnectionStatus.Connected)
		{
			if (connectionStatusView != null)
				connectionStatusView.setVisibility(View.GONE);
			if (internetDialog != null && internetDialog.isShowing())
				internetDialog.dismiss();
			
		} else if (connectionStatus == ConnectionStatus.Disconnected)
		{
			if(mDialog == null || !mDialog.isShowing()) {
				if (connectionStatusView != null)
					connectionStatusView.setVisibility(View.VISIBLE);
				if (internetDialog == null || !internetDialog.isShowing()) {
					int status = NetworkCheckUtil.getConnectivityStatus(context);
					// On Wi-Fi, the poor-internet dialog names the network. It is shown only when
					// no forced-logout alert is up; otherwise the banner text is set to R53
					// instead.
					if (status == NetworkCheckUtil.TYPE_WIFI) {
						String ssidName = NetworkCheckUtil
								.getConnectedWifiName(context);
						internetDialog = UtilityClass.showPoorInternetDialog(
								context, "", ssidName);
						if (internetDialog != null && !internetDialog.isShowing()) {
							if (forceLogoutDialog != null
									&& forceLogoutDialog.isShowing()) {
								if (connectionStatusView != null) {
									connectionStatusView.setText(context
											.getResources().getString(
													R.string.R53));
								}
							} else {
								internetDialog.show();
							}
						}}
					else if (status == NetworkCheckUtil.TYPE_MOBILE)
						internetDialog = UtilityClass.showAlertDialog(context,
								context.getResources().getString(R.string.R134),
								context.getResources().getString(R.string.R1074),
								context.getResources().getString(R.string.R167),
								context.getResources().getString(R.string.R11035),
								context.getResources().getString(
										R.string.network_check));
					else
						internetDialog = UtilityClass.showAlertDialog(context,
								context.getResources().getString(R.string.R134),
								context.getResources().getString(R.string.R1074),
								context.getResources().getString(R.string.R167),
								context.getResources().getString(R.string.R11035),
								context.getResources().getString(
										R.string.network_check));
				}
			}
		}
	}
	
	/**
	 * Posts a notification rather than a dialog. The title follows subtype and action: deposit
	 * posted R1181, deposit cancelled R1183, withdrawal posted R1182, withdrawal cancelled R1184.
	 * With no approval data the message stays empty, and other subtypes post nothing.
	 */
	protected void showApprovalResonseDialog(ApprovalResponseEventArgs args) {
		String message = "";
		String strFmt = UtilityClass.getRelevantString(context, R.string.R12)+": %s "+context.getResources().getString(R.string.R590)+": %s";
		FinancialApproval data =  (FinancialApproval)args.getData().getInformation();
		if(args.getData().getApprovalSubType() == ApprovalSubType.Deposit) {
			if(data != null)
				message = String.format(LanguageSetting.getAppLocale(), strFmt, data.getBeneficiaryAccount(), StringHelper.FormatNumber("%20.2f%n", data.getApprovedAmount()).trim());
			if(args.getAction() == ApprovalActionType.PostToTradeSystem)
			UtilityClass.showNotificationAlert(context, context.getResources().getString(R.string.R1181), message,
					args.getRequestId(), NotificationType.RequestConfirmed);
			else if (args.getAction() == ApprovalActionType.Cancel)
				UtilityClass.showNotificationAlert(context, context.getResources().getString(R.string.R1183), message,
						args.getRequestId(), NotificationType.RequestCancelled);
		} else if(args.getData().getApprovalSubType() == ApprovalSubType.Withdrawal){
			if(data != null)
				message = String.format(LanguageSetting.getAppLocale(), strFmt, data.getBenefactorAccount(), StringHelper.FormatNumber("%20.2f%n", data.getApprovedAmount()).trim());
			if(args.getAction() == ApprovalActionType.PostToTradeSystem)
				UtilityClass.showNotificationAlert(context, context.getResources().getString(R.string.R1182), message,
						args.getRequestId(), NotificationType.RequestConfirmed);
			else if (args.getAction() == ApprovalActionType.Cancel)
				UtilityClass.showNotificationAlert(context, context.getResources().getString(R.string.R1184), message,
						args.getRequestId(), NotificationType.RequestCancelled);
		}
	}
	
	
	
	/**
	 * Does the same as logout and leaves isExit untouched, so the EXIT extra is added only if it
	 * was set elsewhere.
	 */
	public void exitApplication() {
		if (communicationAdapter != null) {
			communicationAdapter.Logout();
		} else {
			final Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	
	/**
	 * Equity hit takes precedence over margin call for each account. The try encloses the whole
	 * loop, so an exception from one account stops the scan of the rest and is only printed.
	 */
	public void showAccountStatusResponse(){
		try {
			IAccount account[] = communicationAdapter.getAccounts();
			for (IAccount iAccount : account) {
					if (iAccount.IsEquityHit()) {
						ShowEquityHitAccountStatus(iAccount);
					} else if(iAccount.IsMarginCall()){
						ShowMarginCallAccountStatus(iAccount);
					}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When an equity-hit dialog is already showing, nothing happens. Otherwise a new dialog is
	 * built, and it and a notification appear only when the is_equity_hit preference is false. The
	 * notification id is the account id plus 69, so account 10 gives 79.
	 */
	private void ShowEquityHitAccountStatus(IAccount iAccount) {
		try {
			if (accountStatusDialog != null && !accountStatusDialog.isShowing()) {
				accountStatusDialog = showAlertDialogAccount(context,
						context.getResources().getString(R.string.R425),
						"#"
								+ iAccount.getAccountNumber()
								+ " "+ context.getResources().getString(R.string.R333));
				if (!sharedPreferences.getBoolean(context.getResources().getString(R.string.is_equity_hit), false)){
					if(currentEquityHitAccountId != iAccount.getAccountId()+69) {
						currentEquityHitAccountId = iAccount.getAccountId()+69;
					}
					UtilityClass.showNotificationAlert(context, context.getResources().getString(R.string.R425), "#"
											+ iAccount.getAccountNumber()
											+ " "+ context.getResources().getString(R.string.R333),
							currentEquityHitAccountId, NotificationType.Account);
					accountStatusDialog.show();
				}
			} else if(accountStatusDialog == null){
				accountStatusDialog = showAlertDialogAccount(context,
						context.getResources().getString(R.string.R425),
						"#"
								+ iAccount.getAccountNumber()
								+ " "+ context.getResources().getString(R.string.R333));
				if (!sharedPreferences.getBoolean(context.getResources().getString(R.string.is_equity_hit), false)){
					if(currentEquityHitAccountId != iAccount.getAccountId()+69) {
						currentEquityHitAccountId = iAccount.getAccountId()+69;
					}
					UtilityClass.showNotificationAlert(context, context.getResources().getString(R.string.R425), "#"
											+ iAccount.getAccountNumber()
											+ " "+ context.getResources().getString(R.string.R333),
							currentEquityHitAccountId, NotificationType.Account);
					accountStatusDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike an equity hit, this skips any preference check and shows both a notification and a
	 * bottom toast on every call. The id is the account id plus 77, so account 10 gives 87.
	 */
	private void ShowMarginCallAccountStatus(IAccount iAccount){
		try {
			if(currentmarginCallAccountId != iAccount.getAccountId() + 77) {
				currentmarginCallAccountId = iAccount.getAccountId() + 77;
			}
			UtilityClass.showNotificationAlert(context, UtilityClass.getRelevantString(context, R.string.R476),
											"#" + iAccount.getAccountNumber()
											+ " "+ UtilityClass.getRelevantString(context, R.string.R20217),
					currentmarginCallAccountId, NotificationType.Account);
			UtilityClass.showBottomToastMessage(context, "#"
							+ iAccount.getAccountNumber()
							+ " "+ UtilityClass.getRelevantString(context, R.string.R20217));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a dialog from the logout-confirmation layout with a red title and an OK button only,
	 * without showing it; the caller does that. setCancelable(false) means only OK closes it. Both
	 * OK and the dismiss listener clear accountStatusDialog so the next equity hit can build a new
	 * one.
	 */
	public Dialog showAlertDialogAccount(Context context, String title,
                                         String message) {
		final Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.logout_confirmation_dialog);

		TextView txt_message_content = (TextView) dialog
				.findViewById(R.id.message_content);

		TextView txt_ok = (TextView) dialog.findViewById(R.id.yesButton);
		TextView txt_cancel = (TextView) dialog.findViewById(R.id.noButton);
		TextView txt_message_title = (TextView) dialog
				.findViewById(R.id.message_title);
		txt_message_content.setText(message);
		txt_message_title.setText(title);

		txt_message_title.setTextColor(txt_message_content.getResources().getColor(R.color.red));

		txt_cancel.setVisibility(View.GONE);
		txt_ok.setText(txt_message_content.getResources().getString(R.string.R167));
		txt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(accountStatusDialog!=null)
					accountStatusDialog=null;
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(accountStatusDialog!=null)
					accountStatusDialog=null;
			}
		});
		dialog.setCancelable(false);

		return dialog;
	}
	
	/**
	 * Resets every shared counter, new-order list and option-order map. It also resets
	 * connectionStatus to Unknown and drops the internetDialog reference without dismissing that
	 * dialog.
	 */
	public static void clearAllCountObjects() {
		openCount = 0;
		deliveryCount=0;
		unfixedCount=0;
		pendingCount = 0;
		cancelledCount = 0;
		executedCount = 0;
		settledCount = 0;

		newOpenCount = 0;
		newDeliveryCount=0;
		newUnfixedCount=0;
		newCancelledCount = 0;
		newExecutedCount = 0;
		newSettledCount = 0;
		newPendingCount = 0;
		newOptionOrderMap.clear();
		newOptionExpiredOrderMap.clear();
		if(currentDeliveryNoteList != null)
			currentDeliveryNoteList.clear();
		if(currentOpenOrderList != null)
			currentOpenOrderList.clear();
		if(currentUnfixedOrderList != null)
			currentUnfixedOrderList.clear();
		if(currentPendingList != null)
			currentPendingList.clear();
		if(currentSettledList!=null)
			currentSettledList.clear();
		if(currentCancelledList !=null)
			currentCancelledList.clear();
		if(currentExecutedList != null)
			currentExecutedList.clear();
		connectionStatus = ConnectionStatus.Unknown;
		internetDialog = null;
	}


}
