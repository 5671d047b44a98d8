/*
 * Presents one verification environment XML record of a component as a PxView. Most getters pass
 * straight through to the XML. The parameter list is built once and cached, file sets are looked
 * up by reference in the owning component, and the editable data node comes from the view with the
 * same reference id on the component's original. The protected constructor leaves every field
 * unset.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.util.PxTypedParameterList;
import com.raltetor.PlatformExpressImpl.designData.xml.PxVerificationEnvironmentXml;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.design.VEnvIdentifier;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

public class PxViewImpl implements PxView {
	
    private PxAbstractComponent d_comp = null;
    private VEnvIdentifier venvIdentifier;
	private PxParameterList params;
    private PxVerificationEnvironmentXml veXml;

	public PxViewImpl(PxVerificationEnvironmentXml ve, PxAbstractComponent comp) {
		d_comp = comp;
		veXml =  ve;
		Assert.pxAssert(d_comp != null);
        Assert.pxAssert(veXml != null);
        // Built last, after both fields are assigned, because the identifier is constructed from
        // this view.
        venvIdentifier = new VEnvIdentifier(this);
    }
	
	// user created view
	protected PxViewImpl() {
		
	}
	
	@Override
	public PxParameterList getParameters() {
		if (params == null) {
			// Built on the first call and reused, so getProperty and getEntityName read the same
			// list instance.
			params = new PxParameterListImpl(veXml.getParameters(), d_comp);
		}
		return params;
	}

	@Override
	public PxFileSet[] getFileSets() {
		// The result keeps the order and length of the references; each entry is what the
		// component's getFileSet returns for the reference at the same index.
		String [] refs = veXml.getFileSetRefs();
		PxFileSet[] ret = new PxFileSet [refs.length];
		for (int i = 0; i < refs.length; i++) {
			String ref = refs[i];
			ret[i] = d_comp.getFileSet(ref);
		}
		return ret;
	}

	@Override
	public String getName() {
		return veXml.getName();
	}

	public PxFileBuilderXml[] getDefaultFileBuilders() {
		return veXml.getDefaultFileBuilders();
	}

	@Override
	public String getLanguage() {
		return veXml.getLanguage();
	}

	@Override
	public PxTypedParameterList getHwParameters() {		
	    return veXml.getHwParameters( d_comp );
	}

	@Override
	public PxFileBuilder[] getFileBuilders() {
		// Builders come from the XML defaults, resolved against this view and its component.
		return PxFileSetImpl.getFileBuilders(this, getDefaultFileBuilders(), d_comp);
	}

	@Override
	public String[] getConstraintSetRefs() {
		return veXml.getConstraintSetRefs();
	}

	@Override
	public boolean isLanguageStrict() {
		return veXml.isLanguageStrict();
	}

	@Override
	public String getModelName() {
		return veXml.getModelName();
	}

	@Override
	public String[] getEnvIdentifier() {
		return veXml.getTools();
	}

	public String getRefId() {
		return veXml.getRefId();
	}

    public boolean isCompatibleWith( VEnvIdentifier other )
    {
        return getVenvIdentifier().isCompatibleWith( other );
    }
    
    public VEnvIdentifier getVenvIdentifier()
    {
        return venvIdentifier;
    }
    
    @Override
    public Object getDataNode()
    {
        // Always null here; getEditableDataNode instead fetches the node from the original
        // component's matching view.
        return null;
    }

    @Override
    public Object getEditableDataNode()
    {
        PxComponent originalComponent = null;
        // Only a PxComponent can have an original component to consult; any other abstract
        // component yields null.
        if (d_comp instanceof PxComponent)
        {
            originalComponent = PxDesignImpl.getOriginalComponent((PxComponent)d_comp);
        }
        if (originalComponent != null)
        {
            // Matched by this view's reference id, so the node returned belongs to the original's
            // view with that id, or null when no such view exists.
            PxView venv = ((PxComponentII)originalComponent).getVerificationEnvironment( getRefId() );
            if (venv != null)
            {
                return venv.getDataNode();
            }
        }
        return null;
    }
    
    public String getProperty(String p) {
    	return getParameters().getParameter(p);
    }
    
    
    @Override
    public String toString()
    {
    	// Shows the reference id, not the name.
    	return getRefId();
    }
    
	public String getEntityName() {
		return veXml.getEntityName(this.getParameters());
	}

	public VLNVT getHierarchyRef() {
		return veXml.getHierarchyRef();
	}


}
