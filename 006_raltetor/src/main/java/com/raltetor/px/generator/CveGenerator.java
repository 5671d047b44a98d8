/*
 * Generates two cve Tcl startup scripts in the design's exec directory: run.cve for interactive
 * use and run_batch.cve for batch use. generate walks the platform cores twice. The first pass
 * (formCoreStrings) collects cpu names and per-cpu software setup and optimize lines. The second
 * pass (formMemoryMapStrings) turns each address space's optimizable memory blocks into "map
 * memory instance" statements, grouped per memory in MemoryMapSubranges, which later split clipped
 * memories into subranges. All text builds up in instance buffers and sorted name sets that
 * writeConfigFile emits in a fixed order, so every buffer must be complete before either file is
 * written.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressII.design.PxAddressBlockII;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxPlatformCoreII;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.PlatformExpressLib.generator.SoftPathRegistry;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.AbstractMemoryMapFilter;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.PxCpuXml;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;

public class CveGenerator
    implements PxGenerator
{
	/**
	 * Hierarchy separator in px names. NameStringComparator ignores it when measuring length, and
	 * adjustHierNameCase splits on it for VHDL components.
	 */
	public final static String VHDL_SEPARATOR = "/";
	public final static String VERILOG_SEPARATOR = ".";
  
  /**
   * Name of the configuration parameter that marks a memory leaf for the CVE memory map; its
   * string value becomes the memory's name segment.
   */
  private final static String PARAM_OPTIMIZABLE = "cveOptimizable";
	/**
	 * Name of the parameter that, on a block's object XML, supplies the -space value. On any cpu
	 * of a component, it makes hasMultipleAddressSpace return true.
	 */
	private final static String PARAM_HAS_DUMMY_ADDRSPACE = "hasCveDummyAddrSpaces";

	// run.cve content
  private StringBuffer swInvokeStr = new StringBuffer(500);
  /**
   * Same lines as swInvokeStr but with -noterm and _sw_batch.sh scripts; only run_batch.cve
   * receives it.
   */
  private StringBuffer swBatchInvokeStr = new StringBuffer(500);
  private StringBuffer optimizeStr = new StringBuffer(500);
  private StringBuffer loadLibraryStr = new StringBuffer(500);

  /**
   * The initial text ends in "}", so names inserted at length()-1 land inside the Tcl braces, one
   * per line.
   */
  private StringBuffer cpuListStr = new StringBuffer("set pxCpuNames {\n}");
  private StringBuffer memoryListStr = new StringBuffer("set pxMemoryNames {\n}");
  /**
   * TreeSets drop duplicate px names and keep them in NameStringComparator order, which is the
   * order of the Tcl name lists.
   */
  private TreeSet cpuNameSet = new TreeSet(new NameStringComparator());
  private TreeSet memNameSet = new TreeSet(new NameStringComparator());

  private StringBuffer memoryMapStr = new StringBuffer(500);
  /**
   * Keyed by the $pxNames(...) memory expression. Insertion order is kept, so memory map groups
   * are written in the order their memories were first seen.
   */
  private LinkedHashMap memorySubranges = new LinkedHashMap();
  private StringBuffer mapLabelStr = new StringBuffer(500);

  private StringBuffer swMemoryStr = new StringBuffer(500);

  /**
   * Tcl text. addToPxNameArray escapes the glob characters of a px name and turns each slash into
   * *, so "top/cpu0/" becomes the pattern "top*cpu0*". It maps the name to the first unclaimed cve
   * name that matches case-sensitively, then case-insensitively, and otherwise to itself. backMap
   * stops two px names from claiming one cve name. The "defer eval registration {" block is left
   * open here and is closed by finishConfiguration.
   */
  private String mapPxNamesStr = 
    "proc addToPxNameArray {lname pnames} {\n" +
    "    global pxNames backMap\n" +
    "    set pattern [string map {* \\\\* [ \\\\[ ] \\\\] ? \\\\? \\\\ \\\\\\\\ / *} $lname]\n" +
    "    foreach pname $pnames {\n" +
    "        if {(![info exists backMap($pname)]) &&\n" +
    "            [string match $pattern $pname]} {\n" +
    "            set pxNames($lname) $pname\n" +
    "            set backMap($pname) $lname\n" +
    "            return\n" +
    "        }\n" +
    "    }\n" +
    "    foreach pname $pnames {\n" +
    "        if {(![info exists backMap($pname)]) &&\n" +
    "            [string match -nocase $pattern $pname]} {\n" +
    "            set pxNames($lname) $pname\n" +
    "            set backMap($pname) $lname\n" +
    "            return\n" +
    "        }\n" +
    "    }\n" +
    "    set pxNames($lname) $lname\n" +
    "}\n\n" +
    "defer eval registration {\n" +
    "    global pxNames\n" +
    "    set cpuNames [get cpu names]\n" +
    "    set memNames [get mem names]\n\n" +
    "    foreach cpu $pxCpuNames {\n" +
    "        addToPxNameArray $cpu $cpuNames\n" +
    "    }\n\n" +
    "    foreach mem $pxMemoryNames {\n" +
    "        addToPxNameArray $mem $memNames\n" +
    "    }\n\n";

	/**
	 * Only adjustHierNameCase reads this; nothing in this class assigns it.
	 */
	private boolean topIsVhdl = true;

  /**
   * Sorts longer names, counted without slashes, first; names of equal length fall back to plain
   * string order. Only identical strings compare equal. Because of this, the Tcl loops match
   * longer, more specific names first, and those names claim their backMap entries before shorter
   * ones can.
   */
  private static class NameStringComparator
      implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      String s1 = (String)o1;
      String s2 = (String)o2;

      // Example: "a/bc/" counts 3 and "a/b/" counts 2, so l2 - l1 is negative and "a/bc/" sorts
      // first.
      int l1 = s1.replaceAll(VHDL_SEPARATOR, "").length();
      int l2 = s2.replaceAll(VHDL_SEPARATOR, "").length();
      if(l1 == l2)
        return s1.compareTo(s2);
      else
        return l2 - l1;
    }
  }

  private PxDesign design;
	private PxDesign getDesign()
	{
		return design;
	}

	public CveGenerator()
	{
	}

	/**
	 * Keeps the design for later helpers, registers the run.cve path under a unique registry key,
	 * and builds both script files. An IOException during writing is rethrown as a
	 * PxGeneratorException that carries only the message. Nothing here clears the instance
	 * buffers, so the output reflects everything appended during this instance's lifetime.
	 */
	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
			throws PxGeneratorException
	{
		this.design = design;

		PxLog.debug(this, "Generating CVE configuration file");

		try
		{
			// cve initialization file run.cve
			String cveFilePath = design.getDesignDirectory().getExecDirectory() +
					File.separator + "run" + ".cve";

			String key = "pxcvefile_run";
			key = GenUtil.getSoftPathRegistry(design).getUniqueKey(key);

			GenUtil.getSoftPathRegistry(design).registerPath(key, cveFilePath);

			// Generate the CVE config file
			generateCVEConfigFile(cveFilePath, design);
		}
		catch (IOException e)
		{
			throw PxGeneratorException.newException(e.getMessage());
		}
    PxLog.debug(this, "Finished CVE configuration file generation");


  }

  private void generateCVEConfigFile(String path, PxDesign design)
      throws PxGeneratorException, IOException
  {
    // The cast requires the design to be a PxDesignII.
    PxPlatformCore[] coresIndesign = ((PxDesignII)design).getAllPlatformCores();

    for (int i = 0; i < coresIndesign.length; i++)
    {
      formCoreStrings(coresIndesign[i]);
    }

    // Names are inserted only after all cores are visited, so the list follows the set's sorted
    // order; each name goes just before the closing brace.
    Iterator it = cpuNameSet.iterator();
    while(it.hasNext())
    {
      String name = (String)it.next();
      cpuListStr.insert(cpuListStr.length()-1, "    " + name + '\n');
    }

    // The second pass runs over every address space of every core, including cores that
    // formCoreStrings skipped as non-seamless.
    for (int i = 0; i < coresIndesign.length; i++)
    {
      PxComponentAddressSpace[] spaces = coresIndesign[i].getAddressSpaces();
      for (int j = 0; j < spaces.length; j++) {
        PxComponentAddressSpace space = spaces[j];
        formMemoryMapStrings(space);
      }
    }

    // Statements for one memory can come from several spaces and cores, and its subranges need
    // every clipped piece, so concatenation waits until all spaces are processed.
    Iterator iterator = memorySubranges.values().iterator();
		while (iterator.hasNext())
		{
			((MemoryMapSubranges) iterator.next()).setConcatenatedString();
		}

    formMemoryStrings();

    // Both variants read the same buffers, and writeConfigFile does not change them; only the hw
    // script, the sw invocation section and the ending differ.
    writeConfigFile(path, true);
    writeConfigFile(path, false);
  }

  private void writeConfigFile(String path, final boolean batch)
      throws IOException
  {
    if (batch) {
      // Turns .../run.cve into .../run_batch.cve.
      path = path.replaceAll("run.cve", "run_batch.cve");
    }

    // Open file for writing CVE config script
    File outputFile = new File(path);
    FileOutputStream out = new FileOutputStream(outputFile);
    BufferedOutputStream buffer = new BufferedOutputStream(out);
    DataOutputStream configFile = new DataOutputStream(buffer);
    // Shell/Tcl trick: the shell runs the exec line and restarts the file under cve. Tcl treats
    // the exec line as part of the comment because the previous comment line ends in a backslash.
    configFile.writeBytes("#!/bin/sh\n");
    configFile.writeBytes("# the next line restarts using cve \\\n");
    configFile.writeBytes("exec cve \"$0\" \"$@\"\n\n");
    configFile.writeBytes("reset config\n\n");
    configFile.writeBytes("x states on\n\n");

    // set the startup simulation for HW
    String execDir = getDesign().getDesignDirectory().getExecDirectory();
    SoftPathRegistry registry = GenUtil.getSoftPathRegistry(getDesign());

    String noTermSwitch = " ";
    // Example: batch gives "simulate logic -noterm ./hw_batch.sh"; interactive gives "simulate
    // logic  ./hw.sh" with two spaces.
    String batchSuffix = "";
    if (batch)
    {
      noTermSwitch = "-noterm ";
      batchSuffix = "_batch";
    }

    String simFile =
        "hw" + batchSuffix + "." +
        "sh";

    String simPath = execDir + "/" + simFile;
    // The registry throws the checked PxGeneratorException, which this method does not declare, so
    // the error is logged and wrapped in a RuntimeException.
    try
    {
      String hwKey = registry.getUniqueKey("pxhdlsimexecfile");
      registry.registerPath(hwKey, simPath);
    }
    catch (PxGeneratorException e)
    {
      PxLog.error(this, e.getMessage());
      throw new RuntimeException(e.getMessage());
    }

    configFile.writeBytes("simulate logic " + noTermSwitch +
                          "./" + simFile + "\n\n");
    configFile.writeBytes("\n");
    configFile.writeBytes(loadLibraryStr + "\n");
    // The name lists are set at top level. Every section written from mapPxNamesStr through
    // finishConfiguration sits inside the deferred registration block, which is why those lines
    // are indented.
    configFile.writeBytes(cpuListStr + "\n");
    configFile.writeBytes(memoryListStr + "\n");
    configFile.writeBytes(mapPxNamesStr + "\n");
    configFile.writeBytes(memoryMapStr + "\n");
    configFile.writeBytes(mapLabelStr + "\n");
    if (batch)
    {
      configFile.writeBytes(swBatchInvokeStr + "\n");
    }
    else
    {
      configFile.writeBytes(swInvokeStr + "\n");
    }
    configFile.writeBytes(swMemoryStr + "\n");
    configFile.writeBytes(optimizeStr + "\n");
    // DataOutputStream.writeBytes writes only the low eight bits of each char.
    configFile.writeBytes(finishConfiguration(batch) + "\n");
    configFile.flush();
    out.close();
  }

  /**
   * Ends the deferred registration block. Batch runs also schedule, through Tcl's after, a forced
   * exit with status 2 after 600000 ms (ten minutes), and defer a plain forced exit.
   */
  private String finishConfiguration(final boolean batch)
  {
    StringBuffer buf = new StringBuffer("");
    buf.append("    end config\n");
    if(batch)
    {
      buf.append("    after 600000 {exit -f -k 2}\n");
      buf.append("    defer eval exit {exit -f -k}\n");
    }
    buf.append("}\n");


    return buf.toString();
  }


   /**
    * Only seamless cores contribute. For each cpu element of the core's XML, it records the cpu's
    * px name. It adds one setup sw line per address space to each invocation buffer, then two
    * optimize-off lines and the cpu's software memory mappings.
    */
   private void formCoreStrings(PxPlatformCore core)
  {
    boolean isSeamless = GenUtil.isSeamlessComponent(core);
    PxElement coreElem = ((PxComponentII)core).getElement();
    if (isSeamless) {
      String ns = PxSpiritUtils.getRecognizedPrefix(coreElem);
      // "//" selects every cpu element under the core element, prefixed with the namespace prefix
      // recognized for it.
      PxElement[] cpuElems = coreElem.getElements("//" + ns + "cpu");
      for (int i = 0; i < cpuElems.length; i++) {
        cpuNameSet.add(formPxCpuName(core, ((PxPlatformCoreII)core).getCpuName(i)));
        // The Tcl form, for example $pxNames(top/u_core/cpu0/), which cve resolves through the
        // name array filled at registration.
        String cpuName = formCpuHierName(core, i);
        PxComponentAddressSpace[] spaces = core.getAddressSpaces();
        // A core with two cpus and spaces "prog" and "data" gets four setup sw lines, each
        // pointing at ./<hashed instance name>_<space>_sw.sh.
        for (int j = 0; j < spaces.length; j++)
        {
          swInvokeStr.append("    setup sw " +
                             cpuName +
                             " " +
                             "./" +
                             ((PxComponentII)core).getHashedInstanceName() +
                             "_" +
                             spaces[j].getName() +
                             "_sw.sh \n");
          swBatchInvokeStr.append("    setup sw " +
                                  cpuName +
                                  " -noterm " +
                                  "./" +
                                  ((PxComponentII)core).getHashedInstanceName() +
                                  "_" +
                                  spaces[j].getName() +
                                  "_sw_batch.sh \n");
        }
        optimizeStr.append("    optimize instructions off " +
                             cpuName +
                             "\n" +
                             "    optimize time off " +
                             cpuName +
                             "\n");

        optimizeStr.append("\n");

        swMemoryStr.append(getSwMemoryStrings(core, i));
      }
    }
	}

  /**
   * Converts address widths to bytes per address unit with Math.ceil: width 32 gives 4, width 12
   * gives 2.
   */
  private static double BYTE = 8.0;

  /**
   * Collects every map statement for one memory. If any of its blocks is clipped, it rewrites the
   * statements into per-subrange statements with adjusted addresses.
   */
  private class MemoryMapSubranges
	{
		private String memoryName;
		/**
		 * memoryMapStatements, possibleSubranges and memoryAddresses are parallel, one entry per
		 * added block. possibleSubranges holds null for an unclipped block, or the block's
		 * [offset, range, divisor] list.
		 */
		ArrayList memoryMapStatements;
		ArrayList possibleSubranges;
    ArrayList memoryAddresses;
		boolean hasSubranges = false;
		int index = 0;
    int numberOfAvailableSubranges = 0;
    /**
     * Bytes per address unit from the last addSubrange call; it scales subrange offsets back into
     * addresses.
     */
    long divisor;
    /**
     * Height of the unclipped memory, in address units; it is the span that
     * calculateMissingSubranges partitions.
     */
    private long height = 0;

		MemoryMapSubranges(String name, int numberOfBlocks)
		{
			memoryName = name;
			memoryMapStatements = new ArrayList(numberOfBlocks);
			possibleSubranges = new ArrayList(numberOfBlocks);
      memoryAddresses = new ArrayList(numberOfBlocks);
		}

		public String getName()
		{
			return memoryName;
		}

    /**
     * The statement is stored by reference, so changeAddress works on copies of it. A null
     * subrange slot is added only when addSubrange has not already filled this index.
     */
    public void addStatement(StringBuffer memoryMapStatement, long address)
		{
			memoryMapStatements.add(index, memoryMapStatement);
      memoryAddresses.add(new Long(address));
      if (possibleSubranges.size() <= index)
			{
				possibleSubranges.add(null);
			}
			index++;
		}

		public void setSubrange()
		{
			hasSubranges = true;
		}

    /**
     * Must be called before addStatement for the same block: it inserts at the current index,
     * which addStatement then advances.
     */
    public void addSubrange(List list)
		{
			possibleSubranges.add(index, list);
      divisor = ((Long)list.get(2)).longValue();
			numberOfAvailableSubranges++;
		}

		/**
		 * With no clipped block, each statement is written unchanged. Otherwise the memory's
		 * height is cut into contiguous pieces at every clipped start and end. Each unclipped
		 * statement is repeated once per piece, and each clipped statement is repeated once per
		 * piece inside its own range. Each copy carries a -subrange clause and a shifted address.
		 */
		public void setConcatenatedString()
		{
			ArrayList calculatedSubranges = null;

      String newLine = System.getProperty("line.separator");

			List[] availableSubranges = new List[numberOfAvailableSubranges];
			int totalNumberOfSubranges = numberOfAvailableSubranges;
			// Collects the non-null subrange lists in block order; their count equals
			// numberOfAvailableSubranges because each addSubrange call adds exactly one.
			if (hasSubranges)
			{
        ListIterator listIterator = possibleSubranges.listIterator();
        int i = 0;
        while (listIterator.hasNext()) {
						List subrange = (List) listIterator.next();
          if (subrange != null) {
            availableSubranges[i] = subrange;
            i++;
					}
				}
        ArrayList startingAddresses = new ArrayList(availableSubranges.length);
        ArrayList ranges = new ArrayList(availableSubranges.length);
        for (i = 0; i < availableSubranges.length; i++)
				{
					List availableSubrange = availableSubranges[i];
					startingAddresses.add(i, availableSubrange.get(0));
					Long range = (Long) availableSubrange.get(1);
					ranges.add(i, range);
				}
        i = 0;
        calculatedSubranges = new ArrayList(availableSubranges.length + 1);
        calculateMissingSubranges(calculatedSubranges, startingAddresses, ranges);
        if (calculatedSubranges.size() > 0)
				{
					totalNumberOfSubranges = calculatedSubranges.size();
				}
			}

      List[] allSubranges = new List[totalNumberOfSubranges];
			if (calculatedSubranges != null)
			{
				System.arraycopy(calculatedSubranges.toArray(), 0, allSubranges, 0, totalNumberOfSubranges);
      }
			else
			{
				System.arraycopy(availableSubranges, 0, allSubranges, 0, numberOfAvailableSubranges);
      }

			for (int i = 0; i < memoryMapStatements.size(); i++)
			{
				StringBuffer memoryMapStatement = (StringBuffer) memoryMapStatements.get(i);
				if (hasSubranges)
				{
					StringBuffer tempMemoryMapStatement = null;
          long offset = 0;
          long range = 0;
					// Example: with pieces [0,0x40), [0x40,0x80) and [0x80,0x100) and divisor 4,
					// an unclipped block at A yields subranges 0..0x3f at A, 0x40..0x7f at
					// A+0x100, and 0x80..0xff at A+0x200.
					if (possibleSubranges.get(i) == null)
					{
						for (int k = 0; k < totalNumberOfSubranges; k++)
						{
							tempMemoryMapStatement = new StringBuffer(memoryMapStatement.toString());
							List subrange = allSubranges[k];
							offset = ((Long) subrange.get(0)).longValue();
							range = ((Long) subrange.get(1)).longValue();
							tempMemoryMapStatement.append(" -subrange " + StringUtility.hexFormat(offset, 1) + " "
									+ StringUtility.hexFormat(offset + range - 1, 1));
              changeAddress(tempMemoryMapStatement, offset * divisor, i);
              tempMemoryMapStatement.append(newLine);
							memoryMapStr.append(tempMemoryMapStatement);
          }
					}
					else
					{
            // The clipped block's own address already stands for its offset, so its pieces shift
            // relative to that offset. Example: a clip at offset 0x80, range 0x80 keeps only piece
            // [0x80,0x100), shifted by (0x80-0x80)*divisor = 0.
            List list = (List) possibleSubranges.get(i);
						offset = ((Long) list.get(0)).longValue();
						range = ((Long) list.get(1)).longValue();
            long deduction = offset;
						for (int j = 0; j < calculatedSubranges.size(); j++)
						{
							tempMemoryMapStatement = new StringBuffer(memoryMapStatement.toString());
							List calculated = (List) calculatedSubranges.get(j);
							long calculatedOffset = ((Long) calculated.get(0)).longValue();
							long calculatedRange = ((Long) calculated.get(1)).longValue();
							if (calculatedOffset >= offset && calculatedOffset < offset + range)
							{
								tempMemoryMapStatement.append(" -subrange "
										+ StringUtility.hexFormat(calculatedOffset, 1) + " "
										+ StringUtility.hexFormat(calculatedOffset + calculatedRange - 1, 1));
                if (j == 0 && calculatedOffset > 0)
								{
									deduction = calculatedOffset;
								}
								changeAddress(tempMemoryMapStatement, (calculatedOffset - deduction) * divisor, i);
								tempMemoryMapStatement.append(newLine);
								memoryMapStr.append(tempMemoryMapStatement);
							}
						}
					}
				}
				else
				{
					memoryMapStr.append(memoryMapStatement);
				}
				// Each block's group of statements ends with a blank line.
				memoryMapStr.append(newLine);
			}
		}

		/**
		 * Walks from 0 to height and emits [start, length] pieces that end at the nearest subrange
		 * start or end ahead of the current index. If no boundary lies ahead, the piece takes the
		 * rest of the height. Example: height 0x100 with clips (0,0x40) and (0x80,0x80) yields
		 * (0,0x40), (0x40,0x40) and (0x80,0x80).
		 */
		private void calculateMissingSubranges(ArrayList calculatedSubranges, ArrayList startingAddresses, ArrayList ranges)
		{
			int i = 0;
      long index = 0;
      long currentRange = 0;
      long nearestIndex = 0;
      long totalHeight = height;
			while (totalHeight > 0)
			{
        long start = ((Long) startingAddresses.get(i)).longValue();
        long range = ((Long) ranges.get(i)).longValue();
				nearestIndex = index;
				// When the index has passed the current subrange's start, the walk moves to the
				// next subrange. Only at the last subrange does it cut a piece here, then falls
				// through to cut another.
				if (index > start)
				{
					if (i < startingAddresses.size() - 1)
					{
						i++;
						continue;
					}
					// Finds the smallest boundary above the index: a later subrange start, or the
					// end of a subrange covering the index. currentRange is recomputed after each
					// candidate, so it ends up equal to that minimum minus the index.
					for (int j = 0; j < startingAddresses.size(); j++)
					{
            long comparedAddress = ((Long) startingAddresses.get(j)).longValue();
            long comparedRange = ((Long) ranges.get(j)).longValue();
            long endOfRange = comparedAddress + comparedRange;
						if (comparedAddress > index)
						{
							if (nearestIndex == index || comparedAddress < nearestIndex)
							{
								nearestIndex = comparedAddress;
              }
              currentRange = nearestIndex - index;
						}
						else if (index < endOfRange)
						{
							if (nearestIndex == index || endOfRange < nearestIndex)
							{
								nearestIndex = endOfRange;
              }
              currentRange = nearestIndex - index;
            }
          }
          if (nearestIndex == index)
					{
						currentRange = totalHeight;
					}
					Long[] subrangeProperties = { new Long(index), new Long(currentRange) };
					calculatedSubranges.add(Arrays.asList(subrangeProperties));
					totalHeight -= currentRange;
					index += currentRange;
          if (totalHeight == 0)
					{
						break;
          }
				}
        // Before the next start, the piece runs up to that start. At a start, the scan below finds
        // the nearest boundary, at most the end of that subrange.
        if (index < start)
				{
					nearestIndex = start;
          currentRange = start - index;
				}
				else if (index == start)
				{
					currentRange = range;
        }
				for (int j = 0; j < startingAddresses.size(); j++)
				{
          long comparedAddress = ((Long) startingAddresses.get(j)).longValue();
          long comparedRange = ((Long) ranges.get(j)).longValue();
          long endOfRange = comparedAddress + comparedRange;
					if (comparedAddress > index)
					{
						if (nearestIndex == index || comparedAddress < nearestIndex)
						{
							nearestIndex = comparedAddress;
            }
            currentRange = nearestIndex - index;
					}
					else if (index < endOfRange)
					{
						if (nearestIndex == index || endOfRange < nearestIndex)
						{
							nearestIndex = endOfRange;
            }
            currentRange = nearestIndex - index;
          }
        }
        if (nearestIndex == index)
				{
					currentRange = totalHeight;
				}
				Long[] subrangeProperties = { new Long(index), new Long(currentRange) };
				calculatedSubranges.add(Arrays.asList(subrangeProperties));
				totalHeight -= currentRange;
				index += currentRange;
			}
		}

    /**
     * Replaces the first occurrence of the block's formatted address with address + addition. The
     * address text is formatted by the same hexFormat call that built the statement, so indexOf
     * finds the address before the appended -subrange text.
     */
    private void changeAddress(StringBuffer statement, long addition, int addressIndex)
		{
			long addressValue = ((Long) memoryAddresses.get(addressIndex)).longValue();
      String address = StringUtility.hexFormat(addressValue, 1);
			addressValue += addition;
      int i = statement.indexOf(address);
      statement.replace(i, i + address.length(), StringUtility.hexFormat(addressValue, 1));
    }

    /**
     * Called once per clipped block; the value from the last call is used.
     */
    public void setHeight(long i)
		{
			height = i;
		}
	}

  /**
   * Keeps every inner node so traversal reaches the leaves. A leaf is kept only if its object XML
   * exists and has the cveOptimizable parameter.
   */
  private static class CveOptimizeFilter extends AbstractMemoryMapFilter
  {
    public boolean shouldInclude(MemoryMapNode node)
    {
      if (isLeaf(node))
      {
        MemoryMapData data = (MemoryMapData)node.getData();
        PxObjectXml objXml = data.getObjectXML();
        if(objXml == null)
          return false;
        else
          return (PxConfigUtility.getParameter(objXml, PARAM_OPTIMIZABLE) != null);
      }
      return true;
    }
  }

  /**
   * Returns the first cpu name of the space, or null when it has none.
   */
  private static String getCpuName(PxComponentAddressSpace addressSpace)
  {
    String[] result = addressSpace.getCpuNames();
    return result.length > 0 ? result[0] : null;
  }

  /**
   * For each block the filter lets through, it builds "    map memory instance <cpu> [-space S]
   * <memory> <address> -bit <n> [-mirror]". It files the statement under the memory's
   * MemoryMapSubranges entry, together with subrange data when the block is clipped.
   */
  private void formMemoryMapStrings(PxComponentAddressSpace space)
  {
    PxAddressBlock[] blocks = ((PxComponentAddressSpaceII)space).getAddressBlocks(false, new CveOptimizeFilter());
  	// Local to one space, so a memory counts as mirrored only when it appears twice within this
  	// space. The first occurrence has already created its MemoryMapSubranges entry.
  	HashSet memNames = new HashSet();

    for (int i = 0; i < blocks.length; i++)
    {
      StringBuffer memoryMapStatement = new StringBuffer();
    	PxAddressBlock original = ((PxAddressBlockII)blocks[i]).getUnclippedAddressBlock();

    	MemoryMapData mapData = ((PxAddressBlockII)original).getData();
    	PxComponent comp = blocks[i].getOwner();
    	PxObjectXml objXML = mapData.getObjectXML();
      // The memory name segment is the value of the block's cveOptimizable parameter, resolved for
      // the owning component.
      String memName = PxConfigUtility.getStringValue(comp, PxConfigUtility.getParameter(objXML, PARAM_OPTIMIZABLE));
      String memoryName = formMemoryHierName(comp, memName);

      boolean mirror = !memNames.add(memoryName);
      String addrSpaceName = space.getName();
      PxComponent addrSpaceOwner = space.getOwner();
      String cpuName = getCpuName(space);
      String cpuHierName = formCpuHierName((PxPlatformCore) addrSpaceOwner, cpuName);

      MemoryMapSubranges memory = null;
			memNameSet.add(formPxMemoryName(comp, memName));
			if (!mirror)
			{
        if (memorySubranges.containsKey(memoryName))
				{
					memory = (MemoryMapSubranges) memorySubranges.get(memoryName);
        }
				else
				{
					memory = new MemoryMapSubranges(memoryName, blocks.length);
          memorySubranges.put(memory.getName(), memory);
				}
      }
			else
			{
				memory = (MemoryMapSubranges) memorySubranges.get(memoryName);
			}
      memoryMapStatement.append("    map memory instance ");
      memoryMapStatement.append(cpuHierName + " ");

      // A dummy-space parameter on the block takes priority. Otherwise -space is written only when
      // the space's owner has more than one address space.
      PxConfigurabilityDescriptor paramDummy = PxConfigUtility.getParameter(objXML, PARAM_HAS_DUMMY_ADDRSPACE);
      if (paramDummy != null) {
        memoryMapStatement.append("-space " + 
                                  PxConfigUtility.getStringValue(comp, 
                                                                 paramDummy) + 
                                  " ");
      } else if (hasMultipleAddressSpace(addrSpaceOwner)) {
        memoryMapStatement.append("-space " + addrSpaceName + " ");
      }
      memoryMapStatement.append(memoryName + " ");
      memoryMapStatement.append(StringUtility.hexFormat(blocks[i].getAddress(), 1));
      memoryMapStatement.append(" -bit " + blocks[i].getBitPosition());
      if (mirror) {
        memoryMapStatement.append(" -mirror");
      }
      // A clipped block's height differs from its unclipped original. Offset and range are counted
      // in address units. Example: width 32 gives divisor 4, and a block starting 0x200 bytes into
      // its original, 0x100 bytes high, gives offset 0x80 and range 0x40.
      if (original.getHeight() != blocks[i].getHeight()) {
        int addrWidth = space.getWidth();
        int divisor = (int) Math.ceil(addrWidth / BYTE);
        memory.setSubrange();
        memory.setHeight((long) Math.ceil(original.getHeight() / divisor));
        long offset = (blocks[i].getAddress() - original.getAddress()) / divisor;
        long range = blocks[i].getHeight() / divisor;
        Long[] subrangeItems = { 
					new Long(offset),  
					new Long(range), new Long(divisor) };
				memory.addSubrange(Arrays.asList(subrangeItems));
			}
			memory.addStatement(memoryMapStatement, blocks[i].getAddress());
    }

  }

  /**
   * Runs after formMemoryMapStrings has filled memNameSet; each name goes just before the closing
   * brace, as with the cpu list.
   */
  private void formMemoryStrings() {
    Iterator it = memNameSet.iterator();
    while (it.hasNext())
    {
      String hname = (String)it.next();
      memoryListStr.insert( memoryListStr.length()-1, "    " + hname + '\n' );
    }
  }

   
   /**
    * True when the component has several address spaces, or when any cpu in its static data
    * references several spaces or carries the dummy-space parameter.
    */
   private boolean hasMultipleAddressSpace(PxComponent comp)
  {
    if (comp.getAddressSpaces().length > 1)
      return true;
     PxComponentXml compxml = comp.getStaticData();
    PxCpuXml[] cpuxmls = compxml.getCpus();
    for (PxCpuXml cpuxml: cpuxmls)
      if (cpuxml.getAddressSpacesRef().length > 1)
         return true;
      else if (null != PxConfigUtility.getParameter(cpuxml, PARAM_HAS_DUMMY_ADDRSPACE))
        return true;
     return false;
   }

   
   /**
    * Builds "optimize memory off <processor>" and adds " -space <name> " for every addressSpace
    * child, but only when there are at least two.
    */
   private String formOptimizeMemoryOffString(PxProperty coreProp, String processorName)
  {
    StringBuffer buffer = new StringBuffer(500);
    buffer.append("optimize memory off " + processorName);

    PxProperty[] addressSpaces = coreProp.getChildProperties("addressSpace");
    int noOfSpaces = addressSpaces.length;
    for (int i = 0; i < noOfSpaces && noOfSpaces > 1; i++) {
      buffer.append(" -space " +
                    addressSpaces[i].getChildValue("name") + " ");
    }
    buffer.append("\n");
    return buffer.toString();
  }

  
  private String formCpuHierName(PxPlatformCore core, int cpuIndex)
  {
    // Build up the tcl hierarchy name
    String cpuName = ((PxPlatformCoreII)core).getCpuName(cpuIndex);
    return formCpuHierName(core, cpuName);
  }

  
  private String formCpuHierName(PxPlatformCore core, String cpuName)
  {
	  return accessNameArray(formPxCpuName(core, cpuName));
  }

  /**
   * Example: hierarchical name "top/u_core" and cpu "cpu0" give "top/u_core/cpu0/". Without a
   * valid cpu name the result is "top/u_core/". The trailing slash becomes a trailing * in the Tcl
   * pattern.
   */
  private String formPxCpuName(PxPlatformCore core, String cpuName)
  {
	  // Build up the tcl hierarchy name
	  StringBuffer result = new StringBuffer(core.getHierarchicalName());
	  if (StringUtility.isValidString(cpuName))
	  {
		  result.append('/').append(cpuName);
	  }
	  result.append('/');
    return result.toString();
  }

  
  /**
   * Same shape as the cpu names, for example "top/u_mem/bank0/", wrapped as a $pxNames lookup.
   */
  private String formMemoryHierName(PxComponent component, String memName)
  {
	  return accessNameArray(formPxMemoryName(component, memName));
  }

  private String formPxMemoryName(PxComponent component, String memName)
  {
	  // Build up the tcl hierarchy name
	  StringBuffer result = new StringBuffer(component.getHierarchicalName());
	  if (StringUtility.isValidString(memName))
	  {
		  result.append('/').append(memName);
	  }
	  result.append('/');
    return result.toString();
  }

  
  /**
   * Backslash-escapes spaces and closing parentheses so the name stays one Tcl array key. Example:
   * "a b)/" becomes $pxNames(a\ b\)/).
   */
  private String accessNameArray(String pxName)
  {
	  String escaped = pxName.replaceAll(" ", "\\\\ ").replaceAll("\\)", "\\\\)");
	  return "$pxNames(" + escaped + ')';
  }

  
  /**
   * Reads the language of the component's current hardware model, or of its
   * verificationEnvironment when no currentModelRef exists. It returns true when there is no such
   * property, no language child, or a language equal to "vhdl" in any case.
   */
  private boolean isComponentVHDL(PxComponent component)
  {
    PxProperty compProp = ((PxComponentII)component).getProperties();
    PxProperty currentModel = compProp.getPropertyByPath("//hwModel/currentModelRef");
    PxProperty verificationEnvProp;
    if ( currentModel != null )
    {
      verificationEnvProp = compProp.resolveId(currentModel.getValue());
    }
    else
    {
      verificationEnvProp = compProp.getPropertyByPath("//hwModel/verificationEnvironment");
    }
    if (verificationEnvProp == null)
    {
      return true;
    }
    else
    {
      PxProperty languageProp
          = verificationEnvProp.getChildProperty("language");
      if ( languageProp != null )
      {
        // HW model be VHDL unless otherwise stated.
        return languageProp.getValue().equalsIgnoreCase("vhdl");
      }
      else
      {
        return true;
      }
    }
  }

  
  /**
   * Splits the name at the last separator, or at the one before it when composite. The upper part
   * is lowercased if topIsVhdl, and the component part if the component is VHDL. Example:
   * "Top/U1/Mem" for a VHDL component becomes "top/u1" + "/mem".
   */
  private String adjustHierNameCase(String hierName, boolean componentIsVhdl, boolean composite)
  {
	  String hdlSeparator = componentIsVhdl ? CveGenerator.VHDL_SEPARATOR : CveGenerator.VERILOG_SEPARATOR;
	  int index = hierName.lastIndexOf(hdlSeparator);
	  if (composite)
	  {
		  index = hierName.substring(0, index).lastIndexOf(hdlSeparator);
	  }
	  String upperHierName = hierName.substring(0, index);
	  String componentName = hierName.substring(index);

	  if (topIsVhdl)
	  {
		  upperHierName = upperHierName.toLowerCase();
	  }
	  if (componentIsVhdl)
	  {
		  componentName = componentName.toLowerCase();
	  }
	  return upperHierName + componentName;
  }

   /**
    * Visits the core's address spaces from last to first. For every block in swMemories with a
    * positive height, it adds a "map access ... sw <first> <last>" line, with -space when the core
    * has several spaces.
    */
   private String getSwMemoryStrings(PxPlatformCore core, int cpuIndex)
  {
    StringBuffer buf = new StringBuffer();
    
    PxComponentAddressSpace[] spaces = core.getAddressSpaces();
     int j = spaces.length;
    while (--j >= 0)
    {
    	PxAddressBlock[] swMemories = new PxAddressBlock[0];
      int i = swMemories.length;
      while (--i >= 0)
      {
        String s = Long.toString(swMemories[i].getHeight());
        long range = StringUtility.isValidString(s) ? StringUtility.convertEngrStringToLong(s.trim()) : 0;
        if (range > 0)
        {
          long addr = swMemories[i].getAddress();
          buf.append("map access " + formCpuHierName(core, cpuIndex));
          String cpuName = getCpuName(spaces[j]);
          ((PxPlatformCoreII)core).getCpuElementByCpuName(cpuName);
          if (hasMultipleAddressSpace(core))
            buf.append(" -space " + spaces[j].getName());
          // The end address is inclusive: address 0x1000 with height 0x100 gives 0x1000 0x10ff.
          buf.append(" sw 0x" + Long.toHexString(addr) +
                     " 0x" + Long.toHexString((addr + (range - 1))) + "\n");
        }
      }
     }
    

    return buf.toString();
  }

  
  
}
