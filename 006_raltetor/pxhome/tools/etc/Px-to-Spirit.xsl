<?xml version="1.0" encoding="UTF-8"?>
<!-- Px 3.9 component to IP-XACT (SPIRIT) 1.2. The elements and attributes of the Px IP namespace
     (or of an older SPIRIT namespace) move to the $spirit namespace, and xsi:schemaLocation names
     its schema. Other elements are copied unchanged. The other Px-to-Spirit sheets and
     from1.2_to_1.4.xsl import this one. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
  <xsl:variable name="spirit" select="'http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.2'"/>

  <xsl:template match="*[namespace-uri()='http://www.raltetor.com/platform_ex/Namespace/IP'
                       or starts-with(namespace-uri(), 'http://www.spiritconsortium.org/XMLSchema/SPIRIT')]">
    <xsl:element name="spirit:{local-name()}" namespace="{$spirit}">
      <xsl:apply-templates select="@*|node()"/>
    </xsl:element>
  </xsl:template>

  <xsl:template match="@*[namespace-uri()='http://www.raltetor.com/platform_ex/Namespace/IP'
                        or starts-with(namespace-uri(), 'http://www.spiritconsortium.org/XMLSchema/SPIRIT')]">
    <xsl:attribute name="spirit:{local-name()}" namespace="{$spirit}">
      <xsl:value-of select="."/>
    </xsl:attribute>
  </xsl:template>

  <xsl:template match="/*/@xsi:schemaLocation | /*/@xsi:noNamespaceSchemaLocation">
    <xsl:attribute name="xsi:schemaLocation">
      <xsl:value-of select="concat($spirit, ' ', $spirit, '/index.xsd')"/>
    </xsl:attribute>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
