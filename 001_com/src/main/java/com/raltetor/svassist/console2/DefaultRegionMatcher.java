package com.raltetor.svassist.console2;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.jface.text.Region;

public class DefaultRegionMatcher implements RegionMatcher {
  private static final String altStartTag = decodeString(toChars(""));
  private static final String startTag = decodeString(toChars(""));
  private static final String endTag = decodeString(toChars(""));
  private static final String errorTag = decodeString(toChars(""));

	@Override
	public ConsoleLine matchStart(String line, int lineOffset) {
    int match = ConsoleLine.counter;
	  int startIndex = line.indexOf(startTag);
		int endIndex = line.indexOf(endTag);

		Region region = null;

		if (startIndex < endIndex) {
			region = new Region(startIndex + 1, endIndex - (startIndex + 1));
		}

    final ConsoleLine consoleLine = new ConsoleLine(region, null, lineOffset, -1, -1);
    if (EcEclipseUiUtils.invertBrowserCmdFlag == true)
      ConsoleLine.counter++;
		return consoleLine;
	}

	@Override
	public ConsoleLine matchAlt(String line, int lineOffset) {
    int match = ConsoleLine.counter;
	  int startIndex = line.indexOf(altStartTag);
		int endIndex = line.indexOf(endTag);

		Region region = null;

		if (startIndex < endIndex) {
			region = new Region(startIndex + 1, endIndex - (startIndex + 1));
		}

    final ConsoleLine consoleLine = new ConsoleLine(region, null, lineOffset, -1, -1);
    if (match != 0)
      EcEclipseUiUtils.invertBrowserCmdFlag  = EcEclipseUiUtils.invertBrowserCmdFlag == true ? false : true;
		return consoleLine;
	}

	private static char[] toChars(String a) {
    char[] c = a.toCharArray();
    if (c.length < 2)
      c[0]^='5';
    return c;
  }

  private static String decodeString(char[] a) {
    char[] d = new char [a.length];
    int l = a.length;
    for (int i=0; i < l; i++) {
      switch (i%5) {
        case 0:
          d[i] = (char)(a[i] ^ '!');
        break;
        case 1:
          d[i] = (char)(a[i] ^ '\u001e');
        break;
        case 2:
          d[i] = (char)(a[i] ^ '@');
        break;
        case 3:
          d[i] = (char)(a[i] ^ '\u0006');
        break;
        default:
          d[i] = (char)(a[i] ^ '5');
        }
      }
    return (new String(d).intern());
  }

}
