package SelvaLin;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_BlackList;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.Model.CL_WhiteList;

import Bean.CL_BeanBlackList;
import Bean.CL_BeanMessagePopup;
import Bean.CL_BeanWhiteList;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Dateformat;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CL_SelvaLinDialog extends JDialog implements CL_Constants, ActionListener {
	private static final long serialVersionUID = -5421946953976932747L;
	private         CL_Controller                    m_controller                     = null;
  private         boolean                          m_isVisible                      = false;
  private         JTable                           m_tabMessages                    = null;
  private         DefaultTableModel                m_modMessages                    = null;
  /**
   * Eleven empty header names. This count fixes the model at 11 columns, which matches the
   * Object[...][11] rows and the column indices 0 to 10 used for widths, renderers and the header
   * test on column 10.
   */
  private final   Object[]                         m_sColumns                       = {"", "", "", "", "", "", "", "", "", "", ""};
  private         Object[][]                       m_oDatas                         = null;
  private         JPopupMenu                       m_popupMenu                      = null;
  private         JMenuItem                        m_mnuAddBlackList                = null;
  private         JMenuItem                        m_mnuAddBlackListName            = null;
  private         JMenuItem                        m_mnuAddBlackListDomain          = null;
  private         JMenuItem                        m_mnuDeleteBlackList             = null;
  private         JMenuItem                        m_mnuAddWhiteList                = null;
  private         JMenuItem                        m_mnuAddWhiteListName            = null;
  private         JMenuItem                        m_mnuAddWhiteListDomain          = null;
  private         JMenuItem                        m_mnuDeleteWhiteList             = null;
  
  /**
   * Vectors 1 to 5 hold the messages of accounts 1 to 5. Element 0 is the header added by the
   * matching addMessageN, and the rest are in arrival order. They are cleared only by reset().
   */
  private         Vector<CL_BeanMessagePopup>      m_vecMessages1                   = null;           // Vector of received messages
  private         Vector<CL_BeanMessagePopup>      m_vecMessages2                   = null;           // Vector of received messages
  private         Vector<CL_BeanMessagePopup>      m_vecMessages3                   = null;           // Vector of received messages
  private         Vector<CL_BeanMessagePopup>      m_vecMessages4                   = null;           // Vector of received messages
  private         Vector<CL_BeanMessagePopup>      m_vecMessages5                   = null;           // Vector of received messages
  /**
   * Per-account message counts, header excluded. They are summed for the title and for
   * getMessages().
   */
  private         int                              m_i1                             = 0;
  private         int                              m_i2                             = 0;
  private         int                              m_i3                             = 0;
  private         int                              m_i4                             = 0;
  private         int                              m_i5                             = 0;
  /**
   * Totals over all accounts. They are raised in addMessageN and zeroed in reset().
   */
  private         int                              m_iSpamEx                        = 0;
  private         int                              m_iSpamIn                        = 0;
  private         int                              m_iSpamIA                        = 0;
  private         int                              m_iRedirections                  = 0;
  private         int                              m_iAnswersPersonnalized          = 0;
  private         int                              m_iAnswersGeneric                = 0;
  private         int                              m_iResponders                    = 0;
  private         int                              m_iBlackList                     = 0;
  private         int                              m_iWhiteList                     = 0;
  
  /**
   * Tooltip texts for icon columns 3 to 9. The renderer reads them at paint time, so they must be
   * set before the first show.
   */
  String                                           m_sTranslationSpam               = null;
  String                                           m_sTranslationRedi               = null;
  String                                           m_sTranslationAnsPer             = null;
  String                                           m_sTranslationAnsGen             = null;
  String                                           m_sTranslationResp               = null;
  String                                           m_sTranslationBlackList          = null;
  String                                           m_sTranslationWhiteList          = null;
  
  public CL_SelvaLinDialog(CL_Controller _controller) {
    super();
    
    setFont(FONT_ARIAL_PLAIN_13);
    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));

    // Must be assigned before setTitleMessages() below, which queries the controller's dialogs.
    m_controller = _controller;
    
    addWindowListener(new WindowHandler());
    
    m_popupMenu = new JPopupMenu();
    // actionPerformed identifies each action by comparing the event source with these fields, so
    // each item must stay assigned to its own field.
    m_popupMenu.add(m_mnuAddBlackList       = CL_AWT.createMenuItem(this, CL_Translations.translateByID(143, CL_Application.m_sLang)));
    m_popupMenu.add(m_mnuAddBlackListName   = CL_AWT.createMenuItem(this, CL_Translations.translateByID(143, CL_Application.m_sLang) + " (" + CL_Translations.translateByID(158, CL_Application.m_sLang)      + "@)"));
    m_popupMenu.add(m_mnuAddBlackListDomain = CL_AWT.createMenuItem(this, CL_Translations.translateByID(143, CL_Application.m_sLang) + " (@" + CL_Translations.translateByID(159, CL_Application.m_sLang) + ".net)"));
    m_popupMenu.add(m_mnuDeleteBlackList    = CL_AWT.createMenuItem(this, CL_Translations.translateByID(144, CL_Application.m_sLang)));
    m_popupMenu.addSeparator();
    m_popupMenu.add(m_mnuAddWhiteList       = CL_AWT.createMenuItem(this, CL_Translations.translateByID(161, CL_Application.m_sLang)));
    m_popupMenu.add(m_mnuAddWhiteListName   = CL_AWT.createMenuItem(this, CL_Translations.translateByID(161, CL_Application.m_sLang) + " (" + CL_Translations.translateByID(158, CL_Application.m_sLang)      + "@)"));
    m_popupMenu.add(m_mnuAddWhiteListDomain = CL_AWT.createMenuItem(this, CL_Translations.translateByID(161, CL_Application.m_sLang) + " (@" + CL_Translations.translateByID(159, CL_Application.m_sLang) + ".net)"));
    m_popupMenu.add(m_mnuDeleteWhiteList    = CL_AWT.createMenuItem(this, CL_Translations.translateByID(162, CL_Application.m_sLang)));
    m_mnuAddBlackList.setIcon(new ImageIcon(CL_Path.getDefault()+"images/add.png"));
    m_mnuAddBlackListName.setIcon(new ImageIcon(CL_Path.getDefault()+"images/add.png"));
    m_mnuAddBlackListDomain.setIcon(new ImageIcon(CL_Path.getDefault()+"images/add.png"));
    m_mnuDeleteBlackList.setIcon(new ImageIcon(CL_Path.getDefault()+"images/delete.png"));
    m_mnuAddWhiteList.setIcon(new ImageIcon(CL_Path.getDefault()+"images/add.png"));
    m_mnuAddWhiteListName.setIcon(new ImageIcon(CL_Path.getDefault()+"images/add.png"));
    m_mnuAddWhiteListDomain.setIcon(new ImageIcon(CL_Path.getDefault()+"images/add.png"));
    m_mnuDeleteWhiteList.setIcon(new ImageIcon(CL_Path.getDefault()+"images/delete.png"));

    // Received messages
    m_vecMessages1 = new Vector<CL_BeanMessagePopup>();
    m_vecMessages2 = new Vector<CL_BeanMessagePopup>();
    m_vecMessages3 = new Vector<CL_BeanMessagePopup>();
    m_vecMessages4 = new Vector<CL_BeanMessagePopup>();
    m_vecMessages5 = new Vector<CL_BeanMessagePopup>();
    
    // Interface
    // -- Dialog title
    setTitleMessages();
    m_modMessages = new DefaultTableModel();
    m_tabMessages = new JTable(m_modMessages);
    m_tabMessages.setFont(FONT_ARIAL_PLAIN_13);
    m_tabMessages.setRowHeight(25);
    // AUTO_RESIZE_OFF keeps the preferred widths as set: 25 + 300 + 450 + 7 x 25 + 75 = 1025 px,
    // which fits inside the 1075 px scroll pane.
    m_tabMessages.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    m_tabMessages.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {
      	// A double click opens the DIRCLIENTPATH path with the desktop's default handler. If that
      	// parameter is empty or the path does not exist, the mail client parameter dialog opens
      	// instead. If the path exists but OPEN is not supported, nothing opens. reset() runs in
      	// every case, including after an IOException, so the listed messages are discarded on any
      	// double click.
      	if (e.getClickCount()==2) {
      		if (!CL_Parameters.get("DIRCLIENTPATH").equals("")) {
      			if (new File(CL_Parameters.get("DIRCLIENTPATH")).exists()) {
      				if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
      					try {
      						Desktop.getDesktop().open(new File(CL_Parameters.get("DIRCLIENTPATH")));
      					} 
      					catch (IOException e1) {
      						e1.printStackTrace();
      					}
      				}
      			}
      			else {
      				m_controller.getParameterClientMailDlg().setVisible(true);
      			}
      		}
      		else {
      			m_controller.getParameterClientMailDlg().setVisible(true);
      		}
      		reset();
      	}
      }
      @Override
      public void mouseEntered(MouseEvent e) {
      }
      @Override
      public void mouseExited(MouseEvent e) {
      }
      @Override
      public void mousePressed(MouseEvent e) { 
        // The popup trigger is tested on both press and release because platforms differ on which
        // of the two events reports isPopupTrigger. A right click does not change the JTable
        // selection, so the menu acts on the rows selected before it.
        if (e.isPopupTrigger())
          m_popupMenu.show((Component)e.getSource(), e.getX(), e.getY());
      }
      @Override
      public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
          m_popupMenu.show((Component)e.getSource(), e.getX(), e.getY());
      }
    });
    m_tabMessages.setGridColor(Color.LIGHT_GRAY);
    // Multiple selection lets one menu action apply to several rows at once.
    m_tabMessages.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    JScrollPane scrMessages = new JScrollPane(m_tabMessages);
    scrMessages.setPreferredSize(new Dimension(1075,  300));
    getContentPane().add(scrMessages, BorderLayout.CENTER);

    // Translations
    m_sTranslationSpam      = CL_Translations.translateByID(131, CL_Application.m_sLang);
    m_sTranslationRedi      = CL_Translations.translateByID(132, CL_Application.m_sLang);
    m_sTranslationAnsPer    = CL_Translations.translateByID(133, CL_Application.m_sLang);
    m_sTranslationAnsGen    = CL_Translations.translateByID(134, CL_Application.m_sLang);
    m_sTranslationResp      = CL_Translations.translateByID(135, CL_Application.m_sLang);
    m_sTranslationBlackList = CL_Translations.translateByID(138, CL_Application.m_sLang);
    m_sTranslationWhiteList = CL_Translations.translateByID(165, CL_Application.m_sLang);

    pack();

    // Stays above other windows while shown.
    setAlwaysOnTop(true);
    
    setResizable(false);
    // Starts hidden. It is shown only by setVisible().
    setVisible(false);
  }
  /**
   * Closing the window goes through the animated hide, which clears m_isVisible so a later
   * setVisible() can show the dialog again.
   */
  class WindowHandler extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
    	CL_SelvaLinDialog.this.setUnvisible();
    }
  }
  
  /**
   * Clears messages, counters, table rows and title. The hide runs on its own thread, so the
   * clearing below happens at once, possibly while the dialog is still sliding out. The check here
   * uses Swing's isVisible(), while setUnvisible() checks m_isVisible.
   */
  public void reset() {
    if (isVisible())
      setUnvisible();
    
    m_vecMessages1.removeAllElements();
    m_vecMessages2.removeAllElements();
    m_vecMessages3.removeAllElements();
    m_vecMessages4.removeAllElements();
    m_vecMessages5.removeAllElements();
    
    m_vecMessages1.clear();
    m_vecMessages2.clear();
    m_vecMessages3.clear();
    m_vecMessages4.clear();
    m_vecMessages5.clear();
    
    // Zero rows but still 11 columns. This keeps the column count that indices 0 to 10 elsewhere
    // rely on.
    m_oDatas = new Object[0][11];
    m_modMessages.setDataVector(m_oDatas, m_sColumns);
    
    m_i1                    = 0;
    m_i2                    = 0;
    m_i3                    = 0;
    m_i4                    = 0;
    m_i5                    = 0;
    m_iSpamEx               = 0;
    m_iSpamIn               = 0;
    m_iSpamIA               = 0;
    m_iRedirections         = 0;
    m_iAnswersPersonnalized = 0;
    m_iAnswersGeneric       = 0;
    m_iResponders           = 0;
    m_iBlackList            = 0;
    m_iWhiteList            = 0;
    // The title is rebuilt after the counters are zeroed so it shows 0 messages.
    setTitleMessages();
    
    // Called last, once counters and rows are already cleared.
    m_controller.setIconFree();
  }
  
  public void addMessage1(String _sFrom, String _sTo, String _sMessage, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedirectionEmail, int _iAnswerPersonnalized, int _iAnswerGeneric, int _iResponder, int _iBlackList, int _iWhiteList, int _iLenght) {
    // Counts every message of account 1, including ones the display filter later drops. The header
    // bean is not counted.
    m_i1++;
    
    // Totals are raised only for the exact non-error values, and before any display filtering. As
    // a result, the title counts can be higher than the number of rows shown.
    if (_iSpamEx==ISSPAMEX)               m_iSpamEx++;
    if (_iSpamIn==ISSPAMIN)               m_iSpamIn++;
    if (_iSpamIA==ISSPAMIA)               m_iSpamIA++;
    if (_iRedirectionEmail==ISREDIRECTION)     m_iRedirections++;
    if (_iAnswerPersonnalized==ISANSWERPERSONNALIZED)  m_iAnswersPersonnalized++;
    if (_iAnswerGeneric==ISANSWERGENERIC)        m_iAnswersGeneric++;
    if (_iResponder==ISRESPONDER)            m_iResponders++;
    if (_iBlackList==ISBLACKLIST)            m_iBlackList++;
    if (_iWhiteList==ISWHITELIST)            m_iWhiteList++;
    
    // The first message of this account inserts a header bean first. It holds the recipient in the
    // email slot, an empty subject, all flags 0 and length -1. Length -1 is the marker the table
    // build uses for the mail icon and the "-N-" count. Only the first message's _sTo is used, so
    // later messages with another recipient are listed under the same header.
    if (m_vecMessages1.size()==0)
      m_vecMessages1.add(new CL_BeanMessagePopup(_sTo, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, -1));            // Add header

    // -- Add email
    m_vecMessages1.add(new CL_BeanMessagePopup(_sFrom, _sMessage, _iSpamEx, _iSpamIn, _iSpamIA, _iRedirectionEmail, _iAnswerPersonnalized, _iAnswerGeneric, _iResponder, _iBlackList, _iWhiteList, _iLenght));
  }
  
  
  public void addMessage2(String _sFrom, String _sTo, String _sMessage, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedirectionEmail, int _iAnswerPersonnalized, int _iAnswerGeneric, int _iResponder, int _iBlackList, int _iWhiteList, int _iLenght) {
    m_i2++;
    
    if (_iSpamEx==ISSPAMEX)               m_iSpamEx++;
    if (_iSpamIn==ISSPAMIN)               m_iSpamIn++;
    if (_iSpamIA==ISSPAMIA)               m_iSpamIA++;
    if (_iRedirectionEmail==ISREDIRECTION)     m_iRedirections++;
    if (_iAnswerPersonnalized==ISANSWERPERSONNALIZED)  m_iAnswersPersonnalized++;
    if (_iAnswerGeneric==ISANSWERGENERIC)        m_iAnswersGeneric++;
    if (_iResponder==ISRESPONDER)            m_iResponders++;
    if (_iBlackList==ISBLACKLIST)            m_iBlackList++;
    if (_iWhiteList==ISWHITELIST)            m_iWhiteList++;
    
    if (m_vecMessages2.size()==0)
      m_vecMessages2.add(new CL_BeanMessagePopup(_sTo, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, -1));            // Add header
    
    // -- Add email
    m_vecMessages2.add(new CL_BeanMessagePopup(_sFrom, _sMessage, _iSpamEx, _iSpamIn, _iSpamIA, _iRedirectionEmail, _iAnswerPersonnalized, _iAnswerGeneric, _iResponder, _iBlackList, _iWhiteList, _iLenght));
  }
  
  
  public void addMessage3(String _sFrom, String _sTo, String _sMessage, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedirectionEmail, int _iAnswerPersonnalized, int _iAnswerGeneric, int _iResponder, int _iBlackList, int _iWhiteList, int _iLenght) {
    m_i3++;
    
    if (_iSpamEx==ISSPAMEX)               m_iSpamEx++;
    if (_iSpamIn==ISSPAMIN)               m_iSpamIn++;
    if (_iSpamIA==ISSPAMIA)               m_iSpamIA++;
    if (_iRedirectionEmail==ISREDIRECTION)     m_iRedirections++;
    if (_iAnswerPersonnalized==ISANSWERPERSONNALIZED)  m_iAnswersPersonnalized++;
    if (_iAnswerGeneric==ISANSWERGENERIC)        m_iAnswersGeneric++;
    if (_iResponder==ISRESPONDER)            m_iResponders++;
    if (_iBlackList==ISBLACKLIST)            m_iBlackList++;
    if (_iWhiteList==ISWHITELIST)            m_iWhiteList++;
    
    if (m_vecMessages3.size()==0)
      m_vecMessages3.add(new CL_BeanMessagePopup(_sTo, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, -1));            // Add header
    
    // -- Add email
    m_vecMessages3.add(new CL_BeanMessagePopup(_sFrom, _sMessage, _iSpamEx, _iSpamIn, _iSpamIA, _iRedirectionEmail, _iAnswerPersonnalized, _iAnswerGeneric, _iResponder, _iBlackList, _iWhiteList, _iLenght));
  }
  

  public void addMessage4(String _sFrom, String _sTo, String _sMessage, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedirectionEmail, int _iAnswerPersonnalized, int _iAnswerGeneric, int _iResponder, int _iBlackList, int _iWhiteList, int _iLenght) {
    m_i4++;
    
    if (_iSpamEx==ISSPAMEX)               m_iSpamEx++;
    if (_iSpamIn==ISSPAMIN)               m_iSpamIn++;
    if (_iSpamIA==ISSPAMIA)               m_iSpamIA++;
    if (_iRedirectionEmail==ISREDIRECTION)     m_iRedirections++;
    if (_iAnswerPersonnalized==ISANSWERPERSONNALIZED)  m_iAnswersPersonnalized++;
    if (_iAnswerGeneric==ISANSWERGENERIC)        m_iAnswersGeneric++;
    if (_iResponder==ISRESPONDER)            m_iResponders++;
    if (_iBlackList==ISBLACKLIST)            m_iBlackList++;
    if (_iWhiteList==ISWHITELIST)            m_iWhiteList++;
    
    if (m_vecMessages4.size()==0)
      m_vecMessages4.add(new CL_BeanMessagePopup(_sTo, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, -1));            // Add header
    
    // -- Add email
    m_vecMessages4.add(new CL_BeanMessagePopup(_sFrom, _sMessage, _iSpamEx, _iSpamIn, _iSpamIA, _iRedirectionEmail, _iAnswerPersonnalized, _iAnswerGeneric, _iResponder, _iBlackList, _iWhiteList, _iLenght));
  }
  
  
  public void addMessage5(String _sFrom, String _sTo, String _sMessage, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedirectionEmail, int _iAnswerPersonnalized, int _iAnswerGeneric, int _iResponder, int _iBlackList, int _iWhiteList, int _iLenght) {
    m_i5++;
    
    if (_iSpamEx==ISSPAMEX)               m_iSpamEx++;
    if (_iSpamIn==ISSPAMIN)               m_iSpamIn++;
    if (_iSpamIA==ISSPAMIA)               m_iSpamIA++;
    if (_iRedirectionEmail==ISREDIRECTION)     m_iRedirections++;
    if (_iAnswerPersonnalized==ISANSWERPERSONNALIZED)  m_iAnswersPersonnalized++;
    if (_iAnswerGeneric==ISANSWERGENERIC)        m_iAnswersGeneric++;
    if (_iResponder==ISRESPONDER)            m_iResponders++;
    if (_iBlackList==ISBLACKLIST)            m_iBlackList++;
    if (_iWhiteList==ISWHITELIST)            m_iWhiteList++;
    
    if (m_vecMessages5.size()==0)
      m_vecMessages5.add(new CL_BeanMessagePopup(_sTo, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, -1));            // Add header
    
    // -- Add email
    m_vecMessages5.add(new CL_BeanMessagePopup(_sFrom, _sMessage, _iSpamEx, _iSpamIn, _iSpamIA, _iRedirectionEmail, _iAnswerPersonnalized, _iAnswerGeneric, _iResponder, _iBlackList, _iWhiteList, _iLenght));
  }

  /**
   * Number of accounts that received at least one message. A vector is non-empty exactly when its
   * header has been added.
   */
  public int calcTitles() {
    int iTitles = 0;
    
    if (m_vecMessages1.size()>0) iTitles++;
    if (m_vecMessages2.size()>0) iTitles++;
    if (m_vecMessages3.size()>0) iTitles++;
    if (m_vecMessages4.size()>0) iTitles++;
    if (m_vecMessages5.size()>0) iTitles++;
                                 
    return iTitles;
  }
  
  /**
   * Animated show. This is not Component.setVisible(boolean), which the slide itself calls once
   * the dialog is placed off-screen. The slide runs on a new thread so the caller returns at once
   * instead of waiting out the animation.
   */
  public void setVisible() {
    if (!m_isVisible)
      (new threadVisible()).start();
  }
  
  /**
   * Animated hide. It does nothing unless the dialog was shown through setVisible(), which is what
   * sets m_isVisible.
   */
  public void setUnvisible() {
    if (m_isVisible)
      (new threadUnvisible()).start();
  }
  
  class threadVisible extends Thread implements Runnable {
    /**
     * 
     * @see java.lang.Thread#run()
     */
    public void run() {
      CL_SelvaLinDialog.this.setVisibleFrame();
    }
  }
  class threadUnvisible extends Thread implements Runnable {
    /**
     * 
     * @see java.lang.Thread#run()
     */
    public void run() {
      CL_SelvaLinDialog.this.setUnvisibleFrame();
    }
  }
  
  public void setVisibleFrame() {
    if (!m_isVisible) {
      // The flag is set before the long slide starts. Any further setVisible() call during the
      // animation therefore returns without starting a second one.
      m_isVisible = true;
      
      // Fresh vectors receive the filtered messages, so filtering never removes anything from the
      // stored vectors.
      Vector<CL_BeanMessagePopup>  vecMessages1 = new Vector<CL_BeanMessagePopup>();
      Vector<CL_BeanMessagePopup>  vecMessages2 = new Vector<CL_BeanMessagePopup>();
      Vector<CL_BeanMessagePopup>  vecMessages3 = new Vector<CL_BeanMessagePopup>();
      Vector<CL_BeanMessagePopup>  vecMessages4 = new Vector<CL_BeanMessagePopup>();
      Vector<CL_BeanMessagePopup>  vecMessages5 = new Vector<CL_BeanMessagePopup>();
      
      // Builds a filtered copy of account 1's messages. A message is kept when any one of the
      // sixteen tests below holds. The stored vector is left untouched, so a later show
      // re-evaluates every message against the no-display options current at that time.
      for (int i=0; i<m_vecMessages1.size(); i++) {
        // Spam qualifies when the EX or IA flag is set and the IN flag is not, so an IN verdict
        // cancels the spam verdict. Each category test also requires its own dialog's no-display
        // option to be off.
        boolean isSpamVisible                  = (!m_controller.getValleViaDlg().isNoDisplay())                   && (((m_vecMessages1.get(i).getSpamEx())==ISSPAMEX) || ((m_vecMessages1.get(i).getSpamIA())==ISSPAMIA)) && ((m_vecMessages1.get(i).getSpamIn())!=ISSPAMIN);
        boolean isRedirectionEmailVisible      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())             &&   ((m_vecMessages1.get(i).getRedirectionEmail())==ISREDIRECTION);
        boolean isResponderAnswerPersonnalizedVisible = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages1.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZED);
        boolean isResponderAnswerGenericVisible= (!m_controller.getPeldeNixDlg().isNoDisplay())        &&   ((m_vecMessages1.get(i).getAnswerGeneric())==ISANSWERGENERIC);
        // The responder no-display option is per account. Index 1 here belongs with vector 1, and
        // the following loops use 2 to 5. Keep each index aligned with its vector when editing a
        // copy.
        boolean isResponderVisible             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(1))     &&   ((m_vecMessages1.get(i).getResponder())==ISRESPONDER);
        boolean isBlackListVisible             = (!m_controller.getBlackListDlg().isNoDisplay())                      &&   ((m_vecMessages1.get(i).getBlackList())==ISBLACKLIST);
        boolean isWhiteListVisible             = (!m_controller.getWhiteListDlg().isNoDisplay())                      && ( ((m_vecMessages1.get(i).getWhiteList())==ISWHITELIST));
        // "Other" is the complement of every category flag, with the same IN rule for spam. Unlike
        // the tests above, it does not depend on any no-display option.
        boolean isOtherVisible = (((((m_vecMessages1.get(i).getSpamEx())!=ISSPAMEX) && ((m_vecMessages1.get(i).getSpamIA())!=ISSPAMIA)) || ((m_vecMessages1.get(i).getSpamIn())==ISSPAMIN)) && 
                                   ((m_vecMessages1.get(i).getRedirectionEmail())!=ISREDIRECTION)          && 
                                   ((m_vecMessages1.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZED)       && 
                                   ((m_vecMessages1.get(i).getAnswerGeneric())!=ISANSWERGENERIC)             && 
                                   ((m_vecMessages1.get(i).getResponder())!=ISRESPONDER)                 && 
                                   ((m_vecMessages1.get(i).getBlackList())!=ISBLACKLIST)                 &&
                                   ((m_vecMessages1.get(i).getWhiteList())!=ISWHITELIST));
        
        // The error tests repeat the same logic against the *ERROR values. Those are the values
        // the icon columns draw as error_25x25.
        boolean isSpamVisibleError                  = (!m_controller.getValleViaDlg().isNoDisplay())               && (((m_vecMessages1.get(i).getSpamEx())==ISSPAMEXERROR) || ((m_vecMessages1.get(i).getSpamIA())==ISSPAMIAERROR)) && ((m_vecMessages1.get(i).getSpamIn())!=ISSPAMINERROR);
        boolean isRedirectionEmailVisibleError      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())         &&   ((m_vecMessages1.get(i).getRedirectionEmail())==ISREDIRECTIONERROR);
        boolean isResponderAnswerPersonnalizedVisibleError = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages1.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZEDERROR);
        boolean isResponderAnswerGenericVisibleError= (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages1.get(i).getAnswerGeneric())==ISANSWERGENERICERROR);
        boolean isResponderVisibleError             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(1))     &&   ((m_vecMessages1.get(i).getResponder())==ISRESPONDERERROR);
        boolean isBlackListVisibleError             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages1.get(i).getBlackList())==ISBLACKLISTERROR);
        boolean isWhiteListVisibleError             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages1.get(i).getWhiteList())==ISWHITELISTERROR));
        boolean isOtherVisibleError = (((((m_vecMessages1.get(i).getSpamEx())!=ISSPAMEXERROR) && ((m_vecMessages1.get(i).getSpamIA())!=ISSPAMIAERROR)) || ((m_vecMessages1.get(i).getSpamIn())==ISSPAMINERROR)) && 
                                        ((m_vecMessages1.get(i).getRedirectionEmail())!=ISREDIRECTIONERROR)         &&
                                        ((m_vecMessages1.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZEDERROR)      && 
                                        ((m_vecMessages1.get(i).getAnswerGeneric())!=ISANSWERGENERICERROR)            && 
                                        ((m_vecMessages1.get(i).getResponder())!=ISRESPONDERERROR)                &&
                                        ((m_vecMessages1.get(i).getBlackList())!=ISBLACKLISTERROR)                &&
                                        ((m_vecMessages1.get(i).getWhiteList())!=ISWHITELISTERROR));
                                      
        // The row order of the kept messages is the arrival order, with the header, if it is kept,
        // at position 0.
        if ((isSpamVisible) || (isRedirectionEmailVisible) || (isResponderAnswerPersonnalizedVisible) || (isResponderAnswerGenericVisible) || (isResponderVisible) || (isBlackListVisible) || (isWhiteListVisible) || (isOtherVisible)
         || (isSpamVisibleError) || (isRedirectionEmailVisibleError) || (isResponderAnswerPersonnalizedVisibleError) || (isResponderAnswerGenericVisibleError) || (isResponderVisibleError) || (isBlackListVisibleError) || (isWhiteListVisibleError) || (isOtherVisibleError))
          vecMessages1.add(m_vecMessages1.get(i));
      }
      
      
      // Same filter as account 1, with responder no-display index 2.
      for (int i=0; i<m_vecMessages2.size(); i++) {
        boolean isSpamVisible                  = (!m_controller.getValleViaDlg().isNoDisplay())               && (((m_vecMessages2.get(i).getSpamEx())==ISSPAMEX) || ((m_vecMessages2.get(i).getSpamIA())==ISSPAMIA)) && ((m_vecMessages2.get(i).getSpamIn())!=ISSPAMIN);
        boolean isRedirectionEmailVisible      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())         &&   ((m_vecMessages2.get(i).getRedirectionEmail())==ISREDIRECTION);
        boolean isResponderAnswerPersonnalizedVisible = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages2.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZED);
        boolean isResponderAnswerGenericVisible= (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages2.get(i).getAnswerGeneric())==ISANSWERGENERIC);
        boolean isResponderVisible             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(2))     &&   ((m_vecMessages2.get(i).getResponder())==ISRESPONDER);
        boolean isBlackListVisible             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages2.get(i).getBlackList())==ISBLACKLIST);
        boolean isWhiteListVisible             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages2.get(i).getWhiteList())==ISWHITELIST));
        boolean isOtherVisible = (((((m_vecMessages2.get(i).getSpamEx())!=ISSPAMEX) && ((m_vecMessages2.get(i).getSpamIA())!=ISSPAMIA)) || ((m_vecMessages2.get(i).getSpamIn())==ISSPAMIN)) && 
                                   ((m_vecMessages2.get(i).getRedirectionEmail())!=ISREDIRECTION)     && 
                                   ((m_vecMessages2.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZED)  && 
                                   ((m_vecMessages2.get(i).getAnswerGeneric())!=ISANSWERGENERIC)        && 
                                   ((m_vecMessages2.get(i).getResponder())!=ISRESPONDER)            &&
                                   ((m_vecMessages2.get(i).getBlackList())!=ISBLACKLIST)            &&
                                   ((m_vecMessages2.get(i).getWhiteList())!=ISWHITELIST));
        
        boolean isSpamVisibleError                  = (!m_controller.getValleViaDlg().isNoDisplay())               && (((m_vecMessages2.get(i).getSpamEx())==ISSPAMEXERROR) || ((m_vecMessages2.get(i).getSpamIA())==ISSPAMIAERROR)) && ((m_vecMessages2.get(i).getSpamIn())!=ISSPAMINERROR);
        boolean isRedirectionEmailVisibleError      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())         &&   ((m_vecMessages2.get(i).getRedirectionEmail())==ISREDIRECTIONERROR);
        boolean isResponderAnswerPersonnalizedVisibleError = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages2.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZEDERROR);
        boolean isResponderAnswerGenericVisibleError = (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages2.get(i).getAnswerGeneric())==ISANSWERGENERICERROR);
        boolean isResponderVisibleError             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(2))     &&   ((m_vecMessages2.get(i).getResponder())==ISRESPONDERERROR);
        boolean isBlackListVisibleError             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages2.get(i).getBlackList())==ISBLACKLISTERROR);
        boolean isWhiteListVisibleError             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages2.get(i).getWhiteList())==ISWHITELISTERROR));
        boolean isOtherVisibleError = (((((m_vecMessages2.get(i).getSpamEx())!=ISSPAMEXERROR) && ((m_vecMessages2.get(i).getSpamIA())!=ISSPAMIAERROR)) || ((m_vecMessages2.get(i).getSpamIn())==ISSPAMINERROR)) && 
                                        ((m_vecMessages2.get(i).getRedirectionEmail())!=ISREDIRECTIONERROR)         &&
                                        ((m_vecMessages2.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZEDERROR)      && 
                                        ((m_vecMessages2.get(i).getAnswerGeneric())!=ISANSWERGENERICERROR)            && 
                                        ((m_vecMessages2.get(i).getResponder())!=ISRESPONDERERROR)                &&
                                        ((m_vecMessages2.get(i).getBlackList())!=ISBLACKLISTERROR)                &&
                                        ((m_vecMessages2.get(i).getWhiteList())!=ISWHITELISTERROR));
        if ((isSpamVisible) || (isRedirectionEmailVisible) || (isResponderAnswerPersonnalizedVisible) || (isResponderAnswerGenericVisible) || (isResponderVisible) || (isBlackListVisible) || (isWhiteListVisible) || (isOtherVisible)
         || (isSpamVisibleError) || (isRedirectionEmailVisibleError) || (isResponderAnswerPersonnalizedVisibleError) || (isResponderAnswerGenericVisibleError) || (isResponderVisibleError) || (isBlackListVisibleError) || (isWhiteListVisibleError) || (isOtherVisibleError))
          vecMessages2.add(m_vecMessages2.get(i));
      }
      
      
      // Same filter as account 1, with responder no-display index 3.
      for (int i=0; i<m_vecMessages3.size(); i++) {
        boolean isSpamVisible                  = (!m_controller.getValleViaDlg().isNoDisplay())               && (((m_vecMessages3.get(i).getSpamEx())==ISSPAMEX) || ((m_vecMessages3.get(i).getSpamIA())==ISSPAMIA)) && ((m_vecMessages3.get(i).getSpamIn())!=ISSPAMIN);
        boolean isRedirectionEmailVisible      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())         &&   ((m_vecMessages3.get(i).getRedirectionEmail())==ISREDIRECTION);
        boolean isResponderAnswerPersonnalizedVisible = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages3.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZED);
        boolean isResponderAnswerGenericVisible= (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages3.get(i).getAnswerGeneric())==ISANSWERGENERIC);
        boolean isResponderVisible             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(3))     &&   ((m_vecMessages3.get(i).getResponder())==ISRESPONDER);
        boolean isBlackListVisible             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages3.get(i).getBlackList())==ISBLACKLIST);
        boolean isWhiteListVisible             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages3.get(i).getWhiteList())==ISWHITELIST));
        boolean isOtherVisible = (((((m_vecMessages3.get(i).getSpamEx())!=ISSPAMEX) && ((m_vecMessages3.get(i).getSpamIA())!=ISSPAMIA)) || ((m_vecMessages3.get(i).getSpamIn())==ISSPAMIN)) && 
                                   ((m_vecMessages3.get(i).getRedirectionEmail())!=ISREDIRECTION)       && 
                                   ((m_vecMessages3.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZED)    && 
                                   ((m_vecMessages3.get(i).getAnswerGeneric())!=ISANSWERGENERIC)          && 
                                   ((m_vecMessages3.get(i).getResponder())!=ISRESPONDER)              &&
                                   ((m_vecMessages3.get(i).getBlackList())!=ISBLACKLIST)              &&
                                   ((m_vecMessages3.get(i).getWhiteList())!=ISWHITELIST));
        
        boolean isSpamVisibleError                  = (!m_controller.getValleViaDlg().isNoDisplay())                  && (((m_vecMessages3.get(i).getSpamEx())==ISSPAMEXERROR) || ((m_vecMessages3.get(i).getSpamIA())==ISSPAMIAERROR)) && ((m_vecMessages3.get(i).getSpamIn())!=ISSPAMINERROR);
        boolean isRedirectionEmailVisibleError      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())            &&   ((m_vecMessages3.get(i).getRedirectionEmail())==ISREDIRECTIONERROR);
        boolean isResponderAnswerPersonnalizedVisibleError = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages3.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZEDERROR);
        boolean isResponderAnswerGenericVisibleError = (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages3.get(i).getAnswerGeneric())==ISANSWERGENERICERROR);
        boolean isResponderVisibleError             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(3))     &&   ((m_vecMessages3.get(i).getResponder())==ISRESPONDERERROR);
        boolean isBlackListVisibleError             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages3.get(i).getBlackList())==ISBLACKLISTERROR);
        boolean isWhiteListVisibleError             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages3.get(i).getWhiteList())==ISWHITELISTERROR));
        boolean isOtherVisibleError = (((((m_vecMessages3.get(i).getSpamEx())!=ISSPAMEXERROR) && ((m_vecMessages3.get(i).getSpamIA())!=ISSPAMIAERROR)) || ((m_vecMessages3.get(i).getSpamIn())==ISSPAMINERROR))  && 
                                        ((m_vecMessages3.get(i).getRedirectionEmail())!=ISREDIRECTIONERROR)        &&
                                        ((m_vecMessages3.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZEDERROR)     && 
                                        ((m_vecMessages3.get(i).getAnswerGeneric())!=ISANSWERGENERICERROR)           && 
                                        ((m_vecMessages3.get(i).getResponder())!=ISRESPONDERERROR)               &&
                                        ((m_vecMessages3.get(i).getBlackList())!=ISBLACKLISTERROR)               &&
                                        ((m_vecMessages3.get(i).getWhiteList())!=ISWHITELISTERROR));

        if ((isSpamVisible) || (isRedirectionEmailVisible) || (isResponderAnswerPersonnalizedVisible) || (isResponderAnswerGenericVisible) || (isResponderVisible) || (isBlackListVisible) || (isWhiteListVisible) || (isOtherVisible)
         || (isSpamVisibleError) || (isRedirectionEmailVisibleError) || (isResponderAnswerPersonnalizedVisibleError) || (isResponderAnswerGenericVisibleError) || (isResponderVisibleError) || (isBlackListVisibleError) || (isWhiteListVisibleError) || (isOtherVisibleError))
          vecMessages3.add(m_vecMessages3.get(i));
      }
      
      
      // Same filter as account 1, with responder no-display index 4.
      for (int i=0; i<m_vecMessages4.size(); i++) {
        boolean isSpamVisible                  = (!m_controller.getValleViaDlg().isNoDisplay())               && (((m_vecMessages4.get(i).getSpamEx())==ISSPAMEX) || ((m_vecMessages4.get(i).getSpamIA())==ISSPAMIA)) && ((m_vecMessages4.get(i).getSpamIn())!=ISSPAMIN);
        boolean isRedirectionEmailVisible      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())         &&   ((m_vecMessages4.get(i).getRedirectionEmail())==ISREDIRECTION);
        boolean isResponderAnswerPersonnalizedVisible = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages4.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZED);
        boolean isResponderAnswerGenericVisible= (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages4.get(i).getAnswerGeneric())==ISANSWERGENERIC);
        boolean isResponderVisible             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(4))     &&   ((m_vecMessages4.get(i).getResponder())==ISRESPONDER);
        boolean isBlackListVisible             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages4.get(i).getBlackList())==ISBLACKLIST);
        boolean isWhiteListVisible             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages4.get(i).getWhiteList())==ISWHITELIST));
        boolean isOtherVisible = (((((m_vecMessages4.get(i).getSpamEx())!=ISSPAMEX) && ((m_vecMessages4.get(i).getSpamIA())!=ISSPAMIA)) || ((m_vecMessages4.get(i).getSpamIn())==ISSPAMIN)) && 
                                   ((m_vecMessages4.get(i).getRedirectionEmail())!=ISREDIRECTION)        && 
                                   ((m_vecMessages4.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZED)        && 
                                   ((m_vecMessages4.get(i).getAnswerGeneric())!=ISANSWERGENERIC)        && 
                                   ((m_vecMessages4.get(i).getResponder())!=ISRESPONDER)            &&
                                   ((m_vecMessages4.get(i).getBlackList())!=ISBLACKLIST)            &&
                                   ((m_vecMessages4.get(i).getWhiteList())!=ISWHITELIST));
        
        boolean isSpamVisibleError                  = (!m_controller.getValleViaDlg().isNoDisplay())               && (((m_vecMessages4.get(i).getSpamEx())==ISSPAMEXERROR) || ((m_vecMessages4.get(i).getSpamIA())==ISSPAMIAERROR)) && ((m_vecMessages4.get(i).getSpamIn())!=ISSPAMINERROR);
        boolean isRedirectionEmailVisibleError      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())         &&   ((m_vecMessages4.get(i).getRedirectionEmail())==ISREDIRECTIONERROR);
        boolean isResponderAnswerPersonnalizedVisibleError = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages4.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZEDERROR);
        boolean isResponderAnswerGenericVisibleError = (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages4.get(i).getAnswerGeneric())==ISANSWERGENERICERROR);
        boolean isResponderVisibleError             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(4))     &&   ((m_vecMessages4.get(i).getResponder())==ISRESPONDERERROR);
        boolean isBlackListVisibleError             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages4.get(i).getBlackList())==ISBLACKLISTERROR);
        boolean isWhiteListVisibleError             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages4.get(i).getWhiteList())==ISWHITELISTERROR));
        boolean isOtherVisibleError = (((((m_vecMessages4.get(i).getSpamEx())!=ISSPAMEXERROR) && ((m_vecMessages4.get(i).getSpamIA())!=ISSPAMIAERROR)) || ((m_vecMessages4.get(i).getSpamIn())==ISSPAMINERROR))  && 
                                        ((m_vecMessages4.get(i).getRedirectionEmail())!=ISREDIRECTIONERROR)      &&
                                        ((m_vecMessages4.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZEDERROR)   && 
                                        ((m_vecMessages4.get(i).getAnswerGeneric())!=ISANSWERGENERICERROR)         && 
                                        ((m_vecMessages4.get(i).getResponder())!=ISRESPONDERERROR)             &&
                                        ((m_vecMessages4.get(i).getBlackList())!=ISBLACKLISTERROR)             &&
                                        ((m_vecMessages4.get(i).getWhiteList())!=ISWHITELISTERROR));

        if ((isSpamVisible) || (isRedirectionEmailVisible) || (isResponderAnswerPersonnalizedVisible) || (isResponderAnswerGenericVisible) || (isResponderVisible) || (isBlackListVisible) || (isWhiteListVisible) || (isOtherVisible)
         || (isSpamVisibleError) || (isRedirectionEmailVisibleError) || (isResponderAnswerPersonnalizedVisibleError) || (isResponderAnswerGenericVisibleError) || (isResponderVisibleError) || (isBlackListVisibleError) || (isWhiteListVisibleError) || (isOtherVisibleError))
          vecMessages4.add(m_vecMessages4.get(i));
      }
      
      
      // Same filter as account 1, with responder no-display index 5.
      for (int i=0; i<m_vecMessages5.size(); i++) {
        boolean isSpamVisible                  = (!m_controller.getValleViaDlg().isNoDisplay())               && (((m_vecMessages5.get(i).getSpamEx())==ISSPAMEX) || ((m_vecMessages5.get(i).getSpamIA())==ISSPAMIA)) && ((m_vecMessages5.get(i).getSpamIn())!=ISSPAMIN);
        boolean isRedirectionEmailVisible      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())         &&   ((m_vecMessages5.get(i).getRedirectionEmail())==ISREDIRECTION);
        boolean isResponderAnswerPersonnalizedVisible = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages5.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZED);
        boolean isResponderAnswerGenericVisible= (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages5.get(i).getAnswerGeneric())==ISANSWERGENERIC);
        boolean isResponderVisible             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(5))     &&   ((m_vecMessages5.get(i).getResponder())==ISRESPONDER);
        boolean isBlackListVisible             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages5.get(i).getBlackList())==ISBLACKLIST);
        boolean isWhiteListVisible             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages5.get(i).getWhiteList())==ISWHITELIST));
        boolean isOtherVisible = (((((m_vecMessages5.get(i).getSpamEx())!=ISSPAMEX) && ((m_vecMessages5.get(i).getSpamIA())!=ISSPAMIA)) || ((m_vecMessages5.get(i).getSpamIn())==ISSPAMIN)) && 
                                   ((m_vecMessages5.get(i).getRedirectionEmail())!=ISREDIRECTION)         && 
                                   ((m_vecMessages5.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZED)      && 
                                   ((m_vecMessages5.get(i).getAnswerGeneric())!=ISANSWERGENERIC)            && 
                                   ((m_vecMessages5.get(i).getResponder())!=ISRESPONDER)                && 
                                   ((m_vecMessages5.get(i).getBlackList())!=ISBLACKLIST)                &&
                                   ((m_vecMessages5.get(i).getWhiteList())!=ISWHITELIST));
        
        boolean isSpamVisibleError                  = (!m_controller.getValleViaDlg().isNoDisplay())                  && (((m_vecMessages5.get(i).getSpamEx())==ISSPAMEXERROR) || ((m_vecMessages5.get(i).getSpamIA())==ISSPAMIAERROR)) && ((m_vecMessages5.get(i).getSpamIn())!=ISSPAMINERROR);
        boolean isRedirectionEmailVisibleError      = (!m_controller.getRedirectionsEmailsDlg().isNoDisplay())            &&   ((m_vecMessages5.get(i).getRedirectionEmail())==ISREDIRECTIONERROR);
        boolean isResponderAnswerPersonnalizedVisibleError = (!m_controller.getCyvaNixDlg().isNoDisplay())   &&   ((m_vecMessages5.get(i).getAnswerPersonnalized())==ISANSWERPERSONNALIZEDERROR);
        boolean isResponderAnswerGenericVisibleError= (!m_controller.getPeldeNixDlg().isNoDisplay())    &&   ((m_vecMessages5.get(i).getAnswerGeneric())==ISANSWERGENERICERROR);
        boolean isResponderVisibleError             = (!m_controller.getParameterPOPDlg().getResponderAnswersDlg().isNoDisplayByResponder(5))     &&   ((m_vecMessages5.get(i).getResponder())==ISRESPONDERERROR);
        boolean isBlackListVisibleError             = (!m_controller.getBlackListDlg().isNoDisplay())                  &&   ((m_vecMessages5.get(i).getBlackList())==ISBLACKLISTERROR);
        boolean isWhiteListVisibleError             = (!m_controller.getWhiteListDlg().isNoDisplay())                  && ( ((m_vecMessages5.get(i).getWhiteList())==ISWHITELISTERROR));
        boolean isOtherVisibleError = (((((m_vecMessages5.get(i).getSpamEx())!=ISSPAMEXERROR) && ((m_vecMessages5.get(i).getSpamIA())!=ISSPAMIAERROR)) || ((m_vecMessages5.get(i).getSpamIn())==ISSPAMINERROR))  && 
                                        ((m_vecMessages5.get(i).getRedirectionEmail())!=ISREDIRECTIONERROR)       &&
                                        ((m_vecMessages5.get(i).getAnswerPersonnalized())!=ISANSWERPERSONNALIZEDERROR)    && 
                                        ((m_vecMessages5.get(i).getAnswerGeneric())!=ISANSWERGENERICERROR)          && 
                                        ((m_vecMessages5.get(i).getResponder())!=ISRESPONDERERROR)              &&
                                        ((m_vecMessages5.get(i).getBlackList())!=ISBLACKLISTERROR)              &&
                                        ((m_vecMessages5.get(i).getWhiteList())!=ISWHITELISTERROR));

        if ((isSpamVisible) || (isRedirectionEmailVisible) || (isResponderAnswerPersonnalizedVisible) || (isResponderAnswerGenericVisible) || (isResponderVisible) || (isBlackListVisible) || (isWhiteListVisible) || (isOtherVisible)
         || (isSpamVisibleError) || (isRedirectionEmailVisibleError) || (isResponderAnswerPersonnalizedVisibleError) || (isResponderAnswerGenericVisibleError) || (isResponderVisibleError) || (isBlackListVisibleError) || (isWhiteListVisibleError) || (isOtherVisibleError))
          vecMessages5.add(m_vecMessages5.get(i));
      }
      
      // Table rows of all accounts; each account is filled separately then appended
      Object[][] oAllDatas = new Object[(vecMessages1.size() + vecMessages2.size() + vecMessages3.size() + vecMessages4.size() + vecMessages5.size())][11];
      int iRow = 0;
      
      // m_oDatas is only scratch space for one account's rows here. It receives the combined rows
      // at the end.
      m_oDatas = new Object[vecMessages1.size()][11];
      // Row layout: column 0 is a type icon (mail for the header, noicon for length 0, ask
      // otherwise), column 1 the sender (the recipient on the header), column 2 the subject,
      // columns 3 to 9 the status icons and column 10 the size text. In the status columns an
      // error value wins over the plain value. In column 3, an error on either EX or IA wins, then
      // EX is drawn before IA.
      for (int i=0; i<vecMessages1.size(); i++) {
        // --- First column = Email type
        if (vecMessages1.get(i).getLength()==0) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        else if (vecMessages1.get(i).getLength()==-1) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/mail.png");
        else m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/ask.png");
        
        // -- From
        m_oDatas[i][1]  = vecMessages1.get(i).getEmail();
      
        // -- Subject
        m_oDatas[i][2] = vecMessages1.get(i).getSubject();
      
        // -- Spam Ex
        if ((vecMessages1.get(i).getSpamEx()==ISSPAMEXERROR) || (vecMessages1.get(i).getSpamIA()==ISSPAMIAERROR)) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages1.get(i).getSpamEx()==ISSPAMEX) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispam_25x25.png");
        else if (vecMessages1.get(i).getSpamIA()==ISSPAMIA) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispamia_25x25.png");
        else m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Redirection
        if (vecMessages1.get(i).getRedirectionEmail()==ISREDIRECTIONERROR) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages1.get(i).getRedirectionEmail()==ISREDIRECTION) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/redirect_25x25.png");
        else m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer personnalized
        if (vecMessages1.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZEDERROR) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages1.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZED) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/answerpersonnalized_25x25.png");
        else m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer generic
        if (vecMessages1.get(i).getAnswerGeneric()==ISANSWERGENERICERROR) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages1.get(i).getAnswerGeneric()==ISANSWERGENERIC) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/answergeneric_25x25.png");
        else m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- Responder
        if (vecMessages1.get(i).getResponder()==ISRESPONDERERROR) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages1.get(i).getResponder()==ISRESPONDER) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/responder_25x25.png");
        else m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- BlackList
        if (vecMessages1.get(i).getBlackList()==ISBLACKLISTERROR) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages1.get(i).getBlackList()==ISBLACKLIST) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/blacklist_25x25.png");
        else m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- WhiteList
        if (vecMessages1.get(i).getWhiteList()==ISWHITELISTERROR) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages1.get(i).getWhiteList()==ISWHITELIST) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/whitelist_25x25.png");
        else m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- Length
        if (vecMessages1.get(i).getLength()==0) m_oDatas[i][10] = ".........................";
        else if (vecMessages1.get(i).getLength()==-1) m_oDatas[i][10] = "-"+(vecMessages1.size()-1)+"-";
        else m_oDatas[i][10] = "("+giga(vecMessages1.get(i).getLength()+"")+")";
      }
      // Copies row references into oAllDatas at offset iRow. Accounts are appended in order 1 to
      // 5, each header followed by its messages.
      System.arraycopy(m_oDatas, 0, oAllDatas, iRow, m_oDatas.length);
      iRow += m_oDatas.length;
      
      // Same row build for account 2, appended after account 1's rows.
      m_oDatas = new Object[vecMessages2.size()][11];
      for (int i=0; i<vecMessages2.size(); i++) {
        // -- First column = Email type
        if (vecMessages2.get(i).getLength()==0) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        else if (vecMessages2.get(i).getLength()==-1) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/mail.png");
        else m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/ask.png");
        
        // -- From
        m_oDatas[i][1]  = vecMessages2.get(i).getEmail();
      
        // -- Subject
        m_oDatas[i][2] = vecMessages2.get(i).getSubject();
      
        // -- Spam Ex
        if ((vecMessages2.get(i).getSpamEx()==ISSPAMEXERROR) || (vecMessages2.get(i).getSpamIA()==ISSPAMIAERROR)) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages2.get(i).getSpamEx()==ISSPAMEX) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispam_25x25.png");
        else if (vecMessages2.get(i).getSpamIA()==ISSPAMIA) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispamia_25x25.png");
        else m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Redirection
        if (vecMessages2.get(i).getRedirectionEmail()==ISREDIRECTIONERROR) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages2.get(i).getRedirectionEmail()==ISREDIRECTION) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/redirect_25x25.png");
        else m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer personnalized
        if (vecMessages2.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZEDERROR) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages2.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZED) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/answerpersonnalized_25x25.png");
        else m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer generic
        if (vecMessages2.get(i).getAnswerGeneric()==ISANSWERGENERICERROR) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages2.get(i).getAnswerGeneric()==ISANSWERGENERIC) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/answergeneric_25x25.png");
        else m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- Responder
        if (vecMessages2.get(i).getResponder()==ISRESPONDERERROR) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages2.get(i).getResponder()==ISRESPONDER) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/responder_25x25.png");
        else m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- BlackList
        if (vecMessages2.get(i).getBlackList()==ISBLACKLISTERROR) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages2.get(i).getBlackList()==ISBLACKLIST) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/blacklist_25x25.png");
        else m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- WhiteList
        if (vecMessages2.get(i).getWhiteList()==ISWHITELISTERROR) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages2.get(i).getWhiteList()==ISWHITELIST) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/whitelist_25x25.png");
        else m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // Column 10: dots for length 0, "-N-" for the header, and otherwise the size in
        // parentheses formatted by giga.
        if (vecMessages2.get(i).getLength()==0) m_oDatas[i][10] = ".........................";
        else if (vecMessages2.get(i).getLength()==-1) m_oDatas[i][10] = "-"+(vecMessages2.size()-1)+"-";
        else m_oDatas[i][10] = "("+giga(vecMessages2.get(i).getLength()+"")+")";
      }
      System.arraycopy(m_oDatas, 0, oAllDatas, iRow, m_oDatas.length);
      iRow += m_oDatas.length;
      
      // Same row build for account 3, appended after account 2's rows.
      m_oDatas = new Object[vecMessages3.size()][11];
      for (int i=0; i<vecMessages3.size(); i++) {
        // -- First column = Email type
        if (vecMessages3.get(i).getLength()==0) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        else if (vecMessages3.get(i).getLength()==-1) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/mail.png");
        else m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/ask.png");
        
        // -- From
        m_oDatas[i][1]  = vecMessages3.get(i).getEmail();
      
        // -- Subject
        m_oDatas[i][2] = vecMessages3.get(i).getSubject();
      
        // -- SpamEx
        if ((vecMessages3.get(i).getSpamEx()==ISSPAMEXERROR) || (vecMessages3.get(i).getSpamIA()==ISSPAMIAERROR)) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages3.get(i).getSpamEx()==ISSPAMEX) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispam_25x25.png");
        else if (vecMessages3.get(i).getSpamIA()==ISSPAMIA) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispamia_25x25.png");
        else m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Redirection
        if (vecMessages3.get(i).getRedirectionEmail()==ISREDIRECTIONERROR) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages3.get(i).getRedirectionEmail()==ISREDIRECTION) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/redirect_25x25.png");
        else m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer personnalized
        if (vecMessages3.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZEDERROR) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages3.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZED) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/answerpersonnalized_25x25.png");
        else m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer generic
        if (vecMessages3.get(i).getAnswerGeneric()==ISANSWERGENERICERROR) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages3.get(i).getAnswerGeneric()==ISANSWERGENERIC) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/answergeneric_25x25.png");
        else m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- Responder
        if (vecMessages3.get(i).getResponder()==ISRESPONDERERROR) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages3.get(i).getResponder()==ISRESPONDER) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/responder_25x25.png");
        else m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- BlackList
        if (vecMessages3.get(i).getBlackList()==ISBLACKLISTERROR) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages3.get(i).getBlackList()==ISBLACKLIST) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/blacklist_25x25.png");
        else m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- WhiteList
        if (vecMessages3.get(i).getWhiteList()==ISWHITELISTERROR) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages3.get(i).getWhiteList()==ISWHITELIST) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/whitelist_25x25.png");
        else m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // Column 10: dots for length 0, "-N-" for the header, and otherwise the size in
        // parentheses formatted by giga.
        if (vecMessages3.get(i).getLength()==0) m_oDatas[i][10] = ".........................";
        else if (vecMessages3.get(i).getLength()==-1) m_oDatas[i][10] = "-"+(vecMessages3.size()-1)+"-";
        else m_oDatas[i][10] = "("+giga(vecMessages3.get(i).getLength()+"")+")";
      }
      System.arraycopy(m_oDatas, 0, oAllDatas, iRow, m_oDatas.length);
      iRow += m_oDatas.length;
      
      // Same row build for account 4, appended after account 3's rows.
      m_oDatas = new Object[vecMessages4.size()][11];
      for (int i=0; i<vecMessages4.size(); i++) {
        // -- First column = Email type
        if (vecMessages4.get(i).getLength()==0) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        else if (vecMessages4.get(i).getLength()==-1) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/mail.png");
        else m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/ask.png");
        
        // -- From
        m_oDatas[i][1]  = vecMessages4.get(i).getEmail();
      
        // -- Subject
        m_oDatas[i][2] = vecMessages4.get(i).getSubject();
      
        // -- SpamEx
        if ((vecMessages4.get(i).getSpamEx()==ISSPAMEXERROR) || (vecMessages4.get(i).getSpamIA()==ISSPAMIAERROR)) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages4.get(i).getSpamEx()==ISSPAMEX) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispam_25x25.png");
        else if (vecMessages4.get(i).getSpamIA()==ISSPAMIA) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispamia_25x25.png");
        else m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Redirection
        if (vecMessages4.get(i).getRedirectionEmail()==ISREDIRECTIONERROR) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages4.get(i).getRedirectionEmail()==ISREDIRECTION) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/redirect_25x25.png");
        else m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer personnalized
        if (vecMessages4.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZEDERROR) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages4.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZED) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/answerpersonnalized_25x25.png");
        else m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer generic
        if (vecMessages4.get(i).getAnswerGeneric()==ISANSWERGENERICERROR) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages4.get(i).getAnswerGeneric()==ISANSWERGENERIC) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/answergeneric_25x25.png");
        else m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- Responder
        if (vecMessages4.get(i).getResponder()==ISRESPONDERERROR) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages4.get(i).getResponder()==ISRESPONDER) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/responder_25x25.png");
        else m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- BlackList
        if (vecMessages4.get(i).getBlackList()==ISBLACKLISTERROR) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages4.get(i).getBlackList()==ISBLACKLIST) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/blacklist_25x25.png");
        else m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- WhiteList
        if (vecMessages4.get(i).getWhiteList()==ISWHITELISTERROR) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages4.get(i).getWhiteList()==ISWHITELIST) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/whitelist_25x25.png");
        else m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // Column 10: dots for length 0, "-N-" for the header, and otherwise the size in
        // parentheses formatted by giga.
        if (vecMessages4.get(i).getLength()==0) m_oDatas[i][10] = ".........................";
        else if (vecMessages4.get(i).getLength()==-1) m_oDatas[i][10] = "-"+(vecMessages4.size()-1)+"-";
        else m_oDatas[i][10] = "("+giga(vecMessages4.get(i).getLength()+"")+")";
      }
      System.arraycopy(m_oDatas, 0, oAllDatas, iRow, m_oDatas.length);
      iRow += m_oDatas.length;
      
      // Same row build for account 5, appended last.
      m_oDatas = new Object[vecMessages5.size()][11];
      for (int i=0; i<vecMessages5.size(); i++) {
        // -- First column = Email type
        if (vecMessages5.get(i).getLength()==0) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        else if (vecMessages5.get(i).getLength()==-1) m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/mail.png");
        else m_oDatas[i][0] = new ImageIcon(CL_Path.getDefault()+"images/ask.png");
        
        // -- From
        m_oDatas[i][1]  = vecMessages5.get(i).getEmail();
      
        // -- Subject
        m_oDatas[i][2] = vecMessages5.get(i).getSubject();
      
        // -- Spam Ex
        if ((vecMessages5.get(i).getSpamEx()==ISSPAMEXERROR) || (vecMessages5.get(i).getSpamIA()==ISSPAMIAERROR)) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages5.get(i).getSpamEx()==ISSPAMEX) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispam_25x25.png");
        else if (vecMessages5.get(i).getSpamIA()==ISSPAMIA) m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/antispamia_25x25.png");
        else m_oDatas[i][3] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Redirection
        if (vecMessages5.get(i).getRedirectionEmail()==ISREDIRECTIONERROR) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages5.get(i).getRedirectionEmail()==ISREDIRECTION) m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/redirect_25x25.png");
        else m_oDatas[i][4] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer personnalized
        if (vecMessages5.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZEDERROR) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages5.get(i).getAnswerPersonnalized()==ISANSWERPERSONNALIZED) m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/answerpersonnalized_25x25.png");
        else m_oDatas[i][5] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");
        
        // -- Answer generic
        if (vecMessages5.get(i).getAnswerGeneric()==ISANSWERGENERICERROR) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages5.get(i).getAnswerGeneric()==ISANSWERGENERIC) m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/answergeneric_25x25.png");
        else m_oDatas[i][6] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- Responder
        if (vecMessages5.get(i).getResponder()==ISRESPONDERERROR) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages5.get(i).getResponder()==ISRESPONDER) m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/responder_25x25.png");
        else m_oDatas[i][7] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- BlackList
        if (vecMessages5.get(i).getBlackList()==ISBLACKLISTERROR) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages5.get(i).getBlackList()==ISBLACKLIST) m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/blacklist_25x25.png");
        else m_oDatas[i][8] = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- WhiteList
        if (vecMessages5.get(i).getWhiteList()==ISWHITELISTERROR) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/error_25x25.png");
        else if (vecMessages5.get(i).getWhiteList()==ISWHITELIST) m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/whitelist_25x25.png");
        else m_oDatas[i][9]  = new ImageIcon(CL_Path.getDefault()+"images/noicon.png");

        // -- Length
        if (vecMessages5.get(i).getLength()==0) m_oDatas[i][10] = ".........................";
        else if (vecMessages5.get(i).getLength()==-1) m_oDatas[i][10] = "-"+(vecMessages5.size()-1)+"-";
        else m_oDatas[i][10] = "("+giga(vecMessages5.get(i).getLength()+"")+")";
      }
      // Last account, so iRow is not advanced afterwards.
      System.arraycopy(m_oDatas, 0, oAllDatas, iRow, m_oDatas.length);
      
      // From here on, m_oDatas holds all accounts' rows. It is the array the model shows.
      m_oDatas = oAllDatas;
      m_modMessages.setDataVector(m_oDatas, m_sColumns);

      TableColumnModel tcm = m_tabMessages.getColumnModel();
      
      TableColumn tc0 = tcm.getColumn(0);
      tc0.setPreferredWidth(25);
      tc0.setCellRenderer(new AttributiveCellRenderer());
      tc0.setCellEditor(new AttributiveCellEditor());
      
      TableColumn tc1 = tcm.getColumn(1);
      tc1.setPreferredWidth(300);
      tc1.setCellRenderer(new AttributiveCellRenderer());
      tc1.setCellEditor(new AttributiveCellEditor());
      
      TableColumn tc2 = tcm.getColumn(2);
      tc2.setPreferredWidth(450);
      tc2.setCellRenderer(new AttributiveCellRenderer());
      tc2.setCellEditor(new AttributiveCellEditor());
      
      TableColumn tc3 = tcm.getColumn(3);
      tc3.setPreferredWidth(25);
      tc3.setCellRenderer(new AttributiveCellRenderer());
      tc3.setCellEditor(new AttributiveCellEditor());
      
      TableColumn tc4 = tcm.getColumn(4);
      tc4.setPreferredWidth(25);
      tc4.setCellRenderer(new AttributiveCellRenderer());
      tc4.setCellEditor(new AttributiveCellEditor());
      
      TableColumn tc5 = tcm.getColumn(5);
      tc5.setPreferredWidth(25);
      tc5.setCellRenderer(new AttributiveCellRenderer());
      tc5.setCellEditor(new AttributiveCellEditor());
      
      TableColumn tc6 = tcm.getColumn(6);
      tc6.setPreferredWidth(25);
      tc6.setCellRenderer(new AttributiveCellRenderer());
      tc6.setCellEditor(new AttributiveCellEditor());

      TableColumn tc7 = tcm.getColumn(7);
      tc7.setPreferredWidth(25);
      tc7.setCellRenderer(new AttributiveCellRenderer());
      tc7.setCellEditor(new AttributiveCellEditor());

      TableColumn tc8 = tcm.getColumn(8);
      tc8.setPreferredWidth(25);
      tc8.setCellRenderer(new AttributiveCellRenderer());
      tc8.setCellEditor(new AttributiveCellEditor());

      TableColumn tc9 = tcm.getColumn(9);
      tc9.setPreferredWidth(25);
      tc9.setCellRenderer(new AttributiveCellRenderer());
      tc9.setCellEditor(new AttributiveCellEditor());

      TableColumn tc10 = tcm.getColumn(10);
      tc10.setPreferredWidth(75);
      tc10.setCellRenderer(new AttributiveCellRenderer());
      tc10.setCellEditor(new AttributiveCellEditor());

      // pack() after the rebuild sizes the dialog from the scroll pane's preferred 1075 x 300.
      // This has to happen before the position is computed from getWidth() and getHeight().
      pack();
      
      // Slide the dialog up from the bottom right corner of the screen
      setLocation(new Point((int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()-getWidth()), (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()));
      // Shown while still placed just below the bottom edge of the screen, so it enters by sliding
      // rather than appearing in place.
      setVisible(true);
      // Paints the content once on this thread before the slide loop starts.
      update(getGraphics());
    
      // Slide in: the top edge moves up 2 px every 10 ms until it passes the point where the
      // bottom edge sits 50 px above the screen bottom. Example: screen height 1080 and dialog
      // height 350 give a target of 680. i runs 1080, 1078, down to 682, which is 200 steps or
      // about 2 seconds. The last position set is 682.
      int i = (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight());
      while (i>(int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()-getHeight()-50)) {
        setLocation(new Point((int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()-getWidth()), i));
        i = i - 2; 
        // An interrupt is ignored and the loop goes on, so interrupting the thread does not
        // shorten the slide.
        try {  
          Thread.sleep(10);
        } 
        catch(InterruptedException e) {
          // Do nothing
        }
      }
    }
  }
  
  public void setUnvisibleFrame() {
    if (m_isVisible) {
      // Cleared before sliding out, so repeated setUnvisible() calls during the slide-out do
      // nothing.
      m_isVisible = false;
      
      // Slide out, starting at the shown position and moving down 2 px every 10 ms until the top
      // reaches the screen bottom. With 1080 and 350, i runs 680 to 1078, which is 200 steps, and
      // only then is the dialog hidden.
      int i =  (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()-getHeight()-50);
      while (i<(int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight())) {
        setLocation(new Point((int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()-getWidth()), i));
        i = i + 2 ; 
        try {  
          Thread.sleep(10);
        } 
        catch(InterruptedException e) {
          // Do nothing
        }
      }
      
      setVisible(false);
    }
  }
  
  
  @Override
  public void actionPerformed(ActionEvent e) {
    int[]  iRows   = null;
    String sEmail  = "";
    
    // Shared branch for adding the full sender string to the black or white list. Both list
    // dialogs are refreshed, whichever item was used.
    if (e.getSource()==m_mnuAddBlackList || e.getSource()==m_mnuAddWhiteList) {
      if (m_tabMessages.getSelectedRowCount()>0) {
        // Add the sender
        iRows = m_tabMessages.getSelectedRows();
        for (int i=0; i<iRows.length; i++) {
          // Account header rows are recognised by the "-" prefix in column 10 and skipped. This
          // keeps the recipient address they hold in column 1 out of the lists. Message rows hold
          // "(size)" or a dotted line in that column.
          if (!m_tabMessages.getValueAt(iRows[i], 10).toString().startsWith("-")) {
            sEmail = m_tabMessages.getValueAt(iRows[i], 1).toString();
            if (e.getSource()==m_mnuAddBlackList && !CL_BlackList.existsByCriteria(sEmail)) CL_BlackList.addRecord(new CL_BeanBlackList(0, sEmail));
            if (e.getSource()==m_mnuAddWhiteList && !CL_WhiteList.existsByCriteria(sEmail)) CL_WhiteList.addRecord(new CL_BeanWhiteList(0, sEmail));
          }
        }
        // Refreshed once after the loop, not per row.
        m_controller.getBlackListDlg().displayAll();
        m_controller.getWhiteListDlg().displayAll();
      }
    }
    else if (e.getSource()==m_mnuAddBlackListName) {
      if (m_tabMessages.getSelectedRowCount()>0) {
        // Add
        iRows = m_tabMessages.getSelectedRows();
        for (int i=0; i<iRows.length; i++) {
          if (!m_tabMessages.getValueAt(iRows[i], 10).toString().startsWith("-")) {
            sEmail = m_tabMessages.getValueAt(iRows[i], 1).toString();
            // The name criterion keeps everything up to and including "@", so "<name>@<domain>"
            // gives "<name>@". The existsByCriteria check means several selected rows with the
            // same sender name add only one entry.
            if (!(CL_BlackList.existsByCriteria(sEmail.substring(0, sEmail.indexOf("@")+1)))) {
              CL_BeanBlackList bb = new CL_BeanBlackList();
              bb.setCriteria(sEmail.substring(0, sEmail.indexOf("@")+1));
              bb.setN(0);
              CL_BlackList.addRecord(bb);
            }
  	      }
        }
        m_controller.getBlackListDlg().displayAll();
      }
    }
    else if (e.getSource()==m_mnuAddBlackListDomain) {
      if (m_tabMessages.getSelectedRowCount()>0) {
        // Add
        iRows = m_tabMessages.getSelectedRows();
        for (int i=0; i<iRows.length; i++) {
          if (!m_tabMessages.getValueAt(iRows[i], 10).toString().startsWith("-")) {
            sEmail = m_tabMessages.getValueAt(iRows[i], 1).toString();
            
            // The domain criterion runs from "@" to the end, so "<name>@<domain>" gives
            // "@<domain>". The sender must contain "@". Otherwise indexOf returns -1, and
            // substring throws StringIndexOutOfBoundsException right here, before any list is
            // touched and before the remaining selected rows are handled.
            System.out.println(sEmail.substring(sEmail.indexOf("@"), sEmail.length()));
            if (!(CL_BlackList.existsByCriteria(sEmail.substring(sEmail.indexOf("@"), sEmail.length())))) {
              CL_BeanBlackList bb = new CL_BeanBlackList();
              bb.setCriteria(sEmail.substring(sEmail.indexOf("@"), sEmail.length()));
              bb.setN(0);
              CL_BlackList.addRecord(bb);
            }
  	      }
        }
        m_controller.getBlackListDlg().displayAll();
      }
    }
    
    else if (e.getSource()==m_mnuDeleteBlackList) {
      if (m_tabMessages.getSelectedRowCount()>0) {
        // Delete
        iRows = m_tabMessages.getSelectedRows();
        for (int i=0; i<iRows.length; i++) {
          if (!m_tabMessages.getValueAt(iRows[i], 10).toString().startsWith("-")) { 
            // -- Criteria exists ?
            if (CL_BlackList.existsByCriteria(m_tabMessages.getValueAt(iRows[i], 1).toString())) {
              CL_BlackList.deleteRecordByCriteria(m_tabMessages.getValueAt(iRows[i], 1).toString());
            }
          }
  	    }
        m_controller.getBlackListDlg().displayAll();
      }
    }
    
    
    else if (e.getSource()==m_mnuAddWhiteListName) {
	  if (m_tabMessages.getSelectedRowCount()>0) {
	    // Add
	    iRows = m_tabMessages.getSelectedRows();
	    for (int i=0; i<iRows.length; i++) {
	      if (!m_tabMessages.getValueAt(iRows[i], 10).toString().startsWith("-")) {
	        sEmail = m_tabMessages.getValueAt(iRows[i], 1).toString();
	        // Same "<name>@" criterion as the blacklist name item, applied to the white list.
	        if (!(CL_WhiteList.existsByCriteria(sEmail.substring(0, sEmail.indexOf("@")+1)))) {
	          CL_BeanWhiteList bb = new CL_BeanWhiteList();
	          bb.setCriteria(sEmail.substring(0, sEmail.indexOf("@")+1));
	          bb.setN(0);
	          CL_WhiteList.addRecord(bb);
	        }
	      }
	    }
	    m_controller.getWhiteListDlg().displayAll();
	  }
	}
	else if (e.getSource()==m_mnuAddWhiteListDomain) {
	  if (m_tabMessages.getSelectedRowCount()>0) {
	    // Add
	    iRows = m_tabMessages.getSelectedRows();
	    for (int i=0; i<iRows.length; i++) {
	      if (!m_tabMessages.getValueAt(iRows[i], 10).toString().startsWith("-")) {
	        sEmail = m_tabMessages.getValueAt(iRows[i], 1).toString();
	        
	        // Same "@<domain>" criterion and "@" precondition as the blacklist domain item.
	        System.out.println(sEmail.substring(sEmail.indexOf("@"), sEmail.length()));
	        if (!(CL_WhiteList.existsByCriteria(sEmail.substring(sEmail.indexOf("@"), sEmail.length())))) {
	          CL_BeanWhiteList bb = new CL_BeanWhiteList();
	          bb.setCriteria(sEmail.substring(sEmail.indexOf("@"), sEmail.length()));
	          bb.setN(0);
	          CL_WhiteList.addRecord(bb);
	        }
	      }
	    }
	    m_controller.getWhiteListDlg().displayAll();
	  }
	}
	else if (e.getSource()==m_mnuDeleteWhiteList) {
	  if (m_tabMessages.getSelectedRowCount()>0) {
	    // Delete
	    iRows = m_tabMessages.getSelectedRows();
	    for (int i=0; i<iRows.length; i++) {
	      if (!m_tabMessages.getValueAt(iRows[i], 10).toString().startsWith("-")) { 
	        // -- Criteria exists ?
	        if (CL_WhiteList.existsByCriteria(m_tabMessages.getValueAt(iRows[i], 1).toString())) {
	          CL_WhiteList.deleteRecordByCriteria(m_tabMessages.getValueAt(iRows[i], 1).toString());
	        }
	      }
	    }
	    m_controller.getWhiteListDlg().displayAll();
	  }
	}
  }
  
  /**
   * Editor that never edits. DefaultTableModel reports every cell editable, and returning false
   * from isCellEditable here is what keeps JTable from starting an edit. For that reason the other
   * methods are not expected to be reached.
   */
  class AttributiveCellEditor extends JLabel implements TableCellEditor {
	private static final long serialVersionUID = 966306323481420694L;

	public AttributiveCellEditor() { 
      setOpaque(true); 
    }
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) { return null; }
    public void addCellEditorListener(CellEditorListener l) { }
    public void cancelCellEditing() { }
    public Object getCellEditorValue() { return null; }
    public boolean isCellEditable(EventObject anEvent) { return false; }
    public void removeCellEditorListener(CellEditorListener l) { }
    public boolean shouldSelectCell(EventObject anEvent)  { return false; }
    public boolean stopCellEditing() { return false; }
    
  }
  
  /**
   * A new renderer is created per column each time the table is rebuilt, and it is reused for
   * every cell of that column. Any property it sets must therefore be set again on each call. Font
   * and background always are; foreground is set only in the text columns, and the icon is set
   * only in the icon columns.
   */
  class AttributiveCellRenderer extends JLabel implements TableCellRenderer {
	private static final long serialVersionUID = 2871120209159693402L;
	public AttributiveCellRenderer() { 
      setOpaque(true); 
    }
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setFont(FONT_ARIAL_PLAIN_13);
      // Even rows (0, 2, ...) are grey and odd rows white. Selection cyan overrides both, and the
      // header colours below override all of them.
      if ((row%2)==0)   setBackground(new Color(204, 204, 204));
      else              setBackground(Color.WHITE);
      if (isSelected)   setBackground(Color.CYAN);
        
      if ((column==0) || (column==3) ||(column==4) ||(column==5) ||(column==6) ||(column==7) ||(column==8) ||(column==9)) {
        // Icon columns expect an ImageIcon value, and text columns 1, 2 and 10 expect a String. A
        // value of any other type throws ClassCastException in these casts.
        ImageIcon img = (ImageIcon)value;
        setText(null);
        setIcon(img);
        
        // Column 0 never gets a tooltip, and its renderer instance is used only for column 0, so
        // it stays without one.
        if (column==3)  setToolTipText(m_sTranslationSpam);
        if (column==4)  setToolTipText(m_sTranslationRedi);
        if (column==5)  setToolTipText(m_sTranslationAnsPer);
        if (column==6)  setToolTipText(m_sTranslationAnsGen);
        if (column==7)  setToolTipText(m_sTranslationResp);
        if (column==8)  setToolTipText(m_sTranslationBlackList);
        if (column==9)  setToolTipText(m_sTranslationWhiteList);
      }
      else if (column==1) {                          // From
        setForeground(Color.BLUE);
        setText((String)value);
      }
      else if (column==2) {                          // Subject
        setForeground(Color.BLACK);
        setText((String)value);
      }
      else if (column==10) {                         // Length
        setForeground(Color.RED);
        setText((String)value);
      }
      
      // -- Account header row
      if (table.getValueAt(row, 10).toString().startsWith("-")) {
        setForeground(Color.WHITE);
        setBackground(Color.BLACK);
        setFont(FONT_ARIAL_BOLD_14);
      }
      
      return this;
    }
  }
  
  /**
   * Title made of the current date and time, the total message count and, for each active feature,
   * its counters, for example "EX=2 / IN=1 / IA=0". Segments appear only for features active at
   * call time. Counter changes show only after this is called again.
   */
  public  void     setTitleMessages() {
    String sTitle = CL_Dateformat.getddMMyyyyHHmm().format(new Date())  + " : " + "EmailChecker5" + " - " + (m_i1+m_i2+m_i3+m_i4+m_i5) + " " + CL_Translations.translateByID(97, CL_Application.m_sLang);
    
    if (m_controller.getValleViaDlg().isActive() || m_controller.getValleViaDlg().isActiveAI()) 
      sTitle += " - EX="+m_iSpamEx+" / IN="+m_iSpamIn+" / IA="+m_iSpamIA;
    if (m_controller.getRedirectionsEmailsDlg().isActive())
      sTitle += " - RE="+m_iRedirections;
    if (m_controller.getCyvaNixDlg().isActive())
      sTitle += " - RP="+m_iAnswersPersonnalized+" / RG="+m_iAnswersGeneric;
    // The responder segment appears when the responder of any of the five accounts is active, and
    // shows one total over all accounts.
    if (m_controller.getParameterPOPDlg().isActiveByResponder(1) || m_controller.getParameterPOPDlg().isActiveByResponder(2) || m_controller.getParameterPOPDlg().isActiveByResponder(3) || m_controller.getParameterPOPDlg().isActiveByResponder(4) || m_controller.getParameterPOPDlg().isActiveByResponder(5)) 
      sTitle += " - R="+m_iResponders;
    if (m_controller.getBlackListDlg().isActive())
      sTitle += " - BL="+m_iBlackList;
    if (m_controller.getWhiteListDlg().isActive())
      sTitle += " - WL="+m_iWhiteList;
    
    setTitle(sTitle);
  }
  
  /**
   * Formats a size string using a base of 1000, with at most one decimal from dec. Examples:
   * "1500" gives "1.5 Ko", "2500000" gives "2.5 Mo", "500" gives "500.0 o", and "0" or a negative
   * value gives "0 o". The limits are strict, so "1001" gives "1001.0 o". Long.parseLong needs a
   * numeric string; the callers build it from an int.
   */
  private String giga(String _sValue) {
    float f = Long.parseLong(_sValue);
    
    if (f>1000000000f)      return dec(f/1000000000f) +" Go";
    else if (f>1000001f)    return dec(f/1000000f) +" Mo";
    else if (f>1001f)       return dec(f/1000f) +" Ko";
    else if (f>0f)          return f +" o";
    
    return "0 o";
  }
  
  /**
   * Cuts the text after the first decimal digit without rounding. For example, 1.99 gives "1.9"
   * and 2.0 stays "2.0". Text without a "." is returned unchanged.
   */
  private String dec(float _f) {
    String s = _f + "";
    if (s.indexOf(".")>0)
      if (s.substring(s.indexOf(".")).length()>2) return s.substring(0, s.indexOf(".")+2);
      else return s;
    return s;
  }
  
  /**
   * Returns the animation flag, not Component.isVisible(). The flag becomes true when the slide-in
   * starts and false when the slide-out starts.
   */
  public boolean getVisible(){ return m_isVisible; }
  public int     getMessages()               { return m_i1 + m_i2 + m_i3 + m_i4 + m_i5; }
  public int     getSpamEx()                 { return m_iSpamEx; }
  public int     getSpamIn()                 { return m_iSpamIn; }
  public int     getSpamIA()                 { return m_iSpamIA; }
  public int     getRedirections()           { return m_iRedirections; }
  public int     getAnswersPersonnalized()   { return m_iAnswersPersonnalized; }
  public int     getAnswersGeneric()         { return m_iAnswersGeneric; }
  public int     getResponders()             { return m_iResponders; }
  public int     getBlackLists()             { return m_iBlackList; }
  public int     getWhiteLists()             { return m_iWhiteList; }
}
