/*
 * Compares the rows of a live SWT browser tree with the expected node hierarchy held in a Module,
 * and records per-node differences, extra tree rows and missing expected nodes. The constructor
 * finds the browser and applies the column layout from the module's params. saveComparison then
 * walks each root tree item, matches it to a config root by row text, and recurses through
 * syncItem, which expands items, sorts both child lists and merges them in order. The nodes built
 * from the tree replace the nodes of a cloned module, which is written out as netlist text, and a
 * report is printed. The result lists are never reset, so a second saveComparison call adds to the
 * earlier results.
 */
package com.raltetor.svassist.browser.tree;

import com.raltetor.svassist.browser.script.FileUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.netlist.model.Module;
import com.raltetor.svassist.netlist.model.Node;
import com.raltetor.svassist.netlist.model.Param;
import com.raltetor.svassist.netlist.writer.NetlistWriter;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;
import com.raltetor.svassist.ui.editors.EcNlViewInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TreeFlags {
	
	/**
	 * Incremented for each instance created while the browser command flag is set.
	 * A non-zero value changes how items are matched and reported.
	 */
	public static int flipCounter = 0;

	/** The view config. */
	private Module viewConfig;

	/**
	 * The browser column count.
	 */
	int columnCount;

	/** The extra nodes. */
	private List<Node> extraNodes;

	/** The differences by node. */
	private Map<Node, List<TreeItemStatus>> differencesByNode;

	/** The missing nodes. */
	private List<Node> missingNodes;

	/** The tree nodes. */
	private List<Node> treeNodes; 
	
	//  GUI dependencies
	
	/** The browser. */
	IColumnAwareBrowser browser;

	/** The tree. */
	Tree tree;

	/** Filters out class items. */
	private boolean filterClassItems;
	
	/** Clears the extra nodes after syncing. */
	private boolean clearExtras;

	/**
	 * Sets the filter class items.
	 *
	 * @param filterClassItems the new filter class items
	 */
	public void setFilterClassItems(boolean filterClassItems) {
		// Enabling the filter also enables clearExtras, so filtering class items also discards the
		// extras list at the end of every syncItem call.
		this.filterClassItems = filterClassItems;
		setClearExtras(filterClassItems);
	}

	/**
	 * Causes the 'extras' list to be cleared.
	 *
	 * @param clearExtras the new clear extras
	 */
	public void setClearExtras(boolean clearExtras) {
		this.clearExtras = clearExtras;
	}

	/**
	 * Gets the tree nodes.
	 *
	 * @return the tree nodes
	 */
	public List<Node> getTreeNodes() {
		return this.treeNodes;
	}

	/**
	 * Instantiates a new tree flags.
	 *
	 * @param viewConfig the view config
	 */
	public TreeFlags(Module viewConfig) {
		this.viewConfig = viewConfig;
		// If no browser is found, construction stops here and leaves the lists null and
		// columnCount zero; saveComparison checks for the null browser and returns false before it
		// touches them.
		this.browser = TreeItemUtils.findBrowser(viewConfig);
		if (this.browser == null) {
			EcLog.error(decodedStrings[0] + viewConfig.getName());
			return;
		}
		// The column count is read once and used for every row text and node built later, so
		// columns added afterwards are not compared.
		this.columnCount = this.browser.getTree().getColumnCount();
		this.differencesByNode = new HashMap<Node, List<TreeItemStatus>>();
		this.extraNodes = new ArrayList<Node>();
		this.missingNodes = new ArrayList<Node>();
		this.treeNodes = new ArrayList<Node>();
		applyColumnVisibility();
		// flipCounter is static and shared by all instances, and nothing here decrements it, so
		// once it is non-zero it stays non-zero for every later comparison.
		if (EcEclipseUiUtils.invertBrowserCmdFlag ) flipCounter++;
	}

	/**
	 * Applies the required column visibility.
	 */
	public void applyColumnVisibility() {
		//hide all the columns first
		if (!(EcEclipseUiUtils.getActiveEditor() instanceof EcNlViewInterface)) {
			// Columns are hidden first only when the active editor is not an EcNlViewInterface;
			// otherwise the current visibility is kept and only the columns named by params are
			// changed.
			this.browser.hideAllColumns();
		}
		// Each param sets its column's visibility and then moves the column to the param's index,
		// in the order the params are listed.
		for (Param p : this.viewConfig.getParams()) {
			this.browser.showHideColumn(p.isVisible(), p.getColumn());
			this.browser.changeColumnIndex(p.getIndex(), p.getColumn());
		}
		EcEclipseUiUtils.processGuiEvents();
	}

	/**
	 * Save comparison and other stuff.
	 *
	 * @param outputFilepath the output filepath
	 * @return true, if successful
	 */
	public boolean saveComparison(String outputFilepath) {
		if (this.browser == null) {
			return false;
		}
		// Pending GUI events are flushed so the item array read next reflects the tree's latest
		// state.
		EcEclipseUiUtils.processGuiEvents();
		this.tree = this.browser.getTree();
		TreeItem[] rootTreeItems = this.tree.getItems();
		List<Node> configRootNodes = this.viewConfig.getNodes();
		for (TreeItem rootItem : rootTreeItems) {
			// Every root row becomes a node in treeNodes whether or not it matches, so the written
			// netlist mirrors the tree rather than the config.
			Node treeNode = TreeItemUtils.buildNode(rootItem, null, this.columnCount, this.tree);
			this.treeNodes.add(treeNode);
			// Matching needs the full row text to equal the node value exactly; the first equal
			// config root wins.
			Node rootNode = findMatchingNode(configRootNodes, rootItem);
			if (rootNode != null) {
				// The result is ignored, so a root that compareItem reports as DIFFERENT_NAME is
				// recorded neither as different nor as missing.
				syncItem(rootNode,rootItem,treeNode, 1);
			} else {
				missingNodes.add(treeNode);
			}
		}
		printReport();
		Module clonedModule = null;
		try {
			clonedModule = (Module) this.viewConfig.clone();
			clonedModule.setNodes(this.treeNodes);
		} catch (CloneNotSupportedException e1) {
			EcLog.exception(e1);
		}
		String netlistText = NetlistWriter.write(clonedModule);
		// With an empty path, the netlist text is still built but nothing is written.
		if (!outputFilepath.isEmpty()) {
			FileUtils.writeFile(netlistText, outputFilepath);
		}
		// Returns true only when all three result collections are empty; with clearExtras set, the
		// extras have already been emptied and never count.
		boolean noDifferences = (this.differencesByNode.isEmpty() 
				&& this.extraNodes.isEmpty() 
				&& this.missingNodes.isEmpty());
		return noDifferences;

	}

	/**
	 * Linear scan that returns the first node whose value equals the item's row text, or null when
	 * none does.
	 */
	private Node findMatchingNode(List<Node> nodes, TreeItem item) {
		String rootValue = TreeItemUtils.getRowText(item, this.columnCount, this.tree);
		for (Node n : nodes) {
			if (n.getValue().equals(rootValue)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Log message - and dump to console.
	 *
	 * @param msg the msg
	 * @param errorLog write to error log as well
	 */
	public void logMessage(String msg, boolean errorLog) {
		// Error messages go to EcLog and also to the console only while flipCounter is non-zero;
		// other messages go only to the console; a blank line always follows.
		if (errorLog) {
			EcLog.error(msg);
			if (flipCounter!=0) {
				System.out.println(msg);
			}
		} else {
			System.out.println(msg);
		}
		for (int i=0; i<msg.length();i++) {
			System.out.print("");
		}
		System.out.println();
	}

	/**
	 * Prints the report.
	 */
	public void printReport() {
		// Prints a header with the module name, then the differences, extras and missing sections,
		// each only when it is non-empty and numbered from 1. The order of the differences follows
		// HashMap iteration, so it can vary.
		int i = 0;
		logMessage(decodedStrings[5] + viewConfig.getName(), false);
		if (!this.differencesByNode.isEmpty()) {
			logMessage(decodedStrings[4], true);
			i = 0;
			for (Node treeNode : this.differencesByNode.keySet()) {
				i++;
				System.out.println(i + decodedStrings[3] + TreeItemUtils.buildPath(treeNode));
				for (TreeItemStatus stat : this.differencesByNode.get(treeNode)) {
					System.out.println("\t" + stat);
				}
			}
		}
		if (!this.extraNodes.isEmpty()) {
			i = 0;
			logMessage(decodedStrings[6], true);
			for (Node treeNode : this.extraNodes) {
				i++;
				System.out.println(i + decodedStrings[3] + TreeItemUtils.buildPath(treeNode));
			}
			System.out.println(decodedStrings[1]);
		}
		if (!this.missingNodes.isEmpty()) {
			i = 0;
			logMessage(decodedStrings[2], true);
			for (Node treeNode : this.missingNodes) {
				i++;
				System.out.println(i + decodedStrings[3] + TreeItemUtils.buildPath(treeNode));
			}
			System.out.println(decodedStrings[1]);
		}
	}
	/**
	 * Syncs a config node with a tree item and its children.
	 *
	 * @return false if the nodes have different names, true otherwise
	 */
	public synchronized boolean syncItem(Node configNode, final TreeItem treeItem, Node treeNode, int processingDepth) {
		// Compares one config node with one tree item, then expands the item and pairs children
		// from both sides after sorting them by text. The return value lets the caller's scan move
		// on to the next tree child when the names differ.
		EcEclipseUiUtils.processGuiEvents();
		List<TreeItemStatus> statuses = TreeItemUtils.compareItem(configNode, treeItem, this.columnCount, this.tree);
		if (!statuses.isEmpty()) {
			// Only the first status is checked for DIFFERENT_NAME; in that case nothing is
			// recorded for this pair, so a failed trial match leaves no trace.
			if (statuses.get(0) == TreeItemStatus.DIFFERENT_NAME) {
				return false;
			}
			// Differences are keyed by the config node, so a later put for the same config node
			// replaces the earlier list.
			this.differencesByNode.put(configNode, statuses);
		}
		List<Node> configChildren = configNode.getChildren();
		// Config leaves skip expansion, so the tree children under them are neither built nor
		// reported as extra.
		if (!configChildren.isEmpty()) {
			EcEclipseUiUtils.processGuiEvents();
			try {
				Object data = treeItem.getData();
				if (data != null) {
					this.browser.getViewer().update(data, null);
				}
				EcEclipseUiUtils.processGuiEvents();
				this.browser.getTree().showItem(treeItem);
				this.browser.getViewer().reveal(treeItem);

				// expand the item so its children are created
				Event expandEvent = new Event();
				expandEvent.item = treeItem;
				expandEvent.data = treeItem.getData();
				expandEvent.widget = this.browser.getTree();
				this.browser.getTree().notifyListeners(SWT.Expand, expandEvent);

				EcEclipseUiUtils.processGuiEvents();
				TreeItem[] treeChildren = treeItem.getItems();
				EcEclipseUiUtils.processGuiEvents();

				// Sorts the config's own child list in place, so this permanently reorders the
				// nodes of viewConfig.
				Collections.sort(configChildren, new Comparator<Node>() {

					final private static String marker = xorDecode(xorChars(""));

					@Override
					public int compare(Node first, Node second) {
						// Nodes with equal trimmed values are ordered by their single child's
						// value, but only when each has exactly one child containing the marker
						// text; otherwise they stay tied.
						int compareInt = first.getValue().trim().compareTo(second.getValue().trim());
						if (compareInt == 0) {
							if (first.getChildren().size()==1 && 
									second.getChildren().size()==1 &&
									first.getChildren().get(0).getValue().contains(marker) &&
									second.getChildren().get(0).getValue().contains(marker)) {
								compareInt = first.getChildren().get(0).getValue().trim().compareTo(second.getChildren().get(0).getValue().trim());
							}
						}
						return compareInt;
					}
					
					/**
					 * Minor obfuscation.
					 *
					 * @return the char[]
					 */
					private static char[] xorChars(final String data) {
						char[] plain = data.toCharArray();
						if (plain.length<2) {
							plain[0] ^= 0x4a;
						}
						return plain;
					}

					/**
					 * Minor obfuscation.
					 *
					 * @return the decoded string
					 */
					private static String xorDecode(final char[] data) {
						final char[] chars = data;
						for (int i = 0; i < chars.length; i++) {
							int key;
							switch (i % 5) {
								case 0:
									key = 50;
									break;
								case 1:
									key = 78;
									break;
								case 2:
									key = 33;
									break;
								case 3:
									key = 52;
									break;
								default:
									key = 74;
									break;
							}
							chars[i] = (char) (chars[i] ^ key);
						}
						return new String(chars).intern();
					}

				});

				// Tree children are sorted by trimmed row text so both sides follow the same order
				// for the merge; every comparison refreshes both items, so the cost grows with the
				// number of comparisons.
				Arrays.sort(treeChildren, new Comparator<TreeItem>() {

					@Override
					public int compare(TreeItem first, TreeItem second) {
						browser.getViewer().refresh(first, true);
						browser.getViewer().refresh(second, true);
						int compareInt = TreeItemUtils.getRowText(first, columnCount, tree).trim().compareTo(TreeItemUtils.getRowText(second, columnCount, tree).trim());
						// Tied CONNECT_PORT items that each have one child are expanded and then
						// ordered by that child's row text, which mirrors the tie-break used for
						// the config side.
						if (compareInt == 0 && first.getData() instanceof IEcElement && second.getData() instanceof IEcElement && first.getItemCount()==1 && second.getItemCount()==1) {
							if (((IEcElement)(first.getData())).getType() == EcElementType.CONNECT_PORT && ((IEcElement)(second.getData())).getType() == EcElementType.CONNECT_PORT) {
							
								Event expandEvent = new Event();
								expandEvent.item = first;
								if (first.getData() != null) {
									browser.getViewer().update(first.getData(), null);
								}
								expandEvent.data = first.getData();
								expandEvent.widget = browser.getTree();
								browser.getTree().notifyListeners(SWT.Expand, expandEvent);
								
								expandEvent.item = second;
								if (second.getData() != null) {
									browser.getViewer().update(second.getData(), null);
								}
								expandEvent.data = second.getData();
								expandEvent.widget = browser.getTree();
								browser.getTree().notifyListeners(SWT.Expand, expandEvent);
								
								
								EcEclipseUiUtils.processGuiEvents();
								
								// equal ports are ordered by their single child
								return TreeItemUtils.getRowText(first.getItem(0), columnCount, tree).trim().compareTo(TreeItemUtils.getRowText(second.getItem(0), columnCount, tree).trim());
							}
						}
						
						if (TreeFlags.flipCounter!=0) EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
						return compareInt;
					}
					
				});

				// Nodes are built after sorting so that treeNode's child at index j matches
				// treeChildren[j]; the recursive call below relies on that alignment.
				for (TreeItem childItem : treeChildren) {
					treeNode.getChildren().add(TreeItemUtils.buildNode(childItem, treeNode, this.columnCount, this.tree));
				}
				// A merge pointer over the sorted tree children. Example: config [a,c] and tree
				// [a,b,c] gives k=0 matching j=0 and pointer 1; then k=1 tries b, which fails and
				// is added to extras, and matches c at j=2, so the pointer is 3 and nothing is
				// left over.
				int lastMatchedTi = 0;
				for (int k = 0; k < configChildren.size(); k++) {

					int j = lastMatchedTi;
					for (; j < treeChildren.length; j++) {
						if (treeChildren[j] != null) {
							if (syncItem(configChildren.get(k), treeChildren[j], treeNode.getChildren().get(j), processingDepth + 1)) {
								lastMatchedTi = j + 1;
								break;
							} 
							// A tree child that failed to match is added to extras unless
							// filtering is on and it is a class under an object handle; a non-zero
							// flipCounter always adds it.
							if (!this.filterClassItems || !isClassInHandle(treeChildren[j]) || flipCounter!=0) {
								this.extraNodes.add(TreeItemUtils.buildNode(treeChildren[j], null, this.columnCount, this.tree));
							}
						}
					}

					// no matching tree item for this config node
					if (j == treeChildren.length) {
						this.missingNodes.add(configChildren.get(k));
						// The node stays missing unless filtering is on and it is a childless type
						// keyword; in that case the entry just added is removed again, and
						// processing continues only when flipCounter is non-zero.
						if (!this.filterClassItems || 
								configChildren.get(k) == null || 
								!configChildren.get(k).isTypeKeyword() || 
								!configChildren.get(k).getChildren().isEmpty()) {
							continue;
						}
						this.missingNodes.remove(this.missingNodes.lastIndexOf(configChildren.get(k)));
						if (flipCounter==0) continue;
					}

					// Adds tree children at positions k through j-2 to extras, under the same
					// clearExtras and filter conditions.
					for (int v = k; v < j-1; v++) {
						if (!this.clearExtras || flipCounter!=0) {
							if (!this.filterClassItems || !isClassInHandle(treeChildren[v]) || flipCounter!=0) {
								this.extraNodes.add(TreeItemUtils.buildNode(treeChildren[v], null, this.columnCount, this.tree));
							}
						}
					}
				}

				// Anything left here needs to be marked extra
				if (lastMatchedTi != treeChildren.length) {
					for (int m = lastMatchedTi; m < treeChildren.length; m++) {
						if (!this.clearExtras || flipCounter!=0) {
							if (!this.filterClassItems || !isClassInHandle(treeChildren[m]) || flipCounter!=0) {
								this.extraNodes.add(TreeItemUtils.buildNode(treeChildren[m], null, this.columnCount, this.tree));
							}
						}
					}
				}

			} catch (Exception e) {
				EcLog.exception(e);
			}
		}

		// This runs at the end of every call, recursive ones included, so with clearExtras set the
		// extras list is empty when saveComparison checks it.
		if (this.clearExtras) {
			this.extraNodes.clear();
		}
		
		return true;
	}

	/**
	 * Checks if a class item is in an object handle.
	 *
	 * @return true, if is class in handle
	 */
	private boolean isClassInHandle(TreeItem treeItem) {
		// True only when the item's element is a CLASS and its parent item's element is an
		// OBJECT_HANDLE; root items and items whose data is not an IEcElement give false.
		if ((treeItem.getData() instanceof IEcElement) && treeItem.getParentItem() != null && treeItem.getParentItem().getData() instanceof IEcElement) {
			IEcElement parentElement = (IEcElement) treeItem.getParentItem().getData();
			IEcElement thisElement = (IEcElement) treeItem.getData();
			EcElementType type = thisElement.getType();
			EcElementType parentType = parentElement.getType();
			if (type != null && parentType != null) {
				if (type.equals(EcElementType.CLASS) && parentType.equals(EcElementType.OBJECT_HANDLE)) {
					return true;
				}
			}
		}
		return false;
	}
	
    /**
     * Minor obfuscation.
     *
     * @return the char[]
     */
    private static char[] xorChars (final String data) {
        // Copies the string into a char array and changes the first character when the array has
        // fewer than two characters.
        char[] plain = data.toCharArray();
        if (plain.length<2) {
            plain[0] ^= '*';
        }
        return plain;
    }
    /**
     * Minor obfuscation.
     *
     * @return the decoded string
     */
    private static String xorDecode (final char[] data)
    {
        // XORs each character in place with one of five keys chosen by index mod 5, then returns
        // the interned string; the caller's array is modified.
        final char[] chars = data;
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /** The Constant separator. */
    private static final String separator = xorDecode(xorChars(""));
	
	/** The Constant decodedStrings. */
	private static final String[] decodedStrings = new String[]{
			xorDecode(xorChars("")), // 0
			xorDecode(xorChars("")), // 1
			xorDecode(xorChars("")), // 2
			xorDecode(xorChars("")), // 3
			xorDecode(xorChars("")), // 4
			xorDecode(xorChars("")), // 5
			xorDecode(xorChars("")), // 6
	};

}
