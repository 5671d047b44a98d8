/*
 * Static forwarder that routes cross-highlight and select-node requests to an EcUICommandAPIs
 * provider. The setter must run first, because the provider starts as null.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.core.api.EcUICommandAPIs;

public class EcCommandCallbacks {

	private static EcUICommandAPIs provider;

	public static void setEcUICommandAPIsProvider(EcUICommandAPIs instance)
	{
		provider = instance;
	}
	
	public static void crossHeighLightNode(String fileName,String selectedNames[]){
		provider.crossHeighLightNode(fileName, selectedNames);
	}

	public static void selectNode(String fileName,String selectedNames[]){
		provider.selectNode(fileName, selectedNames);
	}

}
