/*
 * Tooltip whose behaviour depends on the control. Over a Tree, it shows only when the item under
 * the pointer has a node tooltip from EcEclipseUiUtils. For any other control, it follows the
 * event's doit flag. The content is a single CLabel filled from the inherited text, image, colour
 * and font getters.
 */
package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class EcToolTip extends DefaultToolTip {
	Control control;
	Composite contentArea;
	
	public EcToolTip(Control control) {
		super(control);
		this.control = control;
		
		// Keeps the tip open on mouse down, shows it after an 8 ms delay and offsets it 10 pixels
		// right and down from the pointer.
		setHideOnMouseDown(false);
		super.setPopupDelay(8);
		super.setShift(new Point(10, 10));
	}
	
	@Override
	protected Composite createToolTipContentArea(Event event, Composite parent) 
	{
		Image image = getImage(event);
		Image bgImage = getBackgroundImage(event);
		String message = getText(event);
		final Color fg = getForegroundColor(event);
		final Color bg = getBackgroundColor(event);
		final Font font = getFont(event);
		
		CLabel label = new CLabel(parent, getStyle(event));
		if(message != null)
			label.setText(message);
		if(image != null)
			label.setImage(image);
		if(fg != null)
			label.setForeground(fg);
		if(bg != null)
			label.setBackground(bg);
		if(bgImage != null)
			label.setBackgroundImage(bgImage);
		if(font != null)
			label.setFont(font);

		// Stores and returns the parent composite itself, not the label, so contentArea refers to
		// the composite that holds the label.
		contentArea = parent;
		return parent;
	}
                 
    @Override                
    protected boolean shouldCreateToolTip(Event event) 
    {
    	if(control instanceof Tree)
    	{
    		// Looks up the tree item at the event's coordinates. An empty spot yields null, which
    		// suppresses the tooltip.
    		TreeItem item = ((Tree)control).getItem(new Point(event.x, event.y));
    		return item == null ? false : EcEclipseUiUtils.getNodeToolTip(item.getData()) != null;
    	}
    	else
    	{
            if (event.doit)
                return true;
            return false;
    	}
    }
}
