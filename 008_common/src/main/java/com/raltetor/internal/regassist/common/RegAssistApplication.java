/*
 * Serves as the Eclipse application entry point. start passes argument handling and mode selection
 * to RegInit.init and returns its result unchanged unless it equals INTERACTIVE. In that case it
 * runs a workbench whose window opens at zero size and is then hidden. After startup it queues
 * RegAssistInteractiveRunner.run with the project that init stored, so init must complete before
 * that call. A workbench restart maps to EXIT_RESTART and any other status to EXIT_OK; any
 * Throwable is logged and yields -1.
 */
package com.raltetor.internal.regassist.common;

import com.raltetor.internal.regassist.interactive.RegAssistInteractiveRunner;
import com.raltetor.svassist.common.util.EcLog;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class RegAssistApplication implements IApplication {

  /**
   * Compared with equals against the value RegInit.init returns to choose the interactive
   * workbench path.
   */
  public static final String INTERACTIVE = xorString(xorChars(""));
  public static final String NO_COMPLETE = xorString(xorChars(""));
  public static final String APP_NAME = xorString(xorChars(""));
  public static int launchFlag = 0;
  private static final String[] encodedStrings = { xorString(xorChars("")), xorString(xorChars("")) };
  
  public Object start(IApplicationContext context) throws Exception {

    //start the application
    try {
      System.getProperties().put(encodedStrings[1], "");
      Object result = RegInit.init(context);

      // Integer exit codes from init never equal this String, so they go straight back to the
      // platform.
      if (! result.equals(INTERACTIVE))
      return result;

      Display display = Display.getDefault();
      try {
      int status = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
        public String getInitialWindowPerspectiveId() {
          return null;
        }

        public void preWindowOpen(IWorkbenchWindowConfigurer configurer) {
          // The zero initial size and the hidden shell in postWindowOpen keep the workbench window
          // from ever showing.
          configurer.setInitialSize(new Point(0, 0));
        }

        public void postWindowOpen(IWorkbenchWindowConfigurer configurer) {
          configurer.getWindow().getShell().setVisible(false);
        }

        public void postStartup() {
          // asyncExec queues the runner on the UI thread, so it runs only once the event loop is
          // processing after startup.
          PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
              RegAssistInteractiveRunner.run(RegInit.getProject());
            }
          });
        }
      });
      if ( status == PlatformUI.RETURN_RESTART ){
        return IApplication.EXIT_RESTART;
      } else {
        return IApplication.EXIT_OK;
      }

      } finally {
        // Disposes the display whether the workbench returned normally or threw.
        Display.getDefault().dispose();
      }
    } catch(Throwable e) {
      EcLog.exception(encodedStrings[0], e);
      return -1;
    }
  }

  public void stop() {
  }
  
  /**
   * XORs each character in place with a five-character key chosen by i % 5, so index 6 uses
   * key[1]. The result is interned.
   */
  private static String xorString(char[] value) {
    char[] xorKey = { '&', '3', '\020', '$', '\020' };
    for (int i = 0, mi = value.length; i < mi; i++) {
      value[i] ^= xorKey[(i % 5)];
    }
    return new String(value).intern();
  }

  /**
   * Only a one-character input is changed here, XORed with 16 before the keyed pass in xorString.
   */
  private static char[] xorChars(String value) {
    char[] valuex = value.toCharArray();
    if (valuex.length < 2) { valuex[0] = (char)(valuex[0] ^ 16); }
    return valuex;
  }
}
