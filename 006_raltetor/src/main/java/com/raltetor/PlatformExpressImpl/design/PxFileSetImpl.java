/*
 * Implements a file set: an ordered list of design files plus group names, built from XML data
 * about a component and held by an owning configurable. Its constructors take in a static XML
 * model, a live XML element, or both, and sometimes an existing set to copy. They list the
 * explicitly declared files first and then files found on disk by fileSelector entries, all into
 * one mutable list that the accessors read. The static helpers work out which file sets apply to a
 * component within an address space, using slave bus interfaces and executable images, and filter
 * sets by group. They also sort files by type into those that need a build and those that are
 * compiled software.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.designData.xml.PxFileSetXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.SwFunction;
import com.raltetor.px.impl.xml.access.component.filesets.PxFileXmlImpl;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;
import com.raltetor.px.xml.access.component.common.PxFileSetRefGroupXml;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;
import com.raltetor.px.xml.access.component.filesets.PxFunctionXml;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PxFileSetImpl implements PxFileSet
{
    /**
     * Owner of the set; it resolves builder flags and commands and supplies the default directory
     * for fileSelector scans.
     */
    private PxConfigurable d_comp;
    /**
     * Files found on disk by fileSelector entries; null until initFileSelectorFiles runs, which
     * also makes that method run its scan once.
     */
    private PxFile[] d_fileSelectorFiles = null;
    /**
     * Files declared by file elements, in document order.
     */
    private PxFile[] d_files = null;


    /**
     * Only set by the constructors that take this wrapper; its element becomes pxe.
     */
    private PxFileSetXml fsXml;
    /**
     * Static XML model of the set; null for the two constructors that don't take it, so getId,
     * hasGroup, getSwFunction and getStaticData then return null, false or an empty result.
     */
    private com.raltetor.px.xml.access.component.filesets.PxFileSetXml xml;
    private ArrayList<String> d_Groups;
    /**
     * Live XML element that file and fileSelector children are read from; null when built from
     * static XML alone, making getDataNode return null.
     */
    private PxElement        pxe;
    /**
     * Namespace prefix put in front of child element names; replaced by the element's recognized
     * prefix in the element-based constructors.
     */
    private String ns = "ip:";
    /**
     * File types isValidFileType accepts; anything else only produces a warning.
     */
    private static String[] d_filetypes = {
        "unknown",
        "cSource",
        "cPlusPlusSource",
        "systemCSource",
        "systemCSource-2.0",
        "systemCSource-2.0.1",
        "systemCSource-2.1",
        "systemVerilogSource",
        "systemVerilogSource-3.0",
        "systemVerilogSource-3.1",
        "asmSource",
        "vhdlSource",
        "verilogSource",
        "swObject",
        "swObjectLibrary",
        "vhdlBinaryLibrary",
        "verilogBinaryLibrary",
        "unelaboratedHdl",
        "executableHdl"
    };

    /**
     * Types needsBuild accepts: cSource and asmSource first, followed by every entry of
     * d_HdlTypesNeedBuild, appended in the static block.
     */
    public static List<String> d_TypesNeedBuild = new ArrayList<String>();
    /**
     * Types needsHdlBuild checks, before its exclusions for include files and headers.
     */
    public static List<String> d_HdlTypesNeedBuild = new ArrayList<String>();
    /**
     * Types isCompiledSw treats as already compiled software.
     */
    public static HashSet<String> d_CompiledSw = new HashSet<String>();

    static {
        d_HdlTypesNeedBuild.add("verilogSource");
        d_HdlTypesNeedBuild.add("vhdlSource");
        d_HdlTypesNeedBuild.add("cPlusPlusSource");
        d_HdlTypesNeedBuild.add("systemCSource");
        d_HdlTypesNeedBuild.add("systemCSource-2.0");
        d_HdlTypesNeedBuild.add("systemCSource-2.0.1");
        d_HdlTypesNeedBuild.add("systemCSource-2.1");
        d_HdlTypesNeedBuild.add("systemCSource-2.1");
        d_HdlTypesNeedBuild.add("systemVerilogSource");
        d_HdlTypesNeedBuild.add("systemVerilogSource-3.0");
        d_HdlTypesNeedBuild.add("systemVerilogSource-3.1");

        d_TypesNeedBuild.add("cSource");
        d_TypesNeedBuild.add("asmSource");

        // Must come after the HDL list is filled, since addAll copies that list as it is at this
        // moment.
        d_TypesNeedBuild.addAll(d_HdlTypesNeedBuild);

        d_CompiledSw.add("swObject");
        d_CompiledSw.add("swObjectLibrary");
    }

    /**
     * Leaves every field unset, including d_AllFiles and d_Groups, so those must be assigned
     * before getFiles or getGroups are called.
     */
    protected PxFileSetImpl(){
    }

    private ArrayList<PxFile> d_AllFiles;

    /**
     * Starts with empty file and group lists and no static model; ns stays at its default, and
     * nothing is read from the element here.
     */
    public PxFileSetImpl (PxFileSetXml fsXml,  PxConfigurable owner)
    {
        this.fsXml = fsXml;
        this.d_comp = owner;
        this.pxe = fsXml.getElement();
        this.d_AllFiles = new ArrayList<PxFile>();
        this.d_Groups = new ArrayList<String>();
    }

    public PxFileSetImpl (PxFileSetXml fsXml,  com.raltetor.px.xml.access.component.filesets.PxFileSetXml fsStaticXml, PxConfigurable owner)
    {
        this(fsXml, fsStaticXml, owner, null);
    }

    /**
     * The prefix must be resolved before the two init calls, because both look up child elements
     * by ns plus a local name. The defaultBuilders argument is not read here.
     */
    public PxFileSetImpl (PxFileSetXml fsXml,  com.raltetor.px.xml.access.component.filesets.PxFileSetXml fsStaticXml, PxConfigurable owner, PxProperty[]defaultBuilders)
    {
        this.fsXml = fsXml;
        this.xml = fsStaticXml;
        this.d_comp = owner;
        this.pxe = fsXml.getElement();
        this.ns = PxSpiritUtils.getRecognizedPrefix(this.pxe);
        initSpecifiedFiles();
        initFileSelectorFiles();
        // Declared files come first and selector-found files after them, and getFiles keeps that
        // order.
        this.d_AllFiles = new ArrayList<PxFile>( Arrays.asList(d_files));
        d_AllFiles.addAll( Arrays.asList(d_fileSelectorFiles));
        this.d_Groups = new ArrayList<String>(Arrays.asList(xml.getGroups()));

        Assert.pxAssert( this.pxe != null);
    }

    /**
     * Same sequence as the four-argument constructor, but takes the element directly rather than
     * from a design-data wrapper.
     */
    public PxFileSetImpl (PxElement elem,  com.raltetor.px.xml.access.component.filesets.PxFileSetXml fsStaticXml, PxConfigurable owner)
    {
        this.xml = fsStaticXml;
        this.d_comp = owner;
        this.pxe = elem;


        this.ns = PxSpiritUtils.getRecognizedPrefix(this.pxe);
        initSpecifiedFiles();
        initFileSelectorFiles();
        this.d_AllFiles = new ArrayList<PxFile>( Arrays.asList(d_files));
        d_AllFiles.addAll( Arrays.asList(d_fileSelectorFiles));
        this.d_Groups = new ArrayList<String>(Arrays.asList(xml.getGroups()));
        Assert.pxAssert( this.pxe != null);
    }

    /**
     * Builds files only from the static model, so there is no element, no fileSelector scan and no
     * data node.
     */
    public PxFileSetImpl (com.raltetor.px.xml.access.component.filesets.PxFileSetXml fsXml,  PxConfigurable d_comp)
    {
        this.xml = fsXml;
        this.d_comp = d_comp;
        PxFileXml[] files = fsXml.getFiles();
        this.d_files = new PxFile[files.length];
        for (int i = 0; i < files.length; i++)
        {
            PxFileXml file = files[i];
            d_files[i] = new PxFileImpl(file, d_comp, this);
        }
        this.d_AllFiles = new ArrayList<PxFile>(Arrays.asList(d_files));
        this.d_Groups = new ArrayList<String>(Arrays.asList(xml.getGroups()));

    }

    /**
     * Copies name, type and logical name of each file from the old set into new PxFileImpl objects
     * owned by comp; groups come from the old set, not from filesetXm.
     */
    public PxFileSetImpl (PxFileSet oldFileSet,  com.raltetor.px.xml.access.component.filesets.PxFileSetXml filesetXm, PxConfigurable comp)
    {
        this.xml = filesetXm;
        this.d_comp = comp;
        PxFile[] oldFiles = oldFileSet.getFiles();
        this.d_files = new PxFile[oldFiles.length];
        for(int i = 0; i < oldFiles.length; i++)
        {
            PxFile oldFile =oldFiles[i];
            this.d_files[i] = new PxFileImpl(oldFile.getName(), oldFile.getFileType(), d_comp, oldFile.getLogicalName(), true, this);
        }
        this.d_AllFiles = new ArrayList<PxFile>(Arrays.asList(d_files));
        this.d_Groups = new ArrayList<String>(Arrays.asList(oldFileSet.getGroups()));
    }

    @Override
    public PxFile[] getFiles ()
    {
        // Returns a new array each call, so changing it does not change the set; files added or
        // removed later show up only in later calls.
        return d_AllFiles.toArray(new PxFile[d_AllFiles.size()]);
    }

    @Override
    public String[] getGroups ()
    {

        return d_Groups.toArray(new String[d_Groups.size()]);
    }

    @Override
    public PxComponent getOwner ()
    {
        // Returns null rather than failing when the owner is a configurable but not a PxComponent.
        if (d_comp instanceof PxComponent)
            return (PxComponent) d_comp;
        return null;
    }

    @Override
    public PxAbstractComponent getAbstractOwner ()
    {
        // The cast throws ClassCastException if the owner is not a PxAbstractComponent.
        return (PxAbstractComponent) d_comp;
    }

    @Override
    public String getId()
    {
        return (xml == null)?null:xml.getName();
    }

    @Override
    public PxFileBuilder[] getFileBuilders()
    {
        // One builder per builder element in the static model, in the same order.
        PxFileBuilderXml[] fileBuildersXml = xml.getFileBuilders();
        PxFileBuilder[] fileBuilders = new PxFileBuilder[fileBuildersXml.length];
        for (int i = 0; i < fileBuildersXml.length; i++)
        {
            PxFileBuilderXml pxFileBuilderXml = fileBuildersXml[i];
            String fileType = pxFileBuilderXml.getFileType();

            // Flags and command go through PxConfigUtility against the owner instead of being
            // taken as raw text.
            String flags = PxConfigUtility.getStringValue( d_comp, pxFileBuilderXml.getFlags());
            String command = PxConfigUtility.getStringValue( d_comp, pxFileBuilderXml.getCommand());
            fileBuilders[i] = new PxFileBuilderImpl(fileType, command, flags);

        }
        return fileBuilders;

    }

    @Override
    public void addFile(PxFile file)
    {
        // A null file fails the assertion; a file already in the list is added again.
        Assert.pxAssert(file, "Null file passed to addFile in PxFileSet");
        d_AllFiles.add(file);
    }

    @Override
    public void removeFile(PxFile file)
    {
        // ArrayList.remove drops only the first equal entry and does nothing if the file is
        // absent.
        d_AllFiles.remove(file);
    }

    @Override
    public void addGroup(String group)
    {
        // Groups added here appear in getGroups but not in hasGroup, which reads the static model.
        d_Groups.add(group);
    }

    @Override
    public void removeGroup(String group)
    {
        d_Groups.remove(group);
    }

    /**
     * Builds one builder per default builder entry using the component's config map. parentNode is
     * only asserted non-null.
     */
    public static PxFileBuilder[] getFileBuilders( PxViewImpl parentNode,
                                           PxFileBuilderXml[] defaultFileBuilders,
                                           PxConfigurable comp )
    {
        Assert.pxAssert( parentNode != null );

        PxFileBuilder[] builders;

        if( defaultFileBuilders != null ) {
            builders = new PxFileBuilder[defaultFileBuilders.length];
            for (int i = 0; i < defaultFileBuilders.length; i++) {
                PxFileBuilderXml defaultFileBuilder = defaultFileBuilders[i];
                // When comp is not a PxComponentII, that slot is left null, so the array still has
                // one slot per default entry.
                if(comp instanceof PxComponentII)
                    builders[i] = new PxFileBuilderImpl( defaultFileBuilder, ((PxComponentII)comp).getConfigMap() );
            }
        } else {
            // No defaults gives an empty array, never null.
            builders = new PxFileBuilder[0];
        }
        return builders;
    }


    @Override
    public Object getDataNode() {
        return (pxe==null) ? null : pxe.getDataNode();
    }

    @Override
    public Object getEditableDataNode() {
        // The editable node is the same object getDataNode returns.
        return getDataNode();
    }

    public PxFile[] getFiles(String fileType)
         throws PxDesignException
    {
        // An unknown type only logs a warning, and filtering goes on, normally finding nothing.
        messageIfInvalidFileType( fileType );

        ArrayList<PxFile> matchingFiles = new ArrayList<PxFile>();

        // Also covers fileSelector files:
        PxFile[] files = getFiles();
        for (PxFile file : files) {
            // Exact, case-sensitive comparison with each file's type string.
            if (fileType.equals(file.getFileType()))
                matchingFiles.add(file);
        }
        return matchingFiles.toArray(new PxFile[matchingFiles.size()]);
    }

    private static void messageIfInvalidFileType( String fileType )
    {
        // Logs instead of throwing, so callers that declare PxDesignException never see one raised
        // from here.
        if (!isValidFileType(fileType)) {
            PxLog.warn(null, "Unsupported fileType: " + fileType);
        }
    }

    // Only warns about an unsupported file type; nothing is stored.
    public void addDefaultBuilder( String fileType, String command, String flags)
        throws PxDesignException
    {
        messageIfInvalidFileType( fileType );
    }

    public boolean hasGroup( String group )
    {
        // Without a static model no group can match.
        if (this.xml == null)
        	return false;
    	for (int i = 0; i < xml.getGroups().length; i++)
        {
            String name = xml.getGroups()[i];
            // Case-insensitive, so "Sw" matches a stored "SW".
            if (name.equalsIgnoreCase(group))
                return true;
        }
        return false;
    }

    /**
     * Collects sets from two sources in order: those named by slave bus interfaces of this
     * component's address blocks in the space, and then those named by an executable image of each
     * of the component's address spaces. Results are not deduplicated, so a set named by both
     * sources appears twice.
     */
    public static PxFileSet[] getFileSets( PxComponent component, PxComponentAddressSpace space )
    {
        ArrayList<PxFileSet> matchingFileSets = new ArrayList<PxFileSet>();

        // Pick up file sets for the slave interfaces:
        PxAddressBlock[] addressBlocks = space.getAddressBlocks(false);
        for( PxAddressBlock addressBlock : addressBlocks )
        {
            PxComponent blockComponent = addressBlock.getOwner();
            // Only address blocks owned by this very component count; blocks of other components
            // in the space are skipped.
            if ((blockComponent != null) && (blockComponent.equals( component ))) {
                PxBusInterface busIfc = addressBlock.getBusInterface();
                if (busIfc!= null)
                {
                    List<String> fileSetRefs = new ArrayList<String>();
                    PxBusInterfaceXml ifcXml = busIfc.getStaticData();
                    PxBusInterfaceRoleXml roleXml = ifcXml.getBusInterfaceMode();
                    // Only slave-mode interfaces have file set reference groups; other roles add
                    // nothing.
                    if (roleXml.getRole().equals(PxBusInterfaceRoleXml.InterfaceRole.slave))
                    {
                        PxFileSetRefGroupXml[] fileSetRefGroups = ((PxBusInterfaceRoleSlave)roleXml).getFileSetGroups();
                        for (PxFileSetRefGroupXml fileSetRefGroup : fileSetRefGroups)
                        {
                           String[] strings = fileSetRefGroup.getFileSetsRef();
                           fileSetRefs.addAll(Arrays.asList(strings));
                        }
                    }

                    for( String fileSetRef : fileSetRefs ){
                            PxFileSet fileSet = component.getFileSet(fileSetRef);
                            matchingFileSets.add( fileSet );
                    }
                }
         }
      }

        PxAddressSpaceXml[] spacesXml = component.getStaticData().getAddressSpaces();
        for (PxAddressSpaceXml spaceXml : spacesXml)
        {
            PxExecutableImageXml[] executableImageXmls = spaceXml.getExecutableImages();
            if ((executableImageXmls != null) && (executableImageXmls.length > 0))
            {
                // The image selection is looked up against the space owner's parent instance, but
                // against the space owner itself when there is no parent or the parent is the
                // design.
                PxComponent owner = space.getOwner().getParentInstance();
                if ((owner == null)||(owner instanceof PxDesignImpl))
                    owner = space.getOwner();
                String id = com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml.getSelectedImageId(space.getName(), owner);

                // This check is inside the loop, so it ends the whole method and skips later
                // address spaces too.
                if ((matchingFileSets.size() == 0) && (!component.getHierarchicalName().equals(space.getOwner().getHierarchicalName())))
                {
                    // No file sets found for the space in this component,
                    // and this isn't the owning component...
                    // Don't pick executable images.
                    return matchingFileSets.toArray(new PxFileSet[0]);
                }

                String[] fileSetRefs= null;

                // A non-blank id picks the image whose id matches exactly; if none matches,
                // fileSetRefs stays null and nothing is added for this space.
                if (StringUtility.isValidNonWhiteString(id))
                {

                    for (PxExecutableImageXml imageXml: executableImageXmls)
                    {
                        if (imageXml.getId().equals(id))
                        {
                            fileSetRefs=imageXml.getFileSetRefs();
                            break;
                        }
                    }
                }
                else
                {
                   // Without a selected id the first image wins: images img1 naming fsB and img2
                   // naming fsC with a blank id add fsB, and with id "img2" add fsC.
                   fileSetRefs = executableImageXmls[0].getFileSetRefs();
                }
                if (fileSetRefs != null)
                {
                    for (String fileSetRef : fileSetRefs)
                        matchingFileSets.add(component.getFileSet(fileSetRef));

                }
            }
        }

        return matchingFileSets.toArray(new PxFileSet[matchingFileSets.size()]);
    }

    /**
     * Works like getFileSets but returns reference names instead of resolved sets. Executable
     * images are read from the component's property tree, which requires the component to be a
     * PxComponentII.
     */
    public static String[] getCompatibleFileSetReferences( PxComponent component, PxComponentAddressSpace space )
    {
        ArrayList<String> matchingFileSets = new ArrayList<String>();

        // Pick up file sets for the slave interfaces:
        PxAddressBlock[] addressBlocks = space.getAddressBlocks(false);
        for( PxAddressBlock addressBlock : addressBlocks ) {
            PxComponent blockComponent = addressBlock.getOwner();
            if ((blockComponent != null) && (blockComponent.equals( component ))) {
                PxBusInterface busIfc = addressBlock.getBusInterface();

                if (busIfc != null)
                {
                    if (busIfc.getStaticData().getBusInterfaceMode().getRole()== PxBusInterfaceRoleXml.InterfaceRole.slave)
                    {
                        PxFileSetRefGroupXml[] grps = ((PxBusInterfaceRoleSlave)busIfc.getStaticData().getBusInterfaceMode()).getFileSetGroups();
                        for (int i = 0; i < grps.length; i++)
                        {
                        	String[] gs = grps[i].getFileSetsRef();
                            for (int j = 0; j < gs.length; j++)
                            {
                                matchingFileSets.add(gs[j]);
                            }
                        }
                    }
                }

         }
      }

        PxProperty compProp = ((PxComponentII)component).getProperties();
        // The prefix comes from the component's properties, so the search below matches whatever
        // namespace prefix its data uses.
        String ns = compProp.getPrefix() + ":";

        // The path starts with "//", so it finds executableImage entries anywhere in the
        // component's properties, not only those under the given space.
        PxProperty[] execImages = compProp.getPropertiesByPath("//" + ns + "executableImage");
        if ((execImages != null) && (execImages.length > 0))
        {
            PxComponent owner = space.getOwner().getParentInstance();
            if ((owner == null)||(owner instanceof PxDesignImpl))
                owner = space.getOwner();

            String id = com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml.getSelectedImageId(space.getName(), owner);

            if ((matchingFileSets.size() == 0) && (!component.getHierarchicalName().equals(space.getOwner().getHierarchicalName())))
            {
                // No file sets found for the space in this component,
                // and this isn't the owning component...
                // Don't pick executable images.
                return matchingFileSets.toArray(new String[0]);
            }
            PxProperty fileSetGroup = null;
            if (StringUtility.isValidNonWhiteString(id))
            {
              PxProperty image = ((PxComponentII)component).getProperties().resolveId(id);
              // Only one fileSetRefGroup child of the chosen image is read; every fileSetRef value
              // inside it is added.
              fileSetGroup =image.getChildProperty("fileSetRefGroup");
            }
            else
            {
             fileSetGroup =execImages[0].getChildProperty("fileSetRefGroup");
            }
            if (fileSetGroup != null)
            {
                String[] fileSetRefs = fileSetGroup.getChildValues("fileSetRef");
                for (String fileSetRef : fileSetRefs)
                    matchingFileSets.add(fileSetRef);

            }
        }

        return matchingFileSets.toArray(new String[0]);
    }

    public static boolean isValidFileType( String fileType )
    {
        // findInStringArray returns -1 when the type is absent.
        return StringUtility.findInStringArray( d_filetypes, fileType, true ) != -1;
    }

    /**
     * Resolves each reference on owner and keeps sets listing group, compared case-insensitively.
     * References are walked from last to first, so with refs {"a","b"} both in group SW the result
     * is [b, a].
     */
    public static PxFileSet[] getMatchingFileSets( PxComponent owner, String[] fileSetReferences, String group )
    {
        ArrayList<PxFileSet> matchingFileSets = new ArrayList<PxFileSet>();

        for( int i = fileSetReferences.length; --i >= 0; )
        {
            PxFileSet aFileSet = owner.getFileSet( fileSetReferences[i] );
            // Skips unresolved references, sets with no groups and sets already collected.
            if( aFileSet == null ||
                aFileSet.getGroups ().length == 0 ||
                matchingFileSets.contains( aFileSet ))
                continue;
            String[] grps = aFileSet.getGroups();
        	for (int j = 0; j < grps.length; j++)
            {
        			String g = grps[j];

        			// The contains check runs before this loop, so a set listing the same group
        			// twice under different case is added twice.
        			if (g.equalsIgnoreCase(group))
        			{
        				 PxLog.debug( null, "    Found file set: " + aFileSet.getId() );
                         matchingFileSets.add(aFileSet);
        			}


        	}

        }
        return matchingFileSets.toArray( new PxFileSet[ matchingFileSets.size()]);
    }

    /**
     * Unlike the reference-based overload, this one matches groups case-sensitively, keeps input
     * order and does not skip sets already collected.
     */
    public static PxFileSet[] getMatchingFileSets( PxFileSet[] fileSets, String group )
    {
        ArrayList<PxFileSet>  matchingFileSets  = new ArrayList<PxFileSet>();
        for( PxFileSet fileSet : fileSets) {
            String[] groups = fileSet.getGroups();
            for( String localGroup : groups )
                if( localGroup.equals( group )) {
                    matchingFileSets.add( fileSet );
                }
        }
        return matchingFileSets.toArray( new PxFileSet[0] );
    }


    public SwFunction getSwFunction()
    {
        // Returns only the first function; null when there is no static model or it has no
        // functions.
        if (xml== null) return null;
        PxFunctionXml[] pxFunctionXmls = xml.getFunctions();
        return (pxFunctionXmls != null && pxFunctionXmls.length > 0)?new SwFunction(pxFunctionXmls[0], d_comp) : null;
    }


    public SwFunction[] getSwFunctions() {
        // No static model gives an empty array; otherwise one SwFunction per function element,
        // each bound to the owner.
        if (xml== null) return new SwFunction[0];
        PxFunctionXml[] pxFunctionXmls = xml.getFunctions();
        SwFunction[] SWFs = new SwFunction[pxFunctionXmls.length];
        for (int i=0;i< pxFunctionXmls.length;i++)
            SWFs[i] =new SwFunction(pxFunctionXmls[i],d_comp);
        return SWFs;
    }


    public void dump( PrintStream os, int indent_level )
    {
        String indent = StringUtility.indent( indent_level );
        String indent1 = StringUtility.indent( indent_level + 1);

        PxFile[] files = getFiles();
        // The header and the group lines go to os.
        os.println( indent + "FileSet " + getId() + " has " +
                files.length + " files:\n" );

        String[] group = getGroups();
        if ( group.length > 0 ) {
            for( String aGroup : group )
            {
                os.println( indent1 + " group: " + aGroup );
            }
        }

        // The file list is written to System.out, not to os, so a caller capturing os won't see
        // these lines.
        System.out.println(indent + " Files:");
        for ( PxFile file : files ) {
            System.out.println( indent1 + file.getName());
        }

        SwFunction swf = getSwFunction();
        // Only the first software function is dumped, one level deeper.
        if(swf != null) swf.dump(os, indent_level + 1);
    }


    /**
     * Returns null for a null node instead of running the XPath query.
     */
    public static String getSingleString( Node node, String xpath )
    {
        String ret = null;
        if (node != null)
            ret = XMLDocument.getXPathResult( node, xpath );

        return ret;
    }

    public static String getChildString( Element node, String childName )
    {
        String ret = null;
        if (node != null)
            ret = XMLDocument.getChildValue( node, childName );

        return ret;
    }

    /**
     * Returns one value per named child element in the order getChildElements gives, and an empty
     * array, not null, for a null node.
     */
    public static String[] getStringArray( Element node, String childName )
    {
        String[] ret = new String[ 0 ];
        if (node != null)
        {
            Element[] elements = XMLDocument.getChildElements( node, childName );
            ret = new String[ elements.length ];
            for( int i = 0; i < elements.length; i++)
                ret[ i ] = XMLDocument.getValue( elements[i] );
        }
        return ret;
    }


    public static boolean needsBuild(PxFile file){
        // Case-sensitive lookup, so a type spelled "CSource" is not treated as buildable.
        return d_TypesNeedBuild.contains(file.getFileType());
    }

    /**
     * True only for HDL and system-level source types that are not include files. For example
     * foo.cpp typed cPlusPlusSource gives true, foo.h gives false, and foo.c typed cSource gives
     * false because cSource is not an HDL type.
     */
    public static boolean needsHdlBuild(PxFile file){
        if (d_HdlTypesNeedBuild.contains(file.getFileType()))
        {
            // Include files and headers are not compiled.
            if (file.getStaticData() != null && file.getStaticData().isInclude())
            {
                return false;
            }
            else if (file.getName().endsWith(".h"))
            {
                // endsWith is case-sensitive, so a name ending in ".H" is still compiled.
                return false;
            }

            return true;
        }

        return false;
    }

    public static boolean isCompiledSw(PxFile file){
        return d_CompiledSw.contains(file.getFileType());
    }

    /**
     * Get a file set
     * @param fileSetId the id of the file set to find
     * @param comp the component data holding the file sets
     */
    public static com.raltetor.px.xml.access.component.filesets.PxFileSetXml getFileSet(String fileSetId, PxComponentXml comp)
    {
        // Returns the first set whose name matches case-insensitively, or null if none does.
        com.raltetor.px.xml.access.component.filesets.PxFileSetXml[] fileSetRefs = comp.getFileSets();
        for (int i=0;i < fileSetRefs.length;i++)
        {
            com.raltetor.px.xml.access.component.filesets.PxFileSetXml fileset = fileSetRefs[i];
            if (fileset.getName().equalsIgnoreCase(fileSetId))
                    return  fileset;
        }
        return null;
    }

    /**
     * Needs xml and ns already set. Pairs each file element with the static file at the same
     * index; with three elements and two static files, the third gets a freshly created model and
     * relies on its element alone.
     */
    private void initSpecifiedFiles()
    {
        PxElement[] elements = pxe.getElements(ns  + "file");
        this.d_files = new PxFile[elements.length];
        for (int i= 0; i < elements.length; i++)
        {
            PxElement element = elements[i];
            // Static files beyond the number of elements are ignored.
            if (xml.getFiles().length > i)
            {
                d_files[i] = new PxFileImpl(xml.getFiles()[i], element, d_comp, this);
            }
            else
            {
                d_files[i] = new PxFileImpl(PxFileXmlImpl.createNew(), element, d_comp, this); //use element itself
            }
        }
    }

    private void initFileSelectorFiles()
    {
        // The scan happens once per instance; files added to disk later are not picked up.
        if (d_fileSelectorFiles != null)
            return;
        PxElement[] elements = pxe.getElements(ns + "fileSelector");
        ArrayList<PxFileImpl> selectedFileList = new ArrayList<PxFileImpl>();
        for (PxElement element: elements)
        {
            String suffix = element.getValue(ns + "suffix");
            String fileType = element.getValue(ns + "fileType");
            String startingDirectory = element.getValue(ns + "startingDirectory");
            String recursive = element.getValue(ns + "recursive");
            // suffix and fileType are required on every fileSelector; a blank one fails the
            // assertion.
            Assert.pxAssert(StringUtility.isValidString(suffix));
            Assert.pxAssert(StringUtility.isValidString(fileType));
            boolean isRecursive = true;
            File startDirFile;
            // A relative startingDirectory resolves against the process working directory; without
            // one the owner's location is scanned, which needs the owner to be a
            // PxAbstractComponent.
            if (StringUtility.isValidString(startingDirectory))
                startDirFile = new File(startingDirectory);
            else
                startDirFile = new File(((PxAbstractComponent)d_comp).getLocation());
            if (StringUtility.isValidString(recursive))
            {
                // Boolean.valueOf is true only for "true" in any case, so "yes" or "1" turn
                // recursion off; an absent value keeps the default of true.
                isRecursive = Boolean.valueOf(recursive).booleanValue();
            }
            String[] selectedFiles = FileUtility.selectFiles(startDirFile, suffix, isRecursive);
            for (String selectedFile: selectedFiles)
            {
               // Every path found gets the selector's declared type, whatever its actual
               // extension.
               selectedFileList.add(new PxFileImpl(PxFileXmlImpl.createNew(),selectedFile, fileType, d_comp, this));
            }

        }
        this.d_fileSelectorFiles = selectedFileList.toArray( new PxFile[0]);
    }


    @Override
    public com.raltetor.px.xml.access.component.filesets.PxFileSetXml getStaticData() {
        // Null for the constructors that receive only a wrapper or no static model.
        return this.xml;
    }
}
