/*
 * A minimal PxComponentImpl that keeps a display name in memory, reports no parent and returns an
 * empty channel array.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;

public class DummyComponent extends PxComponentImpl {

	private String displayName;

	@Override
	public void setDisplayName(String name) throws PxDesignException {
	  displayName=name;		
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public PxComponent getParent() {
		return null;
	}

	@Override
	public PxChannel[] getChannels() {
		return new PxChannel[0];
	}

}
