/*
 * Extends the Swing tree model with table columns, so a tree node is read and edited cell by cell
 * through a column index.
 */
package com.raltetor.px.gutil;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel
{
  public int getColumnCount();
  public String getColumnName(int column);
  public Class getColumnClass(int column);
  public Object getValueAt(Object node, int column);
  public boolean isCellEditable(Object node, int column);
  public void setValueAt(Object aValue, Object node, int column);
}
