package Tests;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_MailPOP;
import Application.Model.CL_MailSMTP;
import Application.Model.CL_Parameters;

import Bean.CL_BeanMailServer;

import Util.CL_Crypto;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;

/**
 * Behind the licence, as DESIGN.md says: one program for all tests (the models keep their file
 * paths in static fields), on a writable copy of install/, with GreenMail in this JVM for the
 * accounts (alice: POP3 account 1, bob: IMAP account 2, SMTP for the sent mails) and the
 * vendor stand-in of stubs/ for the licence, AI and upgrade services.
 */
public abstract class CL_TestBase
{
	protected static Path m_base;
	protected static GreenMail m_greenMail;
	protected static CL_Controller m_controller;
	protected static String m_sStub;

	static
	{
		try
		{
			// a tray for the tray icon (xvfb-run gives the display, trayer the tray)
			new ProcessBuilder("trayer", "--widthtype", "pixel", "--width", "200", "--height", "24").redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
			Thread.sleep(1500);

			int iPort;
			// Port 0 lets the system pick a free port, which is closed again before the child
			// process binds it.
			try (ServerSocket s = new ServerSocket(0)) { iPort = s.getLocalPort(); }
			Process stub = new ProcessBuilder("java", "stubs/VendorServices.java", iPort + "").redirectErrorStream(true).start();
			// Ends the child process when this JVM exits, since nothing else stops it.
			Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
			// Blocks until the child prints its first line, which it does only after its server
			// has started, so the URLs below answer from here on.
			new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
			m_sStub = "http://127.0.0.1:" + iPort + "/";
			System.setProperty("URL_INSTALL", m_sStub + "install.aspx?");
			System.setProperty("URL_AI", m_sStub + "ai.aspx?");
			System.setProperty("URL_UPGRADE", m_sStub + "UPGRADE/emailchecker5.txt");

			m_greenMail = new GreenMail(ServerSetupTest.SMTP_POP3_IMAP);
			m_greenMail.start();
			m_greenMail.setUser("alice@localhost", "alice", "pwd1");
			m_greenMail.setUser("bob@localhost", "bob", "pwd2");

			m_base = Files.createTempDirectory("ec5");
			copy(Path.of("install"), m_base);
			// Set before the account settings and the controller below, so they work on the copy
			// under m_base and not on install/.
			CL_Application.DEFAULT_JAR = m_base.toString();
			CL_Application.m_sLang = "ENG";

			// account 1: POP3 alice, account 2: IMAP bob, SMTP server 1 without login
			CL_MailPOP.set("EMAILPOP", "alice@localhost");
			CL_MailPOP.set("SERVEURPOP", "127.0.0.1");
			CL_MailPOP.set("COMPTEPOP", "alice");
			CL_MailPOP.set("MOTPASSEPOP", CL_Crypto.cr("pwd1", 22));
			// 3110, 3143 and 3025 are the POP3, IMAP and SMTP ports of GreenMail's
			// ServerSetupTest.
			CL_MailPOP.set("PORTPOP", "3110");
			CL_MailPOP.set("IMAPPOP2", "2");
			CL_MailPOP.set("EMAILPOP2", "bob@localhost");
			CL_MailPOP.set("SERVEURPOP2", "127.0.0.1");
			CL_MailPOP.set("COMPTEPOP2", "bob");
			CL_MailPOP.set("MOTPASSEPOP2", CL_Crypto.cr("pwd2", 22));
			CL_MailPOP.set("PORTPOP2", "3143");
			CL_Parameters.set("CHK2", "OUI");
			CL_Parameters.set("TXTSMTPEMAILTEST", "test@localhost");
			CL_BeanMailServer bms = CL_MailSMTP.getRecordByID(1);
			bms.setEmail("checker@localhost");
			bms.setServer("127.0.0.1");
			bms.setUsername("");
			bms.setPort(3025);
			CL_MailSMTP.updateRecordByID(bms);

			CL_Application.m_controller = m_controller = new CL_Controller();
			m_controller.initialize();
			// The pause lets the first check after initialize start; without it isAllRunning could
			// still be false and the wait would return at once.
			Thread.sleep(500);
			waitUntil(() -> !m_controller.getReceptionDlg().isAllRunning());
		}
		catch (Exception e)
		{
			// A failure here fails the class initialization, so every test of every subclass fails
			// too.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Before each test: empty mailboxes, the shipped rule files, every box of the rule dialogs
	 * unticked, no dialog left open but the messages window.
	 */
	@BeforeEach
	public void reset() throws Exception
	{
		// A check still running could fetch mail or read rule files while they are being reset.
		waitUntil(() -> !m_controller.getReceptionDlg().isAllRunning());
		m_greenMail.purgeEmailFromAllMailboxes();
		for (String sFile : new String[] {"BLACKLIST", "WHITELIST", "VALLEVIA", "PELROLIN", "ANSWERSEXCLUDES", "REDIRECTIONS", "ANSWERSPERSONNALIZED", "ANSWERSGENERIC", "RESPONDERS"})
		{
			// The files already exist from the copy made at startup, so they must be replaced.
			Files.copy(Path.of("install/XML/" + sFile + ".XML"), m_base.resolve("XML/" + sFile + ".XML"), StandardCopyOption.REPLACE_EXISTING);
		}
		edt(() -> {
			for (Object dlg : new Object[] {m_controller.getValleViaDlg(), m_controller.getPelroLinDlg(), m_controller.getCyvaNixExcludesDlg(), m_controller.getCyvaNixDlg(),
					m_controller.getPeldeNixDlg(), m_controller.getRedirectionsEmailsDlg(), m_controller.getBlackListDlg(), m_controller.getWhiteListDlg()})
			{
				for (Field f : dlg.getClass().getDeclaredFields())
				{
					// Only fields declared by the dialog's own class are looked at, not those of
					// its superclasses.
					if (f.getType() == JCheckBox.class) ((JCheckBox) field(dlg, f.getName())).setSelected(false);
				}
			}
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing() && w != m_controller.getReceptionDlg().getSelvaLinDlg()) w.setVisible(false);
			}
		});
	}

	private static void copy(Path _src, Path _dst) throws Exception
	{
		try (Stream<Path> paths = Files.walk(_src))
		{
			for (Path p : (Iterable<Path>) paths::iterator)
			{
				Path d = _dst.resolve(_src.relativize(p).toString());
				// Files.walk gives a directory before its contents, so its folder exists before
				// its files are copied.
				if (Files.isDirectory(p)) Files.createDirectories(d);
				else Files.copy(p, d);
			}
		}
	}

	/* FIELD OF AN OBJECT, WHATEVER ITS VISIBILITY */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object _o, String _sName)
	{
		try
		{
			for (Class<?> c = _o.getClass(); c != null; c = c.getSuperclass())
			{
				try
				{
					Field f = c.getDeclaredField(_sName);
					f.setAccessible(true);
					// The first class up the hierarchy that declares the name wins, so a subclass
					// field hides a superclass one; a wrong T fails only where the caller uses the
					// value.
					return (T) f.get(_o);
				}
				catch (NoSuchFieldException e) {}
			}
			throw new NoSuchFieldException(_sName);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	protected interface Action { void run() throws Exception; }

	/* RUNS ON THE EVENT THREAD AND WAITS */
	protected static void edt(Action _a) throws Exception
	{
		// A checked exception is wrapped here, and invokeAndWait then throws it as
		// InvocationTargetException; this must not be called on the event thread.
		SwingUtilities.invokeAndWait(() -> { try { _a.run(); } catch (Exception e) { throw new RuntimeException(e); } });
	}

	/* CLICK ON A BUTTON OR MENU ITEM FIELD; LATER, SO THAT A MODAL DIALOG IT OPENS DOES NOT BLOCK THE TEST */
	protected static void click(Object _o, String _sButton) throws Exception
	{
		AbstractButton b = field(_o, _sButton);
		SwingUtilities.invokeLater(b::doClick);
		// Returns once the click has started; a modal dialog it opens keeps pumping events, so
		// this empty task still runs.
		edt(() -> {});
	}

	protected static void waitUntil(BooleanSupplier _b) throws Exception
	{
		// At most 600 steps of 100 ms, about 60 seconds; the last check after the loop lets a
		// condition that just came true pass.
		for (int i = 0; i < 600 && !_b.getAsBoolean(); i++) Thread.sleep(100);
		if (!_b.getAsBoolean()) throw new AssertionError("timeout");
	}

	/* TEXT OF THE MESSAGE BOX SHOWN NEXT, WHICH IS THEN ANSWERED WITH _iAnswer */
	protected static String optionPane(int _iAnswer) throws Exception
	{
		JOptionPane[] pane = new JOptionPane[1];
		waitUntil(() -> (pane[0] = content(JOptionPane.class)) != null);
		Object o = pane[0].getMessage();
		String s = o instanceof JLabel ? ((JLabel) o).getText() : o.toString();
		// Setting the value closes the message box's dialog; _iAnswer is an option such as
		// JOptionPane.YES_OPTION.
		edt(() -> pane[0].setValue(_iAnswer));
		return s;
	}

	/* THE SHOWING WINDOW OF CLASS _c, NULL IF NONE */
	protected static <T extends Window> T find(Class<T> _c)
	{
		for (Window w : Window.getWindows())
		{
			if (_c.isInstance(w) && w.isShowing()) return _c.cast(w);
		}
		return null;
	}

	protected static <T extends Window> T showing(Class<T> _c) throws Exception
	{
		waitUntil(() -> find(_c) != null);
		// The window may have closed since the wait, in which case this gives null.
		return find(_c);
	}

	/* THE SHOWING MESSAGE BOX OR FILE CHOOSER (FIRST COMPONENT OF A SHOWING DIALOG) OF CLASS _c, NULL IF NONE */
	protected static <T> T content(Class<T> _c)
	{
		for (Window w : Window.getWindows())
		{
			if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
					&& _c.isInstance(((JDialog) w).getContentPane().getComponent(0)))
				return _c.cast(((JDialog) w).getContentPane().getComponent(0));
		}
		return null;
	}

	/* THE TEST'S OWN CREDIT CALL ON THE AI STAND-IN */
	protected static void credit(String _sESREF, int _iCount) throws Exception
	{
		new URL(m_sStub + "credit?ESREF=" + _sESREF + "&COUNT=" + _iCount).openStream().close();
	}

	/* TRAY MENU "CHECK MAIL NOW", UNTIL THE CHECK HAS ENDED */
	protected static void checkMail() throws Exception
	{
		waitUntil(() -> !m_controller.getReceptionDlg().isAllRunning());
		click(m_controller, "m_mnuAskMail");
		// Gives the check time to start, so the wait below does not end before it has begun.
		Thread.sleep(300);
		waitUntil(() -> !m_controller.getReceptionDlg().isAllRunning());
	}

	protected static void deliver(String _sFrom, String _sTo, String _sSubject, String _sBody)
	{
		GreenMailUtil.sendTextEmail(_sTo, _sFrom, _sSubject, _sBody, ServerSetupTest.SMTP);
	}

	/* MAILS THAT REACHED _sTo THROUGH SMTP */
	protected static ArrayList<MimeMessage> received(String _sTo) throws Exception
	{
		ArrayList<MimeMessage> al = new ArrayList<MimeMessage>();
		for (MimeMessage m : m_greenMail.getReceivedMessages())
		{
			for (javax.mail.Address a : m.getAllRecipients())
			{
				// The match is by substring, and a mail is listed once even when several of its
				// recipients match.
				if (a.toString().contains(_sTo) && !al.contains(m)) al.add(m);
			}
		}
		return al;
	}
}
