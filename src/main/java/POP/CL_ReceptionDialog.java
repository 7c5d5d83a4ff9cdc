package POP;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_BlackList;
import Application.Model.CL_IA;
import Application.Model.CL_ObroVia;
import Application.Model.CL_PelroLin;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_Translations;
import Application.Model.CL_ValleVia;
import Application.Model.CL_WhiteList;

import Bean.CL_BeanAnswerExclude;
import Bean.CL_BeanBlackList;
import Bean.CL_BeanRedirection;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswerExclude;
import Bean.CL_BeanSpam;
import Bean.CL_BeanSpamExclude;
import Bean.CL_BeanSpamInclude;
import Bean.CL_BeanWhiteList;

import Constants.CL_Constants;

import ET_OU_NE.CL_ET_OU_NE;

import IA.CL_AI;

import SMTP.CL_SMTP.CL_FwdOriginalThread;
import SMTP.CL_SMTP.CL_FwdRedirectionThread;
import SMTP.CL_SMTP.CL_Redirection;
import SMTP.CL_SMTP.CL_RedirectionIAThread;
import SMTP.CL_SMTP.CL_RedirectionThread;
import SMTP.CL_SMTP.CL_ResponderAnswerGenericIAThread;
import SMTP.CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread;
import SMTP.CL_SMTP.CL_ResponderIAThread;
import SMTP.CL_SMTP.CL_SpamThread;
import SMTP.CL_SMTP;

import SelvaLin.CL_SelvaLinDialog;

import Sound.CL_AePlayWave;

import Util.CL_Dateformat;
import Util.CL_Path;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.FlagTerm;

/**
 * Implements CL_Constants so the state codes (ISNOTHING, ISSPAMEX, ISREDIRECTION, the *ERROR
 * variants) and the answer-kind constants can be used without qualification. One instance owns the
 * summary dialog and all state for successive reception runs.
 */
public class CL_ReceptionDialog implements CL_Constants
	{
		/**
		 * Controller through which every setting is read: account parameters, each feature
		 * dialog's active, delete, redirection and original switches, the AI options, and the
		 * tooltip and status updates. It is set once in the constructor and used by all inner
		 * threads.
		 */
		private CL_Controller m_controller = null;

		/**
		 * Summary dialog that collects one entry per processed message through addMessage1 to
		 * addMessage5. It is reset at the start of each run and again after a run that recorded
		 * nothing, and its counters drive the tooltip and the display decision at the end of a
		 * run.
		 */
		private CL_SelvaLinDialog m_selvaLinDlg = null;
		
		/**
		 * Rules whose match marks a message as excluded spam (isSpamEx). Like the other five
		 * lists, it is reloaded from storage at the start of every run. Its entries' N counters
		 * are raised by the matching methods and saved back with updateNAll after the last
		 * account.
		 */
		private ArrayList<CL_BeanSpamExclude> m_alValleVia = null;
		/**
		 * Rules whose match marks a message as included spam (isSpamIn). In every field check they
		 * are tested before the m_alValleVia rules, so a hit here ends the search first.
		 */
		private ArrayList<CL_BeanSpamInclude> m_alPelroLin = null;
		/**
		 * Exclusion rules for automatic answers: a match on any field, or on an AI condition,
		 * prevents both the personalised and the generic answer for that message.
		 */
		private ArrayList<CL_BeanResponderAnswerExclude> m_alObroVia = null;
		/**
		 * Redirection rules. Each entry carries the fields it tests, its criteria or AI condition,
		 * the target address, and whether forwarding goes through the AI-assisted redirection
		 * thread.
		 */
		private ArrayList<CL_BeanRedirectionEmail> m_alRedirectionsEmails = null;
		/**
		 * Sender rules read by isBlackListed. Three rule forms are supported there: a leading @, a
		 * trailing @, or a general CL_ET_OU_NE expression.
		 */
		private ArrayList<CL_BeanBlackList> m_alBlackList = null;
		/**
		 * Sender rules read by isWhiteListed. A match lets a blacklisted message through the gate.
		 * When the whitelist dialog is active, a message that matches none of them may be flagged
		 * for deletion.
		 */
		private ArrayList<CL_BeanWhiteList> m_alWhiteList = null;

		/**
		 * Per-account record of the redirections already started during this run. Each key is the
		 * message number, a space and the target address. The vector is recreated when its account
		 * has unseen mail, before that account's message threads start. Only redirection methods
		 * called with the matching index read it (through existsEmailN) or add to it.
		 */
		private Vector<String> m_vecRediEmails1 = null;
		private Vector<String> m_vecRediEmails2 = null;
		private Vector<String> m_vecRediEmails3 = null;
		private Vector<String> m_vecRediEmails4 = null;
		/**
		 * Vectors 2 to 5 stay null until their account has unseen mail. The redirection methods
		 * only touch the vector whose index equals the calling thread's account, and that thread
		 * is started only after its vector has been created.
		 */
		private Vector<String> m_vecRediEmails5 = null;

		/**
		 * Spam-detection prompt template from CL_IA. Each message thread replaces its %EMAIL%
		 * placeholder with the sender, subject and content. The field is static and refreshed at
		 * the start of each run.
		 */
		private static String m_sIASpamDetect = null;
		/**
		 * Expected spam marker: a reply counts as spam when its lower-cased text contains this
		 * value, also lower-cased.
		 */
		private static String m_sIASpamResponse = null;

		/**
		 * True from the start of CL_ReceptionThread.run until its last step. startReception
		 * refuses to launch a second run while it is set, and isAllRunning exposes it to callers.
		 */
		private boolean m_isAllRunning = false;
		
		/**
		 * Builds the summary dialog once; the same dialog instance is reused and reset across
		 * runs.
		 */
		public CL_ReceptionDialog(CL_Controller _controller)
			{
				m_controller = _controller;
				m_selvaLinDlg = new CL_SelvaLinDialog(m_controller);
			}
		
		/**
		 * Starts a run in the background unless one is already going. The busy flag is set by the
		 * new thread itself when run begins, not here.
		 */
		public void startReception()
			{
				if(!m_isAllRunning) new CL_ReceptionThread().start();
			}
		
		/**
		 * Background thread that performs one complete reception run: load the settings, process
		 * each enabled account in turn, save the rule counters, then update the summary display.
		 */
		class CL_ReceptionThread extends Thread implements Runnable
			{
				public void run()
					{
						// Marks the run as busy and switches the controller to its working icon;
						// the flag is reset and setIconFree is called only in the last steps of
						// run.
						m_isAllRunning = true;
						m_controller.setIconWork();
						// Clears the previous run's summary before any message thread can add to
						// it.
						m_selvaLinDlg.reset();
						// The two prompts and the six rule lists are loaded before any message
						// thread starts, because those threads read these shared fields and never
						// reload them.
						m_sIASpamDetect = CL_IA.get("IA_SPAM_DETECT");
						m_sIASpamResponse = CL_IA.get("IA_SPAM_RESPONSE");
						m_alValleVia = CL_ValleVia.selectAll();
						m_alPelroLin = CL_PelroLin.selectAll();
						m_alObroVia = CL_ObroVia.selectAll();
						m_alRedirectionsEmails = CL_RedirectionsEmails.selectAll();
						m_alBlackList = CL_BlackList.selectAll();
						m_alWhiteList = CL_WhiteList.selectAll();
						// n numbers the account being processed and t counts the enabled accounts,
						// for the tooltip progress. Account 1 always counts, so t starts at 1.
						// Example: with accounts 2 and 4 enabled, t is 3 and the tooltips read 1
						// of 3, 2 of 3 and 3 of 3 for accounts 1, 2 and 4.
						int n = 0;
						int t = 1;
						if(m_controller.getParameterPOPDlg().isEmailCheck2()) t++;
						if(m_controller.getParameterPOPDlg().isEmailCheck3()) t++;
						if(m_controller.getParameterPOPDlg().isEmailCheck4()) t++;
						if(m_controller.getParameterPOPDlg().isEmailCheck5()) t++;
						// ----------------------------------------------------------------------
						// Compte 1 -------------------------------------------------------------
						Folder folder1 = null;
						// The connection objects are declared outside the try so the finally block
						// can close whatever was opened, even when a later step throws.
						Store store1 = null;
						Authenticator auth1 = null;
						Session mailSession1 = null;
						
						try
							{
								// Account 1 is processed on every run. Unlike accounts 2 to 5, it
								// has no enable switch.
								n++;
								m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP());
								// ------------------------ set properties ------------------------------------
								Properties props = new Properties();
								// Each account builds its own Properties. UTF-8 is set as the MIME
								// charset for text handled by this session.
								props.setProperty("mail.mime.charset", "UTF-8");
			
								// The four protocol blocks are independent ifs. If more than one
								// protocol flag were true, the last block to run would win for
								// mail.store.protocol, in the order imap, imaps, pop3, pop3s. The
								// host, port and auth keys are scoped by protocol name, so only
								// the winning protocol's keys are read.
								if(m_controller.getParameterPOPDlg().isIMAP())
									{
										props.setProperty("mail.store.protocol", "imap");
										props.setProperty("mail.imap.auth", "true");
										props.setProperty("mail.imap.host", m_controller.getParameterPOPDlg().getServerPOP());
										props.setProperty("mail.imap.port", m_controller.getParameterPOPDlg().getPortPOP());
			
										// With SSL on, the connection goes through the JDK SSL
										// socket factory on the same port, and fallback to a plain
										// socket is off, so a failed handshake fails the account
										// rather than retrying unencrypted. STARTTLS is also
										// enabled for the protocol.
										if(m_controller.getParameterPOPDlg().getSSL())
											{
												props.setProperty("mail.imap.starttls.enable", "true");
												props.setProperty("mail.imap.ssl.enable", "true");
												props.setProperty("mail.imap.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP());
												props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
												props.setProperty("mail.imap.socketFactory.fallback", "false");
											}
									}
								if(m_controller.getParameterPOPDlg().isIMAPS())
									{
										props.setProperty("mail.store.protocol", "imaps");
										props.setProperty("mail.imaps.auth", "true");
										props.setProperty("mail.imaps.host", m_controller.getParameterPOPDlg().getServerPOP());
										props.setProperty("mail.imaps.port", m_controller.getParameterPOPDlg().getPortPOP());
			
										if(m_controller.getParameterPOPDlg().getSSL())
											{
												props.setProperty("mail.imaps.starttls.enable", "true");
												props.setProperty("mail.imaps.ssl.enable", "true");
												props.setProperty("mail.imaps.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP());
												props.setProperty("mail.imaps.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
												props.setProperty("mail.imaps.socketFactory.fallback", "false");
											}
									}
								if(m_controller.getParameterPOPDlg().isPOP())
									{
										props.setProperty("mail.store.protocol", "pop3");
										props.setProperty("mail.pop3.auth", "true");
										props.setProperty("mail.pop3.host", m_controller.getParameterPOPDlg().getServerPOP());
										props.setProperty("mail.pop3.port", m_controller.getParameterPOPDlg().getPortPOP());
			
										if(m_controller.getParameterPOPDlg().getSSL())
											{
												props.setProperty("mail.pop3.starttls.enable", "true");
												props.setProperty("mail.pop3.ssl.enable", "true");
												props.setProperty("mail.pop3.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP());
												props.setProperty("mail.pop3.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
												props.setProperty("mail.pop3.socketFactory.fallback", "false");
											}
									}
								if(m_controller.getParameterPOPDlg().isPOPS())
									{
										props.setProperty("mail.store.protocol", "pop3s");
										props.setProperty("mail.pop3s.auth", "true");
										props.setProperty("mail.pop3s.host", m_controller.getParameterPOPDlg().getServerPOP());
										props.setProperty("mail.pop3s.port", m_controller.getParameterPOPDlg().getPortPOP());
				
										if(m_controller.getParameterPOPDlg().getSSL())
											{
												props.setProperty("mail.pop3s.starttls.enable", "true");
												props.setProperty("mail.pop3s.ssl.enable", "true");
												props.setProperty("mail.pop3s.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP());
												props.setProperty("mail.pop3s.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
												props.setProperty("mail.pop3s.socketFactory.fallback", "false");
											}
									}
								// ------------------------ set authenticator --------------------------------------------------
								class MessageAuthenticator extends Authenticator
									{
										/**
										 * The credentials are read from the settings dialog each
										 * time the session asks for them, not captured when the
										 * authenticator is created.
										 */
										public PasswordAuthentication getPasswordAuthentication()
											{
												return new PasswordAuthentication(m_controller.getParameterPOPDlg().getComptePOP(), m_controller.getParameterPOPDlg().getPassePOP());
											}
									}
								auth1 = new MessageAuthenticator();
								// -----------------------------------------------------------------------------------------------
								mailSession1 = Session.getInstance(props, auth1);
								// getStore without an argument uses mail.store.protocol from the
								// properties. A new Session is created for each account, so one
								// account's properties never carry over to another.
								store1 = mailSession1.getStore();
								// connect uses the host and port keys and the authenticator. An
								// authentication or network failure throws MessagingException and
								// jumps to this account's error report.
								store1.connect();
								folder1 = store1.getFolder("INBOX");
								// READ_WRITE is needed because the message threads set DELETED
								// flags and this method later clears SEEN; a read-only folder
								// would not accept those flag changes.
								folder1.open(Folder.READ_WRITE);
								// -----------------------------------------------------------------------------------------------
								Message[] messages = folder1.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
							
								// With no unseen messages nothing more happens for this account
								// except closing the connection, and vector 1 keeps whatever it
								// held before.
								if(messages.length > 0)
									{
										// One slot per unseen message. Slots for messages skipped
										// by the subject test stay null, and AllThreads1Running
										// ignores them.
										CL_MessageThread1[] threads = new CL_MessageThread1[messages.length];
										// The vector must exist before the threads start, because
										// the redirection methods called with index 1 read and
										// extend it from those threads.
										m_vecRediEmails1 = new Vector<String>();
										// Every accepted message is started at once, so all of
										// them are processed concurrently and share this account's
										// rule lists, counters and vector.
										for(int i = 0; i < messages.length; i++) {
											// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
											if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
												{
													// Besides the tags named in the note, a null subject
													// also causes the message to be skipped. A skipped
													// message gets no thread and no summary entry.
													threads[i] = new CL_MessageThread1(messages[i]);
													threads[i].start();
												}
										}
										// The short pause lets the threads get going; the loop
										// then checks once per second until no started thread
										// reports running. CL_MessageThread1 begins with its
										// running flag already true, so a thread that has not yet
										// been scheduled still counts as running.
										try{Thread.sleep(250);}catch(Exception e) {}
										while(AllThreads1Running(threads))
											{
												try{Thread.sleep(1000);}catch(Exception e) {}
											}
										// Clears SEEN on every message found, skipped ones
										// included, so mail read during analysis stays unread on
										// the server. Messages flagged DELETED are removed when
										// the folder is closed with expunge.
										folder1.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
									}
							}
						catch(NoSuchProviderException e) {
							// Both exception types give the same translated message, prefixed with
							// the account name, and the run carries on with the next account.
							// Exceptions raised inside message threads never reach here, because
							// each thread catches its own.
							m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
						}
						catch(MessagingException e) {
							m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
						}
						finally
							{
								// close(true) expunges, so this is the moment every DELETED flag
								// set by the message threads takes effect on the server. The null
								// and isOpen checks cover failures that happened before the folder
								// was opened.
								if(folder1 != null && folder1.isOpen())
									{
										try{folder1.close(true);}catch(MessagingException e) {e.printStackTrace();}
									}
								// The store is closed separately, so a connected store is released
								// even when opening the folder failed.
								if(store1 != null && store1.isConnected())
									{
										try{store1.close();}catch(MessagingException e) {e.printStackTrace();}
									}
								// Clearing the locals after closing leaves nothing from this
								// account reachable once the next account block starts.
								store1 = null;
								folder1 = null;
								mailSession1 = null;
								auth1 = null;
							}				
						// ----------------------------------------------------------------------
						
						// Compte 2 -------------------------------------------------------------
						if(m_controller.getParameterPOPDlg().isEmailCheck2())
							{
								// Accounts 2 to 5 raise n only inside their enable test, so n
								// stays in step with the total t computed at the start of run.
								n++;
								m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP2());
								// Same connection sequence as account 1, fed from the account 2
								// getters: server, port, SSL, protocol flags and credentials.
								Folder folder2 = null;
								Store store2 = null;
								Authenticator auth2 = null;
								Session mailSession2 = null;
		
								try
									{
										// ------------------------ set properties ------------------------------------
										Properties props = new Properties();
										props.setProperty("mail.mime.charset", "UTF-8");
					
										// Account 2 has its own protocol flags, so each account
										// may use a different protocol and port.
										if(m_controller.getParameterPOPDlg().isIMAP2())
											{
												props.setProperty("mail.store.protocol", "imap");
												props.setProperty("mail.imap.auth", "true");
												props.setProperty("mail.imap.host", m_controller.getParameterPOPDlg().getServerPOP2());
												props.setProperty("mail.imap.port", m_controller.getParameterPOPDlg().getPortPOP2());
					
												if(m_controller.getParameterPOPDlg().getSSL2())
													{
														props.setProperty("mail.imap.starttls.enable", "true");
														props.setProperty("mail.imap.ssl.enable", "true");
														props.setProperty("mail.imap.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP2());
														props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imap.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isIMAPS2())
											{
												props.setProperty("mail.store.protocol", "imaps");
												props.setProperty("mail.imaps.auth", "true");
												props.setProperty("mail.imaps.host", m_controller.getParameterPOPDlg().getServerPOP2());
												props.setProperty("mail.imaps.port", m_controller.getParameterPOPDlg().getPortPOP2());
					
												if(m_controller.getParameterPOPDlg().getSSL2())
													{
														props.setProperty("mail.imaps.starttls.enable", "true");
														props.setProperty("mail.imaps.ssl.enable", "true");
														props.setProperty("mail.imaps.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP2());
														props.setProperty("mail.imaps.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imaps.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOP2())
											{
												props.setProperty("mail.store.protocol", "pop3");
												props.setProperty("mail.pop3.auth", "true");
												props.setProperty("mail.pop3.host", m_controller.getParameterPOPDlg().getServerPOP2());
												props.setProperty("mail.pop3.port", m_controller.getParameterPOPDlg().getPortPOP2());
					
												if(m_controller.getParameterPOPDlg().getSSL2())
													{
														props.setProperty("mail.pop3.starttls.enable", "true");
														props.setProperty("mail.pop3.ssl.enable", "true");
														props.setProperty("mail.pop3.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP2());
														props.setProperty("mail.pop3.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOPS2())
											{
												props.setProperty("mail.store.protocol", "pop3s");
												props.setProperty("mail.pop3s.auth", "true");
												props.setProperty("mail.pop3s.host", m_controller.getParameterPOPDlg().getServerPOP2());
												props.setProperty("mail.pop3s.port", m_controller.getParameterPOPDlg().getPortPOP2());
						
												if(m_controller.getParameterPOPDlg().getSSL2())
													{
														props.setProperty("mail.pop3s.starttls.enable", "true");
														props.setProperty("mail.pop3s.ssl.enable", "true");
														props.setProperty("mail.pop3s.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP2());
														props.setProperty("mail.pop3s.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3s.socketFactory.fallback", "false");
													}
											}
										// ------------------------ set authenticator --------------------------------------------------
										class MessageAuthenticator extends Authenticator
											{
												public PasswordAuthentication getPasswordAuthentication()
													{
														// The local authenticator class is declared again
														// for each account, so each one returns its own
														// account's name and password.
														return new PasswordAuthentication(m_controller.getParameterPOPDlg().getComptePOP2(), m_controller.getParameterPOPDlg().getPassePOP2());
													}
											}
										auth2 = new MessageAuthenticator();
										// -----------------------------------------------------------------------------------------------
										mailSession2 = Session.getInstance(props, auth2);
										store2 = mailSession2.getStore();
										store2.connect();
										folder2 = store2.getFolder("INBOX");
										// Opened read-write for the same flag changes as account
										// 1.
										folder2.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder2.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												// Uses CL_MessageThread2, which passes index 2 to
												// the redirection methods and records entries
												// through addMessage2.
												CL_MessageThread2[] threads = new CL_MessageThread2[messages.length];
												// Vector 2 is recreated here, dropping keys from a
												// previous run, before any account 2 thread can use
												// it.
												m_vecRediEmails2 = new Vector<String>();
												for(int i = 0; i < messages.length; i++) {
													// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
													if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
														{
															threads[i] = new CL_MessageThread2(messages[i]);
															threads[i].start();
														}
												}
												try{Thread.sleep(250);}catch(Exception e) {}
												// AllThreads2Running, like the other four helpers,
												// reports true while any non-null thread in the
												// array is still running.
												while(AllThreads2Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												// SEEN is cleared for all of account 2's unseen
												// messages once every thread has finished.
												folder2.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
											}
									}
								catch(NoSuchProviderException e) {
									// Error messages name account 2 through getComptePOP2.
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP2()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP2()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								finally
									{
										// Closing with expunge applies account 2's deletions
										// before account 3 is opened.
										if(folder2 != null && folder2.isOpen())
											{
												try{folder2.close(true);}catch(MessagingException e) {e.printStackTrace();}
											}
										if(store2 != null && store2.isConnected())
											{
												try{store2.close();}catch(MessagingException e) {e.printStackTrace();}
											}
										store2 = null;
										folder2 = null;
										mailSession2 = null;
										auth2 = null;
									}				
							}
						// ----------------------------------------------------------------------

						// Compte 3 -------------------------------------------------------------
						if(m_controller.getParameterPOPDlg().isEmailCheck3())
							{
						// Account 3 raises n only when enabled, so its tooltip shows its position
						// among the t enabled accounts.
						n++;
						m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP3());
								// Same connection steps as the earlier accounts, with the account
								// 3 getters.
								Folder folder3 = null;
								Store store3 = null;
								Authenticator auth3 = null;
								Session mailSession3 = null;
		
								try
									{
										// ------------------------ set properties ------------------------------------
										Properties props = new Properties();
										props.setProperty("mail.mime.charset", "UTF-8");
					
										if(m_controller.getParameterPOPDlg().isIMAP3())
											{
												props.setProperty("mail.store.protocol", "imap");
												props.setProperty("mail.imap.auth", "true");
												props.setProperty("mail.imap.host", m_controller.getParameterPOPDlg().getServerPOP3());
												props.setProperty("mail.imap.port", m_controller.getParameterPOPDlg().getPortPOP3());
					
												if(m_controller.getParameterPOPDlg().getSSL3())
													{
														props.setProperty("mail.imap.starttls.enable", "true");
														props.setProperty("mail.imap.ssl.enable", "true");
														props.setProperty("mail.imap.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP3());
														props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imap.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isIMAPS3())
											{
												props.setProperty("mail.store.protocol", "imaps");
												props.setProperty("mail.imaps.auth", "true");
												props.setProperty("mail.imaps.host", m_controller.getParameterPOPDlg().getServerPOP3());
												props.setProperty("mail.imaps.port", m_controller.getParameterPOPDlg().getPortPOP3());
					
												if(m_controller.getParameterPOPDlg().getSSL3())
													{
														props.setProperty("mail.imaps.starttls.enable", "true");
														props.setProperty("mail.imaps.ssl.enable", "true");
														props.setProperty("mail.imaps.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP3());
														props.setProperty("mail.imaps.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imaps.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOP3())
											{
												props.setProperty("mail.store.protocol", "pop3");
												props.setProperty("mail.pop3.auth", "true");
												props.setProperty("mail.pop3.host", m_controller.getParameterPOPDlg().getServerPOP3());
												props.setProperty("mail.pop3.port", m_controller.getParameterPOPDlg().getPortPOP3());
					
												if(m_controller.getParameterPOPDlg().getSSL3())
													{
														props.setProperty("mail.pop3.starttls.enable", "true");
														props.setProperty("mail.pop3.ssl.enable", "true");
														props.setProperty("mail.pop3.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP3());
														props.setProperty("mail.pop3.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOPS3())
											{
												props.setProperty("mail.store.protocol", "pop3s");
												props.setProperty("mail.pop3s.auth", "true");
												props.setProperty("mail.pop3s.host", m_controller.getParameterPOPDlg().getServerPOP3());
												props.setProperty("mail.pop3s.port", m_controller.getParameterPOPDlg().getPortPOP3());
						
												if(m_controller.getParameterPOPDlg().getSSL3())
													{
														props.setProperty("mail.pop3s.starttls.enable", "true");
														props.setProperty("mail.pop3s.ssl.enable", "true");
														props.setProperty("mail.pop3s.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP3());
														props.setProperty("mail.pop3s.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3s.socketFactory.fallback", "false");
													}
											}
										// ------------------------ set authenticator --------------------------------------------------
										class MessageAuthenticator extends Authenticator
											{
												public PasswordAuthentication getPasswordAuthentication()
													{
														return new PasswordAuthentication(m_controller.getParameterPOPDlg().getComptePOP3(), m_controller.getParameterPOPDlg().getPassePOP3());
													}
											}
										auth3 = new MessageAuthenticator();
										// -----------------------------------------------------------------------------------------------
										mailSession3 = Session.getInstance(props, auth3);
										store3 = mailSession3.getStore();
										store3.connect();
										folder3 = store3.getFolder("INBOX");
										// Opened read-write because account 3's threads set
										// DELETED flags and this block clears SEEN afterwards.
										folder3.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder3.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												// CL_MessageThread3 handles each message, using
												// index 3 for redirections and logging through
												// addMessage3.
												CL_MessageThread3[] threads = new CL_MessageThread3[messages.length];
												// Vector 3 is recreated before the threads start, so
												// keys never carry over between runs.
												m_vecRediEmails3 = new Vector<String>();
												for(int i = 0; i < messages.length; i++) {
													// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
													if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
														{
															threads[i] = new CL_MessageThread3(messages[i]);
															threads[i].start();
														}
												}
												// Same wait pattern: a 250 ms pause, then a check
												// every second through AllThreads3Running.
												try{Thread.sleep(250);}catch(Exception e) {}
												while(AllThreads3Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												// Clears SEEN on all of account 3's unseen messages.
												folder3.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
											}
									}
								catch(NoSuchProviderException e) {
									// Failures are reported with account 3's name and the run
									// continues with account 4.
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP3()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP3()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								finally
									{
										// Closing account 3's folder with expunge removes its
										// flagged messages.
										if(folder3 != null && folder3.isOpen())
											{
												try{folder3.close(true);}catch(MessagingException e) {e.printStackTrace();}
											}
										if(store3 != null && store3.isConnected())
											{
												try{store3.close();}catch(MessagingException e) {e.printStackTrace();}
											}
										store3 = null;
										folder3 = null;
										mailSession3 = null;
										auth3 = null;
									}				
							}
						// ----------------------------------------------------------------------

						// Compte 4 -------------------------------------------------------------
						if(m_controller.getParameterPOPDlg().isEmailCheck4())
							{
						// Account 4 step; n advances only when the account is enabled.
						n++;
						m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP4());
								// Account 4 uses its own server, port, protocol and SSL getters
								// and its own credentials.
								Folder folder4 = null;
								Store store4 = null;
								Authenticator auth4 = null;
								Session mailSession4 = null;
		
								try
									{
										// ------------------------ set properties ------------------------------------
										Properties props = new Properties();
										props.setProperty("mail.mime.charset", "UTF-8");
					
										if(m_controller.getParameterPOPDlg().isIMAP4())
											{
												props.setProperty("mail.store.protocol", "imap");
												props.setProperty("mail.imap.auth", "true");
												props.setProperty("mail.imap.host", m_controller.getParameterPOPDlg().getServerPOP4());
												props.setProperty("mail.imap.port", m_controller.getParameterPOPDlg().getPortPOP4());
					
												if(m_controller.getParameterPOPDlg().getSSL4())
													{
														props.setProperty("mail.imap.starttls.enable", "true");
														props.setProperty("mail.imap.ssl.enable", "true");
														props.setProperty("mail.imap.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP4());
														props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imap.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isIMAPS4())
											{
												props.setProperty("mail.store.protocol", "imaps");
												props.setProperty("mail.imaps.auth", "true");
												props.setProperty("mail.imaps.host", m_controller.getParameterPOPDlg().getServerPOP4());
												props.setProperty("mail.imaps.port", m_controller.getParameterPOPDlg().getPortPOP4());
					
												if(m_controller.getParameterPOPDlg().getSSL4())
													{
														props.setProperty("mail.imaps.starttls.enable", "true");
														props.setProperty("mail.imaps.ssl.enable", "true");
														props.setProperty("mail.imaps.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP4());
														props.setProperty("mail.imaps.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imaps.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOP4())
											{
												props.setProperty("mail.store.protocol", "pop3");
												props.setProperty("mail.pop3.auth", "true");
												props.setProperty("mail.pop3.host", m_controller.getParameterPOPDlg().getServerPOP4());
												props.setProperty("mail.pop3.port", m_controller.getParameterPOPDlg().getPortPOP4());
					
												if(m_controller.getParameterPOPDlg().getSSL4())
													{
														props.setProperty("mail.pop3.starttls.enable", "true");
														props.setProperty("mail.pop3.ssl.enable", "true");
														props.setProperty("mail.pop3.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP4());
														props.setProperty("mail.pop3.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOPS4())
											{
												props.setProperty("mail.store.protocol", "pop3s");
												props.setProperty("mail.pop3s.auth", "true");
												props.setProperty("mail.pop3s.host", m_controller.getParameterPOPDlg().getServerPOP4());
												props.setProperty("mail.pop3s.port", m_controller.getParameterPOPDlg().getPortPOP4());
						
												if(m_controller.getParameterPOPDlg().getSSL4())
													{
														props.setProperty("mail.pop3s.starttls.enable", "true");
														props.setProperty("mail.pop3s.ssl.enable", "true");
														props.setProperty("mail.pop3s.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP4());
														props.setProperty("mail.pop3s.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3s.socketFactory.fallback", "false");
													}
											}
										// ------------------------ set authenticator ---------------------------------------------------
										class MessageAuthenticator extends Authenticator
											{
												public PasswordAuthentication getPasswordAuthentication()
													{
														return new PasswordAuthentication(m_controller.getParameterPOPDlg().getComptePOP4(), m_controller.getParameterPOPDlg().getPassePOP4());
													}
											}
										auth4 = new MessageAuthenticator();
										// --------------------------------------------------------------------------------------------------
										mailSession4 = Session.getInstance(props, auth4);
										store4 = mailSession4.getStore();
										store4.connect();
										folder4 = store4.getFolder("INBOX");
										// Opened read-write for the same flag updates as the other
										// accounts.
										folder4.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder4.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												// CL_MessageThread4 handles each message with index
												// 4 and records through addMessage4.
												CL_MessageThread4[] threads = new CL_MessageThread4[messages.length];
												// Vector 4 is rebuilt here before account 4's
												// threads start.
												m_vecRediEmails4 = new Vector<String>();
												for(int i = 0; i < messages.length; i++) {
													// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
													if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
														{
															threads[i] = new CL_MessageThread4(messages[i]);
															threads[i].start();
														}
												}
												// Waits until AllThreads4Running reports that no
												// started thread of account 4 is still running.
												try{Thread.sleep(250);}catch(Exception e) {}
												while(AllThreads4Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												// Clears SEEN on all of account 4's unseen messages.
												folder4.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
											}
									}
								catch(NoSuchProviderException e) {
									// Reported with account 4's name; the run then moves on to
									// account 5.
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP4()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP4()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								finally
									{
										// Closing with expunge applies account 4's deletions.
										if(folder4 != null && folder4.isOpen())
											{
												try{folder4.close(true);}catch(MessagingException e) {e.printStackTrace();}
											}
										if(store4 != null && store4.isConnected())
											{
												try{store4.close();}catch(MessagingException e) {e.printStackTrace();}
											}
										store4 = null;
										folder4 = null;
										mailSession4 = null;
										auth4 = null;
									}				
							}
						// ----------------------------------------------------------------------

						// Compte 5 -------------------------------------------------------------
						if(m_controller.getParameterPOPDlg().isEmailCheck5())
							{
								// Last account; when it is enabled, n reaches t here.
								n++;
								m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP5());
								// Same connection steps, using the account 5 getters.
								Folder folder5 = null;
								Store store5 = null;
								Authenticator auth5 = null;
								Session mailSession5 = null;
		
								try
									{
										// ------------------------ set properties ------------------------------------
										Properties props = new Properties();
										props.setProperty("mail.mime.charset", "UTF-8");
					
										if(m_controller.getParameterPOPDlg().isIMAP5())
											{
												props.setProperty("mail.store.protocol", "imap");
												props.setProperty("mail.imap.auth", "true");
												props.setProperty("mail.imap.host", m_controller.getParameterPOPDlg().getServerPOP5());
												props.setProperty("mail.imap.port", m_controller.getParameterPOPDlg().getPortPOP5());
					
												if(m_controller.getParameterPOPDlg().getSSL5())
													{
														props.setProperty("mail.imap.starttls.enable", "true");
														props.setProperty("mail.imap.ssl.enable", "true");
														props.setProperty("mail.imap.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP5());
														props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imap.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isIMAPS5())
											{
												props.setProperty("mail.store.protocol", "imaps");
												props.setProperty("mail.imaps.auth", "true");
												props.setProperty("mail.imaps.host", m_controller.getParameterPOPDlg().getServerPOP5());
												props.setProperty("mail.imaps.port", m_controller.getParameterPOPDlg().getPortPOP5());
					
												if(m_controller.getParameterPOPDlg().getSSL5())
													{
														props.setProperty("mail.imaps.starttls.enable", "true");
														props.setProperty("mail.imaps.ssl.enable", "true");
														props.setProperty("mail.imaps.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP5());
														props.setProperty("mail.imaps.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.imaps.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOP5())
											{
												props.setProperty("mail.store.protocol", "pop3");
												props.setProperty("mail.pop3.auth", "true");
												props.setProperty("mail.pop3.host", m_controller.getParameterPOPDlg().getServerPOP5());
												props.setProperty("mail.pop3.port", m_controller.getParameterPOPDlg().getPortPOP5());
					
												if(m_controller.getParameterPOPDlg().getSSL5())
													{
														props.setProperty("mail.pop3.starttls.enable", "true");
														props.setProperty("mail.pop3.ssl.enable", "true");
														props.setProperty("mail.pop3.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP5());
														props.setProperty("mail.pop3.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3.socketFactory.fallback", "false");
													}
											}
										if(m_controller.getParameterPOPDlg().isPOPS5())
											{
												props.setProperty("mail.store.protocol", "pop3s");
												props.setProperty("mail.pop3s.auth", "true");
												props.setProperty("mail.pop3s.host", m_controller.getParameterPOPDlg().getServerPOP5());
												props.setProperty("mail.pop3s.port", m_controller.getParameterPOPDlg().getPortPOP5());
						
												if(m_controller.getParameterPOPDlg().getSSL5())
													{
														props.setProperty("mail.pop3s.starttls.enable", "true");
														props.setProperty("mail.pop3s.ssl.enable", "true");
														props.setProperty("mail.pop3s.socketFactory.port", m_controller.getParameterPOPDlg().getPortPOP5());
														props.setProperty("mail.pop3s.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
														props.setProperty("mail.pop3s.socketFactory.fallback", "false");
													}
											}
										// ------------------------ set authenticator ---------------------------------------------------
										class MessageAuthenticator extends Authenticator
											{
												public PasswordAuthentication getPasswordAuthentication()
													{
														return new PasswordAuthentication(m_controller.getParameterPOPDlg().getComptePOP5(), m_controller.getParameterPOPDlg().getPassePOP5());
												}
											}
										auth5 = new MessageAuthenticator();
										// -----------------------------------------------------------------------------------------------
										mailSession5 = Session.getInstance(props, auth5);
										store5 = mailSession5.getStore();
										store5.connect();
										folder5 = store5.getFolder("INBOX");
										// Opened read-write for the same reason as the other
										// accounts.
										folder5.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder5.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												// CL_MessageThread5 handles each message with index
												// 5 and records through addMessage5.
												CL_MessageThread5[] threads = new CL_MessageThread5[messages.length];
												// Vector 5 is rebuilt before account 5's threads
												// start.
												m_vecRediEmails5 = new Vector<String>();
												for(int i = 0; i < messages.length; i++) {
													// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
													if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
														{
															threads[i] = new CL_MessageThread5(messages[i]);
															threads[i].start();
														}
												}
												// Waits through AllThreads5Running until account 5's
												// threads are done.
												try{Thread.sleep(250);}catch(Exception e) {}
												while(AllThreads5Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												// Clears SEEN on all of account 5's unseen messages.
												folder5.setFlags(messages, new Flags(Flags.Flag.SEEN), false);
											}
									}
								catch(NoSuchProviderException e) {
									// Reported with account 5's name.
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP5()+" : "+CL_Translations.translateByID(93, CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP5()+" : "+CL_Translations.translateByID(93, CL_Application.m_sLang));
								}
								finally
									{
										// Closing with expunge applies account 5's deletions;
										// after this no folder stays open.
										if(folder5 != null && folder5.isOpen())
											{
												try{folder5.close(true);}catch(MessagingException e) {e.printStackTrace();}
											}
										if(store5 != null && store5.isConnected())
											{
												try{store5.close();}catch(MessagingException e) {e.printStackTrace();}
											}
										store5 = null;
										folder5 = null;
										mailSession5 = null;
										auth5 = null;
									}
							}
						// ----------------------------------------------------------------------

						CL_ValleVia.updateNAll(m_alValleVia);
						// Together with the ValleVia save just before, every rule list is saved
						// only after all accounts have finished, so the counters include hits from
						// every account. An account that failed to connect simply adds none.
						CL_PelroLin.updateNAll(m_alPelroLin);
						CL_ObroVia.updateNAll(m_alObroVia);
						CL_RedirectionsEmails.updateNAll(m_alRedirectionsEmails);
						CL_BlackList.updateNAll(m_alBlackList);
						CL_WhiteList.updateNAll(m_alWhiteList);
						// Refreshes the dialog title from its counters. The tooltip then shows the
						// ten totals: messages, the three spam kinds, redirections, both answer
						// kinds, responders, and the two list counts.
						m_selvaLinDlg.setTitleMessages();
						m_controller.setToolTip(m_selvaLinDlg.getMessages(), m_selvaLinDlg.getSpamEx(), m_selvaLinDlg.getSpamIn(), m_selvaLinDlg.getSpamIA(), m_selvaLinDlg.getRedirections(), m_selvaLinDlg.getAnswersPersonnalized(), m_selvaLinDlg.getAnswersGeneric(), m_selvaLinDlg.getResponders(), m_selvaLinDlg.getBlackLists(), m_selvaLinDlg.getWhiteLists());

						// A run that recorded no messages forgets the remembered count and clears
						// the summary, so the next run with mail is treated as a change.
						if(m_selvaLinDlg.getMessages()==0)
							{
								CL_Controller.m_iAccountMem = 0;
								m_selvaLinDlg.reset();
							}
						
						// An explicit check request, raised elsewhere through
						// CL_Controller.m_IsInterrogate, is consumed here. It shows the summary,
						// with the optional sound, even when empty, and skips the count comparison
						// below.
						if(CL_Controller.m_IsInterrogate)
							{
								CL_Controller.m_IsInterrogate = false;
								if(!m_selvaLinDlg.isVisible())
									{
										if(m_controller.getOptionsDlg().getBeep()) new CL_AePlayWave(CL_Path.getDefault()+"Sound/DingDong.wav");
										m_selvaLinDlg.setVisible();
									}
							}
						else
							{
								// For an automatic run, the summary is considered only when at
								// least one message was recorded.
								if(m_selvaLinDlg.getMessages() > 0)
									{
										// With the new-mail option off, every run that has
										// messages is reported. With it on, only a run whose count
										// differs from the remembered one is reported. Example:
										// remembered 3 and this run recorded 3, nothing happens; a
										// run recording 4 is reported and 4 becomes the remembered
										// count.
										if(!m_controller.getOptionsDlg().getNewMail() || (m_controller.getOptionsDlg().getNewMail() && m_selvaLinDlg.getMessages() != CL_Controller.m_iAccountMem))
											{
												CL_Controller.m_iAccountMem = m_selvaLinDlg.getMessages();
												// When isNoDisplay is true the dialog is shown for a
												// limited time; otherwise only the controller's
												// message counters are updated.
												if(m_controller.getOptionsDlg().isNoDisplay())
													{
														// If the dialog is already on screen it is not shown
														// again, and setMessage is not called for this run.
														if(!m_selvaLinDlg.isVisible())
															{
																if(m_controller.getOptionsDlg().getBeep()) new CL_AePlayWave(CL_Path.getDefault()+"Sound/DingDong.wav");
																m_selvaLinDlg.setVisible();
																try {Thread.sleep(1000);} catch (InterruptedException e) {}
																// Waits one second, then counts further whole
																// seconds until getFreqDisplay is reached or the
																// user closes the dialog. Example: a value of 5
																// keeps it up for about six seconds, and closing it
																// after two ends the wait early.
																float w = 0;
																while(m_controller.getOptionsDlg().getFreqDisplay() > w && m_selvaLinDlg.isVisible())
																	{
																		w++;
																		try {Thread.sleep(1000);} catch (InterruptedException e) {}
																	}
																// After the timed display the dialog is hidden and
																// the same ten counters are passed to the
																// controller.
																m_selvaLinDlg.setUnvisible();
																m_controller.setMessage(m_selvaLinDlg.getMessages(), m_selvaLinDlg.getSpamEx(), m_selvaLinDlg.getSpamIn(), m_selvaLinDlg.getSpamIA(), m_selvaLinDlg.getRedirections(), m_selvaLinDlg.getAnswersPersonnalized(), m_selvaLinDlg.getAnswersGeneric(), m_selvaLinDlg.getResponders(), m_selvaLinDlg.getBlackLists(), m_selvaLinDlg.getWhiteLists());
															}
													}
												else
													{
														m_controller.setMessage(m_selvaLinDlg.getMessages(), m_selvaLinDlg.getSpamEx(), m_selvaLinDlg.getSpamIn(), m_selvaLinDlg.getSpamIA(), m_selvaLinDlg.getRedirections(), m_selvaLinDlg.getAnswersPersonnalized(), m_selvaLinDlg.getAnswersGeneric(), m_selvaLinDlg.getResponders(), m_selvaLinDlg.getBlackLists(), m_selvaLinDlg.getWhiteLists());
													}
											}					
									}
							}
						// Run finished: the flag is cleared so startReception may launch the next
						// run, and the idle icon comes back.
						m_isAllRunning = false;
						m_controller.setIconFree();
					}
			}



///////////////////////////////////////////
// SPAM
///////////////////////////////////////////

	/**
	 * From spam
	 */
	private CL_BeanSpam asFromSpam(Message _message) {
		// Returns a fresh bean. When nothing matches, its flags and criteria are left as the bean
		// starts, which the message threads read as a signal to test the next field.
		CL_BeanSpam bc = new CL_BeanSpam();

                // PelroLin rules are tested first, whether or not the ValleVia dialog is active.
                // The first sender-field rule whose criteria CL_ET_OU_NE accepts on the sender
                // text ends the search with isSpamIn set.
                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (m_alPelroLin.get(i).getIsFrom()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), m_alPelroLin.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								// The criteria is recorded as the rule text followed by a
								// translated field label in parentheses; ID 40 labels the sender
								// field throughout this file. A non-empty criteria is what stops
								// the callers' field cascade.
								bc.setCriteria(m_alPelroLin.get(i).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
								// The hit counter is raised on the shared rule object and saved at
								// the end of the run.
								m_alPelroLin.get(i).setN(m_alPelroLin.get(i).getN()+1);
								return bc;
							}
						}
					}
				}

                // ValleVia rules are tested next, in list order; the first sender-field match
                // returns with isSpamEx set.
                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (m_alValleVia.get(i).getIsFrom()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), m_alValleVia.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(m_alValleVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
								m_alValleVia.get(i).setN(m_alValleVia.get(i).getN()+1);
								return bc;
							}
						}
					}
				} else {
					// Reaching this point means no PelroLin rule matched, so the bean returned
					// here is empty whether or not the ValleVia dialog is active.
					return bc;
				}

		return bc;
	}

	/**
	 * To spam
	 */
	private CL_BeanSpam asToSpam(Message _message) {
		// Same two-stage search as asFromSpam, but on the recipient text from CL_SMTP.toToString,
		// on rules flagged getIsTo, and with label ID 41.
		CL_BeanSpam bc = new CL_BeanSpam();

                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (m_alPelroLin.get(i).getIsTo()) {
							// A rule flagged for several fields takes part in each matching
							// method, and its N counter rises once for each method that matches.
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message), m_alPelroLin.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								bc.setCriteria(m_alPelroLin.get(i).getCriteria()+" ("+CL_Translations.translateByID(41, CL_Application.m_sLang)+")");
								m_alPelroLin.get(i).setN(m_alPelroLin.get(i).getN()+1);
								return bc;
							}
						}
					}
				}

                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (m_alValleVia.get(i).getIsTo()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message), m_alValleVia.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(m_alValleVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(41, CL_Application.m_sLang)+")");
								m_alValleVia.get(i).setN(m_alValleVia.get(i).getN()+1);
								return bc;
							}
						}
					}
				} else {
					return bc;
				}

		return bc;
	}

	/**
	 * Subject spam
	 */
	private CL_BeanSpam asSubjectSpam(Message _message) {
		// Subject version: rules with getIsSubject are evaluated against CL_SMTP.subjectToString
		// and labelled with ID 42.
		CL_BeanSpam bc = new CL_BeanSpam();

                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (m_alPelroLin.get(i).getIsSubject()) {
							// For messages that reach the threads, the subject is never null,
							// because the reception loop skips null subjects before starting a
							// thread.
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message), m_alPelroLin.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								bc.setCriteria(m_alPelroLin.get(i).getCriteria()+" ("+CL_Translations.translateByID(42, CL_Application.m_sLang)+")");
								m_alPelroLin.get(i).setN(m_alPelroLin.get(i).getN()+1);
								return bc;
							}
						}
					}
				}

                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (m_alValleVia.get(i).getIsSubject()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message), m_alValleVia.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(m_alValleVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(42, CL_Application.m_sLang)+")");
								m_alValleVia.get(i).setN(m_alValleVia.get(i).getN()+1);
								return bc;
							}
						}
					}
				} else {
					return bc;
				}

		return bc;
	}

	/**
	 * Content spam
	 */
	private CL_BeanSpam asContentSpam(Message _message) {
		// Content version, using CL_SMTP.contentToString and label ID 43. It has no local try, so
		// an exception while reading the content propagates to the message thread, whose catch
		// ends processing of that message.
		CL_BeanSpam bc = new CL_BeanSpam();

                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (m_alPelroLin.get(i).getIsContent()) {
							// The content is extracted again for each content rule; the first
							// match still returns straight away.
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_message), m_alPelroLin.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								bc.setCriteria(m_alPelroLin.get(i).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								m_alPelroLin.get(i).setN(m_alPelroLin.get(i).getN()+1);
								return bc;
							}
						}
					}
				}

                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (m_alValleVia.get(i).getIsContent()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_message), m_alValleVia.get(i).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(m_alValleVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								m_alValleVia.get(i).setN(m_alValleVia.get(i).getN()+1);
								return bc;
							}
						}
					}
				} else {
					return bc;
				}

		return bc;
	}

///////////////////////////////////////////
// RESPONDERS ANSWERS PERSONNALIZED EXCLUDES
///////////////////////////////////////////

	/**
	 * From answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asFromAnswerPersonnalizedExclude(Message _message) {
		// Unlike the spam checks, this scans every ObroVia rule flagged for the sender field. Each
		// match appends its criteria and label (ID 40) and raises its N, and the exclusion flag is
		// the OR of all matches. Example: rules A and B both match, so the criteria gains " A
		// (label) B (label)" and both counters rise by one.
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                // With the CyvaNix exclusions dialog inactive, no rule is evaluated and the bean
                // comes back without this method setting the exclusion flag.
                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsFrom()) {
							boolean isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), m_alObroVia.get(i).getCriteria());
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+m_alObroVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					// Set after the loop so the flag reflects every rule, not just the last one
					// tested.
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * To answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asToAnswerPersonnalizedExclude(Message _message) {
		// Recipient-field exclusion scan, with the same accumulation as the sender scan and label
		// ID 41.
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsTo()) {
							boolean isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message), m_alObroVia.get(i).getCriteria());
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+m_alObroVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(41, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * Subject answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asSubjectAnswerPersonnalizedExclude(Message _message) {
		// Subject-field exclusion scan, label ID 42; every matching rule is recorded, not only the
		// first.
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsSubject()) {
							boolean isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message), m_alObroVia.get(i).getCriteria());
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+m_alObroVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(42, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * Content answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asContentAnswerPersonnalizedExclude(Message _message) {
		// Content-field exclusion scan, label ID 43.
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsContent()) {
							boolean isAnswerPersonnalized = false;
							// An exception from content extraction or evaluation is swallowed here
							// and counts as no match for that rule, so the scan carries on with
							// the next one.
							try {
								isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_message), m_alObroVia.get(i).getCriteria());
							} catch (Exception e) { }
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+m_alObroVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * Condition IA answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asConditionIAAnswerPersonnalizedExclude(CL_Controller _controller, Message _message) {
		// Checks each exclusion rule flagged for an AI condition, one at a time. Every such rule
		// gets its own CL_ConditionIAResponderAnswerExcludeThread, which is awaited before the
		// next rule, so n such rules cost n consecutive AI calls. A positive result appends the
		// rule criteria with label ID 43 and raises N.
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsConditionIA()) {
							// The thread receives the controller passed in by the caller; the
							// active check just before reads the field m_controller, and the
							// message threads pass that same field.
							CL_ConditionIAResponderAnswerExcludeThread thread = new CL_ConditionIAResponderAnswerExcludeThread(_controller, _message, m_alObroVia.get(i));
							thread.start();

							// ------------------------------------------------
							// begin synchronisation reception dialog
							try {
								// The condition thread's running flag starts false and becomes
								// true only inside its run, so this initial 250 ms sleep is what
								// lets the polling loop see it as running.
								Thread.sleep(250);
							} catch (Exception e) { }

							while (thread.isRunning()) {
								try {
									Thread.sleep(250);
								} catch (Exception e) { }
							}
							// end synchronisation reception dialog
							// ------------------------------------------------

							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || thread.isResult();
							// isResult is true when the reply contains the rule's expected
							// response. An exception inside the thread leaves it false, so a
							// failed AI call does not exclude the message.
							if (thread.isResult()) {
								ba.setCriteria(ba.getCriteria()+" "+m_alObroVia.get(i).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

///////////////////////////////////////////
// REDIRECTIONS
///////////////////////////////////////////

	/**
	 * From redirection
	 */
	private CL_BeanRedirection asFromRedirection(Message _message, int _iIndex) {
		// Tests every redirection rule flagged for the sender field. For each match it starts a
		// forward to the rule's address, unless this message was already forwarded there during
		// the run. The forwards run in parallel; the method then waits for all of them and folds
		// their errors into the bean.
		CL_BeanRedirection br = new CL_BeanRedirection();

                // With the redirections dialog inactive, the empty bean is returned and no thread
                // is created.
                if (m_controller.getRedirectionsEmailsDlg().isActive()) {
                    // Slot r holds the thread for rule r, so the array lines up with the rule
                    // list. Rules that did not match, or were already sent, leave null slots that
                    // the wait helper and the instanceof checks pass over.
                    CL_SMTP.CL_Redirection[] threads = new CL_SMTP.CL_Redirection[m_alRedirectionsEmails.size()];
                    boolean isAllRedirections = false;

                    for (int r = 0; r < m_alRedirectionsEmails.size(); r++) {
                        if (m_alRedirectionsEmails.get(r).getIsFrom()) {
                            boolean isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), m_alRedirectionsEmails.get(r).getCriteria());
                            if (isRedirection) {
                                // Every match appends its criteria with label ID 40, even when its
                                // address was already used, so the criteria also lists matches
                                // that caused no new forward.
                                br.setCriteria(br.getCriteria()+" "+m_alRedirectionsEmails.get(r).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
                                // The dedupe key is the message number, a space and the target
                                // address: message 7 with target X gives "7 X". If a later subject
                                // rule sends message 7 to X again, existsEmail1 finds the key,
                                // nothing is resent, and N is not raised a second time.
                                if (_iIndex == 1 && !existsEmail1(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())){
                                    m_vecRediEmails1.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                                    m_alRedirectionsEmails.get(r).setN(m_alRedirectionsEmails.get(r).getN()+1);
                                    // isActiveIA chooses between the AI-assisted and the plain
                                    // redirection thread. Both are CL_Redirection subtypes, so
                                    // they share the array.
                                    if (m_alRedirectionsEmails.get(r).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    }
                                }

                                // The five index blocks differ only in the vector they use. Only
                                // the block whose number equals _iIndex runs, so each account
                                // reads and writes only its own vector. An index outside 1 to 5
                                // records the match but starts no forward.
                                if (_iIndex == 2 && !existsEmail2(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())) {
                                    m_vecRediEmails2.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                                    m_alRedirectionsEmails.get(r).setN(m_alRedirectionsEmails.get(r).getN()+1);
                                    if (m_alRedirectionsEmails.get(r).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    }
                                }

                                if (_iIndex == 3 && !existsEmail3(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())) {
                                    m_vecRediEmails3.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                                    m_alRedirectionsEmails.get(r).setN(m_alRedirectionsEmails.get(r).getN()+1);
                                    if (m_alRedirectionsEmails.get(r).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    }
                                }
                                if (_iIndex == 4 && !existsEmail4(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())) {
                                    m_vecRediEmails4.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                                    m_alRedirectionsEmails.get(r).setN(m_alRedirectionsEmails.get(r).getN()+1);
                                    if (m_alRedirectionsEmails.get(r).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    }
                                }
                                if (_iIndex == 5 && !existsEmail5(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())) {
                                    m_vecRediEmails5.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                                    m_alRedirectionsEmails.get(r).setN(m_alRedirectionsEmails.get(r).getN()+1);
                                    if (m_alRedirectionsEmails.get(r).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, m_alRedirectionsEmails.get(r));
                                        threads[r].start();
                                    }
                                }

                            }
                            // The result flag counts matches, not forwards, so a message whose
                            // only matching rules were already sent still reports a redirection.
                            isAllRedirections = isAllRedirections || isRedirection;
                        }
                    }
                    br.setIsRedirection(isAllRedirections);

// ------------------------------------------------
// begin synchronisation reception dialog
                    try {
                            // Waits for every forward started by this method before returning, so
                            // the calling message thread sees their final error states.
                            Thread.sleep(250);
                    } catch (Exception e) { }
                    while (AllRedirectionsThreadsRunning(threads)) {
                            try {
                                    Thread.sleep(250);
                            } catch (Exception e) { }
                    }
// end synchronisation reception dialog
// ------------------------------------------------

                    for (int i = 0; i < threads.length; i++) {
                        // Any failing forward marks the whole bean as errored. The caller turns
                        // that into ISREDIRECTIONERROR, which also prevents deletion.
                        if ((threads[i] instanceof CL_RedirectionIAThread) && ((CL_RedirectionIAThread)threads[i]).isError()) {
                            br.setIsError(true);
                        }
                        if ((threads[i] instanceof CL_RedirectionThread) && ((CL_RedirectionThread)threads[i]).isError()) {
                            br.setIsError(true);
                        }
                    }

                } else {
                    return br;
                }

		return br;
	}


    /**
     * Recipient-field counterpart of asFromRedirection: rules flagged getIsTo are matched against
     * CL_SMTP.toToString and labelled with ID 41. Forwards go through the same per-account dedupe
     * vector and are awaited the same way.
     */
    private CL_BeanRedirection asToRedirection(Message _message, int _iIndex)
    {
      CL_BeanRedirection br = new CL_BeanRedirection();
      // Vérification si la redirection est active
      if (m_controller.getRedirectionsEmailsDlg().isActive())
      {
        // Array indexed by rule number, as in asFromRedirection; rules that start no thread leave
        // null slots.
        CL_Redirection[] threads = new CL_Redirection[m_alRedirectionsEmails.size()];
        boolean isAllRedirections = false;
        for (int r = 0; r < m_alRedirectionsEmails.size(); r++)
        {
          // Declared per rule, so a rule not flagged for the recipient field adds false to the
          // combined result.
          boolean isRedirection = false;
          // Si une redirection contient un champ TO
          if (m_alRedirectionsEmails.get(r).getIsTo())
          {
            // Vérification si la règle est vraie
            isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message),
              m_alRedirectionsEmails.get(r).getCriteria());
            // Only matching rules reach the dedupe and thread-start blocks that follow.
            if (isRedirection)
            {
              // Ajout de la règle au texte
              br.setCriteria(br.getCriteria() + " " +
                m_alRedirectionsEmails.get(r).getCriteria() + 
                " (" + CL_Translations.translateByID(41, CL_Application.m_sLang) + ")");
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 1) && (!existsEmail1(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 1 au vecteur
                m_vecRediEmails1.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 2) && (!existsEmail2(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 2 au vecteur
                m_vecRediEmails2.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 3) && (!existsEmail3(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 3 au vecteur
                m_vecRediEmails3.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 4) && (!existsEmail4(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 4 au vecteur
                m_vecRediEmails4.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 5) && (!existsEmail5(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 5 au vecteur
                m_vecRediEmails5.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
            } // FIN if (isRedirection)
            // Accumulated inside the field test, so rules for other fields leave the combined flag
            // untouched.
            isAllRedirections = isAllRedirections || isRedirection;
          } // FIN if (m_alRedirectionsEmails.get(r).getIsTo())
        } // FIN for
        // Mise à jour de la valeur du résultat
        br.setIsRedirection(isAllRedirections);
        // Boucle d'attente
        try { Thread.sleep(250); } catch(Exception e) { }
        // Tant que tous les threads ne sont pas terminés
        while (AllRedirectionsThreadsRunning(threads))
        {
          try { Thread.sleep(250); } catch(Exception e) { }
        }
        // Récupération de toutes les valeurs des resultats
        for (int i = 0; i < threads.length; i++)
        {
          // Errors are collected only after the wait loop has ended, so every started thread has
          // set its final error state.
          if (threads[i] instanceof CL_RedirectionIAThread)
          {          
            if (((CL_RedirectionIAThread)threads[i]).isError())
            {
              br.setIsError(true);
            }
          }
          if (threads[i] instanceof CL_RedirectionThread)
          {    
            if (((CL_RedirectionThread)threads[i]).isError())
            {
              br.setIsError(true);
            }      
          }
        }
        // Both branches return the bean; in the inactive case it is the freshly created one.
        return br;
      } // FIN if (m_controller.getRedirectionsEmailsDlg().isActive())
      else
      {
        return br;
      }
    }
    
    /**
     * Subject-field version: rules flagged getIsSubject are matched against
     * CL_SMTP.subjectToString with label ID 42. Forwards are deduplicated per account and message,
     * and are awaited before returning.
     */
    private CL_BeanRedirection asSubjectRedirection(Message _message, int _iIndex)
    {
      CL_BeanRedirection br = new CL_BeanRedirection();
      // Vérification si la redirection est active
      if (m_controller.getRedirectionsEmailsDlg().isActive())
      {
        // Sized to the whole rule list, so rules not flagged for the subject simply leave null
        // slots.
        CL_Redirection[] threads = new CL_Redirection[m_alRedirectionsEmails.size()];
        boolean isAllRedirections = false;
        for (int r = 0; r < m_alRedirectionsEmails.size(); r++)
        {
          boolean isRedirection = false;
          // Si une redirection contient un champ SUBJECT
          if (m_alRedirectionsEmails.get(r).getIsSubject())
          {
            // Vérification si la règle est vraie
            isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message),
              m_alRedirectionsEmails.get(r).getCriteria());
            // The criteria of each matching subject rule is appended, even if an earlier field has
            // already used its address for this message.
            if (isRedirection)
            {
              // Ajout de la règle au texte
              br.setCriteria(br.getCriteria() + " " +
                m_alRedirectionsEmails.get(r).getCriteria() + 
                " (" + CL_Translations.translateByID(42, CL_Application.m_sLang) + ")");
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 1) && (!existsEmail1(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 1 au vecteur
                m_vecRediEmails1.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 2) && (!existsEmail2(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 2 au vecteur
                m_vecRediEmails2.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 3) && (!existsEmail3(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 3 au vecteur
                m_vecRediEmails3.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 4) && (!existsEmail4(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 4 au vecteur
                m_vecRediEmails4.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 5) && (!existsEmail5(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 5 au vecteur
                m_vecRediEmails5.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle                  
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
            } // FIN if (isRedirection)
            // The combined flag becomes true as soon as any subject rule matches.
            isAllRedirections = isAllRedirections || isRedirection;
          } // FIN if (m_alRedirectionsEmails.get(r).getIsSubject())
        } // FIN for
        // Mise à jour de la valeur du résultat
        br.setIsRedirection(isAllRedirections);
        // Boucle d'attente
        try { Thread.sleep(250); } catch(Exception e) { }
        // Tant que tous les threads ne sont pas terminés
        while (AllRedirectionsThreadsRunning(threads))
        {
          try { Thread.sleep(250); } catch(Exception e) { }
        }
        // Récupération de toutes les valeurs des resultats
        for (int i = 0; i < threads.length; i++)
        {
          // An error in any started thread, plain or AI-assisted, flags the bean.
          if (threads[i] instanceof CL_RedirectionIAThread)
          {          
            if (((CL_RedirectionIAThread)threads[i]).isError())
            {
              br.setIsError(true);
            }
          }
          if (threads[i] instanceof CL_RedirectionThread)
          {    
            if (((CL_RedirectionThread)threads[i]).isError())
            {
              br.setIsError(true);
            }      
          }
        }
        return br;
      } // FIN if (m_controller.getRedirectionsEmailsDlg().isActive())
      else
      {
        return br;
      }
    }
    
    /**
     * Content-field version with label ID 43. The content is fetched again for every content rule,
     * and an exception while reading it is caught not here but in the calling message thread.
     */
    private CL_BeanRedirection asContentRedirection(Message _message, int _iIndex)
    {
      CL_BeanRedirection br = new CL_BeanRedirection();
      // Vérification si la redirection est active
      if (m_controller.getRedirectionsEmailsDlg().isActive())
      {
        CL_Redirection[] threads = new CL_Redirection[m_alRedirectionsEmails.size()];
        boolean isAllRedirections = false;
        for (int r = 0; r < m_alRedirectionsEmails.size(); r++)
        {
          boolean isRedirection = false;
          // Si une redirection contient un champ CONTENT
          if (m_alRedirectionsEmails.get(r).getIsContent())
          {
            // Vérification si la règle est vraie
            isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_message),
              m_alRedirectionsEmails.get(r).getCriteria());
            // Once a content rule matches, the forward starts unless the per-account vector
            // already holds this message and address.
            if (isRedirection)
            {
              // Ajout de la règle au texte
              br.setCriteria(br.getCriteria() + " " +
                m_alRedirectionsEmails.get(r).getCriteria() + 
                " (" + CL_Translations.translateByID(43, CL_Application.m_sLang) + ")");
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 1) && (!existsEmail1(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 1 au vecteur
                m_vecRediEmails1.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 2) && (!existsEmail2(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 2 au vecteur
                m_vecRediEmails2.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 3) && (!existsEmail3(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 3 au vecteur
                m_vecRediEmails3.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 4) && (!existsEmail4(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 4 au vecteur
                m_vecRediEmails4.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 5) && (!existsEmail5(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection())))
              {
                // Ajout de l'adresse email 5 au vecteur
                m_vecRediEmails5.add(_message.getMessageNumber()+" "+m_alRedirectionsEmails.get(r).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                m_alRedirectionsEmails.get(r).setN
                 (m_alRedirectionsEmails.get(r).getN() + 1);
                // Si l'IA est activée
                if (m_alRedirectionsEmails.get(r).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }                
              }
            } // FIN if (isRedirection)
            // The content result is combined with those of earlier content rules in this call
            // only; the other fields keep their own beans.
            isAllRedirections = isAllRedirections || isRedirection;
          } // FIN if (m_alRedirectionsEmails.get(r).getIsContent())
        } // FIN for
        // Mise à jour de la valeur du résultat
        br.setIsRedirection(isAllRedirections);
        // Boucle d'attente
        try { Thread.sleep(250); } catch(Exception e) { }
        // Tant que tous les threads ne sont pas terminés
        while (AllRedirectionsThreadsRunning(threads))
        {
          try { Thread.sleep(250); } catch(Exception e) { }
        }
        // Récupération de toutes les valeurs des resultats
        for (int i = 0; i < threads.length; i++)
        {
          // Error collection after the wait, the same as for the other fields.
          if (threads[i] instanceof CL_RedirectionIAThread)
          {          
            if (((CL_RedirectionIAThread)threads[i]).isError())
            {
              br.setIsError(true);
            }
          }
          if (threads[i] instanceof CL_RedirectionThread)
          {    
            if (((CL_RedirectionThread)threads[i]).isError())
            {
              br.setIsError(true);
            }      
          }
        }
        return br;
      } // FIN if (m_controller.getRedirectionsEmailsDlg().isActive())
      else
      {
        return br;
      }
    }
    
    /**
     * Checks rules flagged for an AI condition one by one. For each, a CL_ConditionIARediThread
     * asks the selected model and is awaited; when the condition holds, one redirection thread for
     * that rule is started and awaited too. Forwards made here do not go through the per-account
     * dedupe vector, and an error in either the condition or the forward marks the bean.
     */
    private CL_BeanRedirection asConditionIARedirection(Message _message, int _iIndex)
    {
      CL_BeanRedirection br = new CL_BeanRedirection();
      // Vérification si la redirection est active
      if (m_controller.getRedirectionsEmailsDlg().isActive())
      {
        boolean isAllRedirections = false;
        for (int r = 0; r < m_alRedirectionsEmails.size(); r++)
        {
          boolean isRedirection = false;
          // Si une redirection contient un champ CONDITION IA
          if (m_alRedirectionsEmails.get(r).getIsConditionIA())
          {
            // Création du thread avec vérification de la condition
            CL_ConditionIARediThread thread = new CL_ConditionIARediThread(m_controller,
              _message, m_alRedirectionsEmails.get(r));
            // Lancement du thread
            thread.start();
            // Attente de 250 ms
            try { Thread.sleep(250); } catch(Exception e) { }
            // Tant que le thread est actif
            while (thread.isRunning())
            {
              // Attente de 250 ms
              try { Thread.sleep(250); } catch(Exception e) { }
            }
            // Mise à jour de la valeur du résultat            
            isRedirection = thread.isResult();
            // A condition thread that threw sets isError, which marks the bean even though no
            // forward is attempted.
            if (thread.isError()) br.setIsError(true);
            // Redirection du mail si la condition est vraie
            if (isRedirection)
            {
              CL_BeanRedirectionEmail bre = m_alRedirectionsEmails.get(r);
              // A one-element array lets the shared AllRedirectionsThreadsRunning helper do the
              // waiting.
              CL_Redirection[] threads = { bre.isActiveIA() ? new CL_RedirectionIAThread(m_controller, _message, bre) : new CL_RedirectionThread(m_controller, _message, bre) };
              threads[0].start();
              try { Thread.sleep(250); } catch(Exception e) { }
              while (AllRedirectionsThreadsRunning(threads))
              {
                try { Thread.sleep(250); } catch(Exception e) { }
              }
              // The cast follows the same isActiveIA test used to build the thread, so it matches
              // the actual thread type.
              if ((bre.isActiveIA() && ((CL_RedirectionIAThread)threads[0]).isError()) || (!bre.isActiveIA() && ((CL_RedirectionThread)threads[0]).isError()))
              {
                br.setIsError(true);
              }
            }
          } // FIN if (m_alRedirectionsEmails.get(r).getIsConditionIA())
          // isRedirection stays false for rules without an AI condition, so only positive AI
          // verdicts count.
          isAllRedirections = isAllRedirections || isRedirection;
        } // FIN for
        // Mise à jour de la valeur du resultat
        br.setIsRedirection(isAllRedirections);
        return br;
      } // FIN if (m_controller.getRedirectionsEmailsDlg().isActive())
      else
      {
        return br;
      }
    }

	
	/**
	 * Processes one unseen message of account 1 in a fixed order: blacklist and whitelist, rule
	 * spam, AI spam, redirections, personalised or generic answer, the account responder, and
	 * finally an entry in the summary dialog. It runs alongside the account's other messages and
	 * shares the outer object's rule lists and vector 1.
	 */
	public class CL_MessageThread1 extends Thread {
		/**
		 * The message belongs to the folder opened by the reception thread, which stays open until
		 * every thread of the account has finished.
		 */
		private Message						m_message					= null;
		
		/**
		 * Starts true, so the reception thread's poll treats a started but not yet scheduled
		 * thread as running.
		 */
		private boolean						m_isRunning 				= true;
		
      public CL_MessageThread1(Message _message)
      {
        m_message = _message;
      }
		
		@Override
		public void run( ) {
			m_isRunning							= true;
			
			try {				
				// One state per stage, each starting at ISNOTHING and overwritten only by its own
				// stage. All nine go to addMessage1 together with the sender, the account name,
				// the dated subject and the size.
				int iStateSpamEx				= ISNOTHING;
				int iStateSpamIn				= ISNOTHING;
				int iStateSpamIA				= ISNOTHING;
				int iStateRedirection			= ISNOTHING;
				int iStateAnswerPersonnalized	= ISNOTHING;
				int iStateAnswerGeneric			= ISNOTHING;
				int iStateResponder				= ISNOTHING;
				int iStateBlacklist				= ISNOTHING;
				int iStateWhitelist				= ISNOTHING;
				
				// Blacklist
				// ########################
				if (
						m_controller.getBlackListDlg().isActive()
						&& isBlackListed(m_message)
					) {
					// A blacklisted message gets ISBLACKLIST and, with the delete option, the
					// DELETED flag. The flag only takes effect when the folder is closed with
					// expunge.
					iStateBlacklist = ISBLACKLIST;
					if ( m_controller.getBlackListDlg().isDelete() ) {
						m_message.setFlag(Flags.Flag.DELETED, true);
					}
				}
				
				// Whitelist
				// ########################
				if (
						m_controller.getWhiteListDlg().isActive()
					) {
					// With the whitelist active, a sender not on it is flagged for deletion when
					// the delete option is on, but processing still continues to the gate.
					if ( isWhiteListed(m_message) ) {
						iStateWhitelist = ISWHITELIST;
					} else {
						if ( m_controller.getWhiteListDlg().isDelete() ) {
							m_message.setFlag(Flags.Flag.DELETED, true);
						}
					}
				}
				
				// The later stages run when the message is whitelisted or not blacklisted.
				// Example: a sender on both lists is processed; a sender only on the blacklist
				// skips to the summary entry with just ISBLACKLIST recorded.
				if (
						iStateWhitelist == ISWHITELIST
						|| iStateBlacklist != ISBLACKLIST
					) {
					// Spam
					// ########################
					if (
							m_controller.getValleViaDlg().isActive()
						) {
						// Field cascade: From is always tested, and each later field only if no
						// earlier field produced spamEx or any criteria. A PelroLin hit also sets
						// criteria, so an included-spam match on From stops To, Subject and
						// Content from being tested.
						CL_BeanSpam bcFrom = asFromSpam(m_message);
						CL_BeanSpam bcTo = new CL_BeanSpam();
						CL_BeanSpam bcSubject = new CL_BeanSpam();
						CL_BeanSpam bcContent = new CL_BeanSpam();
						if (
								!bcFrom.isSpamEx()
								&& bcFrom.getCriteria().equals("")
							) {
							bcTo = asToSpam(m_message);
						}
						if (
								!bcTo.isSpamEx()
								&& (bcFrom.getCriteria() + bcTo.getCriteria()).equals("")
							) {
							bcSubject = asSubjectSpam(m_message);
						}
						if (
								!bcSubject.isSpamEx()
								&& (bcFrom.getCriteria() + bcTo.getCriteria() + bcSubject.getCriteria()).equals("")
							) {
							bcContent = asContentSpam(m_message);
						}
						
						if ( 
								(bcFrom.isSpamIn() || bcTo.isSpamIn() || bcSubject.isSpamIn() || bcContent.isSpamIn())
							) {
							// Included spam is only recorded: it triggers no forward or deletion,
							// but it keeps the AI spam check from running.
							iStateSpamIn = ISSPAMIN;
						}
						if (
								(bcFrom.isSpamEx() || bcTo.isSpamEx() || bcSubject.isSpamEx() || bcContent.isSpamEx())
							) {
							// Excluded spam: optional forward of the spam with the joined
							// criteria, optional forward of the original, then deletion only if
							// neither forward failed.
							iStateSpamEx = ISSPAMEX;
							if ( m_controller.getValleViaDlg().isRedirection() ) {
								// The four criteria strings are joined with spaces. A field that
								// was never tested contributes whatever its fresh bean holds.
								CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, bcFrom.getCriteria()+" "+bcTo.getCriteria()+" "+bcSubject.getCriteria()+" "+bcContent.getCriteria());
								thread.start();
								// Each helper thread is awaited in 250 ms steps before the next
								// action starts. An interrupt during these sleeps ends the whole
								// message through the outer catch.
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamEx	= ISSPAMEXERROR;
								}
							}
							if ( m_controller.getValleViaDlg().isOriginal() ) {
								// The original is forwarded through CL_FwdOriginalThread with
								// index 1, the number of this account.
								CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
								thread.start();
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamEx	= ISSPAMEXERROR;
								}
							}
							// If either forward failed, the message is kept even with the delete
							// option on, and the state shows ISSPAMEXERROR.
							if ( 
									iStateSpamEx != ISSPAMEXERROR
									&& m_controller.getValleViaDlg().isDelete() 
								) {
								m_message.setFlag(Flags.Flag.DELETED, true);
							}
						}
					}
					
					// IA : Spam
					// ########################
					if ( 
							iStateSpamEx != ISSPAMEX
							&& iStateSpamIn != ISSPAMIN
							&& m_controller.getValleViaDlg().isActiveAI()
						) {
						// The AI check runs only when no rule marked the message as included or
						// excluded spam and AI detection is on. ISSPAMEXERROR also differs from
						// ISSPAMEX, so a message whose spam forward failed can reach it too.
						// sResponseIA keeps its default text when no model is queried.
						String sResponseIA		= "NOTHING";
						String sEmail			= null;
					
						// The message is rendered as three labelled parts (sender, title,
						// content), which replace %EMAIL% in the detection prompt.
						sEmail = "Expéditeur de l'email : "+CL_SMTP.fromToString(m_message)+"\n\n";
						sEmail += "Titre de l'email: "+CL_SMTP.subjectToString(m_message)+"\n\n";
						sEmail += "Contenu de l'email: "+CL_SMTP.contentToString(m_message)+"\n";
						
						String	sInstructionAI	= m_sIASpamDetect.replace("%EMAIL%", sEmail);
						
						// Claude
						// ########################
						if ( m_controller.getIAOptionsDlg().isClaudeAIOpus() ) {
							// Exactly one model is queried: the options are tested in a fixed
							// order and the first one enabled is used. With none enabled, the
							// comparison below runs against the default text.
							String sAI = AI(sInstructionAI, "CLAUDEAI_OPUS");
							// The outer AI method returns its fallback text NO_RESPONSE_IA instead
							// of an empty string when the service sends nothing, and that text is
							// then compared like any reply.
							if ( !sAI.equals("") ) {
								// For an HTML reply only the text between <body> and the first
								// </body> is kept, with </body> added back:
								// "<html><body>abc</body></html>" becomes "abc</body>". Other
								// replies are used whole.
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isClaudeAISonnet() ) {
							// Same extraction for the next option; it is reached only when every
							// earlier option is off.
							String sAI = AI(sInstructionAI, "CLAUDEAI_SONNET");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isClaudeAIHaiku() ) {
							String sAI = AI(sInstructionAI, "CLAUDEAI_HAIKU");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						// DeepSeek
						// ########################
						} else if ( m_controller.getIAOptionsDlg().isDeepSeekChat() ) {
							// The remaining options follow the same pattern; their order fixes
							// which model wins when several are enabled.
							String sAI = AI(sInstructionAI, "DEEPSEEK_CHAT");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isDeepSeekReasoner() ) {
							String sAI = AI(sInstructionAI, "DEEPSEEK_REASONER");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						// Gemini
						// ########################
						} else if ( m_controller.getIAOptionsDlg().isGeminiFlash() ) {
							String sAI = AI(sInstructionAI, "GEMINI_FLASH");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isGeminiFlashLite() ) {
							String sAI = AI(sInstructionAI, "GEMINI_FLASHLITE");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isGeminiPro() ) {
							String sAI = AI(sInstructionAI, "GEMINI_PRO");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						// Grok
						// ########################
						} else if ( m_controller.getIAOptionsDlg().isGrok() ) {
							String sAI = AI(sInstructionAI, "GROK");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isGrokMini() ) {
							String sAI = AI(sInstructionAI, "GROK_MINI");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isGrokMiniFast() ) {
							String sAI = AI(sInstructionAI, "GROK_MINIFAST");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isGrokCodeFast() ) {
							String sAI = AI(sInstructionAI, "GROK_CODEFAST");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						// Mistral IA
						// ########################
						} else if ( m_controller.getIAOptionsDlg().isMistralAISmall() ) {
							String sAI = AI(sInstructionAI, "MISTRALAI_SMALL");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isMistralAIMedium() ) {
							String sAI = AI(sInstructionAI, "MISTRALAI_MEDIUM");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isMistralAILarge() ) {
							String sAI = AI(sInstructionAI, "MISTRALAI_LARGE");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						// OpenAI
						// ########################
						} else if ( m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO() ) {
							String sAI = AI(sInstructionAI, "OPENAI_GPTXTURBO");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isOpenAIGPTX() ) {
							String sAI = AI(sInstructionAI, "OPENAI_GPTX");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isOpenAIOXMINI() ) {
							String sAI = AI(sInstructionAI, "OPENAI_OXMINI");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isOpenAIOXNANO() ) {
							String sAI = AI(sInstructionAI, "OPENAI_OXNANO");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isOpenAIOX() ) {
							String sAI = AI(sInstructionAI, "OPENAI_OX");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isOpenAIOXPRO() ) {
							String sAI = AI(sInstructionAI, "OPENAI_OXPRO");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isOpenAICodex() ) {
							String sAI = AI(sInstructionAI, "OPENAI_CODEX");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						}
						// Spam when the lower-cased reply contains the lower-cased marker.
						// Example: a marker "Spam" matches the reply "THIS IS SPAM".
						if (
								sResponseIA.toLowerCase().contains(m_sIASpamResponse.toLowerCase())
							) {
							iStateSpamIA = ISSPAMIA;
							if ( m_controller.getValleViaDlg().isRedirection() ) {
								// "Spam IA" is passed as the criteria text for the forwarded spam,
								// where rule spam passes its joined criteria.
								CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, "Spam IA");
								thread.start();
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamIA	= ISSPAMIAERROR;
								}
							}
							if ( m_controller.getValleViaDlg().isOriginal() ) {
								CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
								thread.start();
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamIA	= ISSPAMIAERROR;
								}
							}
							// As with rule spam, a failed forward keeps the message and records
							// ISSPAMIAERROR.
							if ( 
									iStateSpamIA != ISSPAMIAERROR
									&& m_controller.getValleViaDlg().isDelete()
								) {
								m_message.setFlag(Flags.Flag.DELETED, true);
							}
						}
					}
					
					// Redirections
					// ########################
					if ( 
							iStateSpamEx != ISSPAMEX
							|| iStateSpamIA == ISSPAMIA
						) {
						// Every message except one recorded as ISSPAMEX continues to redirections,
						// answers and the responder, so AI-detected spam gets them as well. An
						// earlier deletion does not stop these stages, since it only sets a flag.
						if ( m_controller.getRedirectionsEmailsDlg().isActive() ) {
							// Redirection cascade with account index 1. Each step runs only if the
							// step just before it returned no redirection and empty criteria. Each
							// step looks only at its direct predecessor, so when a step was
							// skipped, its fresh bean lets the following step run.
							CL_BeanRedirection bcFrom = asFromRedirection(m_message, 1);
							CL_BeanRedirection bcTo = new CL_BeanRedirection();
							CL_BeanRedirection bcSubject = new CL_BeanRedirection();
							CL_BeanRedirection bcContent = new CL_BeanRedirection();
							CL_BeanRedirection bcConditionIA = new CL_BeanRedirection();
							if (
									!bcFrom.isRedirection()
									&& bcFrom.getCriteria().equals("")
								) {
								bcTo = asToRedirection(m_message, 1);
							}
							if (
									!bcTo.isRedirection()
									&& bcTo.getCriteria().equals("")
								) {
								bcSubject = asSubjectRedirection(m_message, 1);
							}
							if (
									!bcSubject.isRedirection()
									&& bcSubject.getCriteria().equals("")
								) {
								bcContent = asContentRedirection(m_message, 1);
							}
							if (
									!bcContent.isRedirection()
									&& bcContent.getCriteria().equals("")
								) {
								bcConditionIA = asConditionIARedirection(m_message, 1);
							}
							// A match in any step gives ISREDIRECTION; an error in any started
							// forward turns it into ISREDIRECTIONERROR before the optional
							// original forward.
							if (
									bcFrom.isRedirection() 
									|| bcTo.isRedirection() 
									|| bcSubject.isRedirection() 
									|| bcContent.isRedirection()
									|| bcConditionIA.isRedirection()
								) {
								iStateRedirection = ISREDIRECTION;
								if (bcFrom.isError() || bcTo.isError() || bcSubject.isError() || bcContent.isError() || bcConditionIA.isError()) iStateRedirection = ISREDIRECTIONERROR;
								if ( m_controller.getRedirectionsEmailsDlg().isOriginal() ) {
									CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
									thread.start();
									Thread.sleep(250);
									while( thread.isRunning() ) {Thread.sleep(250);}
									if ( thread.isError() ) {
										iStateRedirection = ISREDIRECTIONERROR;
									}
								}
								// Deletion after redirection also requires that nothing failed, so
								// a failed forward leaves the mail on the server.
								if ( 
										iStateRedirection != ISREDIRECTIONERROR
										&& m_controller.getRedirectionsEmailsDlg().isDelete()
									) {
									m_message.setFlag(Flags.Flag.DELETED, true);
								}
							}
						}
						
						// Responders > Answers Personnalized
						// ########################
						if ( 
								m_controller.getCyvaNixDlg().isActive()
							) {
							// Exclusion cascade for automatic answers, built like the redirection
							// cascade. Only when no step found an exclusion does the message get
							// an answer.
							CL_BeanAnswerExclude bcFrom = asFromAnswerPersonnalizedExclude(m_message);
							CL_BeanAnswerExclude bcTo = new CL_BeanAnswerExclude();
							CL_BeanAnswerExclude bcSubject = new CL_BeanAnswerExclude();
							CL_BeanAnswerExclude bcContent = new CL_BeanAnswerExclude();
							CL_BeanAnswerExclude bcConditionIA = new CL_BeanAnswerExclude();
							if (
									!bcFrom.isAnswerPersonnalizedExclude()
									&& bcFrom.getCriteria().equals("")
								) {
								bcTo = asToAnswerPersonnalizedExclude(m_message);
							}
							if (
									!bcTo.isAnswerPersonnalizedExclude()
									&& bcTo.getCriteria().equals("")
								) {
								bcSubject = asSubjectAnswerPersonnalizedExclude(m_message);
							}
							if (
									!bcSubject.isAnswerPersonnalizedExclude()
									&& bcSubject.getCriteria().equals("")
								) {
								bcContent = asContentAnswerPersonnalizedExclude(m_message);
							}
							if (
									!bcContent.isAnswerPersonnalizedExclude()
									&& bcContent.getCriteria().equals("")
								) {
								bcConditionIA = asConditionIAAnswerPersonnalizedExclude(m_controller, m_message);
							}
							
							if (
									!bcFrom.isAnswerPersonnalizedExclude()
									&& !bcTo.isAnswerPersonnalizedExclude()
									&& !bcSubject.isAnswerPersonnalizedExclude()
									&& !bcContent.isAnswerPersonnalizedExclude()
									&& !bcConditionIA.isAnswerPersonnalizedExclude()
								) {
								// isAnswerPersonnalized decides between the personalised answer
								// and, when the PeldeNix dialog is active, the generic one; a
								// message gets at most one of the two.
								if (
										CL_SMTP.isAnswerPersonnalized(m_controller, m_message)
									) {
									iStateAnswerPersonnalized = ISANSWERPERSONNALIZED;
									// The answer is sent by a helper thread and awaited. An error
									// sets the error state, but the optional forwards that follow
									// still run.
									CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread thread = new CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread(m_controller, m_message);
									thread.start();
									Thread.sleep(250);
									while( thread.isRunning() ) {Thread.sleep(250);}
									if ( thread.isError() ) {
										iStateAnswerPersonnalized	= ISANSWERPERSONNALIZEDERROR;
									}
									
									if ( m_controller.getCyvaNixDlg().isRedirection() ) {
										// RESPONDERANSWERPERSONNALIZED goes where the responder
										// stage passes an account number, so this forward is tied
										// to the answer kind.
										CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, RESPONDERANSWERPERSONNALIZED, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerPersonnalized	= ISANSWERPERSONNALIZEDERROR;
										}
									}
									if ( m_controller.getCyvaNixDlg().isOriginal() ) {
										// Every message thread forwards the original with index 1
										// in its answer stages, whatever its own account number.
										CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerPersonnalized	= ISANSWERPERSONNALIZEDERROR;
										}
									}
									if ( 
											iStateAnswerPersonnalized != ISANSWERPERSONNALIZEDERROR
											&& m_controller.getCyvaNixDlg().isDelete()
										) {
										m_message.setFlag(Flags.Flag.DELETED, true);
									}
									
								} else if ( 
										m_controller.getPeldeNixDlg().isActive()
									) {
									// Generic answer: the same sequence with the PeldeNix switches
									// and RESPONDERANSWERGENERIC.
									iStateAnswerGeneric = ISANSWERGENERIC;
									CL_SMTP.CL_ResponderAnswerGenericIAThread thread = new CL_SMTP.CL_ResponderAnswerGenericIAThread(m_controller, m_message);
									thread.start();
									Thread.sleep(250);
									while( thread.isRunning() ) {Thread.sleep(250);}
									if ( thread.isError() ) {
										iStateAnswerGeneric	= ISANSWERGENERICERROR;
									}
									
									if ( m_controller.getPeldeNixDlg().isRedirection() ) {
										CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, RESPONDERANSWERGENERIC, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerGeneric	= ISANSWERGENERICERROR;
										}
									}
									if ( m_controller.getPeldeNixDlg().isOriginal() ) {
										CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerGeneric	= ISANSWERGENERICERROR;
										}
									}
									if ( 
											iStateAnswerGeneric != ISANSWERGENERICERROR
											&& m_controller.getPeldeNixDlg().isDelete()
										) {
										m_message.setFlag(Flags.Flag.DELETED, true);
									}
								}
							}
						}
						
						// Responders > Responder
						// ########################
						if ( 
								m_controller.getParameterPOPDlg().isActiveByResponder(1)
							) {
							// Account 1's responder runs independently of redirections and
							// answers, so one message can receive an automatic answer and a
							// responder reply in the same pass.
							iStateResponder = ISRESPONDER;
							// Index 1 selects account 1's responder; its redirection, original and
							// delete switches are also read by responder index.
							CL_SMTP.CL_ResponderIAThread thread = new CL_SMTP.CL_ResponderIAThread(m_controller, 1, m_message);
							thread.start();
							Thread.sleep(250);
							while( thread.isRunning() ) {Thread.sleep(250);}
							if ( thread.isError() ) {
								iStateResponder	= ISRESPONDERERROR;
							}
							
							if ( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(1) ) {
								CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 1, m_message);
								thread2.start();
								Thread.sleep(250);
								while( thread2.isRunning() ) {Thread.sleep(250);}
								if ( thread2.isError() ) {
									iStateResponder	= ISRESPONDERERROR;
								}
							}
							if ( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(1) ) {
								CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
								thread2.start();
								Thread.sleep(250);
								while( thread2.isRunning() ) {Thread.sleep(250);}
								if ( thread2.isError() ) {
									iStateResponder	= ISRESPONDERERROR;
								}
							}
							// Deletion after the responder again requires that none of its three
							// threads failed.
							if ( 
									iStateResponder != ISRESPONDERERROR
									&& m_controller.getParameterPOPDlg().getResponderAnswersDlg().isDeleteByResponder(1)
								) {
								m_message.setFlag(Flags.Flag.DELETED, true);
							}
						}
					}
				}
				
				// Log
				// ########################
				m_selvaLinDlg.addMessage1(
						CL_SMTP.fromToString(m_message),
						m_controller.getParameterPOPDlg().getComptePOP(),
						"["+CL_Dateformat.getddMMyyyyHHmm().format(m_message.getSentDate())+"] "+CL_SMTP.subjectToString(m_message), 
						iStateSpamEx,
						iStateSpamIn,
						iStateSpamIA,
						iStateRedirection,
						iStateAnswerPersonnalized,
						iStateAnswerGeneric,
						iStateResponder,
						iStateBlacklist,
						iStateWhitelist,
						m_message.getSize()
					);
			} catch(Exception e) {
				// Any exception, including an interrupted sleep or a failure reading the message,
				// abandons the rest of this message and its summary entry. The running flag is
				// still cleared afterwards, so the reception thread's wait ends.
				e.printStackTrace();
			}
			
			m_isRunning		= false;
		}
		
		/**
		 * Polled by AllThreads1Running in the reception thread.
		 */
		public boolean isRunning( ) {
			return m_isRunning;
		}
	}

	//--------------
	// Classe Thread        
	//--------------
	   public class CL_MessageThread2 extends Thread 
	   {
	      /**
	       * Message of account 2. The class repeats the account 1 pipeline, with index 2 for the
	       * redirection vector, the spam and redirection original forwards and the responder, and
	       * it logs through addMessage2.
	       */
	      private Message         m_message           = null;
	      /**
	       * Starts true for the same polling reason as in CL_MessageThread1.
	       */
	      private boolean         m_isRunning         = true;
		public CL_MessageThread2(Message _message) {
			m_message = _message;
		}

	      @Override
	      public void run ()
	      {
	         m_isRunning = true;
	         try
	         {
	        	// Nine stage states, all starting at ISNOTHING and passed together to addMessage2
	        	// at the end.
	        	int iStateSpamEx = ISNOTHING;
	        	int iStateSpamIn = ISNOTHING;
	        	int iStateSpamIA = ISNOTHING;
	        	int iStateRedirection = ISNOTHING;
	        	int iStateAnswerPersonnalized = ISNOTHING;
	        	int iStateAnswerGeneric = ISNOTHING;
	        	int iStateResponder = ISNOTHING;
	        	int iStateBlacklist = ISNOTHING;
	        	int iStateWhitelist = ISNOTHING;
				//-----
				// Blacklist
				//-----
	        	if (m_controller.getBlackListDlg().isActive())
	        		if (isBlackListed(m_message))
	        		{
	        			// A blacklist hit is recorded and optionally flagged for deletion; the
	        			// message still gets its summary entry.
	        			iStateBlacklist = ISBLACKLIST; // Mail blackliste
	        			if (m_controller.getBlackListDlg().isDelete()) m_message.setFlag(Flags.Flag.DELETED, true); // Suppression du mail blackliste
	        		}
				//-----
				// Whitelist
				//-----
	        	if (m_controller.getWhiteListDlg().isActive())
					if (isWhiteListed(m_message)) iStateWhitelist = ISWHITELIST; // Mail whiteliste
					else if (m_controller.getWhiteListDlg().isDelete()) m_message.setFlag(Flags.Flag.DELETED, true); // Suppression du mail non whiteliste
				//-----
				// Si le mail n'est pas blackliste ou est whiteliste -> on examine les spams
				//-----
				if (iStateWhitelist == ISWHITELIST || iStateBlacklist != ISBLACKLIST) 
				{
					//-----
					// Spam Exclude mail by mail
					//-----
		            if (m_controller.getValleViaDlg().isActive())
			        {
			        	// The whitelist statement before the gate has no braces, so its else
			        	// belongs to the isWhiteListed test: only a non-whitelisted sender is
			        	// flagged for deletion, and only while the whitelist is active.
			        	CL_BeanSpam bcFrom      = asFromSpam(m_message);
			        	CL_BeanSpam bcTo        = new CL_BeanSpam();
			        	CL_BeanSpam bcSubject   = new CL_BeanSpam();
			        	CL_BeanSpam bcContent   = new CL_BeanSpam();
			        	// Chaque critere n'est examine que si le precedent n'a rien detecte
			        	if (!bcFrom.isSpamEx() && bcFrom.getCriteria().equals("") ) bcTo = asToSpam(m_message);
			        	// Subject is tested only if From and To together produced no criteria.
			        	// Example: From empty and To "x (label)" join to a non-empty string, so
			        	// Subject and Content are skipped.
			        	if (!bcTo.isSpamEx() && (bcFrom.getCriteria() + bcTo.getCriteria()).equals("") ) bcSubject = asSubjectSpam(m_message); 
			        	if (!bcSubject.isSpamEx() && (bcFrom.getCriteria() + bcTo.getCriteria() + bcSubject.getCriteria()).equals("") ) bcContent = asContentSpam(m_message);
			        	// Included spam found on any tested field is recorded here and blocks the
			        	// AI check.
			        	if (bcFrom.isSpamIn() || bcTo.isSpamIn() || bcSubject.isSpamIn() || bcContent.isSpamIn()) iStateSpamIn = ISSPAMIN;
			        	if (bcFrom.isSpamEx() || bcTo.isSpamEx() || bcSubject.isSpamEx() || bcContent.isSpamEx())
			        	{
			        		iStateSpamEx = ISSPAMEX;
							if (m_controller.getValleViaDlg().isRedirection())
							{
								// The forwarded spam carries the four criteria joined with spaces.
								CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, bcFrom.getCriteria()+ " " +  bcTo.getCriteria()+ " " +  bcSubject.getCriteria() + " " +  bcContent.getCriteria());
								thread.start();
								Thread.sleep(250);	
							    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
								if (thread.isError()){ iStateSpamEx = ISSPAMEXERROR; } // Mail spam non transfere
							}
							if (m_controller.getValleViaDlg().isOriginal())
							{
								// For account 2, the spam original is forwarded with index 2.
								CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller,2, m_message);
								thread.start();
								Thread.sleep(250);	
							    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
								if (thread.isError()){ iStateSpamEx = ISSPAMEXERROR; } // Mail spam non transfere
							}  
							if (iStateSpamEx != ISSPAMEXERROR)
							{
							    // Deletion happens only when neither forward set ISSPAMEXERROR.
							    if (m_controller.getValleViaDlg().isDelete()) m_message.setFlag(Flags.Flag.DELETED, true);  // Suppression du mail spam exclude
							}
			        	}
			        }
					//-----
					// Spam IA
					//-----
		            if ( iStateSpamEx != ISSPAMEX /*Pas de spam exclude*/ && iStateSpamIn != ISSPAMIN /*Pas de spam include*/ && m_controller.getValleViaDlg().isActiveAI())
		            {
		            // Default reply text, kept when no model option is enabled.
		            String sResponseIA = "NOTHING";
		        	String sEmail = null;
		            sEmail = "Exp\u00e9diteur de l'email : " + CL_SMTP.fromToString(m_message) + "\n" + "\n";
		            sEmail = sEmail + "Titre de l'email: " + CL_SMTP.subjectToString(m_message) + "\n" + "\n";
		            sEmail = sEmail + "Contenu de l'email: " + CL_SMTP.contentToString(m_message) + "\n";
		            // The three parts replace %EMAIL% in the shared detection prompt.
		            String sInstructionAI = m_sIASpamDetect.replace("%EMAIL%",sEmail);
		   		    // The first enabled model in the fixed order is queried through the outer AI
		   		    // method; later options are ignored.
		   		    if (m_controller.getIAOptionsDlg().isClaudeAIOpus())
				    {
					   String sAI = AI(sInstructionAI, "CLAUDEAI_OPUS");
					   if (!sAI.equals("")) 
					   { 
						   // Keeps only the text inside the body element of an HTML reply, as in
						   // CL_MessageThread1.
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isClaudeAISonnet())
				    {
					   String sAI = AI(sInstructionAI, "CLAUDEAI_SONNET");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isClaudeAIHaiku())
				    {
					   String sAI = AI(sInstructionAI, "CLAUDEAI_HAIKU");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isDeepSeekChat())
				    {
					   String sAI = AI(sInstructionAI, "DEEPSEEK_CHAT");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isDeepSeekReasoner())
				    {
					   String sAI = AI(sInstructionAI, "DEEPSEEK_REASONER");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isGeminiFlash())
				    {
					   String sAI = AI(sInstructionAI, "GEMINI_FLASH");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isGeminiFlashLite())
				    {
					   String sAI = AI(sInstructionAI, "GEMINI_FLASHLITE");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isGeminiPro())
				    {
					   String sAI = AI(sInstructionAI, "GEMINI_PRO");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isGrok())
				    {
					   String sAI = AI(sInstructionAI, "GROK");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isGrokMini())
				    {
					   String sAI = AI(sInstructionAI, "GROK_MINI");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isGrokMiniFast())
				    {
					   String sAI = AI(sInstructionAI, "GROK_MINIFAST");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isGrokCodeFast())
				    {
					   String sAI = AI(sInstructionAI, "GROK_CODEFAST");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isMistralAISmall())
				    {
					   String sAI = AI(sInstructionAI, "MISTRALAI_SMALL");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isMistralAIMedium())
				    {
					   String sAI = AI(sInstructionAI, "MISTRALAI_MEDIUM");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isMistralAILarge())
				    {
					   String sAI = AI(sInstructionAI, "MISTRALAI_LARGE");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO())
				    {
					   String sAI = AI(sInstructionAI, "OPENAI_GPTXTURBO");
					   if (!sAI.equals("")) 
					   {
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isOpenAIGPTX())
				    {
					   String sAI = AI(sInstructionAI, "OPENAI_GPTX");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isOpenAIOXMINI())
				    {
					   String sAI = AI(sInstructionAI, "OPENAI_OXMINI");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isOpenAIOXNANO())
				    {
					   String sAI = AI(sInstructionAI, "OPENAI_OXNANO");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }	   		    
		   		    else if (m_controller.getIAOptionsDlg().isOpenAIOX())
				    {
					   String sAI = AI(sInstructionAI, "OPENAI_OX");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }
		   		    else if (m_controller.getIAOptionsDlg().isOpenAIOXPRO())
				    {
					   String sAI = AI(sInstructionAI, "OPENAI_OXPRO");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   }
				    }	
		   		    else if (m_controller.getIAOptionsDlg().isOpenAICodex())
				    {
					   String sAI = AI(sInstructionAI, "OPENAI_CODEX");
					   if (!sAI.equals("")) 
					   { 
						   if (sAI.contains("<body>")) sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>")) + "</body>";
						   else sResponseIA=sAI;
					   } 
				    }
				    // Case-insensitive containment of the configured marker decides AI spam.
				    if (sResponseIA.toLowerCase().contains(m_sIASpamResponse.toLowerCase()))
			        {
			        	iStateSpamIA = ISSPAMIA; // Mail detecte en spam avec IA
						if (m_controller.getValleViaDlg().isRedirection())
						{
							// The spam forward carries "Spam IA" as its criteria text.
							CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, "Spam IA");
							thread.start();
							Thread.sleep(250);	
						    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
							if (thread.isError()){ iStateSpamIA = ISSPAMIAERROR; } // Mail spam IA non transfere
						}
						if (m_controller.getValleViaDlg().isOriginal())
						{
							// The original of AI spam is forwarded with index 2.
							CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller,2, m_message);
							thread.start();
							Thread.sleep(250);	
						    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
							if (thread.isError()){ iStateSpamIA = ISSPAMIAERROR; } // Mail spam IA non transfere
						}
						if (iStateSpamIA != ISSPAMIAERROR)
						{
						    if (m_controller.getValleViaDlg().isDelete()) m_message.setFlag(Flags.Flag.DELETED, true);  // Suppression du mail spam IA
						}
			        }
		            }
					//-----
					// Redirection des mails
					//-----
		            if ( iStateSpamEx != ISSPAMEX || iStateSpamIA == ISSPAMIA) // on autorise la regle Redirection si iStateSpamEx=1 seulement si le mail a ete detecte en spam par l'IA
		            {
		            // Redirections for account 2: each redirection method receives index 2, so it
		            // reads and extends m_vecRediEmails2.
		            if (m_controller.getRedirectionsEmailsDlg().isActive())
			        {
			        	CL_BeanRedirection bcFrom   = asFromRedirection(m_message,2);
			        	CL_BeanRedirection bcTo         = new CL_BeanRedirection();
			        	CL_BeanRedirection bcSubject    = new CL_BeanRedirection();
			        	CL_BeanRedirection bcContent    = new CL_BeanRedirection();
			        	CL_BeanRedirection bcConditionIA= new CL_BeanRedirection();
			        	// Chaque critere n'est examine que si le precedent n'a rien detecte
			        	if (!bcFrom.isRedirection() && bcFrom.getCriteria().equals("") ) bcTo = asToRedirection(m_message,2);
			        	// Each step looks only at the bean just before it, as in the account 1
			        	// cascade.
			        	if (!bcTo.isRedirection() && bcTo.getCriteria().equals("") ) bcSubject = asSubjectRedirection(m_message,2); 
			        	if (!bcSubject.isRedirection() && bcSubject.getCriteria().equals("") ) bcContent = asContentRedirection(m_message,2);
			        	if (!bcContent.isRedirection() && bcContent.getCriteria().equals("") ) bcConditionIA = asConditionIARedirection(m_message,2);
			        	if (bcFrom.isRedirection() || bcTo.isRedirection() || bcSubject.isRedirection() || bcContent.isRedirection() || bcConditionIA.isRedirection())
			        	{
			        		iStateRedirection = ISREDIRECTION;
			        		// Any forward error in the cascade beans turns the state into
			        		// ISREDIRECTIONERROR.
			        		if (bcFrom.isError() || bcTo.isError() || bcSubject.isError() || bcContent.isError() || bcConditionIA.isError()) iStateRedirection = ISREDIRECTIONERROR;
							if (m_controller.getRedirectionsEmailsDlg().isOriginal())
							{
								// The original is forwarded with index 2 after a redirection.
								CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller,2, m_message);
								thread.start();
								Thread.sleep(250);	
							    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
								if (thread.isError()){ iStateRedirection = ISREDIRECTIONERROR; } // Mail non transfere via les redirections
							}
							if (iStateRedirection != ISREDIRECTIONERROR)
							{
								// Deletion only when no redirection or original forward failed.
								if (m_controller.getRedirectionsEmailsDlg().isDelete()) m_message.setFlag(Flags.Flag.DELETED, true);  // Suppression du mail redirige
							}
			        	}
			        }
					//-----
					// Reponses personnalisees IA
					//-----
		            if (m_controller.getCyvaNixDlg().isActive())
			        {
			        	// Answer exclusions are evaluated field by field before any answer is
			        	// sent.
			        	CL_BeanAnswerExclude bcFrom      = asFromAnswerPersonnalizedExclude(m_message);
			        	CL_BeanAnswerExclude bcTo        = new CL_BeanAnswerExclude();
			        	CL_BeanAnswerExclude bcSubject   = new CL_BeanAnswerExclude();
			        	CL_BeanAnswerExclude bcContent   = new CL_BeanAnswerExclude();
			        	CL_BeanAnswerExclude bcConditionIA   = new CL_BeanAnswerExclude();
			        	// Chaque critere n'est examine que si le precedent n'a rien detecte
			        	if (!bcFrom.isAnswerPersonnalizedExclude() && bcFrom.getCriteria().equals("") ) bcTo        = asToAnswerPersonnalizedExclude(m_message); 
			        	if (!bcTo.isAnswerPersonnalizedExclude() && bcTo.getCriteria().equals("") ) bcSubject   = asSubjectAnswerPersonnalizedExclude(m_message); 
			        	if (!bcSubject.isAnswerPersonnalizedExclude() && bcSubject.getCriteria().equals("") ) bcContent   = asContentAnswerPersonnalizedExclude(m_message);
			        	if (!bcContent.isAnswerPersonnalizedExclude() && bcContent.getCriteria().equals("") ) bcConditionIA   = asConditionIAAnswerPersonnalizedExclude(m_controller, m_message);
			        	// No exclusion on any step is required before an answer is considered.
			        	if (!bcFrom.isAnswerPersonnalizedExclude() && !bcTo.isAnswerPersonnalizedExclude() && !bcSubject.isAnswerPersonnalizedExclude() && !bcContent.isAnswerPersonnalizedExclude() && !bcConditionIA.isAnswerPersonnalizedExclude())
			            {
				   			// Personalised answer first; the generic one is only tried in the else
				   			// branch.
				   			if (CL_SMTP.isAnswerPersonnalized(m_controller, m_message))
							{
								iStateAnswerPersonnalized = ISANSWERPERSONNALIZED;
								CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread thread = new CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread(m_controller, m_message);
								thread.start();
								Thread.sleep(250);	
							    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
								if (thread.isError()){ iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR; } // Reponse automatique personnalisee en erreur
								if (m_controller.getCyvaNixDlg().isRedirection())
				                {				              
									CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, RESPONDERANSWERPERSONNALIZED, m_message);
									thread2.start();
									Thread.sleep(250);	
								    while (thread2.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
				                    if (thread2.isError()) { iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR; } // Reponse automatique personnalisee en erreur
				                }
						        if (m_controller.getCyvaNixDlg().isOriginal())
				                {
									// The answer stages forward the original with index 1, even
									// for account 2.
									CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller,1, m_message);
									thread2.start();
									Thread.sleep(250);	
								    while (thread2.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
				                    if (thread2.isError()) { iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR; } // Reponse automatique personnalisee en erreur
				                }
								if (iStateAnswerPersonnalized != ISANSWERPERSONNALIZEDERROR) 
								{
									// Suppression du mail si necessaire
			                        if ( m_controller.getCyvaNixDlg().isDelete() ) m_message.setFlag(Flags.Flag.DELETED, true);
								}
							}
							else
							{
								// Generic answer for account 2's messages, when the PeldeNix
								// dialog is active.
								if (m_controller.getPeldeNixDlg().isActive())
								{
									iStateAnswerGeneric = ISANSWERGENERIC;
									CL_SMTP.CL_ResponderAnswerGenericIAThread thread = new CL_SMTP.CL_ResponderAnswerGenericIAThread(m_controller, m_message);
									thread.start();
									Thread.sleep(250);	
								    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
									if (thread.isError()) { iStateAnswerGeneric = ISANSWERGENERICERROR; } // Reponse automatique generique en erreur
									if (m_controller.getPeldeNixDlg().isRedirection())
					                {				              
										CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, RESPONDERANSWERGENERIC, m_message);
										thread2.start();
										Thread.sleep(250);	
									    while (thread2.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
					                    if (thread2.isError()) { iStateAnswerGeneric = ISANSWERGENERICERROR; } // Reponse automatique generique en erreur
					                }
							        if (m_controller.getPeldeNixDlg().isOriginal())
					                {
										CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller,1, m_message);
										thread2.start();
										Thread.sleep(250);	
									    while (thread2.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
					                    if (thread2.isError()) { iStateAnswerGeneric = ISANSWERGENERICERROR; } // Reponse automatique generique en erreur
					                }
									if (iStateAnswerGeneric != ISANSWERGENERICERROR) 
									{
										// Suppression du mail si necessaire
				                        if ( m_controller.getPeldeNixDlg().isDelete() ) m_message.setFlag(Flags.Flag.DELETED, true);
									}
								}
							}
			            }
			        }
					//
					// Lancer le repondeur du compte SMTP
					//
				   	if (m_controller.getParameterPOPDlg().isActiveByResponder(2)) // 2 par defaut
				   	{
				   		// Responder index 2 selects account 2's responder and its switches.
				   		iStateResponder = ISRESPONDER;
			            CL_SMTP.CL_ResponderIAThread thread = new CL_SMTP.CL_ResponderIAThread(m_controller, 2, m_message);
						thread.start();
						Thread.sleep(250);	
					    while (thread.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
						if (thread.isError()){ iStateResponder = ISRESPONDERERROR; } // Reponse du repondeur en erreur
					    // Transfert du mail si necessaire
					    if ( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(2) )
			            {
						    // The redirection forward gets the account number 2 here, while the
						    // answer stages pass their answer-kind constants.
						    CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 2, m_message);
						    thread2.start();
							Thread.sleep(250);	
						    while (thread2.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
						    if (thread2.isError()){ iStateResponder = ISRESPONDERERROR; } // Reponse du repondeur en erreur
			            }
				        // Transfert original du mail si necessaire
				        if ( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(2) )
				        {
						    CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller,2, m_message);
						    thread2.start();
							Thread.sleep(250);	
						    while (thread2.isRunning()) { Thread.sleep(250); } // On attend la fin du thread
						    if (thread2.isError()){ iStateResponder = ISRESPONDERERROR; } // Reponse du repondeur en erreur
				        }
				        // This if has no braces and governs the note and the delete test that
				        // follow, so deletion happens only when no responder thread failed.
				        if (iStateResponder != ISRESPONDERERROR) 
					    	// Suppression du mail si necessaire
					    	if ( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isDeleteByResponder(2) ) m_message.setFlag(Flags.Flag.DELETED, true);
				   	}
		            }
				}
				//-----
				// Ajout du mail a la dialog d'affichage
				//-----
		        m_selvaLinDlg.addMessage2(CL_SMTP.fromToString(m_message), m_controller.getParameterPOPDlg().getComptePOP2(), "["+ (CL_Dateformat.getddMMyyyyHHmm()).format(m_message.getSentDate()) + "] " + CL_SMTP.subjectToString(m_message), iStateSpamEx, iStateSpamIn, iStateSpamIA, iStateRedirection, iStateAnswerPersonnalized, iStateAnswerGeneric, iStateResponder, iStateBlacklist, iStateWhitelist, m_message.getSize());
	         }
	         catch (Exception e){e.printStackTrace();} 
	         // Cleared after the try, so the wait in the reception thread ends even after an
	         // exception.
	         m_isRunning = false;
	      }
	      public boolean isRunning () { return m_isRunning; }
	   }      

    // Thread qui passe un message reçu au crible des blacklist, whitelist, spams, redirections et réponses automatiques.
    public class CL_MessageThread3 extends Thread
    {
        /**
         * Message of account 3. This copy of the pipeline passes index 3 to the redirection
         * methods, the spam and redirection original forwards and the responder.
         */
        private Message m_message = null; 
        /**
         * Starts true so the reception thread's first poll already counts this thread as running.
         */
        private boolean m_isRunning = true;
	      public CL_MessageThread3(final Message _message)
	      {
	         super ();
	         m_message         = _message;
	      }
        
        @Override public void run()
        {
            // Set again when run begins, although the field already starts true.
            m_isRunning = true;
            
            try
            {
                // The stage states begin at ISNOTHING; a stage that does not run leaves its state
                // untouched for the summary.
                int iStateSpamEx = ISNOTHING;
                int iStateSpamIn = ISNOTHING;
                int iStateSpamIA = ISNOTHING;
                int iStateRedirection = ISNOTHING;
                int iStateAnswerPersonnalized = ISNOTHING;
                int iStateAnswerGeneric = ISNOTHING;
                int iStateResponder = ISNOTHING;
                int iStateBlacklist = ISNOTHING; 
                int iStateWhitelist = ISNOTHING;                     
                
                /**
                 * Récupérer et stocker l'état des blacklist/whitelist.
                 */                                                              
                if (m_controller.getBlackListDlg().isActive())
                {
                    // The blacklist check raises the matching rule's N inside isBlackListed.
                    if (isBlackListed(m_message))
                    {                       
                        iStateBlacklist = ISBLACKLIST;
                        
                        if (m_controller.getBlackListDlg().isDelete())
                        {
                            m_message.setFlag(Flags.Flag.DELETED, true);
                        }
                    }                                                           
                }
                
                // A whitelist match is recorded; otherwise the delete option may flag the message,
                // while processing continues.
                if (m_controller.getWhiteListDlg().isActive())
                {
                    if (isWhiteListed(m_message))
                    {
                        iStateWhitelist = ISWHITELIST;
                    }
                    else if (m_controller.getWhiteListDlg().isDelete())
                    {
                        m_message.setFlag(Flags.Flag.DELETED, true);
                    }
                                        
                }

                // Whitelisted, or not blacklisted, messages go on to the spam and later stages.
                if ((iStateWhitelist == ISWHITELIST) || (iStateBlacklist != ISBLACKLIST))
                {
                    /**
                     * Récupérer et stocker l'état des spams.
                     */                  
                    if (m_controller.getValleViaDlg().isActive())
                    {                                                 
                        // 1ère passe avec la condition FROM
                        CL_BeanSpam bcFrom = asFromSpam(m_message);
                        // The later field beans start fresh, so skipped fields contribute their
                        // initial criteria to the joined spam text.
                        CL_BeanSpam bcTo = new CL_BeanSpam();
                        CL_BeanSpam bcSubject = new CL_BeanSpam();
                        CL_BeanSpam bcContent = new CL_BeanSpam();

                        if (!bcFrom.isSpamEx() && bcFrom.getCriteria().equals(""))
                        {
                            // 2nd passe avec la condition TO (seulement si le 1er passe n'est pas localisé précédemment)
                            bcTo = asToSpam(m_message);                        
                        }
                        // The To and From criteria are judged together, so a spam-in hit on either
                        // field stops the Subject pass.
                        if (!bcTo.isSpamEx() && (bcFrom.getCriteria() + bcTo.getCriteria()).equals(""))
                        {
                            // 3ème passe avec la condition SUBJECT (seulement si le 2nd passe n'est pas localisé précédemment)
                            bcSubject = asSubjectSpam(m_message);                        
                        }
                        if (!bcSubject.isSpamEx() && (bcFrom.getCriteria() + bcTo.getCriteria() + bcSubject.getCriteria()).equals(""))
                        {
                            // 4ème passe avec la condition CONTENT (seulement si le 3ème passe n'est pas localisé précédemment)
                            bcContent = asContentSpam(m_message);                        
                        }

                        // Any included-spam hit marks ISSPAMIN; no forward or deletion follows
                        // from it.
                        if (bcFrom.isSpamIn()         
                          || bcTo.isSpamIn()          
                          || bcSubject.isSpamIn()     
                          || bcContent.isSpamIn())
                        {
                            iStateSpamIn = ISSPAMIN;
                        }                        
                        if (bcFrom.isSpamEx()         
                          || bcTo.isSpamEx()          
                          || bcSubject.isSpamEx()     
                          || bcContent.isSpamEx())
                        {
                            // Excluded spam leads to the optional forwards and deletion that
                            // follow.
                            iStateSpamEx = ISSPAMEX;

                            if (m_controller.getValleViaDlg().isRedirection()) 
                            {
                                // FWD classique (REDIRECTION)
                                CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, bcFrom.getCriteria() + " " + bcTo.getCriteria() + " " + bcSubject.getCriteria() + " " + bcContent.getCriteria());
                                thread.start();
                                 
                                Thread.sleep(250);

                                while (thread.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                
                                if (thread.isError())
                                {
                                    iStateSpamEx = ISSPAMEXERROR;
                                }
                            } 
                            if (m_controller.getValleViaDlg().isOriginal()) 
                            {
                                // FWD original (REDIRECTION)
                                CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                // The spam original for account 3 is forwarded with index 3.
                                thread.start();
                                
                                Thread.sleep(250);

                                while (thread.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                if (thread.isError())
                                {
                                    iStateSpamEx = ISSPAMEXERROR;
                                }                                
                            }                                                                                                                                   
                            // Deletion requires that neither spam forward failed.
                            if (iStateSpamEx != ISSPAMEXERROR)
                            {
                                if (m_controller.getValleViaDlg().isDelete()) 
                                {
                                    m_message.setFlag(Flags.Flag.DELETED, true);
                                }
                            }
                        }                               
                    }                
            
                    /**
                     * Récupérer et stocker l'état des spams IA
                     */
                    
                    if ((iStateSpamEx != ISSPAMEX) && (iStateSpamIn != ISSPAMIN))
                    {
                        // The same AI gate as the other threads, split into two nested tests: rule
                        // spam first, then the AI option.
                        if (m_controller.getValleViaDlg().isActiveAI())
                        {        
                            String sResponseIA = "NOTHING";
                            String sEmail = null;

                            sEmail = "Expéditeur de l'email : " + CL_SMTP.fromToString(m_message) + "\n\n";
                            sEmail += "Titre de l'email: " + CL_SMTP.subjectToString(m_message) + "\n\n";                                
                            sEmail += ("Contenu de l'email: " + CL_SMTP.contentToString(m_message) + "\n");            
                                                
                            // The detection prompt is filled with the three-part rendering of the
                            // message.
                            String sInstructionAI = m_sIASpamDetect.replace("%EMAIL%", sEmail);

                            // The first enabled model option in the fixed order is the only one
                            // queried.
                            if (m_controller.getIAOptionsDlg().isClaudeAIOpus())
                            {
                                String sAI = AI(sInstructionAI, "CLAUDEAI_OPUS");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }    
                            else if (m_controller.getIAOptionsDlg().isClaudeAISonnet())
                            {
                                String sAI = AI(sInstructionAI, "CLAUDEAI_SONNET");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isClaudeAIHaiku())
                            {
                                String sAI = AI(sInstructionAI, "CLAUDEAI_HAIKU");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isDeepSeekChat())
                            {
                                String sAI = AI(sInstructionAI, "DEEPSEEK_CHAT");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isDeepSeekReasoner())
                            {
                                String sAI = AI(sInstructionAI, "DEEPSEEK_REASONER");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGeminiFlash())
                            {
                                String sAI = AI(sInstructionAI, "GEMINI_FLASH");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGeminiFlashLite())
                            {
                                String sAI = AI(sInstructionAI, "GEMINI_FLASHLITE");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGeminiPro())
                            {
                                String sAI = AI(sInstructionAI, "GEMINI_PRO");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGrok())
                            {
                                String sAI = AI(sInstructionAI, "GROK");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }             
                            else if (m_controller.getIAOptionsDlg().isGrokMini())
                            {
                                String sAI = AI(sInstructionAI, "GROK_MINI");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }             
                            else if (m_controller.getIAOptionsDlg().isGrokMiniFast())
                            {
                                String sAI = AI(sInstructionAI, "GROK_MINIFAST");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }                                
                            }
                            else if (m_controller.getIAOptionsDlg().isGrokCodeFast())
                            {
                                String sAI = AI(sInstructionAI, "GROK_CODEFAST");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isMistralAISmall())
                            {
                                String sAI = AI(sInstructionAI, "MISTRALAI_SMALL");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                                                                     
                            else if (m_controller.getIAOptionsDlg().isMistralAIMedium())
                            {
                                String sAI = AI(sInstructionAI, "MISTRALAI_MEDIUM");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                                                        
                            else if (m_controller.getIAOptionsDlg().isMistralAILarge())
                            {
                                String sAI = AI(sInstructionAI, "MISTRALAI_LARGE");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_GPTXTURBO");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIGPTX())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_GPTX");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOXMINI())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OXMINI");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOXNANO())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OXNANO");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOX())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OX");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOXPRO())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OXPRO");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                            
                            else if (m_controller.getIAOptionsDlg().isOpenAICodex())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_CODEX");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                            
                            // AI spam when the lower-cased reply contains the lower-cased marker.
                            if (sResponseIA.toLowerCase().contains(m_sIASpamResponse.toLowerCase()))
                            {
                                iStateSpamIA = ISSPAMIA;

                                if (m_controller.getValleViaDlg().isRedirection()) 
                                {
                                    // FWD classique (REDIRECTION)
                                    CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, "Spam IA");
                                    // The "Spam IA" forward is awaited before the original forward
                                    // starts.
                                    thread.start();

                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }

                                    if (thread.isError())
                                    {
                                        iStateSpamIA = ISSPAMIAERROR;
                                    }
                                } 
                                if (m_controller.getValleViaDlg().isOriginal()) 
                                {
                                    // FWD original (REDIRECTION)
                                    CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                    thread.start();

                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateSpamIA = ISSPAMIAERROR;
                                    }                                
                                }                                                                                                                                   
                                // AI spam is deleted only when no forward failed.
                                if (iStateSpamIA != ISSPAMIAERROR)
                                {
                                    if (m_controller.getValleViaDlg().isDelete()) 
                                    {
                                        m_message.setFlag(Flags.Flag.DELETED, true);
                                    }
                                }                                
                            }
                        }
                    }
                                  
                    /**
                     * Récupérer et stocker l'état des redirections emails.
                     */                  
                    if ((iStateSpamEx != ISSPAMEX) || (iStateSpamIA == ISSPAMIA))
                    {
                        // Every message except one recorded as ISSPAMEX reaches redirections,
                        // answers and the responder.
                        if (m_controller.getRedirectionsEmailsDlg().isActive())
                        {                     
                            // 1ère passe avec la condition FROM
                            CL_BeanRedirection bcFrom = asFromRedirection(m_message, 3);
                            // Fresh beans for the later fields; the cascade checks only the
                            // immediately preceding bean.
                            CL_BeanRedirection bcTo = new CL_BeanRedirection();
                            CL_BeanRedirection bcSubject = new CL_BeanRedirection();
                            CL_BeanRedirection bcContent = new CL_BeanRedirection();
                            CL_BeanRedirection bcConditionIA = new CL_BeanRedirection();
                            
                            // The To pass runs only when From found nothing and left its criteria
                            // empty.
                            if (!bcFrom.isRedirection() && bcFrom.getCriteria().equals(""))
                            {
                                // 2nd passe avec la condition TO (seulement si le 1er passe n'est pas localisé précédemment)
                                bcTo = asToRedirection(m_message, 3);                        
                            }
                            if (!bcTo.isRedirection() && bcTo.getCriteria().equals(""))
                            {
                                // 3ème passe avec la condition SUBJECT (seulement si le 2nd passe n'est pas localisé précédemment)
                                bcSubject = asSubjectRedirection(m_message, 3);                        
                            }
                            if (!bcSubject.isRedirection() && bcSubject.getCriteria().equals(""))
                            {
                                // 4ème passe avec la condition CONTENT (seulement si le 3ème passe n'est pas localisé précédemment)
                                bcContent = asContentRedirection(m_message, 3);                        
                            }
                            if (!bcContent.isRedirection() && bcContent.getCriteria().equals(""))
                            {
                                // 5ème passe avec la condition CONDITIONIA (seulement si le 4ème passe n'est pas localisé précédemment)
                                bcConditionIA = asConditionIARedirection(m_message, 3);                        
                            }

                            // A redirection found on any pass records ISREDIRECTION.
                            if ((bcFrom.isRedirection() || bcTo.isRedirection() || bcSubject.isRedirection() || bcContent.isRedirection() || bcConditionIA.isRedirection()))                                
                            {
                                iStateRedirection = ISREDIRECTION;
                                // A failed forward in any pass overrides it with
                                // ISREDIRECTIONERROR.
                                if (bcFrom.isError() || bcTo.isError() || bcSubject.isError() || bcContent.isError() || bcConditionIA.isError()) iStateRedirection = ISREDIRECTIONERROR;

                                if (m_controller.getRedirectionsEmailsDlg().isOriginal())
                                {
                                    // FWD original (REDIRECTION)
                                    CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                    // The original forward after a redirection uses index 3.
                                    thread.start();
                                    
                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateRedirection = ISREDIRECTIONERROR;
                                    }
                                }
                                    
                                // A redirected message is deleted only when every forward
                                // succeeded.
                                if (iStateRedirection != ISREDIRECTIONERROR)
                                { 
                                    if (m_controller.getRedirectionsEmailsDlg().isDelete())
                                    {
                                        m_message.setFlag(Flags.Flag.DELETED, true);
                                    }   
                                }
                            }
                        }

                        /**
                         * Répondeurs automatiques.
                         */                                    

                        /**
                         * Récupérer et stocker l'état des réponses automatiques personnalisées.
                         */            
                        if (m_controller.getCyvaNixDlg().isActive())
                        {                  
                            // 1ère passe avec la condition FROM
                            CL_BeanAnswerExclude bcFrom = asFromAnswerPersonnalizedExclude(m_message);
                            // Answer-exclusion beans for the later passes start fresh and are
                            // replaced only when their pass runs.
                            CL_BeanAnswerExclude bcTo = new CL_BeanAnswerExclude();
                            CL_BeanAnswerExclude bcSubject = new CL_BeanAnswerExclude();
                            CL_BeanAnswerExclude bcContent = new CL_BeanAnswerExclude();
                            CL_BeanAnswerExclude bcConditionIA = new CL_BeanAnswerExclude();
                            
                            if (!bcFrom.isAnswerPersonnalizedExclude() && bcFrom.getCriteria().equals(""))
                            {
                                // 2nd passe avec la condition TO (seulement si le 1er passe n'est pas localisé précédemment)
                                bcTo = asToAnswerPersonnalizedExclude(m_message);                        
                            }
                            if (!bcTo.isAnswerPersonnalizedExclude() && bcTo.getCriteria().equals(""))
                            {
                                // 3ème passe avec la condition SUBJECT (seulement si le 2nd passe n'est pas localisé précédemment)
                                bcSubject = asSubjectAnswerPersonnalizedExclude(m_message);                        
                            }
                            if (!bcSubject.isAnswerPersonnalizedExclude() && bcSubject.getCriteria().equals(""))
                            {
                                // 4ème passe avec la condition CONTENT (seulement si le 3ème passe n'est pas localisé précédemment)
                                bcContent = asContentAnswerPersonnalizedExclude(m_message);                        
                            }
                            if (!bcContent.isAnswerPersonnalizedExclude() && bcContent.getCriteria().equals(""))
                            {
                                // 5ème passe avec la condition CONDITIONIA (seulement si le 4ème passe n'est pas localisé précédemment)
                                bcConditionIA = asConditionIAAnswerPersonnalizedExclude(m_controller, m_message);                        
                            }

                            // An answer is considered only when no pass found an exclusion.
                            if (!bcFrom.isAnswerPersonnalizedExclude() && !bcTo.isAnswerPersonnalizedExclude() && !bcSubject.isAnswerPersonnalizedExclude() && !bcContent.isAnswerPersonnalizedExclude() && !bcConditionIA.isAnswerPersonnalizedExclude())
                            {                        
                                // CL_SMTP.isAnswerPersonnalized decides whether the personalised
                                // answer applies to this message.
                                if (CL_SMTP.isAnswerPersonnalized(m_controller, m_message))
                                {
                                    iStateAnswerPersonnalized = ISANSWERPERSONNALIZED;
                                    
                                    // Réponse IA à l'émetteur
                                    CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread thread = new CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread(m_controller, m_message);
                                    thread.start();
                                    
                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR;
                                    }
                                    
                                    // The forward after a personalised answer passes
                                    // RESPONDERANSWERPERSONNALIZED, not the account number.
                                    if (m_controller.getCyvaNixDlg().isRedirection())
                                    {
                                        // FWD classique (REDIRECTION)
                                        CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, RESPONDERANSWERPERSONNALIZED, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR;
                                        }
                                    }                                    
                                    // The original forward after an answer uses index 1, as in
                                    // every message thread.
                                    if (m_controller.getCyvaNixDlg().isOriginal())
                                    {
                                        // FWD original (REDIRECTION)
                                        CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR;
                                        }                                     
                                    }                                    
                                    
                                    if (iStateAnswerPersonnalized != ISANSWERPERSONNALIZEDERROR)
                                    {
                                        if (m_controller.getCyvaNixDlg().isDelete())
                                        {
                                            m_message.setFlag(Flags.Flag.DELETED, true);
                                        }   
                                    }
                                }
                                /**
                                 * Récupérer et stocker l'état des réponses automatiques génériques.
                                 * Si une réponse personnalisée est intervenue (même si erreur), pas de réponse générique.
                                 */             
                                else if (m_controller.getPeldeNixDlg().isActive())
                                {
                                    // Generic answer, sent only when the PeldeNix dialog is
                                    // active.
                                    iStateAnswerGeneric = ISANSWERGENERIC;
                                    
                                    // Réponse IA à l'émetteur
                                    CL_SMTP.CL_ResponderAnswerGenericIAThread thread = new CL_SMTP.CL_ResponderAnswerGenericIAThread(m_controller, m_message);
                                    thread.start();
                                    
                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateAnswerGeneric = ISANSWERGENERICERROR;
                                    }
                                                                            
                                    if (m_controller.getPeldeNixDlg().isRedirection())
                                    {
                                        // FWD classique (REDIRECTION)
                                        CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, RESPONDERANSWERGENERIC, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerGeneric = ISANSWERGENERICERROR;
                                        }
                                    }
                                    if (m_controller.getPeldeNixDlg().isOriginal())
                                    {
                                        // FWD original (REDIRECTION)
                                        CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerGeneric = ISANSWERGENERICERROR;
                                        }                                                                         
                                    }   
                                    if (iStateAnswerGeneric != ISANSWERGENERICERROR)
                                    {
                                        if (m_controller.getPeldeNixDlg().isDelete())
                                        {
                                            m_message.setFlag(Flags.Flag.DELETED, true);
                                        }   
                                    }
                                }
                            }
                        }                                                                              

                   
                        /**
                         * Répondeur IA 3.
                         */
                        if (m_controller.getParameterPOPDlg().isActiveByResponder(3))
                        {
                            // Account 3's responder runs whenever the spam gate passed, whatever
                            // the redirection and answer stages did.
                            iStateResponder = ISRESPONDER;

                            // Réponse IA à l'émetteur (REPONDEUR IA 3)
                            CL_SMTP.CL_ResponderIAThread thread = new CL_SMTP.CL_ResponderIAThread(m_controller, 3, m_message);
                            thread.start();
                            
                            Thread.sleep(250);

                            while (thread.isRunning())
                            {
                                Thread.sleep(250);
                            }
                            if (thread.isError())
                            {
                                iStateResponder = ISRESPONDERERROR;
                            }

                            // The responder's redirection forward passes account number 3.
                            if (m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(3))                                                    
                            {
                                // FWD classique (REDIRECTION)
                                CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 3, m_message);
                                thread2.start();
                                
                                Thread.sleep(250);

                                while (thread2.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                if (thread2.isError())
                                {
                                    iStateResponder = ISRESPONDERERROR;
                                }
                            } 
                            // The responder's original forward also uses index 3.
                            if (m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(3))                                                    
                            {
                                // FWD original (REDIRECTION)
                                CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                thread2.start();
                                
                                Thread.sleep(250);

                                while (thread2.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                if (thread2.isError())
                                {
                                    iStateResponder = ISRESPONDERERROR;
                                }                                                                          
                            }                            
                            // Deletion after the responder requires that none of its forwards
                            // failed.
                            if (iStateResponder != ISRESPONDERERROR)
                            {
                                if (m_controller.getParameterPOPDlg().getResponderAnswersDlg().isDeleteByResponder(3))                                                    
                                {
                                    m_message.setFlag(Flags.Flag.DELETED, true);
                                }                               
                            }
                        }                  

                    }
                }

                // Records account 3's result under getComptePOP3, with the sent date formatted in
                // front of the subject.
                m_selvaLinDlg.addMessage3(CL_SMTP.fromToString(m_message), 
                                              m_controller.getParameterPOPDlg().getComptePOP3(), 
                                              "[" + CL_Dateformat.getddMMyyyyHHmm().format(m_message.getSentDate()) + "] " + CL_SMTP.subjectToString(m_message), 
                                              iStateSpamEx, 
                                              iStateSpamIn,
                                              iStateSpamIA,
                                              iStateRedirection, 
                                              iStateAnswerPersonnalized, 
                                              iStateAnswerGeneric, 
                                              iStateResponder, 
                                              iStateBlacklist, 
                                              iStateWhitelist,
                                              m_message.getSize());    

            }
            catch(Exception e)
            {
                // An exception drops the summary entry for this message but still lets the running
                // flag be cleared.
                e.printStackTrace();
            }
            
            m_isRunning = false;          
        }    

        /**
         * Polled by AllThreads3Running until it returns false.
         */
        public boolean isRunning()
        {
            return(m_isRunning);
        }        
    }

	// Thread Message4 (Boîte de réception)
	public class CL_MessageThread4 extends Thread
	{
		/**
		 * Message of account 4; this copy uses index 4 for the redirection vector, the spam and
		 * redirection original forwards and the responder.
		 */
		private Message m_message = null;
		// --
		private boolean m_isRunning = true;
		
        /**
         * Stores the message only; all work happens in run.
         */
        public CL_MessageThread4(Message _message)
        {
            m_message = _message;
        }
		
		// Execute
		@Override
		public void run()
		{
			// --
			m_isRunning = true;
			// --
			try
			{
				// Déclarations
				int iStateSpamEx        = ISNOTHING;
				// All stage states start at ISNOTHING and are passed to addMessage4 at the end.
				int iStateSpamIn        = ISNOTHING;
				int iStateSpamIA        = ISNOTHING;
				int iStateRedirection   = ISNOTHING;
				int iStateAnswerPersonnalized = ISNOTHING;
				int iStateAnswerGeneric = ISNOTHING;
				int iStateResponder     = ISNOTHING;
				int iStateBlacklist		= ISNOTHING;
				int iStateWhitelist		= ISNOTHING;
				// -- 
				// Déclaration
				// 0) ValleVia
				// 1) SpamEx
				// 2) SpamIn
				// 3) SpamIA
				// --
				// Blacklist & Whitelist??
				if( m_controller.getBlackListDlg().isActive() )
				{
					// A blacklist hit is recorded, and the delete option flags the message.
					if( isBlackListed( m_message ) )
					{
						iStateBlacklist = ISBLACKLIST;
						
						if( m_controller.getBlackListDlg().isDelete() )
							m_message.setFlag( Flags.Flag.DELETED, true );
					} 
				} // END If (BlackList)
				// --
				if( m_controller.getWhiteListDlg().isActive() )
				{
					// A whitelist miss is flagged for deletion only when the whitelist delete
					// option is on.
					if( isWhiteListed( m_message ) )
						iStateWhitelist = ISWHITELIST;
					else
					{
						if( m_controller.getWhiteListDlg().isDelete() )
							m_message.setFlag( Flags.Flag.DELETED, true );
					}
				} // END If (WhiteList)
				// --
				// -------------------------------------
				// Email ou SPAM ???
				// -- 
				// Email
				if( iStateWhitelist == ISWHITELIST 
				     ||
					iStateBlacklist != ISBLACKLIST // (0)
				  ) 
				{
					// ValleVia
					if( m_controller.getValleViaDlg().isActive() )
					{
						// From
						CL_BeanSpam bcFrom =
						asFromSpam( m_message );
						// --
						// To (Si critère = "" !!)
						CL_BeanSpam bcTo = new CL_BeanSpam();
						
						// To is tested only when From found no excluded spam and produced no
						// criteria.
						if( !bcFrom.isSpamEx() 
						     && 
						    bcFrom.getCriteria().equals("") )
						    	bcTo = asToSpam( m_message );
						// --
						// Subject (Si critère = "" !!)
						CL_BeanSpam bcSubject = new CL_BeanSpam();
						
						// Subject is tested only when From and To together produced no criteria.
						if( !bcTo.isSpamEx() 
						     && 
						    (bcFrom.getCriteria() + bcTo.getCriteria()).equals("") )
						    	bcSubject = asSubjectSpam( m_message );
						// --
						// Content (Si critère = "" !!)
						CL_BeanSpam bcContent = new CL_BeanSpam();
		
						// Content is tested only when the three earlier fields produced no
						// criteria at all.
						if( !bcSubject.isSpamEx() 
						     && 
						    (bcFrom.getCriteria() + bcTo.getCriteria() + bcSubject.getCriteria()).equals("") )
						    	bcContent = asContentSpam( m_message );
						// ------------------------------  
						// SpamIn ?
						if( 
							bcFrom.isSpamIn()
							||
							bcTo.isSpamIn()
							||
							bcSubject.isSpamIn()
							||
							bcContent.isSpamIn()
						  )
							iStateSpamIn = ISSPAMIN;
						// --------------------------------------
						// SpamEx ?
						if(
							bcFrom.isSpamEx()
							||
							bcTo.isSpamEx()
							||
							bcSubject.isSpamEx()
							||
							bcContent.isSpamEx()
						  )
						{
							// Excluded spam for account 4 goes through the optional forwards and
							// then deletion.
							iStateSpamEx = ISSPAMEX;
							// --------------
							// Redirection ?
							if( m_controller.getValleViaDlg().isRedirection() )
							{
								// Avec les critères
								CL_SpamThread thread = new CL_SpamThread( m_controller, m_message,
								bcFrom.getCriteria()+" "+bcTo.getCriteria()+" "+bcSubject.getCriteria()+" "+bcContent.getCriteria() );
								
								// The spam forward thread is started and awaited in 250 ms steps.
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamEx = ISSPAMEXERROR;
							}
							// --------------
							// Original ?
							if( m_controller.getValleViaDlg().isOriginal() )
							{
								// The original of excluded spam is forwarded with index 4.
								CL_FwdOriginalThread thread = new CL_FwdOriginalThread( m_controller, 4, m_message );
								
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamEx = ISSPAMEXERROR;
							}
							// ---------------------------
							// Delete ?
							if( iStateSpamEx != ISSPAMEXERROR
								&&
							    m_controller.getValleViaDlg().isDelete() )
								m_message.setFlag( Flags.Flag.DELETED, true );
						} // Spam Excludes ?
					} // ValleVia
					// ------------------------------------------
					// SpamEx ??? (1) 
					// et
					// SpamIN ??? (2) 
					// et
					// SPAM IA
					if( 
						iStateSpamEx != ISSPAMEX
						&&
					    iStateSpamIn != ISSPAMIN
						&&
						m_controller.getValleViaDlg().isActiveAI()
					  )
					{
						// Déclarations
						String sResponseIA        = "NOTHING"; // Par défaut (fixe) ...
						// Default reply text, used when no model option is enabled.
						String sEmail             = null;
						// -------------------------
						// Composition : Exp. + Titre + Contenu
						sEmail = "Expéditeur de l'email : "+CL_SMTP.fromToString(m_message)+"\n\n";
						sEmail += "Titre de l'email: "+CL_SMTP.subjectToString(m_message)+"\n\n";
						sEmail += "Contenu de l'email: "+CL_SMTP.contentToString(m_message)+"\n";
						// ----------------------------------------
						// Email -> InstructionIA
						String sInstructionAI = 
						m_sIASpamDetect.replace("%EMAIL%",sEmail);
						// --
						if( m_controller.getIAOptionsDlg().isClaudeAIOpus() )
						{
							// Claude Opus
							String sAI = 
							AI( sInstructionAI, "CLAUDEAI_OPUS" );
							
							// The else here belongs to the contains test, because the outer if has
							// no braces: HTML replies are trimmed, and other non-empty replies are
							// kept whole.
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isClaudeAISonnet() )
						{
							// Claude Sonnet
							String sAI = 
							AI( sInstructionAI, "CLAUDEAI_SONNET" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isClaudeAIHaiku() )
						{
							// Claude Haiku
							String sAI = 
							AI( sInstructionAI, "CLAUDEAI_HAIKU" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isDeepSeekChat() )
						{
							// DeepSeek Chat
							String sAI = 
							AI( sInstructionAI, "DEEPSEEK_CHAT" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isDeepSeekReasoner() )
						{
							// DeepSeek Reasoner
							String sAI = 
							AI( sInstructionAI, "DEEPSEEK_REASONER" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isGeminiFlash() )
						{
							// Gemini Flash
							String sAI = 
							AI( sInstructionAI, "GEMINI_FLASH" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isGeminiFlashLite() )
						{
							// Gemini Flash Lite
							String sAI = 
							AI( sInstructionAI, "GEMINI_FLASHLITE" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isGeminiPro() )
						{
							// Gemini Pro
							String sAI = 
							AI( sInstructionAI, "GEMINI_PRO" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isGrok() )
						{
							// Grok
							String sAI = 
							AI( sInstructionAI, "GROK" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isGrokMini() )
						{
							// Grok Mini
							String sAI = 
							AI( sInstructionAI, "GROK_MINI" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isGrokMiniFast() )
						{
							// Grok Mini Fast
							String sAI = 
							AI( sInstructionAI, "GROK_MINIFAST" );

							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isGrokCodeFast() )
						{
							// Grok Code Fast
							String sAI = 
							AI( sInstructionAI, "GROK_CODEFAST" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isMistralAISmall() )
						{
							// Mistral Small
							String sAI = 
							AI( sInstructionAI, "MISTRALAI_SMALL" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isMistralAIMedium() )
						{
							// Mistral Medium
							String sAI = 
							AI( sInstructionAI, "MISTRALAI_MEDIUM" );
							
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isMistralAILarge() )
						{
							// Mistral Large
							String sAI = 
							AI( sInstructionAI, "MISTRALAI_LARGE" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						 }
						else
						if( m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO() )
						{
							// GPTXTurbo
							String sAI = 
							AI( sInstructionAI, "OPENAI_GPTXTURBO" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isOpenAIGPTX() )
						{
							// GPTX
							String sAI = 
							AI( sInstructionAI, "OPENAI_GPTX" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isOpenAIOXMINI() )
						{
							// OXMINI
							String sAI = 
							AI( sInstructionAI, "OPENAI_OXMINI" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isOpenAIOXNANO() )
						{
							// OXNANO
							String sAI = 
							AI( sInstructionAI, "OPENAI_OXNANO" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isOpenAIOX() )
						{
							// OX
							String sAI = 
							AI( sInstructionAI, "OPENAI_OX" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isOpenAIOXPRO() )
						{
							// OXPRO
							String sAI = 
							AI( sInstructionAI, "OPENAI_OXPRO" );
	
							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						else
						if( m_controller.getIAOptionsDlg().isOpenAICodex() )
						{
							// OPENAI_CODEX
							String sAI = 
							AI( sInstructionAI, "OPENAI_CODEX" );

							if( !sAI.equals("") )
								if( sAI.contains("<body>"))
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>"; 
								else
									sResponseIA = sAI;
						} 
						// ------------------------------------- 
						// Réponse ???
						if( 
							sResponseIA.toLowerCase().contains( 
							m_sIASpamResponse.toLowerCase() )
						  )
						{
							// AI spam when the lower-cased reply contains the lower-cased marker.
							iStateSpamIA = ISSPAMIA;
							// --------------
							// Redirection ?
							if( m_controller.getValleViaDlg().isRedirection() )
							{
								// "Spam IA" is the criteria text of the forwarded spam.
								CL_SpamThread thread = new CL_SpamThread( m_controller, m_message, "Spam IA" );
								
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamIA = ISSPAMIAERROR;
							}
							// --------------
							// Original ?
							if( m_controller.getValleViaDlg().isOriginal() )
							{
								// The original of AI spam is forwarded with index 4.
								CL_FwdOriginalThread thread = new CL_FwdOriginalThread( m_controller, 4, m_message );
								
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamIA = ISSPAMIAERROR;
							}
							// ---------------------------
							// Delete ?
							if( iStateSpamIA != ISSPAMIAERROR
								&&
							    m_controller.getValleViaDlg().isDelete() )
								m_message.setFlag( Flags.Flag.DELETED, true );
	
						}
					} // SPAM IA
					// ----------------------
					// SpamExclude ? (1)
					// et SpamIA ? (3)
					if( iStateSpamEx != ISSPAMEX // SpamEx
						||
					    iStateSpamIA == ISSPAMIA // SpamIA 
					  )
					{
						// Redirections (Emails)
						if( m_controller.getRedirectionsEmailsDlg().isActive() )
						{
							// From
							CL_BeanRedirection bcFrom =
							asFromRedirection( m_message, 4 );
							// --
							// To (Si critère = "" !!)
							CL_BeanRedirection bcTo = new CL_BeanRedirection();
							
							// Past the spam stages, every message except one recorded as ISSPAMEX
							// reaches here. The To pass runs only when the From pass found nothing
							// and left empty criteria.
							if( !bcFrom.isRedirection() 
							     && 
							    bcFrom.getCriteria().equals("") )
							    	bcTo = asToRedirection( m_message, 4 );
							// --
							// Subject (Si critère = "" !!)
							CL_BeanRedirection bcSubject = new CL_BeanRedirection();
							
							// Subject runs when the To bean, fresh or filled, shows no redirection
							// and empty criteria.
							if( !bcTo.isRedirection() 
							     && 
							    bcTo.getCriteria().equals("") )
							    	bcSubject = asSubjectRedirection( m_message, 4 );
							// --
							// Content (Si critère = "" !!)
							CL_BeanRedirection bcContent = new CL_BeanRedirection();
			
							if( !bcSubject.isRedirection() 
							     && 
							    bcSubject.getCriteria().equals("") )
							    	bcContent = asContentRedirection( m_message, 4 );
							// --
							// --------------------------------------
							// Critères IA : ON
							CL_BeanRedirection bcConditionIA = new CL_BeanRedirection();
							
							// The AI-condition pass runs last and is reached only when the Content
							// bean shows nothing.
							if( !bcContent.isRedirection() 
							     && 
							    bcContent.getCriteria().equals("") )
							    	bcConditionIA = asConditionIARedirection( m_message, 4 );
							// --------------------------------------
							// Redirection ?
							if(
								bcFrom.isRedirection()
								||
								bcTo.isRedirection()
								||
								bcSubject.isRedirection()
								||
								bcContent.isRedirection()
								||
								bcConditionIA.isRedirection()
							  )
							{
								// Any pass reporting a redirection records ISREDIRECTION.
								iStateRedirection = ISREDIRECTION;
								// An error in any pass's forwards switches the state to
								// ISREDIRECTIONERROR.
								if (bcFrom.isError() || bcTo.isError() || bcSubject.isError() || bcContent.isError() || bcConditionIA.isError()) iStateRedirection = ISREDIRECTIONERROR;
								// --------------
								// Original ?
								if( m_controller.getRedirectionsEmailsDlg().isOriginal() )
								{
									// The original after a redirection is forwarded with index 4.
									CL_FwdOriginalThread thread = new CL_FwdOriginalThread( m_controller, 4, m_message );
									
									thread.start();
									// --
									Thread.sleep(250);
									// --
									while( thread.isRunning() )
										Thread.sleep(250);
									if( thread.isError()  )
										iStateRedirection = ISREDIRECTIONERROR;
									
								}
								// ---------------------------
								// Delete ?
								if( iStateRedirection != ISREDIRECTIONERROR
									&&
								    m_controller.getRedirectionsEmailsDlg().isDelete() )
									m_message.setFlag( Flags.Flag.DELETED, true );
							} // Redirection ?
						} // Activé ?						    	
						// Responder Answer Personnalized (Mode, Activé)
						if( m_controller.getCyvaNixDlg().isActive() )
						{
							// From
							CL_BeanAnswerExclude bcFrom =
							asFromAnswerPersonnalizedExclude( m_message );
							// --
							// To (Si critère = "" !!)
							CL_BeanAnswerExclude bcTo = new CL_BeanAnswerExclude();
							
							// The answer-exclusion cascade follows the same step-by-step rule as
							// the redirection cascade.
							if( !bcFrom.isAnswerPersonnalizedExclude() 
							     && 
							    bcFrom.getCriteria().equals("") )
							    	bcTo = asToAnswerPersonnalizedExclude( m_message );
							// --
							// Subject (Si critère = "" !!)
							CL_BeanAnswerExclude bcSubject = new CL_BeanAnswerExclude();
							
							if( !bcTo.isAnswerPersonnalizedExclude() 
							     && 
							    bcTo.getCriteria().equals("") )
							    	bcSubject = asSubjectAnswerPersonnalizedExclude( m_message );

							// --
							// Content (Si critère = "" !!)
							CL_BeanAnswerExclude bcContent = new CL_BeanAnswerExclude();
			
							if( !bcSubject.isAnswerPersonnalizedExclude() 
							     && 
							    bcSubject.getCriteria().equals("") )
							    	bcContent = asContentAnswerPersonnalizedExclude( m_message );
							// --
							// Condition IA (Si critère = "" !!)
							CL_BeanAnswerExclude bcConditionIA = new CL_BeanAnswerExclude();
			
							if( !bcContent.isAnswerPersonnalizedExclude() 
							     && 
							    bcContent.getCriteria().equals("") )
							    	bcConditionIA = asConditionIAAnswerPersonnalizedExclude( m_controller, m_message );
							
							// Email
							if( !bcFrom.isAnswerPersonnalizedExclude() 
									&&
							    !bcTo.isAnswerPersonnalizedExclude() 
									&&
							    !bcSubject.isAnswerPersonnalizedExclude() 
									&&
							    !bcContent.isAnswerPersonnalizedExclude()	
									&&
								!bcConditionIA.isAnswerPersonnalizedExclude()
							  )
							{
								// The personalised answer applies when
								// CL_SMTP.isAnswerPersonnalized accepts the message; otherwise the
								// generic answer may.
								if( CL_SMTP.isAnswerPersonnalized( m_controller, m_message ) )
								{
									iStateAnswerPersonnalized = ISANSWERPERSONNALIZED;
									// --
									// IA Analyse
									CL_ResponderAnswerPersonnalizedIAThread thread = 
									new CL_ResponderAnswerPersonnalizedIAThread( m_controller, m_message );							
										
									thread.start();
									// --
									Thread.sleep(250);
									// --
									while( thread.isRunning() )
										Thread.sleep(250);
									if( thread.isError()  )
										iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR;
									// --
									// Redirection?
									if( m_controller.getCyvaNixDlg().isRedirection() )
									{
										// This forward is tied to the personalised answer through
										// RESPONDERANSWERPERSONNALIZED.
										CL_FwdRedirectionThread thread2 = new CL_FwdRedirectionThread( m_controller, RESPONDERANSWERPERSONNALIZED, m_message );
									
										thread2.start();
										// --
										Thread.sleep(250);
										// --
										while( thread2.isRunning() )
											Thread.sleep(250);
										if( thread2.isError()  )
											iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR;
									}
									// --------------------------------------
									// Original ?
								    if( m_controller.getCyvaNixDlg().isOriginal() )
									{
										// The answer stages forward the original with index 1.
										CL_FwdOriginalThread thread2 = new CL_FwdOriginalThread( m_controller, 1, m_message );
									
										thread2.start();
										// --
										Thread.sleep(250);
										// --
										while( thread2.isRunning() )
											Thread.sleep(250);
										if( thread2.isError()  )
											iStateAnswerPersonnalized = ISANSWERPERSONNALIZEDERROR;
									}
									// --------------------------------------
									// Delete ?
									if( iStateAnswerPersonnalized != ISANSWERPERSONNALIZEDERROR
	 									&&
									    m_controller.getCyvaNixDlg().isDelete() )
										m_message.setFlag( Flags.Flag.DELETED, true );
								}
								else
								{
									// The generic answer runs only when the PeldeNix dialog is
									// active.
									if( m_controller.getPeldeNixDlg().isActive() )
									{
										iStateAnswerGeneric = ISANSWERGENERIC;
										// --
										// IA Analyse
										CL_ResponderAnswerGenericIAThread thread = 
										new CL_ResponderAnswerGenericIAThread( m_controller, m_message );
											
										thread.start();
										// --
										Thread.sleep(250);
										// --
										while( thread.isRunning() )
											Thread.sleep(250);
										if( thread.isError()  )
											iStateAnswerGeneric = ISANSWERGENERICERROR;
										// --
										// Redirection?
										if( m_controller.getPeldeNixDlg().isRedirection() )
										{
											CL_FwdRedirectionThread thread2 = new CL_FwdRedirectionThread( m_controller, RESPONDERANSWERGENERIC, m_message );
											
											thread2.start();
											// --
											Thread.sleep(250);
											// --
											while( thread2.isRunning() )
												Thread.sleep(250);
											if( thread2.isError()  )
												iStateAnswerGeneric = ISANSWERGENERICERROR;
										}
										// --------------------------------------
										// Original ?
									    if( m_controller.getPeldeNixDlg().isOriginal() )
										{
											CL_FwdOriginalThread thread2 = new CL_FwdOriginalThread( m_controller, 1, m_message );
										
											thread2.start();
											// --
											Thread.sleep(250);
											// --
											while( thread2.isRunning() )
												Thread.sleep(250);
											if( thread2.isError()  )
												iStateAnswerGeneric = ISANSWERGENERICERROR;
										}
										// --------------------------------------
										// Delete ?
										if( iStateAnswerGeneric != ISANSWERGENERICERROR
	 										&&
									        m_controller.getPeldeNixDlg().isDelete() )
											m_message.setFlag( Flags.Flag.DELETED, true );
									}
								}
							} // (Email)
						} // *AnswerPersonnalized.isActive()
						// Reponder, By Responder
						if( m_controller.getParameterPOPDlg().isActiveByResponder(4) )
						{
							// Account 4's responder, chosen by responder index 4.
							iStateResponder = ISRESPONDER;
							// --
							CL_ResponderIAThread thread = 
							new CL_ResponderIAThread( m_controller, 4, m_message );
							
							thread.start();
							// --
							Thread.sleep(250);
							// --
							while( thread.isRunning() )
								Thread.sleep(250);
							if( thread.isError()  )
								iStateResponder = ISRESPONDERERROR;
							// -- Redirection ?
							if( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(4) )
							{
								// The responder's redirection forward passes account number 4.
								CL_FwdRedirectionThread thread2 = new CL_FwdRedirectionThread( m_controller, 4, m_message );
								
								thread2.start();
								// --
								Thread.sleep(250);
								// --
								while( thread2.isRunning() )
									Thread.sleep(250);
								if( thread2.isError()  )
									iStateResponder = ISRESPONDERERROR;
							}				
							// --------------------------------------
							// Original ?
						    if( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(4) )
							{
						    	// The responder's original forward uses index 4.
						    	CL_FwdOriginalThread thread2 = new CL_FwdOriginalThread( m_controller, 4, m_message );
									
								thread2.start();
								// --
								Thread.sleep(250);
								// --
								while( thread2.isRunning() )
									Thread.sleep(250);
								if( thread2.isError()  )
									iStateResponder = ISRESPONDERERROR;
							}
							// --------------------------------------
							// Delete ?
							if( iStateResponder != ISRESPONDERERROR
									&&
						        m_controller.getParameterPOPDlg().getResponderAnswersDlg().isDeleteByResponder(4) )
								m_message.setFlag( Flags.Flag.DELETED, true );
						} // boolean...by Responder(4) ???
					} // (1) Not SpamEx ou (3) SpamIA
				} // (0) - Not(Blacklist) ou Whitelist
				// --------------------------------------------
				// Ajout du message au popup
				// --
				m_selvaLinDlg
				.addMessage4( CL_SMTP.fromToString(m_message),
							  m_controller.getParameterPOPDlg().getComptePOP4(),
							  "["+CL_Dateformat.getddMMyyyyHHmm().format(m_message.getSentDate())+
							  "] "+CL_SMTP.subjectToString(m_message),
							  iStateSpamEx,
							  iStateSpamIn, 
							  iStateSpamIA,
							  iStateRedirection,
							  iStateAnswerPersonnalized,
							  iStateAnswerGeneric,
							  iStateResponder,
							  iStateBlacklist,
							  iStateWhitelist,
							  m_message.getSize()
							);
			} // END try()
			catch( Exception e )
			{
				// Erreur
				e.printStackTrace();
			}
			// --
			m_isRunning = false;
		} // END FUNCTION - RUN
		
		/**
		 * Polled by AllThreads4Running.
		 */
		public boolean isRunning()
		{
			// --
			return m_isRunning;
		}
	} // END CLASS - MessageThread 4

  public class CL_MessageThread5 extends Thread
  {
    /**
     * Message of account 5; this copy uses index 5 for the redirection vector, the spam and
     * redirection original forwards and the responder.
     */
    private Message m_message   = null;

    /**
     * Starts true for the reception thread's first poll.
     */
    private boolean m_isRunning = true;

		// Constructor
		public CL_MessageThread5(Message _message)
		{
			m_message = _message;
		}

    /**
     * Same pipeline as the other message threads, written with explicit ==true comparisons.
     */
    public void run()
    {
      m_isRunning = true;

      try
      {
        // All stage states start at ISNOTHING and are reported through addMessage5.
        int                        iStateSpamEx                = ISNOTHING;
        int                        iStateSpamIn                = ISNOTHING;
        int                        iStateSpamIA                = ISNOTHING;
        int                        iStateRedirection           = ISNOTHING;
        int                        iStateAnswerPersonnalized   = ISNOTHING;
        int                        iStateAnswerGeneric         = ISNOTHING;
        int                        iStateResponder             = ISNOTHING;

        int                        iStateBlacklist             = ISNOTHING;
        int                        iStateWhitelist             = ISNOTHING;

        // The blacklist is checked only when its dialog is active.
        if(m_controller.getBlackListDlg().isActive()==true)
        {
          if(isBlackListed(m_message)==true)
          {
            iStateBlacklist = ISBLACKLIST;

            if(m_controller.getBlackListDlg().isDelete()==true)
              m_message.setFlag(Flags.Flag.DELETED,true);
          }
        }

        // A non-whitelisted sender is flagged for deletion only with the whitelist delete option
        // on.
        if(m_controller.getWhiteListDlg().isActive()==true)
        {
          if(isWhiteListed(m_message)==true)
            iStateWhitelist = ISWHITELIST;
          else
          {
            if(m_controller.getWhiteListDlg().isDelete()==true)
              m_message.setFlag(Flags.Flag.DELETED,true);
          }
        }

        // Traitement si l'adresse Email est en liste blanche ou n'est pas en liste noire
        if((iStateWhitelist==ISWHITELIST) || (iStateBlacklist!=ISBLACKLIST))
        {
          // Spams exclus et inclus
          if(m_controller.getValleViaDlg().isActive()==true)
          {
            // Reached only through the blacklist/whitelist gate; From is always tested first.
            CL_BeanSpam bcFrom = asFromSpam(m_message);
            CL_BeanSpam bcTo   = new CL_BeanSpam();
            CL_BeanSpam bcSubject = new CL_BeanSpam();
            CL_BeanSpam bcContent = new CL_BeanSpam();

            // Each later field is tested only when the earlier fields produced no excluded spam
            // and no criteria.
            if(bcFrom.isSpamEx()==false && bcFrom.getCriteria().equals("")==true)
              bcTo = asToSpam(m_message);
            if(bcTo.isSpamEx()==false && (bcFrom.getCriteria() + bcTo.getCriteria()).equals("")==true)
              bcSubject = asSubjectSpam(m_message);
            if(bcSubject.isSpamEx()==false && (bcFrom.getCriteria() + bcTo.getCriteria() + bcSubject.getCriteria()).equals("")==true)
              bcContent = asContentSpam(m_message);

            // Vérification des SPAM inclus
            if(bcFrom.isSpamIn()==true || bcTo.isSpamIn()==true || bcSubject.isSpamIn()==true || bcContent.isSpamIn()==true)
            {
              iStateSpamIn = ISSPAMIN;
            }

            // Vérification des SPAM exclus
            if(bcFrom.isSpamEx()==true || bcTo.isSpamEx()==true || bcSubject.isSpamEx()==true || bcContent.isSpamEx()==true)
            {
              // Excluded spam for account 5 is followed by the optional forwards and deletion.
              iStateSpamEx = ISSPAMEX;

              // Spams redirigés
              if(m_controller.getValleViaDlg().isRedirection()==true)
              {
                // Redirection d'un SPAM
                CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller,m_message,bcFrom.getCriteria()+" "+bcTo.getCriteria()+" "+bcSubject.getCriteria()+" "+bcContent.getCriteria());
                thread.start();

                Thread.sleep(250);

                while(thread.isRunning()==true)
                  Thread.sleep(250);

                if(thread.isError()==true)
                  iStateSpamEx=ISSPAMEXERROR;
              }

              // Spams conservés originaux
              if(m_controller.getValleViaDlg().isOriginal()==true)
              {
                // Forwardage de l'email
                CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller,5,m_message);
                // The spam original is forwarded with index 5.
                thread.start();

                Thread.sleep(250);

                while(thread.isRunning()==true)
                  Thread.sleep(250);

                if(thread.isError()==true)
                  iStateSpamEx=ISSPAMEXERROR;
              }

              // Suppression des SPAM
              if(iStateSpamEx!=ISSPAMEXERROR && m_controller.getValleViaDlg().isDelete()==true)
              {
                // Destruction du SPAM
                m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }
          }

          // Spams détectés par Intelligence Artificielle
          if((iStateSpamEx!=ISSPAMEX) && (iStateSpamIn!=ISSPAMIN) && (m_controller.getValleViaDlg().isActiveAI()==true))
          {
            // The AI check is reached only when rule spam found nothing and AI detection is on.
            String sEmail        = null;
            String sResponseIA   = "NOTHING";
            String sInstructionAI;

            // Récupération de l'email
            sEmail = "Expéditeur de l'email : "+CL_SMTP.fromToString(m_message)+"\n\n";
            sEmail += "Titre de l'email: "+CL_SMTP.subjectToString(m_message)+"\n\n";
            sEmail += "Contenu de l'email: "+CL_SMTP.contentToString(m_message)+"\n";

            // Initialisation des Instructions pour détecter des SPAM
            sInstructionAI = m_sIASpamDetect.replace("%EMAIL%",sEmail);

            // The first enabled option in the fixed order is the only model queried.
            if(m_controller.getIAOptionsDlg().isClaudeAIOpus()==true)
            {
              String sAI = AI(sInstructionAI,"CLAUDEAI_OPUS");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isClaudeAISonnet()==true)
            {
              String sAI = AI(sInstructionAI,"CLAUDEAI_SONNET");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isClaudeAIHaiku()==true)
            {
              String sAI = AI(sInstructionAI,"CLAUDEAI_HAIKU");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isDeepSeekChat()==true)
            {
              String sAI = AI(sInstructionAI,"DEEPSEEK_CHAT");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isDeepSeekReasoner()==true)
            {
              String sAI = AI(sInstructionAI,"DEEPSEEK_REASONER");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isGeminiFlash()==true)
            {
              String sAI = AI(sInstructionAI,"GEMINI_FLASH");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isGeminiFlashLite()==true)
            {
              String sAI = AI(sInstructionAI,"GEMINI_FLASHLITE");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isGeminiPro()==true)
            {
              String sAI = AI(sInstructionAI,"GEMINI_PRO");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isGrok()==true)
            {
              String sAI = AI(sInstructionAI,"GROK");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isGrokMini()==true)
            {
              String sAI = AI(sInstructionAI,"GROK_MINI");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isGrokMiniFast()==true)
            {
              String sAI = AI(sInstructionAI,"GROK_MINIFAST");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isGrokCodeFast()==true)
            {
              String sAI = AI(sInstructionAI,"GROK_CODEFAST");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isMistralAISmall()==true)
            {
              String sAI = AI(sInstructionAI,"MISTRALAI_SMALL");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isMistralAIMedium()==true)
            {
              String sAI = AI(sInstructionAI,"MISTRALAI_MEDIUM");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isMistralAILarge()==true)
            {
              String sAI = AI(sInstructionAI,"MISTRALAI_LARGE");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO()==true)
            {
              String sAI = AI(sInstructionAI,"OPENAI_GPTXTURBO");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isOpenAIGPTX()==true)
            {
              String sAI = AI(sInstructionAI,"OPENAI_GPTX");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isOpenAIOXMINI()==true)
            {
              String sAI = AI(sInstructionAI,"OPENAI_OXMINI");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isOpenAIOXNANO()==true)
            {
              String sAI = AI(sInstructionAI,"OPENAI_OXNANO");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isOpenAIOX()==true)
            {
              String sAI = AI(sInstructionAI,"OPENAI_OX");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isOpenAIOXPRO()==true)
            {
              String sAI = AI(sInstructionAI,"OPENAI_OXPRO");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }
            else
            if(m_controller.getIAOptionsDlg().isOpenAICodex()==true)
            {
              String sAI = AI(sInstructionAI,"OPENAI_CODEX");

              if(sAI.equals("")==false)
              {
                if(sAI.contains("<body>")==true)
                  sResponseIA = sAI.substring(sAI.indexOf("<body>")+6,sAI.indexOf("</body>"))+"</body>";
                else sResponseIA = sAI;
              }
            }

            // AI spam when the lower-cased reply contains the lower-cased marker.
            if(sResponseIA.toLowerCase().contains(m_sIASpamResponse.toLowerCase())==true)
            {
              iStateSpamIA = ISSPAMIA;

              // Spams redirigés
              if(m_controller.getValleViaDlg().isRedirection()==true)
              {
                // Redirection d'un SPAM
                CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller,m_message,"Spam IA");
                thread.start();

                Thread.sleep(250);

                while(thread.isRunning()==true)
                  Thread.sleep(250);

                if(thread.isError()==true)
                  iStateSpamIA=ISSPAMIAERROR;
              }

              // Spams conservés originaux
              if(m_controller.getValleViaDlg().isOriginal()==true)
              {
                // Forwardage de l'email
                CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller,5,m_message);
                thread.start();

                Thread.sleep(250);

                while(thread.isRunning()==true)
                  Thread.sleep(250);

                if(thread.isError()==true)
                  iStateSpamIA=ISSPAMIAERROR;
              }

              // Suppression des SPAM
              if(iStateSpamIA!=ISSPAMIAERROR && m_controller.getValleViaDlg().isDelete()==true)
              {
                // Destruction du SPAM
                m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }
          }

          if((iStateSpamEx!=ISSPAMEX) || (iStateSpamIA==ISSPAMIA))
          {
            // Redirections d'emails
            if(m_controller.getRedirectionsEmailsDlg().isActive()==true)
            {
              // Redirection passes with index 5, which reads and extends m_vecRediEmails5.
              CL_BeanRedirection bcFrom        = asFromRedirection(m_message,5);
              CL_BeanRedirection bcTo          = new CL_BeanRedirection();
              CL_BeanRedirection bcSubject     = new CL_BeanRedirection();
              CL_BeanRedirection bcContent     = new CL_BeanRedirection();
              CL_BeanRedirection bcConditionIA = new CL_BeanRedirection();

              // Each pass is gated only by the bean of the pass just before it.
              if(bcFrom.isRedirection()==false && bcFrom.getCriteria().equals("")==true)
                bcTo = asToRedirection(m_message,5);
              if(bcTo.isRedirection()==false && bcTo.getCriteria().equals("")==true)
                bcSubject = asSubjectRedirection(m_message,5);
              if(bcSubject.isRedirection()==false && bcSubject.getCriteria().equals("")==true)
                bcContent = asContentRedirection(m_message,5);
              if(bcContent.isRedirection()==false && bcContent.getCriteria().equals("")==true)
                bcConditionIA = asConditionIARedirection(m_message,5);

              // A redirection found by any pass records ISREDIRECTION, or ISREDIRECTIONERROR if a
              // forward failed.
              if(bcFrom.isRedirection()==true || bcTo.isRedirection()==true || bcSubject.isRedirection()==true || bcContent.isRedirection()==true || bcConditionIA.isRedirection()==true)
              {
                iStateRedirection = ISREDIRECTION;
                if (bcFrom.isError() || bcTo.isError() || bcSubject.isError() || bcContent.isError() || bcConditionIA.isError()) iStateRedirection = ISREDIRECTIONERROR;

                // Définition du suivi des messages d'origine conservés
                if(m_controller.getRedirectionsEmailsDlg().isOriginal()==true)
                {
                  // Forwardage de l'email
                  CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller,5,m_message);
                  thread.start();

                  Thread.sleep(250);

                  while(thread.isRunning()==true)
                    Thread.sleep(250);

                  if(thread.isError()==true)
                    iStateRedirection=ISREDIRECTIONERROR;
                }

                // Définition de la suppression des messages d'origine conservés
                if(iStateRedirection!=ISREDIRECTIONERROR && m_controller.getRedirectionsEmailsDlg().isDelete()==true)
                  m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }

            // Réponses personnalisés
            if(m_controller.getCyvaNixDlg().isActive()==true)
            {
              // Answer exclusions for account 5, tested field by field.
              CL_BeanAnswerExclude bcFrom        = asFromAnswerPersonnalizedExclude(m_message);
              CL_BeanAnswerExclude bcTo          = new CL_BeanAnswerExclude();
              CL_BeanAnswerExclude bcSubject     = new CL_BeanAnswerExclude();
              CL_BeanAnswerExclude bcContent     = new CL_BeanAnswerExclude();
              CL_BeanAnswerExclude bcConditionIA = new CL_BeanAnswerExclude();

              if(bcFrom.isAnswerPersonnalizedExclude()==false && bcFrom.getCriteria().equals("")==true)
                bcTo = asToAnswerPersonnalizedExclude(m_message);
              if(bcTo.isAnswerPersonnalizedExclude()==false && bcTo.getCriteria().equals("")==true)
                bcSubject = asSubjectAnswerPersonnalizedExclude(m_message);
              if(bcSubject.isAnswerPersonnalizedExclude()==false && bcSubject.getCriteria().equals("")==true)
                bcContent = asContentAnswerPersonnalizedExclude(m_message);
              if(bcContent.isAnswerPersonnalizedExclude()==false && bcContent.getCriteria().equals("")==true)
                bcConditionIA = asConditionIAAnswerPersonnalizedExclude(m_controller,m_message);

              if(bcFrom.isAnswerPersonnalizedExclude()==false && bcTo.isAnswerPersonnalizedExclude()==false && bcSubject.isAnswerPersonnalizedExclude()==false && bcContent.isAnswerPersonnalizedExclude()==false && bcConditionIA.isAnswerPersonnalizedExclude()==false)
              {
                // Personalised answer first, generic answer in the else branch.
                if(CL_SMTP.isAnswerPersonnalized(m_controller,m_message)==true)
                {
                  iStateAnswerPersonnalized = ISANSWERPERSONNALIZED;

                  // Envoyer une réponse IA à l'émetteur
                  CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread thread = new CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread(m_controller,m_message);
                  thread.start();

                  Thread.sleep(250);

                  while(thread.isRunning()==true)
                    Thread.sleep(250);

                  if(thread.isError()==true)
                    iStateAnswerPersonnalized=ISANSWERPERSONNALIZEDERROR;

                  // Redirection des réponses personnalisées
                  if(m_controller.getCyvaNixDlg().isRedirection()==true)
                  {
                    // Redirection d'une réponse personnalisée
                    CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller,RESPONDERANSWERPERSONNALIZED,m_message);
                    thread2.start();

                    Thread.sleep(250);

                    while(thread2.isRunning()==true)
                      Thread.sleep(250);

                    if(thread2.isError()==true)
                      iStateAnswerPersonnalized=ISANSWERPERSONNALIZEDERROR;
                  }

                  // Réponses personnalisées conservées originaux
                  if(m_controller.getCyvaNixDlg().isOriginal()==true)
                  {
                    // Forwardage de l'email
                    CL_SMTP.CL_FwdOriginalThread thread3 = new CL_SMTP.CL_FwdOriginalThread(m_controller,1,m_message);
                    // The original after an answer is forwarded with index 1.
                    thread3.start();

                    Thread.sleep(250);

                    while(thread3.isRunning()==true)
                      Thread.sleep(250);

                    if(thread3.isError()==true)
                      iStateAnswerPersonnalized=ISANSWERPERSONNALIZEDERROR;
                  }

                  // Suppression des réponses personnalisées
                  if(iStateAnswerPersonnalized!=ISANSWERPERSONNALIZEDERROR && m_controller.getCyvaNixDlg().isDelete()==true)
                  {
                    // Destruction de la réponse personnalisée
                    m_message.setFlag(Flags.Flag.DELETED,true);
                  }
                }
                else
                {
                  // Réponses génériques
                  if(m_controller.getPeldeNixDlg().isActive()==true)
                  {
                    // Generic answer when the PeldeNix dialog is active.
                    iStateAnswerGeneric = ISANSWERGENERIC;

                    // Envoyer une réponse Générique IA à l'émetteur
                    CL_SMTP.CL_ResponderAnswerGenericIAThread thread = new CL_SMTP.CL_ResponderAnswerGenericIAThread(m_controller,m_message);
                    thread.start();

                    Thread.sleep(250);

                    while(thread.isRunning()==true)
                      Thread.sleep(250);

                    if(thread.isError()==true)
                      iStateAnswerGeneric=ISANSWERGENERICERROR;

                    // Redirection des réponses génériques
                    if(m_controller.getPeldeNixDlg().isRedirection()==true)
                    {
                      // Redirection d'une réponse générique
                      CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller,RESPONDERANSWERGENERIC,m_message);
                      thread2.start();

                      Thread.sleep(250);

                      while(thread2.isRunning()==true)
                        Thread.sleep(250);

                      if(thread2.isError()==true)
                        iStateAnswerGeneric=ISANSWERGENERICERROR;
                    }

                    // Réponses génériques conservées originaux
                    if(m_controller.getPeldeNixDlg().isOriginal()==true)
                    {
                      // Forwardage de l'email
                      CL_SMTP.CL_FwdOriginalThread thread3 = new CL_SMTP.CL_FwdOriginalThread(m_controller,1,m_message);
                      thread3.start();

                      Thread.sleep(250);

                      while(thread3.isRunning()==true)
                        Thread.sleep(250);

                      if(thread3.isError()==true)
                        iStateAnswerGeneric=ISANSWERGENERICERROR;
                    }

                    // Suppression des réponses génériques
                    if(iStateAnswerGeneric!=ISANSWERGENERICERROR && m_controller.getPeldeNixDlg().isDelete()==true)
                    {
                      // Destruction de la réponse générique
                      m_message.setFlag(Flags.Flag.DELETED,true);
                    }
                  }
                }
              }
            }

            // Réponses par répondeurs
            if(m_controller.getParameterPOPDlg().isActiveByResponder(5)==true)
            {
              // Account 5's responder runs whenever the spam gate passed.
              iStateResponder = ISRESPONDER;

              // Envoyer une réponse IA à l'émetteur
              CL_SMTP.CL_ResponderIAThread thread = new CL_SMTP.CL_ResponderIAThread(m_controller,5,m_message);
              thread.start();

              Thread.sleep(250);

              while(thread.isRunning()==true)
                Thread.sleep(250);

              if(thread.isError()==true)
                iStateResponder=ISRESPONDERERROR;

              // Redirection des réponses
              if(m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(5)==true)
              {
                // Redirection d'une réponse
                CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller,5,m_message);
                // The responder's redirection forward passes account number 5.
                thread2.start();

                Thread.sleep(250);

                while(thread2.isRunning()==true)
                  Thread.sleep(250);

                if(thread2.isError()==true)
                  iStateResponder=ISRESPONDERERROR;
              }

              // Réponses conservées originaux
              if(m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(5)==true)
              {
                // Forwardage de l'email
                CL_SMTP.CL_FwdOriginalThread thread3 = new CL_SMTP.CL_FwdOriginalThread(m_controller,5,m_message);
                // The responder's original forward uses index 5.
                thread3.start();

                Thread.sleep(250);

                while(thread3.isRunning()==true)
                  Thread.sleep(250);

                if(thread3.isError()==true)
                  iStateResponder=ISRESPONDERERROR;
              }

              // Suppression des réponses
              if(iStateResponder!=ISRESPONDERERROR && m_controller.getParameterPOPDlg().getResponderAnswersDlg().isDeleteByResponder(5)==true)
              {
                // Destruction du message
                m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }
          }
        }

        // Ajouter au détail
        m_selvaLinDlg.addMessage5(CL_SMTP.fromToString(m_message),m_controller.getParameterPOPDlg().getComptePOP5(),"["+CL_Dateformat.getddMMyyyyHHmm().format(m_message.getSentDate())+"] "+CL_SMTP.subjectToString(m_message),iStateSpamEx,iStateSpamIn,iStateSpamIA,iStateRedirection,iStateAnswerPersonnalized,iStateAnswerGeneric,iStateResponder,iStateBlacklist,iStateWhitelist,m_message.getSize());
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      // Cleared after the try, so the reception thread's wait for account 5 ends even after an
      // exception.
      m_isRunning = false;
    }

        public boolean isRunning() {
            return m_isRunning;
        }
  }

    /*
     * Asks the AI model selected in the options whether a received mail meets
     * the redirection condition, and records whether the answer contains the
     * expected response.
     */
    public class CL_ConditionIARediThread extends Thread {
        /**
         * Controller passed in by the caller, read for the AI option switches and by the outer AI
         * method.
         */
        private CL_Controller m_controller = null;
        private Message m_message = null;
        /**
         * Redirection rule supplying the condition template and the expected response.
         */
        private CL_BeanRedirectionEmail m_br = null;
        /**
         * Verdict read by asConditionIARedirection after the thread has finished.
         */
        private boolean m_isResult = false;
        /**
         * Starts false and becomes true only inside run, so the caller's initial 250 ms sleep is
         * what lets it observe the thread as running.
         */
        private boolean m_isRunning = false;
        /**
         * Set when building or sending the prompt throws; the caller then marks its bean as
         * errored.
         */
        private boolean m_isError = false;

        public CL_ConditionIARediThread(
                CL_Controller _controller,
                Message _message,
                CL_BeanRedirectionEmail _br) {
            m_controller = _controller;
            m_message = _message;
            m_br = _br;
        }

        /**
         * Builds the prompt from the rule's condition, asks the first enabled model, and sets the
         * verdict when the reply contains the rule's expected response.
         */
        public void run() {
            m_isRunning = true;
            // Reset at each run, so a reused instance never keeps an old verdict.
            m_isResult = false;
            try {
                // Default reply text, kept when no model option is enabled.
                String sResponseIA = "NOTHING";
                // The placeholders %FROM%, %TO%, %SUBJECT% and %CONTENT% in the rule text are
                // replaced with the message's fields. A request to answer only OUI or NON is
                // appended, so the expected response can be a short word.
                String sInstructionAI = m_br.getConditionIA()
                        .replace("%FROM%", CL_SMTP.fromToString(m_message))
                        .replace("%TO%", CL_SMTP.toToString(m_message))
                        .replace("%SUBJECT%", CL_SMTP.subjectToString(m_message))
                        .replace("%CONTENT%", CL_SMTP.contentToString(m_message)) +
                        " (Répondre uniquement OUI ou NON)";
                // Options are tested in a fixed order and only the first enabled one is queried.
                if(m_controller.getIAOptionsDlg().isClaudeAIOpus()) {
                    String sAI = AI(sInstructionAI, "CLAUDEAI_OPUS");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            // HTML replies keep only the body text, with </body> added back.
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isClaudeAISonnet()) {
                    String sAI = AI(sInstructionAI, "CLAUDEAI_SONNET");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isClaudeAIHaiku()) {
                    String sAI = AI(sInstructionAI, "CLAUDEAI_HAIKU");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isDeepSeekChat()) {
                    String sAI = AI(sInstructionAI, "DEEPSEEK_CHAT");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isDeepSeekReasoner()) {
                    String sAI = AI(sInstructionAI, "DEEPSEEK_REASONER");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGeminiFlash()) {
                    String sAI = AI(sInstructionAI, "GEMINI_FLASH");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGeminiFlashLite()) {
                    String sAI = AI(sInstructionAI, "GEMINI_FLASHLITE");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGeminiPro()) {
                    String sAI = AI(sInstructionAI, "GEMINI_PRO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrok()) {
                    String sAI = AI(sInstructionAI, "GROK");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrokMini()) {
                    String sAI = AI(sInstructionAI, "GROK_MINI");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrokMiniFast()) {
                    String sAI = AI(sInstructionAI, "GROK_MINIFAST");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrokCodeFast()) {
                    String sAI = AI(sInstructionAI, "GROK_CODEFAST");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isMistralAISmall()) {
                    String sAI = AI(sInstructionAI, "MISTRALAI_SMALL");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isMistralAIMedium()) {
                    String sAI = AI(sInstructionAI, "MISTRALAI_MEDIUM");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isMistralAILarge()) {
                    String sAI = AI(sInstructionAI, "MISTRALAI_LARGE");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO()) {
                    String sAI = AI(sInstructionAI, "OPENAI_GPTXTURBO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIGPTX()) {
                    String sAI = AI(sInstructionAI, "OPENAI_GPTX");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOXMINI()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OXMINI");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOXNANO()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OXNANO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOX()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OX");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOXPRO()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OXPRO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAICodex()) {
                    String sAI = AI(sInstructionAI, "OPENAI_CODEX");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                // Case-insensitive containment of the rule's expected response; for example an
                // expected "oui" matches a reply "OUI.".
                if(sResponseIA.toLowerCase().contains(
                        m_br.getResponseIA().toLowerCase())) {
                    m_isResult = true;
                }
            } catch (Exception e) {
                // Any exception is recorded as an error and leaves the verdict false.
                m_isError = true;
                e.printStackTrace();
            }
            // Cleared after both the success and the error path, so the caller's poll ends.
            m_isRunning = false;
        }

        public boolean isRunning() {
            return m_isRunning;
        }
        public boolean isError() {
            return m_isError;
        }
        public boolean isResult() {
            return m_isResult;
        }
    }

	
	/**
	 * Asks the selected AI model whether one answer-exclusion rule's condition holds for a
	 * message; the verdict is polled by asConditionIAAnswerPersonnalizedExclude.
	 */
	public class CL_ConditionIAResponderAnswerExcludeThread extends Thread
	{
		private CL_Controller	m_controller	= null;
		private Message			m_message		= null;
		/**
		 * Exclusion rule supplying the condition template and the expected response.
		 */
		private CL_BeanResponderAnswerExclude m_br = null;
		private boolean			m_isResult		= false;
		/**
		 * Starts false and is set true at the start of run; the caller's initial sleep allows for
		 * this.
		 */
		private boolean			m_isRunning		= false;
		
		public CL_ConditionIAResponderAnswerExcludeThread(CL_Controller _controller, Message _message, CL_BeanResponderAnswerExclude _br)
		{
			m_controller = _controller;
			m_message = _message;
			m_br = _br;
		}
		
		@Override
		public void run()
		{
			m_isRunning = true;
			// Reset at each run so an earlier verdict cannot leak.
			m_isResult = false;
			
			// Declared outside the try; it keeps its default when no model option is enabled.
			String				sResponseIA    = "NOTHING";
			try
			{
				// Same placeholder substitution as the redirection condition thread.
				String sInstructionAI = m_br.getConditionIA()
						.replace("%FROM%", CL_SMTP.fromToString(m_message))
						.replace("%TO%", CL_SMTP.toToString(m_message))
						.replace("%SUBJECT%", CL_SMTP.subjectToString(m_message))
						.replace("%CONTENT%", CL_SMTP.contentToString(m_message));
				// The short-answer request is appended after substitution, so the same prompt
				// shape reaches every model.
				sInstructionAI += " (Répondre uniquement OUI ou NON)";
						
				
				if(m_controller.getIAOptionsDlg().isClaudeAIOpus())
				{
					// Uses this class's own AI method rather than the outer one.
					String				sAI    = this.AI(sInstructionAI, "CLAUDEAI_OPUS");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isClaudeAISonnet())
				{
					String				sAI    = this.AI(sInstructionAI, "CLAUDEAI_SONNET");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isClaudeAIHaiku())
				{
					String				sAI    = this.AI(sInstructionAI, "CLAUDEAI_HAIKU");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isDeepSeekChat())
				{
					String				sAI    = this.AI(sInstructionAI, "DEEPSEEK_CHAT");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isDeepSeekReasoner())
				{
					String				sAI    = this.AI(sInstructionAI, "DEEPSEEK_REASONER");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isGeminiFlash())
				{
					String				sAI    = this.AI(sInstructionAI, "GEMINI_FLASH");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isGeminiFlashLite())
				{
					String				sAI    = this.AI(sInstructionAI, "GEMINI_FLASHLITE");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isGeminiPro())
				{
					String				sAI    = this.AI(sInstructionAI, "GEMINI_PRO");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isGrok())
				{
					String				sAI    = this.AI(sInstructionAI, "GROK");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isGrokMini())
				{
					String				sAI    = this.AI(sInstructionAI, "GROK_MINI");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isGrokMiniFast())
				{
					String				sAI    = this.AI(sInstructionAI, "GROK_MINIFAST");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isGrokCodeFast())
				{
					String				sAI    = this.AI(sInstructionAI, "GROK_CODEFAST");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isMistralAISmall())
				{
					String				sAI    = this.AI(sInstructionAI, "MISTRALAI_SMALL");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isMistralAIMedium())
				{
					String				sAI    = this.AI(sInstructionAI, "MISTRALAI_MEDIUM");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isMistralAILarge())
				{
					String				sAI    = this.AI(sInstructionAI, "MISTRALAI_LARGE");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO())
				{
					String				sAI    = this.AI(sInstructionAI, "OPENAI_GPTXTURBO");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isOpenAIGPTX())
				{
					String				sAI    = this.AI(sInstructionAI, "OPENAI_GPTX");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isOpenAIOXMINI())
				{
					String				sAI    = this.AI(sInstructionAI, "OPENAI_OXMINI");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isOpenAIOXNANO())
				{
					String				sAI    = this.AI(sInstructionAI, "OPENAI_OXNANO");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isOpenAIOX())
				{
					String				sAI    = this.AI(sInstructionAI, "OPENAI_OX");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isOpenAIOXPRO())
				{
					String				sAI    = this.AI(sInstructionAI, "OPENAI_OXPRO");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				else if(m_controller.getIAOptionsDlg().isOpenAICodex())
				{
					String				sAI    = this.AI(sInstructionAI, "OPENAI_CODEX");
					
					if(!sAI.equals(""))
					{
						
						if(sAI.contains("<body>"))
						{
							sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
						}
						else
						{
							sResponseIA = sAI;
						}
						
					}
				}
				
				// The exclusion applies when the reply contains the rule's expected response,
				// compared case-insensitively.
				if(sResponseIA.toLowerCase().contains(m_br.getResponseIA().toLowerCase()))
				{
					m_isResult = true;
				}
			}
			catch (Exception e)
			{
				// An exception is only printed; the verdict stays false, so the answer is not
				// excluded.
				e.printStackTrace();
			}
			
			// Cleared after the try so the waiting caller can move on.
			m_isRunning = false;
		}
		
		public boolean isRunning()
		{
			return m_isRunning;
		}
		
		public boolean isResult()
		{
			return m_isResult;
		}

		
		/**
		 * Sends the prompt to the chosen model through CL_AI and returns the reply text, or
		 * NO_RESPONSE_IA when the reply is empty.
		 */
		private String
		AI(	String _sInstructionAI,
			String _sAI)
		{
			CL_AI ai = new CL_AI();
			// Line breaks, tabs and carriage returns become spaces, and " (TEXT BRUT)" is
			// appended, so the request goes out as a single line of text.
			ai.AIonLine("POST", _sAI, m_controller.getIAOptionsDlg().getESREF(), _sInstructionAI.replace("\n", " ").replace("\t", " ").replace("\r"," ")+" (TEXT BRUT)");
			if(!ai.getResponseText().equals(""))
			{
				// On a non-empty reply the usage label is updated as count followed by days left
				// out of 365; for example count 12 and 200 days left give "12 (200/365)".
				m_controller.getIAOptionsDlg().setCount(ai.getCount()+" ("+ai.getDaysLeft()+"/365)");
				return ai.getResponseText();
			}
			ai = null;
			// The fallback text is returned instead of an empty string, so callers' non-empty
			// checks always pass.
			return "NO_RESPONSE_IA";
		}
	}
	
	
	/**
	 * Shared AI call used by the message threads and the redirection condition thread: same
	 * normalisation, usage update and fallback as the copy inside the exclusion thread.
	 */
	private String
	AI(	String _sInstructionAI,
		String _sAI)
	{
		CL_AI ai = new CL_AI();
		// The prompt is reduced to one line and marked with " (TEXT BRUT)" before the POST
		// request.
		ai.AIonLine("POST", _sAI, m_controller.getIAOptionsDlg().getESREF(), _sInstructionAI.replace("\n", " ").replace("\t", " ").replace("\r"," ")+" (TEXT BRUT)");
		if(!ai.getResponseText().equals(""))
		{
			m_controller.getIAOptionsDlg().setCount(ai.getCount()+" ("+ai.getDaysLeft()+"/365)");
			return ai.getResponseText();
		}
		ai = null;
		// Returned when the service produced no text; it is then compared against the markers like
		// any reply.
		return "NO_RESPONSE_IA";
	}
		
	/**
	 * Linear scan for an exact key match in vector 1; an empty vector gives false.
	 */
	private boolean existsEmail1(String _s)
	{
		for(int i=0;i<m_vecRediEmails1.size();i++)
		{
			if(_s.equals(m_vecRediEmails1.get(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same exact-match scan over vector 2.
	 */
	private boolean existsEmail2(String _s)
	{
		for(int i=0;i<m_vecRediEmails2.size();i++)
		{
			if(_s.equals(m_vecRediEmails2.get(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same exact-match scan over vector 3.
	 */
	private boolean existsEmail3(String _s)
	{
		for(int i=0;i<m_vecRediEmails3.size();i++)
		{
			if(_s.equals(m_vecRediEmails3.get(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same exact-match scan over vector 4.
	 */
	private boolean existsEmail4(String _s)
	{
		for(int i=0;i<m_vecRediEmails4.size();i++)
		{
			if(_s.equals(m_vecRediEmails4.get(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same exact-match scan over vector 5.
	 */
	private boolean existsEmail5(String _s)
	{
		for(int i=0;i<m_vecRediEmails5.size();i++)
		{
			if(_s.equals(m_vecRediEmails5.get(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Synchronized on this object, so concurrent message threads test the blacklist and raise its
	 * counters one at a time. The first matching rule raises its N and returns true; an empty list
	 * gives false.
	 */
	public synchronized boolean isBlackListed(Message _message)
	{
		for(int i=0;i<m_alBlackList.size();i++)
		{
			// A rule starting with @ matches any sender text from CL_SMTP.fromToString that ends
			// with the rule; for example "@abc" matches any sender text ending in "@abc".
			if(m_alBlackList.get(i).getCriteria().startsWith("@"))
			{
				if(CL_SMTP.fromToString(_message).endsWith(m_alBlackList.get(i).getCriteria()))
				{
					m_alBlackList.get(i).setN(m_alBlackList.get(i).getN()+1);
					return true;
				}
			}
			else if(m_alBlackList.get(i).getCriteria().endsWith("@"))
			{
				// A rule ending with @ matches sender text that starts with it.
				if(CL_SMTP.fromToString(_message).startsWith(m_alBlackList.get(i).getCriteria()))
				{
					m_alBlackList.get(i).setN(m_alBlackList.get(i).getN()+1);
					return true;
				}
			}
			else if(CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), m_alBlackList.get(i).getCriteria()))
			{
				m_alBlackList.get(i).setN(m_alBlackList.get(i).getN()+1);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Whitelist counterpart of isBlackListed, with the same three rule forms and first-match
	 * counting.
	 */
	public synchronized boolean isWhiteListed(Message _message)
	{
		for(int i=0;i<m_alWhiteList.size();i++)
		{
			if(m_alWhiteList.get(i).getCriteria().startsWith("@"))
			{
				if(CL_SMTP.fromToString(_message).endsWith(m_alWhiteList.get(i).getCriteria()))
				{
					m_alWhiteList.get(i).setN(m_alWhiteList.get(i).getN()+1);
					return true;
				}
			}
			else if(m_alWhiteList.get(i).getCriteria().endsWith("@"))
			{
				if(CL_SMTP.fromToString(_message).startsWith(m_alWhiteList.get(i).getCriteria()))
				{
					m_alWhiteList.get(i).setN(m_alWhiteList.get(i).getN()+1);
					return true;
				}
			}
			else if(CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), m_alWhiteList.get(i).getCriteria()))
			{
				m_alWhiteList.get(i).setN(m_alWhiteList.get(i).getN()+1);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True while any non-null thread in the array is still running. Null slots for skipped
	 * messages are ignored, and an empty array gives false.
	 */
	private boolean AllThreads1Running(CL_MessageThread1[] _threads)
	{
		for(int i=0;i<_threads.length;i++)
		{
			if(_threads[i]!=null && _threads[i].isRunning())
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean AllThreads2Running(CL_MessageThread2[] _threads)
	{
		for(int i=0;i<_threads.length;i++)
		{
			if(_threads[i]!=null && _threads[i].isRunning())
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean AllThreads3Running(CL_MessageThread3[] _threads)
	{
		for(int i=0;i<_threads.length;i++)
		{
			if(_threads[i]!=null && _threads[i].isRunning())
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean AllThreads4Running(CL_MessageThread4[] _threads)
	{
		for(int i=0;i<_threads.length;i++)
		{
			if(_threads[i]!=null && _threads[i].isRunning())
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean AllThreads5Running(CL_MessageThread5[] _threads)
	{
		for(int i=0;i<_threads.length;i++)
		{
			if(_threads[i]!=null && _threads[i].isRunning())
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only CL_RedirectionThread and CL_RedirectionIAThread are recognised. Any other entry, like a
	 * null slot, counts as finished.
	 */
	private boolean AllRedirectionsThreadsRunning(CL_SMTP.CL_Redirection[] _threads)
	{
		for(int i=0;i<_threads.length;i++)
		{
			if(_threads[i]!=null)
			{
				if(	_threads[i] instanceof CL_SMTP.CL_RedirectionThread &&
					((CL_SMTP.CL_RedirectionThread)_threads[i]).isRunning())
				{
					return true;
				}
				else if(	_threads[i] instanceof CL_SMTP.CL_RedirectionIAThread &&
							((CL_SMTP.CL_RedirectionIAThread)_threads[i]).isRunning())
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Lets callers know whether a reception run is in progress.
	 */
	public boolean isAllRunning()
	{
		return m_isAllRunning;
	}
	
	/**
	 * Gives other parts of the application the summary dialog shared across runs.
	 */
	public CL_SelvaLinDialog getSelvaLinDlg()
	{
		return m_selvaLinDlg;
	}
	
	}
