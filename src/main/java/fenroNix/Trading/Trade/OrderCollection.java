package fenroNix.Trading.Trade;

import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Collections.SynchronizableDictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** 
 Orders of one kind of an account, keyed by their id: the pending id for pending (and cancelled)
 orders, the settled id for settled orders, the order (position) id otherwise. Add and Remove
 raise OrderAdded and OrderRemoved with the collection as sender.
*/
public class OrderCollection<T extends Order> extends SynchronizableDictionary<Integer, T>
{
	private static final long serialVersionUID = 1L;

	public static final EventSource OrderAdded = new EventSource("OrderAdded", AddRemoveOrderEventArgs.class);
	public static final EventSource OrderRemoved = new EventSource("OrderRemoved", AddRemoveOrderEventArgs.class);

	private final transient EventManagerInstance eventManager = new EventManagerInstance();
	private final transient IAccount account;
	private final OrderCollectionType collectionType;
	/** 
	 The same orders by id, for TryGetOrderById
	*/
	private final SynchronizableDictionary<Integer, T> ordersById = new SynchronizableDictionary<Integer, T>();

	/** 
	 Creates a collection
	 @param account owning account, null for a free-standing collection (such as search results)
	*/
	public OrderCollection(IAccount account)
	{
		this(account, null);
	}
	protected OrderCollection(IAccount account, OrderCollectionType collectionType)
	{
		this.account = account;
		this.collectionType = collectionType;
	}

	public final IAccount getAccount()
	{
		return account;
	}
	/** 
	 Gets the kind of the collection, null for a free-standing one
	*/
	public final OrderCollectionType getCollectionType()
	{
		return collectionType;
	}
	protected final SynchronizableDictionary<Integer, T> getOrdersById()
	{
		return ordersById;
	}
	/** 
	 True when positions may be shown (always without an account)
	*/
	public final boolean getCanShowPositions()
	{
		return (account == null) ? true : account.getCanShowPosition();
	}
	/** 
	 Gets the key of an order in this collection
	*/
	protected int GetKey(T order)
	{
		if (order instanceof PendingOrder)
			return order.getPendingId();
		if (order instanceof SettledOrder)
			return ((SettledOrder) order).getSettledId();
		return order.getOrderId();
	}
	/** 
	 Gets the order with the given id, or null
	*/
	public final T TryGetOrderById(int id)
	{
		return ordersById.get(id);
	}
	/** 
	 Adds an order, or replaces the one held under its id. OrderAdded is raised unless this very
	 order was already held.
	*/
	public void Add(T order)
	{
		if (order == null)
			return;
		T previous;
		synchronized (this)
		{
			int key = GetKey(order);
			// An order whose id has changed since it was added (a placed order gets its pending
			// id from the server) leaves its old key.
			for (Integer old : new ArrayList<Integer>(keySet()))
			{
				if (old != key && get(old) == order)
				{
					remove(old);
					ordersById.remove(old);
				}
			}
			previous = put(key, order);
			ordersById.put(key, order);
		}
		if (previous != order)
			eventManager.triggerEventSynchronously(this, new AddRemoveOrderEventArgs(order, collectionType), OrderAdded);
	}
	/** 
	 Removes an order; OrderRemoved is raised when it was held
	*/
	public void Remove(T order)
	{
		if (order == null)
			return;
		boolean removed = false;
		synchronized (this)
		{
			int key = GetKey(order);
			if (get(key) == order)
			{
				remove(key);
				ordersById.remove(key);
				removed = true;
			}
		}
		if (removed)
			eventManager.triggerEventSynchronously(this, new AddRemoveOrderEventArgs(order, collectionType), OrderRemoved);
	}
	/** 
	 Clears all items, without events
	*/
	protected void ClearItems()
	{
		synchronized (this)
		{
			super.clear();
			ordersById.clear();
		}
	}
	public final void Clear()
	{
		ClearItems();
	}
	/** 
	 Gets the orders ordered by id
	*/
	public final ArrayList<T> GetOrderList()
	{
		ArrayList<T> list;
		synchronized (this)
		{
			list = new ArrayList<T>(values());
		}
		Collections.sort(list, new Comparator<T>()
		{
			@Override
			public int compare(T a, T b)
			{
				return Integer.compare(GetKey(a), GetKey(b));
			}
		});
		return list;
	}

	public final void addOrderAdded(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}
	public final void removeOrderAdded(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
	public final void addOrderRemoved(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}
	public final void removeOrderRemoved(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
}
