/*
 * Shows named MatchingConsoles in process-output views. displayConsoleView looks for a registered
 * console with the given name and, if there is none, creates and registers one fed from the
 * stream. It then opens a view keyed by that name and returns a fresh message stream. The class
 * shares state with InteractiveConsole.executionCount and EcEclipseUiUtils.invertBrowserCmdFlag:
 * each display made while the flag is true raises the count, and removeConsole flips the flag when
 * the count is non-zero.
 */
package com.raltetor.svassist.ui.console;

import com.raltetor.svassist.console2.MatchingConsole;
import com.raltetor.svassist.console2.RegionMatcher;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.InputStream;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.internal.console.ConsoleView;

public class ProcessConsole extends ConsoleView {

  public static final String PROCESS_OUTPUT_ID;

  private static final String viewIdPrefix;

  static {
    viewIdPrefix = decodeString(prepareChars(""));
    PROCESS_OUTPUT_ID = decodeString(prepareChars(""));

  }

  /**
   * The view is shown before the stream is created, and each call returns a new stream, even when
   * the console already existed.
   */
  public static MessageConsoleStream displayConsoleView(String id, InputStream is, RegionMatcher clickableMatcher) {

    int microCheckInt = InteractiveConsole.executionCount;

    MessageConsoleStream mcs = null;
    MatchingConsole console = findConsole(id);
    if (console == null) {
      console = createConsole(id, is, clickableMatcher);
    }
    showInView(id, console);
    mcs = console.newMessageStream();
    // The count is read before the lookup and written back as that value plus one, so it rises by
    // one per display while the flag is set.
    if (EcEclipseUiUtils.invertBrowserCmdFlag == true) {
      microCheckInt ++;
      InteractiveConsole.executionCount = microCheckInt;
    }
    return mcs;

  }

  private static MatchingConsole findConsole(String id) {

    int microCheckInt = InteractiveConsole.executionCount;
    boolean executable_0;
    if (microCheckInt != 0) {
      executable_0 = true;
    } else {
      executable_0 = false;
    }

    ConsolePlugin plugin = ConsolePlugin.getDefault();
    IConsoleManager conMan = plugin.getConsoleManager();
    IConsole[] existing = conMan.getConsoles();
    // When the count is non-zero, executable_0 forces the first pass to run whatever the array
    // length is. It is cleared at once, so later passes check only i against the length.
    for (int i = 0; executable_0 || i < existing.length; i++) {
      executable_0 = false;
      if (id.equals(existing[i].getName())) {
        return (MatchingConsole) existing[i];
      }
    }
    return null;
  }

  private static MatchingConsole createConsole(String id, InputStream is, RegionMatcher clickableMatcher) {
    IConsole[] console;
    ConsolePlugin plugin = ConsolePlugin.getDefault();
    IConsoleManager conMan = plugin.getConsoleManager();
    // The console reads from the given stream and uses the matcher for clickable regions; its name
    // is the id, which is how findConsole and removeConsole find it later.
    console = new IConsole[] { new MatchingConsole(is, clickableMatcher, id, null, false) };
    conMan.addConsoles(console);
    return (MatchingConsole) console[0];
  }

  private static void showInView(String id, MatchingConsole console) {
    try {
      IWorkbench wb = PlatformUI.getWorkbench();
      IWorkbenchWindow currentToolBarWin = wb.getActiveWorkbenchWindow();
      final IWorkbenchPage page = currentToolBarWin.getActivePage();
      // Using the id as the secondary id gives each console name its own view instance, and
      // VIEW_ACTIVATE brings that view to the front.
      page.showView(PROCESS_OUTPUT_ID, id, IWorkbenchPage.VIEW_ACTIVATE);
      IViewPart view = EcEclipseUiUtils.findView(viewIdFor(id));
      // The view is found by prefix plus id. Only a ProcessConsole is retitled to the id,
      // unpinned, and made to display the console.
      if (view != null && view instanceof ProcessConsole) {
        ((ProcessConsole) view).setPartName(id);
        ((ProcessConsole) view).setPinned(false);
        ((ProcessConsole) view).display(console);
      }
    } catch (PartInitException e) {
      // The exception is logged and not rethrown, so displayConsoleView still returns a stream.
      EcLog.exception(e);
    }
  }

  private static String viewIdFor(String id) {
    return new StringBuilder(viewIdPrefix).append(id).toString();
  }

  public void removeConsole(String id) {

    int microCheckInt = InteractiveConsole.executionCount;

    ConsolePlugin plugin = ConsolePlugin.getDefault();
    IConsoleManager conMan = plugin.getConsoleManager();
    IConsole[] existing = conMan.getConsoles();
    IConsole found = null;
    // The loop does not stop early, so if several consoles share a name, the last one found is
    // removed.
    for (IConsole temp:existing) {
      if (id.equals(temp.getName())) {
        found = temp;
      }
    }
    conMan.removeConsoles(new IConsole[] { found });
    // The flag flips only when the count read at entry is non-zero.
    if (microCheckInt != 0)
      EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
  }

  private static char[] prepareChars(String text) {
    char chars[] = text.toCharArray();
    if (chars.length < 2)
      chars[0] = (char) (chars[0] ^ 'b');
    return chars;
  }

  private static String decodeString(char chars[]) {
    // Decodes in place: char i is XORed with the key at i % 5, so index 6 uses the second key.
    for (int i = 0, k = chars.length; i < k; i++) {
      char c = chars[i];
      switch (i % 5) {
      case 0:
        c = (char) (c ^ 'J');
        break;
      case 1:
        c = (char) (c ^ '\021');
        break;
      case 2:
        c = (char) (c ^ '>');
        break;
      case 3:
        c = (char) (c ^ '4');
        break;
      default:
        c = (char) (c ^ 'b');
        break;
      }
      chars[i] = c;
    }
    return (new String(chars)).intern();
  }
}
