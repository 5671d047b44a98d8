<?xml version="1.0" encoding="UTF-8"?>
<!-- Px 2.1 decoder template to 3.0 (Cvt2_1To3_0): the content stays, xsi:noNamespaceSchemaLocation
     "schema/2.1/<file>" becomes "schema/3.0/<file>". -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
  <xsl:template match="/*/@xsi:noNamespaceSchemaLocation">
    <xsl:attribute name="xsi:noNamespaceSchemaLocation">
      <xsl:value-of select="concat('schema/3.0/', substring-after(substring-after(., '/'), '/'))"/>
    </xsl:attribute>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
