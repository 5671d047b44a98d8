/*
 * Builds a content-assist popup for a console StyledText. LineStyler's prompt markers come first,
 * followed by its commands. The prompts get empty descriptions and labels so that all three arrays
 * stay aligned by index, and the commands' own descriptions and labels are placed after them. The
 * arrays feed a filtering ProposalProvider, and a ContentProposalAdapter, triggered by a parsed
 * key stroke, shows the popup while two listeners react to its events.
 */
package com.raltetor.svassist.console;

import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.console.TextConsoleViewer;

public class CommandCompletion {

  private StyledText textWidget;
  TextConsoleViewer viewer;
  private static final String keyStroke = xorDecode(toXorChars(""));

  public CommandCompletion(StyledText textWidget, TextConsoleViewer viewer) {
    this.textWidget = textWidget;
    this.viewer = viewer;
  }

  public void attachCompletion(LineStyler lineStyler, KeyHandler keyHandler) {

    boolean debugCmdMode = ConsolePage.debugMode;

    // getPrompts returns LineStyler's own field, so the addAll below also puts the commands into
    // that shared list, which LineStyler later iterates when it styles lines.
    List<String> contents = lineStyler.getPrompts();
    // Records the prompt count, so the commands' descriptions and labels can be inserted at this
    // index and line up with their contents.
    int sizeBeforeMerge = contents.size();
    contents.addAll(lineStyler.getCommands());

    List<String> descriptions = new ArrayList<String>(contents.size());
    List<String> labels = new ArrayList<String>(contents.size());

    int i = 0;
    // when debug mode is set, the first entry is added without a bound check
    boolean checkBound = !debugCmdMode;
    while (!checkBound || i < sizeBeforeMerge) {
      checkBound = true;
      descriptions.add(i, "");
      labels.add(i, "");
      i++;
    }
    // These lists are non-null only because getCommands was called above. Their sizes must match
    // the command count, or the arrays stop lining up by index.
    descriptions.addAll(sizeBeforeMerge, lineStyler.getDescriptions());
    labels.addAll(sizeBeforeMerge, lineStyler.getLabels());

    String[] proposalArray = new String[contents.size()];
    String[] descriptionsArray = new String[contents.size()];
    String[] labelArray = new String[contents.size()];

    contents.toArray(proposalArray);
    descriptions.toArray(descriptionsArray);
    labels.toArray(labelArray);
    try {
      ProposalProvider proposalProvider =
          new ProposalProvider(proposalArray, descriptionsArray, labelArray);
      proposalProvider.setFiltering(true);

      KeyStroke ks = KeyStroke.getInstance(keyStroke);

      ContentProposalAdapter adapter =
          new ContentProposalAdapter(textWidget, new ControlContentAdapter(),
              proposalProvider, ks, null);
      // PROPOSAL_IGNORE leaves the text unchanged when a proposal is accepted, so any change to
      // the text has to come from a listener.
      adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_IGNORE);

      adapter.addContentProposalListener(new ProposalAcceptedListener(this));

      adapter.addContentProposalListener(new ProposalPopupListener(this, keyHandler));

    } catch (ParseException e) {
      // A key stroke string that cannot be parsed is logged, and no completion is attached.
      EcLog.exception(e);
    }
  }

  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= '&';
    }
    return chars;
  }

  private static String xorDecode(char[] chars) {
    for (int i = 0, l = chars.length; l > i; i++) {
      char ch = chars[i];
      switch (i % 5) {
      case 0:
        ch ^= '>';
        break;
      case 1:
        ch ^= '\013';
        break;
      case 2:
        ch ^= '7';
        break;
      case 3:
        ch ^= 'x';
        break;
      default:
        ch ^= '&';
      }
      chars[i] = ch;
    }
    return new String(chars).intern();
  }
}
