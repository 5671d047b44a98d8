package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * One net of adhoc connections that are joined, directly or through other members, by overlapping
 * port references. It holds connection names, not objects, so every lookup goes back through the
 * design. At most one connection name is kept as the driver; a later OUT-port connection added
 * without checking replaces it.
 */
public class PxAdhocConnectionNet 
{
    //------- Fields

    /**
     * List of all adhoc connections that are directly or indirectly connected
     */
    private List<String> adhocConnectionsInThisNet = new ArrayList<String>();

    /**
     * The current design that includes all adhoc connections that are represented 
     * in this object
     */
    private PxCommonDesign design;

    /**
     * The name of the driving adhoc connection (connection with an OUTPUT port)
     */
    private String drivingAdhocConnectionName = null;

    /**
     * Log messages
     */
    private PxAdhocConnectionNetsLog log = new PxAdhocConnectionNetsLog();
    
  //------- Constructors

    /**
     * Constructor, for a network that only has one connection
     * @param networkId the network id
     * @param firstCon the first adhoc connection of the network
     * @param design the design holding the adhoc connections
     */
    public PxAdhocConnectionNet(int networkId, PxAdhocConnection firstCon, PxCommonDesign design)
    {
        // The design must already hold every connection whose name is stored here, because
        // canAddAdhocConnection resolves names through it.
        this.design = design;

        // could be a driving port
        boolean isDriverCon = ((PxAdhocConnectionImpl)firstCon).containsOutPort();

        // so the adhoc connection is driver
        if (isDriverCon)
        {
            // The net is seeded as driven when its first connection has an OUT port;
            // isNetworkDriven relies only on this name being non-null.
            drivingAdhocConnectionName = firstCon.getName();
        }
        
        // Names are stored as given; duplicates are not filtered, so the same connection added
        // twice is checked twice.
        adhocConnectionsInThisNet.add(firstCon.getName());

    }

    //------- Methods

    /**
    * Check if the new connection overlaps with a connection of this network, in which case
    * it belongs to this network. Errors found while checking are kept in the log.
    *
    * @param currentCon the new adhoc connection
    * @return boolean true if the new connection should be inserted in this network.
    */
    public boolean canAddAdhocConnection(PxAdhocConnection currentCon)
    {
        // the indication from checking 
        // (if there is no overlapping the default value will be false)
        boolean overlapping = false;

        // check all adhoc connections in this network
        for (String conName : adhocConnectionsInThisNet)
        {
            // A name the design no longer knows would make con null and fail on the next
            // dereference.
            PxAdhocConnection con = design.getAdhocConnection(conName);

            // loop: for each internal export in current adhoc connection
            List<PxInternalPortReference> currentIntPrtRfs = 
                currentCon.getInternalPortReferences();
            // OUT ports on the new connection are skipped, so an OUT port alone never joins a net;
            // only non-OUT ports can make two connections overlap.
            for (PxInternalPortReference currentIntPrtRf : currentIntPrtRfs)
            {
            	// Skip OUT ports
    			if (((RTLPortImpl)(currentIntPrtRf.getPort())).
    					getDirection().compareTo(RTLDirection.OUT) == 0)
    			{
    				// The cast assumes every port behind an internal reference is an RTLPortImpl;
    				// any other implementation throws ClassCastException.
    				continue;
    			}
                // loop: for each internal export in internal adhoc connection
                for (PxInternalPortReference intPrtRf : con.getInternalPortReferences())
                {
                	// Skip OUT ports
        			if (((RTLPortImpl)(intPrtRf.getPort())).
        					getDirection().compareTo(RTLDirection.OUT) == 0)
        			{
        				continue;
        			}
                    // This new connection can't be inserted if the checking
                    // over current one and a member of the existing group failed
                    boolean overlap = checkOverlappingBetweenIntPrtRfs(currentIntPrtRf,intPrtRf, currentCon, con);
                    // Once any pair overlaps, the result stays true; later non-overlapping pairs
                    // never reset it.
                    if (overlap)
                    {
                        // Overlap alone decides membership; errors logged after the first overlap
                        // do not stop the scan, and they stay in the log for the caller.
                        overlapping = overlap;
                    }
                    // This new connection can't be inserted in this network
                    // even the checking over other members may return true
                    if (!overlapping && !log.getErrorMsgs().isEmpty())
                    {
                        // An error logged before any overlap was found stops the whole check at
                        // once: the new connection is rejected from this net even though later
                        // members might have overlapped. Because the log is shared, an error left
                        // over from an earlier call also triggers this unless getLogThenClear was
                        // called first.
                        return false;
                    }

                } // end of loop: for each internal export in internal adhoc connection

            } // end loop: for each internal export in current adhoc connection


            // loop: for each external export in thisconnection
            List<PxExternalPortReference> extPrtRfs = currentCon.getExternalPortReferences();
            // External references are compared for every member, including members reached after
            // an internal overlap was found, so multi-drive errors on external ports are still
            // collected.
            for (PxExternalPortReference currentExtPrtRf : extPrtRfs)
            {
                // loop: for each external export in internal adhoc connection
                for (PxExternalPortReference extPrtRf : con.getExternalPortReferences())
                {
                    // This new connection can't be inserted if the checking
                    // over current one and a member of the existing group failed
                    boolean overlap = checkOverlappingBetweenExtPrtRfs(currentExtPrtRf,extPrtRf, currentCon, con);
                    if (overlap)
                    {
                        overlapping = overlap;
                    }
                    // This new connection can't be inserted in this network
                    // even the checking over other members may return true
                    if (!overlapping && !log.getErrorMsgs().isEmpty())
                    {
                        // The same early rejection as for internal references applies here, with
                        // the same dependence on the log being empty at entry.
                        return false;
                    }

                } // end of loop: for each external export in internal adhoc connection

            } // end loop: for each external export in current adhoc connection


        } // enf loop: for each group 

        // False when the net is empty or no pair of references shared a name and overlapping bits.
        return overlapping;
    }

    /**
     * @param newPrtRf       the New external port reference
     * @param oldPrtRf       the Old external port reference
     * @param newCon         the new adhoc connection
     * @param oldCon         the old adhoc connection
     * @return boolean
     */
    private boolean checkOverlappingBetweenExtPrtRfs(
            PxExternalPortReference newPrtRf, 
            PxExternalPortReference oldPrtRf, 
            PxAdhocConnection newCon,
            PxAdhocConnection oldCon)
    {
        // References with different names never overlap, and that is not an error.
        boolean overlapExist = false;
        if (oldPrtRf.getName().equals(newPrtRf.getName()))
        {
            // if bits of one of the external port references is [single signal] and 
            // the other is [vector] then this will lead to [mis-matched bits size]
            boolean areNewLR_Null = areBothNull(newPrtRf.getLeft(), newPrtRf.getRight());
            // For external references, a missing left and right together mark a single signal; one
            // bound alone present counts as a vector.
            boolean areOldLR_Null = areBothNull(oldPrtRf.getLeft(), oldPrtRf.getRight());
            // Exactly one side being a single signal means a width mismatch. It is logged and
            // reported as no overlap, so the caller's early-return rule rejects the connection
            // unless an overlap was already found.
            if (areNewLR_Null ^ areOldLR_Null)
            {
                log.addError(misMatchedExternalPortRfErrorMsg(newPrtRf, oldPrtRf, 
                        newCon.getName(), oldCon.getName()));
                // since there is errors no need to continue checking
                return false;
            }
            
            // check the overlapping over the widths
            if (areNewLR_Null)
            {
            	// The multi-drive test looks only at whether the net already has a driver and the
            	// new connection has its own OUT port. Which reference drives which bit is not
            	// checked.
            	boolean isNewIntPrtRfDrivenByAnOUT_Port = ((PxAdhocConnectionImpl)newCon).containsOutPort();

            	// When this is an error, overlapExist stays false, which leads the caller to
            	// reject the connection unless an earlier pair overlapped.
            	if (this.isNetworkDriven() && isNewIntPrtRfDrivenByAnOUT_Port)
            	{
	                // the single signal would be driven by both adhoc connections
	                log.addError(multiDrivenSingleSignalExtPrtRfNetErrorMsg(
	                        newPrtRf.getName(),
	                        newCon, 
	                        oldCon));
            	}
            	else
            	{
	                // The two external port has a single bit, and may be connected together
	                overlapExist = true;
            	}
            }
            // both port references are vector ports
            else
            {
                // Both sides are vectors here, so all four bounds are non-null and the unboxing
                // inside checkOverlappingWidths is safe.
                Integer oldLeft  = oldPrtRf.getLeft();
                Integer oldRight = oldPrtRf.getRight();
                Integer newLeft  = newPrtRf.getLeft();
                Integer newRight = newPrtRf.getRight();
                int [] overlappingPoint = 
                    this.checkOverlappingWidths(oldLeft, oldRight, newLeft, newRight);
                if (overlappingPoint != null)
                {
                	// Multi-driven if the network is already driven and
                	// the new connection has its own OUT port
                	boolean isNewExtPrtRfDrivenByAnOUT_Port = ((PxAdhocConnectionImpl)newCon).containsOutPort();

                	if (this.isNetworkDriven() && isNewExtPrtRfDrivenByAnOUT_Port)
                	{
    	                // the overlapping bits would be driven by both adhoc connections
    	                log.addError(multiDrivenVectorExtPrtRfNetErrorMsg(newPrtRf.getName(),
    	                        newCon, 
    	                        oldCon,
    	                        overlappingPoint));
                	}
                	else
                	// only one of the adhoc connections is driving
                	{
                        // If two port references overlaps partially the user is warned
                		if (!oldLeft.equals(newLeft) || !oldRight.equals(newRight)) 
                		{
                       		// A partial overlap is only a warning and still joins the nets; the
                       		// warning goes straight to PxLog, not to the net's log, so
                       		// getLogThenClear never returns it.
                       		PxLog.warn(null, 
                       				partiallyOverlappingExtPortRef(newPrtRf, oldPrtRf, 
                        				newCon.getName(), oldCon.getName(), overlappingPoint));
                		}
                		// The two external port references may be connected together
                		overlapExist = true;
                	}
                }
            }
        } // end if two port references have the same name
        return overlapExist;
    }
    
    /**
     * Warning text for two external references that share only some bits; overlappingPoint must
     * hold two elements.
     */
    private String partiallyOverlappingExtPortRef(
            PxExternalPortReference newPrtRf, 
            PxExternalPortReference oldPrtRf,
            String newConName,
            String oldConName,
            int [] overlappingPoint)
    {
    	String s = "The following two adhoc connections are partially overlapped:" 
    			+ "\n[" + oldConName + "]" + "\n"
    			+ "    -> External port reference: [" 
    			+ oldPrtRf.getName() + ", " 
    			+ oldPrtRf.getLeft() + ", " 
    			+ oldPrtRf.getRight() + "]." + "\n" 
    			+ "[" + newConName + "]" 
    			+"\n" + "    -> External port reference: [" 
    			+ newPrtRf.getName() + ", " 
    			+ newPrtRf.getLeft() + ", " 
    			+ newPrtRf.getRight() + "].\n"
			+ "Overlapping slice: [" + overlappingPoint[0] 
			+ " .. " + overlappingPoint[1] + "]." + "\n";
    	// Bits outside the shared slice are joined to the net without being covered by the other
    	// connection, which is why the text warns of undriven bits.
    	return (s + "Notice that partial overlapping may lead to undriven bits.\n");
    }
    
    /**
     * Message for two driven adhoc connections sharing bits of the same external port reference
     */
    private String multiDrivenVectorExtPrtRfNetErrorMsg(String portName, 
            PxAdhocConnection newCon,
            PxAdhocConnection oldCon,
            int [] overlappingPoint)
    {

    	// Assumes newCon has an OUT port, because getRtlOutPort is dereferenced below; callers
    	// build this only when containsOutPort is true.
    	String s = "The two adhoc connections:\n[" 
    			+ oldCon.getName() + "]" 
    			+ " and " 
    			+ "[" + newCon.getName() + "]" + "\n"
    			+ "are sharing the following bit(s):" + "\n"
    			+ "Port     : " + portName 
    			+ "Slice    : " + "[" + overlappingPoint[0] + " .. " + overlappingPoint[1] + "].\n"
    			+ "And since both connections are driven, then this will lead"
    			+ " to a multi-driven network.\n";
    	
    	// get the driving port reference
        PxInternalPortReference newDrivingPrtRf = 
        	((PxAdhocConnectionImpl)newCon).getRtlOutPort();
    	
    
    	s = s + "[" + newCon.getName() + "] is driven by the internal port reference ["
    			+ newDrivingPrtRf.getComponentReference() + ", "
    			+ newDrivingPrtRf.getPort().getName() + ", "
    			+ newDrivingPrtRf.getLeft() + ", "
    			+ newDrivingPrtRf.getRight() + "]." + "\n";

    	String howToResolve = "To resolve the problem try to remove illegal overlapping between your adhoc connection.";
    	
       	// oldCon may have no OUT port of its own; then the text names the net's recorded driver
       	// instead.
       	String oldConDriver = null;
    	
    	// Read before the containsOutPort test and only dereferenced inside its true branch, so a
    	// missing driver on oldCon is never touched.
    	PxInternalPortReference oldDrivingPrtRf = ((PxAdhocConnectionImpl)oldCon).getRtlOutPort();
    	
    	if (((PxAdhocConnectionImpl)oldCon).containsOutPort())
    	{
    		oldConDriver = "[" + oldCon.getName() + "] is driven by the internal port reference ["
					+ oldDrivingPrtRf.getComponentReference() + ", "
					+ oldDrivingPrtRf.getPort().getName() + ", "
					+ oldDrivingPrtRf.getLeft() + ", "
					+ oldDrivingPrtRf.getRight() + "]." + "\n";
    	}
    	else
    	{
    		oldConDriver = "[" + oldCon.getName() + "]" + " is driven indirectly "
    						+ "by the adhoc connection [" + drivingAdhocConnectionName + "].\n";
    	}
    	
    	s = s + oldConDriver + howToResolve;
    	
        return s;
    	
    }

    /**
     * Message for two driven adhoc connections sharing the same single signal external port reference
     */
    private String multiDrivenSingleSignalExtPrtRfNetErrorMsg(String portName, 
            PxAdhocConnection newCon,
            PxAdhocConnection oldCon)
    {
    	// Same layout as the vector message without a slice; the single-signal wording comes only
    	// from the port name.
    	String s = "The two adhoc connections:\n[" + oldCon.getName() + "]" + " and " 
    				+ "[" + newCon.getName() + "]" + "\n"
    				+ "are sharing the following external port reference:" + "\n"
    				+ "Port Name : " + portName + "\n"
    				+ "And since both connections are driven, then this will lead"
    				+ " to a multi-driven network. To resolve the problem, remove any shard external port references "
    				+ "between these two connections.\n";
    	
        // get the driving port reference
        PxInternalPortReference newDrivingPrtRf = 
        	((PxAdhocConnectionImpl)newCon).getRtlOutPort();
    	
    
    	s = s + "[" + newCon.getName() + "] is driven by the internal port reference ["
    			+ newDrivingPrtRf.getComponentReference() + ", "
    			+ newDrivingPrtRf.getPort().getName() + ", "
    			+ newDrivingPrtRf.getLeft() + ", "
    			+ newDrivingPrtRf.getRight() + "]." + "\n";

    	String howToResolve = "To resolve the problem try to remove illegal overlapping between your adhoc connection.";
    	
       	String oldConDriver = null;
    	
        PxInternalPortReference oldDrivingPrtRf = ((PxAdhocConnectionImpl)oldCon).getRtlOutPort();

        // Driven by a self connection
    	if (((PxAdhocConnectionImpl)oldCon).containsOutPort())
    	{
    		oldConDriver = "[" + oldCon.getName() + "] is driven by the internal port reference ["
					+ oldDrivingPrtRf.getComponentReference() + ", "
					+ oldDrivingPrtRf.getPort().getName() + ", "
					+ oldDrivingPrtRf.getLeft() + ", "
					+ oldDrivingPrtRf.getRight() + "]." ;
    	}
    	else
    	// driven indirectly by another adhoc connection
    	{
    		oldConDriver = "[" + oldCon.getName() + "]" + " is driven indirectly "
				+ "by the adhoc connection [" + drivingAdhocConnectionName + "].";
    	}
    	
    	// oldConDriver has no trailing newline here, so the resolve hint follows on the same line.
    	s = s + oldConDriver + howToResolve;
    	
        return s;
    	
    }


    /**
     * Basic error message for mis-matched external port references
     */
    private String misMatchedExternalPortRfErrorMsg(
            PxExternalPortReference newPrtRf, 
            PxExternalPortReference oldPrtRf, 
            String newConName,
            String oldConName)
    {
    	// Describes both sides of a width mismatch, one single signal and one vector, in
    	// old-then-new order.
    	String s = "The two adhoc connections:\n[" + oldConName + "] and [" 
    				+ newConName + "]" + "\n" + "are sharing the following external port reference:" +  "\n"
    				+ "[" + oldPrtRf.getName() + "]." + "The problem is\n:";
    	
    	// State 1 for old port reference
    	
    	boolean LRareNull = areBothNull(oldPrtRf.getLeft(), oldPrtRf.getRight());
    	
    	String oldPrtDescription;
    	
    	if (LRareNull)
    	{
    		oldPrtDescription = "In the adhoc connection [" + oldConName + "]" + " This external port ref is defined as a single signal.";
    	}
    	else
    	{
    		oldPrtDescription =	"In the adhoc connection [" + oldConName + "] This external port ref is defined" +
    							" as a vector of signals: " +
    							"[" + oldPrtRf.getLeft() + " .. " + oldPrtRf.getRight() + "]." ;
    	}
    	s = s + oldPrtDescription + "But,";
    	
    	// State 2 for new port reference
    	
    	 LRareNull = areBothNull(newPrtRf.getLeft(), newPrtRf.getRight());
    	
    	String newPrtDescription;
    	
    	if (LRareNull)
    	{
    		newPrtDescription = "in the adhoc connection [" + newConName + "]" + " This external port ref is defined as a single signal.";
    	}
    	else
    	{
    		newPrtDescription =	"in the adhoc connection [" + newConName + "] This external port ref is defined" +
    							" as a vector of signals: " +
    							"[" + newPrtRf.getLeft() + " .. " + newPrtRf.getRight() + "]." ;
    	}
    	s = s + newPrtDescription + "\n";
    	// The suggested fix is to make both references vectors, since a one-bit vector can then be
    	// compared by range.
    	s = s + "You can solve the problem by changing the single signal " +
    					"definition to a vector of one bit size.";
    	
    	return s;
    }


    
    /**
     * Check the overlapping between two port references that have the same name
     * @param newPrtRf       the new Internal port reference
     * @param oldPrtRf       the old Internal port reference
     * @param newCon         the new adhoc connection
     * @param oldCon         the old adhoc connection
     * @return boolean
     */
    private boolean checkOverlappingBetweenIntPrtRfs(
            PxInternalPortReference newPrtRf, 
            PxInternalPortReference oldPrtRf, 
            PxAdhocConnection newCon,
            PxAdhocConnection oldCon)
    {
        boolean overlapExist = false;

        // Internal references must match on both port name and component reference; a shared port
        // name on different components is not an overlap.
        if (oldPrtRf.getName().equals(newPrtRf.getName()))
        {
            if (oldPrtRf.getComponentReference().equals(newPrtRf.getComponentReference()))
            {
                // both port references are single signals    
                if (((RTLPort)oldPrtRf.getPort()).getVector() == null)
                {
                	// If the network is already driven and the new connection
                	// has its own OUT port, the single signal is multi-driven
        	        boolean isNewIntPrtRfDrivenByAnOUT_Port = ((PxAdhocConnectionImpl)newCon).containsOutPort();

                	if (this.isNetworkDriven() && isNewIntPrtRfDrivenByAnOUT_Port)
                	{
	                    log.addError(multiDrivenSingleSignalIntPrtRfNetErrorMsg(
	                            newPrtRf.getComponentReference(),
	                            newPrtRf.getPort().getName(),
	                            newCon,
	                            oldCon));
                	}
                	else
                		// The two internal port has a single bit, and may be connected together
                	{
                        overlapExist = true;
                	}
                }
                // both port references are vector ports
                else
                {
                    // In the vector branch, a reference with null bounds would throw
                    // NullPointerException when unboxed in checkOverlappingWidths.
                    Integer oldLeft  = oldPrtRf.getLeft();
                    Integer oldRight = oldPrtRf.getRight();
                    Integer newLeft  = newPrtRf.getLeft();
                    Integer newRight = newPrtRf.getRight();
                    int [] overlappingPoint = 
                        this.checkOverlappingWidths(oldLeft, oldRight, newLeft, newRight);
                    if (overlappingPoint != null) // There is an overlapping
                    {
                    	// Multi-driven if the network is already driven and
                    	// the new connection has its own OUT port
            	        boolean isNewIntPrtRfDrivenByAnOUT_Port = ((PxAdhocConnectionImpl)newCon).containsOutPort();

                    	if (this.isNetworkDriven() && isNewIntPrtRfDrivenByAnOUT_Port)
                    	{
                    		// Has multi-driven vector 
        	                log.addError(multiDrivenVectorIntPrtRfNetErrorMsg(
        	                        newPrtRf.getComponentReference(),
        	                        newPrtRf.getPort().getName(),
        	                        newCon, 
        	                        oldCon,
        	                        overlappingPoint));

                    	}
                    	else
                    	// only one of the adhoc connections is driving
                    	{
                            // If two port references overlaps partially the user is warned
                    		if (!oldLeft.equals(newLeft) || !oldRight.equals(newRight)) 
                    		{
                    			// Same policy as for external references: a partial overlap is
                    			// only warned through PxLog and still counts as an overlap.
                    			PxLog.warn(null, 
                    				partiallyOverlappingIntPortRef(newPrtRf, oldPrtRf, 
                        				newCon.getName(), oldCon.getName(), overlappingPoint));
                    		}
                    		// The two internal port may be connected together
                    		overlapExist = true;
                    	}
                    }
                }
            }
        }
        return overlapExist;
    }
    
    /**
     * @param newPrtRf
     * @param oldPrtRf
     * @param newConName
     * @param oldConName
     * @param overlappingPoint
     * @return String
     */
    private String partiallyOverlappingIntPortRef(
            PxInternalPortReference newPrtRf, 
            PxInternalPortReference oldPrtRf,
            String newConName,
            String oldConName,
            int [] overlappingPoint)
    {
    	String s = "The following two adhoc connections are partially overlapped:" 
    			+ "\n[" + oldConName + "]" + "\n"
    			+ "    -> Internal port reference: [" 
    			+ oldPrtRf.getComponentReference() + ", " 
    			+ oldPrtRf.getPort().getName() + ", " 
    			+ oldPrtRf.getLeft() + ", " 
    			+ oldPrtRf.getRight() + "]." + "\n" 
    			+ "[" + newConName + "]" 
    			+"\n" + "    -> Internal port reference: [" 
    			+ newPrtRf.getComponentReference() + ", " 
    			+ newPrtRf.getPort().getName() + ", " 
    			+ newPrtRf.getLeft() + ", " 
    			+ newPrtRf.getRight() + "].\n"
			+ "Overlapping slice: [" + overlappingPoint[0] 
			+ " .. " + overlappingPoint[1] + "]." + "\n";
    	return (s + "Notice that partial overlapping may lead to undriven bits.\n");
    }

    /**
     * @param left
     * @param right
     * @return boolean
     */
    private boolean areBothNull(Integer left, Integer right)
    {
        // True only when both bounds are absent; one null bound alone returns false and is treated
        // as a vector.
        if (left == null)
        {
            if (right == null)
            {
                return true;
            }
        }
        return false;
    }



    
    /**
     * Message for two driven adhoc connections sharing the same single signal internal port reference
     */
    private String multiDrivenSingleSignalIntPrtRfNetErrorMsg(String componentName, 
            String portName,
            PxAdhocConnection newCon,
            PxAdhocConnection oldCon)
    {
    	String s = "The two adhoc connections:\n[" + oldCon.getName() + "]" + " and " 
    				+ "[" + newCon.getName() + "]" + "\n"
    				+ "are sharing the following port:" + "\n"
    				+ "Component: " + componentName + "\n"
    				+ "Port     : " + portName + "\n"
    				+ "And since both connections are driven, then this will lead"
    				+ " to a multi-driven network.\n";
    	
        // get the driving port reference
        PxInternalPortReference newDrivingPrtRf = ((PxAdhocConnectionImpl)newCon).getRtlOutPort();
    	

    	s = s + "[" + newCon.getName() + "] is driven by the internal port reference ["
    			+ newDrivingPrtRf.getComponentReference() + ", "
    			+ newDrivingPrtRf.getPort().getName() + ", "
    			+ newDrivingPrtRf.getLeft() + ", "
    			+ newDrivingPrtRf.getRight() + "]." + "\n";

       	String howToResolve = "To resolve the problem try to remove illegal overlapping between your adhoc connection.";
       	
    	String oldConDriver = null;
    	
        PxInternalPortReference oldDrivingPrtRf = ((PxAdhocConnectionImpl)oldCon).getRtlOutPort();
        
    	// The other connection is driven by its own OUT port
       	if (((PxAdhocConnectionImpl)oldCon).containsOutPort())
    	{
    		oldConDriver = "[" + oldCon.getName() + "] is driven by the internal port reference ["
					+ oldDrivingPrtRf.getComponentReference() + ", "
					+ oldDrivingPrtRf.getPort().getName() + ", "
					+ oldDrivingPrtRf.getLeft() + ", "
					+ oldDrivingPrtRf.getRight() + "]." ;
       		
           	// The two driving signals are essentially the same 
           	if (oldDrivingPrtRf.equals(newDrivingPrtRf))
        	{
        		howToResolve = "As the driving internal port references are the same, the best solution to this " +
        						"problem is to merge these two adhoc connections in a single connection\n";
        	}
    	}
    	// The other connection is driven indirectly by another connection
    	else
    	{
    		oldConDriver = "[" + oldCon.getName() + "]" + " is driven indirectly "
    						+ "by the adhoc connection [" + drivingAdhocConnectionName + "].";
    	}
    	s = s + oldConDriver + howToResolve;
    	
        return s;
    }
    
    /**
     * Message for two driven adhoc connections sharing bits of the same internal port reference
     */
    private String multiDrivenVectorIntPrtRfNetErrorMsg(String componentName, 
            String portName,
            PxAdhocConnection newCon,
            PxAdhocConnection oldCon,
            int [] overlappingPoint)
    {
    	String s = "The two adhoc connections:\n[" + oldCon.getName() + "]" + " and " 
    				+ "[" + newCon.getName() + "]" + "\n"
    				+ "are sharing the following bit(s) In an internal port reference:" + "\n"
    				+ "Component: " + componentName + "\n"
    				+ "Port     : " + portName + "\n"
    				+ "Slice    : " + "[" + overlappingPoint[0] + " .. " + overlappingPoint[1] + "].\n"
    				+ "And since both connections are driven, then this will lead"
    				+ " to a multi-driven network.\n";
    	
    	// get the driving port reference
        PxInternalPortReference newDrivingPrtRf = ((PxAdhocConnectionImpl)newCon).getRtlOutPort();
    	

    	s = s + "[" + newCon.getName() + "] is driven by the internal port reference ["
    			+ newDrivingPrtRf.getComponentReference() + ", "
    			+ newDrivingPrtRf.getPort().getName() + ", "
    			+ newDrivingPrtRf.getLeft() + ", "
    			+ newDrivingPrtRf.getRight() + "]." + "\n";

       	String howToResolve = "To resolve the problem try to remove illegal overlapping between your adhoc connection.";
       	
    	String oldConDriver = null;
    	
    	PxInternalPortReference oldDrivingPrtRf = ((PxAdhocConnectionImpl)oldCon).getRtlOutPort();
        
    	if (((PxAdhocConnectionImpl)oldCon).containsOutPort())
    	{
    		// Assigns the same value already read above, so it has no effect on the result.
    		oldDrivingPrtRf = ((PxAdhocConnectionImpl)oldCon).getRtlOutPort();

    		oldConDriver = "[" + oldCon.getName() + "] is driven by the internal port reference ["
					+ oldDrivingPrtRf.getComponentReference() + ", "
					+ oldDrivingPrtRf.getPort().getName() + ", "
					+ oldDrivingPrtRf.getLeft() + ", "
					+ oldDrivingPrtRf.getRight() + "]." + "\n";

           	// The two driving signals are essentially the same 
           	if (oldDrivingPrtRf.equals(newDrivingPrtRf))
        	{
        		howToResolve = "As the driving internal port references are the same, the best solution to this " +
        				"problem is to merge these two adhoc connections in a single connection\n";
        	}
    		
    	}
    	// The other connection is driven indirectly by another connection
    	else
    	{
    		oldConDriver = "[" + oldCon.getName() + "]" + " is driven indirectly "
    						+ "by the adhoc connection [" + drivingAdhocConnectionName + "].\n";
    	}
    	
    	s = s + oldConDriver + howToResolve;
    	
        return s;
    }
    

    /**
     * Check the overlapping between two widths 
     * return null if the two widths aren't overlapping
     * else return the overlapping area
     * @param oldLeft  left   side of the first width
     * @param oldRight right  side of the first width
     * @param newLeft  left   side of the second width
     * @param newRight right  side of the second width
     * @return int []
     */
    private int []  checkOverlappingWidths(Integer oldLeft, Integer oldRight, Integer newLeft, Integer newRight)
    {
        // Sentinel values only; they are returned only when overlapExist is set, so -1 never
        // reaches a caller.
        int intersectionL = -1;
        int intersectionR = -1;
        boolean overlapExist = false;

        // The the first width is decremental
        if (oldLeft > oldRight)
        {
            // the two widths overlap only if each one starts
            // before the other one ends
            if (oldRight <= newLeft && newRight <= oldLeft)
            {
                // the intersection of the two widths
                overlapExist = true;  
                // In a descending range the intersection's low end is the larger of the two right
                // bounds and its high end the smaller of the two left bounds. Example: old [7..2],
                // new [9..4] gives {7, 4}.
                intersectionR = (oldRight > newRight)? oldRight : newRight;
                intersectionL = (oldLeft < newLeft)? oldLeft : newLeft;
            }
        }
        // The the first width is incremental
        else
        {
            // the two widths overlap only if each one starts
            // before the other one ends
            if (oldLeft <= Math.max(newLeft, newRight) && Math.min(newLeft, newRight) <= oldRight)
            {
                // the intersection of the two widths
                overlapExist = true;
                // In an ascending range the intersection runs from the larger left bound to the
                // smaller right bound. Example: old [0..7], new [4..9] gives {4, 7}.
                intersectionR = Math.min(oldRight, Math.max(newLeft, newRight));
                intersectionL = Math.max(oldLeft, Math.min(newLeft, newRight));
            }
        }

        if (overlapExist)
        {
            // The pair keeps the old range's direction: element 0 is the left bound and element 1
            // the right bound of the shared slice. The messages print it as "[left .. right]".
            return (new int [] {intersectionL, intersectionR});
        }

        // Null means the ranges share no bit, so the caller treats the pair as unconnected and
        // logs nothing.
        return null;
    }
    
    
    /**
     * @return PxAdhocConnectionNetsLog
     */
    PxAdhocConnectionNetsLog getLogThenClear()
    {
        // Returns a copy of the collected errors and empties this net's log, so the next
        // canAddAdhocConnection starts without stale errors that would trigger its early
        // rejection.
        PxAdhocConnectionNetsLog tmplog = new PxAdhocConnectionNetsLog();
        log.copyTo(tmplog);
        log.clear();
        return tmplog;
    }
    
	/**
	 * 
	 * @return true, if this network of adhoc connections, contains a driving edge.
	 */
	public boolean isNetworkDriven()
	{
	
		// Driven means a connection with an OUT port was recorded, either at construction or by
		// addAdhocConnectionWithoutChecking.
		if (drivingAdhocConnectionName == null)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * @return List<String> the list of adhoc connections
	 */
	public List<String> getAdhocConnectionNames()
	{
	    // Returns the live list; changes made by a caller change this net's membership.
	    return adhocConnectionsInThisNet;
	}

	/**
	 * Before connecting two network, this network should not has a message that doesn't allow another 
	 * network from being merged into this network. In another words, this network should be validated
	 * before calling this method by calling method canMergeNetwork(other network)   
	 *
	 * @param con the adhoc connection that will be added to this network
	 */
	void addAdhocConnectionWithoutChecking(PxAdhocConnection con)
	{
        // could be a driving port
        boolean isDriverCon = ((PxAdhocConnectionImpl)con).containsOutPort();

        // so the adhoc connection is driver
        if (isDriverCon) 
        {
            // If more than one OUT-port connection is added, the last one replaces the recorded
            // driver name. No multi-drive check is done here.
            drivingAdhocConnectionName = con.getName();
        }
        adhocConnectionsInThisNet.add(con.getName());
	}
	
	/**
	 * The checking is undirected which is the better option to enable the comparison
	 * between any pair of networks (multiple checks over each network are not required).
	 * 
	 * @param externalNet the network that wants to be connected to this network
	 * @param con the adhoc connection that connects the two networks
	 * @return errorMsg returned if there is one, or null if it is permitted to connect.
	 */

	public String canMergeNetwork(PxAdhocConnectionNet externalNet, PxAdhocConnection con)
	{
		// Only drivers are compared; overlaps between the two nets' ports are not checked here.
		// Null means the merge is allowed.
		String errorMsg = null;
		
		// Two driven nets can't be connected 
		if (externalNet.isNetworkDriven() && this.isNetworkDriven())
		{
			errorMsg = "The adhoc connection [" + con.getName() + "] is " +
					"indirectly connected to these two adhoc connections :" + "\n" + 
					"[" + this.drivingAdhocConnectionName + "] and [" +
					externalNet.drivingAdhocConnectionName  + "]" + "\n" + 
					"And since both of these adhoc connections contains an OUT port, " +
					"this connection will lead to a multi-driven adhoc connections network." + "\n" +
					"Please resolve the problem by checking adhoc connections that overlap " +
					"with this adhoc connection";
			return errorMsg;
		}
		return errorMsg;
	}	
	
}
