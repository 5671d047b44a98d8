/*
 * Runtime environment for batch runs: it reports itself as non-interactive, offers no graphics,
 * and returns whatever design and project were last set. Batch.openDesign sets the design, and the
 * project stays null until setProject is called.
 */
package com.raltetor.px.batch;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.runtime.PxGraphics;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntimeEnvironment;

public class BatchEnvironment implements PxRuntimeEnvironment {

    private PxDesign design;
    private PxProject project;
    
    public BatchEnvironment(){
	}

	public void setDesign(PxDesign design){
    	this.design = design;
    }
    
    public void setProject(PxProject project){
    	this.project = project;
    }

	public PxProject getCurrentProject() {
		return project;
	}

	@Override
	public PxDesign getCurrentDesign() {
		return design;
	}

	@Override
	public boolean isInteractive() {
		return false;
	}

	@Override
	public PxGraphics getGraphics() {
		// Callers that ask a batch environment for graphics receive null.
		return null;
	}

}
