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

public class CL_ReceptionDialog implements CL_Constants
{
  private CL_Controller         m_controller                    = null;

  private CL_SelvaLinDialog    m_selvaLinDlg = null;

  private static String         m_sIASpamDetect           = null;

  private static String         m_sIASpamResponse         = null;

  public class CL_MessageThread5 extends Thread
  {
    private Message m_message   = null;

    private boolean m_isRunning = false;

    public void run()
    {
      m_isRunning = true;

      try
      {
        int                        iStateSpamEx                = 0;
        int                        iStateSpamIn                = 0;
        int                        iStateSpamIA                = 0;
        int                        iStateRedirection           = 0;
        int                        iStateAnswerPersonnalized   = 0;
        int                        iStateAnswerGeneric         = 0;
        int                        iStateResponder             = 0;

        int                        iStateBlacklist             = 0;
        int                        iStateWhitelist             = 0;

        if(m_controller.getBlackListDlg().isActive()==true)
        {
          if(isBlackListed(m_message)==true)
          {
            iStateBlacklist = 8;

            if(m_controller.getBlackListDlg().isDelete()==true)
              m_message.setFlag(Flags.Flag.DELETED,true);
          }
        }

        if(m_controller.getWhiteListDlg().isActive()==true)
        {
          if(isWhiteListed(m_message)==true)
            iStateWhitelist = 8;
          else
          {
            if(m_controller.getWhiteListDlg().isDelete()==true)
              m_message.setFlag(Flags.Flag.DELETED,true);
          }
        }

        // Traitement si l'adresse Email est en liste blanche ou n'est pas en liste noire
        if((iStateWhitelist==8) || (iStateBlacklist!=8))
        {
          // Spams exclus et inclus
          if(m_controller.getValleViaDlg().isActive()==true)
          {
            CL_BeanSpam bcFrom = asFromSpam(m_message);
            CL_BeanSpam bcTo   = new CL_BeanSpam();
            CL_BeanSpam bcSubject = new CL_BeanSpam();
            CL_BeanSpam bcContent = new CL_BeanSpam();

            if(bcFrom.isSpamEx()==false && bcFrom.getCriteria().equals("")==true)
              bcTo = asToSpam(m_message);
            if(bcTo.isSpamEx()==false && bcTo.getCriteria().equals("")==true)
              bcSubject = asSubjectSpam(m_message);
            if(bcSubject.isSpamEx()==false && bcSubject.getCriteria().equals("")==true)
              bcContent = asContentSpam(m_message);

            // Vérification des SPAM inclus
            if(bcFrom.isSpamIn()==true || bcTo.isSpamIn()==true || bcSubject.isSpamIn()==true || bcContent.isSpamIn()==true)
            {
              iStateSpamIn = 2;
            }

            // Vérification des SPAM exclus
            if(bcFrom.isSpamEx()==true || bcTo.isSpamEx()==true || bcSubject.isSpamEx()==true || bcContent.isSpamEx()==true)
            {
              iStateSpamEx = 1;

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
                  iStateSpamEx=11;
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
                  iStateSpamEx=11;
              }

              // Suppression des SPAM
              if(iStateSpamEx!=11 && m_controller.getValleViaDlg().isDelete()==true)
              {
                // Destruction du SPAM
                m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }
          }

          // Spams détectés par Intelligence Artificielle
          if((iStateSpamEx!=1) && (iStateSpamIn!=2) && (m_controller.getValleViaDlg().isActiveAI()==true))
          {
            String sEmail        = null;
            String sResponseIA   = "NOTHING";
            String sInstructionAI;

            // Récupération de l'email
            sEmail = "Expéditeur de l'email : "+CL_SMTP.fromToString(m_message)+"\n\n";
            sEmail += "Titre de l'email: "+CL_SMTP.subjectToString(m_message)+"\n\n";
            sEmail += "Contenu de l'email: "+CL_SMTP.contentToString(m_message)+"\n";

            // Initialisation des Instructions pour détecter des SPAM
            sInstructionAI = m_sIASpamDetect.replace("%EMAIL%",sEmail);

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

            if(sResponseIA.toLowerCase().contains(m_sIASpamResponse.toLowerCase())==true)
            {
              iStateSpamIA = 3;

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
                  iStateSpamIA=13;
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
                  iStateSpamIA=13;
              }

              // Suppression des SPAM
              if(iStateSpamIA!=13 && m_controller.getValleViaDlg().isDelete()==true)
              {
                // Destruction du SPAM
                m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }
          }

          if((iStateSpamEx!=1) || (iStateSpamIA==3))
          {
            // Redirections d'emails
            if(m_controller.getRedirectionsEmailsDlg().isActive()==true)
            {
              CL_BeanRedirection bcFrom        = asFromRedirection(m_message,5);
              CL_BeanRedirection bcTo          = new CL_BeanRedirection();
              CL_BeanRedirection bcSubject     = new CL_BeanRedirection();
              CL_BeanRedirection bcContent     = new CL_BeanRedirection();
              CL_BeanRedirection bcConditionIA = new CL_BeanRedirection();

              if(bcFrom.isRedirection()==false && bcFrom.getCriteria().equals("")==true)
                bcTo = asToRedirection(m_message,5);
              if(bcTo.isRedirection()==false && bcTo.getCriteria().equals("")==true)
                bcSubject = asSubjectRedirection(m_message,5);
              if(bcSubject.isRedirection()==false && bcSubject.getCriteria().equals("")==true)
                bcContent = asContentRedirection(m_message,5);
              if(bcContent.isRedirection()==false && bcContent.getCriteria().equals("")==true)
                bcConditionIA = asConditionIARedirection(m_message,5);

              if(bcFrom.isRedirection()==true || bcTo.isRedirection()==true || bcSubject.isRedirection()==true || bcContent.isRedirection()==true || bcConditionIA.isRedirection()==true)
              {
                iStateRedirection = 4;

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
                    iStateRedirection=14;
                }

                // Définition de la suppression des messages d'origine conservés
                if(iStateRedirection!=14 && m_controller.getRedirectionsEmailsDlg().isDelete()==true)
                  m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }

            // Réponses personnalisés
            if(m_controller.getCyvaNixDlg().isActive()==true)
            {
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
                if(CL_SMTP.isAnswerPersonnalized(m_controller,m_message)==true)
                {
                  iStateAnswerPersonnalized = 5;

                  // Envoyer une réponse IA à l'émetteur
                  CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread thread = new CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread(m_controller,m_message);
                  thread.start();

                  Thread.sleep(250);

                  while(thread.isRunning()==true)
                    Thread.sleep(250);

                  if(thread.isError()==true)
                    iStateAnswerPersonnalized=15;

                  // Redirection des réponses personnalisées
                  if(m_controller.getCyvaNixDlg().isRedirection()==true)
                  {
                    // Redirection d'une réponse personnalisée
                    CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller,6,m_message);
                    thread2.start();

                    Thread.sleep(250);

                    while(thread2.isRunning()==true)
                      Thread.sleep(250);

                    if(thread2.isError()==true)
                      iStateAnswerPersonnalized=15;
                  }

                  // Réponses personnalisées conservées originaux
                  if(m_controller.getCyvaNixDlg().isOriginal()==true)
                  {
                    // Forwardage de l'email
                    CL_SMTP.CL_FwdOriginalThread thread3 = new CL_SMTP.CL_FwdOriginalThread(m_controller,1,m_message);
                    thread3.start();

                    Thread.sleep(250);

                    while(thread3.isRunning()==true)
                      Thread.sleep(250);

                    if(thread3.isError()==true)
                      iStateAnswerPersonnalized=15;
                  }

                  // Suppression des réponses personnalisées
                  if(iStateAnswerPersonnalized!=15 && m_controller.getCyvaNixDlg().isDelete()==true)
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
                    iStateAnswerGeneric = 6;

                    // Envoyer une réponse Générique IA à l'émetteur
                    CL_SMTP.CL_ResponderAnswerGenericIAThread thread = new CL_SMTP.CL_ResponderAnswerGenericIAThread(m_controller,m_message);
                    thread.start();

                    Thread.sleep(250);

                    while(thread.isRunning()==true)
                      Thread.sleep(250);

                    if(thread.isError()==true)
                      iStateAnswerGeneric=16;

                    // Redirection des réponses génériques
                    if(m_controller.getPeldeNixDlg().isRedirection()==true)
                    {
                      // Redirection d'une réponse générique
                      CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller,7,m_message);
                      thread2.start();

                      Thread.sleep(250);

                      while(thread2.isRunning()==true)
                        Thread.sleep(250);

                      if(thread2.isError()==true)
                        iStateAnswerGeneric=16;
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
                        iStateAnswerGeneric=16;
                    }

                    // Suppression des réponses génériques
                    if(iStateAnswerGeneric!=16 && m_controller.getPeldeNixDlg().isDelete()==true)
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
              iStateResponder = 7;

              // Envoyer une réponse IA à l'émetteur
              CL_SMTP.CL_ResponderIAThread thread = new CL_SMTP.CL_ResponderIAThread(m_controller,5,m_message);
              thread.start();

              Thread.sleep(250);

              while(thread.isRunning()==true)
                Thread.sleep(250);

              if(thread.isError()==true)
                iStateResponder=17;

              // Redirection des réponses
              if(m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(5)==true)
              {
                // Redirection d'une réponse
                CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller,5,m_message);
                thread2.start();

                Thread.sleep(250);

                while(thread2.isRunning()==true)
                  Thread.sleep(250);

                if(thread2.isError()==true)
                  iStateResponder=17;
              }

              // Réponses conservées originaux
              if(m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(5)==true)
              {
                // Forwardage de l'email
                CL_SMTP.CL_FwdOriginalThread thread3 = new CL_SMTP.CL_FwdOriginalThread(m_controller,5,m_message);
                thread3.start();

                Thread.sleep(250);

                while(thread3.isRunning()==true)
                  Thread.sleep(250);

                if(thread3.isError()==true)
                  iStateResponder=17;
              }

              // Suppression des réponses
              if(iStateResponder!=17 && m_controller.getParameterPOPDlg().getResponderAnswersDlg().isDeleteByResponder(5)==true)
              {
                // Destruction du message
                m_message.setFlag(Flags.Flag.DELETED,true);
              }
            }
          }
        }

        // Ajouter au détail
        m_selvaLinDlg.addMessage5(CL_SMTP.fromToString(m_message),m_controller.getParameterPOPDlg().getComptePOP(),"["+CL_Dateformat.getddMMyyyyHHmm().format(m_message.getSentDate())+"] "+CL_SMTP.subjectToString(m_message),iStateSpamEx,iStateSpamIn,iStateSpamIA,iStateRedirection,iStateAnswerPersonnalized,iStateAnswerGeneric,iStateResponder,iStateBlacklist,iStateWhitelist,m_message.getSize());
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      m_isRunning = false;
    }
  }
}
