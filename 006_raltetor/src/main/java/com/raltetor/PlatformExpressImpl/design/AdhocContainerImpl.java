package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocComponent;
import com.raltetor.PlatformExpress.adhoc.AdhocContainer;
import com.raltetor.PlatformExpress.adhoc.AdhocContainerFactory;
import com.raltetor.PlatformExpress.adhoc.AdhocSignal;
import com.raltetor.PlatformExpress.adhoc.AdhocValue;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the AdhocContainer interface.
 */
public final class AdhocContainerImpl implements AdhocContainer
{
    private static final String ADHOC_LIST = "adhocList";
    private static final String CONNECTION_ELEM = "connection";
    private static final String VALUE_ELEM = "value";
    private static final String SIGNAL_ELEM = "signal";


    private boolean inited = false;

    private List<AdhocComponent> pdiComponents;

    private List<AdhocComponent> components;

    private List<AdhocValue> values;

    private List<AdhocSignal> signals;

    private final WeakReference<PxComponent> ownerComponent;

    private static final PxDataWrapperFactory factory = PxDataWrapperFactory.newInstance( "http://www.raltetor.com/platform_ex/XMLSchema/3.3" );
    
    private AdhocContainerImpl( PxComponent component )
    {
        // The owner is held weakly, so this container does not keep its component alive;
        // getOwnerComponent() returns null once the component has been collected.
        ownerComponent = new WeakReference<PxComponent>( component );

        // Register the component listener
        final ComponentDeletionListener listener = new ComponentDeletionListener();

        // The constructor requires the component to also be a PxEventManager, or the cast throws
        // ClassCastException. The listener is registered on channel 0, which is the change type
        // the listener reacts to.
        PxEventManager pem = (PxEventManager) component;
        pem.addChangeListener( PxEventManager.IMMEDIATE, listener );
    }

    final PxComponent getOwnerComponent()
    {
        return ownerComponent.get();
    }
    
    /**
     * Returns AdhocContainer of given PxComponent.
     *
     * @param comp
     *            Ip component or design.
     * @return AdhocContainer or null if cannot create AdhocContainer of
     *         specified PxComponent object.
     */
    public static AdhocContainer getContainer( PxComponent comp )
    {
        if( null == comp )
        {
            return null;
        }

        // Only common designs and hierarchical components get a container; leaf instances return
        // null here.
        if( !( comp instanceof PxCommonDesign ) && !comp.isHierarchical() )
        {
            return null;
        }
        // Any component that passes the check above must also be a PxComponentII, or the cast
        // throws.
        final PxComponentII owner = (PxComponentII) comp;
        final AdhocContainer container = owner.getContainer();
        return container;

    }

    /**
     * Creates AdhocCotainer for input specified PxComponent.
     *
     * @param comp
     *            PxComponent
     * @return AdhocContainer or null if any error occurs.
     */
    static AdhocContainer createContainer( PxComponent comp )
    {
        if( null == comp )
        {
            return null;
        }
        // Same acceptance rule as getContainer, so a component that createContainer turns down
        // also gets null from getContainer.
        if( ( !( comp instanceof PxCommonDesign ) && !comp.isHierarchical() ) )
        {
            return null;
        }

        final AdhocContainer container = new AdhocContainerImpl( comp );
        return container;
    }

    /**
     * For the PxCommonDesign it is used to get language of design </BR>
     *
     * @return <code>true</code> if  VHDL </BR> <code>false</code> otherwise
     */
    public final boolean isVhdl()
    {
        return "vhdl".equalsIgnoreCase( getLang() );
    }

    /**
     * Reading the language from the PxDataNode is not supported; always throws.
     *
     * @return never returns normally
     */
    public final String getLang()
    {
        throw new RuntimeException( "PxDataNode not supported" );
    }

    /**
     * Loads the container lazily and only once. initialize() clears every list, so components and
     * signals are rebuilt from the design, and values start out empty.
     */
    void init() 
    {
        if ( inited )
        {
            return;
        }
        // Must run before initSignals(), because initialize() replaces the signals list and would
        // drop any signals loaded earlier.
        initialize();

        initSignals();

        PxComponent[] subcomponents = getOwnerComponent().getSubcomponents();

        for (PxComponent pxc : subcomponents)
        {
            // The PDI test comes first because isAdhocComponent() also matches the PDI identifier.
            // If the order were swapped, PDI components would reach components but never
            // pdiComponents.
            if ( PxPDIImpl.isPDIComponent( pxc ) )
            {
                final AdhocComponentImpl adhocComponent = new AdhocComponentImpl( this, pxc );
                components.add( adhocComponent );
                pdiComponents.add( adhocComponent );
            }
            else if ( isAdhocComponent( pxc ))
            {
                components.add( new AdhocComponentImpl( this, pxc ));
            }
        }

        // fix() runs only after every subcomponent has been wrapped, so each component can see the
        // complete list.
        for( Iterator it = components.iterator(); it.hasNext(); )
        {
            AdhocComponentImpl c = (AdhocComponentImpl) it.next();
            c.fix();
        }
        // Set last. If anything above throws, inited stays false and the next call retries from a
        // clean reset.
        inited = true;
    }

    /**
     * Loads the signals stored under the adhoc list element, both the
     * "ip:signal" and the older "signal" form.
     */
    private void initSignals()
    {
        signals = new ArrayList<AdhocSignal>();

        PxElement pe = getAdhocListElement( false );
        if( pe == null )
        {
            return;
        }

        // Both the namespaced and the plain element names are read. Namespaced signals come first
        // in the list, followed by the plain ones.
        PxElement[] list = pe.getChildElements( "ip:signal" );
        PxElement[] oldList = pe.getChildElements( SIGNAL_ELEM );
        if( ( list != null ) && ( list.length > 0 ) )
        {
            for( PxElement signalElement : list )
            {
                signals.add( new AdhocSignalImpl( this, signalElement ) );
            }
        }
        if( ( oldList != null ) && ( oldList.length > 0 ) )
        {
            for( PxElement oldSignalElement : oldList )
            {
                signals.add( new AdhocSignalImpl( this, oldSignalElement ) );
            }
        }
    }

    /**
     * Creates the AdhocComponent with given parameters
     *
     * @param name
     *            - Name
     * @param instanceName
     *            - Instance Name
     * @return AdhocComponent
     */
    @Override
    public final AdhocComponent createComponent( String name, String instanceName ) throws PxDesignException
    {
        return createComponent( name, instanceName, false );
    }

    /**
     * Creates the AdhocComponent with given parameters
     *
     * @param name
     *            - Name
     * @param instanceName
     *            - Instance Name
     * @param isPDI
     *            - whether the component is a PDI component
     * @return AdhocComponent
     */
    public final AdhocComponent createComponent( final String name, final String instanceName, boolean isPDI ) throws PxDesignException
    {
        // AdhocEdit passes the arguments given to edit() through to performEdit() by position, so
        // the index order inside must match the edit(...) call. Here that order is name,
        // instanceName, isPDI.
        AdhocComponent comp = (AdhocComponent) new AdhocEdit( this )
        {
            @Override
            Object performEdit( Object ... args ) throws PxDesignException
            {
                boolean isPdi = bool( args[ 2 ] );
                String name = (String) args[ 0 ];
                String instanceName = (String) args[ 1 ];
                // Components created here always get an empty library name.
                String libraryName = "";
                AdhocComponentImpl comp = new AdhocComponentImpl( getContainer(), name, instanceName, libraryName,
                        getOwnerComponent().getDesign() );
                // The component is added to the owner before it is recorded in the lists, and its
                // adhoc element is saved last.
                comp.add( getOwnerComponent(), isPdi, name );
                components.add( comp );
                if( isPdi )
                {
                    pdiComponents.add( comp );
                }
                comp.save( AdhocComponentImpl.getComponentAdhocElementNS( getContainer(), comp, true ) );
                return comp;
            }
        }.edit( name, instanceName, isPDI );
        return comp;
    }

    /**
     * Attach PxComponent object to the this AdhocContainer.</BR>
     *
     * @param component
     *            - Pxcomponent model
     * @return AdhocComponent
     * @throws PxDesignException
     */
    public final AdhocComponent attachAdhocComponent( final PxComponent component, final String modelName, final String libraryName ) 
            throws PxDesignException
    {
        // Copied into a local so the anonymous class can capture it.
        String libName = libraryName;
        AdhocComponent comp = (AdhocComponent) new AdhocEdit( this )
        {
            @Override
            Object performEdit( Object ... args ) throws PxDesignException
            {
                PxComponent component = (PxComponent) args[0];
                String modelName = (String) args[1];
                AdhocComponentImpl comp = new AdhocComponentImpl( getContainer(), modelName, component.getDisplayName(), libName, component.getDesign() );
                comp.attach( component );
                components.add( comp );
                comp.save( AdhocComponentImpl.getComponentAdhocElementNS( getContainer(), comp, true ) );
                return comp;
            }
        }.edit( component, modelName );
        return comp;
    }

    /**
     * Adhoc edits are allowed only when the owner is a PxDesign. Containers reached through a
     * design instance throw instead.
     */
    void canEdit()
    {
        if ( !( getOwnerComponent() instanceof PxDesign ) )
        {
            throw PxIllegalArgumentsException.newException( "Unable to perform AdHoc edits on containers obtained from a design Instance" );
        }
    }

    /**
     * Creates the AdhocValue for input specified parameters.
     *
     * @param dport
     * @param doffset
     * @param width
     * @param value
     * @return the created AdhocValue
     */
    @Override
    public AdhocValue setupValue( PxPort dport, int doffset, int width, String value ) throws PxDesignException
    {
        AdhocValue v = (AdhocValue) new AdhocEdit( this )
        {
            @Override
            Object performEdit( Object ... args ) throws PxDesignException
            {
                PxPort port = (PxPort) args[ 0];
                int offset = integer( args[1] );
                int width = integer( args[2] );
                String value = (String) args[ 3];
                AdhocValueImpl v = new AdhocValueImpl( getContainer(), port, offset, width, value );
                PxElement adhocListElement = getAdhocListElement();                
                // The value is written to the adhoc list element, which is created if missing,
                // before it is added to the in-memory list.
                v.save( adhocListElement.addChild( VALUE_ELEM ) );
                values.add( v );
                return v;
            }
        }.edit( dport, doffset, width, value );
        return v;
    }

    /**
     * Creates the AdhocSignal for input specified parameters.
     *
     * @param name
     *            -Name
     * @param width
     *            -Width
     * @return the created AdhocSignal
     */
    @Override
    public final AdhocSignal createSignal( String name, int width ) throws PxDesignException
    {
        return createSignal( name, width, RTLDirection.IN );
    }

    /**
     * Creates the AdhocSignal for the input parameters.
     *
     * @param name
     *            -name of the Signal
     * @param width
     *            -Width of the Signal
     * @param direction
     *            - Direction of the Signal
     * @return -AdhocSignal
     */
    @Override
    public AdhocSignal createSignal( final String name, final int width, final RTLDirection direction )
            throws PxDesignException
    {
        AdhocSignal adhocSignal = (AdhocSignal) new AdhocEdit( this )
        {
            @Override
            Object performEdit( Object ... args ) throws PxDesignException
            {
                String name = (String) args[0];
                int width = integer( args[1] );
                RTLDirection direction = (RTLDirection) args[2];

                AdhocSignalImpl adhocSignal = new AdhocSignalImpl( getContainer() );
                adhocSignal.internalSetName( name );
                adhocSignal.internalSetWidth( width );
                adhocSignal.setDirection( direction );
                // New signals are always saved under the namespaced "ip:signal" name, never the
                // plain form.
                adhocSignal.save( getAdhocListElement().addChild( "ip:signal" ) );
                signals.add( adhocSignal );
                return adhocSignal;
            }
        }.edit( name, width, direction );
        return adhocSignal;
    }

    /**
     * Returns all AdhocComponents of this container.
     *
     * @return All AdhocComponent objects of this container.
     */
    @Override
    public AdhocComponent[] getComponents()
    {
        init();
        // Each call returns a fresh array, so callers can change it without affecting the
        // container.
        return components.toArray( new AdhocComponent[ components.size() ] );
    }

    /**
     * Returns all values of this container with their connected "to-pin", and
     * set value. Of course it doesn't mean that component don't have other
     * values.
     *
     * @return AdhocValue array
     */
    @Override
    public AdhocValue[] getValues()
    {
        init();
        return values.toArray( new AdhocValue[ values.size() ] );
    }

    /**
     * Returns all signals of the container.
     *
     * @return AdhocSignal array
     */
    @Override
    public AdhocSignal[] getSignals()
    {
        init();
        return signals.toArray( new AdhocSignal[ signals.size() ] );
    }

    private PxDesign getRootDesign()
    {
        PxComponent oc = getOwnerComponent();
        // A design instance is resolved to its editable design, not to its root design.
        if ( oc instanceof PxDesignInstance )
        {
            return oc.getEditable();
        }
        return oc.getRootDesign();
    }

    void fireChanges()
    {
        // Notifications go out only when the owner is a PxDesignImpl. For any other owner this
        // does nothing.
        PxComponent oc = getOwnerComponent();
        if ( oc instanceof PxDesignImpl )
        {
            final PxDesignImpl design = (PxDesignImpl) oc;
            // The same change code is posted to both event queues, 0 and 1, so listeners on either
            // queue see the adhoc change.
            design.getEventQueue( PxEventManager.IMMEDIATE ).addChange( PxDesignEvent.ADHOC );
            design.getEventQueue( PxEventManager.DEFERRED ).addChange( PxDesignEvent.ADHOC );
        }
    }

    /**
     * Returns AdhocElement. If no such element it creates it
     *
     * @return Returns AdhocElement
     */
    private PxElement getAdhocListElement()
    {
        return getAdhocListElement( true );
    }

    /**
     * Returns AdhocElement. If no such element it creates it if <code>create</code>
     * equals to <code>true</code>
     *
     * @return Returns AdhocElement
     */
    private PxElement getAdhocListElement( boolean create )
    {
        // Common designs keep adhoc data in their persistent design data, while other components
        // use their own persistent data.
        PxDataNode node;
        if ( getOwnerComponent() instanceof PxCommonDesign )
        {
            node = ( (PxCommonDesign) getOwnerComponent() ).getPersistentDesignData();
        }
        else
        {
            node = getOwnerComponent().getPersistentData();
        }

        PxElement componentData = newWrapper( node );

        PxElement pe = componentData.getChildElement( ADHOC_LIST );
        // With create false, a missing adhoc list returns null; callers such as initSignals treat
        // that as having no data.
        if ( ( pe == null ) && create )
        {
            pe = componentData.addChild( ADHOC_LIST );
        }
        return pe;
    }

    final void remove( final AdhocValue value ) throws PxDesignException
    {
        new AdhocEdit( this )
        {            
            @Override
            Object performEdit( Object ... args ) throws PxDesignException
            {
                AdhocValueImpl value = (AdhocValueImpl) args[ 0 ];
                value.removeElement();
                values.remove( value );
                return null;
            }
        }.edit( value );        
    }

    final void remove( final AdhocSignal signal ) throws PxDesignException
    {
        new AdhocEdit( this )
        {
            @Override
            Object performEdit( Object ... args ) throws PxDesignException
            {
                AdhocSignalImpl signal = (AdhocSignalImpl) args[ 0 ];
                signal.removeElement();
                signals.remove( signal );
                return null;
            }
        }.edit( signal );
    }

    final void remove( final AdhocComponentImpl component ) throws PxDesignException
    {
        new AdhocEdit( this )
        {        
            @Override
            Object performEdit( Object ... args ) throws PxDesignException
            {
                AdhocComponentImpl component = (AdhocComponentImpl) args[ 0 ];        
                PxComponent pxc = component.getComponent();
                ( (PxDesign) getOwnerComponent() ).remove( pxc );
                components.remove( component );
                pdiComponents.remove( component );
                return null;
            }
        }.edit( component );        
    }

    /**
     * Always reports the pin as not connected.
     *
     * @param pin
     * @return <code>false</code>
     */
    public final boolean isConnected( PxPort pin )
    {
        // The result is false whether or not pin is null.
        if ( pin == null )
        {
            return false;
        }

        return false;
    }

    public final PxPort getPin( String comp, String signame )
    {
        // An empty or invalid comp name resolves to the owner itself, except for common designs.
        // When no component is found, only the container's signals are searched by name.
        // init() is run only on a fresh container: init() itself reaches getPin through fix().
        if ( components == null )
        {
            init();
        }
        PxComponent pxc = getComponent( comp );
        if ( pxc == null )
        {
            // It can be ip signal
            for( AdhocSignal signal : signals )
            {
                if ( signal.getName().equals( signame ) )
                {
                    return signal;
                }
            }
        }
        else if ( isAdhocComponent( pxc ) )
        {
            for( Iterator it = components.iterator(); it.hasNext(); )
            {
                AdhocComponentImpl c = (AdhocComponentImpl) it.next();
                if ( pxc.equals( c.getComponent() ) )
                {
                    // Adhoc components answer through their wrapper's getPort(), not through the
                    // PxComponent ports.
                    return c.getPort( signame );
                }
            }
        }
        else
        {
            // For ordinary components, the first port whose name equals signame wins; a null
            // signame throws here.
            Collection<PxPort> pins = pxc.getPorts();
            for( PxPort pin : pins )
            {
                if ( signame.equals( pin.getName() ) )
                {
                    return pin;
                }
            }
        }

        return null;
    }

    public final AdhocComponent getAdhocComponent( String instanceName )
    {
        AdhocComponent[] comps = getComponents();
        for( AdhocComponent comp : comps )
        {
            AdhocComponentImpl ac = (AdhocComponentImpl) comp;
            // Wrappers with no PxComponent are skipped. The first component whose instance name
            // matches is returned.
            if ( ( ac.getComponent() != null ) && ( instanceName.equals( ac.getComponent().getInstanceName() ) ) )
            {
                return ac;
            }
        }
        return null;
    }

    /**
     * Returns the instance pxcomponent for the specified input name.
     *
     * @param name
     * @return the matching component or null
     */
    private PxComponent getComponent( String name )
    {
        // AdhocComponent doesn't have PxComponent in this case
        if ( !StringUtility.isValidString( name ) )
        {
            if ( ( getOwnerComponent() != null ) && !(getOwnerComponent() instanceof PxCommonDesign) )
            {
                return getOwnerComponent();
            }
            return null;
        }
        // If the name is not a subcomponent but matches the owner's own instance name, the owner
        // is returned, but only when the owner sits inside a parent instance.
        PxComponent comp = getOwnerComponent().getSubComponent( name );
        if ( ( comp == null ) && name.equals( getOwnerComponent().getInstanceName() ) )
        {
            if ( ( getOwnerComponent() != null ) && getOwnerComponent().getParentInstance() != null )
            {
                return getOwnerComponent();
            }
            return null;
        }
        return comp;
    }

    /**
     * Returns if the input PxComponent is Adhoc model.
     *
     * @param pxc
     *            PxComponent
     * @return <code>true</code> if the input specified PxComponent object is
     *         Adhoc model.
     */
    public static final boolean isAdhocComponent( PxComponent pxc )
    {
        // Both pxc and its identifier must be non-null. Adhoc and PDI identifiers both count as
        // adhoc.
        VLNVT id = pxc.getIdentifier();
        return id.equals( AdhocComponentImpl.ADHOC_IDENTIFIER ) || id.equals( PxPDIImpl.PDI_IDENTIFIER );
    }

    final PxElement newWrapper( PxDataNode node )
    {
        return factory.newWrapper( node );
    }

    /**
     * Removes values that are no longer valid.
     *
     * @return <code>true</code> if any value was removed
     * @throws PxDesignException
     */
    private boolean refreshValues() throws PxDesignException
    {
        boolean modified = false;
        // Iterates from the end so indices stay valid if remove() shrinks this list during the
        // loop.
        for( int i = values.size() - 1; i >= 0; i-- )
        {
            AdhocValueImpl value = (AdhocValueImpl) values.get( i );
            if ( !value.isValid() )
            {
                modified = true;
                value.remove();
            }
        }
        return modified;
    }

    public static AdhocComponent getAdhocComponent( PxComponent comp )
    {
        // Requires the root design's container to be an AdhocContainerImpl; a null container or
        // another implementation throws.
        return ( (AdhocContainerImpl) AdhocContainerFactory.getContainer( comp.getRootDesign() ) ).getAdhocComponent( comp.getInstanceName() );
    }

    private final class ComponentDeletionListener implements PxDesignChangeListener
    {
        @Override
        public final void designChanged( PxDesignEvent[] events )
        {
            for( PxDesignEvent event : events )
            {
                // Only change type 0 triggers a reload and cleanup. A failure is logged rather
                // than thrown, so the remaining events in the batch are still processed.
                if ( event.getChangeType() == PxDesignEvent.DESCENDENT )
                {
                    // Ensures the lists exist before refreshValues() walks values.
                    init();
                    try
                    {
                        refreshValues();
                    }
                    catch( PxDesignException e )
                    {
                        PxLog.error( this, "Error refreshing adhoc elements after design event : " + e.getMessage() );
                    }
                }
            }
        }  
    }

    /**
     * Removes all elements stored in this container.
     */
    public void initialize()
    {
        // Clearing inited makes the next getter call reload everything through init().
        inited = false;
        pdiComponents = new ArrayList<AdhocComponent>();
        components = new ArrayList<AdhocComponent>();
        values = new ArrayList<AdhocValue>();
        signals = new ArrayList<AdhocSignal>();
    }

}
