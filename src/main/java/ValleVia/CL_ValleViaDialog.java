/*
 * Builds a non-modal settings dialog that lists spam-exclude rules from CL_ValleVia in a read-only
 * table, with the options that go with them. The constructor lays out one GridBagLayout column,
 * reads each option from CL_Parameters and attaches listeners. The enable and AI checkboxes write
 * their parameter as soon as they change. The redirection, original, delete and display options
 * and the redirection address are stored only when the Cancel button passes controls(). displayAll
 * reloads the table through displayResultSet, which also fills m_iDatas, the row-to-ID map that
 * the Update and Delete buttons use, and the public getters expose the current option states.
 */
package ValleVia;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_ValleVia;
import Application.Model.CL_Translations;

import Bean.CL_BeanSpamExclude;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Path;
import Util.CL_Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Specific spam excludes management dialog class
 */
public class CL_ValleViaDialog extends JDialog implements CL_Constants, ActionListener, ListSelectionListener
{
	private static final long			serialVersionUID				= -7766979574375537608L;

	// Controller
	private CL_Controller				m_controller					= null;

	// Global variables
	private CL_ValleViaDialog		m_this							= null;
	/**
	 * Child dialogs are created once in the constructor and reused each time New, Update or the
	 * default button is pressed.
	 */
	private CL_ValleViaAddDialog	m_addValleViaDlg			= null;
	private CL_ValleViaUpdateDialog	m_updateValleViaDlg			= null;
	private CL_SpamIADialog				m_dlgSpamIA						= null;
	/**
	 * Count of rows filled so far by displayResultSet; it is reset to 0 on every load and doubles
	 * as the write index into the expanded arrays.
	 */
	private int							m_intLine						= 0;
	/**
	 * Record IDs parallel to the table rows: m_iDatas[i] is the ID of the rule shown in row i, so
	 * table row indexes can be turned into database IDs.
	 */
	private int[]						m_iDatas						= null;

	// Buttons
	private JButton						m_btnNew						= null;
	private JButton						m_btnUpdate						= null;
	private JButton						m_btnDelete						= null;
	private JButton						m_btnCancel						= null;
	private JButton						m_btnDefault1					= null;

	// Lists
	private JTable						m_tabValleVia				= null;
	private DefaultTableModel			m_tabValleViaModel			= null;
	private Object[][]					m_oDatas						= null;
	/**
	 * Six headers, one per cell of a row built in displayResultSet; the last header is empty and
	 * sits over the getN() column.
	 */
	private String[]					m_sColumns						=
																				{
			CL_Translations.translateByID	(		40, CL_Application.m_sLang),
			CL_Translations.translateByID	(		41, CL_Application.m_sLang),
			CL_Translations.translateByID	(		42, CL_Application.m_sLang),
			CL_Translations.translateByID	(		43, CL_Application.m_sLang),
			CL_Translations.translateByID	(		44, CL_Application.m_sLang),
			""
																				};
	// Checkboxes
	private JCheckBox					m_chkActive						= null;
	private JCheckBox					m_chkActiveAI					= null;
	private JButton						m_btnIAOptions					= null;

	// Textfields
	private JCheckBox					m_chkRedirection				= null;
	private JTextField					m_txtRedirectionEmail			= null;
	private JCheckBox					m_chkOriginal					= null;
	private JCheckBox					m_chkDelete						= null;
	private JCheckBox					m_chkDisplay					= null;

	/**
	 * Constructor
	 */
	public CL_ValleViaDialog(final CL_Controller _controller)
	{
		setFont(FONT_ARIAL_PLAIN_13);

		setTitle(CL_Translations.translateByID(39, CL_Application.m_sLang) + " (" + CL_Translations.translateByID(78, CL_Application.m_sLang) + ")");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		// Initialize controller
		m_controller = _controller;

		// Get the dialog
		m_this = this;
		// Both rule dialogs receive this dialog, and it is also the component they are centred on
		// when New or Update opens them.
		m_addValleViaDlg = new CL_ValleViaAddDialog(m_this);
		m_updateValleViaDlg = new CL_ValleViaUpdateDialog(m_this);
		m_dlgSpamIA = new CL_SpamIADialog(_controller);

		// Create general pannel
		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());

		// One constraints object is shared by every component; only gridy changes, so each
		// component gets its own row in a single column, left-anchored and unstretched.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 5;
		c.ipady = 5;

		// Allow
		c.gridx = 0;
		c.gridy = 2;

		JPanel pnlActive = new JPanel();
		pnlActive.add(m_chkActive = CL_AWT.createCheckBox(CL_Translations.translateByID(122, CL_Application.m_sLang)), c);
		// The state is set before the listener is attached, so loading the stored value does not
		// write the parameter straight back.
		m_chkActive.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKSPAMEXCLUDES")));
		m_chkActive.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				CL_Parameters.set("CHKSPAMEXCLUDES", m_chkActive.isSelected() + "");
			}
		});

		pnlCenter.add(pnlActive, c);

		// Info line
		c.gridx = 0;
		c.gridy = 3;

		JTextArea taa2 = new JTextArea(CL_Translations.translateByID(86, CL_Application.m_sLang));
		taa2.setFont(FONT_ARIAL_PLAIN_14);
		taa2.setPreferredSize(new Dimension(720, 35));
		taa2.setLineWrap(true);
		taa2.setEditable(false);
		pnlCenter.add(taa2, c);

		// Spam Excludes
		c.gridx = 0;
		c.gridy = 4;

		// myTableModel makes every cell read-only, so rules are changed only through the add and
		// update dialogs.
		m_tabValleViaModel = new myTableModel();
		m_tabValleVia = new JTable(m_tabValleViaModel);
		m_tabValleVia.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Several rows can be selected so Delete can remove them together; Update still insists on
		// exactly one.
		m_tabValleVia.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		JScrollPane scrValleVia = new JScrollPane(m_tabValleVia);
		scrValleVia.setPreferredSize(new Dimension(720, 250));

		pnlCenter.add(scrValleVia, c);

		c.gridx = 0;
		c.gridy = 5;

		pnlCenter.add(new JLabel(" "), c);

		// Active with "IA"
		c.gridx = 0;
		c.gridy = 6;

		JPanel pnlIA = new JPanel();
		pnlIA.add(m_chkActiveAI = CL_AWT.createCheckBox(CL_Translations.translateByID(121, CL_Application.m_sLang)));
		// Set before the listener exists, so restoring a stored true does not open the AI options
		// dialog during construction.
		m_chkActiveAI.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKSPAMEXCLUDESAI")));
		m_chkActiveAI.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Unlike the redirection options, this flag is persisted at once, not when the
				// dialog is closed.
				CL_Parameters.set("CHKSPAMEXCLUDESAI", m_chkActiveAI.isSelected() + "");

				// If AI is enabled but the ESREF parameter is empty, we propose the AI options dialog
				if (e.getStateChange() == ItemEvent.SELECTED && CL_Parameters.get("ESREF").equals(""))
				{
					_controller.getIAOptionsDlg().setVisible(true);
				}
			}
		});
		// The options button opens the AI options dialog unconditionally, whether or not ESREF is
		// already filled.
		pnlIA.add(m_btnIAOptions = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault() + "images/options.png")));
		m_btnIAOptions.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				_controller.getIAOptionsDlg().setVisible(true);
			}
		});
		pnlIA.add(m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault() + "images/default.png")));
		m_btnDefault1.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// setIA is called before the dialog is shown, so it runs each time the button is
				// pressed.
				m_dlgSpamIA.setIA();
				m_dlgSpamIA.setLocationRelativeTo(null);
				m_dlgSpamIA.setVisible(true);
			}
		});
		pnlCenter.add(pnlIA, c);

		// Info line with "IA"
		c.gridx = 0;
		c.gridy = 7;

		JTextArea taa = new JTextArea(CL_Translations.translateByID(129, CL_Application.m_sLang));
		taa.setFont(FONT_ARIAL_PLAIN_13);
		taa.setPreferredSize(new Dimension(720, 35));
		taa.setLineWrap(true);
		taa.setEditable(false);
		pnlCenter.add(taa, c);

		c.gridx = 0;
		c.gridy = 8;

		pnlCenter.add(new JLabel(" "), c);

		c.gridx = 0;
		c.gridy = 9;

		pnlCenter.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c);

		// Redirection
		c.gridx = 0;
		c.gridy = 10;

		pnlCenter.add(m_chkRedirection = CL_AWT.createCheckBox600(CL_Translations.translateByID(54, CL_Application.m_sLang)), c);
		// Must precede addItemListener: the listener uses m_txtRedirectionEmail and m_chkDelete,
		// which do not exist yet, and it would also pop up the SMTP dialog while the window is
		// still being built.
		m_chkRedirection.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKSPAMEXCLUDESREDIRECTION")));
		m_chkRedirection.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// The address field is editable only while redirection is on; a cleared checkbox
				// disables the field but keeps its text.
				m_txtRedirectionEmail.setEnabled(m_chkRedirection.isSelected());

				// When redirection is enabled, open the SMTP configuration dialog
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					m_controller.getParameterSMTPDlg().setVisible(true);
				}

				// Turning redirection on also forces delete on; turning it off leaves delete
				// unchanged.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					m_chkDelete.setSelected(true);
				}
			}
		});

		c.gridx = 0;
		c.gridy = 11;

		JPanel pnlEmail = new JPanel();
		pnlEmail.add(CL_AWT.createLabelB(CL_Translations.translateByID(41, CL_Application.m_sLang) + " (;)"));
		pnlEmail.add(m_txtRedirectionEmail = CL_AWT.createTextField200());

		pnlCenter.add(pnlEmail, c);
		// Needed because the listener did not fire for the initial setSelected, so the field's
		// enabled state would otherwise not match the restored checkbox.
		m_txtRedirectionEmail.setEnabled(m_chkRedirection.isSelected());

		// Original
		c.gridx = 0;
		c.gridy = 12;

		pnlCenter.add(m_chkOriginal = CL_AWT.createCheckBox600(CL_Translations.translateByID(63, CL_Application.m_sLang)), c);
		// As with redirection, the state is restored before the listener is attached, and
		// m_chkDelete is only created further down.
		m_chkOriginal.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKSPAMEXCLUDESORIGINAL")));
		m_chkOriginal.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Choosing original also checks delete; for example, checking original with delete
				// off leaves both on, while unchecking original does not touch delete.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					m_chkDelete.setSelected(true);
				}
			}
		});

		// Delete
		c.gridx = 0;
		c.gridy = 13;

		// Delete and display have no listeners here; their stored states are applied later by
		// restoreParameters.
		pnlCenter.add(m_chkDelete = CL_AWT.createCheckBox600(CL_Translations.translateByID(151, CL_Application.m_sLang)), c);

		// No display
		c.gridx = 0;
		c.gridy = 14;

		pnlCenter.add(m_chkDisplay = CL_AWT.createCheckBox600(CL_Translations.translateByID(38, CL_Application.m_sLang)), c);

		getContentPane().add(pnlCenter, BorderLayout.CENTER);

		// South
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnNew = CL_AWT.createButton120(this, CL_Translations.translateByID(47, CL_Application.m_sLang)));
		pnlButton.add(m_btnUpdate = CL_AWT.createButton120(this, CL_Translations.translateByID(48, CL_Application.m_sLang)));
		pnlButton.add(m_btnDelete = CL_AWT.createButton120(this, CL_Translations.translateByID(49, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
		// This second default button goes into the south panel, and m_btnDefault1 now refers to
		// it; the IA-row button keeps the listener attached above.
		pnlButton.add(m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault() + "images/default.png")));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		// Restore parameters
		restoreParameters();

		// Pack
		pack();
		// Resizing is disabled after pack, so the window keeps the size computed from the fixed
		// preferred sizes of the text areas and table.
		setResizable(false);
		setLocationRelativeTo(null);
		// The dialog stays hidden after construction until a caller shows it.
		setVisible(false);
	}

	/**
	 * Restore parameters
	 */
	private void restoreParameters()
	{
		// Called from the constructor only after every field it touches exists; these three values
		// have no listener-driven restore of their own.
		m_txtRedirectionEmail.setText(CL_Parameters.get("TXTSPAMEXCLUDESREDIRECTIONEMAIL"));

		m_chkDelete.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKSPAMEXCLUDESDELETE")));
		m_chkDisplay.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKSPAMEXCLUDESDISPLAY")));
	}

	/**
	 * Save parameters
	 */
	private void saveParameters()
	{
		// Values are stored as the strings "true"/"false", which Boolean.parseBoolean turns back
		// into the checkbox states on the next construction.
		CL_Parameters.set("TXTSPAMEXCLUDESREDIRECTIONEMAIL", m_txtRedirectionEmail.getText() + "");
		CL_Parameters.set("CHKSPAMEXCLUDESREDIRECTION", m_chkRedirection.isSelected() + "");
		CL_Parameters.set("CHKSPAMEXCLUDESORIGINAL", m_chkOriginal.isSelected() + "");
		CL_Parameters.set("CHKSPAMEXCLUDESDELETE", m_chkDelete.isSelected() + "");
		CL_Parameters.set("CHKSPAMEXCLUDESDISPLAY", m_chkDisplay.isSelected() + "");
	}

	/**
	 * Display all
	 */
	public void displayAll()
	{
		// Reloads every rule and rebuilds the table, which also resets the selection and the
		// row-to-ID map.
		displayResultSet(CL_ValleVia.selectAll());
	}

	/**
	 * Controls
	 */
	private boolean controls()
	{
		boolean bOK = true;

		// The background is reset first so that a red marking from an earlier failed check
		// disappears once the addresses become valid.
		m_txtRedirectionEmail.setBackground(Color.WHITE);

		if (m_chkRedirection.isSelected())
		{
			String[] sRedirectionEmails = m_txtRedirectionEmail.getText().split(";");
			for (int i = 0; i < sRedirectionEmails.length; i++)
			{
				if (!CL_Validate.isEmailValid(sRedirectionEmails[i]))
				{
					m_txtRedirectionEmail.setBackground(Color.RED);
					bOK = false;
				}
			}
		}

		// When redirection is off the address text is not checked at all and the result is always
		// true.
		return bOK;
	}

	/**
	 * Action
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		if (e.getSource() == m_btnNew)
		{
			m_addValleViaDlg.setLocationRelativeTo(m_this);
			m_addValleViaDlg.setVisible(true);
		}
		else if (e.getSource() == m_btnUpdate)
		{
			// Exactly one row must be selected; zero or several rows show an information message
			// instead of opening the update dialog.
			if (m_tabValleVia.getSelectedRows().length == 1)
			{
				// The selected row index is used directly as an index into m_iDatas, relying on
				// rows staying in the order displayResultSet loaded them.
				m_updateValleViaDlg.setRule(m_iDatas[m_tabValleVia.getSelectedRow()]);
				m_updateValleViaDlg.setLocationRelativeTo(m_this);
				m_updateValleViaDlg.setVisible(true);
			}
			else
			{
				JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(51, CL_Application.m_sLang)), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnDelete)
		{
			if (m_tabValleVia.getSelectedRows().length > 0)
			{
				// The table and the ID map are passed together so the selected rows can be matched
				// to record IDs; the table is then reloaded to show the remaining rules.
				CL_ValleVia.deleteRecordsFromTable(m_tabValleVia, m_iDatas);
				displayAll();
			}
			else
			{
				JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(46, CL_Application.m_sLang)), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnCancel)
		{
			// Closing is refused while controls() fails, leaving the dialog open with the address
			// field marked red; the options are saved only on success.
			if (controls())
			{
				saveParameters();
				setVisible(false);
			}
		}
	}

	/**
	 * Table value changed
	 */
	@Override
	public void valueChanged(final ListSelectionEvent e)
	{
	}

	/**
	 * Display ResultSet
	 */
	private void displayResultSet(final ArrayList<CL_BeanSpamExclude> al)
	{
		// All three row buffers start empty, so an empty list produces a table with headers and no
		// rows.
		m_intLine = 0;
		m_oDatas = new String[0][6];
		m_iDatas = new int[0];

		// Each bean grows both arrays by one row before it is written, keeping m_oDatas and
		// m_iDatas the same length as m_intLine.
		for (int i = 0; i < al.size(); i++)
		{
			// Datas
			m_oDatas = CL_Array.arrayExpand(m_oDatas);
			m_iDatas = CL_Array.arrayExpand(m_iDatas);
			// The ID goes only into m_iDatas and is never shown; the visible cells are the four
			// flags, the criteria and getN().
			m_iDatas[m_intLine] = al.get(i).getID();
			m_oDatas[m_intLine][0] = new Boolean(al.get(i).getIsFrom());
			m_oDatas[m_intLine][1] = new Boolean(al.get(i).getIsTo());
			m_oDatas[m_intLine][2] = new Boolean(al.get(i).getIsSubject());
			m_oDatas[m_intLine][3] = new Boolean(al.get(i).getIsContent());
			m_oDatas[m_intLine][4] = al.get(i).getCriteria();
			m_oDatas[m_intLine][5] = al.get(i).getN();
			m_intLine++;
		}

		// setDataVector rebuilds the table's columns, so the renderers, editors and widths below
		// have to be applied again after every load.
		m_tabValleViaModel.setDataVector(m_oDatas, m_sColumns);

		// Columns 0 to 3 hold Boolean flags and are drawn as centred checkboxes; columns 4 and 5
		// are drawn as labels.
		TableColumn col0 = m_tabValleVia.getColumnModel().getColumn(0);
		col0.setCellRenderer(new myCheckBoxRenderer());
		col0.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col1 = m_tabValleVia.getColumnModel().getColumn(1);
		col1.setCellRenderer(new myCheckBoxRenderer());
		col1.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col2 = m_tabValleVia.getColumnModel().getColumn(2);
		col2.setCellRenderer(new myCheckBoxRenderer());
		col2.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col3 = m_tabValleVia.getColumnModel().getColumn(3);
		col3.setCellRenderer(new myCheckBoxRenderer());
		col3.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col4 = m_tabValleVia.getColumnModel().getColumn(4);
		col4.setCellRenderer(new myLabelRenderer());
		col4.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col5 = m_tabValleVia.getColumnModel().getColumn(5);
		col5.setCellRenderer(new myLabelRenderer());
		col5.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		// The widths add up to 680 pixels, which fits inside the 720-pixel scroll pane because
		// auto-resize is off.
		m_tabValleVia.getColumnModel().getColumn(0).setPreferredWidth(75);
		m_tabValleVia.getColumnModel().getColumn(1).setPreferredWidth(75);
		m_tabValleVia.getColumnModel().getColumn(2).setPreferredWidth(75);
		m_tabValleVia.getColumnModel().getColumn(3).setPreferredWidth(75);
		m_tabValleVia.getColumnModel().getColumn(4).setPreferredWidth(330);
		m_tabValleVia.getColumnModel().getColumn(5).setPreferredWidth(50);
	}

	/**
	 * myTableModel
	 */
	class myTableModel extends DefaultTableModel
	{
		private static final long	serialVersionUID	= 8978872185985240302L;

		@Override
		public boolean isCellEditable(final int row, final int column)
		{
			// Every cell reports non-editable, so double-clicking a row never starts an edit.
			return false;
		}
	}

	/**
	 * myCheckBoxrenderer
	 */
	class myCheckBoxRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long	serialVersionUID	= 8618176883417046299L;

		public myCheckBoxRenderer()
		{
			// One renderer instance is reused for every cell in its column; its state is set again
			// on each call.
			setHorizontalAlignment(JLabel.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
		{
			setFont(FONT_ARIAL_PLAIN_13);

			// Row stripes start with light grey at row 0; for example rows 0, 2, 4 are grey and
			// rows 1, 3 are white.
			if (row % 2 == 0)
				setBackground(Color.LIGHT_GRAY);
			else
				setBackground(Color.WHITE);

			// Selection is checked after striping so that cyan overrides the stripe colour on
			// selected rows.
			if (isSelected)
				setBackground(Color.CYAN);

			// A null cell is drawn unchecked; any non-null value is cast to Boolean.
			setSelected((value != null && ((Boolean) value).booleanValue()));

			return this;
		}
	}

	/**
	 * myLabelRenderer
	 */
	class myLabelRenderer extends JLabel implements TableCellRenderer
	{
		private static final long	serialVersionUID	= -6021478807915090L;

		public myLabelRenderer()
		{
			// A JLabel is transparent by default, so it must be opaque for the stripe and
			// selection backgrounds to be painted.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
		{
			// The text is replaced only when the value is non-null, and toString turns the
			// criteria or N value into the displayed text.
			if (value != null)
			{
				setText(value.toString());
			}

			setFont(FONT_ARIAL_PLAIN_13);

			if (row % 2 == 0)
				setBackground(Color.LIGHT_GRAY);
			else
				setBackground(Color.WHITE);

			if (isSelected)
				setBackground(Color.CYAN);

			return this;
		}
	}

	/**
	 * Return if the button is selected or not
	 */
	@Override
	public boolean isActive()
	{
		// Returns the live checkbox state, which matches the CHKSPAMEXCLUDES parameter because its
		// listener persists every change.
		return m_chkActive.isSelected();
	}

	/**
	 * Return if the button is selected or not
	 */
	public boolean isActiveAI()
	{
		return m_chkActiveAI.isSelected();
	}

	/**
	 * Return if the button is selected or not
	 */
	public boolean isNoDisplay()
	{
		return m_chkDisplay.isSelected();
	}

	/**
	 * Return if the button is selected or not
	 */
	public boolean isRedirection()
	{
		return m_chkRedirection.isSelected();
	}

	/**
	 * Return the redirection email text
	 */
	public String getRedirectionEmail()
	{
		return m_txtRedirectionEmail.getText();
	}

	/**
	 * Return if the button is selected or not
	 */
	public boolean isOriginal()
	{
		return m_chkOriginal.isSelected();
	}

	/**
	 * Return if the button is selected or not
	 */
	public boolean isDelete()
	{
		return m_chkDelete.isSelected();
	}
}
