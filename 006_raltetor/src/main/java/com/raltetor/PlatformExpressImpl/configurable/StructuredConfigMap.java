package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigStructure;
import com.raltetor.PlatformExpressImpl.design.PxHierComponentImpl;
import com.raltetor.px.internal.common.xmldata.XmlElementFactory;
import com.raltetor.px.internal.common.xmldata.XmlInternalFactory;
import com.raltetor.px.internal.common.xmldata.XmlQNameBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores and manages the editing of structured configuration data
 * 
 */
public class StructuredConfigMap implements PxEditConfigStructure {

	/** notification hook for editing instances */
	private PxStructContextNotify notify;

	/** Configurable owner of the event editor */
	private PxStructureConfigurable configurable;

	/** map of already allocated Editable structures */
	private Map<NameKey, XmlEditElementNS> map = new LinkedHashMap<NameKey, XmlEditElementNS>();

	/** Support for PxHier notification */
	private Map<PxStructureConfigurable, Map<NameKey, XmlEditElementNS>> hierMap = new LinkedHashMap<PxStructureConfigurable, Map<NameKey, XmlEditElementNS>>();

	private XmlElementFactory elementFactory;

	/** provides map name access */
	public static class NameKey {
		private String name;
		private String namespace;

		NameKey(String name) {
			if (name == null)
				throw new NullPointerException();
			this.name = name;
		}

		NameKey(String name, String namespace) {
			this(name);
			this.namespace = namespace;
		}

		public boolean equals(Object obj) {
			if (! (obj instanceof NameKey))
				return false;
			if (!this.name.equals(((NameKey) obj).name))
				return false;
			// A null namespace equals only another null namespace, never an empty string.
			if (this.namespace == null)
				return ((NameKey) obj).namespace == null;
			return this.namespace.equals(((NameKey) obj).namespace);
		}
		
		public int hashCode() {
			if (namespace == null) {
				return name.hashCode();
			}
			// The namespace and name are joined for hashing, so ("a","bc") and ("ab","c") hash
			// alike; equals still tells them apart, because it compares the fields one by one.
			return (namespace + name).hashCode();
		}
	}

	/**
	 * Constructor
	 * 
	 * @param config
	 *            is the owner of the editing structured property
	 * @param notify
	 *            is the notification for editing operations
	 */
	public StructuredConfigMap(PxStructureConfigurable config,
			PxStructContextNotify notify) {
		this.configurable = config;
		this.notify = notify;
	}

	/**
	 * @see com.raltetor.PlatformExpressII.configurable.PxEditConfigStructure#editStructure(java.lang.String,
	 *      java.lang.String, java.lang.String, boolean)
	 */
	public XmlEditElementNS editStructure(String name, String nsUrl,
			String prefix, boolean create) throws PxConfigurationException {
		// Without a hook, edits could not be reported, so editing is refused outright rather than
		// returning an element.
		if (notify == null)
			throw PxConfigurationException
			.newException("Structured data is not editable");
		NameKey key = new NameKey(name, nsUrl);
		XmlEditElementNS result = this.map.get(key);
		// When create is false, a missing entry returns null; an existing entry is returned
		// unchanged whatever the create flag is.
		if (create && result == null) {
			result = new PxStructConfigRoot(this.notify, this.configurable,
					name, nsUrl, prefix);
			this.map.put(key, result);
			return result;
		}
		return result;
	}

	/**
	 * @see com.raltetor.PlatformExpressII.configurable.PxEditConfigStructure#removeStructure(java.lang.String,
	 *      java.lang.String)
	 */
	public boolean removeStructure(String name, String nsUrl) {
		NameKey key = new NameKey(name, nsUrl);
		XmlEditElementNS mapped = this.map.remove(key);
		return mapped != null;
	}

	/**
	 * This interface provides access to the native structured data to allow
	 * users to persist state in their selected style of schema. The returned
	 * data is dumb data and has no other functions. Implementors of this
	 * interface are free to provide a real implementation and do anything
	 * required to persist changes made to the returned reference.
	 * 
	 * @return the persistent data or null if does not exist
	 */
	public XmlElementNS getPersistentData(String name, String nsUrl) {
		NameKey key = new NameKey(name, nsUrl);
		XmlEditElementNS editable = this.map.get(key);
		if (editable == null)
			return null;
		// Callers get a read-only view of the live element rather than the element itself.
		return XmlFactory.newUnmodifiableReferenceNS(editable);
	}

	/**
	 * This interface allow one or more structured data elements to be stored on
	 * a PxStructureConfigurable object
	 * 
	 * @return boolean true if added, false if the item already exists or could
	 *         not be added.
	 */
	public boolean addStructureData(XmlElementNS data) {
		NameKey key = new NameKey(data.getName(), data.getNamespaceURL());

		// The first structure stored under a name and namespace wins; later ones are ignored and
		// false is returned.
		if (map.containsKey(key)) {
			return false;
		}

		XmlEditElementNS copy = null;
		// With no hook, a plain editable copy is made; otherwise the copy is rebuilt through the
		// notifying factory, so its edits call the hook.
		if (notify == null) {
			copy = XmlFactory.newEditCopyNS(data);
		} else {
			copy = (XmlEditElementNS) XmlInternalFactory.copy(data,
					getStructConfigFactory());
		}
		map.put(key, copy);
		// Only a hook that is a PxHierComponentImpl is recorded, mapped to this object's whole map
		// rather than to the single entry.
		if (notify != null && notify instanceof PxHierComponentImpl) {
			hierMap.put((PxHierComponentImpl)notify, map);
		}
		
		return true;
	}

    /**
     * Created lazily and reused, so every copy shares one factory bound to the notify and owner
     * held at that moment.
     */
    public XmlElementFactory getStructConfigFactory() {
        if (elementFactory == null) {
            this.elementFactory = 
                new PxStructConfigFactory(this.notify, this.configurable);
        }
        return elementFactory;
    }

	public PxStructContextNotify getNotification() {
		return this.notify;
	}

	/** 
	 * Get a list of qualified names for elements in native internal storage
	 * @return List<XmlQName>
	 */
	public List<XmlQName> getStructuredElementNames() {
		// Names come back in insertion order because the map is a LinkedHashMap.
		List<XmlQName> result = new ArrayList<XmlQName>(map.size());
		for (XmlElementNS ele : map.values()) {
			result.add(new XmlQNameBase(ele.getName(), ele.getNamespaceURL(),
					ele.getPrefix()));
		}
		return result;
	}
	
	public boolean contains(String name, String nsUrl) {
		NameKey key = new NameKey(name, nsUrl);
		return map.containsKey(key);
	}
}
