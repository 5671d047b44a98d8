package com.raltetor.svassist.prefs;

import com.raltetor.prefs.ui.EcTableEditor;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.FileTypes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.eclipse.core.internal.preferences.Base64;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.editors.text.EditorsUI;

public class PathListEditor extends EcTableEditor {


  private static final String[] labels = {
		decodeString(toChars("")),
		decodeString(toChars("")),
    decodeString(toChars(""))
  };

  public PathListEditor(String name, String labelText, Composite parent) {
    init(name, labelText);
    createControl(parent);
    getAddButton().setText(labels[1]);
  }

  protected String getNewValue() {
    return EcAsk.askPathname(labels[2],
        "",
        new FileTypes[] {FileTypes.ALL_FILES});
  }  

  protected String itemsToString(TableItem[] items) {
    ArrayList<String> serialize = new ArrayList<String>(items.length);
    String helpMessage;

    for (TableItem item : items) {
      serialize.add(item.getText());

    }

    ByteArrayOutputStream  buf = new ByteArrayOutputStream();

    try {
      ObjectOutput out = new ObjectOutputStream(buf);
      out.writeObject(serialize);
      out.close();

      byte[] serializedObject = buf.toByteArray();
      helpMessage = new String(Base64.encode(serializedObject));
      if (items.length == 0){
        helpMessage = "";
      }
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
      return null;
    }
    return helpMessage;
  }

  protected String[] splitValue(String value) {

    ArrayList<String> o = null;

    byte[] serializedObject =  Base64.decode(value.getBytes());
    String[] params = new String[0];

    if (serializedObject.length > 0) {
      ByteArrayInputStream buf = new ByteArrayInputStream(serializedObject);
      ObjectInputStream in;
      try {
        in = new ObjectInputStream(buf) {
          @Override
          protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            String className = desc.getName();
            if (!ArrayList.class.getName().equals(className) && !String.class.getName().equals(className)) {
              throw new InvalidClassException(className, "Unexpected class in path list");
            }
            return super.resolveClass(desc);
          }
        };
        o = (ArrayList<String>)in.readObject();
        params = o.toArray(new String[0]);
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
      catch (ClassNotFoundException cnfe) {
        cnfe.printStackTrace();
      }
    }

    EditorsUI.getPreferenceStore().setValue(labels[0], true);
    return params;
  }
  
  private static char[] toChars(String a) {
    char[] c = a.toCharArray();
    if (c.length < 2)
      c[0]^='4';
    return c;
  }

  private static String decodeString(char[] a) {
    char[] d = new char [a.length];
    int l = a.length;
    for (int i=0; i < l; i++) {
      switch (i%5) {
        case 0:
          d[i] = (char)(a[i] ^ '\u0010');
        break;
        case 1:
          d[i] = (char)(a[i] ^ 'u');
        break;
        case 2:
          d[i] = (char)(a[i] ^ '\u0003');
        break;
        case 3:
          d[i] = (char)(a[i] ^ '\u0013');
        break;
        default:
          d[i] = (char)(a[i] ^ '4');
        }
      }
    return (new String(d).intern());
  }
}
