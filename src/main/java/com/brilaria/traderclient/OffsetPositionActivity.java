/*
 * Shows one open order and the positions that can offset it, lets the user tick positions and
 * choose or type offset quantities, and submits the offset through the communicator adapter.
 * onCreate fetches the order and its PositionOffsetInfo from the adapter and inflates one row per
 * offsetable position. It keeps each row's checkbox, quantity field and quantity button in
 * parallel arrays, indexed by the row's string tag. Each checkbox change, focus loss or popup pick
 * calls calculateValue, which updates that position's offset quantity, its enabled flag and the
 * shared quantity-used total. The offset button then calls OffsetPosition, which checks the total
 * against the symbol's quantity step and sends only the enabled positions.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.OffsetablePosition;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.PositionOffsetInfo;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The starting intent is read for two int extras, keyed by the strings R12 and R75, which go to
 * GetOpenOrder; a missing extra defaults to 0.
 */
public class OffsetPositionActivity extends AppBaseActivity {
	
	@BindView(R.id.llRootLayout)
	LinearLayout llRootLayout;
	@BindView(R.id.view_TempView)
	View viewTemp;
	@BindView(R.id.tv_title_content)
	TextView txtPageTitle;
	@BindView(R.id.btn_title_right)
	Button btnCancel;
	@BindView(R.id.ed_account_number)
	EditText edAccountNumber;
	@BindView(R.id.ed_open_price)
	EditText edOpenPrice;
	@BindView(R.id.ed_quantity)
	EditText edQuantity;
	@BindView(R.id.ed_remaining_qty)
	EditText edRemainingQty;
	@BindView(R.id.ed_offset_qty) EditText edOffsetQty;
	@BindView(R.id.btn_offset_position) Button btnOffsetPosition;
	@BindView(R.id.txt_label_account_id)
	TextView txtLabelAccountId;

	/**
	 * Registered in onCreate only when an adapter exists; removed again in both onBackPressed and
	 * onDestroy.
	 */
	private CommonEventsClass customLogout;
	/* Instance Variables */
	private OpenOrder openOrder;
	/**
	 * True from onStart/onResume until onDestroy.
	 */
	public boolean isActive = false;
	/**
	 * Filled from PositionOffsetInfo; index i here matches index i in allView, dyEditTextQty,
	 * dyChOffsetArray and dyImageButton.
	 */
	private OffsetablePosition[] offsetablePosition;
	private Dialog alertDialog;
	private Dialog unableTOConnectConfirmation;

	/**
	 * Scratch references, reassigned for each row while rows are built and wired; they hold only
	 * the last row afterwards.
	 */
	private CheckBox dyChOffset;
	private EditText dyEditOffsetQty;
	private ImageButton dyBtnQty;
	private LayoutInflater layoutInflater;
	private View convertView;
	private TextView txtPositionId;
	private TextView txtClosePrice;
	private TextView txtTotalQty;

	/**
	 * Parallel per-row arrays, all sized to offsetablePosition.length in onCreate and null when no
	 * positions were loaded.
	 */
	private View [] allView;
	private EditText[] dyEditTextQty;
	private CheckBox[] dyChOffsetArray;
	private ImageButton [] dyImageButton;
	private PositionOffsetInfo positionOffsetInfo;
	private CommunicatorAdapter communicatorAdapter;
	
	private IntentFilter filter;
	private NetworkChangeReceiver networkChangeReceiver;

	/**
	 * Two decimals, padded to width 10 and followed by a line separator, so callers trim the
	 * result; e.g. 2.5 gives "2.50" after trim.
	 */
	private String formatString = "%10.2f%n";
	/**
	 * Static flag set to true only after a submission returns without an exception.
	 */
	public static boolean isOffseted;
	/**
	 * Elapsed-realtime time of the last accepted offset-button click, used for debouncing.
	 */
	private long mLastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offset_position_details);

		// Binding must follow setContentView so the @BindView fields resolve; they are used right
		// after this.
		ButterKnife.bind(this);

		txtLabelAccountId.setText(UtilityClass.getRelevantString(this, R.string.R12));
		// Sizes the offset button for the current screen shape.
		showViewForOrientation();
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText(getResources().getString(R.string.R60));
		btnCancel.setTextColor(getResources().getColor(R.color.blue_200));
		
		// *** Add Network Change Receiver ***//
		networkChangeReceiver = new NetworkChangeReceiver();
		// Only created here; registration happens in onResume and unregistration in onPause.
		filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);

		// Without an adapter, communicatorAdapter stays null, so no order is loaded, no rows are
		// built and only the connection dialog appears.
		if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null ) {
			communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
		} else {
			unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(OffsetPositionActivity.this,
					ResourceConstant.CONNECTION_FAILED,
					ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
			if (unableTOConnectConfirmation != null
					&& !unableTOConnectConfirmation.isShowing()) {
				unableTOConnectConfirmation.show();
			}
		}

		if (communicatorAdapter != null) {
			customLogout = new CommonEventsClass(OffsetPositionActivity.this, communicatorAdapter);
			customLogout.addListener();
			if( getIntent() !=null){
				// The two intent extras identify the open order to load.
				openOrder =communicatorAdapter.GetOpenOrder(getIntent().getIntExtra(getResources().getString(R.string.R12),0), getIntent().getIntExtra(getResources().getString(R.string.R75),0));

			}
		}

		if (openOrder != null &&  communicatorAdapter != null) {
			txtPageTitle.setText(openOrder.getItemCode()+ " - " + openOrder.getOrderId()+"("+openOrder.getMode().toString()+")");


			edAccountNumber.setText(String.valueOf(openOrder.getAccountId()));
			edOpenPrice.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getOrderPrice()));
			edQuantity.setText(String.valueOf(openOrder.getQuantity()));
			edRemainingQty.setText(String.valueOf(openOrder.getRemainingQuantity()));

			// Supplies the offsetable orders and the quantity already used against this order.
			positionOffsetInfo = communicatorAdapter.GetOffsetablePositions(openOrder);

			if (positionOffsetInfo!=null) {
				offsetablePosition = positionOffsetInfo.getOffsetableOrders();
				if (offsetablePosition != null) {
					// The summary field starts from the adapter's quantity used before any row is
					// touched.
					edOffsetQty.setText(String.valueOf(positionOffsetInfo.getQuantityUsed()));

					allView = new View[offsetablePosition.length];
					dyChOffsetArray = new CheckBox[offsetablePosition.length];
					dyEditTextQty = new EditText[offsetablePosition.length];
					dyImageButton = new ImageButton[offsetablePosition.length];

					// Add Dynamic List Item
					for (int i = 0; i < offsetablePosition.length; i++) {
						layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = layoutInflater.inflate(R.layout.offset_list_item, null);
						// The row and its controls carry the index as a string; every listener
						// parses the tag back to find its slots in the parallel arrays.
						convertView.setTag(String.valueOf(i));

						dyChOffset = (CheckBox) convertView.findViewById(R.id.cb_offset);
						txtPositionId = (TextView) convertView.findViewById(R.id.txt_position_id);
						txtClosePrice = (TextView) convertView.findViewById(R.id.txt_close_price);
						txtTotalQty = (TextView) convertView.findViewById(R.id.txt_total_qty);
						dyEditOffsetQty = (EditText) convertView.findViewById(R.id.ed_offset_qty);
						dyBtnQty = (ImageButton) convertView.findViewById(R.id.btn_offset_qty);

						txtPositionId.setText(String.valueOf(offsetablePosition[i].getPositionId()));
						txtClosePrice.setText(String.valueOf(offsetablePosition[i].getOrderPrice()));
						txtTotalQty.setText(String.valueOf(offsetablePosition[i].getTotalQuantity()));
						dyChOffset.setTag(String.valueOf(i));
						dyEditOffsetQty.setTag(String.valueOf(i));
						dyBtnQty.setTag(String.valueOf(i));

						dyChOffsetArray[i] = dyChOffset;
						dyEditTextQty[i] = dyEditOffsetQty;
						dyImageButton[i]=dyBtnQty;

						allView[i] = convertView;
						llRootLayout.addView(convertView);
					}
				}
			}
		}

		// Second pass wires the listeners; each row starts with its quantity field unfocusable and
		// its button unclickable until the checkbox is ticked.
		if (allView != null && allView.length > 0) {
			for (int i = 0; i < allView.length; i++) {

				convertView = allView[i];
				dyChOffset = (CheckBox) convertView.findViewById(R.id.cb_offset);
				dyEditOffsetQty = (EditText) convertView.findViewById(R.id.ed_offset_qty);
				dyBtnQty = (ImageButton) convertView.findViewById(R.id.btn_offset_qty);

				dyEditTextQty[i].setFocusable(false);
				dyImageButton[i].setFocusable(false);
				dyImageButton[i].setClickable(false);

				dyChOffsetArray[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,  boolean isChecked) {
						// Ticking makes the field editable and shows the button; unticking locks
						// the field and hides the button.
						if(isChecked){
							dyEditTextQty[Integer.parseInt(String.valueOf(buttonView.getTag()))].setFocusableInTouchMode(true);
							dyEditTextQty[Integer.parseInt(String.valueOf(buttonView.getTag()))].setFocusable(true);
							dyImageButton[Integer.parseInt(String.valueOf(buttonView.getTag()))].setClickable(true);
							dyImageButton[Integer.parseInt(String.valueOf(buttonView.getTag()))].setFocusable(true);
							dyImageButton[Integer.parseInt(String.valueOf(buttonView.getTag()))].setVisibility(View.VISIBLE);
						}else{
							dyEditTextQty[Integer.parseInt(String.valueOf(buttonView.getTag()))].setFocusable(false);
							dyEditTextQty[Integer.parseInt(String.valueOf(buttonView.getTag()))].setText("");
							dyImageButton[Integer.parseInt(String.valueOf(buttonView.getTag()))].setClickable(false);
							dyImageButton[Integer.parseInt(String.valueOf(buttonView.getTag()))].setFocusable(false);
							dyImageButton[Integer.parseInt(String.valueOf(buttonView.getTag()))].setVisibility(View.INVISIBLE);
						}
						// In both branches the row's field ends empty and the totals are
						// recomputed, so a newly ticked row starts with no quantity.
						int position = Integer.parseInt(String.valueOf(buttonView.getTag()));
						dyEditTextQty[position].setText("");
						calculateValue(position);
					}
				});
				
				dyEditTextQty[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// A typed quantity counts only once the field loses focus.
						int position = Integer.parseInt(String.valueOf(v.getTag()));
						if(!hasFocus){
							calculateValue(position);
						}
					}
				});

				dyEditTextQty[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
						
						// Clearing focus from every field fires the focus listener above, so the
						// field being edited is recalculated.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							for (int i = 0; i < dyEditTextQty.length; i++) {
								dyEditTextQty[i].clearFocus();
							}
							UtilityClass.hideKeyboard(OffsetPositionActivity.this);
						}
						// Returning false leaves the default editor-action handling in place.
						return false;
					}
				});
				
				dyImageButton[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						final int currentPosition =  Integer.parseInt(String.valueOf(v.getTag()));

						// The most this row may take: quantity still available plus what the row
						// already holds, e.g. available 3 and row holding 2 gives 5.
						double quantityDifference = (positionOffsetInfo.getQuantityAvailable() + NumberHelper.TryParseStringToDouble(dyEditTextQty[currentPosition].getText().toString()) );

						List lstQuantity = null;

						// The list is capped by the position's own total; with total 4 and a limit
						// of 5 it runs up to 4, with a limit of 1 it runs up to 1.
						if (quantityDifference >= offsetablePosition[currentPosition].getTotalQuantity())
						{
							lstQuantity = UtilityClass.PopulateQuantityComboboxItems(0, offsetablePosition[currentPosition].getTotalQuantity(), -1, true);
						}
						else if (quantityDifference < offsetablePosition[currentPosition].getTotalQuantity())
						{
							lstQuantity = UtilityClass.PopulateQuantityComboboxItems(0, quantityDifference, -1, true);
						}

						if (lstQuantity != null && lstQuantity.size() > 0)
						{
							// Drops the first entry of the list, which starts from 0, so it is not
							// offered.
							lstQuantity.remove(0);
						}
						Log.i("Arr23ay", "After removed Lsit Size:"+lstQuantity.size());

						// The popup is placed 80 pixels below the top of the pressed button's
						// on-screen position.
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						final PopupWindow popupWindow = new PopupWindow(OffsetPositionActivity.this);

						ListView listView = new ListView(OffsetPositionActivity.this);
						if (lstQuantity != null ){
							listView.setAdapter(new QuantityAdapter(lstQuantity));
						}

						// put the chosen quantity into the row's field
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The popup closes before the chosen value is written.
								if (popupWindow != null && popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
								
								// The item's string form is parsed, formatted to two decimals and
								// trimmed, and the row is then recalculated.
								dyEditTextQty[currentPosition].setText(StringHelper.FormatNumber(formatString, Double.valueOf(String.valueOf(parent.getAdapter().getItem(position)))).trim());
								calculateValue(currentPosition);
							}
						});

						// some other visual settings
						popupWindow.setFocusable(true);
						// Fixed popup width of 250 pixels; the height follows the list.
						popupWindow.setWidth(250);
						popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

						// set the list view as pop up window content
						popupWindow.setContentView(listView);
						popupWindow.showAtLocation(allView[currentPosition], Gravity.NO_GRAVITY, location[0], location[1] + 80);
					}
				});
			}
		}
		
		// To perform offset position.
		btnOffsetPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clicks within CLICK_INTERVAL of the last accepted click are ignored.
				if ((SystemClock.elapsedRealtime() - mLastClickTime) < UtilityClass.CLICK_INTERVAL){
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();

				// The button stays disabled during processing; each path that does not finish the
				// activity enables it again.
				btnOffsetPosition.setClickable(false);
				btnOffsetPosition.setEnabled(false);

				// The adapter is checked again at click time, since the connection may have
				// dropped after onCreate.
				if (ApplicationConstants.getCurrent() == null || ApplicationConstants.getCurrent().getAdapter() == null) {
					btnOffsetPosition.setClickable(true);
					btnOffsetPosition.setEnabled(true);
					unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(OffsetPositionActivity.this,
							ResourceConstant.CONNECTION_FAILED,
							ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
					if (unableTOConnectConfirmation != null
							&& !unableTOConnectConfirmation.isShowing()) {
						unableTOConnectConfirmation.show();
					}
					return;
				}

				// Submission needs a positive total; otherwise an alert is shown and nothing is
				// sent.
				if( positionOffsetInfo != null && positionOffsetInfo.getQuantityUsed() > 0 )
				{
					OffsetPosition();
				}
				else
				{
					btnOffsetPosition.setClickable(true);
					btnOffsetPosition.setEnabled(true);
					alertDialog = UtilityClass.showMessageAlertDialog(OffsetPositionActivity.this, getResources().getString(R.string.R134),
							getResources().getString(R.string.R1003), false);
					if (alertDialog != null && !alertDialog.isShowing()) {
						alertDialog.show();
					}
				}
			}
		});
		
		// Any focus landing on viewTemp acts as a press of the offset button, passing through the
		// same debounce.
		viewTemp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					btnOffsetPosition.performClick();
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel follows the same path as the back key.
				onBackPressed();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		isActive = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Registration happens on every resume and is balanced by the unregister in onPause;
			// any failure is only printed.
			isActive = true;

			// *** Register Network Change Receiver ***//
			if (networkChangeReceiver == null)
				networkChangeReceiver = new NetworkChangeReceiver();
			if (filter == null)
				filter = new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION);
			// The receiver listens for connectivity-change broadcasts while the activity is in the
			// foreground.
			registerReceiver(networkChangeReceiver, filter);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// *** UnregisterNetwork Change Receiver ***//
		if (networkChangeReceiver != null) {
			// Unregistering pairs with each registerReceiver call in onResume.
			unregisterReceiver(networkChangeReceiver);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag and removing the listener together end the activity's event handling.
		isActive = false;

		if (customLogout != null) {
			customLogout.removeListener();
		}
	}

	@Override
	public void onBackPressed() {

		// Removes the listener, hides the keyboard, then finishes with a slide transition.
		if (customLogout != null) {
			customLogout.removeListener();
		}
		UtilityClass.hideKeyboard(OffsetPositionActivity.this);
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Button size is recomputed from the new display dimensions.
		showViewForOrientation();
	}

	private void showViewForOrientation() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		// Orientation is judged by comparing width and height. For example, 1080x1920 is portrait
		// and gets 756, 153 and 38 (70%, 8% and 2% of the sides). 1920x1080 is landscape and gets
		// 960, 162 and 21.
		int orientation = getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			btnOffsetPosition.setLayoutParams(UtilityClass.setCustomLayoutParams((50 * width) / 100, (15 * height) / 100, (2 * height) / 100, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER, 0.0f));
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			btnOffsetPosition.setLayoutParams(UtilityClass.setCustomLayoutParams((70 * width) / 100, (8 * height) / 100, (2 * height) / 100, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER, 0.0f));
		}
	}

	protected void OffsetPosition(){
		try {

			List<OffsetablePosition> lstOffsetablePositions = new ArrayList<>();

			// Only positions whose enabled flag calculateValue set from a ticked checkbox are
			// sent.
			for (int offsetPositionListSize = 0; offsetPositionListSize < offsetablePosition.length; offsetPositionListSize++) {

				if (offsetablePosition[offsetPositionListSize].getEnabled()) {
					lstOffsetablePositions.add(offsetablePosition[offsetPositionListSize]);
				}
			}

			// Kept before the info object is replaced, so the new object carries the same total.
			Double previousQuantity = positionOffsetInfo.getQuantityUsed();

			if (lstOffsetablePositions != null) {
				// A fresh PositionOffsetInfo holds the target order, the total used and only the
				// enabled positions.
				positionOffsetInfo = new PositionOffsetInfo();
				positionOffsetInfo.setTargetPosition(openOrder);
				positionOffsetInfo.setQuantityUsed(previousQuantity);
				positionOffsetInfo.setOffsetableOrders(lstOffsetablePositions.toArray(new OffsetablePosition[lstOffsetablePositions.size()]));
			}

			// The quantity step comes from the account group's settings for the order's symbol.
			SymbolSetting symbolSetting = openOrder.getAccount().getGroup()
					.GetGroupSettings(openOrder.getSymbol().getId());
			BigDecimal quantity = BigDecimal.valueOf(previousQuantity);
			BigDecimal quantityStep = BigDecimal.valueOf(symbolSetting.getOrderQuantityStep());

			// BigDecimal remainder avoids binary rounding: 0.3 with step 0.1 leaves 0 and passes,
			// while 2.5 with step 1 leaves 0.5 and shows the alert. A step of 0 or below skips the
			// check.
			if (symbolSetting.getOrderQuantityStep() > 0 && quantity.remainder(quantityStep).compareTo(BigDecimal.ZERO) != 0) {
					btnOffsetPosition.setClickable(true);
					btnOffsetPosition.setEnabled(true);
					UtilityClass.showAlertDialog(OffsetPositionActivity.this,
							getResources().getString(
									R.string.R134),
							String.format(LanguageSetting.getAppLocale(),"%1$s %2$s", AppLocalizer.getDefault().GetString(LocalizationId.QuantityShouldBeInMultiplesOf), symbolSetting.getOrderQuantityStep()) ,
							getResources().getString(R.string.R167),
							null, null);
			} else {

				 // The activity finishes only if this call returns; an exception leaves the user
				 // on the screen.
				 communicatorAdapter.OffsetPosition(positionOffsetInfo);
				 isOffseted = true;
				 finish();
			}
		}  catch (OrderValidationException orderValidationException) {
			// Validation failures show a message built from the exception's InvalidOrderInfo and
			// re-enable the button.
			btnOffsetPosition.setClickable(true);
			btnOffsetPosition.setEnabled(true);
			InvalidOrderInfo invalidOrderInfo = orderValidationException.getInfo();
			UtilityClass.showAlertDialog(OffsetPositionActivity.this,
					getResources().getString(
							R.string.R134),
					 InvalidOrderInfoEx.GetErrorMessage(invalidOrderInfo, AppLocalizer.getDefault()) ,
					getResources().getString(R.string.R167),
					null, null);

		} catch (TraderException traderException) {
			// Trader errors are turned into text by the adapter from the exception id.
			btnOffsetPosition.setClickable(true);
			btnOffsetPosition.setEnabled(true);
			UtilityClass.showAlertDialog(OffsetPositionActivity.this,
					getResources().getString(
							R.string.R134),
					 communicatorAdapter.GetString(traderException.getId()),
					getResources().getString(R.string.R167),
					null, null);

		} catch (Exception e) {
			// Any other failure is only printed; the button is enabled again so the user can
			// retry.
			e.printStackTrace();
			btnOffsetPosition.setClickable(true);
			btnOffsetPosition.setEnabled(true);
		}
	}

	protected void calculateValue(int position) {

		// The position's enabled flag follows its checkbox, and an unticked row's field is
		// cleared.
		boolean isChecked = dyChOffsetArray[position].isChecked();
		double accumulateQty = 0;
		if(!isChecked){
			dyEditTextQty[position].setText("");
			offsetablePosition[position].setEnabled(false);

		}else{
			offsetablePosition[position].setEnabled(true);
		}
		
		// Every row with a positive quantity adds to the running sum. In each pass the target row
		// (position, not i) is checked against its own total and the sum so far, and reset to 0.00
		// if it fails.
		for (int i = 0; i < dyEditTextQty.length; i++) {

			if (NumberHelper.TryParseStringToDouble(dyEditTextQty[i].getText().toString()) > 0) {

				if (NumberHelper.TryParseStringToDouble(dyEditTextQty[i].getText().toString()) > 0) {

					if(offsetablePosition[position].getTotalQuantity()>=NumberHelper.TryParseStringToDouble(dyEditTextQty[position].getText().toString())&& accumulateQty <=openOrder.getQuantity()){
						offsetablePosition[position].setOffsetQuantity(
								NumberHelper.TryParseStringToDouble(dyEditTextQty[position].getText().toString()));
					}else{
						offsetablePosition[position].setOffsetQuantity(0.0);
						dyEditTextQty[position].setText("0.00");
					}
					accumulateQty += NumberHelper.TryParseStringToDouble(dyEditTextQty[i].getText().toString());
				}
			}
		}
		
	// Final check of the target row against the complete sum. For an order quantity of 5, row 0
	// holding 3 and row 1 typed 4 with total 6, the sum 7 exceeds 5. The sum falls back to 3 and
	// row 1 becomes 0.00.
	if(offsetablePosition[position].getTotalQuantity()>=NumberHelper.TryParseStringToDouble(dyEditTextQty[position].getText().toString())&& accumulateQty <=openOrder.getQuantity()){
		offsetablePosition[position].setOffsetQuantity(
				NumberHelper.TryParseStringToDouble(dyEditTextQty[position].getText().toString()));
	}else{
		accumulateQty= accumulateQty- NumberHelper.TryParseStringToDouble(dyEditTextQty[position].getText().toString());
		offsetablePosition[position].setOffsetQuantity(0.0);
		dyEditTextQty[position].setText("0.00");
	}
		
		// The summary fields change only while the sum stays within the order quantity; the stored
		// total is rounded to two decimals by formatting, and Double.valueOf ignores the padding.
		if (accumulateQty <= openOrder.getQuantity()) {
			positionOffsetInfo.setQuantityUsed(Double.valueOf(StringHelper.FormatNumber(formatString, accumulateQty)));
			edOffsetQty.setText(StringHelper.FormatNumber(formatString, positionOffsetInfo.getQuantityUsed()).trim());
			edRemainingQty.setText(StringHelper.FormatNumber(formatString, positionOffsetInfo.getQuantityAvailable()).trim());
		}
	}

	/**
	 * Below TextWatcher is used for EditText.
	 * @param : Pass Edit text.
	 */
	class CustomTextWatcher implements TextWatcher {

		/**
		 * The watched field's tag must hold its row index as a string.
		 */
		private EditText text;

		public CustomTextWatcher(EditText text) {
			this.text = text;
		}

		/**
		 * Every text change recalculates the row named by the field's tag.
		 */
		public void afterTextChanged(Editable s) {
			calculateValue(Integer.parseInt(String.valueOf(this.text.getTag())));
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {	}
	}

	/**
	 * Backs the quantity popup list; each item is shown as a two-decimal number.
	 */
	private class QuantityAdapter extends BaseAdapter{

		List<Object> quantity; 
		private LayoutInflater dylayoutInflater;
		
		public QuantityAdapter(List<Object> quantity) {
			this.quantity = quantity;
		}

		@Override
		public int getCount() {
			 // The list is the one built in the quantity-button click handler, after its first
			 // entry was removed.
			 return quantity.size();
		}

		@Override
		public Object getItem(int position) {
			return quantity.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply list positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Create a new view holder since we have no recycle-able views
				dylayoutInflater = (LayoutInflater) OffsetPositionActivity.this.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = dylayoutInflater.inflate(R.layout.list_text_view, null);

				holder = new ViewHolder();
				holder.txtQuantity = (TextView) convertView.findViewById(R.id.txt_dynamic_quantity);
				// The holder rides in the view's tag so a recycled view skips findViewById.
				convertView.setTag(holder);
			}else {
				// Recycle-able view should be available, so we use and update it
				holder = (ViewHolder) convertView.getTag();
			}

			// Items are converted through String.valueOf and Double.valueOf, so each must have a
			// numeric string form.
			holder.txtQuantity.setText(StringHelper.FormatNumber(formatString, Double.valueOf(String.valueOf(quantity.get(position)))).trim());
			return convertView;
		}

		/**
		 * Caches the single text view of a popup list row.
		 */
		class ViewHolder {
			TextView txtQuantity;

		}
	}
}
