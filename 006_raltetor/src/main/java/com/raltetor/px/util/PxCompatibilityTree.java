package com.raltetor.px.util;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.adapters.PxConnectionAdapters;
import com.raltetor.PlatformExpressImpl.adapters.PxConnectionType;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.px.locator.Locator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A PxCompatibilityTree enumerates the bus types that can be interfaced
 * because of the existence of extended bus definitions and/or
 * bus-to-bus adapters.
 * <P> A PxCompatibilityTree takes a set of bus definitions (usually on ports)
 * and permutes those definitions over the tree where each node of the tree
 * contains a bus definition that is compatible with at least one of the
 * definitions on its path's root node. A node's path is the root of the tree
 * to the node. Any node in the tree may have multiple children of the two
 * possible types: a node that represents an extended bus definition, and a node
 * that represents a bus definition of an adapter.
 *
 * @see com.raltetor.PlatformExpressImpl.adapters.PxConnectionAdapters
 * @see com.raltetor.px.locator.PxDefaultInformationKeys#BUS_EXTENDS
 * @see com.raltetor.px.locator.PxDefaultInformationKeys#ABSTRACTION_EXTENDS
 */
public class PxCompatibilityTree
{
    /**
     * The project containing the component's bus and adaptation definitions.
     */
    private PxProject project;

    /**
     * Maps connection types to PxCompatibilityNodes.
     */
    private Map<PxConnectionType,PxCompatibilityNode> nodeMap;

    /**
     * Stores the set of root connection types used to populate the tree.
     */
    private Set<PxConnectionType> rootTypes;

    /**
     * <code>true</code> if the tree is constructed with abstraction definitions.
     */
    private boolean lookForAbstractors;

    public PxCompatibilityTree( PxProject project,boolean lookForAbstractor)
    {
        this.project = project;
        this.lookForAbstractors = lookForAbstractor;
        initialize();
    }

    public PxCompatibilityTree( PxProject project,Set<PxConnectionType> roots, boolean lookForAbstractor)
    {
        this(project,lookForAbstractor);
        setRoots(roots);
    }

    private void initialize()
    {
        // TreeMap and TreeSet order entries with PxConnectionType's compareTo. Types that compare
        // equal share one entry.
        this.nodeMap = new TreeMap<PxConnectionType,PxCompatibilityNode>();
        this.rootTypes = new TreeSet<PxConnectionType>();
    }

    /**
     * Replaces the tree's connection types with new root types. Subtrees of
     * existing root types are reused in the tree if the new list retains any
     * of the current root connection types.
     * @param roots the connection types for the new tree roots.
     */
    public void setRoots( Set<PxConnectionType> roots )
    {
        // Are there any existing root types?
        rootTypes.retainAll(roots);
        // When every requested type is already a root, there is nothing to add.
        if(rootTypes.containsAll(roots))
        {
            return;
        }

        if(!rootTypes.isEmpty())
        {
            // Remove any that are already in the tree
            roots = new TreeSet<PxConnectionType>(roots);
            roots.removeAll(rootTypes);
        }

        // Nodes whose type was already indexed are gathered here. They get their children only
        // after every new root is fully built.
        List<PxCompatibilityNode> deferredNodes = new ArrayList<PxCompatibilityNode>();

        // Add nodes for each root set of type
        List<PxCompatibilityNode> newRoots =
                new ArrayList<PxCompatibilityNode>(roots.size());
        for ( PxConnectionType rootType : roots )
        {
            newRoots.add( addRoot( rootType, deferredNodes ) );
        }

        // Expand any previously expanded roots
        expandDeferred( deferredNodes );

        // Index the new root node(s)
        for ( PxCompatibilityNode root : newRoots )
        {
            // Roots are put again after expansion. This makes each type map to its root node even
            // if the same type was indexed earlier as an inner node.
            nodeMap.put( root.getConnectionType(), root );
        }
    }

    /**
     * Adds a new root node to the tree or reuses an existing subtree.
     * @param rootType the bus definition for the new root node.
     */
    public void addRoot( PxConnectionType rootType )
    {
        // Adding an existing root again does nothing.
        if(rootTypes.contains(rootType))
        {
            return;
        }

        List<PxCompatibilityNode> deferredNodes = new ArrayList<PxCompatibilityNode>();
        PxCompatibilityNode root = addRoot( rootType, deferredNodes );

        // Expand any previously expanded roots
        expandDeferred( deferredNodes );

        // Index the new path
        nodeMap.put( root.getConnectionType(), root );
    }

    /**
     * Gets the root node for the specified bus definition, if it is in the tree.
     * @param rootType the bus definition at the root.
     * @return the root node for the specified <code>rootType</code>, or
     * <code>null</code> if <code>rootType</code> is not a root.
     */
    public PxCompatibilityNode getRootNode( PxConnectionType rootType )
    {
        // nodeMap also indexes inner nodes, so only listed root types are returned.
        return rootTypes.contains(rootType)?nodeMap.get(rootType):null;
    }

    /**
     * For each node in <code>deferredNodes</code>, find the corresponding
     * node in the tree and add clones of its children to the deferred node.
     * @param deferredNodes the nodes to expand.
     */
    private void expandDeferred(List<PxCompatibilityNode> deferredNodes)
    {
        for ( PxCompatibilityNode node : deferredNodes )
        {
            expand( node );
        }
    }

    /**
     * Adds a new root to the tree and, if required, populates the existing tree
     * with Adaptations. To not run away, any bus type that has already been
     * added to the collection of roots, will not get added again. Instead, it's
     * path gets referenced. The input list <code>deferredNode</code> is also
     * populated during this processes.
     * @param rootType the new bus definition for the root.
     * @param deferredList a list of nodes to populate by this method.
     * @return the new root node.
     */
    private PxCompatibilityNode addRoot(
    	PxConnectionType rootType,
    	List<PxCompatibilityNode> deferredList )
    {
        // The type is recorded as a root only after its whole subtree has been built.
        PxCompatibilityNode result = addNode(
            PxCompatibilityNode.NodeType.ROOT, rootType, deferredList);
        rootTypes.add(rootType);
        return result;
    }

    /**
     * Creates a <code>PxCompatibilityNode</code> with the specified node type and
     * connection type. All of the node's children, if any, are also populate and
     * added to this node.
     * @param nodeType The type of new node.
     * @param connType The bus type associated with the new node.
     * @return the new node.
     */
    private PxCompatibilityNode addNode(PxCompatibilityNode.NodeType nodeType,
                                        PxConnectionType connType,
                                        List<PxCompatibilityNode> deferredList)
    {
        PxCompatibilityNode result = new PxCompatibilityNode(nodeType,connType);
        expand(result,deferredList);
        return result;
    }

    /**
     * For this node's connection type, add a child node for each bus definition
     * referenced in its <code>extends</code> bus messaging and each bus definition
     * in bus-to-bus adaptation messaging.
     * @param node the node to populate.
     * @param deferredList list to create union of nodes across entire tree.
     */
    private void expand( PxCompatibilityNode node,
                         List<PxCompatibilityNode> deferredList )
    {
        if(node==null)
            return;

        // A type already in the tree gets no children here, which stops endless recursion through
        // extends or adapter cycles. Its children are cloned later from the indexed node.
        if(nodeMap.containsKey(node.getConnectionType()))
        {
            // Defer the adding of this branch until the parent
            // path has been completely added.
            deferredList.add(node);
        }
        else
        {
            // Index
            nodeMap.put(node.getConnectionType(),node);

            PxConnectionType connType = node.getConnectionType();
            PxConnectionType extendsType = getExtends(connType);
            if ( extendsType != null )
                node.add( addNode( PxCompatibilityNode.NodeType.EXTENDS, extendsType, deferredList ) );

            // Do I have any adaptations? (search mode 2 with abstractors, 1 otherwise)
            Set<PxConnectionType> adaptedTypes =
                PxConnectionAdapters.findAdaptations( this.project, connType,
                    lookForAbstractors?PxConnectionAdapters.GENERATION_TIME_ADAPTERS:PxConnectionAdapters.DESIGN_TIME_ADAPTERS );

            for ( PxConnectionType adaptedType : adaptedTypes )
            {
                node.add( addNode( PxCompatibilityNode.NodeType.ADAPTER, adaptedType, deferredList ) );
            }
        }
    }

    /**
     * Called from {@link #expandDeferred(List)}. It simply tries to add all
     * children of the the node supplied to the node that resides in the tree via
     * the maps.
     * @param node The node whose children will be added to corresponding tree node in
     *        with the same connection type.
     * @see #expand(PxCompatibilityNode,List)
     */
    private void expand(PxCompatibilityNode node)
    {
        if(node==null)
            return;

        // Corresponding node that exists already in the tree
        PxCompatibilityNode reference = nodeMap.get(node.getConnectionType());
        // Only the children the indexed node has at this moment are copied.
        for(PxCompatibilityNode child : reference)
        {
            addClone(node,child);
        }
    }

    /**
     * Adds a clone of original to a newParent node. This routine also makes
     * sure that we do not have cycles... At a risk of being inefficient, we
     * simply look for the PxConnectionType in the parent's ancestry. If it
     * already occurs there more than once, just ignore. No need to add again.
     * @param newParent The parent that should be the container of the clone.
     * @param original The node to add as a clone
     * @see #expand(PxCompatibilityNode)
     */
    private void addClone( PxCompatibilityNode newParent,
                           PxCompatibilityNode original)
    {
        PxConnectionType connType;
        connType = original.getConnectionType();

        // Check to see if We already have an instance of the connType in parent
        // tree...

        PxCompatibilityNode tmp = newParent;
        int found=0;
        while(tmp!=null)
        {
            // The first match in the ancestry, usually the parent's own type, is allowed. The
            // second match rejects the clone, so a type appears at most twice on any path.
            if(tmp.getConnectionType().equals(connType) && (found++)>0 )
            {
                // Means We already have this type in the same heirarchy.
                return;
            }
            tmp = tmp.getParentNode();
        }

        // The clone keeps the original's node type, so path weights stay the same as in the
        // original branch.
        PxCompatibilityNode result =
            new PxCompatibilityNode(original.getNodeType(), original.getConnectionType());

        // Add the clone to the parent
        newParent.add(result);

        // Grandchildren are cloned in turn from the indexed node for this type. The ancestry check
        // above is what ends this recursion.
        expand(result);
    }

    /**
     * Get the extends connection type.
     * @param busType the bus type.
     * @return the extends connection type.
     */
    private PxConnectionType getExtends(PxConnectionType busType)
    {
        // Get the information about the bus type
        Locator locator = getLocator();
        VLNVT bus;
        // With abstractors enabled, the type is looked up as an abstraction definition, and
        // otherwise as a bus definition.
        if(this.lookForAbstractors)
            bus = locator.findAbstractionDef(busType.getBusType());
        else
            bus = locator.findBus(busType.getBusType());

        if ( bus == null )
            return null;

        // Get the extends bus type (if any)
        VLNVT extendsBusType =
            (VLNVT) locator.getInformation( bus, "PxDefaultInformationProviders_BusExtends");

        // If no extends, we are done.
        if ( extendsBusType == null )
            return null;

        // Construct an appropriate connection type for the
        // extended bus definition.
        return new PxConnectionType( extendsBusType, busType.getRole(),
                                     busType.isMirror(), busType.directConnectionEnabled());
    }

    private Locator getLocator()
    {
    	// The project must be a PxProjectImpl, or this cast throws.
    	return ((PxProjectImpl)project).getProjectLocator();
    }

    /**
     * Gets the tree's project.
     * @return the tree's project.
     */
    public PxProject getProject()
    {
      return this.project;
    }
}
