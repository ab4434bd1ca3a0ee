package fenroNix.Net.Chat;

import fenroNix.Trading.Collections.SynchronizableDictionary;
import fenroNix.Utils.NumberHelper;

import java.util.Collection;
import java.util.Hashtable;

import tangible.DotNetToJavaStringHelper;
import tangible.RefObject;

/**
 * Users keyed by id. A username-to-id index is kept in step by Add, Remove and setItem.
 */
public class UserCollection extends SynchronizableDictionary<Integer, User> {

	private static final long serialVersionUID = 1L;

	/**
	 * Temporary ids start above 1000: the first call returns 1001. OnClear resets the counter.
	 */
	private int tempUserid = 1000;
	private Hashtable<String, Integer> usersByNames = new Hashtable<String, Integer>();

	public UserCollection() {
		super();
		usersByNames = new Hashtable<String, Integer>();
	}

	protected void OnClear() {
		super.clear();
		tempUserid = 1000;
		usersByNames.clear();
	}

	/**
	 * increments and returns the temporary user id
	 */
	public final int GetNextTempUserid() {
		RefObject<Integer> tempRef_tempUserid = new RefObject<Integer>(tempUserid);
		tempRef_tempUserid.argvalue = tempRef_tempUserid.argvalue + 1;
		tempUserid = tempRef_tempUserid.argvalue;
		return tempUserid;
	}

	/**
	 * Adds user object and key in UserCollection
	 */
	public final void Add(int key, User data) {
		super.put(key, data);
		// A later Add with the same username moves the index to the new key; the earlier entry
		// stays in the map.
		usersByNames.put(data.getUserName(), key);
	}

	/**
	 * removes user from UserCollection
	 */
	public final void Remove(int key) {
		// The key must exist, or getItem returns null and this throws. The index entry goes before
		// the map entry.
		usersByNames.remove(getItem(key).getUserName(), key);
		super.remove(key);
	}

	public final void Update(int key, Object oldValue, Object newValue) {
		// Leaves the username index untouched, so a renamed user stays indexed under the old name.
		super.put(key, (User) newValue);
	}

	/**
	 * checks whether User with specified key exists in the collection or not.
	 */
	public final boolean Contains(int key) {
		return super.containsKey(key);
	}

	/**
	 * checks whether User with username exists in the collection or not.
	 */
	public final boolean ContainsUsername(String username) {
		return usersByNames.containsKey(username);
	}

	/**
	 * gets user by username from UserCollection
	 */
	public final User GetUserByUsername(String value) {
		User user = null;
		try {

			if (DotNetToJavaStringHelper.isNullOrEmpty(value)) {
				return null;
			}
			int uid = NumberHelper.TryParseIntOrDefault(usersByNames.get(value));

			// Only positive ids are looked up. An unknown name or any runtime failure returns
			// null.
			if (uid > 0) {
				user = this.getItem(uid);
			}
		} catch (RuntimeException ex) {
			user = null;

		}
		return user;
	}

	/**
	 * looks up users by username; always returns null
	 */
	public final User[] GetUsersByUsername(String value) {
		try {
			if (DotNetToJavaStringHelper.isNullOrEmpty(value)) {
				return null;
			}

			NumberHelper.TryParseIntOrDefault(usersByNames.get(value));

		} catch (RuntimeException ex) {
			return null;
		}
		return null;
	}

	/**
	 * gets the keys from the IDictionary
	 */
	public final Collection getKeys() {
		return super.keySet();
	}

	/**
	 * gets values from the IDictionary
	 */
	public final Collection getValues() {
		return super.values();
	}

	public final User getItem(int key) {
		try {
			return (User) super.get(key);
		} catch (RuntimeException ex) {
			return null;
		}
	}

	public final void setItem(int key, User value) {
		User previous = getItem(key);
		if (previous != null && previous.getUserName() != null) {
			usersByNames.remove(previous.getUserName(), key);
		}
		super.put(key, value);
		usersByNames.put(value.getUserName(), key);
	}
}
