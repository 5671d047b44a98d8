/*
 * Deletes all selected rows when the Delete key is pressed. Each selected TableEntry is removed
 * from the composite's entry list, which then notifies its viewers.
 */
package com.raltetor.svassist.common.ui.table;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class DeleteKeyListener extends KeyAdapter {
    final CustomTableComposite outer;

    DeleteKeyListener(final CustomTableComposite customTableComposite) {
        this.outer = customTableComposite;
    }

    public void keyPressed(final KeyEvent keyEvent) {
        // 127 is the Delete key
        if (keyEvent.keyCode == SWT.DEL)
        {
             if (outer.viewer.getSelection() != null)
             {
                    // The selection is cast to a structured selection and walked element by
                    // element; null elements are skipped.
                    Iterator iterator = ((IStructuredSelection)outer.viewer.getSelection()).iterator();
                    while(iterator.hasNext())
                    {
                        TableEntry tableEntry = (TableEntry)iterator.next();
                        if(tableEntry != null)
                        {
                           // Removing through the entry list, rather than from the table directly,
                           // makes every registered viewer drop the row as well.
                           outer.entryList.removeEntry(tableEntry); 
                        }
                    }
             }
        }
    }
}
