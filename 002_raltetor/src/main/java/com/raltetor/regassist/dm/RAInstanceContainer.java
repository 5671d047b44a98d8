/*
 * Declares what blocks and register files share: reading their instances, as one combined vector
 * or split by kind, and adding register, register file and memory instances by definition name and
 * instance name.
 */
package com.raltetor.regassist.dm;

import java.util.List;
import java.util.Vector;

/**
 * A definition that holds instances (blocks and register files).
 */
public interface RAInstanceContainer extends RADefinitionObject {

	Vector<RAInstance> getAllInstances();

	List<RARegisterInstance> getRegisterInstances();

	List<RARegisterFileInstance> getRegisterFileInstances();

	List<RAMemoryInstance> getMemoryInstances();

	RARegisterInstance addRegisterInstance(String definitionName, String instanceName);

	RARegisterFileInstance addRegisterFileInstance(String definitionName, String instanceName);

	RAMemoryInstance addMemoryInstance(String definitionName, String instanceName);
}
