/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.api.EcTestAPIs,
 * the browser test services (dump, diff, expand, ...) the engine's test harness calls in the UI. No code here calls
 * them, so the stand-in declares none.
 */
package com.raltetor.svassist.core.api;

public interface EcTestAPIs {
}
