package com.raltetor.PlatformExpress.util;

import com.raltetor.PlatformExpressImpl.util.PxMutableParameterListImpl;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;

import java.util.Properties;

/**
 * Factory class to create {@link PxParameterList} and
 * {@link PxMutableParameterList} objects.
 */
public class PxParameterListFactory {
	/**
	 * Hides the default constructor.
	 */
	private PxParameterListFactory() {
		super();
	}

	/**
	 * Create a new empty, mutable list.
	 *
	 * @return a non-null, mutable list
	 */
	public static PxMutableParameterList getParameterList() {
		return new PxMutableParameterListImpl();
	}

	/**
	 * Create a new mutable list from an existing parameter list.
	 *
	 * @param paramList
	 *                  an existing parameter list
	 *
	 * @return a non-null mutable parameter list
	 */
	public static PxMutableParameterList getParameterList(
	        final PxParameterList paramList ) {
		return new PxMutableParameterListImpl( paramList );
	}

	/**
	 * Create a new parameter list from an already received grouping of
	 * parameters in name/value format.
	 *
	 * @param nameValuePairs
	 *                  an array of Strings, paired such that all the even
	 *                  indexed Strings are the names and odd indexed Strings
	 *                  are the corresponding values
	 *
	 * @return a non-null immutable parameter list
	 *
	 * @throws PxIllegalArgumentsException
	 *                  if the input String[] does not consist of matched pairs
	 */
	public static PxParameterList getParameterList(
	        final String[] nameValuePairs ) throws PxIllegalArgumentsException {
		// A null array causes a NullPointerException here rather than a
		// PxIllegalArgumentsException.
		if( ( nameValuePairs.length % 2 ) != 0 )
			throw PxIllegalArgumentsException
			        .newException( "nameValuePairs must be an even number of Strings" );

		final Properties p = new Properties();

		// The loop increments i twice per pass, once inside the body and once in the header, so it
		// consumes one name/value pair each time. A repeated name keeps the last value given.
		// Properties rejects null names and values.
		for( int i = 0; i < nameValuePairs.length; i++ ) {
			final String name = nameValuePairs[ i++ ];
			final String value = nameValuePairs[ i ];
			p.setProperty( name, value );
		}
		return new PxParameterListImpl( p );
	}
}
