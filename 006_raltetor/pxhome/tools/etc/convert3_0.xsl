<?xml version="1.0" encoding="UTF-8"?>
<!-- Px 2.1 document to Px 3.0 (Cvt2_1To3_0): the elements move from no namespace into the Px IP
     namespace, and xsi:noNamespaceSchemaLocation "schema/2.1/<file>" becomes the schemaLocation
     of <file> in the 3.0 schema. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
  <xsl:variable name="ip" select="'http://www.raltetor.com/platform_ex/Namespace/IP'"/>

  <xsl:template match="*[namespace-uri()='']">
    <xsl:element name="ip:{local-name()}" namespace="{$ip}">
      <xsl:apply-templates select="@*|node()"/>
    </xsl:element>
  </xsl:template>

  <xsl:template match="/*/@xsi:noNamespaceSchemaLocation">
    <xsl:attribute name="xsi:schemaLocation">
      <xsl:value-of select="concat($ip, ' http://www.raltetor.com/platform_ex/XMLSchema/3.0/',
                                   substring-after(substring-after(., '/'), '/'))"/>
    </xsl:attribute>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
