/*
 * Opens a searchable picker over the class or module elements of every C project in the workspace.
 * The constructor gathers all matching elements once through the native model and keeps them in a
 * list; each later refresh of the dialog replays that list into the content provider, where the
 * filter matches on element name. Labels show the element name in bold followed by its project
 * name in qualifier style, and dialog settings live in a plugin section created on first use.
 */
package com.raltetor.svassist.widgets;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.cview.CViewLabelProvider;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;

public class ElementItemsDialog extends FilteredItemsSelectionDialog {
	/**
	 * Filled only by collectElements during construction, so elements created after the dialog
	 * opens do not appear until a new dialog is built; fillContentProvider reads it on every
	 * refresh.
	 */
	private List<IEcElement> elements = new ArrayList<IEcElement>();
	private EcElementType elementType;
	private static final String settingsSectionKey = xorDecode(toXorBuffer(""));
	private static final String progressTaskName = 
			xorDecode(toXorBuffer(""));

	public ElementItemsDialog(Shell shell, EcElementType elementType, String title) {
		super(shell);
		setTitle(title);
		this.elementType = elementType;
		// Runs in the constructor, before the dialog has any widgets, so the list is complete when
		// the base class first asks for content.
		collectElements(elementType);
		setSelectionHistory(new ElementSelectionHistory());
		setListLabelProvider(createListLabelProvider());
		setDetailsLabelProvider(new DetailsLabelProvider());
		TrayDialog.setDialogHelpAvailable(true);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Only module and class dialogs get a context help id; any other type opens with no help
		// context set.
		if(elementType == EcElementType.MODULE){
			EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.OPN_MODULE_DLG);
		} else if(elementType == EcElementType.CLASS) {			
			EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.OPN_CLASS_DLG);
		}
		return super.createDialogArea(parent);
	}
	
	private void collectElements(EcElementType elementType){
		try {
			// Asks the native model once per C project; if the C model throws, the error is logged
			// and the list keeps whatever projects were read before the failure.
			List <ICElement> allProjects = CoreModel.getDefault().getCModel().getChildrenOfType(ICElement.C_PROJECT);
			for(ICElement project : allProjects) {
				IEcElement [] current = findElements(project, elementType);
				elements.addAll(Arrays.asList(current));
			}
		} catch (CModelException e) {
			EcLog.exception(e);
		}		
	}
	/**
	 * The native lookup is keyed by the project's name, not the project object; any element type
	 * other than class or module yields an empty array.
	 */
	private IEcElement[] findElements(ICElement container, EcElementType elementType){		
		Object[] results;
		if( EcElementType.CLASS.equals(elementType)) {
			results = EcModelNative.getInstance().getAllClassesInProject(container.getElementName());
		}
		else if (EcElementType.MODULE.equals(elementType)){
			results = EcModelNative.getInstance().getAllModulesInProject(container.getElementName());			
		}
		else {
			results = new IEcElement[0];
		}
		// The native calls return Object[], so each entry is cast one by one into a typed array;
		// each entry must be an IEcElement or the cast fails.
		IEcElement[] allItemsArray = new IEcElement[results.length];
		for(int i = 0; i < results.length; i++) {
			allItemsArray[i] = (IEcElement) results[i];
		}
		return allItemsArray;		
	}
	@Override
	protected Control createExtendedContentArea(Composite parent) {
		// Returning null leaves no extra area under the list.
		return null;
	}
	/**
	 * Nothing is written to or read back from the memento, so selection history is not carried
	 * between sessions.
	 */
	private class ElementSelectionHistory extends SelectionHistory {

		@Override
		protected Object restoreItemFromMemento(IMemento memento) {
			return null;
		}

		@Override
		protected void storeItemToMemento(Object item, IMemento memento) {
			
		}
		
	}
	/**
	 * Create an instance of ILabelProvider to be used in the list of the matching items
	 * 
	 * @return an instance of labelProvider
	 */
	private ILabelProvider createListLabelProvider() {
		return new StyledLabelProvider();
	}
	
	@Override
	protected ItemsFilter createFilter() {
		return new ItemsFilter() {
			@Override
			public boolean matchItem(Object item) {
				if(item instanceof IEcElement) {
					// Only the element name is matched against the pattern, so typing a project
					// name finds nothing; non-element items never match.
					return matches(((IEcElement)item).getElementName());
				}
				return false;
			}

			@Override
			public boolean isConsistentItem(Object item) {
				// Treating every item as consistent keeps earlier results in the list when the
				// filter changes.
				return true;
			}

			 
		};
	}

	@Override
	protected void fillContentProvider(AbstractContentProvider contentProvider, ItemsFilter itemsFilter,
			IProgressMonitor progressMonitor) throws CoreException {
		// Total work equals the element count and each added item reports one unit, so for 40
		// elements the bar advances by 1/40 per item.
		progressMonitor.beginTask(progressTaskName, elements.size());
		for(IEcElement e : elements) {
			// The content provider applies itemsFilter itself, so every element is offered and
			// only matches are kept.
			contentProvider.add(e, itemsFilter);
			progressMonitor.worked(1);
		}
		progressMonitor.done();		
	}

	@Override
	protected IDialogSettings getDialogSettings() {
		// Looks up this dialog's section in the plugin settings and creates it the first time, so
		// later calls return the same section.
		IDialogSettings settings = EcUiPlugin.getDefault()
				.getDialogSettings().getSection(settingsSectionKey);
		if (settings == null) {
			settings = EcUiPlugin.getDefault().getDialogSettings()
					.addNewSection(settingsSectionKey);
		}
		return settings;
	}
	
	@Override
	public String getElementName(Object item) {
		if(item instanceof IEcElement){
			// Name and project name are joined with no separator, so two elements with the same
			// name in different projects give different strings.
			return ((IEcElement) item).getElementName()+((IEcElement) item).getCProject().getElementName();
		}else {
			return item.toString();		
		}
	}

	@Override
	protected Comparator getItemsComparator() {
		return new Comparator() {			
			// Sorting uses only the element name; the project does not break ties.
			public int compare(Object i1, Object i2) {
				String name1 = null;
				String name2 = null;
				if (i1 instanceof ICElement)
					name1 = ((ICElement)i1).getElementName();
				if (i2 instanceof ICElement)
					name2 = ((ICElement)i2).getElementName();
				return name1.compareTo(name2.toString());
			}
		};
	}

	@Override
	protected IStatus validateItem(Object item) {
		// Every selection is accepted as valid.
		return Status.OK_STATUS;
	}
	
	private class DetailsLabelProvider extends StyledLabelProvider {
		private static final String separator = xorDecode(toXorBuffer(""));
		public DetailsLabelProvider(){
			super();
		}
		@Override
		public Image getImage(Object element) {			
			if (!(element instanceof IResource))
				return super.getImage(element);			
			return super.getImage(((ICElement)element).getResource());	
		}
		@Override
		public String getText(Object element) {
			if (element instanceof ICElement)
				return ((ICElement)element).getElementName()
					+ separator
					+ ((ICElement)element).getCProject().getElementName() + "";
			return null;
		}		

		private static char[] toXorBuffer(String input) {
			char[] inBuffer = input.toCharArray();
			if (inBuffer.length < 2) {
				inBuffer[0] ^= 0x0B;
			}
			return inBuffer;
		}

		private static String xorDecode(char[] xorBuffer) {
			int i = 0;
			int len = xorBuffer.length;
			while (i < len) {
				switch (i % 5) {
				case 0:
					xorBuffer[i] ^= (char) 0x57;
					break;
				case 1:
					xorBuffer[i] ^= (char) 0x5E;
					break;
				case 2:
					xorBuffer[i] ^= (char) 0x78;
					break;
				case 3:
					xorBuffer[i] ^= (char) 0x28;
					break;
				default:
					xorBuffer[i] ^= (char) 0x0B;
					break;
				}
				i++;
			}
			return new String(xorBuffer).intern();
		}
	}	
	/**
	 * Supplies the styled list labels; the two stylers are built when the provider is created but
	 * take effect only when a row is drawn.
	 */
	class StyledLabelProvider extends CViewLabelProvider implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {
		private Font font;
		private StyledString.Styler fontStyler = createFontStyler();
		private StyledString.Styler qualifierStyler = createQualifierStyler();
		private static final String separator = xorDecode(toXorBuffer(""));
		
		public StyledLabelProvider() {
			// text flags and image flags of the label provider
			super(1073742345L, 3);
		}

		@Override
		public StyledString getStyledText(Object element) {
			StyledString str;
			if(element == null){
				str = new StyledString();
			} else {
				 str = new StyledString(((IEcElement) element).getElementName(), fontStyler);
				 str.append(separator+((IEcElement) element).getCProject().getElementName(), qualifierStyler);
			}
			return str;
		}
		

		/**
		 * Built lazily on first draw because the dialog area and its font exist only by then; the
		 * font data is copied from the dialog font, set bold entry by entry, and the result cached
		 * in font for every later row.
		 */
		final Font getBoldFont() {
			if (font == null) {
				Font dialogFont = getDialogArea().getFont();
				FontData[] fontData = dialogFont.getFontData();
				for (int i = 0, length = fontData.length; i < length; i++) {
					fontData[i].setStyle(SWT.BOLD);
				}
				font = new Font(dialogFont.getDevice(), fontData);
			}
		
			return font;
		}

		private StyledString.Styler createFontStyler() {
			return new StyledString.Styler() {
				@Override
				public void applyStyles(TextStyle textStyle) {
					// Calls getBoldFont at draw time rather than at creation, when the dialog area
					// may not exist yet.
					textStyle.font = getBoldFont();
				}
			};
		}

		private StyledString.Styler createQualifierStyler() {
			return new StyledString.Styler() {
				@Override
				public void applyStyles(TextStyle textStyle) {
					// Delegates to the standard qualifier styler so project names match the
					// platform's qualifier look.
					StyledString.QUALIFIER_STYLER.applyStyles(textStyle);
				}
			};
		}

		private static char[] toXorBuffer(String input) {
			char[] inBuffer = input.toCharArray();
			if (inBuffer.length < 2) {
				inBuffer[0] ^= 0x73;
			}
			return inBuffer;
		}

		private static String xorDecode(char[] xorBuffer) {
			int i = 0;
			int len = xorBuffer.length;
			while (i < len) {
				switch (i % 5) {
				case 0:
					xorBuffer[i] ^= (char) 0x65;
					break;
				case 1:
					xorBuffer[i] ^= (char) 0x24;
					break;
				case 2:
					xorBuffer[i] ^= (char) 0x63;
					break;
				case 3:
					xorBuffer[i] ^= (char) 0x69;
					break;
				default:
					xorBuffer[i] ^= (char) 0x73;
					break;
				}
				i++;
			}
			return new String(xorBuffer).intern();
		}
			
	}

	// decoders for the obfuscated string constants
	private static char[] toXorBuffer(String input) {
		char[] inBuffer = input.toCharArray();
		if (inBuffer.length < 2) {
			inBuffer[0] ^= 0x7F;
		}
		return inBuffer;
	}

	/**
	 * Turns each char by XOR with one of five keys picked by its position modulo 5, then interns
	 * the resulting string so equal constants share one instance.
	 */
	private static String xorDecode(char[] xorBuffer) {
		int i = 0;
		int len = xorBuffer.length;
		while (i < len) {
			switch (i % 5) {
			case 0:
				xorBuffer[i] ^= (char) 0x25;
				break;
			case 1:
				xorBuffer[i] ^= (char) 0x23;
				break;
			case 2:
				xorBuffer[i] ^= (char) 0x2A;
				break;
			case 3:
				xorBuffer[i] ^= (char) 0x42;
				break;
			default:
				xorBuffer[i] ^= (char) 0x7F;
				break;
			}
			i++;
		}
		return new String(xorBuffer).intern();
	}
}
