package com.brilaria.traderclient;

import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.SessionChangedEventArgs;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.imagehandler.StorageHelper;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Crosshair;

public class MarketDepthChartActivity extends StockChartActivity implements
		IChartItemDataSubscriber, View.OnClickListener,
		ChartRealTimeUpdate.IRealTimeChartUpdate {

	private String TAG = MarketDepthChartActivity.class.getSimpleName();

	private PendingOrder placedPendingOrder;

	public boolean isActive = false;

	Crosshair.ILabelFormatProvider s;

	private Dialog alertDialog;

	
	private ISymbol receivedSymbol;

	String receivedItemCode;

	
	private ChartRealTimeUpdate chartRealTimeUpdate;

	CommunicatorAdapter communicatorAdapter;


	private String folderName;

	/**
	 * Both event listeners post here with numeric codes (1 order status, 2 position status), so
	 * all dialog and chart work runs on the thread this handler was created on. Codes 5 to 8 are
	 * handled here too.
	 */
	private final Handler handlerTest = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			// Any exception while handling a message is caught and only printed, so one bad
			// message does not stop later ones.
			try {

				if (msg.what == 1) {
					Log.i(TAG, "Order status change listener");

					OrderStatusEventArgs args = (OrderStatusEventArgs) msg.obj;
					if (args != null && args.getOrder() != null) {
						
						Order order = args.getOrder();
						
						if (placedPendingOrder != null && order != null) {

							Log.i("Order Status", "Status------------->" + args.getStatus());

							// A positive pending id matches the order placed from this screen.
							// When the placed order has no pending id yet (0), or the incoming
							// order has -1, the match falls back to the request id below.
							if (order.getPendingId() > 0 && order.getPendingId() == placedPendingOrder.getPendingId()
									&& args.getStatus() == OrderStatus.Pending) {

								// Market orders get no pending confirmation. They are confirmed
								// from the position status path (code 2) once executed.
								if (placedPendingOrder.getOrderType() != OrderType.Market) {

									// Dialogs are shown only while isActive is set.
									if (isActive) {
										showPendingOrderConfirmation(order);
									}
								}

							}

							else if (args.getStatus() == OrderStatus.Rejected || args.getStatus() == OrderStatus.Cancelled) {

								if (order.getPendingId() > 0 && order.getPendingId() == placedPendingOrder.getPendingId()) {

									if (isActive) {

										String message = "";
										message = UtilityClass.getRejectReasonMessage(MarketDepthChartActivity.this,
												args.getOrder());

										alertDialog = UtilityClass
												.showMessageAlertDialog(
														MarketDepthChartActivity.this,
														getResources().getString(
																R.string.R134),
														" #"
																+ args.getOrder().getPendingId()
																+ " "
																+ args.getOrder().getItemCode()
																+ " "
																+ message,
														true);

										// The dialog is not shown again if it is already showing.
										if (alertDialog != null
												&& !alertDialog.isShowing())
											alertDialog.show();

									}
								}

								else if (placedPendingOrder.getPendingId() == 0
										&& order.getRequestId() == placedPendingOrder.getRequestId()) {

									if (isActive) {

										alertDialog = UtilityClass
												.showMessageAlertDialog(
														MarketDepthChartActivity.this,
														getResources()
																.getString(
																		R.string.R134),
														" #"
																+ args.getOrder().getPendingId()
																+ " "
																+ args.getOrder().getItemCode()
																+ " "
																+ getResources()
																		.getString(
																				R.string.R1141),
														true);

										if (alertDialog != null
												&& !alertDialog.isShowing())
											alertDialog.show();

									}
								}

								else if (order.getPendingId() == -1) {
									if (order.getRequestId() == placedPendingOrder.getRequestId()) {

										if (isActive) {
											String alert;
											if (order.getRejectReason() != null) {
												alert = order.getRejectReason().toString();
											} else {
												alert = getResources().getString(R.string.R134);
											}

											alertDialog = UtilityClass
													.showMessageAlertDialog(
															MarketDepthChartActivity.this,
															alert,
															" #"
																	+ args.getOrder().getPendingId()
																	+ " "
																	+ args.getOrder().getItemCode()
																	+ " "
																	+ getResources()
																			.getString(
																					R.string.R1141),

															true);

											if (alertDialog != null
													&& !alertDialog.isShowing())
												alertDialog.show();
										}
									}
								}
							}
						}
					}
				}

				else if (msg.what == 2) {
					Log.i(TAG, "Position status change listener");
					PositionStatusEventArgs args = (PositionStatusEventArgs) msg.obj;
					if (args != null && args.getOrder() != null) {

						OpenOrder order = args.getOrder();

						if (placedPendingOrder != null && order != null) {

							Log.i("Position Status", "1 if------------->"
									+ order.getPendingId());

							if (order.getPendingId() > 0 && order.getPendingId() == placedPendingOrder.getPendingId()) {
								Log.i("Check", "Within 2 if" + placedPendingOrder.getOrderType());
								Log.i("Chek Condition","" + (placedPendingOrder.getOrderType() == OrderType.Market));

								if (placedPendingOrder.getOrderType() == OrderType.Market) {

									Log.i("isActive", "" + isActive);
									if (isActive) {
										showTraderConfirmation(order);
									}

								}

								else {
									showPositionStatusAlert(order);
								}
							}
						} else if (order.getStatus() == OrderStatus.Executed) {
							showPositionStatusAlert(order);
						}
					}
				}

				else if (msg.what == 5) {

					if (ApplicationConstants.getCurrent() != null
							&& ApplicationConstants.getCurrent().getAdapter() != null) 
					{

						if (receivedItemCode != null) {

							receivedSymbol = communicatorAdapter.GetWatchlistSymbol(receivedItemCode);

						}

						if (receivedSymbol != null) {
							setSymbol(receivedSymbol.getItemCode());
						}
					}
				}

				else if (msg.what == 6) {
					AmpTaskEventArgs args = (AmpTaskEventArgs) msg.obj;

					if (args.getTaskId() == AmpTaskId.GetAllInstrumentsAdvancedInfo
							&& args.getRequest() != null) {
						showInstrumentDetails(communicatorAdapter.GetSymbolAdvancedInfo(receivedSymbol),
								communicatorAdapter.GetSymbol(receivedSymbol.getItemCode()));

					} else if (args.getTaskId() == AmpTaskId.IconResourceDownload && args.getRequest() != null) {

						if (StorageHelper.isExternalStorageReadableAndWritable()) {

							FileResource res = (FileResource) communicatorAdapter.GetResourceRepository().get(
																		receivedSymbol.getIconResource());
							String extr = Environment.getExternalStorageDirectory()
									.toString();
							// The folder name is joined to the storage root by plain
							// concatenation, so it must begin with a separator to name a
							// subfolder.
							File mFolder = new File(extr + folderName);
							if (!mFolder.exists()) {
								mFolder.mkdirs();
							}

							File file = new File(mFolder, receivedSymbol.getIconResource());

							// The file name comes from the symbol's icon resource, so the icon is
							// only written when it resolves to a path inside mFolder.
							if (isInsideFolder(mFolder, file)) {
								try {
									FileOutputStream stream = new FileOutputStream(file);

									stream.write(res.getData());
									stream.flush();
									stream.close();

								} catch (FileNotFoundException e) {

									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								Log.w(TAG, "Icon resource path outside of folder: " + receivedSymbol.getIconResource());
							}

						}
						// Runs even when external storage is not writable and no file was saved.
						setInstrumentImage(receivedSymbol.getIconResource());
					}
				}
				
				else if (msg.what == 7) 
				{
					PriceUpdateEventArgs args = (PriceUpdateEventArgs) msg.obj;
					
					try
					{
						if(communicatorAdapter != null && communicatorAdapter.getConnected())
						{				
							// Updates for other symbols are ignored. The stored symbol is replaced
							// with the updated one before prices and chart are refreshed.
							if(receivedSymbol != null && receivedSymbol.getId() == args.getSymbol().getId())
							{								
								receivedSymbol = args.getSymbol();
								if ((communicatorAdapter != null) && (communicatorAdapter.getConnected()))
								{
									UpdateSymbolPrice();
									
									chartRealTimeUpdate.UpdateRealTimeChart(MarketDepthChartActivity.this,
												args.getPriceUpdate(), getInterval(),  
												getBarSize(),  getSymbol(),  getBars());
								}

							}
						}
						
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
				}
				
				else if (msg.what == 8) 
				{				
					SessionChangedEventArgs args = (SessionChangedEventArgs) msg.obj;
					
					try
					{
						if(communicatorAdapter != null && communicatorAdapter.getConnected())
						{				
							if(receivedSymbol != null && receivedSymbol.getId() == args.getSymbol().getId())
							{								
								if ((communicatorAdapter != null) && (communicatorAdapter.getConnected()))
								{
									UpdateSymbolPrice();
								}
							}
						}
						
					}
					catch(Exception ex)
					{
						 ex.printStackTrace();
					}										
				}
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	

	private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {
		@Override
		public void eventTriggered(final Object sender, final Event e)
		{
			Log.i("TradeTicket", "OrderStatusChangedListener");
			OrderStatusEventArgs args = (OrderStatusEventArgs) e;
			// obtainMessage takes a Message from the shared pool rather than allocating a new one.
			Message message = handlerTest.obtainMessage();
			message.what = 1;
			message.obj = args;
			handlerTest.sendMessage(message);
		}
	};
	
	private GenericEventListener PositionStatusChangedListener = new GenericEventListener()
	{
		@Override
		public void eventTriggered(final Object sender, final Event e)
		{
			Log.i("TradeTicket", "PositionStatusChangedListener");
			PositionStatusEventArgs args = (PositionStatusEventArgs) e;

			// Only Executed position events are forwarded. All other statuses are dropped here.
			if(args.getStatus() == OrderStatus.Executed)
			{
				Message message = handlerTest.obtainMessage();
				message.what = 2;
				message.obj = args;
				handlerTest.sendMessage(message);
			}
		}
	};

	/**
	 * Resolves both paths to canonical form, so ".." segments and symbolic links are expanded
	 * before comparing. The trailing separator keeps a sibling folder with the same prefix from
	 * matching: with a base of "/sd/icons/", the path "/sd/icons2/a.png" is rejected. Any
	 * IOException counts as outside, so nothing is written.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
