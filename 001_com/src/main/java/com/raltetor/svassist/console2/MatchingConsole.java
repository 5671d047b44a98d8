/*
 * Message console that carries an input stream and a RegionMatcher. createPage builds a
 * MatchingConsolePage, which later reads both through the getters to fill the console text and
 * place links in it.
 */
package com.raltetor.svassist.console2;

import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.part.IPageBookViewPage;

public class MatchingConsole extends MessageConsole {

	private RegionMatcher matcher;

	private InputStream input;

	public MatchingConsole(InputStream input, RegionMatcher matcher, String name, ImageDescriptor imageDescriptor, boolean autoLifecycle) {
		super(name, imageDescriptor, autoLifecycle);
		this.input = input;
		this.matcher = matcher;
	}

	@Override
	public IPageBookViewPage createPage(IConsoleView view) {
		return new MatchingConsolePage(this, view);
	}

	public InputStream getInput() {
		return input;
	}

	public RegionMatcher getMatcher() {
		return matcher;
	}
}
