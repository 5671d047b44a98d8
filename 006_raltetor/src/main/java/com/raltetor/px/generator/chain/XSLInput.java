/*
 * A modal Swing dialog that collects three file paths: an XSL stylesheet, an input XML file and an
 * output XML file. Each path has a text field and a Browse button that opens a file chooser, which
 * starts in the folder of whatever the field already holds. A caller may prefill the fields with
 * setTextFields, then shows the dialog, which blocks because the dialog is modal. After it closes,
 * the caller checks normalExit and reads the three getters. OK sets normalExit to true, while
 * Cancel or closing the window sets it to false.
 */
package com.raltetor.px.generator.chain;

import java.io.File;

class XSLInput extends javax.swing.JDialog
{
	/**Creates new form XSLInput */
	public XSLInput(java.awt.Frame parent,boolean modal)
	{
		// The parent frame and modal flag go to JDialog; initComponents must run before any getter
		// or setTextFields call, since those read fields it creates.
		super(parent,modal);
		initComponents();
	}
	private void initComponents()
	{
		java.awt.Dimension screenSize;
		jPanel2=new javax.swing.JPanel();
		XML=new javax.swing.JLabel();
		inputXMLFileName=new javax.swing.JTextField();
		XSLFileName=new javax.swing.JTextField();
		BrowseInputXML=new javax.swing.JButton();
		BrowseXSL=new javax.swing.JButton();
		OKButton=new javax.swing.JButton();
		CancelButton=new javax.swing.JButton();
		XSL=new javax.swing.JLabel();
		outXMLLabel=new javax.swing.JLabel();
		outputXMLFileName=new javax.swing.JTextField();
		BrowseOutputXML=new javax.swing.JButton();
		// With a null layout, the preferred and minimum sizes set below do not place anything, and
		// each component's setBounds call decides where it sits.
		getContentPane().setLayout(null);
		setTitle("XML/XSL File Chooser");
		// The window listener added below runs closeDialog on the close box, so closing by the
		// title bar counts as a cancel (normalExit false).
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// This overrides the constructor's modal argument, so the dialog is modal even when false
		// was passed.
		setModal(true);
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter(){
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				closeDialog(evt);
			}
		});
		jPanel2.setLayout(null);
		jPanel2.setBorder(new javax.swing.border.EtchedBorder());
		jPanel2.setPreferredSize(new java.awt.Dimension(320,115));
		jPanel2.setMinimumSize(new java.awt.Dimension(320,115));
		XML.setText("Input XML File:");
		XML.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		XML.setPreferredSize(new java.awt.Dimension(61,25));
		XML.setMinimumSize(new java.awt.Dimension(51,25));
		XML.setAlignmentY(0.0F);
		jPanel2.add(XML);
		// Rows are laid out on a fixed grid: XSL at y=10, input XML at y=40, output XML at y=70,
		// buttons at y=110; labels at x=10 (110 wide), fields at x=120 (120 wide), Browse buttons
		// at x=260 (85 wide).
		XML.setBounds(10,40,110,25);
		inputXMLFileName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		inputXMLFileName.setAlignmentY(0.0F);
		inputXMLFileName.setPreferredSize(new java.awt.Dimension(120,25));
		inputXMLFileName.setMinimumSize(new java.awt.Dimension(120,25));
		jPanel2.add(inputXMLFileName);
		inputXMLFileName.setBounds(120,40,120,25);
		XSLFileName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		XSLFileName.setAlignmentY(0.0F);
		XSLFileName.setPreferredSize(new java.awt.Dimension(120,25));
		XSLFileName.setMinimumSize(new java.awt.Dimension(120,25));
		jPanel2.add(XSLFileName);
		XSLFileName.setBounds(120,10,120,25);
		BrowseInputXML.setToolTipText("Browse XML file");
		BrowseInputXML.setText("Browse");
		BrowseInputXML.setAlignmentY(0.0F);
		BrowseInputXML.setPreferredSize(new java.awt.Dimension(85,25));
		BrowseInputXML.setMaximumSize(new java.awt.Dimension(100,30));
		BrowseInputXML.setRolloverEnabled(true);
		BrowseInputXML.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		BrowseInputXML.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				BrowseInputXMLActionPerformed(evt);
			}
		});
		jPanel2.add(BrowseInputXML);
		BrowseInputXML.setBounds(260,40,85,25);
		BrowseXSL.setToolTipText("Browse XSL file");
		BrowseXSL.setText("Browse");
		BrowseXSL.setAlignmentY(0.0F);
		BrowseXSL.setPreferredSize(new java.awt.Dimension(85,25));
		BrowseXSL.setMaximumSize(new java.awt.Dimension(100,30));
		BrowseXSL.setRolloverEnabled(true);
		BrowseXSL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		BrowseXSL.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				BrowseXSLActionPerformed(evt);
			}
		});
		jPanel2.add(BrowseXSL);
		BrowseXSL.setBounds(260,10,85,25);
		OKButton.setText("OK");
		OKButton.setPreferredSize(new java.awt.Dimension(80,25));
		OKButton.setMaximumSize(new java.awt.Dimension(100,25));
		OKButton.setMinimumSize(new java.awt.Dimension(70,25));
		OKButton.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				OKButtonActionPerformed(evt);
			}
		});
		jPanel2.add(OKButton);
		OKButton.setBounds(80,110,80,25);
		CancelButton.setText("Cancel");
		CancelButton.setPreferredSize(new java.awt.Dimension(80,25));
		CancelButton.setMaximumSize(new java.awt.Dimension(100,25));
		CancelButton.setMinimumSize(new java.awt.Dimension(70,25));
		CancelButton.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				CancelButtonActionPerformed(evt);
			}
		});
		jPanel2.add(CancelButton);
		// OK spans x=80..160 and Cancel x=190..270, centring the pair roughly inside the 360-wide
		// panel.
		CancelButton.setBounds(190,110,80,25);
		XSL.setText("XSL File:");
		XSL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		XSL.setPreferredSize(new java.awt.Dimension(61,25));
		XSL.setMinimumSize(new java.awt.Dimension(51,25));
		XSL.setAlignmentY(0.0F);
		jPanel2.add(XSL);
		XSL.setBounds(10,10,110,25);
		outXMLLabel.setText("Output XML File:");
		outXMLLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		outXMLLabel.setPreferredSize(new java.awt.Dimension(61,25));
		outXMLLabel.setMinimumSize(new java.awt.Dimension(51,25));
		outXMLLabel.setAlignmentY(0.0F);
		jPanel2.add(outXMLLabel);
		outXMLLabel.setBounds(10,70,110,25);
		outputXMLFileName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		outputXMLFileName.setAlignmentY(0.0F);
		outputXMLFileName.setPreferredSize(new java.awt.Dimension(120,25));
		outputXMLFileName.setMinimumSize(new java.awt.Dimension(120,25));
		jPanel2.add(outputXMLFileName);
		outputXMLFileName.setBounds(120,70,120,25);
		BrowseOutputXML.setToolTipText("Browse XML file");
		BrowseOutputXML.setText("Browse");
		BrowseOutputXML.setAlignmentY(0.0F);
		BrowseOutputXML.setPreferredSize(new java.awt.Dimension(85,25));
		BrowseOutputXML.setMaximumSize(new java.awt.Dimension(100,30));
		BrowseOutputXML.setRolloverEnabled(true);
		BrowseOutputXML.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		BrowseOutputXML.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				BrowseOutputXMLActionPerformed(evt);
			}
		});
		jPanel2.add(BrowseOutputXML);
		BrowseOutputXML.setBounds(260,70,85,25);
		getContentPane().add(jPanel2);
		// The panel fills the whole 360x150 content area because the content pane also has a null
		// layout.
		jPanel2.setBounds(0,0,360,150);
		// pack runs first, then setSize replaces the packed size with a fixed 360x168 so the
		// absolutely placed panel fits.
		pack();
		screenSize=java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		setSize(new java.awt.Dimension(360,168));
		// Centres the dialog: on a 1920x1080 screen the corner goes to ((1920-360)/2,
		// (1080-168)/2) = (780, 456).
		setLocation((screenSize.width-360)/2,(screenSize.height-168)/2);
	}
	/**
	 * The starting folder is the parent of the current field text, e.g. "/data/out.xml" gives
	 * "/data"; an empty field or bare name gives null, and the chooser then opens in the user's
	 * default directory.
	 */
	private void BrowseOutputXMLActionPerformed(java.awt.event.ActionEvent evt)
	{
		String directory=new File(outputXMLFileName.getText()).getParent();
		javax.swing.JFileChooser fileDialog=new javax.swing.JFileChooser(directory);
		// Only an approved choice changes the field; cancelling the chooser leaves the existing
		// text untouched.
		if(fileDialog.showOpenDialog(this)!=javax.swing.JFileChooser.APPROVE_OPTION)return;
		File selected=fileDialog.getSelectedFile();
		if(selected!=null)outputXMLFileName.setText(selected.getAbsolutePath());
	}
	
	/**
	 * normalExit is set here and again in closeDialog; either way the caller sees a cancelled
	 * dialog.
	 */
	private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		normalExit=false;
		closeDialog(null);
	}
	private void BrowseXSLActionPerformed(java.awt.event.ActionEvent evt)
	{
		String directory=new File(XSLFileName.getText()).getParent();
		javax.swing.JFileChooser fileDialog=new javax.swing.JFileChooser(directory);
		if(fileDialog.showOpenDialog(this)!=javax.swing.JFileChooser.APPROVE_OPTION)return;
		File selected=fileDialog.getSelectedFile();
		if(selected!=null)XSLFileName.setText(selected.getAbsolutePath());
	}
	private void BrowseInputXMLActionPerformed(java.awt.event.ActionEvent evt)
	{
		String directory=new File(inputXMLFileName.getText()).getParent();
		javax.swing.JFileChooser fileDialog=new javax.swing.JFileChooser(directory);
		if(fileDialog.showOpenDialog(this)!=javax.swing.JFileChooser.APPROVE_OPTION)return;
		File selected=fileDialog.getSelectedFile();
		if(selected!=null)inputXMLFileName.setText(selected.getAbsolutePath());
	}
	/**
	 * dispose hides and releases the window, which lets the caller's blocking show call return
	 * with normalExit true.
	 */
	private void OKButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		normalExit=true;
		dispose();
	}
	/**
	 * Shared by Cancel and the window-closing listener; evt is not read, so Cancel passes null.
	 */
	private void closeDialog(java.awt.event.WindowEvent evt)
	{
		normalExit=false;
		setVisible(false);
		dispose();
	}
	/**
	 * Returns the field text as typed or chosen; nothing checks that the path exists or is
	 * non-empty. The text fields outlive dispose, so this works after the dialog closes.
	 */
	public String getInputXMLFileName()
	{
		return inputXMLFileName.getText();
	}
	private void setInputXMLFileName(String XMLFileName)
	{
		inputXMLFileName.setText(XMLFileName);
	}
	public String getXSLFileName()
	{
		return XSLFileName.getText();
	}
	private void setXSLFileName(String XSLFileName)
	{
		this.XSLFileName.setText(XSLFileName);
	}
	public String getOutputXMLFileName()
	{
		return outputXMLFileName.getText();
	}
	private void setOutputXMLFileName(String outputXMLFileName)
	{
		this.outputXMLFileName.setText(outputXMLFileName);
	}
	/**
	 * A null argument leaves its field as it was, while an empty string clears it; note the
	 * argument order (input, output, stylesheet) differs from the on-screen order.
	 */
	public void setTextFields(String input,String output,String transform)
	{
		if(input!=null)setInputXMLFileName(input);
		if(output!=null)setOutputXMLFileName(output);
		if(transform!=null)setXSLFileName(transform);
	}
	// Variables declaration - do not modify
	private javax.swing.JButton BrowseInputXML;
	private javax.swing.JButton BrowseXSL;
	private javax.swing.JButton OKButton;
	private javax.swing.JButton CancelButton;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JLabel XSL;
	private javax.swing.JTextField inputXMLFileName;
	private javax.swing.JLabel XML;
	private javax.swing.JTextField XSLFileName;
	private javax.swing.JLabel outXMLLabel;
	private javax.swing.JTextField outputXMLFileName;
	private javax.swing.JButton BrowseOutputXML;
	// End of variables declaration
	public boolean normalExit=false;
}
