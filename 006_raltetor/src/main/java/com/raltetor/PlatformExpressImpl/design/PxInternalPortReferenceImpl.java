/*
 * Refers to a port on a named subcomponent of the owning component, resolving both the component
 * and the port by name on every call. Equality and hashing extend the inherited ones with the
 * component name.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;

public class PxInternalPortReferenceImpl extends PxExternalPortReferenceImpl implements PxInternalPortReference {

	private String compName;
	public PxInternalPortReferenceImpl(String compInstanceName, String nameOfThePort, Integer left, Integer right, PxComponent owner) {
		super(nameOfThePort, left, right, owner);
		this.compName = compInstanceName;
	}

	public String getComponentReference() {
		return this.compName;
	}
	
	@Override
	public PxComponent getComponent() {
		// Looks the named instance up under the component held by the superclass, so the result
		// follows later changes to that subcomponent.
		return super.getComponent().getSubComponent(this.compName);
	}
	
	@Override
	public PxComponent getParentInstance() {
		return getComponent().getParentInstance();
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		PxInternalPortReferenceImpl that = (PxInternalPortReferenceImpl) o;
		if (!compName.equals(that.compName)) return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Combines the inherited hash with compName so it stays consistent with equals.
		result = 31 * result + compName.hashCode();
		return result;
	}
	
	@Override
	public PxPort getPort() {
		PxComponent comp = getComponent();
		if (comp == null) {
			return null;
		}
		// Returns null when the subcomponent is missing; otherwise asks it for the port named
		// portName.
		PxPort port = comp.getPort(super.portName);
		return port;
	}
	
	public String toString() {
		// Component name, port name, left and right, comma separated.
		return compName+","+this.portName + "," + this.left+","+this.right;
	}
}
