<?xml version="1.0" encoding="UTF-8"?>
<!-- Bus definition 1.1/2.0 to 2.1 (cvt1_1To2_1, which sets the 2.1 schema itself).
     In its plainest form it copies the document unchanged. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
