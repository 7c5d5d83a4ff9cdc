/*
 * Builds a modal options dialog where the user enters a reference value, checks it through CL_AI
 * to show a count, and picks an AI entry from a fixed list. The constructor lays out the widgets.
 * Then restoreParameters loads the saved reference and list index from CL_Parameters and, when a
 * reference exists, queries CL_AI again to set the label and which controls are enabled. The Save
 * button writes both values back through updateParameters, but only once a non-blank entry is
 * chosen. Other code reads the live selection through the is... methods, which compare the list
 * index, and through getIAText, which returns the leading word of the chosen entry.
 */
package IA;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_AWT2;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Also acts as the ActionListener for the bottom Save and Cancel buttons, which are given the
 * dialog itself when they are created.
 */
public class CL_AIOptionsDialog
extends JDialog
implements CL_Constants, ActionListener, Serializable
{
	private static final long serialVersionUID = 4790804931016682934L;
	
	/**
	 * Holds the reference text. It is disabled while a reference with a positive count is in
	 * place, and enabled again when the count is zero or the user clears it.
	 */
	private JTextField m_txtESREF = null;
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;
	private JLabel m_lblCount = null;
	private JButton m_btnSaveCount = null;
	private JButton m_btnCancelCount = null;
	private JButton m_btnBrowse = null;
	/**
	 * Entry order matters: the saved AI_SELECTION value and every is... method refer to positions
	 * in this list.
	 */
	private JComboBox<String> m_cboIA = null;
	
	
	public CL_AIOptionsDialog(CL_Controller _controller)
	{
		super();
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle(CL_Translations.translateByID(117, CL_Application.m_sLang));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/emailchecker5.gif"));
		// Because the dialog is modal, a caller's setVisible(true) blocks until Save or Cancel
		// hides it.
		this.setModal(true);

		JPanel pnlTranslate = new JPanel();
		pnlTranslate.setLayout(new GridBagLayout());
		GridBagConstraints constraintsTranslate = new GridBagConstraints();
		constraintsTranslate.anchor = GridBagConstraints.WEST;
		
		// Translation count
		JPanel pnlCount = new JPanel();
		pnlCount.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.MAGENTA));
		pnlCount.setLayout(new GridBagLayout());
		GridBagConstraints constraintsCount = new GridBagConstraints();
		constraintsCount.anchor = GridBagConstraints.WEST;
			// Label 'count translation' 
			constraintsCount.gridx = 0;
			constraintsCount.gridy = 0;
				JLabel lbl1 = null;
				pnlCount.add(lbl1 = new JLabel(CL_Translations.translateByID(116, CL_Application.m_sLang)), constraintsCount);
				lbl1.setFont(FONT_ARIAL_BOLD_20);
				lbl1.setForeground(Color.MAGENTA);
			// ESREF reference
			constraintsCount.gridx = 1;
			constraintsCount.gridy = 0;
			pnlCount.add(m_txtESREF = new JTextField(), constraintsCount);
			m_txtESREF.setFont(FONT_ARIAL_BOLD_24);
			m_txtESREF.setPreferredSize(new Dimension(300, 32));
			// Save count
			constraintsCount.gridx = 2;
			constraintsCount.gridy = 0;
			pnlCount.add(m_btnSaveCount = new JButton(), constraintsCount);
			m_btnSaveCount.setIcon(new ImageIcon(CL_Path.getDefault()+"Images/ok.png"));
			m_btnSaveCount.setPreferredSize(new Dimension(32, 32));
			m_btnSaveCount.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// A new CL_AI is made on each click. The provider word from getIAText and the
					// typed reference go to countOnLine, and the result is read back through
					// getCount and getDaysLeft. For example, a count of 12 with 200 days left
					// shows "> 12 (200/365)".
					CL_AI ai = new CL_AI();
					ai.countOnLine(getIAText(), m_txtESREF.getText());
					if(ai.getCount() > 0)
					{
						m_lblCount.setText("> " + ai.getCount() + " (" + ai.getDaysLeft() + "/365)");
						// A positive count locks the reference and leaves only the cancel button
						// active. The reference is not saved to CL_Parameters here; only the
						// dialog's Save button does that.
						m_txtESREF.setEnabled(false);
						m_btnSaveCount.setEnabled(false);
						m_btnCancelCount.setEnabled(true);
					}
					else
					{
						// A count of zero or less clears the reference so the user can type
						// another one.
						m_lblCount.setText("> 0");
						m_txtESREF.setText("");
						m_txtESREF.setEnabled(true);
						m_btnSaveCount.setEnabled(true);
						m_btnCancelCount.setEnabled(false);
					}
					ai = null;
				}	
			});
			// Cancel count
			constraintsCount.gridx = 3;
			constraintsCount.gridy = 0;
			pnlCount.add(m_btnCancelCount = new JButton(), constraintsCount);
			m_btnCancelCount.setIcon(new ImageIcon(CL_Path.getDefault()+"Images/cancel.png"));
			m_btnCancelCount.setPreferredSize(new Dimension(32, 32));
			m_btnCancelCount.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Returns the row to its empty, editable state; the cleared field is what a
					// later Save stores as ESREF.
					m_lblCount.setText("> 0");
					m_txtESREF.setText("");
					m_txtESREF.setEnabled(true);
					m_btnSaveCount.setEnabled(true);
					m_btnCancelCount.setEnabled(false);
				}	
			});
			// Translation count
			constraintsCount.gridx = 1;
			constraintsCount.gridy = 1;
			// Sits under the reference field in the second row. restoreParameters and setCount
			// write to it, so it must exist before either runs.
			pnlCount.add(m_lblCount = new JLabel("> 0"), constraintsCount);
			m_lblCount.setFont(FONT_ARIAL_BOLD_20);
			m_lblCount.setForeground(Color.MAGENTA);
			// Browse
			constraintsCount.gridx = 3;
			constraintsCount.gridy = 1;
			pnlCount.add(m_btnBrowse = new JButton(), constraintsCount);
			m_btnBrowse.setIcon(new ImageIcon(CL_Path.getDefault()+"Images/browse.png"));
			m_btnBrowse.setPreferredSize(new Dimension(32, 32));
			m_btnBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The page opens only when the desktop supports browsing; otherwise the click
					// does nothing. URI and I/O failures are only printed.
					if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) 
					{
						try
						{
							// The current language code is appended as a query parameter.
							Desktop.getDesktop().browse(new URI("https://www.translation-vendor.example/translation-international-artificial-intelligence/ia_translation.aspx?LANGUAGE="+CL_Application.m_sLang));
						}
						catch (URISyntaxException e1)
						{
							e1.printStackTrace();
						}
						catch (IOException e1)
						{
							e1.printStackTrace();
						}
					}
				}	
			});
			
		constraintsTranslate.gridx = 0;
		constraintsTranslate.gridy = 0;
		// The count panel spans three columns of the outer grid.
		constraintsTranslate.gridwidth = 3;
		pnlTranslate.add(pnlCount, constraintsTranslate);
		
		// Spacer
		constraintsTranslate.gridx = 0;
		// Rows 1 to 3 are left empty, so the grid collapses them and this spacer sits directly
		// under the count panel.
		constraintsTranslate.gridy = 4;
		constraintsTranslate.gridwidth = 1;
		pnlTranslate.add(new JLabel(" "), constraintsTranslate);
		
		// Artificial intelligence
		constraintsTranslate.gridx = 0;
		constraintsTranslate.gridy = 5;
		constraintsTranslate.gridwidth = 1;
		pnlTranslate.add(CL_AWT2.createLabel(FONT_ARIAL_BOLD_14, Color.BLACK, 30, 25, SwingConstants.LEFT, "AI"), constraintsTranslate);
		
		constraintsTranslate.gridx = 1;
		constraintsTranslate.gridy = 5;
		constraintsTranslate.gridwidth = 1;
		pnlTranslate.add(m_cboIA = new JComboBox(), constraintsTranslate);
		m_cboIA.setFont(FONT_ARIAL_BOLD_14);
		// Index 0 is a blank entry meaning no choice, and Save refuses it. Each later entry starts
		// with a provider word followed by a space, which getIAText relies on.
		m_cboIA.addItem(" ");
		m_cboIA.addItem("CLAUDEAI claude-X-opus (https://claude.ai/)");
		m_cboIA.addItem("CLAUDEAI claude-X-sonnet (https://claude.ai/)");
		m_cboIA.addItem("CLAUDEAI claude-X-haiku (https://claude.ai/)");
		m_cboIA.addItem("DEEPSEEK deepseek-chat-X (https://platform.deepseek.com/)");
		m_cboIA.addItem("DEEPSEEK deepseek-reasoner-X (https://platform.deepseek.com/)");
		m_cboIA.addItem("GEMINI gemini-X-flash (https://gemini.google.com/)");
		m_cboIA.addItem("GEMINI gemini-X-flash-lite (https://gemini.google.com/)");
		m_cboIA.addItem("GEMINI gemini-X-pro (https://gemini.google.com/)");
		m_cboIA.addItem("GROK grok-X (https://grok.com/)");
		m_cboIA.addItem("GROK grok-mini-X (https://grok.com/)");
		m_cboIA.addItem("GROK grok-mini-fast-X (https://grok.com/)");
		m_cboIA.addItem("GROK grok-code-fast-X (https://grok.com/)");
		m_cboIA.addItem("MISTRALAI mistral-small-X (https://mistral.ai/)");
		m_cboIA.addItem("MISTRALAI mistral-medium-X (https://mistral.ai/)");
		m_cboIA.addItem("MISTRALAI mistral-large-X (https://mistral.ai/)");
		m_cboIA.addItem("OPENAI GPT-X-turbo (https://platform.openai.com/)");
		m_cboIA.addItem("OPENAI GPT-X (https://platform.openai.com/)");
		m_cboIA.addItem("OPENAI oX-pro (https://platform.openai.com/)");
		m_cboIA.addItem("OPENAI oX (https://platform.openai.com/)");
		m_cboIA.addItem("OPENAI oX-mini (https://platform.openai.com/)");
		m_cboIA.addItem("OPENAI oX-nano (https://platform.openai.com/)");
		m_cboIA.addItem("OPENAI code-davinci-X (https://platform.openai.com/)");
		
		// Spacer
		constraintsTranslate.gridx = 0;
		constraintsTranslate.gridy = 6;
		constraintsTranslate.gridwidth = 1;
		pnlTranslate.add(new JLabel(" "), constraintsTranslate);
		
		this.getContentPane().add(pnlTranslate, BorderLayout.CENTER);
		
		// Buttons
		JPanel pnlButtons = new JPanel();
		// The dialog is passed as the listener argument; its actionPerformed tells the two buttons
		// apart by event source.
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(10, CL_Application.m_sLang)));
		pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		
		// This must run after every component above exists and the list is filled, because it sets
		// the list index and updates the count label and buttons.
		restoreParameters();
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(_controller);
		// The dialog is built hidden; callers show it when needed.
		this.setVisible(false);
	}
	
	
	private void restoreParameters()
	{
		// The list index is restored before the reference check because getIAText, used for the
		// online count, reads the current selection.
		m_txtESREF.setText(CL_Parameters.get("ESREF"));
		// AI_SELECTION must hold an integer from 0 to 22. parseInt throws on any other text, and
		// setSelectedIndex throws on an index outside the list.
		m_cboIA.setSelectedIndex(Integer.parseInt(CL_Parameters.get("AI_SELECTION")));
		if(m_txtESREF.getText().equals(""))
		{
			m_txtESREF.setEnabled(true);
			m_btnSaveCount.setEnabled(true);
			m_btnCancelCount.setEnabled(false);
		}
		else
		{
			// The controls are locked first, as if the reference were accepted; the online count
			// below may then unlock them.
			m_txtESREF.setEnabled(false);
			m_btnSaveCount.setEnabled(false);
			m_btnCancelCount.setEnabled(true);
			
			CL_AI ai = new CL_AI();
			ai.countOnLine(getIAText(), m_txtESREF.getText());
			if(ai.getCount() > 0)
			{
				m_lblCount.setText("> " + ai.getCount() + " (" + ai.getDaysLeft() + "/365)");
				m_txtESREF.setEnabled(false);
			}
			else
			{
				// A reference with no remaining count is cleared from the field here, but
				// CL_Parameters keeps it until Save writes the field back.
				m_lblCount.setText("> 0");
				m_txtESREF.setText("");
				m_txtESREF.setEnabled(true);
				m_btnSaveCount.setEnabled(true);
				m_btnCancelCount.setEnabled(false);
			}
			ai = null;
		}
	}
	
	
	private void updateParameters()
	{
		CL_Parameters.set("ESREF", m_txtESREF.getText());
		// Stored as a decimal string so restoreParameters can parse it back into the list index.
		CL_Parameters.set("AI_SELECTION", ""+m_cboIA.getSelectedIndex());
	}
	
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == m_btnSave)
		{
			// Check IA value
			m_cboIA.setBackground(Color.WHITE);
			if(m_cboIA.getSelectedIndex() == 0)
			{
				m_cboIA.setBackground(Color.RED);
				// Returning here keeps the dialog open and saves nothing.
				return;
			}
			updateParameters();
			this.setVisible(false);
		}
		else if(e.getSource() == m_btnCancel)
		{
			// Cancel hides the dialog without saving, but the edits stay in the widgets because
			// parameters are only reloaded in the constructor. The is... methods and getIAText
			// therefore see the unsaved selection.
			this.setVisible(false);
		}
	}


	public String getESREF()
	{
		// Returns the field's current text, whether or not it has been saved.
		return m_txtESREF.getText();
	}


	public void setCount(String _sValue)
	{
		// The value is shown as given after the "> " prefix, replacing any days-left suffix.
		m_lblCount.setText("> " + _sValue);
	}


	public boolean isClaudeAIOpus()
	{
		// Each is... method checks one fixed list position, from 1 here to 22 in isOpenAICodex,
		// and reads the live selection rather than the saved one.
		if(m_cboIA.getSelectedIndex() == 1)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isClaudeAISonnet()
	{
		if(m_cboIA.getSelectedIndex() == 2)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isClaudeAIHaiku()
	{
		if(m_cboIA.getSelectedIndex() == 3)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isDeepSeekChat()
	{
		if(m_cboIA.getSelectedIndex() == 4)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isDeepSeekReasoner()
	{
		if(m_cboIA.getSelectedIndex() == 5)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isGeminiFlash()
	{
		if(m_cboIA.getSelectedIndex() == 6)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isGeminiFlashLite()
	{
		if(m_cboIA.getSelectedIndex() == 7)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isGeminiPro()
	{
		if(m_cboIA.getSelectedIndex() == 8)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isGrok()
	{
		if(m_cboIA.getSelectedIndex() == 9)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isGrokMini()
	{
		if(m_cboIA.getSelectedIndex() == 10)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isGrokMiniFast()
	{
		if(m_cboIA.getSelectedIndex() == 11)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isGrokCodeFast()
	{
		if(m_cboIA.getSelectedIndex() == 12)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isMistralAISmall()
	{
		if(m_cboIA.getSelectedIndex() == 13)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isMistralAIMedium()
	{
		if(m_cboIA.getSelectedIndex() == 14)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isMistralAILarge()
	{
		if(m_cboIA.getSelectedIndex() == 15)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isOpenAIGPTXTURBO()
	{
		if(m_cboIA.getSelectedIndex() == 16)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isOpenAIGPTX()
	{
		if(m_cboIA.getSelectedIndex() == 17)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isOpenAIOXPRO()
	{
		if(m_cboIA.getSelectedIndex() == 18)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isOpenAIOX()
	{
		if(m_cboIA.getSelectedIndex() == 19)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isOpenAIOXMINI()
	{
		if(m_cboIA.getSelectedIndex() == 20)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isOpenAIOXNANO()
	{
		if(m_cboIA.getSelectedIndex() == 21)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isOpenAICodex()
	{
		if(m_cboIA.getSelectedIndex() == 22)
		{
			return true;
		}
		return false;
	}


	/**
	 * getSelectedItem is called twice, so the selection must not change between the two calls.
	 * Every entry contains a space, so indexOf never returns -1.
	 */
	public String getIAText()
	{
		// Extract value to the first space : CLAUDEAI, DEEPSEEK, GEMINI, GROK, MISTRALAI, OPENAI
		return m_cboIA.getSelectedItem().toString().substring(0, m_cboIA.getSelectedItem().toString().indexOf(" "));
	}
}
