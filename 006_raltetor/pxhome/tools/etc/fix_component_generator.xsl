<?xml version="1.0" encoding="UTF-8"?>
<!-- Step 'fix_component_generator' of the IP-XACT 1.2 to 1.4 component conversion (libconva), before from1.2_to_1.4.xsl.
     In its plainest form it copies the document unchanged. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
