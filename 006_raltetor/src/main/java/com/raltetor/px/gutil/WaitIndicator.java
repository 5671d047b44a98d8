package com.raltetor.px.gutil;

import java.awt.Cursor;
import java.awt.Window;

/**
 * WaitIndicator tricks the AWT into showing a wait
 * cursor during time-intensive tasks.
 */
public class WaitIndicator
{
    /**
     * The initial cursor.
     */
    private Cursor initialCursor = null;

    /**
     * The window on which the wait indicator is
     * to be deployed.
     */
    private Window window = null;

    /**
     * Default constructor
     */
	public WaitIndicator( )
	{
    }

    /**
     * Constructor which specifies the window.
     *
     * @param window Window
     */
	public WaitIndicator( Window window )
	{
      this.window = window;
    }

    /**
     * Constructor which optionally starts waiting.
     *
     * @param wait boolean
     */
	public WaitIndicator( boolean wait )
	{
      this(wait, null);
    }

    /**
     * Constructor which specifies window and optionally starts waiting.
     *
     * @param wait boolean
     * @param window Window
     */
	public WaitIndicator( boolean wait, Window window )
	{
      this( window );
	  if (wait)
	  {
	    this.startWait();
	  }
	}

    /**
     * Starts showing the wait cursor. If already in wait,
     * a RuntimeException is thrown.
     *
     * @exception RuntimeException
     */
	public void startWait() throws RuntimeException
	{
      // One start per end. A second start would record the wait cursor as the cursor to restore,
      // so it throws instead.
      if (isWait())
      {
        throw new RuntimeException("Multiple activation of WaitIndicator");
      }
      if (window==null)
      {
        // With no window given, the main window is looked up at the first start and kept for later
        // starts.
        window = WindowInfo.getMainWindow();
      }
      initialCursor = window.getCursor();
      window.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
	}

    /**
     * Ends the waiting operation.
     */
	public void endWait()
	{
      if (isWait())
      {
        window.setCursor(initialCursor);
        // Clearing the saved cursor marks the indicator idle so it can start again. Calling
        // endWait while idle does nothing.
        initialCursor = null;
      }
	}

  /**
   * Is this object currently waiting
   */
  public boolean isWait()
  {
     return initialCursor != null;
  }
}
