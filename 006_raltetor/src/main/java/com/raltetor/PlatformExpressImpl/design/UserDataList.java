package com.raltetor.PlatformExpressImpl.design;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 *
 * This class holds the user data of an owner, grouped by namespace.
 *
 */
class UserDataList {

	/**
	 * A weak reference to the object using this UserDataList.
	 */
	WeakReference owner;

	/**
	 * Null until setUserData is first called; get and remove treat null as empty.
	 */
	HashMap namespaces;

	/**
	 * <code>UserDataList</code> constructor
	 * 
	 * <p>
	 * Intialize a <code>UserDataList</code> class for the specified
	 * <code>PxDesignObjectImpl</code> class.
	 * </p>
	 * 
	 * @param owner
	 *            A <code>PxDesignObjectImpl</code> whose user object list this
	 *            class represents
	 */
	UserDataList(PxDesignObjectImpl owner) {
		setOwner(owner);
	}

	/**
	 * <code>UserDataList</code> constructor
	 * 
	 * <p>
	 * Intialize a <code>UserDataList</code> class for the specified
	 * <code>PxProjectImpl</code> class.
	 * </p>
	 * 
	 * @param owner
	 *            A <code>PxProjectImpl</code> whose user object list this class
	 *            represents
	 */
	UserDataList(PxProjectImpl owner) {
		setOwner(owner);
	}

	/**
	 * <code>getOwner</code>
	 * 
	 * <p>
	 * Get the <code>PxDesignObjectImpl</code> whose user data is manipulated by
	 * this class
	 * </p>
	 * 
	 * @return PxDesignObjectImpl A <code>PxDesignObjectImpl</code> class whose
	 *         user data is manipulated.
	 */
	PxDesignObjectImpl getOwner() {
		// Returns null when no owner was set or the owner has been garbage collected. The cast
		// fails if the owner is a PxProjectImpl.
		return owner == null ? null : (PxDesignObjectImpl) owner.get();
	}

	/**
	 * <code>setOwner</code>
	 * 
	 * <p>
	 * Set the <code>PxDesignObjectImpl</code> whose user data is manipulated by
	 * this class
	 * </p>
	 * 
	 * @param owner
	 *            A <code>PxDesignObjectImpl</code> class whose user data is
	 *            manipulated.
	 */
	void setOwner(Object owner) {
		// The owner is held weakly so this list does not keep its owner alive.
		if (owner == null) {
			this.owner = null;
		} else {
			this.owner = new WeakReference(owner);
		}
	}

	/**
	 * <code>setUserData</code>
	 * 
	 * <p>
	 * Set user object based on the provided attributes
	 * </p>
	 * 
	 * @param namespace
	 *            A <code>String</code> used for partitioning user data. If the
	 *            namespace is null, the default namespace is used.
	 * @param name
	 *            A <code>String</code> for the data's name.
	 * @param value
	 *            A JAVA object with the user data.
	 * @return PxUserData A <code>PxUserData</code> class that represent the
	 *         user data.
	 */
	PxUserData setUserData(String namespace, String name, Object value) {
		// A null namespace becomes the empty string and others are trimmed, so " a " and "a" share
		// one partition.
		HashMap map = null;

		// Determine namespace
		if (namespace == null)
			namespace = "";
		else
			namespace = namespace.trim();

		if (namespaces == null) {
			namespaces = new HashMap();
		}
		map = (HashMap) namespaces.get(namespace);

		if (map == null) {
			map = new HashMap();
			namespaces.put(namespace, map);
		}

		PxUserData result = (PxUserData) map.get(name);

		// An existing entry is updated in place, so callers holding the earlier PxUserData see the
		// new value.
		if (result == null) {
			result = new PxUserDataImpl(namespace, name, this, value);
			map.put(name, result);
		} else {
			result.setValue(value);
		}
		return result;
	}

	/**
	 * <code>getUserData</code>
	 * 
	 * <p>
	 * Get a <code>PxUserData</code> class based on the provided attributes
	 * </p>
	 * 
	 * @param namespace
	 *            A <code>String</code> used for partitioning user data. If the
	 *            namespace is null, the default namespace is used
	 * @param name
	 *            A <code>String</code> for the data's name.
	 * @return PxUserData A <code>PxUserData</code> class that represent the
	 *         user data. If the user data is not found, a null is returned.
	 */
	PxUserData getUserData(String namespace, String name) {
		HashMap map = null;

		// Determine namespace
		if (namespace == null)
			namespace = "";
		else
			namespace = namespace.trim();

		if (namespaces == null)
			return null;

		map = (HashMap) namespaces.get(namespace);

		if (map == null)
			return null;

		return (PxUserData) map.get(name);
	}

	/**
	 * <code>removeUserData</code>
	 * 
	 * <p>
	 * Remove the user object identified by the provided attributes
	 * </p>
	 * 
	 * @param namespace
	 *            A <code>String</code> used for partitioning user data. If the
	 *            namespace is null, the default namespace is used.
	 * @param name
	 *            A <code>String</code> for the data's name.
	 */
	void removeUserData(String namespace, String name) {
		HashMap map = null;

		// Determine namespace
		if (namespace == null)
			namespace = "";
		else
			namespace = namespace.trim();

		if (namespaces == null)
			return;

		map = (HashMap) namespaces.get(namespace);

		if (map == null)
			return;

		// Empty namespace maps are left in place after their last entry is removed.
		map.remove(name);
	}

}
