/*
 * Custom-draws table cells for SWT's owner-draw events. It stops the default text painting when
 * wrapping is on, sizes each cell to fit a trailing image and any wrapped text, and paints that
 * image and the text itself. While measuring, it also stores each column's current width in the
 * row's TableEntry and refreshes the viewer when that width changes. The composite's wrapText flag
 * and its per-column highlighted array control all three phases.
 */
package com.raltetor.svassist.common.ui.table;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

class CellPaintListener implements Listener {
    final CustomTableComposite outer;
    /**
     * This image is drawn at the right edge of a highlighted combo cell. Its bounds also add to
     * the cell width and set the minimum row height.
     */
    private final Image image;

    CellPaintListener(final CustomTableComposite customTableComposite, final Image image) {
        this.outer = customTableComposite;
        this.image = image;
    }

    // 40 = SWT.EraseItem, 41 = SWT.MeasureItem, 42 = SWT.PaintItem
    public void handleEvent(final Event event) {
        switch (event.type) {
            case SWT.EraseItem: {
                // when wrapping, the text is drawn in case 42 instead of by the default foreground painting
                if (this.outer.wrapText) {
                    event.detail &= ~SWT.FOREGROUND;
                }
                break;
            }
            case SWT.MeasureItem: {
                final TableItem tableItem = (TableItem)event.item;
                final int width = tableItem.getBounds(event.index).width;
                final TableEntry tableEntry = (TableEntry)tableItem.getData();
                // The viewer is refreshed only when the stored width differs, so repeated measure
                // events with an unchanged width don't each cause a refresh.
                if (tableEntry.getWidth(event.index) != width) {
                    tableEntry.setWidth(event.index, width);
                    this.outer.viewer.refresh();
                }
                final Rectangle bounds = this.image.getBounds();
                event.width += bounds.width;
                if (this.outer.wrapText) {
                    // With wrapping on, the height is the measured text height plus 5 pixels, so a
                    // two-line extent of 30 gives 35.
                    event.height=event.gc.textExtent(tableItem.getText(event.index)).y+5;
                }
                // A row is never shorter than the image plus 2 pixels, so a 16-pixel image keeps
                // rows at least 18 pixels high.
                event.height = Math.max(event.height, bounds.height + 2);
                break;
            }
            case SWT.PaintItem: {
                final TableItem tableItem = (TableItem)event.item;
                final int width = tableItem.getBounds(event.index).width;
                final Rectangle bounds = this.image.getBounds();
                // The image is right-aligned in the cell: a cell at x 100 with width 80 and a
                // 16-wide image puts the image at x 164.
                final int arrowX = event.x + width - bounds.width;
                // Centers the image vertically, clamped at 0 so an image taller than the cell
                // starts at the top.
                final int verticalOffset = Math.max(0, (event.height - bounds.height) / 2);
                if (this.outer.highlighted[event.index]) {
                    tableItem.setBackground(event.index, this.outer.getDisplay().getSystemColor(SWT.COLOR_WHITE));
                }
                final TableEntry tableEntry = (TableEntry)tableItem.getData();
                if (tableEntry.getComboValues(event.index) instanceof List && this.outer.highlighted[event.index]) {
                    event.gc.drawImage(this.image, arrowX, event.y + verticalOffset);
                }
                if (this.outer.wrapText) {
                    final String text = tableItem.getText(event.index);
                    final Point textExtent = event.gc.textExtent(text);
                    int height = verticalOffset;
                    // If the text is taller than the cell height minus 10 pixels of slack, it is
                    // centered in the first column and top-aligned in the others. Otherwise it
                    // uses the same vertical offset as the image.
                    if (textExtent.y + 10 > event.height) {
                        if (event.index == 0) {
                            height = Math.max(verticalOffset, (event.height - textExtent.y) / 2);
                        }
                        else {
                            height = 0;
                        }
                    }
                    event.gc.drawText(text, event.x + 2, event.y + height, true);
                }
                // When the table has a single column, that column is stretched to the table width
                // less 10 pixels on every paint.
                if (outer.columns.length == 1) {
                    final Point size = outer.table.getSize();
                    outer.columns[0].setWidth(size.x - 10);
                }
                break;
            }
        }
    }
}
