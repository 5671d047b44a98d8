/*
 * Marker view column whose value is one fixed marker attribute, read with an empty string as the
 * default. The attribute key is built when the class loads by XOR-ing each character with one of
 * five cycling constants.
 */
package com.raltetor.svassist.markers;

import org.eclipse.ui.views.markers.MarkerField;
import org.eclipse.ui.views.markers.MarkerItem;

public class AttributeField extends MarkerField {
    public static boolean enabled;
    
		private static final String attributeKey = decodeString(toChars(""));

    public AttributeField() {
        super();
    }
    
    @Override
    public String getValue(final MarkerItem item) {
      return item.getAttributeValue(attributeKey, "");
    }

		private static char[] toChars(String a) {
      char[] c = a.toCharArray();
      if (c.length < 2)
        c[0]^='I';
      return c;
    }

    private static String decodeString(char[] a) {
      char[] d = new char [a.length];
      int l = a.length;
      for (int i=0; i < l; i++) {
        // Position i mod 5 picks the constant, so characters 0 and 5 share one, 1 and 6 another,
        // and so on. The result is interned.
        switch (i%5) {
          case 0:
            d[i] = (char)(a[i] ^ 'H');
          break;
          case 1:
            d[i] = (char)(a[i] ^ 'R');
          break;
          case 2:
            d[i] = (char)(a[i] ^ '\\');
          break;
          case 3:
            d[i] = (char)(a[i] ^ 'r');
          break;
          default:
            d[i] = (char)(a[i] ^ 'I');
        }
      }
      return (new String(d).intern());
    }
}
