<?xml version="1.0" encoding="UTF-8"?>
<!-- Px 3.9 decoder template to Px 4.0: the content stays, the schema location names the 4.0 schema. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
  <xsl:template match="/*/@xsi:schemaLocation | /*/@xsi:noNamespaceSchemaLocation">
    <xsl:attribute name="xsi:schemaLocation">
      <xsl:value-of select="concat('http://www.raltetor.com/platform_ex/Namespace/IP ',
                                   'http://www.raltetor.com/platform_ex/XMLSchema/4.0/decoderTemplate.xsd')"/>
    </xsl:attribute>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
