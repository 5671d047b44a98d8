/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.api.EcTestAPIsAccess,
 * where the UI registers its test services for the engine.
 */
package com.raltetor.svassist.core.api;

public class EcTestAPIsAccess {

    private static EcTestAPIs provider;

    public static void setEcTestAPIsProvider(EcTestAPIs testApis) {
        provider = testApis;
    }
}
