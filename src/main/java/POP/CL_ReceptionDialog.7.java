package POP;
import Application.Controller.CL_Controller;

import Bean.CL_BeanAnswerExclude;
import Bean.CL_BeanRedirection;
import Bean.CL_BeanSpam;

import Constants.CL_Constants;

import SelvaLin.CL_SelvaLinDialog;

import SMTP.CL_SMTP;
import SMTP.CL_SMTP.CL_FwdOriginalThread;
import SMTP.CL_SMTP.CL_FwdRedirectionThread;
import SMTP.CL_SMTP.CL_ResponderAnswerGenericIAThread;
import SMTP.CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread;
import SMTP.CL_SMTP.CL_ResponderIAThread;
import SMTP.CL_SMTP.CL_SpamThread;

import Util.CL_Dateformat;
import javax.mail.Flags;
import javax.mail.Message;

public class CL_ReceptionDialog implements CL_Constants
{
	// --
	private CL_Controller m_controller = null;
	// --
	private CL_SelvaLinDialog m_selvaLinDlg = null;
	// --
	private static String m_sIASpamDetect = null;
	private static String m_sIASpamResponse = null;
	// --
	
	// Thread Message4 (Boîte de réception)
	public class CL_MessageThread4 extends Thread
	{
		private Message m_message = null;
		// --
		private boolean m_isRunning = false;
		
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
				int iStateSpamEx        = 0;
				int iStateSpamIn        = 0;
				int iStateSpamIA        = 0;
				int iStateRedirection   = 0;
				int iStateAnswerPersonnalized = 0;
				int iStateAnswerGeneric = 0;
				int iStateResponder     = 0;
				int iStateBlacklist		= 0;
				int iStateWhitelist		= 0;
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
					if( isBlackListed( m_message ) )
					{
						iStateBlacklist = 8 + 0;
						
						if( m_controller.getBlackListDlg().isDelete() )
							m_message.setFlag( Flags.Flag.DELETED, true );
					} 
				} // END If (BlackList)
				// --
				if( m_controller.getWhiteListDlg().isActive() )
				{
					if( isWhiteListed( m_message ) )
						iStateWhitelist = 8 + 0;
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
				if( iStateWhitelist == 8 + 0 
				     ||
					iStateBlacklist != 8 + 0 // (0)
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
						
						if( !bcFrom.isSpamEx() 
						     && 
						    bcFrom.getCriteria().equals("") )
						    	bcTo = asToSpam( m_message );
						// --
						// Subject (Si critère = "" !!)
						CL_BeanSpam bcSubject = new CL_BeanSpam();
						
						if( !bcTo.isSpamEx() 
						     && 
						    bcTo.getCriteria().equals("") )
						    	bcSubject = asSubjectSpam( m_message );
						// --
						// Content (Si critère = "" !!)
						CL_BeanSpam bcContent = new CL_BeanSpam();
		
						if( !bcSubject.isSpamEx() 
						     && 
						    bcSubject.getCriteria().equals("") )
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
							iStateSpamIn = 2 + 0;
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
							iStateSpamEx = 1 + 0;
							// --------------
							// Redirection ?
							if( m_controller.getValleViaDlg().isRedirection() )
							{
								// Avec les critères
								CL_SpamThread thread = new CL_SpamThread( m_controller, m_message,
								bcFrom.getCriteria()+" "+bcTo.getCriteria()+" "+bcSubject.getCriteria()+" "+bcContent.getCriteria() );
								
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamEx = 1 + 10;
							}
							// --------------
							// Original ?
							if( m_controller.getValleViaDlg().isOriginal() )
							{
								CL_FwdOriginalThread thread = new CL_FwdOriginalThread( m_controller, 4, m_message );
								
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamEx = 1 + 10;
							}
							// ---------------------------
							// Delete ?
							if( iStateSpamEx != 1 + 10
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
						iStateSpamEx != 1 + 0
						&&
					    iStateSpamIn != 2 + 0
						&&
						m_controller.getValleViaDlg().isActiveAI()
					  )
					{
						// Déclarations
						String sResponseIA        = "NOTHING"; // Par défaut (fixe) ...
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
							iStateSpamIA = 3 + 0;
							// --------------
							// Redirection ?
							if( m_controller.getValleViaDlg().isRedirection() )
							{
								CL_SpamThread thread = new CL_SpamThread( m_controller, m_message, "Spam IA" );
								
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamIA = 3 + 10;
							}
							// --------------
							// Original ?
							if( m_controller.getValleViaDlg().isOriginal() )
							{
								CL_FwdOriginalThread thread = new CL_FwdOriginalThread( m_controller, 4, m_message );
								
								thread.start();
								// --
								Thread.sleep(250);
								// --
								while( thread.isRunning() )
									Thread.sleep(250);
								if( thread.isError()  )
									iStateSpamIA = 3 + 10;
							}
							// ---------------------------
							// Delete ?
							if( iStateSpamIA != 3 + 10
								&&
							    m_controller.getValleViaDlg().isDelete() )
								m_message.setFlag( Flags.Flag.DELETED, true );
	
						}
					} // SPAM IA
					// ----------------------
					// SpamExclude ? (1)
					// et SpamIA ? (3)
					if( iStateSpamEx != 1 + 0 // SpamEx
						||
					    iStateSpamIA == 3 + 0 // SpamIA 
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
							
							if( !bcFrom.isRedirection() 
							     && 
							    bcFrom.getCriteria().equals("") )
							    	bcTo = asToRedirection( m_message, 4 );
							// --
							// Subject (Si critère = "" !!)
							CL_BeanRedirection bcSubject = new CL_BeanRedirection();
							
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
								iStateRedirection = 4 + 0;
								// --------------
								// Original ?
								if( m_controller.getRedirectionsEmailsDlg().isOriginal() )
								{
									CL_FwdOriginalThread thread = new CL_FwdOriginalThread( m_controller, 4, m_message );
									
									thread.start();
									// --
									Thread.sleep(250);
									// --
									while( thread.isRunning() )
										Thread.sleep(250);
									if( thread.isError()  )
										iStateRedirection = 4 + 10;
									
								}
								// ---------------------------
								// Delete ?
								if( iStateRedirection != 4 + 10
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
								if( CL_SMTP.isAnswerPersonnalized( m_controller, m_message ) )
								{
									iStateAnswerPersonnalized = 5 + 0;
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
										iStateAnswerPersonnalized = 5 + 10;
									// --
									// Redirection?
									if( m_controller.getCyvaNixDlg().isRedirection() )
									{
										CL_FwdRedirectionThread thread2 = new CL_FwdRedirectionThread( m_controller, 6, m_message );
									
										thread2.start();
										// --
										Thread.sleep(250);
										// --
										while( thread2.isRunning() )
											Thread.sleep(250);
										if( thread2.isError()  )
											iStateAnswerPersonnalized = 5 + 10;
									}
									// --------------------------------------
									// Original ?
								    if( m_controller.getCyvaNixDlg().isOriginal() )
									{
										CL_FwdOriginalThread thread2 = new CL_FwdOriginalThread( m_controller, 1, m_message );
									
										thread2.start();
										// --
										Thread.sleep(250);
										// --
										while( thread2.isRunning() )
											Thread.sleep(250);
										if( thread2.isError()  )
											iStateAnswerPersonnalized = 5 + 10;
									}
									// --------------------------------------
									// Delete ?
									if( iStateAnswerPersonnalized != 5 + 10
	 									&&
									    m_controller.getCyvaNixDlg().isDelete() )
										m_message.setFlag( Flags.Flag.DELETED, true );
								}
								else
								{
									if( m_controller.getPeldeNixDlg().isActive() )
									{
										iStateAnswerGeneric = 6 + 0;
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
											iStateAnswerGeneric = 6 + 10;
										// --
										// Redirection?
										if( m_controller.getPeldeNixDlg().isRedirection() )
										{
											CL_FwdRedirectionThread thread2 = new CL_FwdRedirectionThread( m_controller, 7, m_message );
											
											thread2.start();
											// --
											Thread.sleep(250);
											// --
											while( thread2.isRunning() )
												Thread.sleep(250);
											if( thread2.isError()  )
												iStateAnswerGeneric = 6 + 10;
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
												iStateAnswerGeneric = 6 + 10;
										}
										// --------------------------------------
										// Delete ?
										if( iStateAnswerGeneric != 6 + 10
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
							iStateResponder = 7 + 0;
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
								iStateResponder = 7 + 10;
							// -- Redirection ?
							if( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(4) )
							{
								CL_FwdRedirectionThread thread2 = new CL_FwdRedirectionThread( m_controller, 4, m_message );
								
								thread2.start();
								// --
								Thread.sleep(250);
								// --
								while( thread2.isRunning() )
									Thread.sleep(250);
								if( thread2.isError()  )
									iStateResponder = 7 + 10;
							}				
							// --------------------------------------
							// Original ?
						    if( m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(4) )
							{
						    	CL_FwdOriginalThread thread2 = new CL_FwdOriginalThread( m_controller, 4, m_message );
									
								thread2.start();
								// --
								Thread.sleep(250);
								// --
								while( thread2.isRunning() )
									Thread.sleep(250);
								if( thread2.isError()  )
									iStateResponder = 7 + 10;
							}
							// --------------------------------------
							// Delete ?
							if( iStateResponder != 7 + 10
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
							  m_controller.getParameterPOPDlg().getComptePOP(),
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
		
		public boolean isRunning()
		{
			// --
			return m_isRunning;
		}
	} // END CLASS - MessageThread 4
	
	// Thread Message5
	public class CL_MessageThread5 extends Thread
	{
		private Message m_message = null;
		// --
		private boolean m_isRunning = false;
		
		// Constructor
		public CL_MessageThread5(Message _message)
		{
			m_message = _message;
		}
		
	}	
}
