/*
 * A modal dialog for editing two CL_IA settings: the detection text (IA_SPAM_DETECT) and the
 * response value (IA_SPAM_RESPONSE). The caller fills the fields with setIA and then shows the
 * dialog. The Init button loads the matching default keys into the fields without saving them.
 * Save runs controls() and checks that the detection text contains %EMAIL% before it writes both
 * keys and hides the dialog. Cancel hides the dialog and writes nothing.
 */
package ValleVia;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_IA;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/* CLASS FOR CREATING AND DISPLAYING AN IA (SPAM) DIALOG. */
public class CL_SpamIADialog extends JDialog implements ActionListener, CL_Constants
{
	private static final long serialVersionUID = -7821497888177722419L;
	
	// CONTROLLER
	private CL_Controller m_controller = null;

	// BUTTONS
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;
	private JButton m_btnInit = null;

	// TEXTAREA
	private JTextArea m_taaIA = null;

	// TEXTFIELD
	private JTextField m_txtResponseIA = null;	
	
	/* CREATE THE DIALOG BOX. */
	public CL_SpamIADialog(CL_Controller _controller)
	{
		// TITLE
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(152, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		// Because the dialog is modal, setVisible(true) blocks the caller until Cancel or a
		// successful Save hides it.
		setModal(true);

		// The controller is used only as the parent component of the missing-placeholder error
		// message.
		m_controller = _controller;
		
		// CENTER 
		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		c.gridx = 0;
		c.gridy = 0;	pnlCenter.add(CL_AWT.createLabel120B(CL_Translations.translateByID(153, CL_Application.m_sLang)), c);
		
		c.gridx = 0;
		c.gridy = 1;		
		m_taaIA = new JTextArea();
		JScrollPane scrIA = new JScrollPane(m_taaIA);
		// The scroll pane has a fixed preferred size, and line wrap makes long text wrap instead
		// of scrolling sideways.
		scrIA.setPreferredSize(new Dimension(600, 120));
		m_taaIA.setFont(FONT_ARIAL_PLAIN_13);
		m_taaIA.setLineWrap(true);
		pnlCenter.add(scrIA, c);
		
		c.gridx = 0;
		c.gridy = 2;		pnlCenter.add(CL_AWT.createLabel120B(CL_Translations.translateByID(154, CL_Application.m_sLang)), c);
		c.gridx = 0;
		c.gridy = 3;		pnlCenter.add(m_txtResponseIA = CL_AWT.createTextField600(""), c);
		
		getContentPane().add(pnlCenter);

		// PANEL BUTTON - SOUTH
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnInit = CL_AWT.createButton120(this, CL_Translations.translateByID(156, CL_Application.m_sLang)));
		pnlButton.add(new JLabel("     "));
		pnlButton.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(10, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		pack();
		// The dialog is built hidden, so setIA must be called before it is shown, or the fields
		// stay empty.
		setVisible(false);
		setResizable(false);
	}
	
	/* SET IA */
	public void setIA()
	{
		m_taaIA.setText(CL_IA.get("IA_SPAM_DETECT"));
		m_txtResponseIA.setText(CL_IA.get("IA_SPAM_RESPONSE"));
	}
	
	/* CONTROLS */
	private boolean controls()
	{
		boolean bOK = true;
		// Colours are reset first, so red marks from an earlier failed Save clear once the field
		// is filled.
		m_taaIA.setBackground(Color.WHITE);
		m_txtResponseIA.setBackground(Color.WHITE);
		
		// Only an exact empty string fails this check, so a field holding just spaces passes.
		if (m_taaIA.getText().equals(""))
		{
			m_taaIA.setBackground(Color.RED);
			bOK = false;
		}
		if (m_txtResponseIA.getText().equals(""))
		{
			m_txtResponseIA.setBackground(Color.RED);
			bOK = false;
		}
		return bOK;
	}

	/* ACTION PERFORMED */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		else if (e.getSource() == m_btnInit)
		{
			// Init changes only the fields; nothing is stored until Save succeeds.
			m_taaIA.setText(CL_IA.get("IA_SPAM_DETECT_DEFAULT"));
			m_txtResponseIA.setText(CL_IA.get("IA_SPAM_RESPONSE_DEFAULT"));
		}
		else if (e.getSource() == m_btnSave)
		{
			if (controls())
			{
				// Without the %EMAIL% placeholder, an error is shown, the dialog stays open and
				// neither key is written.
				if (m_taaIA.getText().contains("%EMAIL%"))
				{
					CL_IA.set("IA_SPAM_RESPONSE", m_txtResponseIA.getText());
					CL_IA.set("IA_SPAM_DETECT", m_taaIA.getText());
					setVisible(false);
				}
				else
					CL_OptionPane.showMessageDialog(m_controller, CL_Translations.translateByID(155, CL_Application.m_sLang) + " (%EMAIL%)", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
