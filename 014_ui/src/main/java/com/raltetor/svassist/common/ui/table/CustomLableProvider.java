package com.raltetor.svassist.common.ui.table;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.TextLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The label provider for the custom table.
 */

public class CustomLableProvider extends LabelProvider implements ITableLabelProvider  {	
	private static final String checkedEnabledKey = decode(toChars("")); 
    private static final String uncheckedEnabledKey = decode(toChars("")); 
    private static final String checkedDisabledKey = decode(toChars(""));
    private static final String uncheckedDisabledKey = decode(toChars("")); 
	
	private CustomTableComposite.EditorTypes[] columnTypes;
	private TableViewer viewer;
	private static final String shortenMarker = decode(toChars("")); // inserted where shortened text was cut
	private static int drawFlags = SWT.DRAW_TRANSPARENT | SWT.DRAW_DELIMITER | SWT.DRAW_MNEMONIC | SWT.DRAW_TAB;
	
	public CustomLableProvider(CustomTableComposite.EditorTypes[] cType, TableViewer viewer){
		super();
		this.columnTypes = cType;
		this.viewer = viewer;
		if(JFaceResources.getImageRegistry().getDescriptor(checkedEnabledKey)==null){
			JFaceResources.getImageRegistry().put(checkedEnabledKey,createCheckImage(viewer.getControl(), true, true));
			JFaceResources.getImageRegistry().put(uncheckedEnabledKey,createCheckImage(viewer.getControl(), false, true));
			JFaceResources.getImageRegistry().put(checkedDisabledKey,createCheckImage(viewer.getControl(), true, false));
			JFaceResources.getImageRegistry().put(uncheckedDisabledKey,createCheckImage(viewer.getControl(), false, false));
		}
	}
	
	/**
	 * Returns the registered checkbox image for the given state
	 * @param checked if the checkbox is checked
	 * @param enabled if the checkbox is enabled
	 * @return the checkbox image
	 */
	private Image getCheckImage(boolean checked, boolean enabled) {
		String key;
        if (enabled) {
            key = (checked ? checkedEnabledKey : uncheckedEnabledKey);
        } else {
            key = (checked ? checkedDisabledKey : uncheckedDisabledKey);
        }
		return  JFaceResources.getImageRegistry().get(key);
	}
	
	/**
	 * Creates an image of a checkbox and returns it as a JFace image
	 * @param parent
	 * @param checked
	 * @param enabled If we should draw an enabled or disabled checkbox
	 * @return The created checkbox image in the transparent
	 * background of the table composite
	 */
	private Image createCheckImage(Control parent, boolean checked, boolean enabled) {
	    Color background = new Color(parent.getDisplay(),222,223,224);
	    
	    Shell shell = new Shell(parent.getShell(),SWT.NO_TRIM);
	    shell.setBackground(background);
	    Button check = new Button(shell,SWT.CHECK);
	    check.setBackground(background);
	    check.setSelection(checked);
	    check.setEnabled(enabled);
	    check.setLocation(1,1);
	    Point size = check.computeSize(SWT.DEFAULT,SWT.DEFAULT);
	    size.x = Math.max(size.x-1, size.y-1);
	    size.y = Math.max(size.x-1, size.y-1);
	    check.setSize(size);
	    shell.setSize(size);
	    shell.open();
	    GC gc = new GC(shell);
	    Image image = new Image(parent.getDisplay(),size.x,size.y);
	    gc.copyArea(image,0,0);
	    gc.dispose();
	    shell.close();
	    ImageData imageData = image.getImageData();
	    imageData.transparentPixel = imageData.palette.getPixel(background.getRGB());
	    return new Image(parent.getDisplay(),imageData);
	}
	
	
	public String getColumnText(Object element, int columnIndex) {
		TableEntry entry = (TableEntry)element;
		String returnString = "";
		if(this.columnTypes[columnIndex]==CustomTableComposite.EditorTypes.BOOLEAN) return returnString;
		Object value = entry.getCellValue(columnIndex);
		returnString = value.toString();
		return returnString;
	}
	
	public Image getColumnImage(Object element, int columnIndex) {
		TableEntry entry = (TableEntry) element;
		if (columnTypes[columnIndex] == CustomTableComposite.EditorTypes.BOOLEAN) {
			boolean checked = ((Boolean) (entry.getCellValue(columnIndex)))
					.booleanValue();
			return getCheckImage(checked, entry.getCellEnabled(columnIndex));
		}
		return null;
	}
	
	/**
	 * Currently does nothing.
	 * @param text
	 */
	public void setSearchText(String text){
	}
	
	/**
	 * Shortens the input text in the middle to fit into the given width.
	 * @param gc
	 *            The GC instance used for measuring the text
	 * @param text
	 *            The text to shorten if it doesn't fit
	 * @param width
	 *            The maximum width the text should take up
	 * @return The shortened text
	 */
	protected String shorten(GC gc, String text, int width) {
		if (text == null) return null;
		int markerWidth = gc.textExtent(shortenMarker, drawFlags).x;
		if (width <= markerWidth) return text;
		int l = text.length();
		int max = l / 2;
		int min = 0;
		int mid = (max + min) / 2 - 1;
		if (mid <= 0) return text;
		TextLayout layout = new TextLayout(viewer.getControl().getDisplay());
		layout.setText(text);
		mid = safeOffset(layout, mid);

		// binary search for the text that will fit within width
		while (min < mid && mid < max) {
			String s1 = text.substring(0, mid);
			String s2 = text.substring(
					safeOffset(layout, l - mid), l);
			int w = gc.textExtent(s1, drawFlags).x + markerWidth
					+ gc.textExtent(s2, drawFlags).x;
			if (w > width) {
				max = mid;
				mid = safeOffset(layout, (max + min) / 2);
			} else if (w < width) {
				min = mid;
				mid = safeOffset(layout, (max + min) / 2);
				
			} else {
				min = max;
			}
		}
		
		String result = (mid == 0) ? text : text.substring(0, mid)
				+ shortenMarker
				+ text.substring(
					safeOffset(layout, l - mid), l);
		
		layout.dispose();
		return result;
	}

	/**
	 * @param layout
	 *            The TextLayout containing the text
	 * @param in
	 *            The offset to start looking from
	 * @return The nearest offset around {@code in} that can safely be used for
	 *         breaking
	 */
	int safeOffset(final TextLayout layout, final int in) {
		int out = layout.getNextOffset(in, SWT.MOVEMENT_CLUSTER);
		if (out != in) out = layout.getPreviousOffset(out,
				SWT.MOVEMENT_CLUSTER);
		return out;
	}
	
	 private static char[] toChars(String s) {
	        char[] chars = s.toCharArray();
	        if (chars.length < 2)
	            chars[0] ^= 2;
	        return chars;
	    }

	    private static String decode(char[] str) {
	        for (int i = 0; i < str.length; i++) {
	            switch (i % 5) {
	            case 0:
	                str[i] ^=92;
	                break;
	            case 1:
	                str[i] ^=30;
	                break;
	            case 2:
	                str[i] ^=34;
	                break;
	            case 3:
	                str[i] ^=74;
	                break;
	            default:
	                str[i] ^=2;
	                break;
	            }
	        }
	        return new String(str).intern();
	    }
	
}
