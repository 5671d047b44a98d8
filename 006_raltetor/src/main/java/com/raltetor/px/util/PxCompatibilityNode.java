package com.raltetor.px.util;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpressImpl.adapters.PxConnectionType;
import com.raltetor.px.common.LinkedTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A PxCompatibilityNode is a node in a PxCompatibilityTree. The node either:
 * <OL>
 * <LI>Represents a base bus definition given to the PxCompatibilityTree when
 * it was constructed</LI>
 * <LI>Represents a new node referenced by the node's parent</LI>
 * </OL>
 * @see PxCompatibilityTree
 */
public class PxCompatibilityNode extends LinkedTreeNode<PxCompatibilityNode>
{
    /**
     * Contains the node's role in the PxCompatibilityTree.
     *
     */
    public enum NodeType {
        /**
         * The node is a root of the PxCompatibilityTree.
         */
        ROOT,
        /**
         * The node is an extension of its parent node.
         * @see com.raltetor.px.locator.PxDefaultInformationKeys#BUS_EXTENDS
         * @see com.raltetor.px.locator.PxDefaultInformationKeys#ABSTRACTION_EXTENDS
         */
        EXTENDS,
        /**
         * The node is an adaptation of its parent node.
         * @see com.raltetor.PlatformExpressImpl.adapters.PxConnectionAdapters
         */
        ADAPTER
    }

    /** The node's type. */
    private NodeType nodeType;

    /** The node's connection type. */
    private PxConnectionType connectionType;

    /**
     * Compares two PxCompatibilityNodes based on their weights.
     * @see #getWeight()
     */
    private static Comparator<PxCompatibilityNode> nodeComparator =
        new Comparator<PxCompatibilityNode>() {
            public int compare( PxCompatibilityNode o1, PxCompatibilityNode o2 )
            {
                // Subtraction is safe here because path weights are small non-negative integers.
                return o1.getWeight() - o2.getWeight();
            }
        };

    /**
     * Role 0 prints as Master, and any other role prints as Slave.
     */
    private static final String MASTER = "Master";

    private static final String SLAVE  = "Slave";

    PxCompatibilityNode( NodeType nodeType, PxConnectionType connType )
    {
        this.nodeType = nodeType;
        this.connectionType = connType;
    }

    /**
     * Gets the node's connection type.
     * @return the connection type.
     */
    public PxConnectionType getConnectionType()
    {
        return this.connectionType;
    }

    /**
     * @return Returns the nodeType.
     */
    public NodeType getNodeType()
    {
        return this.nodeType;
    }

    /**
     * Counts the number of adapter nodes on the path to this node.
     * @return the number of adapter nodes on the path from the root of the
     * PxCompatibilityTree to this node.
     */
    public int getAdaptiveCount()
    {
    	// Recursion stops at the ROOT node. Every non-root node is expected to have a parent.
    	if(getNodeType()==NodeType.ROOT)
    		return 0;

    	int result = getParentNode().getAdaptiveCount();
        if ( getNodeType() == NodeType.ADAPTER )
        	result++;

    	return result;
    }

    /**
     * Counts the number of adapter nodes on the path to this node.
     * @return the number of adapted nodes above this node.
     */
    public int getAdapterCount()
    {
    	if(getNodeType()==NodeType.ROOT)
    		return 0;

    	int result = getParentNode().getAdapterCount();
        if ( getNodeType() == NodeType.ADAPTER )
        {
        	result++;
        }
    	return result;
    }

    /**
     * Finds the nearest adapter node on the path between this node and the
     * tree's root node.
     * @return the nearest adapter node or <code>null</code> if the root
     * node has been reached.
     */
    public PxCompatibilityNode getAdapterNode()
    {
        // A node counts as its own nearest adapter when it is an ADAPTER itself.
        if ( getNodeType()==NodeType.ADAPTER )
        	return this;

        if(getNodeType()==NodeType.ROOT)
    		return null;

        return getParentNode().getAdapterNode();
    }

    /**
     * Finds the nearest adapter node on the path between this node and the
     * tree's root node.
     * @return the nearest adapter node or <code>null</code> if the
     * root node has been reached.
     */
    public PxCompatibilityNode getAdaptiveNode()
    {
        if ( getNodeType()==NodeType.ADAPTER )
        	return this;

        if(getNodeType()==NodeType.ROOT)
    		return null;

        return getParentNode().getAdaptiveNode();
    }

    /**
     * Gets all of the nodes that have a particular connection type. The
     * returned array contains those nodes sorted by the weight of the path
     * to the node from the node's tree's root node.
     * @param connectionType the target connection type.
     * @return all nodes with the specified <code>connectionType</code> sorted by
     * the weight of the path to the node from the node's tree's root node. If none
     * are found the result is an empty array.
     */
    public PxCompatibilityNode[] getMatchingNodes(PxConnectionType connectionType)
    {
        List<PxCompatibilityNode> list = new ArrayList<PxCompatibilityNode>();
        // Nodes are collected in depth-first order.
        search( connectionType, list );
        PxCompatibilityNode[] result = list.toArray(new PxCompatibilityNode[list.size()]);
        // Arrays.sort on objects is stable, so nodes with equal weight keep their depth-first
        // order.
        Arrays.sort(result,nodeComparator);
        return result;
    }

    /**
     * Calculates the path's weight from the node's root node to this node. The
     * weight of a path is the sum of the weights of the nodes on the path. Root
     * nodes have a weight of zero. Extension nodes have a weight of one if not
     * chained below an extension node. Adapter nodes have a weight of two.
     * @return this node's path's weight.
     */
    private int getWeight()
    {
        // Example: ROOT → EXTENDS → EXTENDS → ADAPTER gives 0+1+0+2 = 3. A run of extensions costs
        // 1 in total, and each adapter costs 2.
        int weight = getParentNode() == null ? 0 : getParentNode().getWeight();
        switch(getNodeType())
        {
            case ADAPTER:  weight+=2; break;
            case EXTENDS:  if((getParentNode() == null)
                              || (getParentNode().getNodeType() != NodeType.EXTENDS))
                           {
                               weight++;
                           }
                           break;
            default: break;
        }
        return weight;
    }

    /**
     * Performs a depth-first search for nodes with the specified connection
     * type. If found, add them to the end of the input list.
     * @param connectionType the target connection type.
     * @param nodes the list of nodes to populate.
     */
    private void search(PxConnectionType connectionType,List<PxCompatibilityNode> nodes)
    {
        // The search does not go below a matching node. Deeper nodes with the same type under a
        // match are never returned.
        if ( connectionType.equals(getConnectionType()) )
            nodes.add(this);
        else
        {
            for(PxCompatibilityNode child : this)
            {
                child.search(connectionType,nodes);
            }
        }
    }

    /**
     * Writes the node's contents to standard out.
     */
    public void dump()
    {
        dump(0);
    }

    /**
     * Writes the node's contents to standard out. The text is indented by
     * <code>level</code> quadruple spaces.
     * @param level the node's level in the tree.
     */
    private void dump(int level)
    {
        // At level 2 the indent is 8 spaces.
        char[] spaces = new char[level*4];
        Arrays.fill(spaces,' ');
        String indent = new String(spaces);

        String role = getConnectionType().getRole()==PxBusInterface.ROLE_MASTER?MASTER:SLAVE;
        level++;
        System.out.println(indent+"<"+getNodeType());
        System.out.println(indent+' '+getConnectionType().getBusType());
        System.out.println(indent+' '+role);
        for(PxCompatibilityNode child : this)
        {
            child.dump(level);
        }
        System.out.println(indent+'>');
    }
}
