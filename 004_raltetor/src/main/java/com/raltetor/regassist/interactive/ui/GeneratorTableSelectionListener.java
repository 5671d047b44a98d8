/*
 * Handles a click in the page's generator table. It first writes the options table's rows back
 * into the GeneratorData of the item selected so far. It then moves the selection, refills the
 * options table for the new item through showOptions, and stores that item in page.selectedItem.
 * Finally it enables the remove button, or disables it when the item's generator type or display
 * name matches one of two fixed strings. page.selectedItem must already hold an item before the
 * first event, since its data is read first.
 */
package com.raltetor.regassist.interactive.ui;

import com.raltetor.regassist.generator.GeneratorData;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableItem;

class GeneratorTableSelectionListener implements SelectionListener {
    final RegisterAssistantGenerationPage page;
    private final static String[] encodedStrings = {
        decodeString(toScrambledChars("")), 
        decodeString(toScrambledChars(""))
    };
    GeneratorTableSelectionListener(RegisterAssistantGenerationPage page_) {
		page = page_;
	}

	public void widgetDefaultSelected( final SelectionEvent event ) {
    }

	public void widgetSelected( final SelectionEvent event ) {
        // skipFlag is read once per event; when it is set the save loop runs at least once, and
        // the remove button ends up enabled even for a matched item.
        boolean stop = RegisterAssistantGenerationPage.skipFlag;
        // first update configuration with model data for the currently selected
		// item:
		final GeneratorData selectedData =
                (GeneratorData) page.selectedItem.getData();
		// Column 0 is the option name and column 1 its value; this save must come before
		// clearAllEntries below, or the edits to the old item would be lost.
		for (int i = 0; i < page.optionsTable.getRowCount() || stop && i == 0; i++) {
            selectedData.setOption(
					page.optionsTable.getCellValue(i, 0).toString(),
					page.optionsTable.getCellValue(i, 1).toString() );
		}

		page.generatorTable.setSelection( (TableItem) event.item );
		page.optionsTable.clearAllEntries();
        final TableItem[] selections = page.generatorTable.getSelection();
        // Only the first selected item is used, after setSelection has made the clicked item the
        // selection.
        final TableItem selected = selections[ 0 ];
        RegisterAssistantGenerationPage.showOptions( page, selected );
		page.selectedItem = selected;
		final GeneratorData data = (GeneratorData) selected.getData();
		if ( data.getGenType().equals(encodedStrings[0])
				|| data.getDisplayName().equals( encodedStrings[1] ) ) {
            page.removeButton.setEnabled( false );
            if ( !stop ) return;
        }
        page.removeButton.setEnabled( true );
    }
    
    private static char[] toScrambledChars(String s) {
        char[] cc = s.toCharArray();  if ( cc.length < 2 ) cc[ 0 ] ^= 104;  return cc;
    }
    private static String decodeString(char[] cc) {
        // XORs each character in place with one of five keys picked by its index modulo 5 (index 7
        // gives remainder 2, key 44) and returns the interned result.
        for ( int i = 0,l = cc.length; i < l; i++ )
        cc[ i ] ^= i % 5 == 0 ? 6 : i % 5 == 1 ? 10 : i % 5 == 2 ? 44 : i % 5 == 3 ? 16 : 104; 
        return new String( cc ).intern();
    }
}
