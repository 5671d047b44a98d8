/*
 * Groups a design's RTL ad hoc connections into networks and records any overlap error, and
 * separately computes port-reference groups by chaining all ad hoc connections that share
 * references. The constructor runs the whole grouping. RTL connections with internal port
 * references are collected, and the first one seeds network 1. Each later connection is offered to
 * every existing network: if one network accepts it, the connection joins it; if several accept,
 * they are merged; if none accepts, a new network is created. Errors from a network or a merge
 * check go into the shared log returned by getNetsLog; getHDLConnections ignores the networks and
 * walks the design's connections directly.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

public class PxAdhocConnectionNets {
	
	/**
	 * Incremented before each use, so network ids start at 1 and are never reused, even after
	 * merges remove entries.
	 */
	private Integer nextNewNetworkId = 0;

	/**
	 * Insertion order is kept, so networks are offered connections in creation order, and
	 * netIds[0] in a merge is the earliest-created accepting network.
	 */
	private LinkedHashMap<Integer,PxAdhocConnectionNet> allnets = new LinkedHashMap<Integer,PxAdhocConnectionNet>();
	
	private PxCommonDesign design;

	private List<PxAdhocConnection> rtlcons = new ArrayList<PxAdhocConnection>();
	
	private PxAdhocConnectionNetsLog log;
	
	public PxAdhocConnectionNets(PxCommonDesign des) {
		this.design = des;
		this.log = new PxAdhocConnectionNetsLog();
		// start processing
		startProcessing();
	}

	private void startProcessing() {
		getRTL_Connections();
		if(rtlcons.isEmpty())
			return;
		checkRTL_ConnectionsOverlappingErrors();
	}
	
	private void getRTL_Connections() {
		for(PxAdhocConnection con: design.getAdhocConnections()) {
			final PxAdhocConnectionType t = ((PxAdhocConnectionImpl)con).getAdhocConnectionType();
			// Non-RTL connections, and RTL ones without internal port references, take no part in
			// the grouping, though getHDLConnections still visits them.
			if(t.compareTo(PxAdhocConnectionType.RTL)==0 && !con.getInternalPortReferences().isEmpty())
				rtlcons.add(con);
		}
	}
	
	private void checkRTL_ConnectionsOverlappingErrors() {
		PxAdhocConnection currentCon = rtlcons.get(0);
		createNewAdhocConnectionNetwork(currentCon);
		for(int i=1; i<rtlcons.size(); i++) {
			currentCon = rtlcons.get(i);
			List<Integer> acceptedNets = new ArrayList<Integer>();
			// A key snapshot is taken because a merge in an earlier iteration may have removed
			// networks from allnets.
			final Object[] networkIds = allnets.keySet().toArray();
			for(int j=0; j<networkIds.length; j++) {
				final PxAdhocConnectionNet net = allnets.get((Integer)networkIds[j]);
				final boolean networkAccept = net.canAddAdhocConnection(currentCon);
				// A refusal without an error just means the connection does not belong to this
				// network; the network's log is cleared either way by getLogThenClear.
				if(!networkAccept) {
					PxAdhocConnectionNetsLog netLog = net.getLogThenClear();
					if(netLog.containsError()) {
						netLog.copyTo(log);
						// The first error from any network ends the whole grouping, so later
						// connections are left unplaced.
						return;
					}
				}else
					acceptedNets.add((Integer)networkIds[j]);
			}
			if(!acceptedNets.isEmpty()) {
				// Example: if networks 2 and 5 both accept the connection, network 5's connections
				// are moved into network 2 and the new connection joins network 2.
				if(acceptedNets.size()==1)
					allnets.get(acceptedNets.get(0)).addAdhocConnectionWithoutChecking(currentCon);
				else
					mergeNetsThenAddCon(acceptedNets.toArray(new Integer[0]), currentCon);
			}else {
				createNewAdhocConnectionNetwork(currentCon);
			}
		}
	}

	
	/**
	 * All nets are merged into netIds[0]. Checking stops at the first canMergeNetwork call that
	 * returns an error, and that error is kept.
	 */
	private void mergeNetsThenAddCon(Integer[] netIds, PxAdhocConnection currentCon) {
		final PxAdhocConnectionNet resultNet = allnets.get(netIds[0]);
		String mergeError = null;
		// The loop condition stops at the first non-null message, so only that error is checked
		// and logged.
		for(int i=1; i<netIds.length && mergeError==null; i++)
			mergeError = resultNet.canMergeNetwork(allnets.get(netIds[i]), currentCon);
		// On a merge error nothing is moved and currentCon joins no network, but the caller's loop
		// continues with the next connection.
		if(mergeError!=null) {
			log.addError(mergeError);
			return;
		}
		for(int i=1; i<netIds.length; i++){
			// Connections are looked up again in the design by name before being re-added to the
			// surviving network.
			final List<String> cons = allnets.get(netIds[i]).getAdhocConnectionNames();
			for(String con:cons)
				resultNet.addAdhocConnectionWithoutChecking(design.getAdhocConnection(con));
			// Removing from allnets here is safe for the loop because netIds is a separate array.
			allnets.remove(netIds[i]);
		}
		resultNet.addAdhocConnectionWithoutChecking(currentCon);
	}
	
	private void createNewAdhocConnectionNetwork(PxAdhocConnection con ) {
		nextNewNetworkId++;
		final PxAdhocConnectionNet net = new PxAdhocConnectionNet(nextNewNetworkId, con, design);
		allnets.put(nextNewNetworkId, net);
	}

	public PxAdhocConnectionNetsLog getNetsLog() {
		return log;
	}
	
	public Collection<PxAdhocConnectionNet> getAllAdocConnectionNetworks() {
		// Read-only view of the live map values, so it reflects later changes to allnets.
		return Collections.unmodifiableCollection(allnets.values());
	}
	
	/**
	 * @return List of Connections
	 * Each Connection is a list of PxExternalPortReference which are separated when there are 
	 * direct connection or no connection between those lists of port references.
	 */
	public List<List<PxExternalPortReference>> getHDLConnections() {
		// Each outer iteration starts at a connection not yet visited, then pops connections from
		// a stack until it is empty. Every popped connection adds its internal and external
		// references to the current group without duplicates, and every unvisited connection
		// sharing a reference is pushed.
		final List<List<PxExternalPortReference>> result = new ArrayList<List<PxExternalPortReference>>();
		final List<String> traversedCons = new ArrayList<String>();
		final Stack<PxAdhocConnection> consToBeProcessed = new Stack<PxAdhocConnection>();
		for(PxAdhocConnection con: design.getAdhocConnections()) {
			final List<PxExternalPortReference> bin = new ArrayList<PxExternalPortReference>();
			// traversedCons is shared across all groups, so each connection contributes to exactly
			// one group.
			if(traversedCons.contains(con.getName()))
				continue;
			consToBeProcessed.push(con);
			traversedCons.add(con.getName());
			// reiterate rest connections
			while(!consToBeProcessed.isEmpty()) {
				PxAdhocConnection conToBeProcessed = consToBeProcessed.pop();
				List<PxExternalPortReference> allPrtRfs = new ArrayList<PxExternalPortReference>();
				allPrtRfs.addAll(conToBeProcessed.getInternalPortReferences());
				allPrtRfs.addAll(conToBeProcessed.getExternalPortReferences());
				addAll(bin, allPrtRfs);
				loopOnAllPortRfs(allPrtRfs, consToBeProcessed, traversedCons) ;
			}
			result.add(bin);
		}
		return result;
	}
	
	/**
	 * Duplicates are detected with equals via List.contains, so each insert is linear in the group
	 * size.
	 */
	private static void addAll(List<PxExternalPortReference> bin, List<PxExternalPortReference> allPrtRfs) {
		for(PxExternalPortReference prtRf: allPrtRfs)
			if(!bin.contains(prtRf))
				bin.add(prtRf);
	}

	private void loopOnAllPortRfs(List<PxExternalPortReference> prtRfs, Stack<PxAdhocConnection> consToBeProcessed, 
			List<String> traversedCons) {
		for(PxExternalPortReference prtRf: prtRfs) {
			loopOnAllAdhocCons(prtRf, consToBeProcessed, traversedCons);
		}
	}
	
	/**
	 * Internal references are matched only against other connections' internal references, and
	 * external ones only against external ones. A connection is marked as traversed when pushed,
	 * so it is never pushed twice.
	 */
	private void loopOnAllAdhocCons(PxExternalPortReference originalPrtRf, Stack<PxAdhocConnection> consToBeProcessed, 
			List<String> traversedCons) {
		for(PxAdhocConnection con: design.getAdhocConnections()) {
			if(traversedCons.contains(con.getName()))
				continue;
			if(originalPrtRf instanceof PxInternalPortReference) {
				for(PxInternalPortReference intPrtRf:con.getInternalPortReferences()) {
					if(originalPrtRf.equals(intPrtRf)) {
						consToBeProcessed.push(con);
						traversedCons.add(con.getName());
						break;
					}
				}
			}else {
				for(PxExternalPortReference extPrtRf:con.getExternalPortReferences()) {
					if(originalPrtRf.equals(extPrtRf)) {
						consToBeProcessed.push(con);
						traversedCons.add(con.getName());
						break;
					}
				}
			}
			
		}
	}
}
