package com.raltetor.svassist.ext.browser.scripting.writer;

import com.raltetor.svassist.netlist.model.Module;
import com.raltetor.svassist.netlist.model.Node;
import com.raltetor.svassist.netlist.model.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a netlist {@link Module} (a browser's view configuration) from its text form. One item per line;
 * blank lines and lines starting with '#' are skipped:
 * <pre>
 * module &lt;name&gt;
 * param &lt;name&gt; &lt;string|integer|boolean&gt; &lt;index&gt; &lt;visible&gt; &lt;enabled&gt; [&lt;value&gt;]
 * &lt;tabs&gt;&lt;value&gt;[ | &lt;type&gt;][ | inverted][ | enabled]
 * </pre>
 * A node line's leading tabs give its depth: a node is a child of the nearest node above it with one tab less.
 */
public class ModuleBuilder {

	private static final String FIELD_SEPARATOR = " | ";

	private ModuleBuilder() {
	}

	/**
	 * @param text the module's text form
	 * @return the module
	 * @throws IllegalArgumentException if the text does not start with a module line or a line is malformed
	 */
	public static Module build(String text) {
		Module module = null;
		List<Node> parents = new ArrayList<Node>();
		// Splits on LF or CRLF. Empty text leaves no module line and throws below.
		for (String line : text.split("\\r?\\n")) {
			String trimmed = line.trim();
			if (trimmed.isEmpty() || trimmed.startsWith("#")) {
				continue;
			}
			// The first remaining line must be the module line. Its name is everything after the
			// first whitespace run, spaces included. Later "module" lines are read as nodes.
			if (module == null) {
				String[] words = trimmed.split("\\s+", 2);
				if (!"module".equals(words[0]) || words.length < 2) {
					throw new IllegalArgumentException("Expected 'module <name>': " + line);
				}
				module = Module.create(words[1]);
			} else if (trimmed.startsWith("param ")) {
				addParam(module, trimmed, line);
			} else {
				addNode(module, parents, line);
			}
		}
		if (module == null) {
			throw new IllegalArgumentException("No module line");
		}
		return module;
	}

	private static void addParam(Module module, String trimmed, String line) {
		// Limit 7 keeps spaces inside the value. An unknown type or a non-numeric index throws
		// IllegalArgumentException. Any boolean word other than "true", in any case, reads as
		// false.
		String[] words = trimmed.split("\\s+", 7);
		if (words.length < 6) {
			throw new IllegalArgumentException("Expected 'param <name> <type> <index> <visible> <enabled> [<value>]': " + line);
		}
		Param param = module.addParam(Param.Type.valueOf(words[2].toUpperCase()).ordinal(), words[1]);
		param.setIndex(Integer.parseInt(words[3]));
		param.setVisible(Boolean.parseBoolean(words[4]));
		param.setEnabled(Boolean.parseBoolean(words[5]));
		if (words.length > 6) {
			param.setValue(words[6]);
		}
	}

	private static void addNode(Module module, List<Node> parents, String line) {
		int depth = 0;
		while (depth < line.length() && line.charAt(depth) == '\t') {
			depth++;
		}
		// E.g. after "A" and "\tB", a line with three tabs throws, while one with two tabs becomes
		// B's child.
		if (depth > parents.size()) {
			throw new IllegalArgumentException("Node nested too deep: " + line);
		}
		// The value comes from the untrimmed line, so its surrounding spaces stay.
		String[] fields = line.substring(depth).split(java.util.regex.Pattern.quote(FIELD_SEPARATOR));
		Node node = depth == 0 ? module.addNode(fields[0]) : parents.get(depth - 1).addChild(fields[0]);
		for (int i = 1; i < fields.length; i++) {
			String field = fields[i].trim();
			// Only the first field can be a type. "inverted" and "enabled" count anywhere; other
			// words are ignored.
			if (i == 1 && !"inverted".equals(field) && !"enabled".equals(field)) {
				node.setType(field);
			} else if ("inverted".equals(field)) {
				node.setInverted(true);
			} else if ("enabled".equals(field)) {
				node.setEnabled(true);
			}
		}
		// Keeps parents[d] as the latest node at depth d. After "A", "\tB", "\tC", parents is [A,
		// C].
		while (parents.size() > depth) {
			parents.remove(parents.size() - 1);
		}
		parents.add(node);
	}
}
