package com.raltetor.px.gutil;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.DisplayableExceptionIfc;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

/**
 * Utility class to show message dialogs to display errors.<BR>
 * For every error dialog, there is supposed to be at least one object of <CODE>ErrorDisplay</CODE><BR>
 */
public class ErrorDisplay {

/**
 * dialog title for IO errors
 */
private static final String IO_TITLE = "IO Error";

/**
 * The details of the exception
 */
private String details = null;

/**
 * Constructor to display an error dialog with the specified <CODE>String</CODE> as description<P>
 *
 * @param   detailedMessage message to be used in an error dialog.
 */
public ErrorDisplay(String detailedMessage)
{
    // The text is wrapped in a plain Exception so it takes the same dialog path. details stay
    // null, so only the message is shown.
    showMessageDialog(new Exception(detailedMessage), "Error");
}

/**
 * Constructor to display an error dialog with the e.toString( ) as description<BR>
 *
 * @param   e
 * @param   printStack    If this flag is true the exception is additionally logged beforehand
 */
public ErrorDisplay(Exception e, boolean printStack)
{
    if (printStack)
    {
        PxLog.exception(this,e);
    }
    showMessageDialog(e, "Error");
}

/**
 * Constructor to display an error dialog for the specified <CODE>IOException</CODE> e
 * @param   e the <CODE>IOException</CODE> that occered
 */
public ErrorDisplay(IOException e)
{
    showMessageDialog(e,IO_TITLE);
}

/**
 * Constructor to display an error dialog for the specified <CODE>Exception</CODE> e<P>
 * The specified <CODE>String</CODE> is used as the details of the error.<BR>
 * In most cases, this constructor should be used rather than <CODE>ErrorDisplay(Exception e)</CODE>.<BR>
 * The <CODE>ErrorDisplay(Exception e)</CODE> constructor is preferable, if there are instances of <CODE>DisplayableExceptionIfc</CODE> triggering this dialog
 *  @param e the Exception that occured
 *  @param detailedMessage details or further description of the error
 */
public ErrorDisplay(Exception e, String detailedMessage)
{
    PxLog.exception(this,e);
    // details must be set before showMessageDialog runs, because that method decides from details
    // whether to add the details area.
    details = detailedMessage;
    // IOException is tested first, so an IOException that also implements DisplayableExceptionIfc
    // gets the IO title instead of its own.
    if (e instanceof IOException)
    {
        showMessageDialog(e,IO_TITLE);
    }
    else
    if (e instanceof DisplayableExceptionIfc)
    {
        if (((DisplayableExceptionIfc)e).shouldDumpStack() )
        {
            PxLog.exception(this,e);
        }
        showMessageDialog(e,((DisplayableExceptionIfc)e).getTitle());
    }
    else
    if ((e instanceof DOMException) || (e instanceof SAXException) )
    {
        showMessageDialog(e,"XML Exception");
    }
    else
    {
        // this is the most generic case and should be used a fall-back for all Exceptions
        PxLog.exception(this,e);
        showMessageDialog(e,"Error");
    }
}

/**
 * Constructor to display an error dialog for the specified <CODE>Exception</CODE> e<BR>
 * <BR>
 * In case the <CODE>Exception</CODE> is a <CODE>DisplayableExceptionIfc</CODE>, it's <CODE>getDetails( )</CODE> 
 * method is used to get the details of the error.<BR>
 *
 * @param e the Exception that occured
 * @see DisplayableExceptionIfc
 */
public ErrorDisplay(Exception e)
{
    // Only a DisplayableExceptionIfc supplies details. For any other exception, details stay null
    // and the dialog shows just the message.
    this(e, e instanceof DisplayableExceptionIfc ? ((DisplayableExceptionIfc)e).getDetails() : null );
}

/**
 * Internal utiltiy method to extract a message from an Exception
 *
 * @param e
 * @return String
 */
private String getMessage(Exception e)
{
    String result = e.getMessage();
    if (result != null) {result = result.trim();}
    // A null, empty or blank message falls back to the class name. For example, "  " trims to ""
    // and shows as "java.lang.Exception".
    if ( (result == null) || result.equals(""))
    {
        result = e.getClass().getName();
    }
    return result;
}

/**
 * Method to show an error dialog<BR>
 *
 * @param   e          Exception that was encountered
 * @param   title      title of the error dialog
 */
private void showMessageDialog(Exception e, String title)
{
    PxLog.exception(this,e);
    Object[] comps;

    // With no details, the array holds only the message. Otherwise slots 1 and 2 hold the label
    // and the scroll pane. Slot 0 is filled below in both cases.
    if (details == null || details.length() == 0)
    {
        comps = new Object[1];
    }
    else
    {
        final Color textColor = new Color(0,0,0); 
        JTextArea text = new JTextArea(details, 3, 50);
        text.setEditable(false);
        text.setForeground(textColor);
        
        JScrollPane pane = new JScrollPane(text);
        // The pane is held at 130x90, so long details scroll inside it instead of growing the
        // dialog.
        Dimension prefSize = new Dimension(130,90);
        pane.setMaximumSize(prefSize);
        pane.setPreferredSize(prefSize);
    
        JLabel label = new JLabel(new String("Detailed Error Message :"));
        label.setForeground(textColor);
        comps = new Object[3];
        comps[1] = label;
        comps[2] = pane;
    }
        
    String message = getMessage(e);
    if (!StringUtility.isValidNonWhiteString(message))
    {
        message = e.getClass().getName();
    }
    comps[0] = message;

    PxLog.error(this,"--");
    PxLog.error(this,title);
    PxLog.error(this,message);
    if (StringUtility.isValidNonWhiteString(details))
    {
        PxLog.error(this,details);
    }
    PxLog.error(this,"--");
    // getMainWindow throws a RuntimeException when not interactive and uninitialized. The call
    // blocks until the dialog is dismissed.
    JOptionPane.showMessageDialog(WindowInfo.getMainWindow(),comps,title,JOptionPane.ERROR_MESSAGE);
}


}
