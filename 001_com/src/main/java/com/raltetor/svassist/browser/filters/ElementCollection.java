/*
 * Holds the group entries that decide how browser elements are grouped, plus an ordered list of
 * resolvers. ElementGrouper.groupElements calls every resolver first, then looks entries up by
 * type through getElementsByType. The entry list given to the constructor is stored as passed, not
 * copied.
 */
package com.raltetor.svassist.browser.filters;

import com.raltetor.svassist.core.model.EcElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementCollection {

	/**
	 * Called once per groupElements call with the whole element array; its results go into the
	 * top-level output before any grouping happens.
	 */
	public interface Resolver {
		List<Object> resolve(Object[] elements);
	}
	
	List<GroupEntry> elements = new ArrayList<GroupEntry>();
	List<Resolver> processors = new ArrayList<Resolver>();

	public ElementCollection(List<GroupEntry> elements) {
		this.elements = elements;
	}

	/**
	 * @return the elements
	 */
	public List<GroupEntry> getElements() {
		return elements;
	}
	
	/**
	 * Builds a new list on each call, keeping the stored order, so changing the result does not
	 * touch the stored entries.
	 */
	public List<GroupEntry> getActiveElements() {
		List<GroupEntry> activeElements = new ArrayList<GroupEntry>();
		for (GroupEntry entry : elements) {
			if (entry.isEnabled()) {
				activeElements.add(entry);
			}
		}
		return activeElements;
	}

	public Map<EcElementType, GroupEntry> getElementsByType() {
		Map<EcElementType, GroupEntry> elementsByType = new HashMap<EcElementType, GroupEntry>();
		for (GroupEntry entry : elements) {
			// Only visible entries count, and when several share a type the first in list order
			// wins.
			if (entry.isVisible() && !elementsByType.containsKey(entry.getType())) {
				elementsByType.put(entry.getType(), entry);
			}
		}
		return elementsByType;
	}


	public List<Resolver> getProcessors() {
		return processors;
	}
	
	public void addProcessor(Resolver processor) {
		processors.add(processor);
	}
	
}
