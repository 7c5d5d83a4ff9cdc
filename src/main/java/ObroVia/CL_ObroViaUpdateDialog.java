/*
 * Edits one stored rule in a modal Swing dialog. setRule loads the record by ID and copies its
 * flags and texts into the widgets. Update validates the form through controls, writes the values
 * back into that same record object, saves it with CL_ObroVia.updateRecordByID, hides the dialog
 * and asks the owning dialog to redisplay. Validation never shows messages; it paints failing
 * inputs red. With the AI-condition box ticked, the condition and response texts are required;
 * otherwise the criteria expression is required and must pass CL_ET_OU_NE.
 */
package ObroVia;

import Application.CL_Application;
import Application.Model.CL_IA;
import Application.Model.CL_ObroVia;
import Application.Model.CL_Translations;

import Bean.CL_BeanResponderAnswerExclude;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;
import ET_OU_NE.CL_ET_OU_NE;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CL_ObroViaUpdateDialog extends JDialog implements ActionListener, CL_Constants {

    private static final long serialVersionUID = -7821497888177722419L;

    /**
     * Owning dialog, refreshed through displayAll after a successful save.
     */
    private CL_ObroViaDialog m_ExcludeDialog           = null;
    private CL_AssistantDialog                 m_AssistantDlg            = null;
    /**
     * Record loaded by setRule, changed in place and passed to updateRecordByID; it stays null
     * until setRule has run, so setRule must be called before Update is pressed.
     */
    private CL_BeanResponderAnswerExclude      m_ba                      = null;
    private JButton                            m_btnUpdate               = null;
    private JButton                            m_btnCancel               = null;
    
    private JCheckBox                          m_chkFrom                 = null;
    private JCheckBox                          m_chkTo                   = null;
    private JCheckBox                          m_chkSubject              = null;
    private JCheckBox                          m_chkContent              = null;
    private JCheckBox                          m_chkConditionIA          = null;
    private JTextField                         m_txtCriteria             = null;
    private JTextArea                          m_taaConditionIA          = null;
    private JTextField                         m_txtResponseIA           = null;
    private JButton                            m_btnAssistant            = null;
    private JButton                            m_btnDefault1             = null;
    
    /**
     * Lays out a three-column grid: four source checkboxes in rows 0 to 3, then criteria label,
     * field and assistant button in row 4, a spacer in row 5, and the AI checkbox, condition area,
     * default button and response panel in rows 6 to 8.
     */
    public CL_ObroViaUpdateDialog(CL_ObroViaDialog _ExcludeDialog) {
        super();
        
        setFont           (FONT_ARIAL_PLAIN_13);
        setTitle          (CL_Translations.translateByID(50, CL_Application.m_sLang));
        setIconImage      (Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
        setModal          (true);
        
        m_ExcludeDialog       = _ExcludeDialog;
        // The assistant is built once here and reused each time the assistant button is clicked.
        m_AssistantDlg        = new CL_AssistantDialog(this);
        
        JPanel pnlCenter = new JPanel();
        pnlCenter.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill       = GridBagConstraints.NONE;
        c.anchor     = GridBagConstraints.WEST;
        c.ipadx      = 3;
        c.ipady      = 3;
        c.gridx      = 0;
        c.gridy      = 0;
        // A width of 3 lets each checkbox span the label, field and button columns used in row 4.
        c.gridwidth  = 3;
        pnlCenter.add(m_chkFrom = CL_AWT.createCheckBox400B(CL_Translations.translateByID(40, CL_Application.m_sLang) + " (%FROM%)"), c);
        c.gridx      = 0;
        c.gridy      = 1;
        pnlCenter.add(m_chkTo = CL_AWT.createCheckBox400B(CL_Translations.translateByID(41, CL_Application.m_sLang) + " (%TO%)"), c);
        c.gridx      = 0;
        c.gridy      = 2;
        pnlCenter.add(m_chkSubject = CL_AWT.createCheckBox400B(CL_Translations.translateByID(42, CL_Application.m_sLang) + " (%SUBJECT%)"), c);
        c.gridx      = 0;
        c.gridy      = 3;
        pnlCenter.add(m_chkContent = CL_AWT.createCheckBox400B(CL_Translations.translateByID(43, CL_Application.m_sLang) + " (%CONTENT%)"), c);
        c.gridx      = 0;
        c.gridy      = 4;
        // Width drops back to 1 so the label, the criteria field and the button each take their
        // own column.
        c.gridwidth  = 1;
        pnlCenter.add(CL_AWT.createLabel120B(CL_Translations.translateByID(44, CL_Application.m_sLang)), c);
        c.gridx      = 1;
        c.gridy      = 4;
        pnlCenter.add(m_txtCriteria = CL_AWT.createTextField600B16(""), c);
        c.gridx      = 2;
        c.gridy      = 4;
        pnlCenter.add(m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE"), c);
        c.gridx      = 0;
        c.gridy      = 5;
        pnlCenter.add(new JLabel(" "), c);
        c.gridx      = 0;
        c.gridy      = 6;
        c.gridwidth  = 3;
        pnlCenter.add(m_chkConditionIA = CL_AWT.createCheckBox400B(CL_Translations.translateByID(130, CL_Application.m_sLang)), c);
        c.gridx      = 0;
        c.gridy      = 7;
        c.gridwidth  = 2;
        // The condition area has a fixed preferred size of 600 by 60 and wraps lines, so long
        // conditions scroll vertically instead of widening the dialog.
        JScrollPane scrConditionIA = new JScrollPane(m_taaConditionIA = new JTextArea());
        scrConditionIA.setPreferredSize(new Dimension(600, 60));
        m_taaConditionIA.setFont(FONT_ARIAL_PLAIN_13);
        m_taaConditionIA.setLineWrap(true);
        pnlCenter.add(scrConditionIA, c);
        c.gridx      = 2;
        c.gridy      = 7;
        c.gridwidth  = 1;
        pnlCenter.add(m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault() + "Images/default.png")), c);
        c.gridx      = 0;
        c.gridy      = 8;
        c.gridwidth  = 3;
        // This inner panel keeps the default FlowLayout, which ignores the constraints passed with
        // the label and field; only the final add uses them, placing the panel in row 8 across
        // three columns.
        JPanel pnlConditionIA = new JPanel(); 
        pnlConditionIA.add(CL_AWT.createLabel200B(CL_Translations.translateByID(128, CL_Application.m_sLang)), c);
        pnlConditionIA.add(m_txtResponseIA = CL_AWT.createTextField200(), c);
        pnlCenter.add(pnlConditionIA, c);
        
        // Without a constraint the grid goes to the centre of the content pane's BorderLayout,
        // with the buttons below it.
        getContentPane().add(pnlCenter);
        JPanel pnlButton = new JPanel();
        pnlButton.add(m_btnUpdate  = CL_AWT.createButton120(this, CL_Translations.translateByID(48, CL_Application.m_sLang)));
        pnlButton.add(m_btnCancel  = CL_AWT.createButton120(this, CL_Translations.translateByID( 9, CL_Application.m_sLang)));
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        // pack sizes the dialog from the preferred sizes of its widgets; it stays hidden until a
        // caller shows it.
        pack();
        setVisible   (false);
        setResizable (false);
    }
    
    /**
     * Overwrites every field from the record, so edits left behind by an earlier Cancel are
     * discarded.
     */
    public void setRule(int _iRule) {
        m_ba = CL_ObroVia.selectRecordByID(_iRule);
        m_chkFrom.setSelected     (m_ba.getIsFrom());
        m_chkTo.setSelected       (m_ba.getIsTo());
        m_chkSubject.setSelected  (m_ba.getIsSubject());
        m_chkContent.setSelected  (m_ba.getIsContent());
        m_chkConditionIA.setSelected(m_ba.getIsConditionIA());
		m_taaConditionIA.setText  (m_ba.getConditionIA());
		m_txtResponseIA.setText   (m_ba.getResponseIA());
        m_txtCriteria.setText     (m_ba.getCriteria());
    }
    
    /**
     * Replaces the criteria text with no check; controls runs only when Assistant or Update is
     * clicked.
     */
    public void setEvaluationExpression(String _sEvaluationExpression) {
        m_txtCriteria.setText(_sEvaluationExpression);
    }
	
	/**
	 * Returns true only if every rule passes; it runs all checks rather than stopping at the first
	 * failure, so each bad input is marked at once.
	 */
	private boolean controls() {
        boolean bOK = true;
        // Colours are reset first so marks from an earlier failed attempt disappear once an input
        // is corrected.
        m_chkFrom.setForeground          (Color.BLACK);
        m_chkTo.setForeground            (Color.BLACK);
        m_chkSubject.setForeground       (Color.BLACK);
        m_chkContent.setForeground       (Color.BLACK);
		m_chkConditionIA.setForeground   (Color.BLACK);
        m_taaConditionIA.setBackground   (Color.WHITE);
		m_txtResponseIA.setBackground    (Color.WHITE);
        m_txtCriteria.setBackground      (Color.WHITE);
		
        // At least one of the five boxes must be ticked; if none is, all five labels turn red.
        if (!m_chkFrom.isSelected() && !m_chkTo.isSelected() && !m_chkSubject.isSelected() && !m_chkContent.isSelected() && !m_chkConditionIA.isSelected()) {
            m_chkFrom.setForeground        (Color.RED);
            m_chkTo.setForeground          (Color.RED);
            m_chkSubject.setForeground     (Color.RED);
            m_chkContent.setForeground     (Color.RED);
		    m_chkConditionIA.setForeground (Color.RED);
            bOK = false;
        }
		// In AI mode the criteria field is not checked at all and may be empty.
		if (m_chkConditionIA.isSelected()) {
			if (m_taaConditionIA.getText().equals("")) {
				m_taaConditionIA.setBackground(Color.RED);
				bOK = false;
			}
			if (m_txtResponseIA.getText().equals("")) {
				m_txtResponseIA.setBackground(Color.RED);
				bOK = false;
			}
		}
		else {
			if (m_txtCriteria.getText().equals("")) {
				m_txtCriteria.setBackground(Color.RED);
				bOK = false;
			}
			else {
				// The reformulated expression is written back into the field before it is checked,
				// so the text the user sees, and the text later saved, is the reformulated form.
				m_txtCriteria.setText(CL_ET_OU_NE.reformulate(m_txtCriteria.getText()));
				if (!CL_ET_OU_NE.controls(m_txtCriteria.getText())) {
					m_txtCriteria.setBackground(Color.RED);
					bOK = false;
				}
				// Traces are reset after every criteria check, whether it passed or failed.
				CL_ET_OU_NE.resetTraces();
			}
		}
        return bOK;
    }

	@Override
    public void actionPerformed(ActionEvent e) {
        // Cancel only hides the dialog; the record is left unchanged.
        if (e.getSource() == m_btnCancel)
            setVisible(false);
		
        else if (e.getSource() == m_btnDefault1) {
            // Stores the current condition text as the shared default under IA_CONDITION_DEFAULT;
            // empty text is refused and marked red instead.
            m_taaConditionIA.setBackground(Color.WHITE);
            if (m_taaConditionIA.getText().equals("")) 
                m_taaConditionIA.setBackground(Color.RED);
            else
                CL_IA.set("IA_CONDITION_DEFAULT", m_taaConditionIA.getText());
        }
		
        else if (e.getSource() == m_btnAssistant) {
            // The assistant opens only when the whole form passes, so at least one checkbox must
            // be ticked even to use it.
            if (controls()) {
                m_AssistantDlg.setEvaluationExpression(m_txtCriteria.getText());
                m_AssistantDlg.setVisible(true);
            }
        }
		
        else if (e.getSource() == m_btnUpdate) {
            // Trailing semicolons are stripped first, then trailing pipes, each loop only once.
            // For example "a|b;;" becomes "a|b", but "a;|" becomes "a;", because the semicolon
            // loop does not run again after the pipe is removed.
            while (m_txtCriteria.getText().endsWith(";"))
			    m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length() - 1));
            while (m_txtCriteria.getText().endsWith("|"))
			    m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length() - 1));
				
            // On success all eight values are copied, even those the chosen mode does not use. The
            // dialog is hidden before the owner redisplays its list.
            if (controls()) {
                m_ba.setIsFrom            (m_chkFrom.isSelected());
                m_ba.setIsTo              (m_chkTo.isSelected());
                m_ba.setIsSubject         (m_chkSubject.isSelected());
                m_ba.setIsContent         (m_chkContent.isSelected());
				m_ba.setIsConditionIA     (m_chkConditionIA.isSelected());
				m_ba.setConditionIA       (m_taaConditionIA.getText());
				m_ba.setResponseIA        (m_txtResponseIA.getText());
                m_ba.setCriteria          (m_txtCriteria.getText());
                CL_ObroVia.updateRecordByID(m_ba);
                setVisible(false);
                m_ExcludeDialog.displayAll(); 
            }
		}
    }
}
