package POP;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_BlackList;
import Application.Model.CL_IA;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_ObroVia;
import Application.Model.CL_ValleVia;
import Application.Model.CL_PelroLin;
import Application.Model.CL_Translations;
import Application.Model.CL_WhiteList;
import Bean.CL_BeanBlackList;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswerExclude;
import Bean.CL_BeanSpamExclude;
import Bean.CL_BeanSpamInclude;
import Bean.CL_BeanWhiteList;

import Constants.CL_Constants;

import SelvaLin.CL_SelvaLinDialog;

import SMTP.CL_SMTP;

import Sound.CL_AePlayWave;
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

public class CL_ReceptionDialog implements CL_Constants
	{
		private CL_Controller m_controller = null;

		private CL_SelvaLinDialog m_selvaLinDlg = null;
		
		private ArrayList<CL_BeanSpamExclude> m_alValleVia = null;
		private ArrayList<CL_BeanSpamInclude> m_alPelroLin = null;
		private ArrayList<CL_BeanResponderAnswerExclude> m_alObroVia = null;
		private ArrayList<CL_BeanRedirectionEmail> m_alRedirectionsEmails = null;
		private ArrayList<CL_BeanBlackList> m_alBlackList = null;
		private ArrayList<CL_BeanWhiteList> m_alWhiteList = null;

		private Vector<String> m_vecRediEmails1 = null;
		private Vector<String> m_vecRediEmails2 = null;
		private Vector<String> m_vecRediEmails3 = null;
		private Vector<String> m_vecRediEmails4 = null;
		private Vector<String> m_vecRediEmails5 = null;

		private static String m_sIASpamDetect = null;
		private static String m_sIASpamResponse = null;

		private boolean m_isAllRunning = false;
		
		public CL_ReceptionDialog(CL_Controller _controller)
			{
				m_controller = _controller;
				m_selvaLinDlg = new CL_SelvaLinDialog(m_controller);
			}
		
		public void startReception()
			{
				if(!m_isAllRunning) new CL_ReceptionThread().start();
			}
		
		class CL_ReceptionThread extends Thread implements Runnable
			{
				public void run()
					{
						m_isAllRunning = true;
						m_controller.setIconWork();
						m_selvaLinDlg.reset();
						m_sIASpamDetect = CL_IA.get("IA_SPAM_DETECT");
						m_sIASpamResponse = CL_IA.get("IA_SPAM_RESPONSE");
						m_alValleVia = CL_ValleVia.selectAll();
						m_alPelroLin = CL_PelroLin.selectAll();
						m_alObroVia = CL_ObroVia.selectAll();
						m_alRedirectionsEmails = CL_RedirectionsEmails.selectAll();
						m_alBlackList = CL_BlackList.selectAll();
						m_alWhiteList = CL_WhiteList.selectAll();
						int n = 0;
						int t = 1;
						if(m_controller.getParameterPOPDlg().isEmailCheck2()) t++;
						if(m_controller.getParameterPOPDlg().isEmailCheck3()) t++;
						if(m_controller.getParameterPOPDlg().isEmailCheck4()) t++;
						if(m_controller.getParameterPOPDlg().isEmailCheck5()) t++;
						// ----------------------------------------------------------------------
						// Compte 1 -------------------------------------------------------------
						Folder folder1 = null;
						Store store1 = null;
						Authenticator auth1 = null;
						Session mailSession1 = null;
						
						try
							{
								n++;
								m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP());
								// ------------------------ set properties ------------------------------------
								Properties props = new Properties();
								props.setProperty("mail.mime.charset", "UTF-8");
			
								if(m_controller.getParameterPOPDlg().isIMAP())
									{
										props.setProperty("mail.store.protocol", "imap");
										props.setProperty("mail.imap.auth", "true");
										props.setProperty("mail.imap.host", m_controller.getParameterPOPDlg().getServerPOP());
										props.setProperty("mail.imap.port", m_controller.getParameterPOPDlg().getPortPOP());
			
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
										public PasswordAuthentication getPasswordAuthentication()
											{
												return new PasswordAuthentication(m_controller.getParameterPOPDlg().getComptePOP(), m_controller.getParameterPOPDlg().getPassePOP());
											}
									}
								auth1 = new MessageAuthenticator();
								// -----------------------------------------------------------------------------------------------
								mailSession1 = Session.getInstance(props, auth1);
								store1 = mailSession1.getStore();
								store1.connect();
								folder1 = store1.getFolder("INBOX");
								folder1.open(Folder.READ_WRITE);
								// -----------------------------------------------------------------------------------------------
								Message[] messages = folder1.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
							
								if(messages.length > 0)
									{
										CL_MessageThread1[] threads = new CL_MessageThread1[messages.length];
										m_vecRediEmails1 = new Vector<String>();
										for(int i = 0; i < messages.length; i++) {
											// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
											if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
												{
													threads[i] = new CL_MessageThread1(messages[i]);
													threads[i].start();
												}
										}
										try{Thread.sleep(250);}catch(Exception e) {}
										while(AllThreads1Running(threads))
											{
												try{Thread.sleep(1000);}catch(Exception e) {}
											}
										folder1.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
									}
							}
						catch(NoSuchProviderException e) {
							m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
						}
						catch(MessagingException e) {
							m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
						}
						finally
							{
								if(folder1 != null && folder1.isOpen())
									{
										try{folder1.close(true);}catch(MessagingException e) {e.printStackTrace();}
									}
								if(store1 != null && store1.isConnected())
									{
										try{store1.close();}catch(MessagingException e) {e.printStackTrace();}
									}
								store1 = null;
								folder1 = null;
								mailSession1 = null;
								auth1 = null;
							}				
						// ----------------------------------------------------------------------
						
						// Compte 2 -------------------------------------------------------------
						if(m_controller.getParameterPOPDlg().isEmailCheck2())
							{
								n++;
								m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP2());
								Folder folder2 = null;
								Store store2 = null;
								Authenticator auth2 = null;
								Session mailSession2 = null;
		
								try
									{
										// ------------------------ set properties ------------------------------------
										Properties props = new Properties();
										props.setProperty("mail.mime.charset", "UTF-8");
					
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
														return new PasswordAuthentication(m_controller.getParameterPOPDlg().getComptePOP2(), m_controller.getParameterPOPDlg().getPassePOP2());
													}
											}
										auth2 = new MessageAuthenticator();
										// -----------------------------------------------------------------------------------------------
										mailSession2 = Session.getInstance(props, auth2);
										store2 = mailSession2.getStore();
										store2.connect();
										folder2 = store2.getFolder("INBOX");
										folder2.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder2.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												CL_MessageThread2[] threads = new CL_MessageThread2[messages.length];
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
												while(AllThreads2Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												folder2.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
											}
									}
								catch(NoSuchProviderException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP2()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP2()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								finally
									{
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
						n++;
						m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP3());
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
										folder3.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder3.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												CL_MessageThread3[] threads = new CL_MessageThread3[messages.length];
												m_vecRediEmails3 = new Vector<String>();
												for(int i = 0; i < messages.length; i++) {
													// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
													if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
														{
															threads[i] = new CL_MessageThread3(messages[i]);
															threads[i].start();
														}
												}
												try{Thread.sleep(250);}catch(Exception e) {}
												while(AllThreads3Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												folder3.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
											}
									}
								catch(NoSuchProviderException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP3()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP3()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								finally
									{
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
						n++;
						m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP4());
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
										folder4.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder4.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												CL_MessageThread4[] threads = new CL_MessageThread4[messages.length];
												m_vecRediEmails4 = new Vector<String>();
												for(int i = 0; i < messages.length; i++) {
													// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
													if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
														{
															threads[i] = new CL_MessageThread4(messages[i]);
															threads[i].start();
														}
												}
												try{Thread.sleep(250);}catch(Exception e) {}
												while(AllThreads4Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												folder4.setFlags(messages, new Flags(Flags.Flag.SEEN),false);
											}
									}
								catch(NoSuchProviderException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP4()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP4()+" : "+CL_Translations.translateByID(93,CL_Application.m_sLang));
								}
								finally
									{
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
								n++;
								m_controller.setToolTip(n, t, m_controller.getParameterPOPDlg().getComptePOP5());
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
										folder5.open(Folder.READ_WRITE);
										// -----------------------------------------------------------------------------------------------
										Message[] messages = folder5.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
									
										if(messages.length > 0)
											{
												CL_MessageThread5[] threads = new CL_MessageThread5[messages.length];
												m_vecRediEmails5 = new Vector<String>();
												for(int i = 0; i < messages.length; i++) {
													// Contrôle que le sujet ne contient pas '[EC5***SPAM]' '[EC5***REDIRECTION]' '[EC5***REPONDEUR]' '[EC5***ORIGINAL]'
													if(CL_SMTP.subjectToString(messages[i]) != null && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***SPAM]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REDIRECTION]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***REPONDEUR]") && !CL_SMTP.subjectToString(messages[i]).contains("[EC5***ORIGINAL]"))
														{
															threads[i] = new CL_MessageThread5(messages[i]);
															threads[i].start();
														}
												}
												try{Thread.sleep(250);}catch(Exception e) {}
												while(AllThreads5Running(threads))
													{
														try{Thread.sleep(1000);}catch(Exception e) {}
													}
												folder5.setFlags(messages, new Flags(Flags.Flag.SEEN), false);
											}
									}
								catch(NoSuchProviderException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP5()+" : "+CL_Translations.translateByID(93, CL_Application.m_sLang));
								}
								catch(MessagingException e) {
									m_controller.setMessageError(m_controller.getParameterPOPDlg().getComptePOP5()+" : "+CL_Translations.translateByID(93, CL_Application.m_sLang));
								}
								finally
									{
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
						CL_PelroLin.updateNAll(m_alPelroLin);
						CL_ObroVia.updateNAll(m_alObroVia);
						CL_RedirectionsEmails.updateNAll(m_alRedirectionsEmails);
						CL_BlackList.updateNAll(m_alBlackList);
						CL_WhiteList.updateNAll(m_alWhiteList);
						m_selvaLinDlg.setTitleMessages();
						m_controller.setToolTip(m_selvaLinDlg.getMessages(), m_selvaLinDlg.getSpamEx(), m_selvaLinDlg.getSpamIn(), m_selvaLinDlg.getSpamIA(), m_selvaLinDlg.getRedirections(), m_selvaLinDlg.getAnswersPersonnalized(), m_selvaLinDlg.getAnswersGeneric(), m_selvaLinDlg.getResponders(), m_selvaLinDlg.getBlackLists(), m_selvaLinDlg.getWhiteLists());

						if(m_selvaLinDlg.getMessages()==0)
							{
								CL_Controller.m_iAccountMem = 0;
								m_selvaLinDlg.reset();
							}
						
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
								if(m_selvaLinDlg.getMessages() > 0)
									{
										if(!m_controller.getOptionsDlg().getNewMail() || (m_controller.getOptionsDlg().getNewMail() && m_selvaLinDlg.getMessages() != CL_Controller.m_iAccountMem))
											{
												CL_Controller.m_iAccountMem = m_selvaLinDlg.getMessages();
												if(m_controller.getOptionsDlg().isNoDisplay())
													{
														if(!m_selvaLinDlg.isVisible())
															{
																if(m_controller.getOptionsDlg().getBeep()) new CL_AePlayWave(CL_Path.getDefault()+"Sound/DingDong.wav");
																m_selvaLinDlg.setVisible();
																try {Thread.sleep(1000);} catch (InterruptedException e) {}
																float w = 0;
																while(m_controller.getOptionsDlg().getFreqDisplay() > w && m_selvaLinDlg.isVisible())
																	{
																		w++;
																		try {Thread.sleep(1000);} catch (InterruptedException e) {}
																	}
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
						m_isAllRunning = false;
						m_controller.setIconFree();
					}
			}

	}
