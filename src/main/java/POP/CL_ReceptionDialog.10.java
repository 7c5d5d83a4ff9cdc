package POP;
import Application.Controller.CL_Controller;
import Bean.CL_BeanBlackList;
import Bean.CL_BeanResponderAnswerExclude;
import Bean.CL_BeanWhiteList;

import Constants.CL_Constants;

import ET_OU_NE.CL_ET_OU_NE;

import IA.CL_AI;

import SelvaLin.CL_SelvaLinDialog;

import SMTP.CL_SMTP;

import java.util.ArrayList;
import java.util.Vector;
import javax.mail.Message;

public class CL_ReceptionDialog implements CL_Constants
{
	private CL_Controller					m_controller							= null;
	private CL_SelvaLinDialog			m_selvaLinDlg						= null;
	private ArrayList<CL_BeanBlackList>		m_alBlackList							= null;
	private ArrayList<CL_BeanWhiteList>		m_alWhiteList							= null;
	private Vector<String>					m_vecRediEmails1						= null;
	private Vector<String>					m_vecRediEmails2						= null;
	private Vector<String>					m_vecRediEmails3						= null;
	private Vector<String>					m_vecRediEmails4						= null;
	private Vector<String>					m_vecRediEmails5						= null;
	private boolean							m_isAllRunning							= false;
	
	public class CL_ConditionIAResponderAnswerExcludeThread extends Thread
	{
		private CL_Controller	m_controller	= null;
		private Message			m_message		= null;
		private CL_BeanResponderAnswerExclude m_br = null;
		private boolean			m_isResult		= false;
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
			m_isResult = false;
			
			String				sResponseIA    = "NOTHING";
			try
			{
				String sInstructionAI = m_br.getConditionIA()
						.replace("%FROM%", CL_SMTP.fromToString(m_message))
						.replace("%TO%", CL_SMTP.toToString(m_message))
						.replace("%SUBJECT%", CL_SMTP.subjectToString(m_message))
						.replace("%CONTENT%", CL_SMTP.contentToString(m_message));
				sInstructionAI += " (Répondre uniquement OUI ou NON)";
						
				
				if(m_controller.getIAOptionsDlg().isClaudeAIOpus())
				{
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
				
				if(sResponseIA.toLowerCase().contains(m_br.getResponseIA().toLowerCase()))
				{
					m_isResult = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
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

		
		private String
		AI(	String _sInstructionAI,
			String _sAI)
		{
			CL_AI ai = new CL_AI();
			ai.AIonLine("POST", _sAI, m_controller.getIAOptionsDlg().getESREf(), _sInstructionAI.replace("\n", " ").replace("\t", " ").replace("\r"," ")+" (TEXT BRUT)");
			if(!ai.getResponseText().equals(""))
			{
				m_controller.getIAOptionsDlg().setCount(ai.getCount()+" ("+ai.getDaysLeft()+"/365)");
				return ai.getResponseText();
			}
			ai = null;
			return "NO_RESPONSE_IA";
		}
	}
	
	
	private String
	AI(	String _sInstructionAI,
		String _sAI)
	{
		CL_AI ai = new CL_AI();
		ai.AIonLine("POST", _sAI, m_controller.getIAOptionsDlg().getESREf(), _sInstructionAI.replace("\n", " ").replace("\t", " ").replace("\r"," ")+" (TEXT BRUT)");
		if(!ai.getResponseText().equals(""))
		{
			m_controller.getIAOptionsDlg().setCount(ai.getCount()+" ("+ai.getDaysLeft()+"/365)");
			return ai.getResponseText();
		}
		ai = null;
		return "NO_RESPONSE_IA";
	}
		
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
	
	public boolean isBlackListed(Message _message)
	{
		for(int i=0;i<m_alBlackList.size();i++)
		{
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
	
	public boolean isWhiteListed(Message _message)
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
	
	public boolean isAllRunning()
	{
		return m_isAllRunning;
	}
	
	public CL_SelvaLinDialog getSelvaLinDlg()
	{
		return m_selvaLinDlg;
	}
	
}
