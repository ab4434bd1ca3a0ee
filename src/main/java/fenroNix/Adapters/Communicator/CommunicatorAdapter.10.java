package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Extensions.OrderStatusEx;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCollectionStatusEventArgs;
import fenroNix.Trading.Trade.OrderCollectionType;
import fenroNix.Trading.Trade.OrderRejectReason;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import java.util.Date;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;

/**
 * Adapter that turns incoming Message objects into order state changes on accounts and raises the
 * matching status events.
 */
public class CommunicatorAdapter implements IDisposable
{
	/**
	 * Orders keyed by client request id. ProcessReceivedOrder checks this map before any account
	 * lookup. Entries are dropped once an order fills or reaches Pending.
	 */
	protected HashMap<Integer, Order> ordersByRequestId = new HashMap<Integer, Order>();

	/**
	 * Handles Executed and PositionStatusUpdate messages for open positions. Any RuntimeException,
	 * including a NullPointerException from a missing symbol or account, is logged here and not
	 * rethrown.
	 */
	protected void ProcessOpenOrder(Message message)
	{
		try
		{
			// A tag whose value is not a String reads as null, so the parse helpers below fall
			// back to their defaults.
			String orderStatusTxt = message.getItem(MessageTagKey.OrderStatus) instanceof String ? (String) message.getItem(MessageTagKey.OrderStatus) : null;
			String itemCode = message.getItem(MessageTagKey.Item) instanceof String ? (String) message.getItem(MessageTagKey.Item) : null;
			String orderQuantityTxt = message.getItem(MessageTagKey.OrderQty) instanceof String ? (String) message.getItem(MessageTagKey.OrderQty) : null;
			String pendingIdTxt = message.getItem(MessageTagKey.PendingOrderId) instanceof String ? (String) message.getItem(MessageTagKey.PendingOrderId) : null;
			String executionIdTxt = message.getItem(MessageTagKey.ExecutionId) instanceof String ? (String) message.getItem(MessageTagKey.ExecutionId) : null;
			String openPositionIdTxt = message.getItem(MessageTagKey.OpenPositionId) instanceof String ? (String) message.getItem(MessageTagKey.OpenPositionId) : null;
			String executedQtyTxt = message.getItem(MessageTagKey.ExecutedQty) instanceof String ? (String) message.getItem(MessageTagKey.ExecutedQty) : null;
			String remainingQtyTxt = message.getItem(MessageTagKey.RemainingQty) instanceof String ? (String) message.getItem(MessageTagKey.RemainingQty) : null;
			String orderPriceTxt = message.getItem(MessageTagKey.OrderPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderPrice) : null;
			String accountTxt = message.getItem(MessageTagKey.Account) instanceof String ? (String) message.getItem(MessageTagKey.Account) : null;
			String orderQtyTxt = message.getItem(MessageTagKey.OrderQty) instanceof String ? (String) message.getItem(MessageTagKey.OrderQty) : null;
			String transactionDateTimeTxt = message.getItem(MessageTagKey.TransactionDateTime) instanceof String ? (String) message.getItem(MessageTagKey.TransactionDateTime) : null;
			String commissionTxt = message.getItem(MessageTagKey.Commision) instanceof String ? (String) message.getItem(MessageTagKey.Commision) : null;
			String storageTxt = message.getItem(MessageTagKey.Storage) instanceof String ? (String) message.getItem(MessageTagKey.Storage) : null;
			String valueDateTxt = message.getItem(MessageTagKey.ValueDate) instanceof String ? (String) message.getItem(MessageTagKey.ValueDate) : null;
			String expiryDateTxt = message.getItem(MessageTagKey.OrderExpiryDateTime) instanceof String ? (String) message.getItem(MessageTagKey.OrderExpiryDateTime) : null;
			String deliveryModeTxt = message.getItem(MessageTagKey.DeliveryMode) instanceof String ? (String) message.getItem(MessageTagKey.DeliveryMode) : null;
			String orderTagTxt = message.getItem(MessageTagKey.OrderTag) instanceof String ? (String) message.getItem(MessageTagKey.OrderTag) : null;
			String baseCurrencyRateTxt = message.getItem(MessageTagKey.BaseCurrencyRate) instanceof String ? (String) message.getItem(MessageTagKey.BaseCurrencyRate) : null;
			// The message is ignored unless it has both an item code and a status.
			if (!DotNetToJavaStringHelper.isNullOrEmpty(itemCode) && !DotNetToJavaStringHelper.isNullOrEmpty(orderStatusTxt))
			{
				OrderStatus orderStatus = this.ParseOrderStatus(orderStatusTxt);
				// With a default of -1, a missing or unparseable account fails the positive check
				// below.
				int accountId = NumberHelper.TryParseIntOrDefault(accountTxt, -1);
				if (accountId > 0)
				{
					Account account = this.GetAccount(accountId);
					// A positive pending order id is required even when the message only updates
					// an existing open position.
					int pendingOrderId = NumberHelper.TryParseIntOrDefault(pendingIdTxt);
					if (pendingOrderId > 0)
					{
						PendingOrder pendingOrder = this.GetPendingOrder(account, pendingOrderId);
						int openPositionId = NumberHelper.TryParseIntOrDefault(openPositionIdTxt);
						OpenOrder openOrder = this.GetOpenOrder(account, openPositionId);
						boolean isNewOpenOrder = false;
						// Getting past this return with openOrder null means pendingOrder is
						// non-null and matches the item code. The creation branch depends on that.
						if ((pendingOrder == null || !itemCode.equalsIgnoreCase(pendingOrder.getItemCode())) && openOrder == null)
						{
							return;
						}
						else if (orderStatus == OrderStatus.Executed || orderStatus == OrderStatus.PositionStatusUpdate)
						{
							if (orderStatus == OrderStatus.Executed && openOrder == null)
							{
								openOrder = this.CreateOpenOrder(pendingOrder.getItemCode(), pendingOrder.getSymbol(), account);
								// The setters below run after Assign, so their values win for any
								// field that Assign also sets.
								pendingOrder.Assign(openOrder);
								openOrder.setBaseOrderType(pendingOrder.getOrderType());
								openOrder.setStopPrice(0);
								// This copies the stop price just set, so both limit and stop
								// start at 0.
								openOrder.setLimitPrice(openOrder.getStopPrice());
								openOrder.setOrderId(openPositionId);
								openOrder.setExecutionId(NumberHelper.TryParseIntOrDefault(executionIdTxt));
								openOrder.setOrderQuantity(NumberHelper.TryParseDoubleOrDefault(orderQtyTxt));
								openOrder.setConfirmedTime(AmpDateFormatter.ConvertStringToDateFormat(transactionDateTimeTxt));
								openOrder.setValueDate(AmpDateFormatter.ConvertStringToDateFormat(valueDateTxt));
								openOrder.setExpiryDate(AmpDateFormatter.ConvertStringToDateFormat(expiryDateTxt));
								isNewOpenOrder = true;
							}
							if (openOrder != null)
							{
								openOrder.setStatus(orderStatus);
								// Only values above -1 overwrite the price. For example, "0"
								// parses to 0 and is stored, while a missing price yields -1 and
								// keeps the current one.
								double value = NumberHelper.TryParseDoubleOrDefault(orderPriceTxt, this.defaultDoubleValue);
								if (value > this.defaultDoubleValue)
								{
									openOrder.setOrderPrice(value);
								}
								// Delivery mode changes only when the text parses to a positive
								// int. A 0 or missing value keeps the current mode.
								if (NumberHelper.TryParseIntOrDefault(deliveryModeTxt) > 0)
								{
									DeliveryMode deliveryMode = this.ParseDeliveryMode(deliveryModeTxt);
									openOrder.setDelivery(deliveryMode);
								}
								openOrder.setQuantity(NumberHelper.TryParseDoubleOrDefault(remainingQtyTxt));
								openOrder.setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(commissionTxt));
								openOrder.setStorage(NumberHelper.TryParseDoubleOrDefault(storageTxt));
								OrderHelper.CalculateCommission(openOrder);
								openOrder.setBaseCurrencyRate(NumberHelper.TryParseDoubleOrDefault(baseCurrencyRateTxt));
								// Margin is computed after quantity and base currency rate are
								// set. It needs a symbol and an account on the order.
								openOrder.setMargin(this.CalculateMargin(openOrder, this.GetSymbolSetting(openOrder.getSymbol().getId(), openOrder.getAccount().getGroupId())));
								openOrder.SetPlDirty();
								if (orderTagTxt != null)
								{
									openOrder.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
								}
								this.AddOpenOrder(openOrder, false);
								// A newly created open order gets only the position event. Only
								// existing ones also raise a collection change.
								if (!isNewOpenOrder)
								{
									OrderCollectionStatusEventArgs collectionArgs = new OrderCollectionStatusEventArgs();
									collectionArgs.setCollectionType(OrderCollectionType.OpenOrders);
									collectionArgs.setOrder(openOrder);
									this.OnOrderCollectionStatusChanged(collectionArgs);
								}
								PositionStatusEventArgs args = new PositionStatusEventArgs();
								args.setOrder(openOrder);
								this.OnPositionStatusChanged(args);
								if (openOrder.getStatus() == OrderStatus.Executed)
								{
								}
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			WriteLog("ProcessOpenOrder :", e, true);
		}
	}

    /**
     * Marks "absent" for parsed numbers. Ids are compared against it as well, so an id of 0 counts
     * as present, since 0 > -1.
     */
    private double defaultDoubleValue = -1;

	protected void ProcessReceivedOrder(Message message, boolean isYesterday)
	{
		if (message == null)
			return;

		int cliOrderId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.cliOrderId));
		int pendingOrderId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.PendingOrderId));
		
		// At least one of the client request id and the pending order id must be positive.
		if (cliOrderId > 0 || pendingOrderId > 0)
		{
			String orderStatusTxt = message.getItem(MessageTagKey.OrderStatus) instanceof String ? (String) message.getItem(MessageTagKey.OrderStatus) : null;
			String item = message.getItem(MessageTagKey.Item) instanceof String ? (String) message.getItem(MessageTagKey.Item) : null;
			String orderQtyTxt = message.getItem(MessageTagKey.OrderQty) instanceof String ? (String) message.getItem(MessageTagKey.OrderQty) : null;
			String executedQtyTxt = message.getItem(MessageTagKey.ExecutedQty) instanceof String ? (String) message.getItem(MessageTagKey.ExecutedQty) : null;
			String remainingQtyTxt = message.getItem(MessageTagKey.RemainingQty) instanceof String ? (String) message.getItem(MessageTagKey.RemainingQty) : null;
			String orderPriceTxt = message.getItem(MessageTagKey.OrderPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderPrice) : null;
			String accountTxt = message.getItem(MessageTagKey.Account) instanceof String ? (String) message.getItem(MessageTagKey.Account) : null;
			String transactionDateTimeTxt = message.getItem(MessageTagKey.TransactionDateTime) instanceof String ? (String) message.getItem(MessageTagKey.TransactionDateTime) : null;
			String orderSideTxt = message.getItem(MessageTagKey.OrderSide) instanceof String ? (String) message.getItem(MessageTagKey.OrderSide) : null;
			String deliverModeTxt = message.getItem(MessageTagKey.DeliveryMode) instanceof String ? (String) message.getItem(MessageTagKey.DeliveryMode) : null;
			String orderTypeTxt = message.getItem(MessageTagKey.OrderType) instanceof String ? (String) message.getItem(MessageTagKey.OrderType) : null;
			String orderLimitPriceTxt = message.getItem(MessageTagKey.OrderLimitPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderLimitPrice) : null;
			String orderStopPriceTxt = message.getItem(MessageTagKey.OrderStopPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderStopPrice) : null;
			String refPositionIdOfBracketTxt = message.getItem(MessageTagKey.RefPositionIdOfBracket) instanceof String ? (String) message.getItem(MessageTagKey.RefPositionIdOfBracket) : null;
			String timeInForceTxt = message.getItem(MessageTagKey.TimeInForce) instanceof String ? (String) message.getItem(MessageTagKey.TimeInForce) : null;
			String liquidationOrderNumberTxt = message.getItem(MessageTagKey.LiqOrderNumber) instanceof String ? (String) message.getItem(MessageTagKey.LiqOrderNumber) : null;
			String orderRejectReasonTxt = message.getItem(MessageTagKey.OrderRejectReason) instanceof String ? (String) message.getItem(MessageTagKey.OrderRejectReason) : null;
			String spreadTxt = message.getItem(MessageTagKey.Spread) instanceof String ? (String) message.getItem(MessageTagKey.Spread) : null;
			String cancelQtyTxt = message.getItem(MessageTagKey.CancelQty) instanceof String ? (String) message.getItem(MessageTagKey.CancelQty) : null;
			String refAssociatedPendingOrderIdTxt = message.getItem(MessageTagKey.RefAssociatedPendingOrderId) instanceof String ? (String) message.getItem(MessageTagKey.RefAssociatedPendingOrderId) : null;
			String orderTagTxt = message.getItem(MessageTagKey.OrderTag) instanceof String ? (String) message.getItem(MessageTagKey.OrderTag) : null;

			Date date = new Date(0);

			if (!DotNetToJavaStringHelper.isNullOrEmpty(item) && !DotNetToJavaStringHelper.isNullOrEmpty(orderStatusTxt))
			{
				Order order = null;
				boolean isNewOrder = false;
				OrderStatus orderStatus = ParseOrderStatus(orderStatusTxt);
				
				Log.i("Process Recived Order", "Request Id:"+cliOrderId);
				Log.i("Process Recived Order", "Pending Id:"+pendingOrderId);
				Log.i("Process recived Oder", "Request Object"+ordersByRequestId);
				// Lookup by request id wins. The account path runs only when the request id is not
				// positive or not in the map.
				if (cliOrderId > 0 && ordersByRequestId.containsKey(cliOrderId))
				{
					// instanceof is false for a null entry, which leaves order null, so the
					// message is then skipped.
					boolean isPendingOrder = ordersByRequestId.get(cliOrderId) instanceof Order;
					order = isPendingOrder ? (Order) (isPendingOrder ? ordersByRequestId.get(cliOrderId) : null) : null;
				}
				else
				{
					int accountId = NumberHelper.TryParseIntOrDefault(accountTxt);
					if (accountId > 0)
					{
						Account account = GetAccount(accountId);
						if (account != null)
						{
							// A new PendingOrder is built only when no pending order has this id
							// and the item resolves to a symbol.
							order = account.getPendingOrders().TryGetOrderById(pendingOrderId);
							if (order == null)
							{
								Symbol symbol = GetSymbol(item);
								if (symbol != null)
								{
									PendingOrder pendingOrder = CreatePendingOrder(item, symbol, account);
									order = pendingOrder;

									pendingOrder.setMode(ParseOrderSide(orderSideTxt));
									pendingOrder.setOrderType(ParseOrderType(orderTypeTxt));
									pendingOrder.setDelivery(ParseDeliveryMode(deliverModeTxt));

									int positionIdOfBracket = NumberHelper.TryParseIntOrDefault(refPositionIdOfBracketTxt);
									// Compared with -1, so a missing bracket reference still sets
									// the id when the parse default is 0 or more.
									if (positionIdOfBracket > this.defaultDoubleValue)
									{
										pendingOrder.setReferenceBracketOpenOrderId(positionIdOfBracket);
									}
									double value = NumberHelper.TryParseDoubleOrDefault(orderPriceTxt);
									if (value > this.defaultDoubleValue)
									{
										pendingOrder.setOrderPrice(value);
									}

									if (pendingOrderId > this.defaultDoubleValue)
									{
										order.setPendingId(pendingOrderId);
									}

									if (orderTagTxt != null)
									{
										pendingOrder.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
									}

									// Add new pending Order into Account
									if (orderStatus == OrderStatus.PartiallyFilled || orderStatus == OrderStatus.FullyFilled)
									{
										// A newly built order enters the account here only when
										// filled. For other statuses, the branches below decide
										// placement.
										pendingOrder.getAccount().AddOrder(order);
									}
								}
							}
						}
					}
				}
				// The order must match the item code. WaitingForResponse messages never change
				// state.
				if (order != null && item.equalsIgnoreCase(order.getItemCode()) && orderStatus != OrderStatus.WaitingForResponse)
				{
					if (OrderStatusEx.IsCancelledOrRejected(orderStatus))
					{
						// Remove existing pending Order from Account
						IAccount account = order.getAccount();
						// The original instance leaves the account. The fresh PendingOrder built
						// below takes its place.
						account.RemoveOrder(order);

						order.setStatus(orderStatus);
						if (orderTagTxt != null)
						{
							order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
						}
						order.setRejectReason(EnumHelper.<OrderRejectReason>GetEnum(orderRejectReasonTxt, OrderRejectReason.class));
						date = AmpDateFormatter.ConvertStringToDateFormat(transactionDateTimeTxt);
						if (date != null)
						{
							order.setCancelledTime(date);
						}

						// The copy is created after the status, tag, reject reason and cancel time
						// are set, so it carries them through Assign.
						PendingOrder pendingOrder = CreatePendingOrder(order.getItemCode(), order.getSymbol(), order.getAccount());
						order.Assign(pendingOrder);

						// The cancel quantity overrides the copy's quantity only when present. The
						// original keeps its own.
						double value = NumberHelper.TryParseDoubleOrDefault(cancelQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							pendingOrder.setQuantity(value);
						}

						// Add edited pending Order into Account
						account.AddOrder(pendingOrder);

						if (orderTagTxt != null)
						{
							order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
						}

						OrderStatusEventArgs args = new OrderStatusEventArgs();
						args.setOrder(order);
						this.OnOrderStatusChanged(args);
					}
					else
					{
						if (pendingOrderId > this.defaultDoubleValue)
						{
							order.setPendingId(pendingOrderId);
						}

						if (orderTagTxt != null)
						{
							order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
						}

						double value = NumberHelper.TryParseDoubleOrDefault(orderQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setQuantity(value);
						}

						value = NumberHelper.TryParseDoubleOrDefault(executedQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setExecutedQuantity(value);
						}

						value = NumberHelper.TryParseDoubleOrDefault(remainingQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setRemainingQuantity(value);
						}

						value = NumberHelper.TryParseDoubleOrDefault(orderLimitPriceTxt, this.defaultDoubleValue);
						// Unlike the other fields, limit and stop prices reset to 0 when absent
						// instead of keeping their previous value.
						if (value > this.defaultDoubleValue)
						{
							order.setLimitPrice(value);
						}
						else
						{
							order.setLimitPrice(0);
						}

						value = NumberHelper.TryParseDoubleOrDefault(orderStopPriceTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setStopPrice(value);
						}
						else
						{
							order.setStopPrice(0);
						}

						value = NumberHelper.TryParseDoubleOrDefault(spreadTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setSpread(value);
						}

						// To send Re-evaluate Bracket Order values after Limit or Stop Price is
						// changed
						boolean isPendingOrder = order instanceof PendingOrder;
						// This is null for non-pending orders. SetOpenOrderBracketPrice then does
						// nothing.
						PendingOrder pendingOrder = isPendingOrder ? (PendingOrder) (isPendingOrder ? order : null) : null;
						// Runs before the order price below is updated, so the bracket receives
						// the order price held before this message.
						this.SetOpenOrderBracketPrice(pendingOrder);
						date = AmpDateFormatter.ConvertStringToDateFormat(transactionDateTimeTxt);
						if (date != null)
						{
							order.setPlacedTime(date);
						}

						value = NumberHelper.TryParseDoubleOrDefault(orderPriceTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setOrderPrice(value);
						}

						// Check if order is Edited
						if (orderStatus == OrderStatus.OrderEdited)
						{
							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(order);
							this.OnOrderStatusChanged(args);
						}
						else if (orderStatus == OrderStatus.PartiallyFilled || orderStatus == OrderStatus.FullyFilled)
						{
							// Order is partillay or Fully Filled
							if (order.getRemainingQuantity() <= 0)
							{
								// A fully consumed order is marked as removed rather than removed
								// outright.
								order.getAccount().MarkAsRemoved(order);
							}

							order.setStatus(orderStatus);
							if (orderTagTxt != null)
							{
								order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
							}

							// Refresh Order lists
							if (order.getRemainingQuantity() > 0)
							{
								OrderCollectionStatusEventArgs collectionArgs = new OrderCollectionStatusEventArgs();
								collectionArgs.setCollectionType(OrderCollectionType.PendingOrders);
								collectionArgs.setOrder(order);
								this.OnOrderCollectionStatusChanged(collectionArgs);
							}

							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(order);
							this.OnOrderStatusChanged(args);

							if (this.ordersByRequestId.containsKey(order.getRequestId()))
							{
								// Remove order of existing orders in application
								this.ordersByRequestId.remove(order.getRequestId());
							}
						}
						else if (orderStatus == OrderStatus.New || orderStatus == OrderStatus.Pending)
						{
							// Order is new or pending
							if (!isPendingOrder)
							{
								// A non-pending order is replaced by a new PendingOrder and taken
								// out of the account. isNewOrder then suppresses the collection
								// event.
								pendingOrder = CreatePendingOrder(order.getItemCode(), order.getSymbol(), order.getAccount());
								order.Assign(pendingOrder);
								order.getAccount().RemoveOrder(order);
								isNewOrder = true;
							}
							if (orderTagTxt != null)
							{
								order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
							}

							order.setStatus(orderStatus);
							// Keeps the converted instance in step with the status of the
							// original.
							pendingOrder.setStatus(order.getStatus());

							// Only Pending applies side, time in force, liquidation number and
							// account placement. A New order keeps its request-id entry, so a
							// later message still finds it through the map.
							if (pendingOrder.getStatus() == OrderStatus.Pending)
							{
								pendingOrder.setMode(ParseOrderSide(orderSideTxt));
								pendingOrder.setTimeInForce(ParseTimeInForce(timeInForceTxt));
								pendingOrder.setLiquidationOrderNo(NumberHelper.TryParseIntOrDefault(liquidationOrderNumberTxt));
								int refAssociatedPendingOrderId = NumberHelper.TryParseIntOrDefault(refAssociatedPendingOrderIdTxt);
								if (refAssociatedPendingOrderId > 0)
								{
									pendingOrder.setRefAssociatedPendingOrderId(refAssociatedPendingOrderId);
								}

								// An order with nothing left is removed instead of being re-added.
								if (pendingOrder.getRemainingQuantity() <= 0)
								{
									pendingOrder.getAccount().RemoveOrder(pendingOrder);
								}
								else
								{
									// Insert new pending Order into Account
									pendingOrder.getAccount().AddOrder(pendingOrder);
								}

								if (this.ordersByRequestId.containsKey(order.getRequestId()))
								{
									this.ordersByRequestId.remove(order.getRequestId());
								}
							}

							if (!isNewOrder)
							{
								OrderCollectionStatusEventArgs collectionArgs = new OrderCollectionStatusEventArgs();
								collectionArgs.setCollectionType(OrderCollectionType.PendingOrders);
								collectionArgs.setOrder(pendingOrder);
								this.OnOrderCollectionStatusChanged(collectionArgs);
							}

							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(pendingOrder);
							this.OnOrderStatusChanged(args);
						}
						else
						{
							// Any other OrderStatus
							order.setStatus(orderStatus);
							if (orderTagTxt != null)
							{
								order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
							}

							// Insert new pending Order into Account
							order.getAccount().AddOrder(order);

							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(order);
							this.OnOrderStatusChanged(args);
						}
					}
				}
			}
		}
	}

	/**
	 * Syncs the referenced open position's bracket prices with a pending limit or stop order. A
	 * null order, a null account or an unknown reference id leaves everything unchanged.
	 */
	protected void SetOpenOrderBracketPrice(PendingOrder pendingOrder)
	{
		if (pendingOrder != null && pendingOrder.getAccount() != null)
		{
			OpenOrder openOrder = pendingOrder.getAccount().getOpenOrders().TryGetOrderById(pendingOrder.getReferenceBracketOpenOrderId());
			if (openOrder != null)
			{
				// A live order copies its price onto the limit or stop field. A filled, executed,
				// cancelled or rejected one clears that field to 0.
				if (pendingOrder.getRemainingQuantity() > 0 && pendingOrder.getStatus() != OrderStatus.FullyFilled && pendingOrder.getStatus() != OrderStatus.Executed && !this.IsCancelledOrRejectedOrder(pendingOrder))
				{
					if (pendingOrder.getOrderType() == OrderType.Limit)
					{
						openOrder.setLimitPrice(pendingOrder.getOrderPrice());
					}
					else if (pendingOrder.getOrderType() == OrderType.Stop)
					{
						openOrder.setStopPrice(pendingOrder.getOrderPrice());
					}
				}
				else if (pendingOrder.getOrderType() == OrderType.Limit)
				{
					// Is Order Fully Filled or Executed
					openOrder.setLimitPrice(0);
				}
				else if (pendingOrder.getOrderType() == OrderType.Stop)
				{
					openOrder.setStopPrice(0);
				}
				// The open order is marked edited and announced even when the order type is
				// neither Limit nor Stop.
				openOrder.setStatus(OrderStatus.OrderEdited);
				this.OnPositionStatusChanged(new PositionStatusEventArgs(openOrder));
			}
		}
	}

}
