<?xml version="1.0" encoding="UTF-8"?>
<!-- Bus-interface template of the BBC designer: an APB slave interface. -->
<ip:busInterface xmlns:ip="http://www.raltetor.com/platform_ex/Namespace/IP"
    xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
    xsi:schemaLocation="http://www.raltetor.com/platform_ex/Namespace/IP http://www.raltetor.com/platform_ex/XMLSchema/4.0/commonStructures.xsd">
  <ip:name>APB</ip:name>
  <ip:slave/>
</ip:busInterface>
