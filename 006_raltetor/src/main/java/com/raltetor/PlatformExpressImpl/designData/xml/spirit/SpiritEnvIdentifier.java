package com.raltetor.PlatformExpressImpl.designData.xml.spirit;

/**
 * Convenience container class to hold Spirit envIdentifer
 * elements. 
 * 
 * An envIdentifier value with two distinct colons is split as:
 *
 *    language:tool:genericTool
 *
 * Any other value is taken whole as the tool.
 */
public class SpiritEnvIdentifier
{
    private String language;
    private String tool;
    private String genericTool;
    
    /**
     * Constructs a new SpiritEnvIdentifier given the
     * individual fields.
     * 
     * @param language
     * @param tool
     * @param genericTool
     */
    public SpiritEnvIdentifier(String language, String tool, String genericTool)
    {
        this.language = language;
        this.tool = tool;
        this.genericTool = genericTool;
    }
    
    /**
     * Parses an envIdentifier string value into
     * a new SpiritEnvIdentifier
     * @param spiritEnvId
     */
    public SpiritEnvIdentifier(String spiritEnvId)
    {
        int first = spiritEnvId.indexOf(':');
        int last = spiritEnvId.lastIndexOf(':');
        // Needs two distinct colons; with zero or one colon, first equals last and the whole
        // string becomes the tool, leaving language and genericTool null. Example: "sv:vcs:" gives
        // language "sv", tool "vcs", genericTool "". With more than two colons, the inner colons
        // stay in the tool: "a:b:c:d" gives tool "b:c".
        if (last > first)
        {
        language = spiritEnvId.substring(0,first);
        tool = spiritEnvId.substring(first+1,last);
        genericTool = spiritEnvId.substring(last+1, spiritEnvId.length());
        }
        else
        {
            tool = spiritEnvId;
        }
    }
    /**
     * @return the language
     */
    public String getLanguage()
    {
        return language;
    }
    /**
     * @return the tool
     */
    public String getTool()
    {
        return tool;
    }
    /**
     * @return the genericTool
     */
    public String getGenericTool()
    {
        return genericTool;
    }
    
}
