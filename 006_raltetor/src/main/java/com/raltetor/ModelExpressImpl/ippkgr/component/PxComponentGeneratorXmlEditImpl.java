package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonParameterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxComponentGeneratorXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonParameterXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentGeneratorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPhaseXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.PhaseScopeType;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of spirit:componentGenerator object.
 *
 */
public class PxComponentGeneratorXmlEditImpl implements PxComponentGeneratorXmlEdit
{

    /**
     * All edits go straight to the wrapped generator node.
     */
    private GenSPComponentGeneratorXmlImpl compGen;

    private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

    /**
     * Constructor
     * 
     * @param compGen the component generator to edit
     */
    public PxComponentGeneratorXmlEditImpl( GenSPComponentGeneratorXmlImpl compGen )
    {
        super();
        this.compGen = compGen;
    }

    /**
     * Remove the hidden setting.
     * 
     */
    public void removeHidden()
    {
        // Null clears the hidden flag so it is left out of the written document.
        compGen.setHidden( null );
    }

    /**
     * Remove the scope setting.
     * 
     */
    public void removeScope()
    {
        // This clears the scope on the generator itself, while setScope writes the scope inside
        // the phase element, so the two refer to different fields.
        compGen.setScope( null );
    }

    /**
     * Set the API type.
     * 
     * @param apiType the api type
     */
    public void setAPIType( String apiType )
    {
        compGen.setApiType( apiType );
    }

    /**
     * Set whether this generator is hidden from the interface.
     * 
     * @param hidden true is hidden; false otherwise
     */
    public void setHidden( Boolean hidden )
    {
        compGen.setHidden( hidden );
    }

    /**
     * Set the phase of this generator.
     * 
     * @param phase the phase value
     * @param scope the scope
     */
    public void setPhase( BigInteger phase, String scope )
    {
        GenSPPhaseXmlImpl ph = FACTORY.createGenSPPhaseXmlImpl();
        // fromValue throws on a scope string that is not a legal PhaseScopeType value, and the old
        // phase is then kept.
        ph.setScope( PhaseScopeType.fromValue( scope ) );
        ph.setValue( phase.floatValue() );
        compGen.setPhase( ph );
    }

    /**
     * Set the scope of this generator.
     * 
     * @param scope scope type
     */
    public void setScope( String scope )
    {
        // Needs an existing phase; if setPhase has not been called and the document has no phase,
        // this throws NullPointerException.
        compGen.getPhase().setScope( PhaseScopeType.fromValue( scope ) );
    }


    /**
     * Add a parameter with given name, value and xml attribute.
     *
     * @param name parameter name
     * @param value parameter value
     * @param valueAttribute xml attribute of value
     */
    public PxCommonParameterXmlEdit addParameter( String name, String value, PxCommonAttributeXmlEdit valueAttribute )
    {
        // The parameters container is created on first use.
        if ( compGen.getParameters() == null )
        {
            GenSPParametersXmlImpl parameters = FACTORY.createGenSPParametersXmlImpl();
            compGen.setParameters( parameters );
        }
        GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl val = FACTORY.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
        val.setValue( value );
        GenSPNameValuePairTypeXmlImpl parameter = FACTORY.createGenSPNameValuePairTypeXmlImpl();
        parameter.setName( name );
        // valueAttribute must not be null. The attributes are copied onto the value element, and
        // enums are converted only when set.
        val.setBitStringLength( valueAttribute.getBitStringLength() );
        val.setChoiceRef( valueAttribute.getChoiceRef() );
        val.setDependency( valueAttribute.getDependency() );
        if ( valueAttribute.getFormat() != null )
        {
            val.setFormat( FormatType.fromValue( valueAttribute.getFormat() ) );
        }
        val.setId( valueAttribute.getId() );
        val.setMaximum( valueAttribute.getMaximum() );
        val.setMinimum( valueAttribute.getMinimum() );
        val.setOrder( valueAttribute.getOrder() );
        val.setPrompt( valueAttribute.getPrompt() );
        if ( valueAttribute.getRangeType() != null )
        {
            val.setRangeType( RangeTypeType.fromValue( valueAttribute.getRangeType() ) );
        }
        if ( valueAttribute.getResolve() != null )
        {
            val.setResolve( ResolveType.fromValue( valueAttribute.getResolve() ) );
        }

        // Copy the configGroups List and otherAttributes Map from the
        // source object to the new object's copy. So lists are the same, not just
        // pointing to same object
        // Doing this in a rather inefficient, but it should work.
        val.getConfigGroups().clear();

        // A null configGroups list leaves the copy empty.
        if ( valueAttribute.getConfigGroups() != null )
        {
            for ( int i = 0; i < valueAttribute.getConfigGroups().size(); i++ )
            {
                val.getConfigGroups().add( valueAttribute.getConfigGroups().get( i ) );
            }
        }
        val.getOtherAttributes().clear();
        val.getOtherAttributes().putAll( valueAttribute.getOtherAttributes() );

        parameter.setValue( val );
        // No duplicate-name check is made; the new parameter is appended after any existing ones.
        compGen.getParameters().getParameter().add( parameter );
        return ( new PxCommonParameterXmlEditImpl( parameter ) );
    }

    /**
     * Get a parameter.
     * 
     * @param name parameter name
     */
    public PxCommonParameterXmlEdit getParameter( String name )
    {
        if ( compGen.getParameters() == null )
        {
            return null;
        }
        if ( compGen.getParameters().getParameter() == null )
        {
            return null;
        }
        for ( int i = 0; i < compGen.getParameters().getParameter().size(); i++ )
        {
            // The match ignores case and the first hit wins; a stored parameter with a null name
            // throws here.
            if ( compGen.getParameters().getParameter().get( i ).getName().equalsIgnoreCase( name ) )
            {
                return ( new PxCommonParameterXmlEditImpl( compGen.getParameters().getParameter().get( i ) ) );
            }
        }
        return null;
    }

    /**
     * Get a list of parameters.
     * 
     */
    public List<PxCommonParameterXmlEdit> getParametersList()
    {
        // Returns an empty list, never null.
        List<PxCommonParameterXmlEdit> myList = new ArrayList<PxCommonParameterXmlEdit>();

        if ( compGen.getParameters() == null )
        {
            return myList;
        }
        if ( compGen.getParameters().getParameter() == null )
        {
            return myList;
        }
        for ( int i = 0; i < compGen.getParameters().getParameter().size(); i++ )
        {
            myList.add( new PxCommonParameterXmlEditImpl( compGen.getParameters().getParameter().get( i ) ) );
        }
        return myList;
    }

    /**
     * Remove a parameter.
     * 
     * @param name parameter name
     */
    public void removeParameter( String name )
    {
        if ( compGen.getParameters() == null )
        {
            return;
        }
        if ( compGen.getParameters().getParameter() == null )
        {
            return;
        }
        // Removes every case-insensitive match. The index is stepped back after a remove, so a
        // match right after another one is checked too.
        for ( int i = 0; i < compGen.getParameters().getParameter().size(); i++ )
        {
            if ( compGen.getParameters().getParameter().get( i ).getName().equalsIgnoreCase( name ) )
            {
                compGen.getParameters().getParameter().remove( i );
                i--;
            }
        }
    }
}
