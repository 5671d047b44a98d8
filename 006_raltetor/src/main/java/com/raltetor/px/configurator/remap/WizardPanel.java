/*
 * Contract each wizard step implements so WizardMain can label and advance it.
 */
package com.raltetor.px.configurator.remap;

public interface WizardPanel {
    String getTitle();

    String getLongDescription();

    void doStart();

    void doEnd() throws Exception;
}
