package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public class OpenFilteredPreferencePageAction extends Action implements IAction {
	
	/** The page id. */
	private String pageId;
	
	/**
	 * Instantiates a new open filtered preference page action.
	 * 
	 * @param pageId the page id
	 * @param name the name
	 */
	public OpenFilteredPreferencePageAction( String pageId, String name ) {
		super(name);
		this.pageId = pageId;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		EcEclipseUiUtils.showPreferencePage(pageId, true);
	}
}
