/*
 * Builds a tree viewer's columns from one browser's column preferences, then acts as its label,
 * color and font provider by handing each column index to a ColumnLabel created by reflection. The
 * constructor disposes existing tree columns, sorts the configs by stored index and calls
 * addColumn for each. addColumn creates the TreeColumn, its header-menu check item and the
 * index-to-label entry, all in creation order. Header clicks install a ColumnSorter, and menu
 * items flip the shown flag on the shared ColumnPreferenceConfig objects before refreshing the
 * browser. Column moves either write positions back into the configs or call reloadColumns, which
 * re-reads preferences and reapplies widths and order.
 */
package com.raltetor.svassist.browser.columns;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.labelProviders.EcPropertiesLabelProvider;
import com.raltetor.svassist.ui.preferences.ColumnLabelProviderPreference;
import com.raltetor.svassist.ui.preferences.ColumnPreferenceConfig;
import com.raltetor.svassist.ui.preferences.EcUiPreferences;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.internal.ui.cview.CViewLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Column aware label provider which is supposed to support columnar browsers in the plug-in
 */
public class EcColumnAwareLabelProvider extends CViewLabelProvider implements ITableLabelProvider, ITableColorProvider, ITableFontProvider {
	/**
	 * Data key under which each TreeColumn stores its column id; reloadColumns reads the id back
	 * under the same key to find the column's config.
	 */
	public final static String ID = charsToString(stringToChars(""));
	
	/**
	 * Key is the creation position of the column (0, 1, 2, ...), which is also the tree's column
	 * index, because columns are only appended and one entry is added per addColumn call.
	 */
	private Map<Integer, ColumnLabel> columnIndexLabelProviderMap = new HashMap<Integer, ColumnLabel>();
	/**
	 * Shared with the menu and move listeners, which change the shown flag and index of these
	 * configs in place; reloadColumns replaces the whole map.
	 */
	Map<String, ColumnPreferenceConfig> availableColumns = new HashMap<String, ColumnPreferenceConfig>();
	
	String browserId;
	private Tree tree;
	/**
	 * Cleared while reloadColumns calls setColumnOrder, so the controlMoved events caused by that
	 * call are ignored. If reloadColumns logs a count mismatch instead, the flag stays false and
	 * later moves are not handled.
	 */
	boolean needsRefresh = true;
	private Listener sortListener;
	Menu headerMenu = null;

	
	private static final String[] strings = new String[] {
		charsToString(stringToChars("")),
		charsToString(stringToChars("")),
		charsToString(stringToChars("")),
		charsToString(stringToChars("")),
		charsToString(stringToChars("")),
		charsToString(stringToChars(""))
	};
	/**
	 * Returns early, with no columns and with browserId and tree unset, when the id equals the
	 * first entry of strings or when no column preferences exist for it. In the second case
	 * availableColumns becomes null.
	 */
	public EcColumnAwareLabelProvider(String browserId, final TreeViewer view, Menu headerMenu) {
		super(1073742345L, 3);

		if (browserId.equals(strings[0]))
			return;
		this.headerMenu = headerMenu;
		
		availableColumns = EcUiPreferences.getAvailablecolumns(browserId);
		if(availableColumns == null)
			return;
		
		this.browserId = browserId;
		
		view.remove(view.getTree());
		// The tree is read after the remove call, and all of its existing columns are disposed so
		// only configured columns remain.
		tree = view.getTree();

		
		for(TreeColumn column : tree.getColumns()) {
			column.dispose();
		}
		view.getTree().setHeaderVisible(true);
		addHeaderMenuItems(browserId);
		
		// Creation order is ascending stored index; for example, configs with indexes 2, 0 and 1
		// are created so that the index-0 config becomes tree column 0.
		List<ColumnPreferenceConfig> sortedColumns = new ArrayList<ColumnPreferenceConfig>(availableColumns.values());
		Collections.sort(sortedColumns, columnIndexComparator);
		
		// Shared by every column. A click on the current sort column flips between SWT.UP and
		// SWT.DOWN, and a click on another column makes it the sort column, ascending. It then
		// installs a new ColumnSorter for the clicked column's id.
		sortListener = new Listener() {
			private final static String columnKey = charsToString(stringToChars(""));
			public void handleEvent(Event event) {
				final boolean guard = BrowserActionGroup.guardFlag;
				// Change the sorter when the column header is selected
				TreeColumn currSortColmn = view.getTree().getSortColumn();
				TreeColumn clickedColumn = (TreeColumn)event.widget;
				int curDir = view.getTree().getSortDirection();
				int newDir = SWT.UP;
					
				if (currSortColmn == clickedColumn) {
					// Same columns - toggle direction
					newDir = curDir == SWT.UP ? SWT.DOWN : SWT.UP;
					if (guard) {
						EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
						view.getTree().setSortColumn(clickedColumn);
						newDir = SWT.UP;
					}
				}
				else
				{
					// New column - just select it.
					view.getTree().setSortColumn(clickedColumn);
					newDir = SWT.UP;
				}
				// The column id is read from the clicked column's data under this listener's own
				// key.
				String sortBy = (String)clickedColumn.getData(columnKey);
	
				view.getTree().setSortDirection(newDir);
				// Setting a new sorter makes the viewer re-sort by the new column and direction.
				view.setSorter(new ColumnSorter(sortBy, newDir));
			}

			private static char[] stringToChars(String toChars) {
				char[] charArray = toChars.toCharArray();
				if (charArray.length < 2) {
					charArray[0] ^= 0x1F;
				}
				return charArray;
			}

			// XORs each char in place with one of five masks chosen by position modulo 5 and
			// returns the interned String; for example, position 7 uses the case 2 mask.
			private static String charsToString(char[] toString) {
				int length = toString.length;
				for(int i = 0; i < length;i++) {
					int mask;
					switch( i % 5 ) {
					case 0: mask = 0x15; break;
					case 1: mask = 0x40; break;
					case 2: mask = 0x7B; break;
					case 3: mask = 0x41; break;
					default: mask = 0x1F;
					}
					toString[i] ^= (char) mask;
				}

				return new String(toString).intern();
			}
		};
		
		// Each config's own id selects the ColumnLabel class, and the loop order fixes the column
		// indices.
		for(ColumnPreferenceConfig columnConfig: sortedColumns) {
			addColumn(view, columnConfig, columnConfig.getLabelProvider().getId());
		}
	}
	
	/*
	 * The show all / hide all items are only added when there is a header menu
	 * and at least two columns
	 */
	private void addHeaderMenuItems(String browserId) {
		if(headerMenu == null || !(availableColumns.size() >= 2))
			return;
		
		// Show all: marks every non-base config shown, selects every header menu item, then
		// refreshes the browser.
		MenuItem showAllItem = new MenuItem(headerMenu, SWT.PUSH);
		showAllItem.setText(strings[4]);
		showAllItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {			
				final boolean guard = BrowserActionGroup.guardFlag;
				Iterator<Map.Entry<String, ColumnPreferenceConfig>> columnIterator = availableColumns.entrySet().iterator();
				// with the guard set the first element is taken without a hasNext() check
				boolean skipCheck = guard;
				while (skipCheck || columnIterator.hasNext()) {
					skipCheck = false;
				
					final ColumnPreferenceConfig columnConfig = columnIterator.next().getValue();
					if(!columnConfig.getLabelProvider().isBaseColumn()) {
						columnConfig.setShown(true);
					}
				}
				MenuItem[] items = headerMenu.getItems();
				int index = 0;
				skipCheck = guard;
				while (skipCheck || index < items.length) {
					skipCheck = false;
					items[index].setSelection(true);
					index++;
				}
				EcBrowserFactory.refreshBrowser(browserId);
			}
		});
		
		// Hide all delegates to hideOptionalColumns.
		MenuItem hideAllItem = new MenuItem(headerMenu, SWT.PUSH);
		hideAllItem.setText(strings[3]);
		hideAllItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {			
				hideOptionalColumns();
			}
		});
		
		// The separator divides the show/hide items from the per-column check items that
		// addMenuItem appends later.
		new MenuItem(headerMenu, SWT.SEPARATOR);
	}
	
	/**
	 * Clears the shown flag on every non-base config, so base columns stay visible. It then
	 * deselects every header menu item and refreshes; headerMenu is read directly here.
	 */
	public void hideOptionalColumns() {
		for(Iterator<Map.Entry<String, ColumnPreferenceConfig>> columnIterator = availableColumns.entrySet().iterator(); 
				columnIterator.hasNext();) {
		
			final ColumnPreferenceConfig columnConfig = columnIterator.next().getValue();
			if(!columnConfig.getLabelProvider().isBaseColumn()) {
				columnConfig.setShown(false);
			}
		}
		MenuItem[] items = headerMenu.getItems();
		for (MenuItem item : items) {
			item.setSelection(false);
		}
		EcBrowserFactory.refreshBrowser(browserId);
	}
	
	/**
	 * Hidden columns get width 0 and cannot be resized instead of being left out, so every config
	 * keeps a tree column and the column indices stay stable.
	 */
	private void addColumn(TreeViewer viewer, final ColumnPreferenceConfig columnConfig, final String columnId) {
		final ColumnLabel columnLabel = createColumnLabel(columnId);
		final ColumnLabelProviderPreference labelProvider = columnConfig.getLabelProvider();
		
		TreeColumn column = new TreeColumn(viewer.getTree(), SWT.LEFT);
		
		if(columnConfig.isShown()) {
			column.setWidth(labelProvider.getColumnWidth());
		} else {
			column.setWidth(0);
			column.setResizable(false);
		}
		
		column.setText(columnLabel.getTitle());
		// The stored id lets reloadColumns and the sorter map a TreeColumn back to its config.
		column.setData(ID, labelProvider.getId());
		/*
		 * The base column stays in place, the others follow
		 * the setting of their column label
		 */
		if(labelProvider.isBaseColumn()) {
			// The base column can never be moved; other columns follow their ColumnLabel.
			column.setMoveable(false);
		} else {
			column.setMoveable(columnLabel.isMovable());
		}
			
		column.setAlignment(SWT.LEFT);
		column.addListener(SWT.Selection, sortListener);
		column.addControlListener(new ControlListener() {
			private final static String columnKey = charsToString(stringToChars(""));
			// Runs on every move of this column while needsRefresh is set.
			public void controlMoved(ControlEvent e) {
				final boolean guard = BrowserActionGroup.guardFlag;
				if(needsRefresh) {
					TreeColumn[] tree_columns = viewer.getTree().getColumns();
					int[] order = viewer.getTree().getColumnOrder();

					// The first created column was dragged away from the front, for example giving
					// an order of {2, 0, 1}, so the stored layout is reapplied through
					// reloadColumns instead of being saved.
					if(!(order[0] == 0)) {
						needsRefresh = false;
						reloadColumns();
						return;
					}

					ColumnPreferenceConfig col = null;

					// Writes order[i] into the config of the column created at i, skipping column
					// 0. For an order of {0, 2, 1}, column 1's config gets index 2 and column 2's
					// config gets index 1.
					for (int i = 1; i < tree_columns.length; i++) {
						String columnName = (String) tree_columns[i].getData(columnKey);
						col = availableColumns.get(columnName);
						if (col != null || guard)
							col.setIndex(order[i]);
					}
				}
			};
			
			// Resizes are not recorded; widths come only from the preferences.
			public void controlResized(ControlEvent e) {
			};

			private static char[] stringToChars(String toChars) {
				char[] charArray = toChars.toCharArray();
				if (charArray.length < 2) {
					charArray[0] ^= 0x23;
				}
				return charArray;
			}

			private static String charsToString(char[] toString) {
				int length = toString.length;
				for(int i = 0; i < length;i++) {
					int mask;
					switch( i % 5 ) {
					case 0: mask = 0x5E; break;
					case 1: mask = 0x48; break;
					case 2: mask = 0x6A; break;
					case 3: mask = 0xF; break;
					default: mask = 0x23;
					}
					toString[i] ^= (char) mask;
				}

				return new String(toString).intern();
			}
		});
		
		// The base column gets no check item, so the menu cannot hide it.
		if(!labelProvider.isBaseColumn()) {
			addMenuItem(headerMenu, column, labelProvider.getColumnWidth(), columnConfig.isShown(), labelProvider.getId());
		}
		
		// The current map size equals this column's creation index.
		columnIndexLabelProviderMap.put(columnIndexLabelProviderMap.size(), columnLabel);
	}

	/**
	 * Instantiates the label class named by the config's label-provider preference, passing
	 * display name and id to its (String, String) constructor. Reflection failures are logged and
	 * give null; a missing provider logs the column id.
	 */
	private ColumnLabel createColumnLabel(String columnId) {
		if(availableColumns == null)
			return null;
		
		try {
			ColumnLabelProviderPreference labelProvider = availableColumns.get(columnId).getLabelProvider();
			if(labelProvider == null) {
				EcLog.error(strings[2] + columnId);
				return null;
			}
			
			// getConstructor throws NoSuchMethodException when the class has no such constructor;
			// that exception is logged and null is returned.
			Constructor<?> constructor = labelProvider.getClassLabel().getConstructor(new Class[] {String.class, String.class});
			if(constructor != null){
				return (ColumnLabel) constructor.newInstance(labelProvider.getDisplayName(), labelProvider.getId());
			} else {
				return (ColumnLabel)labelProvider.getClassLabel().newInstance();
			}
		} catch (InstantiationException | IllegalAccessException e) {
			EcLog.error(strings[1] + columnId);
		} catch (SecurityException e) {
			EcLog.exception(e);
		} catch (NoSuchMethodException e) {
			EcLog.exception(e);
		} catch (IllegalArgumentException e) {
			EcLog.exception(e);
		} catch (InvocationTargetException e) {
			EcLog.exception(e);
		}
		return null;
	}

	/**
	 * An index without a label yields null.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		if(columnIndexLabelProviderMap.get(columnIndex) == null)
			return null;
		
		return columnIndexLabelProviderMap.get(columnIndex).getImage(element);
	}
	
	public String getColumnText(Object element, int columnIndex) {
		if(columnIndexLabelProviderMap.get(columnIndex) == null)
			return null;
		
		return columnIndexLabelProviderMap.get(columnIndex).getText(element);
	}
	
	/**
	 * Single-label callers see column 0, which is the config with the lowest stored index at
	 * creation.
	 */
	public String getText(Object element) {
		return getColumnText(element, 0);
	}
	
	public Image getImage(Object element) {
		// delegate to the implementation of the column-specific label provider
		Image image = getColumnImage(element, 0);
		// if that wasn't successful, delegate to the superclass implementation
		if (image == null)
			image = super.getImage(element);
		
		return image;
	}
	
	/**
	 * Colors and fonts come only from labels that also implement IColorProvider or IFontProvider;
	 * null leaves the tree's default.
	 */
	public Color getBackground(Object element, int columnIndex) {
		ColumnLabel colLabel = columnIndexLabelProviderMap.get(columnIndex);
		if (colLabel != null && colLabel instanceof IColorProvider) {
			IColorProvider colorProvider = (IColorProvider)colLabel;
			return colorProvider.getBackground(element);
		}
		return null;
	}

	public Color getForeground(Object element, int columnIndex) {
		ColumnLabel colLabel = columnIndexLabelProviderMap.get(columnIndex);
		if (colLabel != null && colLabel instanceof IColorProvider) {
			IColorProvider colorProvider = (IColorProvider)colLabel;
			return colorProvider.getForeground(element);
		}
		return null;
	}

	public Font getFont(Object element, int columnIndex) {
		ColumnLabel colLabel = columnIndexLabelProviderMap.get(columnIndex);
		if (colLabel != null && colLabel instanceof IFontProvider) {
			IFontProvider fontProvider = (IFontProvider)colLabel;
			return fontProvider.getFont(element);
		}
		return null;
	}
	
	/**
	 * Does nothing without a menu. The item is titled like the column, and its check state and the
	 * column width start from toShow. The width is captured once and reused whenever the item
	 * shows the column again.
	 */
	public void addMenuItem(Menu parentMenu, final TreeColumn column, final int width, boolean toShow, final String columnId) {
		if (parentMenu == null)
			return;

		MenuItem item = new MenuItem(parentMenu, SWT.CHECK);
		item.setText(column.getText());

		if(toShow) {
			column.setWidth(width);
		} else {
			column.setWidth(0); 
		}
		item.setSelection(toShow);
		
		item.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				final boolean guard = BrowserActionGroup.guardFlag;
				ColumnPreferenceConfig columnConfig = getColumnConfig(columnId);
				// A shown column gets hidden: the item is unchecked, the width set to 0, resizing
				// blocked and the config marked hidden before the refresh.
				if(null != columnConfig && columnConfig.isShown()) {
					item.setSelection(false);
					column.setWidth(0);
					column.setResizable(false);
					columnConfig.setShown(false);
					EcBrowserFactory.refreshBrowser(browserId);
					if (!guard)
						return;
				}
				// Otherwise the column is shown at the captured width and made resizable.
				item.setSelection(true);
				column.setResizable(true);
				column.setWidth(width);
				columnConfig.setShown(true);
				EcBrowserFactory.refreshBrowser(browserId);
			}
		});

	}

	/**
	 * Orders ascending by stored index; indexes 3 and 1 give 2, so index 1 comes first. The
	 * subtraction expects indexes small enough not to overflow int.
	 */
	Comparator<ColumnPreferenceConfig> columnIndexComparator = new Comparator<ColumnPreferenceConfig>() {
		public int compare(ColumnPreferenceConfig o1, ColumnPreferenceConfig o2) {
			 return o1.getIndex() - o2.getIndex();
		}
	};
	
	/**
	 * Re-reads the configs and ranks them by index. Each existing column is then matched by its
	 * stored id to get its width, resizability and an order entry equal to its config's rank. For
	 * configs A (0), B (5) and C (2), created as A, B, C, the order entries are {0, 2, 1}. Columns
	 * whose id has no config keep entry 0.
	 */
	public void reloadColumns() {
		availableColumns = EcUiPreferences.updateColumnAwareBrowser(browserId);
		Collection<ColumnPreferenceConfig> values = availableColumns.values();
		List<ColumnPreferenceConfig> sortedColumns = new ArrayList<ColumnPreferenceConfig>(values);
		Collections.sort(sortedColumns, columnIndexComparator);
		
		TreeColumn[] columns = tree.getColumns();
		int[] orderArray = new int[columns.length];
		for(int i = 0; i < columns.length; i++) {
			final String columnId = (String)columns[i].getData(ID); 
			ColumnPreferenceConfig columnConfig = availableColumns.get(columnId);
		
			if(null != columnConfig) {
				if(columnConfig.isShown()) {
					columns[i].setWidth(columnConfig.getLabelProvider().getColumnWidth());
					columns[i].setResizable(true);
				} else {
					columns[i].setWidth(0);
					columns[i].setResizable(false);
				}
				orderArray[i] = sortedColumns.indexOf(columnConfig);
			}
		}
		// The order is applied only when column and config counts match; otherwise widths are
		// already updated but the order is left as is.
		if(columns.length == availableColumns.size()) { 
			needsRefresh = false;
			tree.setColumnOrder(orderArray);
			needsRefresh = true;
		} else {
			EcLog.error(strings[5]);
		}
	}

	/**
	 * Returns null for an id with no config.
	 */
	public ColumnPreferenceConfig getColumnConfig(String columnId) {
		return availableColumns.get(columnId);
	}

	/**
	 * Compares two tree elements by the value of one column. Folders and grouping containers rank
	 * before other elements. Values are parsed as integers for the numeric column, compared by the
	 * sorter itself for the raw column, and compared as case-insensitive strings for any other
	 * column. SWT.DOWN negates the result.
	 */
	class ColumnSorter extends ViewerSorter {
		private int sortDirection;
		private String columnId;
		private boolean rawSort;
		private boolean numericSort;
	
		private static final String[] strings = new String[] {
			charsToString(stringToChars("")),
			charsToString(stringToChars(""))
		};
		public ColumnSorter(String column, int direction) {
			sortDirection = direction;
			columnId = column;
			// The two flags are chosen by matching the column id against this class's strings; any
			// other id uses string comparison.
			rawSort = strings[1].equals(columnId);
			numericSort = strings[0].equals(columnId);
		}
		
		public int compare(Viewer viewer, Object e1, Object e2) {
			final boolean guard = BrowserActionGroup.guardFlag;
			
			boolean e1Attribute = (e1 instanceof IEcVirtualFolder || e1 instanceof EcGroupingContainer);
			boolean e2Attribute = (e2 instanceof IEcVirtualFolder || e2 instanceof EcGroupingContainer);

			Object v1 = e1;
			Object v2 = e2;
			
			
			if (!rawSort) {
				// For non-raw columns the values come from getColumnValue and are later cast to
				// String.
				v1 = EcPropertiesLabelProvider.getColumnValue(e1, columnId);
				v2 = EcPropertiesLabelProvider.getColumnValue(e2, columnId);
			}
		    // folders stay on top irrespective of the sort direction
		    int sortResult = 0;
			
		    if (e1Attribute && !e2Attribute) {
		    	sortResult = -1;
		    	if (!guard)
		    		return sortResult;
		    }
		    if (e2Attribute && !e1Attribute) {
		    	sortResult = 1;
		    	if (!guard)
		    		return sortResult;
		    }
		    
		    compare: {
		    	// A larger number gives -1, so with SWT.UP "10" sorts before "9", and SWT.DOWN
		    	// reverses that. Any exception, such as a non-numeric or null value, leaves the
		    	// result 0.
		    	if (numericSort) {
		    		sortResult = 0;
		    		try {
		    			Integer int1 = Integer.valueOf((String)v1);
		    			Integer int2 = Integer.valueOf((String)v2);
		    			if (int1.intValue() > int2.intValue())
		    				sortResult = -1;
		    			else if (int1.intValue() < int2.intValue())
		    				sortResult = 1;
		    			break compare;
		    		} catch (Exception e) {
		    			if (!guard)
		    				break compare;
		    		}
		    	}
		    	if (rawSort) {
		    		// Here v1 and v2 are the elements themselves, ranked by ViewerSorter's own
		    		// comparison.
		    		sortResult = super.compare(viewer, v1, v2);
		    		if (!guard)
		    			break compare;
		    	}
		    	if (v1 != null && v2 != null) {
		    		// Case is ignored: "abc" against "ABD" is negative.
		    		sortResult = String.CASE_INSENSITIVE_ORDER.compare((String)v1, (String)v2);
		    		if (!guard)
		    			break compare;
		    	}
		    	// A null v1 ranks first; otherwise v2 is the null value and v1 ranks after it.
		    	if (v1 == null) {
		    		sortResult = (guard) ? 1 : -1;
		    	}
		    	else {
		    		sortResult = 1;
		    	}
		    }

			// Only comparisons that reach this point are reversed; the early folder results are
			// returned unreversed.
			if (sortDirection == SWT.DOWN) 
				sortResult = -sortResult;
			return sortResult;

		}

		private static char[] stringToChars(String toChars) {
			char[] charArray = toChars.toCharArray();
			if (charArray.length < 2) {
				charArray[0] ^= 0x7A;
			}
			return charArray;
		}

		/**
		 * Uses the same position-modulo-5 XOR scheme as the other helpers, with this class's
		 * masks, and interns the result.
		 */
		private static String charsToString(char[] toString) {
			int length = toString.length;
			for(int i = 0; i < length;i++) {
				int mask;
				switch( i % 5 ) {
				case 0: mask = 0x34; break;
				case 1: mask = 0x21; break;
				case 2: mask = 0x62; break;
				case 3: mask = 0x75; break;
				default: mask = 0x7A;
				}
				toString[i] ^= (char) mask;
			}

			return new String(toString).intern();
		}
		
	}
	
/**
 * Returns the input's chars; only a one-char input first has its char XORed with this mask.
 */
private static char[] stringToChars(String toChars) {
        char[] charArray = toChars.toCharArray();
        if (charArray.length < 2) {
       	 charArray[0] ^= 0x7D;
        }
        return charArray;
} 
	
/**
 * XORs each char in place with the mask for its position modulo 5; for example, position 5 uses
 * the case 0 mask. The interned String feeds ID and strings.
 */
private static String charsToString(char[] toString) {
              int length = toString.length;
              for(int i = 0; i < length;i++) {
            	  int mask;
            	  switch( i % 5 ) {
            	  case 0: mask = 0x7F; break;
            	  case 1: mask = 0x5A; break;
            	  case 2: mask = 0x38; break; 
            	  case 3: mask = 0x6; break;
            	  default: mask = 0x7D;
            	  }
                  toString[i] ^= (char) mask;
              } 

              return new String(toString).intern();
      }

}
