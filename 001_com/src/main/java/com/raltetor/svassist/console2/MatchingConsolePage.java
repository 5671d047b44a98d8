/*
 * Console page that reads the console's input stream line by line and asks the matcher for a
 * start-tag region, or else an alternative-tag region. It sets the widget colour, appends the
 * line, and turns any matched span into a hyperlink that opens the span's text as a file in an
 * editor. A static running offset records where each line starts and is passed to the matcher.
 * highlightStream uses the viewer's text widget, so it needs createControl to have run first.
 */
package com.raltetor.svassist.console2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.IHyperlink2;
import org.eclipse.ui.internal.console.IOConsolePage;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

/**
 * The page of the console in the console view to be displayed.
 *
 *
 */
@SuppressWarnings("restriction")
public class MatchingConsolePage extends IOConsolePage {

  private MatchingConsole console;

  private RegionMatcher matcher;

  /**
   * Static, so every page shares it, and it is reset to zero whenever any page is constructed.
   */
  private static int offset;

  public MatchingConsolePage(MatchingConsole console, IConsoleView consoleView) {
    super(console, consoleView);
    this.console = console;
    offset = 0;
  }

  @Override
  public void createControl(Composite parent) {
    super.createControl(parent);
    getViewer().getTextWidget().setEditable(false);

  }

  public void highlightStream() {
    int match = ConsoleLine.counter;
    IRegion region = null;

    matcher = console.getMatcher();
    InputStream input = console.getInput();

    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
    StyledText styledText = getViewer().getTextWidget();
    try {
      // Reads only while ready() reports buffered data, so the loop stops without blocking once
      // nothing more is available. The reader is closed only when the loop ends normally; read
      // errors are swallowed.
      while (reader.ready()) {
        final String line = reader.readLine();
        final ConsoleLine consoleLine = matcher.matchStart(line, offset);
        region = consoleLine.getRegion();
        IRegion altRegion = null;
        // The alternative tag is only looked for when the start tag does not match
        if (region == null) {
          final ConsoleLine altConsoleLine = matcher.matchAlt(line, offset);
          altRegion = altConsoleLine.getRegion();
        }

        // Alternative matches turn red, or blue if the shared counter was nonzero when the call
        // began. Start-tag matches turn blue. setForeground colours the whole widget, not just
        // this line.
        if (region != null | altRegion != null) {
          if (altRegion != null) {
            styledText.setForeground(new Color(styledText.getDisplay(), new RGB(255, 0,	0)));
            if (match != 0) {
              styledText.setForeground(new Color(styledText.getDisplay(), new RGB(0,0,255)));
            }
          } else {
            styledText.setForeground(new Color(styledText.getDisplay(), new RGB(0,0,255)));
          }
        }

        if (region == null && altRegion == null) {
          styledText.setForeground(new Color(styledText.getDisplay(), new RGB(0,0,0)));
        }

        if (region != null) {
          styledText.append(line + "\n");
          // The region offset already includes the line offset, so it addresses the full widget
          // text. Example: a span at 5 with length 10 on a line starting at 200 reads characters
          // 205 to 214 as the path.
          String uri = styledText.getTextRange(region.getOffset(), region.getLength());
          final Path path = new Path(uri);
          addLink(path, null, 0, 1, 0, region.getOffset() , region.getLength());
          region = null;
        } else if (altRegion != null) {
          styledText.append(line + "\n");

          String uri = styledText.getTextRange(altRegion.getOffset(), altRegion.getLength());
          final Path path = new Path(uri);
          addLink(path, null, 0, 1, 0, altRegion.getOffset() , altRegion.getLength());
          altRegion = null;
        } else {
          styledText.append(line + "\n");
        }
        // Advances past the line and its appended newline, so a 30-character line moves the next
        // line's start by 31.
        offset += line.length() + "\n".length();
      }
      reader.close();
    } catch (IOException e) {

    }
  }


  private void addLink(final IPath path, String pin, int arg0, int arg1, int arg2, int offset, int length) {
    IHyperlink2 link = new IHyperlink2() {
      public void linkExited() {
      }

      public void linkEntered() {
      }

      public void linkActivated() {
      }

      // Only this event form opens anything: it takes the path's OS string, trims it and opens it
      // in an editor. If the link cannot be placed, the exception is ignored.
      public void linkActivated(Event event) {
        String osPath = path.toOSString().trim();
        EcEclipseUiUtils.openFileInEditor(osPath);
      }

    };
    try {
      console.addHyperlink(link, offset, length);
    } catch (BadLocationException e) {
    }
  }

}
