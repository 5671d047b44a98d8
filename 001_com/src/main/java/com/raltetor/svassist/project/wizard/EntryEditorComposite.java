/*
 * Builds an editor panel for one TclNode: a banner, a description, two labeled text fields and an
 * entry table. populate() fills the panel from the node. A listener on the table keeps entryPairs,
 * a flat list of alternating prefix and value strings, in step with the table rows. The getters
 * read the typed text and those pairs back out, so populate() must run before they return node
 * data.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.table.IEntryListViewer;
import com.raltetor.svassist.common.ui.table.TableEntry;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class EntryEditorComposite extends Composite
{

  private Text keyText;
  private Text valueText;
  /**
   * Flat list of pairs: each even index holds a row's prefix, and the following odd index holds
   * that row's value, in table row order.
   */
  List<String> entryPairs = new ArrayList<>();

  private ComponentSelectionPage controller;
  private CLabel bannerLabel;
  private Label descriptionLabel;
  CustomTableComposite entryTable;

  private boolean hasDetails = false;
  private Label keyLabel;
  private Label valueLabel;

  /**
   * The label and column texts below are read by index in buildLayout and populate.
   */
  private static final String[] strings = new String[] {decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars(""))};

  /**
   * The widgets are created before the controller is stored, so buildLayout must not rely on the
   * controller field.
   */
  EntryEditorComposite(ComponentSelectionPage controller, Composite parent, int style)
  {
    super(parent, style);

    buildLayout();

    this.controller = controller;
  }

  /**
   * Stacks a banner, a separator and a two-column grid with the fields and the table; populate
   * later assumes every widget field here is non-null.
   */
  private void buildLayout()
  {
    GridLayout layout = new GridLayout(1, false);
    layout.marginBottom = 5;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    layout.horizontalSpacing = 0;
    this.setLayout(layout);

    Composite bannerComposite = new Composite(this, SWT.NONE);
    bannerComposite.setLayout(new GridLayout());
    GridData bannerData = new GridData(SWT.FILL, SWT.TOP, true, false);
    bannerComposite.setLayoutData(bannerData);

    bannerLabel = new CLabel(bannerComposite, SWT.NONE);
    Font font = JFaceResources.getBannerFont();
    bannerLabel.setFont(font);
    GridData data0 = new GridData(GridData.FILL_HORIZONTAL);
    bannerLabel.setLayoutData(data0);

    Label separator = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);
    separator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    Composite descriptionComposite = new Composite(this, SWT.NONE);
    // Two columns pair each label with its text field; the description label and the table span
    // both columns.
    GridLayout descriptionLayout = new GridLayout(2, false);
    descriptionLayout.verticalSpacing = 10;
    descriptionComposite.setLayout(descriptionLayout);
    GridData descriptionData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    descriptionComposite.setLayoutData(descriptionData);

    descriptionLabel = new Label(descriptionComposite, SWT.NONE);
    descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

    keyLabel = new Label(descriptionComposite, SWT.NONE);
    keyLabel.setText(strings[3]);

    valueText = new Text(descriptionComposite, SWT.BORDER);
    valueText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    valueLabel = new Label(descriptionComposite, SWT.NONE);
    valueLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    valueLabel.setText(strings[1]);

    keyText = new Text(descriptionComposite, SWT.BORDER);
    keyText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    CustomEntriesProvider prov = new CustomEntriesProvider();
    // Columns by index: 0 a narrow marker, 1 the label, 2 the prefix, 3 a combo value editor;
    // populate and refreshPairs read and write cells by these indices.
    prov.addTableColumn("", CustomTableComposite.EditorTypes.STRING, 20, false);
    prov.addTableColumn(strings[2], CustomTableComposite.EditorTypes.STRING, 320, false);
    prov.addTableColumn(strings[4], CustomTableComposite.EditorTypes.STRING, 120, false);
    prov.addTableColumn(strings[0], CustomTableComposite.EditorTypes.COMBO, 150, true);
    // The prefix column stays in the model, so refreshPairs can still read it through
    // getCellValue(2) while it is hidden from view.
    prov.hideColumn(2);

    // the entry table
    entryTable = new CustomTableComposite(descriptionComposite, SWT.NONE, prov, false, false, false, false, true);
    GridData entryData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
    entryTable.setLayoutData(entryData);
  }

  /**
   * Sets the banner from the node kind and fills the fields only if the node is enabled. It then
   * rebuilds the table rows from queryList, one row per prefix, and registers the modify listener.
   */
  public void populate(TclNode selected)
  {
    bannerLabel.setText(selected.getKind() + strings[7]);
    descriptionLabel.setText(selected.queryValue());

    if (selected.isEnabled())
    {
      hasDetails = true;
      String keyPart1 = "";
      String keyPart2 = "";
      String[] streamsKeyStrings = selected.queryStringArray();

      // Both key parts stay empty unless the node returns at least two strings; any elements past
      // the second are ignored.
      if (streamsKeyStrings.length > 1)
      {
        keyPart1 = streamsKeyStrings[0];
        keyPart2 = streamsKeyStrings[1];
      }

      valueText.setEnabled(true);
      keyText.setEnabled(true);

      keyLabel.setEnabled(true);
      valueLabel.setEnabled(true);

      // For example, parts "ab" and "cd" show as "abcd" in this field.
      valueText.setText(keyPart1 + keyPart2);
      keyText.setText(selected.queryString());
    }
    else
    {
      // The fields are cleared before they are disabled, so nothing from an earlier node stays
      // visible in a disabled field.
      valueText.setText("");
      keyText.setText("");

      // all fields disabled
      valueText.setEnabled(false);
      keyText.setEnabled(false);

      // above label disabled
      keyLabel.setEnabled(false);
      valueLabel.setEnabled(false);
    }

    EcEclipseUiUtils.setWidgetName(keyText, strings[8]);

    // Old rows are cleared first, so calling populate again does not append rows after those of
    // the previous node.
    this.entryTable.clearAllEntries();
    String[] prefixes = selected.queryList();
    for (String prefix : prefixes)
    {
      List<Object> row = new ArrayList<Object>();
      String[] details = selected.queryFiltered(prefix);
      // The code reads details at indices 1 to 4, so queryFiltered must return at least five
      // elements for each prefix.
      if (details[1].equals(""))
      {
        row.add("");
      }
      else
      {
        row.add(" ");
      }
      row.add(details[2].trim().isEmpty() ? prefix : details[2]); // use label, or prefix if missing
      row.add(prefix);

      // An empty options string puts a plain text value in column 3; otherwise column 3 gets the
      // option list, and the chosen index is set after the row is added.
      String valueOptions = details[4];
      int ndx = 0;
      if (valueOptions.equals(""))
      {
        // A value that equals this fixed text plus the prefix, compared after trimming and
        // ignoring case, is shown as an empty cell.
        String dummy = strings[6] + prefix + "";
        if (details[3].trim().equalsIgnoreCase(dummy))
        {
          row.add("");
        }
        else
        {
          row.add(details[3]);
        }
      }
      else
      {
        // For example, options "a", "b", "c" with current value "b" give ndx 1. With no match, ndx
        // stays 0 and the first option is selected. If an option appears twice, the last match
        // wins.
        String[] options = valueOptions.split(strings[5]);

        List<String> validValues = new ArrayList<String>();
        for (int i = 0; i < options.length; i++)
        {
          validValues.add(options[i]);
          if (options[i].equals(details[3]))
          {
            ndx = i;
          }
        }
        row.add(validValues);
      }
      // The pair records the raw details[3] value, even when the cell above shows an empty string.
      entryPairs.add(prefix);
      entryPairs.add(details[3]);
      entryTable.addRow(row);
      // The combo index can only be set once the row exists, so it targets the last row,
      // getRowCount() - 1.
      if (!valueOptions.equals(""))
      {
        entryTable.setCellValue(entryTable.getRowCount() - 1, 3, ndx);
      }
    }

    // add the listener for finding changes
    entryTable.addTableEntryListModifyListener(new IEntryListViewer()
    {

      @Override
      public void updateEntry(TableEntry entry, int oldRow)
      {
        refreshPairs();
      }

      @Override
      public void removeEntry(TableEntry entry)
      {
        refreshPairs();
      }

      @Override
      public void moveEntryUp(TableEntry entry, int newRow)
      {
        refreshPairs();
      }

      @Override
      public void moveEntryDown(TableEntry entry, int newRow)
      {
        refreshPairs();
      }

      @Override
      public void addEntry(TableEntry entry)
      {
        refreshPairs();
      }

      // Rebuilds the whole pair list from the hidden prefix cell and the value cell of each
      // current entry, so edits, removals and moves are all reflected in row order.
      private void refreshPairs()
      {
        entryPairs.clear();
        for (TableEntry en : entryTable.getEntryList().getEntries())
        {
          entryPairs.add(en.getCellValue(2).toString());
          entryPairs.add(en.getCellValue(3).toString());
        }
      }
    });
  }

  /**
   * Splits valueText at the found index. A match at 0 puts the whole text in the second part. A
   * later match splits the text around that index. No match puts the whole text in the first part.
   * The result always has two elements.
   */
  public String[] getKeyParts()
  {
    String fullText = valueText.getText();
    String part1 = "";
    String part2 = "";
    int ndx = fullText.indexOf("");
    if (ndx == 0)
    {
      part2 = fullText.substring(ndx, fullText.length());
    }
    else if (ndx > 0)
    {
      part1 = fullText.substring(0, ndx);
      part2 = fullText.substring(ndx, fullText.length());
    }
    else
    {
      part1 = fullText;
    }
    return new String[] {part1, part2};
  }

  /**
   * Both getters read keyText, the field that populate fills from queryString.
   */
  public String getValue()
  {
    return keyText.getText();
  }

  public String getValueText()
  {
    return keyText.getText();
  }

  /**
   * Copies the pairs in order, so the result has an even length; with no rows it is an empty
   * array.
   */
  public String[] getEntryPairs()
  {
    String[] rc = new String[this.entryPairs.size()];
    for (int i = 0; i < entryPairs.size(); i++)
    {
      rc[i] = entryPairs.get(i);
    }

    return rc;
  }


  // Reverses the XOR masking applied to the string constants
  private static String decode(char[] encoded)
  {
    int n = encoded.length;
    for (int i = 0; i < n; i++)
    {
      int key;
      // Position i uses the key for i % 5, so the same key repeats every five characters.
      switch (i % 5)
      {
        case 0:
          key = 31;
          break;
        case 1:
          key = 97;
          break;
        case 2:
          key = 70;
          break;
        case 3:
          key = 64;
          break;
        default:
          key = 22;
          break;
      }
      encoded[i] = (char) (encoded[i] ^ key);
    }
    return new String(encoded).intern();
  }

  /**
   * A one-character input has its character XORed with 0x16; longer input is returned unchanged.
   */
  private static char[] toChars(String str) {
    char chars[] = str.toCharArray();
    if (chars.length < 2)
    {
      chars[0] = (char) (chars[0] ^ 0x16);
    }
		return chars;
  }
}
