/*
 * Generator used for debugging. generate stores the design in a field and calls getSubcomponents
 * and getPlatformCores without keeping their results. The private test routines and the static
 * property helper print components, bus interfaces or property trees to standard output or
 * standard error. testBusInterfaceMemoryScanner reads the design through getDesign, so it depends
 * on generate having run first on the same instance.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.px.common.LocalCommand;
import com.raltetor.px.design.PxProperty;

import java.io.IOException;

/**
 * This class contains methods that are useful when debugging changes in the
 * code.
 */

public class Dump implements PxGenerator {
    /**
     * Null until generate assigns it, so getDesign returns null before the first generate call.
     */
    private PxDesign design = null;

    @Override
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parms) throws PxGeneratorException {
        PxLog.info(this, "Dump.generate()");

        this.design = design;
        PxComponent top = design;
        top.getSubcomponents();

        ((PxDesignII) design).getPlatformCores();
    }

    @SuppressWarnings("unused")
    private void testLocalCommand() {
        // Runs the "dir" command through LocalCommand; an IOException is logged, not rethrown.
        try {
            LocalCommand.doit("dir");
        } catch (IOException e) {
            PxLog.exception(this, e);
        }
    }

    @SuppressWarnings("unused")
    private void testBusInterfaceMemoryScanner() {
        getDesign();
        PxComponent comp[] = getDesign().getSubcomponents();
        // For each subcomponent, every bus interface is cast to PxBusInterfaceII and dumped at
        // indent 1.
        for (int i = 0; i < comp.length; i++) {
            PxComponent pxComponent = comp[i];
            PxBusInterface ifcs[] = pxComponent.getBusInterfaces();
            for (int j = 0; j < ifcs.length; j++) {
                PxBusInterface ifc = ifcs[j];
                ((PxBusInterfaceII) ifc).dump(System.out, 1);
            }
        }
    }

    /**
     * Creates one PxProperty from the interface's root property and a second from that first one,
     * then prints the interface's unique identifier and the whole root property tree to standard
     * error.
     */
    @SuppressWarnings("unused")
    public static void putPersistentBusInterfaceData(PxBusInterface ifc) {
        PxProperty prop = ((PxBusInterfaceII) ifc).getProperties();
        PxProperty mcb = new PxProperty("doe", prop);
        new PxProperty("jane", mcb);

        System.err.println("ifc=" + ((PxBusInterfaceII) ifc).getUniqueIdentifier());
        prop.dump(System.err, 1);
    }

    @SuppressWarnings("unused")
    private void testSubComponents(PxComponent comp[], int indent) throws PxGeneratorException {
        PxLog.info(this, "Dump.testSubComponents()");

        // Each component is dumped to standard error at the current indent, then the method
        // recurses once per child with the indent raised by one more each time; with three
        // children, the calls get indent+1, +2 and +3.
        for (int i = 0; i < comp.length; i++) {
            ((PxComponentII) comp[i]).dump(System.err, indent);
            PxComponent sub[] = comp[i].getSubcomponents();
            for (int j = 0; j < sub.length; j++) {
                indent++;
                testSubComponents(sub, indent);
            }
        }
    }

    @SuppressWarnings("unused")
    private void testBuildScriptGeneration() throws PxGeneratorException {
    }

    @SuppressWarnings("unused")
    private void testAddrSpaceFileSets() throws PxGeneratorException {
    }

    @SuppressWarnings("unused")
    private void testAddrSpaceFileSetsRaw() throws PxGeneratorException {
    }

    private PxDesign getDesign() {
        return design;
    }
}
