/*
 * Edits one of five numbered responders: a text reply, an IA reply with its instruction and data,
 * and mail handling options for that responder. The constructor builds three tabs and a button
 * row, then loads every responder's options from CL_Parameters into five-slot arrays. setResponder
 * loads one responder's record from CL_DrasaBex and its options into the widgets, then shows the
 * dialog. Save checks the input with controls(), writes the record and the options back, and
 * refreshes that responder's array slot. The public getters at the end read those arrays by
 * 1-based responder number.
 */
package DrasaBex;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_IA;
import Application.Model.CL_Parameters;
import Application.Model.CL_DrasaBex;
import Application.Model.CL_Translations;

import Bean.CL_BeanResponderAnswer;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;
import Util.CL_Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CL_DrasaBexDialog extends JDialog implements ActionListener, CL_Constants{
	

	private static final long serialVersionUID = 8255984025884953405L;


	/**
	 * Controller 
	 */

	private CL_Controller m_controller = null;
	
	// Responder 
	private int m_iResponder = 0;
	
	
	
	// Fields 
	private JTextField m_txtSubject 	= null;
	private JTextField m_txtSubjectIA 	= null;
	private JTextArea  m_taaContent 	= null;
	private JTextArea  m_taaData 	= null;
	private JTextArea  m_taaIA 	 	= null;
	private JRadioButton m_radResponseText = null;
	private JRadioButton m_radResponseIA = null;
	
	// Buttons 
	private JButton m_btnSave  = null;
	private JButton m_btnCancel  = null;
	private JButton m_btnIA  = null;
	private JButton m_btnDefault1  	= null;
	
	/**
	 * Tab order fixes the indexes that controls() selects: 0 is the parameter tab, 1 the text
	 * reply tab and 2 the IA reply tab.
	 */
	JTabbedPane 	m_tab				= null;
	
	
	
	// Parameter fields 
	private JCheckBox m_chkCopy 	= null;
	private JCheckBox m_chkRedirection 	= null;
	private JCheckBox m_chkOriginal 	= null;
	private JCheckBox m_chkDelete 	= null;
	private JCheckBox m_chkDisplay 	= null;
	private JTextField m_txtRedirectionEmail = null;
	private JTextField m_txtCopyReceiver = null;
	
	
	// Stored parameters, one entry per responder 
	private boolean[] 	m_isCopy 					= new boolean 	[5];
	/**
	 * Each array has five slots, and slot i belongs to responder i+1, so responder 1 is held in
	 * slot 0. Every getter and saveParameterByResponder subtract one, so responder numbers must
	 * run from 1 to 5.
	 */
	private boolean[] 	m_isRedirection 			= new boolean 	[5];
	private boolean[] 	m_isOriginal 				= new boolean 	[5];
	private boolean[] 	m_isDelete 					= new boolean 	[5];
	private boolean[] 	m_isDisplay 				= new boolean 	[5];
	private String [] 	m_sRedirectionEmail 		= new String 	[5];
	private String [] 	m_sCopyReceiver 	        = new String 	[5];
	
	
	/**
	 * 
	 * @param _controller
	 */
	public CL_DrasaBexDialog(CL_Controller _controller) {
		
		// Builds all widgets once and keeps them; later calls to setResponder only refill them, so
		// this constructor runs a single time per dialog.
		setFont(FONT_ARIAL_PLAIN_13);
		
		setTitle(CL_Translations.translateByID(71, CL_Application.m_sLang));				// Responder 

		m_controller = _controller;


		// Selection Panel
		JPanel pnlSelection = new JPanel(); pnlSelection.setLayout(new GridBagLayout()); GridBagConstraints cs = new GridBagConstraints();
		
		
		
		// One constraints object is reused for the whole panel, and each row only changes gridy,
		// so all components stack in a single left-aligned column.
		cs.fill			=  GridBagConstraints.NONE;
		cs.anchor 		=  GridBagConstraints.WEST;
		cs.ipadx		= 10;
		cs.ipady		= 10;

		
		// Content 		
		cs.gridx		=  0; cs.gridy = 0; JTextArea taa = new JTextArea(CL_Translations.translateByID(87, CL_Application.m_sLang));   
		taa.setFont(FONT_ARIAL_PLAIN_14); 
		// The text area is read-only and wraps its lines, so it serves as a multi-line instruction
		// label.
		taa.setPreferredSize(new Dimension(720,35)); taa.setLineWrap(true); taa.setEditable(false);
        pnlSelection.add(taa, cs);
        
      
        
        
        
		
		
        // Title
        cs.gridx		=  0; cs.gridy = 1; pnlSelection.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), cs); // ------- Parameters ------- 
        // Content
		cs.gridx		=  0; cs.gridy = 2; pnlSelection.add(m_radResponseText = CL_AWT.createRadio(CL_Translations.translateByID(71, CL_Application.m_sLang), true), cs);
		cs.gridx		=  0; cs.gridy = 3; pnlSelection.add(m_radResponseIA = CL_AWT.createRadio(CL_Translations.translateByID(71, CL_Application.m_sLang)+" (IA)", false), cs);
		// The ButtonGroup makes the two radios exclusive, so exactly one reply mode is selected,
		// and controls() checks only the fields of that mode.
		ButtonGroup bg = new ButtonGroup(); bg.add(m_radResponseText); bg.add(m_radResponseIA);
		
		
		
		
        // Empty Line 
		cs.gridx		=  0; cs.gridy = 4; pnlSelection.add(CL_AWT.createLabel120(" "), cs);


		// Title
		cs.gridx		=  0; cs.gridy = 5; pnlSelection.add(CL_AWT.createLabel400BM16(
				CL_Translations.translateByID(14, CL_Application.m_sLang)), cs); // ------- Parameters ------- 
		// Row
          		cs.gridx		=  0; cs.gridy = 6; pnlSelection.add(m_chkCopy = 
          				CL_AWT.createCheckBox600(CL_Translations.translateByID(157, CL_Application.m_sLang)), cs); m_chkCopy.addItemListener(new ItemListener() {
							@Override
							public void itemStateChanged(ItemEvent e) {
								// Keeps the copy receiver field editable only while copying is
								// ticked.
								m_txtCopyReceiver.setEnabled(m_chkCopy.isSelected());
							}});
				// Row
          		cs.gridx		=  0; cs.gridy = 7; JPanel pnlCopy = new JPanel(); 
          		pnlCopy.add(CL_AWT.createLabelB(CL_Translations.translateByID(41, CL_Application.m_sLang)+" (;)"));
      			pnlCopy.add(m_txtCopyReceiver = CL_AWT.createTextField200());
          		// The listener runs only when the state changes, so the field's starting enabled
          		// state is synced by hand here.
          		pnlSelection.add(pnlCopy, cs); m_txtCopyReceiver.setEnabled(m_chkCopy.isSelected());
			
  		

  		// Row
  		cs.gridx		=  0; cs.gridy = 8; pnlSelection.add(m_chkRedirection = 
  				CL_AWT.createCheckBox600(CL_Translations.translateByID(54, CL_Application.m_sLang)), cs); m_chkRedirection.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						
						m_txtRedirectionEmail.setEnabled(m_chkRedirection.isSelected());
						// Selecting redirection opens the SMTP dialog and ticks delete.
						// Deselecting only disables the address field and leaves delete as it is.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							m_controller.getParameterSMTPDlg().setVisible(true); // Display SMTP Panel during selection 
						}
						if (e.getStateChange() == ItemEvent.SELECTED) {
							m_chkDelete.setSelected(true); // Set Delete Check if activate redirection
						}
					}});						
		// Row
  		cs.gridx		=  0; cs.gridy = 9; JPanel pnlEmail = new JPanel(); 
  		pnlEmail.add(CL_AWT.createLabelB(CL_Translations.translateByID(41, CL_Application.m_sLang)+" (;)"));
		pnlEmail.add(m_txtRedirectionEmail = CL_AWT.createTextField200());
		pnlSelection.add(pnlEmail, cs); m_txtRedirectionEmail.setEnabled(m_chkRedirection.isSelected());
	
		
		// Row
  		cs.gridx		=  0; cs.gridy = 10; pnlSelection.add(m_chkOriginal = 
  				CL_AWT.createCheckBox600(CL_Translations.translateByID(63, CL_Application.m_sLang)), cs); m_chkOriginal.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Ticking the original option also ticks delete. Unticking it changes
						// nothing else.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							m_chkDelete.setSelected(true); // Set Delete Check if activate the original
						}
						
					}});	
		// Row
  		cs.gridx		=  0; cs.gridy = 11; pnlSelection.add(m_chkDelete = 
  				CL_AWT.createCheckBox600(CL_Translations.translateByID(151, CL_Application.m_sLang)), cs); 	
		
		// Row
  		cs.gridx		=  0; cs.gridy = 12; pnlSelection.add(m_chkDisplay = 
  				CL_AWT.createCheckBox600(CL_Translations.translateByID(38, CL_Application.m_sLang)), cs); 	
  		
  		
  		
  		
  		
  		
  		/**
  		 * ACTION PANEL
  		 */
	
		JPanel pnlAction = new JPanel(); pnlAction.setLayout(new GridBagLayout()); GridBagConstraints ca = new GridBagConstraints();
		
		
		
		ca.fill			=  GridBagConstraints.NONE;
		ca.anchor 		=  GridBagConstraints.WEST;
		ca.ipadx		=  10;
		ca.ipady		=  10;

		// Title
		ca.gridx		=  0; ca.gridy = 1; pnlAction.add(CL_AWT.createLabel120(
				CL_Translations.translateByID(72, CL_Application.m_sLang)), ca); // Subject 
		// Content
		ca.gridx		=  0; ca.gridy = 2; m_txtSubject = CL_AWT.createTextField600(); pnlAction.add(m_txtSubject, ca);

		
        // Title
		ca.gridx		=  0; ca.gridy = 3; pnlAction.add(CL_AWT.createLabel120(
				CL_Translations.translateByID(73, CL_Application.m_sLang)), ca); // Content 
		// Content 		

		
		m_taaContent = new JTextArea("");
		m_taaContent.setLineWrap(true); 
		// The Arabic language setting lays the reply text out right to left. Every other language
		// keeps the default orientation.
		if(CL_Application.m_sLang.equals("ARA")) {
			m_taaContent.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}
		m_taaContent.setFont(FONT_ARIAL_BOLD_13);
		

		// Only the vertical scrollbar is used; with line wrap on, long lines wrap instead of
		// scrolling sideways.
		JScrollPane scroll = new JScrollPane(m_taaContent, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setPreferredSize(new Dimension(600, 350));
		// Content
		ca.gridx		=  0; ca.gridy = 4; pnlAction.add(scroll, ca);
		
		
        

    	
    	/**
    	 * Action IA Panel 
    	 */
		
		JPanel pnlActionIA = new JPanel(); pnlActionIA.setLayout(new GridBagLayout()); GridBagConstraints ci = new GridBagConstraints();
		
		
		
		ci.fill			=  GridBagConstraints.NONE;
		ci.anchor 		=  GridBagConstraints.WEST;
		ci.ipadx		= 3;
		ci.ipady		= 3;

		// Title
		ci.gridx		=  0; ci.gridy = 1; pnlActionIA.add(CL_AWT.createLabel120(CL_Translations.translateByID(72, CL_Application.m_sLang)), ci); // Subject 
		// Content
		ci.gridx		=  0; ci.gridy = 2; m_txtSubjectIA = CL_AWT.createTextField600(); pnlActionIA.add(m_txtSubjectIA, ci);

		
        // Title
		ci.gridx		=  0; ci.gridy = 3; pnlActionIA.add(CL_AWT.createLabel120(
				CL_Translations.translateByID(114, CL_Application.m_sLang)+" (IA)"), ci); // IA 
		// Content 		
		ci.gridx		=  0; ci.gridy = 4; 
		m_taaIA = new JTextArea(); JScrollPane scrIA = new JScrollPane(m_taaIA);
		scrIA.setPreferredSize(new Dimension(600,60)); 
		m_taaIA.setFont(FONT_ARIAL_PLAIN_13); m_taaIA.setLineWrap(true);
        pnlActionIA.add(scrIA, ci);
        
        
        
        // Default Button
		m_taaIA.setText(CL_IA.get("IA_INSTRUCTION_DEFAULT"));
		// This button appears next to the instruction area. In actionPerformed it stores the
		// current instruction as the IA default, and that default fills the area here until
		// setResponder replaces it.
		ci.gridx		=  1; ci.gridy = 4; pnlActionIA.add(m_btnDefault1 = 
				CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/default.png")), ci);

        
        
        
        
		// Title
		ci.gridx		=  0; ci.gridy = 5; pnlActionIA.add(CL_AWT.createLabel120("%DATA%"), ci); // Data 
		// Content 		
		ci.gridx		=  0; ci.gridy = 6; 
		// The data area goes with the %DATA% label. controls() requires it only when the IA
		// instruction contains %DATA%.
		m_taaData = new JTextArea(); JScrollPane scrData = new JScrollPane(m_taaData);
		scrData.setPreferredSize(new Dimension(600,275)); 
		m_taaData.setFont(FONT_ARIAL_PLAIN_13); m_taaData.setLineWrap(true);
        pnlActionIA.add(scrData, ci);
        
        
        
        // Empty Line 
		ci.gridx		=  0; ci.gridy = 7; pnlActionIA.add(CL_AWT.createLabel120(" "), ci);
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        
		// Center Panel
		
			m_tab = new JTabbedPane(); m_tab.addTab(CL_Translations.translateByID(113, CL_Application.m_sLang), pnlSelection);
			// The text reply tab and the IA reply tab share the same translated title, and the IA
			// tab adds " (IA)".
			m_tab.addTab(CL_Translations.translateByID(71, CL_Application.m_sLang), pnlAction);
			m_tab.addTab(CL_Translations.translateByID(71, CL_Application.m_sLang)+" (IA)", pnlActionIA);
		
			getContentPane().add(m_tab, BorderLayout.CENTER);

      
	 	// South Panel
			JPanel pnlS = new JPanel(); 
	  		// Each button passes this dialog as its listener, so every click reaches
	  		// actionPerformed, which tells them apart by source.
	  		pnlS.add(m_btnSave = CL_AWT.createButton200(this, CL_Translations.translateByID(10, CL_Application.m_sLang)));			
	  		pnlS.add(m_btnCancel = CL_AWT.createButton200(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
	  		pnlS.add(m_btnIA = 
	  				CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/options.png")));
	  			
		getContentPane().add(pnlS, BorderLayout.SOUTH);
		
		// Restore Parameters of all Responders
		restoreParametersAllResponders();

		// Layout Dialog, hidden until a responder is set
		pack(); setLocationRelativeTo(null); setResizable(false); setVisible(false);
	}

	
	/**
	 * Sets the responder that Save and Cancel will act on, fills both reply tabs from the stored
	 * record, restores that responder's options into the widgets, and shows the dialog. For
	 * example, responder 3 gets the title suffix " #3" and reads option keys ending in 3.
	 */
	public void setResponder(int _iResponder) {
		
		m_iResponder = _iResponder; setTitle(CL_Translations.translateByID(71, CL_Application.m_sLang)+" #"+_iResponder);
		
		CL_BeanResponderAnswer br = CL_DrasaBex.getRecordByID(_iResponder);
		
		m_txtSubject.setText(br.getSubject());
		m_taaContent.setText(br.getContent());
		m_txtSubjectIA.setText(br.getSubjectIA());
		m_taaIA.setText(br.getIA());
		m_taaData.setText(br.getData());
		// Both radios are set explicitly from the record's IA flag, so the selection never keeps a
		// value left over from the previously shown responder.
		m_radResponseText.setSelected(!br.isActiveIA());
		m_radResponseIA.setSelected(br.isActiveIA());
		
		// Parameters
		restoreParameterByResponder(_iResponder);

		setVisible(true);
	}
	


	/**
	 * Fills array slot iResponder from the key numbered iResponder+1, so slot 0 comes from keys
	 * ending in 1 and slot 4 from keys ending in 5. Boolean.parseBoolean gives false for a missing
	 * (null) value or any text other than "true" (case ignored).
	 */
	private void restoreParametersAllResponders() {
		for(int iResponder = 0; iResponder < 5; iResponder++) {
			// Restore Parameters 
			m_sRedirectionEmail	[iResponder] 		= CL_Parameters.get("TXTPARAMETERSPOPREDIRECTIONEMAIL"+(iResponder+1));
			m_sCopyReceiver 	[iResponder] 		= CL_Parameters.get("TXTPARAMETERSPOPCOPYEMAIL"+(iResponder+1));
			// Parameter
			m_isCopy 			[iResponder] =  Boolean.parseBoolean(
							CL_Parameters.get("CHKPARAMETERSPOPCOPY"+(iResponder+1)));
			m_isRedirection 	[iResponder] =  Boolean.parseBoolean(
					CL_Parameters.get("CHKPARAMETERSPOPREDIRECTION"+(iResponder+1)));
			m_isOriginal 		[iResponder] =  Boolean.parseBoolean(
					CL_Parameters.get("CHKPARAMETERSPOPORIGINAL"+(iResponder+1)));
			m_isDelete 			[iResponder] =  Boolean.parseBoolean(
					CL_Parameters.get("CHKPARAMETERSPOPDELETE"+(iResponder+1)));
			m_isDisplay			[iResponder] =  Boolean.parseBoolean(	
					CL_Parameters.get("CHKPARAMETERSPOPDISPLAY"+(iResponder+1)));
			
		}
	}
	
	/**
	 * Restore Parameter by Responder to Display Parameters
	 * @param _iResponder
	 */
	private void restoreParameterByResponder(int _iResponder) {

		// Unlike the array methods, this uses the responder number as the key suffix directly,
		// with no offset.
		m_txtRedirectionEmail.setText(CL_Parameters.get("TXTPARAMETERSPOPREDIRECTIONEMAIL"+_iResponder));
		m_txtCopyReceiver.setText(CL_Parameters.get("TXTPARAMETERSPOPCOPYEMAIL"+_iResponder));

 		m_chkOriginal.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKPARAMETERSPOPORIGINAL"+_iResponder)));
 		m_chkDisplay.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKPARAMETERSPOPDISPLAY"+_iResponder)));
 		
 		// setSelected fires the item listeners when the state changes. Turning redirection on can
 		// therefore open the SMTP dialog, and turning redirection or original on ticks delete,
 		// which is why delete is set last.
 		m_chkRedirection.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKPARAMETERSPOPREDIRECTION"+_iResponder)));
 		m_chkCopy.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKPARAMETERSPOPCOPY" + _iResponder)));
 		// after the boxes whose listeners tick it
 		m_chkDelete.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKPARAMETERSPOPDELETE"+_iResponder)));

	}
	
	/**
	 * Writes the widget values under this responder's keys, then reads them back into slot
	 * _iResponder-1 so that the getters return what was just saved. Responder 0 or any number
	 * above 5 falls outside the arrays.
	 */
	private void saveParameterByResponder(int _iResponder) {
		// Save Parameters 
		CL_Parameters.set("TXTPARAMETERSPOPREDIRECTIONEMAIL"+_iResponder	, m_txtRedirectionEmail.getText());
		CL_Parameters.set("TXTPARAMETERSPOPCOPYEMAIL"+_iResponder			, m_txtCopyReceiver.getText());
		
		// Appending "" turns each box state into "true" or "false", the form that
		// Boolean.parseBoolean reads back.
		CL_Parameters.set("CHKPARAMETERSPOPREDIRECTION"+_iResponder, m_chkRedirection.isSelected()+"");
		CL_Parameters.set("CHKPARAMETERSPOPCOPY"+_iResponder, m_chkCopy.isSelected()+"");

		CL_Parameters.set("CHKPARAMETERSPOPORIGINAL"+_iResponder, m_chkOriginal.isSelected()+"");
		CL_Parameters.set("CHKPARAMETERSPOPDELETE"+_iResponder, m_chkDelete.isSelected()+"");
		CL_Parameters.set("CHKPARAMETERSPOPDISPLAY"+_iResponder, m_chkDisplay.isSelected()+"");
		
		// Values are read back from CL_Parameters rather than taken from the widgets, so each slot
		// holds whatever CL_Parameters returns for the key.
		m_sRedirectionEmail	[_iResponder-1] 		= CL_Parameters.get("TXTPARAMETERSPOPREDIRECTIONEMAIL"+_iResponder);
		m_sCopyReceiver 	[_iResponder-1] 		= CL_Parameters.get("TXTPARAMETERSPOPCOPYEMAIL"+_iResponder);
		m_isRedirection 	[_iResponder-1] 		=  Boolean.parseBoolean(CL_Parameters.get("CHKPARAMETERSPOPREDIRECTION"+_iResponder));
		m_isCopy            [_iResponder-1]         =  Boolean.parseBoolean(CL_Parameters.get("CHKPARAMETERSPOPCOPY"+_iResponder));
		
		
		
 		m_isOriginal 		[_iResponder-1] 		=  Boolean.parseBoolean(
				CL_Parameters.get("CHKPARAMETERSPOPORIGINAL"+_iResponder));
 		
 		m_isDelete 			[_iResponder-1] 		=  Boolean.parseBoolean(
				CL_Parameters.get("CHKPARAMETERSPOPDELETE"+_iResponder));
 		m_isDisplay			[_iResponder-1] =  Boolean.parseBoolean(
				CL_Parameters.get("CHKPARAMETERSPOPDISPLAY"+_iResponder));
		

	}
	
	

	/**
	 * Dispatches on the button that was clicked. Only Save writes anything to the stored record.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		

		// IA OPTIONS
		if(e.getSource() == m_btnIA) {
			
			// The IA options dialog is centred on screen each time before it is shown.
			m_controller.getIAOptionsDlg().setLocationRelativeTo(null); m_controller.getIAOptionsDlg().setVisible(true);
		}
		else if(e.getSource() == m_btnDefault1) {
			// Initialize and control IA
			m_taaIA.setBackground(Color.WHITE);
			// The background is reset to white first, so an earlier red mark clears once the text
			// is filled in. Empty text is marked red and not stored; any other text becomes the
			// default instruction under the IA_INSTRUCTION_DEFAULT key.
			if(m_taaIA.getText().equals("")) m_taaIA.setBackground(Color.RED);
			else {
				CL_IA.set("IA_INSTRUCTION_DEFAULT", m_taaIA.getText());
			}
		}
		else if (e.getSource() == m_btnSave) {
			
			// If any check fails, the dialog stays open with the faulty fields in red and nothing
			// is written.
			if(controls()) {
				// A new record is built from the widgets for the current responder. Both the text
				// and the IA fields are saved whichever mode is active, and the IA flag tells them
				// apart.
				CL_BeanResponderAnswer br = new CL_BeanResponderAnswer();
				
				br.setID(m_iResponder);
				br.setSubject(m_txtSubject.getText());
				br.setContent(m_taaContent.getText());
				br.setActiveIA(m_radResponseIA.isSelected());
				br.setSubjectIA(m_txtSubjectIA.getText());
				br.setIA(m_taaIA.getText());
				br.setData(m_taaData.getText());
				
				CL_DrasaBex.setRecordByID(br);
				
				// Save Parameters
				saveParameterByResponder(m_iResponder);
				
				// The dialog is hidden only after the record and the options have both been
				// stored.
				setVisible(false);
			}
		}
		else if (e.getSource() == m_btnCancel) {
			// Cancel stores nothing. The widgets keep their edits until the next setResponder
			// reloads them, and the POP parameter dialog is told to reset this responder's active
			// state.
			m_controller.getParameterPOPDlg().resetActiveByResponder(m_iResponder);
			setVisible(false);
		}
		
	}

	
	
	
	/**
	 * Returns true only if every check passes, and marks each failing field red. Each failure
	 * selects the tab that holds the field, so when several fail, the last check decides the tab.
	 * For example, text mode with an empty subject and empty content marks both fields and shows
	 * tab 1.
	 */
	private boolean controls() {

		boolean bOK = true;
		
		m_txtSubject	.setBackground(Color.WHITE);
		m_txtSubjectIA	.setBackground(Color.WHITE);
		m_taaContent	.setBackground(Color.WHITE);
		m_taaIA			.setBackground(Color.WHITE);
		m_taaData		.setBackground(Color.WHITE);

		m_txtRedirectionEmail.setBackground(Color.WHITE);
		m_txtCopyReceiver.setBackground(Color.WHITE);
		

		
		// Each reply mode checks only its own fields, so blank IA fields do not block saving a
		// text reply.
		if(m_radResponseText.isSelected()) {
			// Control
			if(m_txtSubject.getText().equals("")) {
				m_txtSubject.setBackground(Color.RED); bOK = false;
				m_tab.setSelectedIndex(1);
			}
			if(m_taaContent.getText().equals("")) {
				m_taaContent.setBackground(Color.RED); bOK = false;
				m_tab.setSelectedIndex(1);
			}
		}
		if(m_radResponseIA.isSelected()) {
			// Control
			if(m_txtSubjectIA.getText().equals("")	) { m_txtSubjectIA	.setBackground(Color.RED); bOK = false; m_tab.setSelectedIndex(2);}
			if(m_taaIA.getText().equals("")			) { m_taaIA			.setBackground(Color.RED); bOK = false; m_tab.setSelectedIndex(2);}
			// A data block is required only if the IA instruction contains %DATA%. An instruction
			// without it may leave the data area empty.
			if(m_taaIA.getText().contains("%DATA%") && m_taaData		.getText().equals("")) {
				m_taaData		.setBackground(Color.RED); bOK = false; 
				m_tab.setSelectedIndex(2);
			}
		}	
		
		// Parameters
		m_txtRedirectionEmail.setBackground(Color.WHITE);
		m_txtCopyReceiver.setBackground(Color.WHITE);
		
		if(m_chkRedirection.isSelected()) {
			String[] sRedirectionEmails = m_txtRedirectionEmail.getText().split(";");
		
				for(int i=0; i<sRedirectionEmails.length; i++) {
					if(!CL_Validate.isEmailValid(sRedirectionEmails[i]))	{ m_txtRedirectionEmail.setBackground(Color.RED); bOK = false; }
				}
		}
		// The copy receivers follow the same rules as redirection: they are split on ';' and each
		// piece must be valid.
		if(m_chkCopy.isSelected()) {
			String[] sCopyReceivers = m_txtCopyReceiver.getText().split(";");
				for(int i=0; i<sCopyReceivers.length; i++) {
					if(!CL_Validate.isEmailValid(sCopyReceivers[i])) { m_txtCopyReceiver.setBackground(Color.RED); bOK = false; }
				}
			}
			
		return bOK;
	}

	

	
	// Getter
	public boolean 	isRedirectionByResponder		(int _iResponder) 	{ return m_isRedirection[_iResponder-1]; 		}
	/**
	 * Reads the array loaded at construction and refreshed on Save, not the widgets, so unsaved
	 * edits are not visible here. _iResponder is 1-based.
	 */
	public String  	getRedirectionEmailByResponder	(int _iResponder) 	{ return m_sRedirectionEmail[_iResponder-1]; 	}
	
	public boolean 	isCopyByResponder				(int _iResponder) 	{ return m_isCopy[_iResponder-1]; 				}
	public String  	getCopyReceiverByResponder		(int _iResponder) 	{ return m_sCopyReceiver[_iResponder-1]; 		}
	
	public boolean 	isOriginalByResponder			(int _iResponder) 	{ return m_isOriginal[_iResponder-1]; 			}
	public boolean 	isDeleteByResponder				(int _iResponder) 	{ return m_isDelete[_iResponder-1]; 			}
	/**
	 * Returns the stored display box state for this responder.
	 */
	public boolean 	isNoDisplayByResponder					(int _iResponder) 	{ return m_isDisplay[_iResponder-1]; 			}
	
}
