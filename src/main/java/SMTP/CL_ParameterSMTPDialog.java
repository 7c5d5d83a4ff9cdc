/*
 * Provides a Swing dialog for keeping a list of stored outgoing-mail server records and a test
 * recipient address, and exposes the settings currently on screen through getters. The constructor
 * lays out the form, then restoreParameters fills the server combo with record IDs from
 * CL_MailSMTP and loads the remembered one into the fields. Picking an ID reloads the fields. The
 * add, edit and delete buttons write straight to the CL_MailSMTP store and refresh the combo,
 * while Save only records the chosen ID and test address in CL_Parameters. The
 * m_isRestoringParameters flag is shared between restoreParameters and the protocol combo's
 * listener.
 */
package SMTP;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_MailSMTP;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanMailServer;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_AWT2;
import Util.CL_Path;
import Util.CL_Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * SMTP parameter dialog
 */
public class CL_ParameterSMTPDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = -7679594664347986420L;
	private CL_Controller m_controller = null;
   private JButton m_btnTest        = null;
   private JButton m_btnSave        = null;
	private JComboBox<String>  m_cboSMTP        = null;
	/**
	 * True only while restoreParameters runs; the protocol combo listener checks it so that
	 * loading a record does not replace the stored port with a protocol default.
	 */
	boolean m_isRestoringParameters = false;
   private JTextField m_txtServeur        = null;
   private JTextField m_txtCompte         = null;
   private JTextField m_txtPort           = null;
   private JTextField m_txtEmailSender    = null;
   private JTextField m_txtEmailReceiverTest  = null;
	private JPasswordField m_txtMotPasse        = null;
	private JCheckBox m_chkSSL = null;
	private JComboBox<String> m_cboMailServers = null;
	private JButton m_btnAddMailServer = null;
	private JButton m_btnEditMailServer = null;
	private JButton m_btnDeleteMailServer = null;
	
   public CL_ParameterSMTPDialog(CL_Controller _controller)
   {
   	// Title text comes from translation entry 31 in the application's current language.
   	setTitle(CL_Translations.translateByID(31, CL_Application.m_sLang));

   	setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

   	setFont(FONT_ARIAL_PLAIN_13);

   	m_controller = _controller;

      // Creates the panel for the dialog
      JPanel pnl = new JPanel();
      pnl.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      // Components keep their preferred size and sit left-aligned in their cell, with 10 pixels of
      // internal padding; rows start at 1, so row 0 stays empty.
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      c.ipadx = 10;
      c.ipady = 10;
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      pnl.add(CL_AWT.createLabel120(CL_Translations.translateByID(40, CL_Application.m_sLang)), c);
      c.gridx = 1;
      c.gridy = 1;
      pnl.add(m_txtEmailSender = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 350, 30, ""), c);
      
		JPanel pnlMailServerButtons = new JPanel();
		pnlMailServerButtons.add(m_cboMailServers = CL_AWT2.createCombo(FONT_ARIAL_BOLD_13, Color.BLACK, 40, 25, false));
		// Selecting a server ID routes to this dialog's actionPerformed, which reloads the form
		// from that record.
		m_cboMailServers.addActionListener(this);
		pnlMailServerButtons.add(m_btnEditMailServer = CL_AWT2.createButton(this, FONT_ARIAL_PLAIN_13, Color.BLACK, 25, 25, "", CL_Path.getDefault() + "images/mailserver_edit.png"));
		pnlMailServerButtons.add(new JLabel(" "));
		pnlMailServerButtons.add(m_btnAddMailServer = CL_AWT2.createButton(this, FONT_ARIAL_PLAIN_13, Color.BLACK, 25, 25, "", CL_Path.getDefault() + "images/mailserver_add.png"));
		pnlMailServerButtons.add(m_btnDeleteMailServer = CL_AWT2.createButton(this, FONT_ARIAL_PLAIN_13, Color.BLACK, 25, 25, "", CL_Path.getDefault() + "images/mailserver_delete.png"));
		c.gridx = 2;
		c.gridy = 1;
		pnl.add(pnlMailServerButtons, c);
      c.gridx = 0;
      c.gridy = 2;
      pnl.add(CL_AWT.createLabel120(CL_Translations.translateByID(5, CL_Application.m_sLang)), c);
		
      // SMTP Settings
      JPanel pnlServeur = new JPanel();
      pnlServeur.setLayout(new GridBagLayout());
      GridBagConstraints cs = new GridBagConstraints();
      cs.fill = GridBagConstraints.NONE;
      cs.anchor = GridBagConstraints.WEST;
      cs.ipadx = 10;
      cs.ipady = 10;
      cs.gridx = 0;
      cs.gridy = 0;
		
      pnlServeur.add(m_cboSMTP = CL_AWT2.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 100, 30, false), cs);
      m_cboSMTP.addItem("SMTP(1)");
      m_cboSMTP.addItem("SMTP(2)");
      m_cboSMTP.addItem("SMTP(3)");
      m_cboSMTP.addItem("SMTPS");
      // Puts the default port for the chosen protocol into the port field, for example 465 for
      // SMTPS. The entry order matters: record protocol values, isSMTP and isSMTPS all use these
      // indices 0 to 3.
      m_cboSMTP.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (!m_isRestoringParameters)
					{
						if (m_cboSMTP.getSelectedItem().toString().equals("SMTP(1)")) m_txtPort.setText("25");
						if (m_cboSMTP.getSelectedItem().toString().equals("SMTP(2)")) m_txtPort.setText("487");
						if (m_cboSMTP.getSelectedItem().toString().equals("SMTP(3)")) m_txtPort.setText("587");
						if (m_cboSMTP.getSelectedItem().toString().equals("SMTPS")) m_txtPort.setText("465");
					}
				}
			});
      cs.gridx = 1;
      cs.gridy = 0;
      pnlServeur.add(m_txtServeur = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), cs);

      cs.gridx = 2;
      cs.gridy = 0;
      pnlServeur.add(m_chkSSL = CL_AWT2.createCheckBox(FONT_ARIAL_BOLD_16, this, "TLS/SSL", false), cs);

      c.gridx = 1;
      c.gridy = 2;
      // Padding is cleared here and stays at zero for every later row, so nested panels are not
      // padded twice.
      c.ipadx = 0;
      c.ipady = 0;
      pnl.add(pnlServeur, c);

      // Connection name
      c.gridx = 0;
      c.gridy = 3;
      pnl.add(CL_AWT.createLabel120(CL_Translations.translateByID(6, CL_Application.m_sLang)), c);
      c.gridx = 1;
      c.gridy = 3;
      pnl.add(m_txtCompte = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), c);

      // Password for connection
      c.gridx = 0;
      c.gridy = 4;
      pnl.add(CL_AWT.createLabel120(CL_Translations.translateByID(7, CL_Application.m_sLang)), c);
      c.gridx = 1;
      c.gridy = 4;
      pnl.add(m_txtMotPasse = CL_AWT2.createPasswordField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), c);

      // Port
      c.gridx = 0;
      c.gridy = 5;
      pnl.add(CL_AWT.createLabel120(CL_Translations.translateByID(52, CL_Application.m_sLang)), c);
      c.gridx = 1;
      c.gridy = 5;
      pnl.add(m_txtPort = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 50, 30, ""), c);

      // An empty label in row 6 acts as a spacer above the test panel.
      c.gridx = 0;
      c.gridy = 6;
      pnl.add(new JLabel(" "), c);

      // Test the Connection
      c.gridx = 0;
      c.gridy = 7;
      // The test panel spans all three grid columns; gridwidth stays 3 for anything added after
      // it.
      c.gridwidth = 3;
      JPanel pnlTest = new JPanel();
      pnlTest.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.MAGENTA));
      pnlTest.add(CL_AWT.createLabel120B(CL_Translations.translateByID(41, CL_Application.m_sLang)));
      pnlTest.add(m_txtEmailReceiverTest = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 350, 30, ""));
      pnlTest.add(m_btnTest = CL_AWT.createButton120(this, CL_Translations.translateByID(64, CL_Application.m_sLang)));
      pnl.add(pnlTest, c);

      getContentPane().add(pnl, BorderLayout.CENTER);

      // Save button
      JPanel pnlButtons = new JPanel();
      pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));

      getContentPane().add(pnlButtons, BorderLayout.SOUTH);

      // Load Parameters
      restoreParameters();

      pack();

      setResizable(false);
      setLocationRelativeTo(null);
      // The dialog is built hidden; the caller must make it visible.
      setVisible(false);
   }
    
   /**
    * Restore Parameters from CL_Parameters
    */
   private void restoreParameters()
   {
   		m_isRestoringParameters = true;
      // The test recipient is global, not per server record.
      m_txtEmailReceiverTest.setText(CL_Parameters.get("TXTSMTPEMAILTEST"));
      refreshMailServers();
      // If the remembered ID is not in the list, this non-editable combo keeps its current
      // selection, which is the first ID after a refill.
      m_cboMailServers.setSelectedItem(CL_Parameters.get("MAILSERVER"));
      // With no stored records, every server field is disabled, because there is no record to show
      // or edit.
      if (m_cboMailServers.getItemCount() > 0)
      {
      	m_txtEmailSender.setBackground(Color.WHITE);
      	m_txtCompte.setBackground(Color.WHITE);
      	m_txtServeur.setBackground(Color.WHITE);
      	m_txtMotPasse.setBackground(Color.WHITE);
      	m_txtPort.setBackground(Color.WHITE);
         m_txtEmailSender.setEnabled(true);
         m_cboSMTP.setEnabled(true);
         m_txtServeur.setEnabled(true);
         m_txtCompte.setEnabled(true);
         m_txtMotPasse.setEnabled(true);
         m_txtPort.setEnabled(true);
         m_chkSSL.setEnabled(true);
         // Combo items are record IDs held as text, so they are parsed back to int for the lookup.
         restoreMailServerByID(Integer.parseInt((m_cboMailServers.getSelectedItem()).toString()));
      }
      else
      {
         m_txtEmailSender.setEnabled(false);
         m_cboSMTP.setEnabled(false);
         m_txtServeur.setEnabled(false);
         m_txtCompte.setEnabled(false);
         m_txtMotPasse.setEnabled(false);
         m_txtPort.setEnabled(false);
         m_chkSSL.setEnabled(false);
      }
      m_isRestoringParameters = false;
   }

   /**
    * Save the parameters
    */
   private void saveParameters()
   {
      // Only the selected server ID and the test address are persisted here; field edits reach the
      // record store only through the edit button.
      CL_Parameters.set("MAILSERVER", m_cboMailServers.getSelectedItem() + "");
      CL_Parameters.set("TXTSMTPEMAILTEST", m_txtEmailReceiverTest.getText());
   }
    
	/**
	 * Copies one stored record into the form and leaves the fields unchanged when no record has
	 * that ID. The port is set after the protocol index, so a default port written by the protocol
	 * listener is overwritten by the stored one.
	 */
	private void restoreMailServerByID(int _id)
	{
 		CL_BeanMailServer bms = CL_MailSMTP.getRecordByID(_id);

 		if (bms != null)
		{
 			m_chkSSL.setSelected(bms.isSSL());
 			m_txtEmailSender.setText(bms.getEmail());
 			m_cboSMTP.setSelectedIndex(bms.getIMAP());
 			m_txtServeur.setText(bms.getServer());
 			m_txtCompte.setText(bms.getUsername());
 			m_txtMotPasse.setText(bms.getPassword());
 			m_txtPort.setText(bms.getPort() + "");
		}
	}
	
	/**
	 * Rebuilds the combo from every stored record, adding each ID as text in the order
	 * selectAllRecords returns them.
	 */
	private void refreshMailServers()
	{
		m_cboMailServers.removeAllItems();
		ArrayList<CL_BeanMailServer> arlMailServers = CL_MailSMTP.selectAllRecords();
		for (int i=0; i<arlMailServers.size(); i++)
		{
			m_cboMailServers.addItem(arlMailServers.get(i).getID() + "");
		}
	}
	
   /**
    * Dispatches on the event source. The dialog itself listens to the Save, Test, add, edit and
    * delete buttons and to the server combo.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == m_btnSave)
      {
         // Save needs every field to pass validation, including the server fields that
         // saveParameters does not store, and the dialog closes only on success.
         if (controls())
         {
            saveParameters();
            setVisible(false);
         }
      }
      else if (e.getSource() == m_btnTest)
      {
      	// The connection test runs on its own thread with the controller, and it is started
      	// without validating the fields first.
      	new CL_SMTP.CL_TestThread(m_controller).start();
      }
      else if (e.getSource() == m_cboMailServers)
      {
         if (m_cboMailServers.getItemCount() > 0)
         {
            m_txtEmailSender.setEnabled(true);
            m_cboSMTP.setEnabled(true);
            m_txtServeur.setEnabled(true);
            m_txtCompte.setEnabled(true);
            m_txtMotPasse.setEnabled(true);
            m_txtPort.setEnabled(true);
            m_chkSSL.setEnabled(true);
            // Same enable-and-load sequence as restoreParameters, but without the restoring flag
            // and without resetting the field backgrounds.
            restoreMailServerByID(Integer.parseInt((m_cboMailServers.getSelectedItem()).toString()));
         }
         else
         {
            m_txtEmailSender.setEnabled(false);
            m_cboSMTP.setEnabled(false);
            m_txtServeur.setEnabled(false);
            m_txtCompte.setEnabled(false);
            m_txtMotPasse.setEnabled(false);
            m_txtPort.setEnabled(false);
            m_chkSSL.setEnabled(false);
         }
      }
      else if (e.getSource() == m_btnAddMailServer)
      {
      	m_txtEmailSender.setBackground(Color.WHITE);
      	m_txtServeur.setBackground(Color.WHITE);
      	m_txtCompte.setBackground(Color.WHITE);
      	m_txtMotPasse.setBackground(Color.WHITE);
      	m_txtPort.setBackground(Color.WHITE);
         m_txtEmailSender.setEnabled(true);
         m_cboSMTP.setEnabled(true);
         m_txtServeur.setEnabled(true);
         m_txtCompte.setEnabled(true);
         m_txtMotPasse.setEnabled(true);
         m_txtPort.setEnabled(true);
         m_chkSSL.setEnabled(true);
				// A new record starts blank with protocol index 0 and port 25, which matches the
				// SMTP(1) default. It is stored at once, before the user fills it in.
				CL_BeanMailServer bms = new CL_BeanMailServer();
				bms.setEmail("");
				bms.setIMAP(0);
				bms.setServer("");
				bms.setUsername("");
				bms.setPassword("");
				bms.setPort(25);
				bms.setSSL(false);
				CL_MailSMTP.addRecord(bms);
				refreshMailServers();
				// Selects the last entry of the refilled list, which fires the combo listener and
				// loads that record into the form.
				m_cboMailServers.setSelectedIndex(m_cboMailServers.getItemCount()-1);
      }
   	else if (e.getSource() == m_btnEditMailServer)
   	{
         // Edit overwrites the selected record with the current field contents, but only after
         // controls passes, so the test recipient must also be a valid address.
         if (controls())
         {
				CL_BeanMailServer bms = new CL_BeanMailServer();
				bms.setID(Integer.parseInt(m_cboMailServers.getSelectedItem().toString()));
				bms.setEmail(m_txtEmailSender.getText());
				bms.setIMAP(m_cboSMTP.getSelectedIndex());
				bms.setServer(m_txtServeur.getText());
				bms.setUsername(m_txtCompte.getText());
				bms.setPassword(new String(m_txtMotPasse.getPassword()));
				// The port has passed the digits-only check, but a digit string beyond int range
				// still makes parseInt throw NumberFormatException.
				bms.setPort(Integer.parseInt(m_txtPort.getText()));
				bms.setSSL(m_chkSSL.isSelected());
				CL_MailSMTP.updateRecordByID(bms);
         }
   	}
      else if (e.getSource() == m_btnDeleteMailServer)
      {
      	// Nothing happens when the list is empty or the selected ID is "1", so record 1 cannot be
      	// removed from this dialog.
      	if (m_cboMailServers.getItemCount() > 0 && !(m_cboMailServers.getSelectedItem()).toString().equals("1"))
      	{
        	m_txtEmailSender.setBackground(Color.WHITE);
        	m_txtServeur.setBackground(Color.WHITE);
        	m_txtCompte.setBackground(Color.WHITE);
        	m_txtMotPasse.setBackground(Color.WHITE);
        	m_txtPort.setBackground(Color.WHITE);
					CL_MailSMTP.deleteRecordByID(Integer.parseInt(m_cboMailServers.getSelectedItem().toString()));
					refreshMailServers();
      	}
      }
   }

   /**
    * Check if all settings are filled
    */
   private boolean controls()
   {
   	m_txtEmailSender.setBackground(Color.WHITE);
   	m_txtEmailReceiverTest.setBackground(Color.WHITE);
   	m_txtCompte.setBackground(Color.WHITE);
   	m_txtServeur.setBackground(Color.WHITE);
   	m_txtMotPasse.setBackground(Color.WHITE);
   	m_txtPort.setBackground(Color.WHITE);
      if (!CL_Validate.isEmailValid(m_txtEmailReceiverTest.getText()))
   		{m_txtEmailReceiverTest.setBackground(Color.RED);return false;}
      if (!CL_Validate.isEmailValid(m_txtEmailSender.getText()))
   		{m_txtEmailSender.setBackground(Color.RED);return false;}
      if (m_txtServeur.getText().equals(""))
   		{m_txtServeur.setBackground(Color.RED);return false;}
      if (m_txtCompte.getText().equals(""))
   		{m_txtCompte.setBackground(Color.RED);return false;}
      if (new String(m_txtMotPasse.getPassword()).equals(""))
   		{m_txtMotPasse.setBackground(Color.RED);return false;}
      // "[0-9]+" requires one or more digits and nothing else, so "", "-25" and " 25" fail. There
      // is no range check, so "0" and "99999" pass.
      if (!m_txtPort.getText().matches("[0-9]+"))
   		{m_txtPort.setBackground(Color.RED);return false;}

   	return true;
   }

	/**
	 * Indices 0 to 2 are the three plain SMTP entries. With no selection, index -1, both isSMTP
	 * and isSMTPS return false.
	 */
	public boolean isSMTP()
	{
		if (m_cboSMTP.getSelectedIndex() == 0 || m_cboSMTP.getSelectedIndex() == 1 || m_cboSMTP.getSelectedIndex() == 2)
      {
		   return true;
      }
		return false;
	}
	public boolean isSMTPS()
	{
		if (m_cboSMTP.getSelectedIndex() == 3)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * The getters read the live field contents, so they return unsaved edits rather than the
	 * stored record.
	 */
	public String getServer()
	{
		return m_txtServeur.getText();
	}

	public String getCompte()
	{
		return m_txtCompte.getText();
	}
	
	public String getSender()
	{
		return m_txtEmailSender.getText();
	}
	
	public String getReceiverEmailTest()
	{
		return m_txtEmailReceiverTest.getText();
	}
	
	public String getPort()
	{
		return m_txtPort.getText();
	}
	
	public boolean getSSL()
	{
		return m_chkSSL.isSelected();
	}
	
	/**
	 * Builds a String from the password field's character array.
	 */
	public String getPassword()
	{
		return new String(m_txtMotPasse.getPassword());
	}
}
