/*
 * Runs the application's system-tray front end. The constructor builds all its dialogs up front.
 * initialize() then assembles a translated popup menu and places a tray icon. It can also wait out
 * a start-up delay with a percentage tooltip, and it starts a background thread that triggers mail
 * reception on a timer. Menu clicks reach actionPerformed, which matches the event source against
 * the stored menu items and opens the matching dialog, browser page or mail client. Callers report
 * results through setMessage, the setToolTip overloads and the icon setters, which read each
 * dialog's active flags to pick the counters shown in balloons and tooltips.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import BlackList.CL_BlackListDialog;

import ClientMail.CL_ClientMailDialog;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import IA.CL_AIOptionsDialog;

import Options.CL_OptionsDialog;

import POP.CL_ParameterPOPDialog;
import POP.CL_ReceptionDialog;

import SoldaTia.CL_SoldaTiaDialog;

import DrasaBex.CL_DrasaBexDialog;

import ObroVia.CL_ObroViaDialog;

import PeldeNix.CL_PeldeNixDialog;

import CyvaNix.CL_CyvaNixDialog;

import SMTP.CL_ParameterSMTPDialog;

import Sound.CL_AePlayWave;

import ValleVia.CL_ValleViaDialog;

import PelroLin.CL_PelroLinDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Dateformat;
import Util.CL_OptionPane;
import Util.CL_Path;

import WhiteList.CL_WhiteListDialog;

import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Serves as the single ActionListener for every tray menu item, and is passed as owner to most of
 * the dialogs it creates; it also inherits constants such as the font and time format from
 * CL_Constants.
 */
public class CL_Controller extends JFrame implements ActionListener, CL_Constants
{
  private static final long									serialVersionUID					= -2482392353143829231L;

	/**
	 * Filled in initialize() and shown by hand from the tray mouse listener, because the tray icon
	 * is not a Swing component that could own it.
	 */
	private JPopupMenu												m_menu  									= new JPopupMenu();
	/**
	 * Stays null until initialize() runs on a system that supports the tray; every method that
	 * changes the icon or tooltip dereferences it.
	 */
	private TrayIcon													trayIcon 									= null;
	
	/**
	 * Compared with the new message count in setMessage when the options ask for new-mail-only
	 * notification; this class only reads it.
	 */
	public  static int                      	m_iAccountMem           	= 0;
	
	/**
	 * Set to true when the user asks for mail from the menu, as opposed to the timed thread; this
	 * class never resets it.
	 */
	public  static boolean                  	m_IsInterrogate         	= false;
	
	/**
	 * Created in initialize(); actionPerformed identifies the clicked entry by comparing the event
	 * source against these references, so each must be the exact object registered with this
	 * listener.
	 */
	private JMenuItem 												m_mnuConfigPOP            = null;
	private JMenuItem 												m_mnuConfigSMTP           = null;
	private JMenuItem 												m_mnuConfigClientEmail    = null;
	private JMenuItem 												m_mnuOpenClientMail       = null;
	private JMenuItem 												m_mnuAskMail              = null;
	private JMenuItem 												m_mnuOptions              = null;
	private JMenuItem 												m_mnuBuy                  = null;
	private JMenuItem 												m_mnuLastVersion          = null;
	private JMenuItem 												m_mnuHelp                 = null;
	private JMenuItem 												m_mnuExit                 = null;
	private JMenuItem 												m_mnuAbout                = null;
	
	private JMenuItem 												m_mnuAnswersPersonnalized = null;                            
	private JMenuItem 												m_mnuAnswersGeneric       = null;
	private JMenuItem 												m_mnuRespondersExcludes   = null;
	private JMenuItem 												m_mnuPelroLin         = null;
	private JMenuItem 												m_mnuValleVia         = null;
	private JMenuItem 												m_mnuRedirectionsEmails   = null;
	private JMenuItem 												m_mnuBlackList   					= null;
	private JMenuItem 												m_mnuWhiteList   					= null;
	/**
	 * Submenus: one groups the POP, SMTP and mail-client entries, the other the rule and list
	 * dialogs.
	 */
	private JMenu 														m_mnuParameters           = null;
	private JMenu 														m_mnuAppParameters        = null;
	/**
	 * Each dialog is created once in the constructor and reused; a menu click only prepares and
	 * shows the existing instance.
	 */
	private CL_AboutDialog 										m_dlgAbout                = null;
	private CL_ValleViaDialog 						m_dlgValleVia         = null;
	private CL_PelroLinDialog             m_dlgPelroLin         = null;
	private CL_ObroViaDialog m_dlgRespondersExcludes   = null;
	private CL_CyvaNixDialog    m_dlgAnswersPersonnalized = null;
	private CL_PeldeNixDialog m_dlgAnswersGeneric       = null;
	/**
	 * Has no menu entry in this class; it is reachable only through getRespondersDlg().
	 */
	private CL_DrasaBexDialog        m_dlgResponderAnswers     = null;
	private CL_SoldaTiaDialog        m_dlgRedirectionsEmails   = null;
	private CL_ParameterPOPDialog             m_dlgParameterPOP         = null;
	private CL_ParameterSMTPDialog            m_dlgParameterSMTP        = null;
	private CL_ClientMailDialog               m_dlgParameterMail        = null;
	private CL_OptionsDialog                  m_dlgOptions              = null;
	private CL_ReceptionDialog                m_dlgReception            = null;
	private CL_BlackListDialog                m_dlgBlackList            = null;
	private CL_WhiteListDialog           			m_dlgWhiteList            = null;
	/**
	 * Also has no menu entry here; exposed only through getIAOptionsDlg().
	 */
	private CL_AIOptionsDialog 								m_dlgAIOptions            = null;
  
  /**
   * Tray images: icon is the idle state, zicon is set by setIconWork, and icon0 is used by
   * setIconFree while messages are counted. Toolkit.getImage loads lazily, so a missing file is
   * not reported at this point.
   */
  final Image icon  = Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/emailchecker5.gif");
  final Image zicon = Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/zemailchecker5.gif");
  final Image icon0 = Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/emailchecker50.gif");
  
  /**
   * @wbp.parser.constructor
   */
	public CL_Controller() 
	{
		// All dialogs are built here, before initialize(), because the menu listener, the timer
		// thread and the getters use them without null checks.
		super();
    setFont (FONT_ARIAL_PLAIN_13) ;
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
		
		// CL_AboutDialog, CL_ObroViaDialog and CL_ClientMailDialog are built without this frame as
		// argument; every other dialog receives it.
		m_dlgAbout                = new CL_AboutDialog();
    
    m_dlgParameterSMTP        = new CL_ParameterSMTPDialog(this);
		m_dlgParameterPOP         = new CL_ParameterPOPDialog(this);
    
		m_dlgValleVia         = new CL_ValleViaDialog(this);
    m_dlgPelroLin         = new CL_PelroLinDialog(this);
    m_dlgRespondersExcludes   = new CL_ObroViaDialog();
    m_dlgAnswersPersonnalized = new CL_CyvaNixDialog(this);
    m_dlgAnswersGeneric       = new CL_PeldeNixDialog(this);
		m_dlgResponderAnswers     = new CL_DrasaBexDialog(this);
		m_dlgRedirectionsEmails   = new CL_SoldaTiaDialog(this);
		m_dlgBlackList            = new CL_BlackListDialog(this);
		m_dlgWhiteList            = new CL_WhiteListDialog(this);
		
		// The options and reception dialogs are read again and again by the timer thread and by
		// setMessage.
		m_dlgOptions              = new CL_OptionsDialog(this);
		m_dlgReception            = new CL_ReceptionDialog(this);
		
    m_dlgParameterMail        = new CL_ClientMailDialog();
    m_dlgAIOptions            = new CL_AIOptionsDialog(this);
	}
	
  public void initialize() 
  {
	  // Everything below, the timer thread included, depends on tray support; without it only an
	  // error line is printed and no menu, icon or thread is created.
	  if (SystemTray.isSupported()) 
	  {
      // Labels come from CL_Translations by numeric ID in CL_Application.m_sLang as it stands when
      // initialize() runs; changing the language later does not relabel this menu.
      m_mnuOpenClientMail       = CL_AWT.createMenuItem (this, CL_Translations.translateByID(23, CL_Application.m_sLang));
      m_mnuAskMail              = CL_AWT.createMenuItemB(this, CL_Translations.translateByID(34, CL_Application.m_sLang));
   		m_mnuParameters           = CL_AWT.createMenu     (CL_Translations.translateByID(76, CL_Application.m_sLang)+" (POP/SMTP/IMAP)");
			m_mnuConfigPOP            = CL_AWT.createMenuItem (this, CL_Translations.translateByID(24, CL_Application.m_sLang));
			m_mnuConfigSMTP           = CL_AWT.createMenuItem (this, CL_Translations.translateByID(31, CL_Application.m_sLang));
			m_mnuConfigClientEmail    = CL_AWT.createMenuItem (this, CL_Translations.translateByID(25, CL_Application.m_sLang));
   		m_mnuOptions              = CL_AWT.createMenuItem (this, CL_Translations.translateByID(14, CL_Application.m_sLang));
   		m_mnuBuy                  = CL_AWT.createMenuItem (this, CL_Translations.translateByID(3,  CL_Application.m_sLang));
   		m_mnuHelp                 = CL_AWT.createMenuItem (this, CL_Translations.translateByID(2,  CL_Application.m_sLang));
   		m_mnuAbout                = CL_AWT.createMenuItem (this, CL_Translations.translateByID(11, CL_Application.m_sLang));
   		m_mnuExit                 = CL_AWT.createMenuItem (this, CL_Translations.translateByID(4,  CL_Application.m_sLang));
   		m_mnuLastVersion          = CL_AWT.createMenuItem (this, CL_Translations.translateByID(91, CL_Application.m_sLang));
   		m_mnuAppParameters        = CL_AWT.createMenu     (CL_Translations.translateByID(1,  CL_Application.m_sLang));
   		// Both entries share translation 39 and differ only in the parenthesized suffix (78 or
   		// 77), which is what tells the two items apart in the menu.
   		m_mnuValleVia         = CL_AWT.createMenuItem (this, CL_Translations.translateByID(39, CL_Application.m_sLang)+" ("+
                                                                   CL_Translations.translateByID(78, CL_Application.m_sLang)+")");
      m_mnuPelroLin         = CL_AWT.createMenuItem (this, CL_Translations.translateByID(39, CL_Application.m_sLang)+" ("+
                                                                   CL_Translations.translateByID(77, CL_Application.m_sLang)+")");
      m_mnuRespondersExcludes   = CL_AWT.createMenuItem (this, CL_Translations.translateByID(74, CL_Application.m_sLang));
      m_mnuAnswersPersonnalized = CL_AWT.createMenuItem (this, CL_Translations.translateByID(81, CL_Application.m_sLang));
      m_mnuAnswersGeneric       = CL_AWT.createMenuItem (this, CL_Translations.translateByID(146,CL_Application.m_sLang));
      m_mnuRedirectionsEmails   = CL_AWT.createMenuItem (this, CL_Translations.translateByID(58, CL_Application.m_sLang));
      m_mnuBlackList            = CL_AWT.createMenuItem (this, CL_Translations.translateByID(136,CL_Application.m_sLang));
      m_mnuWhiteList            = CL_AWT.createMenuItem (this, CL_Translations.translateByID(163,CL_Application.m_sLang));
      
      // ImageIcon reads these files immediately from under CL_Path.getDefault(); a missing file
      // gives an empty icon rather than an exception.
      m_mnuOpenClientMail.setIcon      (new ImageIcon(CL_Path.getDefault()+"images/open.png"));
      m_mnuAskMail.setIcon             (new ImageIcon(CL_Path.getDefault()+"images/ask.png"));
      m_mnuConfigPOP.setIcon           (new ImageIcon(CL_Path.getDefault()+"images/config.png"));
      m_mnuConfigSMTP.setIcon          (new ImageIcon(CL_Path.getDefault()+"images/config.png"));
      m_mnuConfigClientEmail.setIcon   (new ImageIcon(CL_Path.getDefault()+"images/client.png"));
      m_mnuOptions.setIcon             (new ImageIcon(CL_Path.getDefault()+"images/parameters.png"));
      m_mnuBuy.setIcon                 (new ImageIcon(CL_Path.getDefault()+"images/buy.png"));
      m_mnuHelp.setIcon                (new ImageIcon(CL_Path.getDefault()+"images/help.png"));
      m_mnuAbout.setIcon               (new ImageIcon(CL_Path.getDefault()+"images/about.png"));
      m_mnuExit.setIcon                (new ImageIcon(CL_Path.getDefault()+"images/exit.png"));
      m_mnuLastVersion.setIcon         (new ImageIcon(CL_Path.getDefault()+"images/download.png"));
      m_mnuRespondersExcludes.setIcon  (new ImageIcon(CL_Path.getDefault()+"images/exclude.png"));
      m_mnuBlackList.setIcon           (new ImageIcon(CL_Path.getDefault()+"images/blacklist.png"));
      m_mnuWhiteList.setIcon           (new ImageIcon(CL_Path.getDefault()+"images/whitelist.png"));
      m_mnuAnswersPersonnalized.setIcon(new ImageIcon(CL_Path.getDefault()+"images/answerpersonnalized.png"));
      m_mnuAnswersGeneric.setIcon      (new ImageIcon(CL_Path.getDefault()+"images/answergeneric.png"));
      m_mnuValleVia.setIcon        (new ImageIcon(CL_Path.getDefault()+"images/antispam.png"));
      m_mnuPelroLin.setIcon        (new ImageIcon(CL_Path.getDefault()+"images/exclude.png"));
      m_mnuRedirectionsEmails.setIcon  (new ImageIcon(CL_Path.getDefault()+"images/redirect.png"));
      m_mnuParameters.setIcon          (new ImageIcon(CL_Path.getDefault()+"images/config.png"));
      m_mnuAppParameters.setIcon       (new ImageIcon(CL_Path.getDefault()+"images/mail.png"));

			// Connection submenu: POP and SMTP, a separator, then the mail-client entry.
			m_mnuParameters.add      (m_mnuConfigPOP);
			m_mnuParameters.add      (m_mnuConfigSMTP);
			m_mnuParameters.addSeparator();
			m_mnuParameters.add      (m_mnuConfigClientEmail);

			m_mnuAppParameters.add   (m_mnuValleVia);
			m_mnuAppParameters.add   (m_mnuPelroLin);
      m_mnuAppParameters.addSeparator();
			m_mnuAppParameters.add   (m_mnuRedirectionsEmails);
      m_mnuAppParameters.addSeparator();
      m_mnuAppParameters.add   (m_mnuAnswersPersonnalized);
			m_mnuAppParameters.add   (m_mnuAnswersGeneric);
			m_mnuAppParameters.add   (m_mnuRespondersExcludes);
      m_mnuAppParameters.addSeparator();
			m_mnuAppParameters.add   (m_mnuBlackList);
			m_mnuAppParameters.add   (m_mnuWhiteList);

			// Top-level order: ask for mail, open the client, rule submenu, connection submenu,
			// options, help and about, buy and latest version, exit, grouped by separators.
			m_menu.add(m_mnuAskMail);
      m_menu.addSeparator();
			m_menu.add(m_mnuOpenClientMail);
      m_menu.addSeparator();
			m_menu.add(m_mnuAppParameters);
			m_menu.add(m_mnuParameters);
      m_menu.addSeparator();
			m_menu.add(m_mnuOptions);
      m_menu.addSeparator();
			m_menu.add(m_mnuHelp);
			m_menu.add(m_mnuAbout);
      m_menu.addSeparator();
			m_menu.add(m_mnuBuy);
			m_menu.add(m_mnuLastVersion);
      m_menu.addSeparator();
			m_menu.add(m_mnuExit);
			
      // No AWT PopupMenu is passed to the tray icon; the Swing JPopupMenu is shown from the mouse
      // listener instead.
      trayIcon = new TrayIcon(icon, "EmailChecker5", null);
      trayIcon.setImageAutoSize(true);

	    // A failed add is only logged; initialize() carries on regardless.
	    try              {SystemTray.getSystemTray().add(trayIcon);}
	    catch (AWTException ex)  {ex.printStackTrace();}
	    
	    // Start-up delay: with m_fTempo > 0 the calling thread sleeps one second per step for
	    // 60*m_fTempo steps and shows progress as a percentage. Example: m_fTempo = 0.5 gives 30
	    // steps with tooltips 0%, 3%, 6% and so on up to 96%, about 30 seconds in all. The mouse
	    // listener and timer thread are attached only after this wait.
	    if (CL_Application.m_fTempo > 0)
	    {
  	    // Work icon during the wait; setIconFree afterwards picks icon0 or icon from the current
  	    // message count.
  	    setIconWork();
  	    
  	    try 
  	    { 
  	      for (float w=0; w < 60*CL_Application.m_fTempo; w++)
  	      {
    	      trayIcon.setToolTip( (int)(w*100/(60*CL_Application.m_fTempo) )+"%" );
            
    	      Thread.sleep(1000);
  	      }
  	    }
        catch (InterruptedException e1) {e1.printStackTrace();}
        
  	    setIconFree();
	    }
	    
      // Replaces the last percentage. After the listener is added, the timer thread starts, and if
      // CL_Application.m_bFirst is set the POP settings dialog opens at once.
      trayIcon.setToolTip("EmailChecker5");

      // The popup trigger is checked on both press and release because platforms differ on which
      // of the two events reports it.
      trayIcon.addMouseListener(new MouseAdapter()
      {
        public void mousePressed(MouseEvent e) 
        {
				  if (e.isPopupTrigger())
				  {
					  // Shifts the menu up by its own height so it opens above the pointer;
					  // setInvoker(m_menu) gives the menu a component to attach to, since the tray
					  // icon is not one.
					  m_menu.setLocation (e.getX(), e.getY()-m_menu.getHeight());
					  m_menu.setInvoker  (m_menu);
					  m_menu.setVisible  (true);
				  }
        }
        // Besides the popup case, a double click that is not a popup trigger shows the SelvaLin
        // dialog from the reception dialog, but only while isAllRunning() is false.
        public void mouseReleased(MouseEvent e) 
        {
				  if (e.isPopupTrigger())
				  {
					  m_menu.setLocation (e.getX(), e.getY()-m_menu.getHeight());
					  m_menu.setInvoker  (m_menu);
					  m_menu.setVisible  (true);
				  }
          else if (e.getClickCount() == 2 && !m_dlgReception.isAllRunning())
            m_dlgReception.getSelvaLinDlg().setVisible(); 
        }
      });
      
      (new TimeThread()).start();
      
      //First connexion
      if (CL_Application.m_bFirst) m_dlgParameterPOP.setVisible(true);
    } 
	  else System.err.println("Tray not supported");
	}
  
	/*********/
	/* EVENT */
	/*********/
  public void actionPerformed (ActionEvent e) 
  {
    // Each branch compares the source by reference against one menu item; only the first match
    // runs, and an unknown source does nothing.
    if     (e.getSource() == m_mnuConfigPOP)
    {	    
	    m_dlgParameterPOP.setVisible(true);
    } else if (e.getSource() == m_mnuConfigSMTP)
	    m_dlgParameterSMTP.setVisible(true);
    else if (e.getSource() == m_mnuConfigClientEmail)
	    m_dlgParameterMail.setVisible(true);
    else if (e.getSource() == m_mnuOptions)
   	  m_dlgOptions.setVisible(true);
    else if (e.getSource() == m_mnuOpenClientMail)
    {
      // DIRCLIENTPATH from CL_Parameters must be non-empty and name an existing file; in both
      // failing cases the client-mail dialog opens instead.
      if (!CL_Parameters.get("DIRCLIENTPATH").equals(""))
      {
        if (new File(CL_Parameters.get("DIRCLIENTPATH")).exists())
        {
          // If the desktop cannot OPEN files the click does nothing and no message is shown.
          if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
          {
            try 
            {
              Desktop.getDesktop().open(new File(CL_Parameters.get("DIRCLIENTPATH")));
              // reset() on the SelvaLin dialog runs only after open() returned without an
              // IOException.
              m_dlgReception.getSelvaLinDlg().reset();
            } catch (IOException e1) {e1.printStackTrace();}
          }
        } else m_dlgParameterMail.setVisible(true);
      } else m_dlgParameterMail.setVisible(true);
    }
    else if (e.getSource() == m_mnuAskMail)
    {
      // Skipped while isAllRunning() reports a run in progress; otherwise m_IsInterrogate is
      // raised before startReception() is called.
      if (!m_dlgReception.isAllRunning())
      {
        m_IsInterrogate = true;
        
 	      m_dlgReception.startReception();
      }
    } else if (e.getSource() == m_mnuAbout)
    {
 	    // initialize() is called before every display, not only once.
 	    m_dlgAbout.initialize();
      m_dlgAbout.setVisible(true);
    } else if (e.getSource() == m_mnuBuy)
    {
      // Both web entries append the current language code as the LANGUAGE query value; without
      // BROWSE support the click does nothing, and URI or browser errors are only logged.
      if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
      {
        try                    {Desktop.getDesktop().browse(new URI("https://www.vendor.example/emailchecker5/emailchecker5.aspx?LANGUAGE="+CL_Application.m_sLang));}
        catch (IOException     e1) {e1.printStackTrace();} 
        catch (URISyntaxException e1) {e1.printStackTrace();}
      }
    } else if (e.getSource() == m_mnuHelp)
    {
      if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
      {
        try 
        {
          Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=EC&LANGUAGE="+CL_Application.m_sLang));
        } catch (URISyntaxException e1) {e1.printStackTrace();} catch (IOException e1) {e1.printStackTrace();}
      }
    }
    else if (e.getSource() == m_mnuExit) System.exit(0);
    else if (e.getSource() == m_mnuValleVia)
    {
	 	  // The list and rule dialogs all call displayAll() before each setVisible(true).
	 	  m_dlgValleVia.displayAll();
      m_dlgValleVia.setVisible(true);
    }
    else if (e.getSource() == m_mnuRespondersExcludes)
    {
      m_dlgRespondersExcludes.displayAll();
      m_dlgRespondersExcludes.setVisible(true);
    }
    else if (e.getSource() == m_mnuBlackList)
    {
      m_dlgBlackList.displayAll();
      m_dlgBlackList.setVisible(true);
    }
    else if (e.getSource() == m_mnuWhiteList)
    {
      m_dlgWhiteList.displayAll();
      m_dlgWhiteList.setVisible(true);
    }
    else if (e.getSource() == m_mnuAnswersPersonnalized)
    {
	 	  m_dlgAnswersPersonnalized.displayAll();
      m_dlgAnswersPersonnalized.setVisible(true);
    }
    else if (e.getSource() == m_mnuAnswersGeneric)
    {
      // The generic-answers dialog is prepared with setResponderGeneric() instead of displayAll().
      m_dlgAnswersGeneric.setResponderGeneric();
      m_dlgAnswersGeneric.setVisible(true);
    }
    else if (e.getSource() == m_mnuPelroLin)
    {
	 	  m_dlgPelroLin.displayAll();
      m_dlgPelroLin.setVisible(true);
    }
    else if (e.getSource() == m_mnuRedirectionsEmails)
    {
	 	  m_dlgRedirectionsEmails.displayAll();
      m_dlgRedirectionsEmails.setVisible(true);
    }
    else if (e.getSource() == m_mnuLastVersion) new CL_AutomaticUpgradeThread(false);
  }
  
  /**
   * Polling loop: if isAllRunning() is false it starts reception, then sleeps for the options
   * frequency multiplied by 60000 ms, so a frequency of 5 waits 300000 ms. A run starts as soon as
   * the thread begins. The frequency is read again after every sleep, so option changes apply from
   * the next cycle. An interrupt only prints a stack trace and the loop continues.
   */
  class TimeThread extends Thread implements Runnable
  {
    /*******/
		/* RUN */
		/*******/
    public void run() 
    {
      while (true)
      {
        try
        {
          if (!m_dlgReception.isAllRunning()) m_dlgReception.startReception();
          
          Thread.sleep(m_dlgOptions.getFrequency() * 60000);
          Thread.yield();
        } catch (InterruptedException e) {e.printStackTrace();}
      }
    }
  }
  
  /*******/
	/* SET */
  /*******/
  public void setMessage (int _iMessage, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedi, int _iAnsPer, int _iAnsGen, int _iResp, int _iBlackList, int _iWhiteList)
  {
  	// Builds the balloon text from the count and translated text 97, then adds one suffix per
  	// enabled feature. Example: 3 messages with only the black list active and 1 hit gives "3
  	// <text> - BL=1".
  	String sMessage = _iMessage+" "+CL_Translations.translateByID(97, CL_Application.m_sLang);

  	if (m_dlgValleVia.isActive() || m_dlgValleVia.isActiveAI()) sMessage += " - EX="+_iSpamEx+" / IN="+_iSpamIn+" / IA="+_iSpamIA;
  	if (m_dlgRedirectionsEmails.isActive())                             sMessage += " - RE="+_iRedi;
  	if (m_dlgAnswersPersonnalized.isActive())                           sMessage += " - RP="+_iAnsPer+" / RG="+_iAnsGen;
  	// R= appears if any of responder indices 1 to 5 is active in the POP dialog.
  	if (m_dlgParameterPOP.isActiveByResponder(1) || m_dlgParameterPOP.isActiveByResponder(2)
   											|| m_dlgParameterPOP.isActiveByResponder(3) || m_dlgParameterPOP.isActiveByResponder(4) || m_dlgParameterPOP.isActiveByResponder(5))
  	                                                                      sMessage += " - R="+_iResp;
  	if (m_dlgBlackList.isActive())                                      sMessage += " - BL="+_iBlackList;
  	if (m_dlgWhiteList.isActive())                                      sMessage += " - WL="+_iWhiteList;
  	
  	// A balloon is shown only for a positive count and when isNoDisplay() is false; its title
  	// carries the current date and time.
  	if (_iMessage > 0 && !m_dlgOptions.isNoDisplay()) trayIcon.displayMessage ("EmailChecker5 ("+CL_Dateformat.getddMMyyyyHHmm().format(new Date())+")", sMessage, TrayIcon.MessageType.INFO);
  	// The mail client opens once the count reaches the getFreqMail() threshold: with threshold 2,
  	// a count of 2 or more opens it and 1 does not. The beep here is also suppressed by
  	// isNoDisplay().
  	if (m_dlgOptions.getFreqMail() <= _iMessage && m_dlgOptions.isOpenClientMail()) 
  	{
  	  if (m_dlgOptions.getBeep() && !m_dlgOptions.isNoDisplay()) new CL_AePlayWave(CL_Path.getDefault()+"Sound/DingDong.wav"); 
  	  
  	  m_dlgOptions.openClientMail();
  	}
  	
    // The tooltip is updated whenever new-mail-only mode is off, and otherwise only when the count
    // differs from m_iAccountMem. The beep in this block is skipped whenever client opening is
    // enabled, so in that mode only the branch above can sound it.
    if ( (m_dlgOptions.getNewMail() == false) || 
        ((m_dlgOptions.getNewMail() == true) && _iMessage != m_iAccountMem) )
  	{
    	if (m_dlgOptions.getBeep() && !m_dlgOptions.isNoDisplay() && !m_dlgOptions.isOpenClientMail()) 
    	  new CL_AePlayWave(CL_Path.getDefault()+"Sound/DingDong.wav"); //Beep
    	
      setToolTip ( _iMessage, _iSpamEx, _iSpamIn, _iSpamIA, _iRedi, _iAnsPer, _iAnsGen, _iResp, _iBlackList, _iWhiteList);
    }
  }

  /*******/
	/* SET */
	/*******/
  public void setToolTip(int _iMessage, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedi, int _iAnsPer, int _iAnsGen, int _iResp, int _iBlackList, int _iWhiteList)
  {
    // Same suffix rules as setMessage, but prefixed with the current date and time and the program
    // name, and written to the tray tooltip rather than a balloon.
    String sToolTipText = CL_Dateformat.getddMMyyyyHHmm().format(new Date())+" : "+"EmailChecker5"+" - "+
    									    _iMessage+" "+CL_Translations.translateByID(97, CL_Application.m_sLang);

    if (m_dlgValleVia.isActive() || m_dlgValleVia.isActiveAI()) sToolTipText += " - EX="+_iSpamEx+" / IN="+_iSpamIn+" / IA="+_iSpamIA;
    if (m_dlgRedirectionsEmails.isActive())                             sToolTipText += " - RE="+_iRedi;
    if (m_dlgAnswersPersonnalized.isActive())                           sToolTipText += " - RP="+_iAnsPer+" / RG="+_iAnsGen;
    if (m_dlgParameterPOP.isActiveByResponder(1) || m_dlgParameterPOP.isActiveByResponder(2)
       											 || m_dlgParameterPOP.isActiveByResponder(3) || m_dlgParameterPOP.isActiveByResponder(4) || m_dlgParameterPOP.isActiveByResponder(5))
                                                                           sToolTipText += " - R="+_iResp;
    if (m_dlgBlackList.isActive())                                      sToolTipText += " - BL="+_iBlackList;
    if (m_dlgWhiteList.isActive())                                      sToolTipText += " - WL="+_iWhiteList;
    
    trayIcon.setToolTip(sToolTipText);
  }
  
  /*******/
  /* SET */
  /*******/
  public void setToolTip (int _i, int _t, String _s)
  {
   	// Short progress tooltip using DATEFORMATHHmm: _i=2, _t=5, _s="x" gives "<time> : 2/5(x)".
   	trayIcon.setToolTip(DATEFORMATHHmm.format(new Date())+" : "+_i+"/"+_t+"("+_s+")");
  }
  
  /************/
  /* MESSAGE */
  /************/
  public void setMessageError (String _sMessage)
  {
	 // The error dialog appears only when isDisplayError() returns false, and its parent is
	 // CL_Application.m_controller rather than this frame.
	 if (!m_dlgOptions.isDisplayError()) CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                                                                        _sMessage, "EmailChecker5", JOptionPane.ERROR_MESSAGE);
  }
  
  /***********/ 
  /* ICONWORK */
  /***********/
  public void setIconWork() {trayIcon.setImage(zicon);}
  
  /***********/ 
  /* ICONFREE */
  /***********/
  public void setIconFree()
  {
    // Uses icon0 while the SelvaLin dialog still counts messages; otherwise it shows the idle icon
    // and resets the tooltip to all-zero counters through setToolTip.
    if (m_dlgReception.getSelvaLinDlg().getMessages() > 0) trayIcon.setImage (icon0);
    else
    {
      trayIcon.setImage (icon);
      setToolTip (0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }
  }

  /*******************/
  /* GET RECEPTIONS */
  /****************/
  public CL_ReceptionDialog getReceptionDlg() {return m_dlgReception;}

  /***************/
  /* GET IA DLG */
  /*************/
  public CL_AIOptionsDialog getIAOptionsDlg() {return m_dlgAIOptions;}

  /**************/
  /* GET POP DLG */
  /**************/
  public CL_ParameterPOPDialog getParameterPOPDlg() {return m_dlgParameterPOP;}

  /***************/
  /* GET SMTP DLG */
  /***************/
  public CL_ParameterSMTPDialog getParameterSMTPDlg() {return m_dlgParameterSMTP;}

  /*************************/
  /* GET CLIENT MAIL DLG */
  /*************************/
  public CL_ClientMailDialog getParameterClientMailDlg() {return m_dlgParameterMail;}

  /*************/
  /* GET DLG */
  /*************/
  public CL_OptionsDialog getOptionsDlg() {return m_dlgOptions;}

  /**********************************/
  /* GET RESPONDERS PERSONNALIZED DLG */
  /**********************************/
  public CL_CyvaNixDialog getCyvaNixDlg() {return m_dlgAnswersPersonnalized;}

  /******************************/
  /* GET RESPONDERS GENERIC DLG */
  /******************************/
  public CL_PeldeNixDialog getPeldeNixDlg() {return m_dlgAnswersGeneric;}

  /*******************************************/
  /* GET RESPONDERS PERSONNALIZED EXCLUDES DLG */
  /*******************************************/
  public CL_ObroViaDialog getCyvaNixExcludesDlg() {return m_dlgRespondersExcludes;}
  
  /**********************/
  /* GET RESPONDERS DLG */
  /********************/
  public CL_DrasaBexDialog getRespondersDlg() {return m_dlgResponderAnswers;}

  /**************************/
  /* GET SPAM INCLUDES DLG */
  /***********************/
  public CL_PelroLinDialog getPelroLinDlg() {return m_dlgPelroLin;}

  /**************************/
  /* GET SPAM EXCLUDES DLG */
  /***********************/
  public CL_ValleViaDialog getValleViaDlg() {return m_dlgValleVia;}

  /**************************/
  /* GET REDIRECTION DLG */
  /***********************/
  public CL_SoldaTiaDialog getRedirectionsEmailsDlg() {return m_dlgRedirectionsEmails;}

  /**************************/
  /* GET BLACKLIST DLG */
  /***********************/
  public CL_BlackListDialog getBlackListDlg() {return m_dlgBlackList;}
  
  /**************************/
  /* GET WHITELIST DLG */
  /***********************/
  public CL_WhiteListDialog getWhiteListDlg() {return m_dlgWhiteList;}
}
