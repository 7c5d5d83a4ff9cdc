package POP;
import Application.Controller.CL_Controller;

import Bean.CL_BeanAnswerExclude;
import Bean.CL_BeanRedirection;
import Bean.CL_BeanSpam;

import Constants.CL_Constants;

import SelvaLin.CL_SelvaLinDialog;

import SMTP.CL_SMTP;

import Util.CL_Dateformat;
import javax.mail.Flags;
import javax.mail.Message;

public class CL_ReceptionDialog implements CL_Constants {
	private CL_Controller				m_controller				= null;

	private CL_SelvaLinDialog		m_selvaLinDlg			= null;
	
	// IA 
	// ########################
	private static String				m_sIASpamDetect				= null;
	private static String				m_sIASpamResponse			= null;
	
	public class CL_MessageThread1 extends Thread {
		private Message						m_message					= null;
		
		private boolean						m_isRunning 				= false;
		
		@Override
		public void run( ) {
			m_isRunning							= true;
			
			try {				
				int iStateSpamEx				= 0;
				int iStateSpamIn				= 0;
				int iStateSpamIA				= 0;
				int iStateRedirection			= 0;
				int iStateAnswerPersonnalized	= 0;
				int iStateAnswerGeneric			= 0;
				int iStateResponder				= 0;
				int iStateBlacklist				= 0;
				int iStateWhitelist				= 0;
				
				// Blacklist
				// ########################
				if (
						m_controller.getBlackListDlg().isActive()
						&& isBlackListed(m_message)
					) {
					iStateBlacklist = 8;
					if ( m_controller.getBlackListDlg().isDelete() ) {
						m_message.setFlag(Flags.Flag.DELETED, true);
					}
				}
				
				// Whitelist
				// ########################
				if (
						m_controller.getWhiteListDlg().isActive()
					) {
					if ( isWhiteListed(m_message) ) {
						iStateWhitelist = 8;
					} else {
						if ( m_controller.getWhiteListDlg().isDelete() ) {
							m_message.setFlag(Flags.Flag.DELETED, true);
						}
					}
				}
				
				if (
						iStateWhitelist == 8
						|| iStateBlacklist != 8
					) {
					// Spam
					// ########################
					if (
							m_controller.getValleViaDlg().isActive()
						) {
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
								&& bcTo.getCriteria().equals("")
							) {
							bcSubject = asSubjectSpam(m_message);
						}
						if (
								!bcSubject.isSpamEx()
								&& bcSubject.getCriteria().equals("")
							) {
							bcContent = asContentSpam(m_message);
						}
						
						if ( 
								(bcFrom.isSpamIn() || bcTo.isSpamIn() || bcSubject.isSpamIn() || bcContent.isSpamIn())
							) {
							iStateSpamIn = 2;
						}
						if (
								(bcFrom.isSpamEx() || bcTo.isSpamEx() || bcSubject.isSpamEx() || bcContent.isSpamEx())
							) {
							iStateSpamEx = 1;
							if ( m_controller.getValleViaDlg().isRedirection() ) {
								CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, bcFrom.getCriteria()+" "+bcTo.getCriteria()+" "+bcSubject.getCriteria()+" "+bcContent.getCriteria());
								thread.start();
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamEx	= 11;
								}
							}
							if ( m_controller.getValleViaDlg().isOriginal() ) {
								CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
								thread.start();
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamEx	= 11;
								}
							}
							if ( 
									iStateSpamEx != 11
									&& m_controller.getValleViaDlg().isDelete() 
								) {
								m_message.setFlag(Flags.Flag.DELETED, true);
							}
						}
					}
					
					// IA : Spam
					// ########################
					if ( 
							iStateSpamEx != 1
							&& iStateSpamIn != 2
							&& m_controller.getValleViaDlg().isActiveAI()
						) {
						String sResponseIA		= "NOTHING";
						String sEmail			= null;
					
						sEmail = "Expéditeur de l'email : "+CL_SMTP.fromToString(m_message)+"\n\n";
						sEmail += "Titre de l'email: "+CL_SMTP.subjectToString(m_message)+"\n\n";
						sEmail += "Contenu de l'email: "+CL_SMTP.contentToString(m_message)+"\n";
						
						String	sInstructionAI	= m_sIASpamDetect.replace("%EMAIL%", sEmail);
						
						// Claude
						// ########################
						if ( m_controller.getIAOptionsDlg().isClaudeAIOpus() ) {
							String sAI = AI(sInstructionAI, "CLAUDEAI_OPUS");
							if ( !sAI.equals("") ) {
								if ( sAI.contains("<body>") ) {
									sResponseIA = sAI.substring(sAI.indexOf("<body>")+6, sAI.indexOf("</body>"))+"</body>";
								} else {
									sResponseIA		= sAI;
								}
							}
						} else if ( m_controller.getIAOptionsDlg().isClaudeAISonnet() ) {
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
						if (
								sResponseIA.toLowerCase().contains(m_sIASpamResponse.toLowerCase())
							) {
							iStateSpamIA = 3;
							if ( m_controller.getValleViaDlg().isRedirection() ) {
								CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, "Spam IA");
								thread.start();
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamIA	= 13;
								}
							}
							if ( m_controller.getValleViaDlg().isOriginal() ) {
								CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
								thread.start();
								Thread.sleep(250);
								while( thread.isRunning() ) {Thread.sleep(250);}
								if ( thread.isError() ) {
									iStateSpamIA	= 13;
								}
							}
							if ( 
									iStateSpamIA != 13
									&& m_controller.getValleViaDlg().isDelete()
								) {
								m_message.setFlag(Flags.Flag.DELETED, true);
							}
						}
					}
					
					// Redirections
					// ########################
					if ( 
							iStateSpamEx != 1
							|| iStateSpamIA == 3
						) {
						if ( m_controller.getRedirectionsEmailsDlg().isActive() ) {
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
							if (
									bcFrom.isRedirection() 
									|| bcTo.isRedirection() 
									|| bcSubject.isRedirection() 
									|| bcContent.isRedirection()
									|| bcConditionIA.isRedirection()
								) {
								iStateRedirection = 4;
								if ( m_controller.getRedirectionsEmailsDlg().isOriginal() ) {
									CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
									thread.start();
									Thread.sleep(250);
									while( thread.isRunning() ) {Thread.sleep(250);}
									if ( thread.isError() ) {
										iStateRedirection = 14;
									}
								}
								if ( 
										iStateRedirection != 14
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
								if (
										CL_SMTP.isAnswerPersonnalized(m_controller, m_message)
									) {
									iStateAnswerPersonnalized = 5;
									CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread thread = new CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread(m_controller, m_message);
									thread.start();
									Thread.sleep(250);
									while( thread.isRunning() ) {Thread.sleep(250);}
									if ( thread.isError() ) {
										iStateAnswerPersonnalized	= 15;
									}
									
									if ( m_controller.getCyvaNixDlg().isRedirection() ) {
										CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 6, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerPersonnalized	= 15;
										}
									}
									if ( m_controller.getCyvaNixDlg().isOriginal() ) {
										CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerPersonnalized	= 15;
										}
									}
									if ( 
											iStateAnswerPersonnalized != 15
											&& m_controller.getCyvaNixDlg().isDelete()
										) {
										m_message.setFlag(Flags.Flag.DELETED, true);
									}
									
								} else if ( 
										m_controller.getPeldeNixDlg().isActive()
									) {
									iStateAnswerGeneric = 6;
									CL_SMTP.CL_ResponderAnswerGenericIAThread thread = new CL_SMTP.CL_ResponderAnswerGenericIAThread(m_controller, m_message);
									thread.start();
									Thread.sleep(250);
									while( thread.isRunning() ) {Thread.sleep(250);}
									if ( thread.isError() ) {
										iStateAnswerGeneric	= 16;
									}
									
									if ( m_controller.getPeldeNixDlg().isRedirection() ) {
										CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 7, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerGeneric	= 16;
										}
									}
									if ( m_controller.getPeldeNixDlg().isOriginal() ) {
										CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
										thread2.start();
										Thread.sleep(250);
										while( thread2.isRunning() ) {Thread.sleep(250);}
										if ( thread2.isError() ) {
											iStateAnswerGeneric	= 16;
										}
									}
									if ( 
											iStateAnswerGeneric != 16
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
							iStateResponder = 7;
							CL_SMTP.CL_ResponderIAThread thread = new CL_SMTP.CL_ResponderIAThread(m_controller, 1, m_message);
							thread.start();
							Thread.sleep(250);
							while( thread.isRunning() ) {Thread.sleep(250);}
							if ( thread.isError() ) {
								iStateResponder	= 17;
							}
							
							if ( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(1) ) {
								CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 1, m_message);
								thread2.start();
								Thread.sleep(250);
								while( thread2.isRunning() ) {Thread.sleep(250);}
								if ( thread2.isError() ) {
									iStateResponder	= 17;
								}
							}
							if ( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(1) ) {
								CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
								thread2.start();
								Thread.sleep(250);
								while( thread2.isRunning() ) {Thread.sleep(250);}
								if ( thread2.isError() ) {
									iStateResponder	= 17;
								}
							}
							if ( 
									iStateResponder != 17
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
				e.printStackTrace();
			}
			
			m_isRunning		= false;
		}
		
		public boolean isRunning( ) {
			return m_isRunning;
		}
	}
	
	public class CL_MessageThread2 extends Thread {
		private Message						m_message					= null;
		
		private boolean						m_isRunning 				= false;
		
		public CL_MessageThread2(Message _message) {
			m_message = _message;
		}
	}
}
