<?xml version="1.0" encoding="UTF-8"?>
<!-- The copy <name>_rtl.xml of a bus definition (SPIRIT 1.2 or Px 3.9) to an IP-XACT (SPIRIT) 1.4
     abstraction definition <name>_rtl of that bus: each bus signal becomes a wire port with its
     onMaster/onSlave settings. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
                xmlns:spirit="http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4">
  <xsl:variable name="ns" select="'http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4'"/>

  <xsl:template match="/*">
    <xsl:variable name="v" select="*[local-name()='vendor']"/>
    <xsl:variable name="l" select="*[local-name()='library']"/>
    <xsl:variable name="n" select="*[local-name()='name']"/>
    <xsl:variable name="ver" select="*[local-name()='version']"/>
    <spirit:abstractionDefinition xsi:schemaLocation="{$ns} {$ns}/index.xsd">
      <spirit:vendor><xsl:value-of select="$v"/></spirit:vendor>
      <spirit:library><xsl:value-of select="$l"/></spirit:library>
      <spirit:name><xsl:value-of select="concat($n, '_rtl')"/></spirit:name>
      <spirit:version><xsl:value-of select="$ver"/></spirit:version>
      <spirit:busType spirit:vendor="{$v}" spirit:library="{$l}" spirit:name="{$n}" spirit:version="{$ver}"/>
      <spirit:ports>
        <xsl:for-each select="*[local-name()='signals']/*[local-name()='signal']">
          <spirit:port>
            <spirit:logicalName><xsl:value-of select="*[local-name()='logicalName']"/></spirit:logicalName>
            <spirit:wire>
              <xsl:for-each select="*[local-name()='onMaster' or local-name()='onSlave']">
                <xsl:element name="spirit:{local-name()}" namespace="{$ns}">
                  <xsl:for-each select="*">
                    <xsl:element name="spirit:{local-name()}" namespace="{$ns}">
                      <xsl:value-of select="."/>
                    </xsl:element>
                  </xsl:for-each>
                </xsl:element>
              </xsl:for-each>
            </spirit:wire>
          </spirit:port>
        </xsl:for-each>
      </spirit:ports>
    </spirit:abstractionDefinition>
  </xsl:template>
</xsl:stylesheet>
