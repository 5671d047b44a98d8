/*
 * An Eclipse IOConsole that, when its page is created, reads a capacity from the user preference
 * store and installs a CommandHistory of that capacity. It then replaces that history whenever the
 * matching preference changes. One ConsolePage is created and reused. clearConsole empties the
 * document, reattaches the partitioner and asks that page to read input again, so clearConsole
 * depends on createPage having run first.
 */
package com.raltetor.svassist.browser.console;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.prefs.core.PluginConstants;
import com.raltetor.svassist.browser.console.command.history.CommandHistory;
import com.raltetor.svassist.console.ConsolePage;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.console.IConsoleDocumentPartitioner;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.IOConsole;
import org.eclipse.ui.part.IPageBookViewPage;

public class FilteredConsole extends IOConsole {
	private ConsolePage page;
	private CommandHistory filterSet;
	public static boolean toggled = false;
	/**
	 * Preference key for the history capacity; the listener below keeps its own key field, built
	 * by its own decode helpers.
	 */
	private final static String key = decodeKey(toKeyChars(""));
	public FilteredConsole(String name, String consoleType,
			ImageDescriptor imageDescriptor, boolean autoLifecycle) {
		super(name, consoleType, imageDescriptor, autoLifecycle);
	}

	@Override
	public IPageBookViewPage createPage(IConsoleView view) {
		// IPreferenceStore.getInt returns 0 for an unset key, and that value is passed straight to
		// getInstanceWithCapacity.
		final IPreferenceStore store = EcPreferencesStoreMgr.getInstance().
		getPreferenceStore(PluginConstants.getUserPrefName());
		int capacity = store.getInt(key);
		setFilterSet(CommandHistory.getInstanceWithCapacity(capacity));
		// A listener is registered on every call to createPage, even when the existing page is
		// returned.
		store.addPropertyChangeListener((IPropertyChangeListener) new IPropertyChangeListener() {
			private final static String key = decodeKey(toKeyChars(""));
			public void propertyChange(PropertyChangeEvent event) {
				 // Property names are compared ignoring case, and the new size is read back from
				 // the store rather than from the event's new value.
				 if(event.getProperty().equalsIgnoreCase(key)){
				 int size = store.getInt(key);
				setFilterSet(CommandHistory.getInstanceWithCapacity(size));
				 }
			}
			private static char[] toKeyChars(String key){
				char[] arry = key.toCharArray();
				if(arry.length < 2){
					arry[0] ^= 0x15;
				}
				return arry;
			}
			private static String decodeKey(char[] arry){
				for (int x = 0, y = arry.length; x < y; x++) {
					char c = arry[x];
					int key = 0x15;
					switch (x % 5) {
					case 0:
						key = 0x28;
						break;
					case 1:
						key = 0x1d;
						break;
					case 2:
						key = 0x6d;
						break;
					case 3:
						key = 0x19;
						break;
					case 4:
						key = 0x15;
						break;
					}
					arry[x] = (char) (c ^ key);
				}
				return new String(arry).intern();
			}
		});
		// The page is built only once; later views get the same ConsolePage, which holds the view
		// passed on the first call.
		if(page==null)
			page = new ConsolePage(this, view);
		return page;
	}
	
	/**
	 * Public access to the inherited protected getPartitioner, which clearConsole uses to reattach
	 * the partitioner to the document.
	 */
	public IConsoleDocumentPartitioner getConsolePartitioner(){
		return super.getPartitioner();
	}
	public void setFilterSet(CommandHistory filterSet) {
		this.filterSet = filterSet;
	}
	public CommandHistory getFilterSet() {
		return filterSet;
	}
	@Override
	public void clearConsole() {
		// The document is emptied before the superclass clear, then the partitioner is connected
		// to the same document and the page resumes reading; page is null until createPage has
		// run.
		IDocument doc = getDocument();
		doc.set("");
		super.clearConsole();
		getConsolePartitioner().connect(doc);
		page.readInput();
	}

	private static char[] toKeyChars(String key){
		char[] arry = key.toCharArray();
		if(arry.length < 2){
			arry[0] ^= 0x33;
		}
		return arry;
	}
	/**
	 * Each character is XORed with a value chosen by its index modulo 5, and the result is
	 * interned so equal keys share one String.
	 */
	private static String decodeKey(char[] arry){
		for (int x = 0, y = arry.length; x < y; x++) {
			char c = arry[x];
			int key = 0x33;
			switch (x % 5) {
			case 0:
				key = 0x52;
				break;
			case 1:
				key = 0x51;
				break;
			case 2:
				key = 0x5d;
				break;
			case 3:
				key = 0x2f;
				break;
			case 4:
				key = 0x33;
				break;
			}
			arry[x] = (char) (c ^ key);
		}
		return new String(arry).intern();
	}
}
