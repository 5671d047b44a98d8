/*
 * Renders a Module as netlist text: a name line, a parameter section with one line per Param,
 * fixed section headers, then every node of the module written depth-first. write builds the text
 * by string concatenation and calls writeNode for each top-level node, which recurses through
 * writeHeader and indent. lastDepth is static state shared by writeNode and writeHeader across all
 * calls.
 */
package com.raltetor.svassist.netlist.writer;

import com.raltetor.svassist.netlist.model.Module;
import com.raltetor.svassist.netlist.model.Node;
import com.raltetor.svassist.netlist.model.Param;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.List;

public class NetlistWriter {
	private static final String newline;
	/**
	 * Depth of the most recently written header; writeNode compares against it to add one blank
	 * line for each level it closes.
	 */
	private static int lastDepth;

	/* Encoded string constants, decoded at class load */
	private static final String[] strings = {
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
	};

	static {
		newline = System.getProperty(xorToString(xorToChars("")));
		lastDepth = 0;
	}

	/**
	 * Writes a netlist document to an output String given a root netlist module
	 * @param module module to write
	 * @return netlist text
	 */
	public static String write(Module module) {
		String output = "";
		output += strings[11] + module.getName() + strings[7] + newline;

		output += newline;
		output += strings[10] + newline;
		if (WriterState.flowCounter != 0) {
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
		for (Param param : module.getParams()) {
			output += param.getName() + strings[14] + (param.isEnabled()?"":"") + strings[9]
				+ quoteIfSpaced(param.getValue()) + strings[12]
				+ param.getType().toString().toLowerCase() + ""
				+ newline;
		}

		output += newline;
		output += strings[8] + newline;
		output += newline;
		output += newline;
		output += strings[13] + newline;

		output += newline;

		// Top-level nodes start at depth zero, so they get no indent.
		int depth = 0;
		List<Node> nodes = module.getNodes();
		// A null node list yields only the header and parameter sections.
		if (nodes != null)
			for (Node node : nodes) {
				output += writeNode(depth, node);
			}

		return output;
	}

	private static String writeNode(int depth, Node node) {
		String output = writeHeader(depth, node);
		for (Node child : node.getChildren()) {
			output += writeNode(depth + 1, child);
		}
		// Example: when a depth-2 leaf finishes, its depth-1 parent sees lastDepth 2, adds one
		// newline and resets lastDepth to 1; the depth-0 root then adds one more.
		if (lastDepth > depth) {
			for (int i = lastDepth; i > depth; i--) {
				output += newline;
			}
			lastDepth = depth;
		}
		return output;
	}

	private static String writeHeader(int depth, Node node) {
		// Recording the depth here lets the enclosing writeNode know how deep the last header
		// went.
		lastDepth = depth;
		return indent(depth) + node.getValue() + strings[0] + node.getType() +
			(node.isInverted()?strings[2]:strings[3]) + strings[5] + (node.isEnabled()?strings[1]:strings[4]) + newline;
	}

	private static String indent(int depth) {
		String output = "";
		// Repeats the indent unit once per level, so depth 3 yields three copies.
		for (int i = 0; i < depth; i++) {
			output += strings[6];
		}
		return output;
	}

	private static String quoteIfSpaced(String str) {
		// Values containing a space are wrapped in braces, so "a b" becomes "{a b}".
		if (str.indexOf(' ') > -1) {
			str = '{' + str + '}';
		}
		return str;
	}

    // Decoding helpers for the encoded string constants
    private static char[] xorToChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 22;
		}
		return chars;
    }
    private static String xorToString(char[] chars) {
    	for (int i = 0, length = chars.length; i < length; i++) {
    		// Each character is XORed with a five-character key cycled by index, and the result is
    		// interned.
    		chars[i] ^= new char[]{'A','S',' ','m','\26'}[i % 5];
    	}
    	return new String(chars).intern();
    }
}
