/*
 * Arranges the children shown in a browser tree into grouping containers by element type.
 * groupElements first collects resolver output and virtual folders at the top level. It then puts
 * each element whose type has a visible GroupEntry into a container shared by every type of its
 * group, or leaves it at the top level. Each non-empty container is inserted at the front and
 * passed to applyGroupRules, which may split it, move members out, rename it or drop it, depending
 * on the groupBy mode and the container's group id. Mode keys and display names come from the
 * encodedStrings table.
 */
package com.raltetor.svassist.browser.filters;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.grouping.EcGroups;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IProject;

public class ElementGrouper {

	/**
	 * Returned for projects with no virtual-folder list; one instance is shared by all such calls,
	 * so callers must not add to it.
	 */
	private static final List<Object> EMPTY_LIST = new ArrayList<Object>(0);
	private static List<EcElementType> groupableTypes = new ArrayList<EcElementType>();
	
	
	static {
		// Gathers the types of the seven groups that the encodedStrings[7] mode nests under one
		// common container; the list starts as the one returned by expectGroup.getTypes(), and the
		// other groups' types are appended to it.
		groupableTypes = EcGroups.expectGroup.getTypes();
		groupableTypes.addAll(EcGroups.assumeGroup.getTypes());
		groupableTypes.addAll(EcGroups.coverDirectivesGroup.getTypes());
		groupableTypes.addAll(EcGroups.asserationsGroup.getTypes());
		groupableTypes.addAll(EcGroups.sequencesGroup.getTypes());
		groupableTypes.addAll(EcGroups.propertiesGroup.getTypes());
		groupableTypes.addAll(EcGroups.coverGroupGroup.getTypes());
	}
	
	/**
	 * Returns the virtual folders under the project, refreshing them first when the project
	 * manager flags the project, and then clearing that flag. With raw set, the list is returned
	 * as is; otherwise only IEcVirtualFolder items are kept. A project with no list yields
	 * EMPTY_LIST without any refresh.
	 */
	public static List<Object> getProjectFolders(IProject prj, boolean raw) {
		String projName = prj.getName();
		List<Object> virtualFolders = EcVirtualFoldersManager.getProjectChildren(projName);
		if (virtualFolders == null)
			return EMPTY_LIST;
		if (EcProjectManager.needsUpdate(projName)) {
			EcVirtualFoldersManager.updateVirtualFolders(prj, false);
			// Read again after the update so that the result reflects the refreshed folders.
			virtualFolders = EcVirtualFoldersManager.getProjectChildren(projName);
			EcProjectManager.setNeedsUpdate(projName, false);
		}
		if (raw) {
			return virtualFolders;
		}
		return filterVirtualFolders(virtualFolders);
	}

	private static List<Object> filterVirtualFolders(List<Object> virtualFolders) {
		List<Object> filtered = new ArrayList<Object>();
		for (Object folder : virtualFolders) {
			if (folder instanceof IEcVirtualFolder) {
				filtered.add(folder);
			}
		}
		return filtered;
	}
	
	/**
	 * Returns the new top-level children for parent: resolver results, virtual folders, ungrouped
	 * elements and non-empty containers. Null or empty elements give an empty array, and the
	 * resolvers are not called. Elements whose type has no visible entry are left out of the
	 * result.
	 */
	public static Object[] groupElements(Object parent, Object[] elements, ElementCollection collection, String groupBy) {
		List<Object> root_elements = new ArrayList<Object>();
		if (elements != null && elements.length > 0) {
			for (ElementCollection.Resolver processor : collection.getProcessors()) {
				root_elements.addAll(processor.resolve(elements));
			}
			// Keyed by every type of a group, so all types of one group share one container, and
			// the same container object can sit under several keys.
			Map<EcElementType, EcGroupingContainer> allContainers = new HashMap<EcElementType, EcGroupingContainer>();
			Map<EcElementType, GroupEntry> entries = collection.getElementsByType();
			for (Object element : elements) {
				if (element instanceof EcVirtualFolder) {
					root_elements.add(element);
					continue;
				}
				EcElementType type = null;
				if (element instanceof IEcElement)
					type = ((IEcElement) element).getType();
				else if (element instanceof ITranslationUnit)
					type = EcElementType.FILE;

				GroupEntry groupEntry = entries.get(type);
				if (groupEntry != null) {
					ICElement iparent = null;
					if (parent instanceof ICElement)
						iparent = (ICElement) parent;
					
					// In the encodedStrings[7] mode, groupable types go into the common container
					// through addToContainer and skip the rules below.
					if (groupBy != null && groupBy.equals(encodedStrings[7]) && groupableTypes.contains(type)) {
						addToContainer(iparent, allContainers, (ICElement) element, groupEntry, type);
						continue;
					}
					
					// An element is grouped when its entry is shown by default, or, in the
					// encodedStrings[8] mode, when it is a class directly under a project.
					// Otherwise it stays at the top level as is.
					if (groupEntry.isDefaultVisible() || 
						(groupBy != null && groupBy.equals(encodedStrings[8])
								&& parent instanceof ICProject && EcElementType.CLASS.equals(type))) {
						EcGroupingContainer container = allContainers.get(type);
						// The first element of a group creates the container from that group's
						// descriptor and registers it under every type of the group, so later
						// members of sibling types join it.
						if (container == null) {
							GroupDescriptor desc = EcGroups.getGroup(type);
							container = new EcGroupingContainer(iparent, desc.getName(), desc.getId());
							for (EcElementType groupableType : desc.getTypes())
								allContainers.put(groupableType, container);
						}
						
						// A failure to add one child is logged, and grouping goes on with the next
						// element.
						try {
							container.addChild((ICElement) element);
						} catch (CModelException e) {
							EcLog.exception(e);
						}
					} else {
						root_elements.add(element);
					}
				}
			}

			// A shared container shows up once per key in values(), hence the contains check. Each
			// container is inserted at index 0, so containers A then B in iteration order give a
			// result starting with B, A. The rules run right after insertion, and a container they
			// empty is removed again.
			for (EcGroupingContainer c : allContainers.values()) {
				if (c.hasChildren() && !root_elements.contains(c)) {
					root_elements.add(0, c);
					try {
						applyGroupRules(root_elements,c, groupBy);
					} catch (CModelException e) {
						EcLog.exception(e);
					}
					if (!c.hasChildren())
						root_elements.remove(c);	
				}
			}
		}

		return root_elements.toArray();
	}
	
	/**
	 * Puts child under the common container that all groupableTypes share, named
	 * encodedStrings[13] with expectGroup's id. When the entry is shown by default, the child goes
	 * one level deeper, into a sub-container named after its own group. That sub-container is
	 * reused if the common container already holds one with that name; otherwise it is created
	 * with the child's parent as its parent.
	 */
	private static void addToContainer(ICElement parent, Map<EcElementType, EcGroupingContainer> allContainers, ICElement child,
			GroupEntry groupEntry, EcElementType type) {
		EcGroupingContainer container = allContainers.get(type);
		if (container == null) {
			container = new EcGroupingContainer(parent, encodedStrings[13], EcGroups.expectGroup.getId());
			for (EcElementType groupableType : groupableTypes)
				allContainers.put(groupableType, container);
		}
		if (groupEntry.isDefaultVisible()) {
			// Stays null if reading the children fails, which leads to a new sub-container being
			// created.
			ICElement[] groupChildren = null; 
			try {
				groupChildren = container.getChildren();
			} catch (CModelException e) {
				EcLog.exception(e);
			}
			GroupDescriptor group = EcGroups.getGroup(type);
			EcGroupingContainer assumeGroupContainer = null;
			if (groupChildren != null) {
				for (ICElement obj : groupChildren) {
					if (obj instanceof EcGroupingContainer && obj.getElementName().equals(group.getName())) {
						assumeGroupContainer = (EcGroupingContainer) obj;
						break;
					}
				}
			}
			if (assumeGroupContainer == null) {
				assumeGroupContainer = new EcGroupingContainer(child.getParent(), group.getName(), group.getId());
			}
			
			try {
				container.addChild(assumeGroupContainer);
				assumeGroupContainer.addChild(child);
			} catch (CModelException e) {
				EcLog.exception(e);
			}
			
		} else {
			try {
				container.addChild(child);
			} catch (CModelException e) {
				EcLog.exception(e);
			}
		}
	}

	/**
	 * Tests the rules in a fixed order and applies only the first one matching the groupBy mode
	 * and c's group id. A rule may add new containers to elements or remove c from it. The checked
	 * exception comes from moving children and is logged by groupElements.
	 */
	private static void applyGroupRules(List<Object> elements, EcGroupingContainer c, String groupBy) throws CModelException {
		if (groupBy != null && !groupBy.equals(encodedStrings[20]) && EcGroups.methodsGroup.getId().equals(c.getGroupId())) {
			groupFunctions(elements, c);
			return;
		}

		// In the encodedStrings[20] mode, instance and cover-group members move into the
		// declarations container, and c itself is removed. The first declarations container
		// already in elements is reused; otherwise a new one is appended.
		if (groupBy != null && groupBy.equals(encodedStrings[20])
				&& (EcGroups.instanceGroup.getId().equals(c.getGroupId()) || EcGroups.coverGroupGroup.getId().equals(c.getGroupId()))) {
			EcGroupingContainer declarations = null;
			for (Object o : elements) {
				if (!(o instanceof EcGroupingContainer))
					continue;
				if (EcGroups.declarationsGroup.getId().equals(((EcGroupingContainer) o).getGroupId())) {
					declarations = (EcGroupingContainer) o;
					break;
				}
			}
			
			if (declarations == null) {
				declarations = new EcGroupingContainer(c.getParent(), EcGroups.declarationsGroup.getName(), EcGroups.declarationsGroup.getId());
				elements.add(declarations);
			}

			for (ICElement member: c.getChildren()) {
				c.removeChild(member);
				declarations.addChild(member);
			}
	
			elements.remove(c);
			return;
		}
			
		if (groupBy != null && (groupBy.equals(encodedStrings[8]) || groupBy.equals(encodedStrings[7]))
				&&  EcGroups.instanceGroup.getId().equals(c.getGroupId())) {
			groupAvmPorts(elements, c);
			return;
		}

		// This rule applies in every mode. Members whose names start with encodedStrings[19] are
		// lifted to the top level, and an emptied container is dropped. Otherwise the container is
		// renamed according to the library used by the first child.
		if (EcGroups.AVMConnectionsGroup.getId().equals(c.getGroupId())) {
			ICElement[] children = c.getChildren();
			for (ICElement member: children) {
				if (!member.getElementName().startsWith(encodedStrings[19])) 
					continue;
				c.removeChild(member);
				elements.add(member);
			}
			if (c.getChildren().length == 0) {
				elements.remove(c);
				return;
			}
			
			// children is the array read before any members moved, so children[0] may now be an
			// element at the top level.
			if (EcModelNative.getInstance().useOvmLibrary(((IEcElement) children[0]).getRefTreeNode())) {
				c.setElementName(encodedStrings[16]);
				return;
			}
				 
			if (EcModelNative.getInstance().useUvmLibrary(((IEcElement) children[0]).getRefTreeNode())) {
				c.setElementName(encodedStrings[18]);
				return;
			}

			c.setElementName(encodedStrings[17]);
			return;
		}

		// In the encodedStrings[8] mode, class containers are split by member category.
		if (groupBy != null && groupBy.equals(encodedStrings[8]) && EcGroups.classGroup.getId().equals(c.getGroupId())) {
			splitClassMembers(elements, c);
			return;
		}
		
		// In the encodedStrings[15] mode, the programs container is only renamed, and its children
		// stay in place.
		if (groupBy != null && groupBy.equals(encodedStrings[15]) && EcGroups.programsGroup.getId().equals(c.getGroupId())) {
			c.setElementName(encodedStrings[14]);
		}
	}

	/**
	 * Moves FUNCTION children whose name equals encodedStrings[5], ignoring case, into a new
	 * container named encodedStrings[6] that has c's group id, and appends it to elements. Nothing
	 * is created when no child matches.
	 */
	private static void groupFunctions(List<Object> elements, EcGroupingContainer c) throws CModelException {
		List<ICElement> fileFunctions = new ArrayList<ICElement>();
		for (ICElement ice : c.getChildren()) {
			if (ice instanceof IEcElement) 
				if (((IEcElement) ice).getType().equals(EcElementType.FUNCTION))
					if (encodedStrings[5].equalsIgnoreCase(ice.getElementName())) 
						fileFunctions.add(ice);
		}
		if (fileFunctions.size() > 0) {
			EcGroupingContainer functionsContainer = new EcGroupingContainer(c.getParent(), encodedStrings[6], c.getGroupId());
			for (ICElement f: fileFunctions) {
				c.removeChild(f);
				functionsContainer.addChild(f);
			}
			elements.add(functionsContainer);
		}
	}

	
	/**
	 * Collects children that have a category property, that the native model reports as ports, and
	 * whose category is not encodedStrings[11]. It moves them to a new container with c's group
	 * id. The container name comes from the library of the last collected port:
	 * encodedStrings[10], [9] or [12]. groupName stays null only when no port was collected, and
	 * then nothing changes.
	 */
	private static void groupAvmPorts(List<Object> elements, EcGroupingContainer c) throws CModelException {
		List<ICElement> ports = new ArrayList<ICElement>();
		String groupName = null;
		for (ICElement ice : c.getChildren()) {
			if (! (ice instanceof IEcElement) )
				continue;
			String category = (String) ((IEcElement) ice).getNodeProperty(encodedStrings[3]);
			if (category == null || !EcModelNative.getInstance().isAvmPort(((IEcElement) ice).getRefTreeNode()))
				continue;
			
			if (encodedStrings[11].equals(category))
				continue;
			//Check if Port belongs to OVM or UVM
			ports.add(ice);
			if (EcModelNative.getInstance().useOvmLibrary(((IEcElement) ice).getRefTreeNode())) {
				groupName = encodedStrings[10];
				continue;
			}
			 
			if (EcModelNative.getInstance().useUvmLibrary(((IEcElement) ice).getRefTreeNode())) {
				groupName = encodedStrings[9];
				continue;
			}
			groupName = encodedStrings[12];
		}

		if (groupName == null)
			return;

		EcGroupingContainer avmPorts = new EcGroupingContainer(c.getParent(), groupName, c.getGroupId());
		for (ICElement f: ports) {
			c.removeChild(f);
			avmPorts.addChild(f);
		}
		elements.add(avmPorts);
	}	

	
	/**
	 * Sorts children by their category property. Category encodedStrings[1] goes into a new
	 * container named encodedStrings[2], and category encodedStrings[0] into one named
	 * encodedStrings[4]; all others stay in c. Moved members are removed from c only after the
	 * scan. Only non-empty new containers are appended.
	 */
	private static void splitClassMembers(List<Object> elements, EcGroupingContainer c) throws CModelException {
		List<ICElement> members = new ArrayList<ICElement>();
		EcGroupingContainer primaryMembers = new EcGroupingContainer(c.getParent(), encodedStrings[2], c.getGroupId());
		EcGroupingContainer secondaryMembers = new EcGroupingContainer(c.getParent(), encodedStrings[4], c.getGroupId());
		for (ICElement ice : c.getChildren()) {
			if (! (ice instanceof IEcElement) )
				continue;
			String category = (String) ((IEcElement) ice).getNodeProperty(encodedStrings[3]);
			if (category == null || 
					(!category.equals(encodedStrings[1]) && !category.equals(encodedStrings[0]))) 
				continue;
			
			members.add(ice);
			if (category.equals(encodedStrings[1]))
				primaryMembers.addChild(ice);
			else
				secondaryMembers.addChild(ice);
		}

		for (ICElement f: members) {
			c.removeChild(f);
		}
		if (primaryMembers.hasChildren())
			elements.add(primaryMembers);
		if (secondaryMembers.hasChildren())
			elements.add(secondaryMembers);
	}
	
	
	/**
	 * Mode keys and display names used above, looked up by position. Each entry is built once, at
	 * class load, by passing toXorChars output through decodeStrings.
	 */
	private static final String[] encodedStrings = new String[] { 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")), 
		decodeStrings(toXorChars("")) 
	};
	
	/**
	 * Input of two or more chars passes through unchanged; a one-char input has its char XORed
	 * with 0x57.
	 */
	private static char[] toXorChars(String string) {
		char seed = 0x57;
		char [] chars = string.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ seed);
		}
		return chars;
	}
	
	/**
	 * XORs each char with a five-char pattern picked by i % 5, so position 5 reuses the first
	 * pattern char. The result is interned so that equal strings share one instance.
	 */
	private static String decodeStrings(char[] chars) {
		char[] encoded = chars;
		char[] decoded = new char[encoded.length];
		
		char[] xorPattern = new char[] {'@', 'z', '4', '%', 'W'};
		
		for (int i = 0, count = decoded.length; i < count; ++i){
			decoded[i] = (char) (encoded[i] ^ xorPattern[i % xorPattern.length]);
		}
		return new String(decoded).intern();
	}	
}
