/*
 * Collects descriptors per thread while they are created. openRegistry binds a registry to the
 * current thread, constructors report each descriptor through registerDescriptor, and
 * closeRegistry returns the id map and unbinds the registry. Nested config lists form a stack, and
 * a descriptor whose resolve is USER or GENERATED is appended to every list currently open. Calls
 * made with no open registry do nothing or return null.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class PxConfigurabilityRegistry {

	private static final EnumSet<PxConfigurabilityDescriptor.Resolve> SETTABLE_MASK = EnumSet.of(
			PxConfigurabilityDescriptor.Resolve.USER, PxConfigurabilityDescriptor.Resolve.GENERATED);

	/**
	 * A later descriptor with the same id replaces the earlier one.
	 */
	private Map<String, PxConfigurabilityDescriptor> idMap = new HashMap<String, PxConfigurabilityDescriptor>();
	private Stack<List<PxConfigurabilityDescriptor>> configLists = new Stack<List<PxConfigurabilityDescriptor>>();

	private static ThreadLocal<PxConfigurabilityRegistry> currentRegistry = new ThreadLocal<PxConfigurabilityRegistry>();

	private PxConfigurabilityRegistry() {
		// The base list is pushed here, so the stack starts with one entry, which closeConfigList
		// can also pop.
		_openConfigList();
	}

	/**
	 * Returns false and keeps the existing registry if this thread already has one.
	 */
	public static boolean openRegistry() {
		if (currentRegistry.get() != null) {
			return false;
		}
		currentRegistry.set(new PxConfigurabilityRegistry());
		return true;
	}

	private void _openConfigList() {
		this.configLists.push(new ArrayList<PxConfigurabilityDescriptor>());
	}

	public static void openConfigList() {
		PxConfigurabilityRegistry registry = currentRegistry.get();
		if (registry != null) {
			registry._openConfigList();
		}
	}

	private List<PxConfigurabilityDescriptor> _closeConfigList() {
		// Stack.pop throws EmptyStackException once every list, the base one included, has been
		// closed.
		return this.configLists.pop();
	}

	public static List<PxConfigurabilityDescriptor> closeConfigList() {
		PxConfigurabilityRegistry registry = currentRegistry.get();
		return (registry == null) ? null : registry._closeConfigList();
	}

	private void _registerDescriptor(PxConfigurabilityDescriptor desc) {
		if (desc.getId() != null) {
			this.idMap.put(desc.getId(), desc);
		}
		// EnumSet.contains(null) is false, so descriptors without a resolve never enter a list.
		if (SETTABLE_MASK.contains(desc.getResolve())) {
			for (List<PxConfigurabilityDescriptor> list : this.configLists) {
				list.add(desc);
			}
		}
	}

	public static void registerDescriptor(PxConfigurabilityDescriptor desc) {
		PxConfigurabilityRegistry registry = currentRegistry.get();
		if (registry != null) {
			registry._registerDescriptor(desc);
		}
	}

	/**
	 * Must be called to release the registry bound to the current thread.
	 */
	public static Map<String, PxConfigurabilityDescriptor> closeRegistry() {
		PxConfigurabilityRegistry registry = currentRegistry.get();
		if (registry == null) {
			return null;
		}
		Map<String, PxConfigurabilityDescriptor> result = registry.idMap;
		// Without this the registry stays bound to the thread, and the next openRegistry returns
		// false.
		currentRegistry.remove();
		return result;
	}

}
