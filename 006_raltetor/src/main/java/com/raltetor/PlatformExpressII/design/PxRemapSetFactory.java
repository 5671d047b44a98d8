package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorSlave;
import com.raltetor.px.xml.access.component.busifc.PxRemapAddress;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryRemapXml;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A factory used to create <code>PxRemapSet</code> instances.
 */
public class PxRemapSetFactory
{
	/**
	 * Shared immutable instance that reports no active remaps for any interface.
	 */
	private static PxRemapSet   defaultSet =
		new PxRemapSet()    {
		    public Set<String>  getActiveRemaps(PxBusInterface ifc)
		    { return Collections.emptySet(); }
	     };

	private static final String ILLEGAL_STATE_MESSAGE =
		"attempted to modify remap state after it was created";

	/**
	 * Set once getRemapSet is first called; after that every enableState call throws
	 * IllegalStateException.
	 */
	private PxRemapSet  createdSet;
	private Map<String, Set<VLNVT>> statesToLibIds;
	private Map<String, Set<String>> statesToInstances;

	private PxRemapSetFactory()
	{ } // prevent use of constructor

	public static PxRemapSetFactory newInstance()
	{ return new PxRemapSetFactory(); }


	/**
	 * Declares the specified remap state to be active when connected to a component
	 * described by the specified component library id. A <code>null</code> vendor,
	 * library, name or version matches any value of that element.
	   <p>
	 * Once this method has been used to create a <code>PxRemapSet</code>, through the
	 * invocation of <code>getRemapSet()</code>, further modifications through this
	 * method will be prohibited.
	 *
	 *
	 * @param   stateName   the remap state identifier
	 * @param   vendorName  the component vendor; object identifier common element
	 * @param   libraryName the component library; object identifier common element
	 * @param   compName    the component name; object identifier common element
	 * @param   version     the component version; object identifier common element
	 *
	 * @exception   IllegalStateException the remap state library identifiers are no longer mutable
	 */
	public void enableState(
		String  stateName,
		String  vendorName,
		String  libraryName,
		String  compName,
		String  version
	) throws IllegalStateException
	{
		// Freezes the declarations so an already-issued remap set never changes behind its users.
		if (createdSet != null)
		{ throw new IllegalStateException(ILLEGAL_STATE_MESSAGE); }

		if (stateName == null)
		{ throw new NullPointerException(); }

		if (statesToLibIds == null)
		{ statesToLibIds = new HashMap<String, Set<VLNVT>>(); }

		Set<VLNVT>  set = statesToLibIds.get(stateName);
		
		if (set == null)
		{
			set = new HashSet<VLNVT>();
			statesToLibIds.put(stateName, set);
		}
		// Stores a pattern, not an exact id; a null field matches anything in isCompatible.
		// Duplicate declarations collapse in the set.
		set.add(
			VLNVTFactory.getVLNVTIdentifier(
				vendorName, libraryName, compName, version, null
			)
		);
	}


	/**
	 * Declares the specified remap state to be active when connected to the specified
	 * component instance. A component instance is identified by the unique name (within
	 * the design) assigned to the instance.
	 * <p>
	 * Instance names, and any other identifiers, are compared on a case-sensitive basis.
	 * </p>
	 * Once this method has been used to create a <code>PxRemapSet</code>, through the
	 * invocation of <code>getRemapSet()</code>, further modifications through this
	 * method will be prohibited.
	 *
	 * @param   stateName  the remap state identifier
	 * @param   compId     the component instance identifier
	 *
	 * @exception   IllegalStateException the remap state library identifiers are no longer mutable
	 */
	public void enableState(
		String  stateName,
		String  compId
	) throws IllegalStateException
	{
		if (createdSet != null)
		{ throw new IllegalStateException(ILLEGAL_STATE_MESSAGE); }

		if (stateName == null || compId == null)
		{ throw new NullPointerException(); }

		if (statesToInstances == null)
		{ statesToInstances = new HashMap<String, Set<String>>(); }

		Set<String> set = statesToInstances.get(stateName);

		if (set == null)
		{
			set = new HashSet<String>();
			statesToInstances.put(stateName, set);
		}
		set.add(compId);
	}

	private static String   getComponentInstanceName(PxComponent component)
	{
		return component.getInstanceName();
	}

	/**
	 * Declares the specified remap state to be active when connected to the specified
	 * component instance.
	 *
	 * Once this method has been used to create a <code>PxRemapSet</code>, through the invocation
	 * of <code>getRemapSet()</code>, further modifications through this method will be prohibited.
	 *
	 * @param   stateName  the remap state identifier
	 * @param   component  the component instance
	 *
	 * @exception   IllegalStateException the remap state library identifiers are no longer mutable
	 */
	public void enableState(
		String  stateName,
		PxComponent component
	) throws IllegalStateException
	{
		// Uses the instance name, so this is the same as declaring the state by compId.
		enableState(stateName, getComponentInstanceName(component));
	}

	/**
	 *  Returns a remap set based on the data provided to this factory.
	 */
	public PxRemapSet   getRemapSet()
	{
		// Lazily creates a single set; repeated calls return the same instance, and that first
		// call is what freezes the factory.
		if (createdSet == null)
		{ createdSet = new PxRemapSetImpl(); }

		return createdSet;
	}


	/**
	 * Returns a remap set that will always return <code> PxRemapSet.getActiveRemaps(...)
	 * </code> as <code>
	 * Collections.emptySet() </code>.
	 */
	public static PxRemapSet   getDefaultRemapSet()
	{
		return defaultSet;
	}

// private classes, methods


	private static boolean  isCompatible(
		VLNVT   declaredId,
		VLNVT   actualId
	)
	{
		if (declaredId.getName() != null && ! declaredId.getName().equals(actualId.getName()))
		{ return false; }

		if (declaredId.getVendor() != null && ! declaredId.getVendor().equals(actualId.getVendor()))
		{ return false; }

		if (declaredId.getLibrary() != null && ! declaredId.getLibrary().equals(actualId.getLibrary()))
		{ return false; }

		if (declaredId.getVersion() != null && ! declaredId.getVersion().equals(actualId.getVersion()))
		{ return false; }

		return true;
	}

	/**
	 * A state is active when the component's instance name was declared for it, or when its
	 * library id matches any declared pattern.
	 */
	private boolean isActive(
		String	state,
		PxComponent comp
	)
	{
		if (statesToInstances != null)
		{
			Set<String> instances = statesToInstances.get(state);
			if (instances != null && instances.contains(getComponentInstanceName(comp)))
			{ return true; }
		}
		if (statesToLibIds != null)
		{
			Set<VLNVT> libIds = statesToLibIds.get(state);

			if (libIds != null)
			{
				VLNVT   compLibId = comp.getIdentifier();
				for (VLNVT libID : libIds)
				{
					if (isCompatible(libID, compLibId))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	private class PxRemapSetImpl implements PxRemapSet
	{
		public Set<String>  getActiveRemaps(PxBusInterface ifc)
		{
			// Only role 1 interfaces can carry remaps; null or any other role gives an empty set.
			if (ifc == null || ifc.getRole() != PxBusInterface.ROLE_SLAVE)
			{ return Collections.emptySet(); }

			// A mirror reads remap states from its mirror-slave mode, a non-mirror from its memory
			// map.
			Set<String> declared =
				ifc.isMirror()
					?   getDeclaredRemaps(
						(PxBusInterfaceRoleMirrorSlave)
							ifc.getStaticData().getBusInterfaceMode()
					)
					:   getDeclaredRemaps(
						((PxBusInterfaceII)ifc).getMemoryMapData()
					);


			// The immutable empty set is returned as is, before the removal loop, because calling
			// remove on it would fail.
			if (declared.isEmpty())
			{ return declared; }

			PxComponent comp = ifc.getComponent();

			// Removes undeclared states in place. Only the freshly built HashSet reaches this
			// loop, so nothing outside is changed.
			for (Iterator<String> it = declared.iterator(); it.hasNext();)
			{
				String  stateRef = it.next();

				if (! isActive(stateRef, comp))
				{ it.remove(); }
			}
			if (declared.isEmpty())
			{ return Collections.emptySet(); }

			// A single state is returned as an immutable singleton, while larger results remain a
			// mutable HashSet.
			if (declared.size() == 1)
			{ return Collections.singleton(declared.iterator().next()); }

			return declared;
		}
		private Set<String> getDeclaredRemaps(
			final PxMemoryMapXml    data
		)
		{
			if (data == null)
			{ return Collections.emptySet(); }

			PxMemoryRemapXml[] remaps = data.getMemoryRemaps();
			if (remaps != null && remaps.length > 0)
			{
				Set<String> result  = new HashSet<String>(remaps.length);
				for (PxMemoryRemapXml remap : remaps)
				{ result.add(remap.getState()); }

				return result;
			}

			return Collections.emptySet();
		}

		private Set<String> getDeclaredRemaps(
			final PxBusInterfaceRoleMirrorSlave data
		)
		{
			if (data == null)
			{ return Collections.emptySet(); }

			PxRemapAddress[] remaps   = data.getRemapAddresses();

			if (remaps != null && remaps.length > 0)
			{
				Set<String> result  = null;
				for (PxRemapAddress remap : remaps)
				{
					String state = remap.getState();
					// States that fail isValidString are skipped; if none pass, the empty set is
					// returned.
					if (StringUtility.isValidString(state))
					{
						if (result == null)
						{ result = new HashSet<String>(remaps.length); }

						result.add(state);
					}
				}
				if (result != null)
				{ return result; }
			}

			return Collections.emptySet();
		}
	}
}
