package POP;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;
import Bean.CL_BeanRedirection;
import Bean.CL_BeanRedirectionEmail;

import Constants.CL_Constants;

import ET_OU_NE.CL_ET_OU_NE;

import SMTP.CL_SMTP;
import SMTP.CL_SMTP.CL_Redirection;
import SMTP.CL_SMTP.CL_RedirectionIAThread;
import SMTP.CL_SMTP.CL_RedirectionThread;

import java.util.ArrayList;
import java.util.Vector;
import javax.mail.Message;

public class CL_ReceptionDialog implements CL_Constants
{
    private CL_Controller m_controller = null;
    private ArrayList<CL_BeanRedirectionEmail> m_alRedirectionsEmails = null;
    private Vector<String> m_vecRediEmails1 = null;
    private Vector<String> m_vecRediEmails2 = null;
    private Vector<String> m_vecRediEmails3 = null;
    private Vector<String> m_vecRediEmails4 = null;
    private Vector<String> m_vecRediEmails5 = null;

    private CL_BeanRedirection asToRedirection(Message _message, int _iIndex)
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
          // Si une redirection contient un champ TO
          if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsTo())
          {
            // Vérification si la règle est vraie
            isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message),
              ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria());
            if (isRedirection)
            {
              // Ajout de la règle au texte
              br.setCriteria(br.getCriteria() + " " +
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria() + 
                " (" + CL_Translations.translateByID(41, CL_Application.m_sLang) + ")");
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 1) && (!existsEmail1(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 1 au vecteur
                m_vecRediEmails1.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 2) && (!existsEmail2(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 2 au vecteur
                m_vecRediEmails2.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 3) && (!existsEmail3(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 3 au vecteur
                m_vecRediEmails3.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 4) && (!existsEmail4(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 4 au vecteur
                m_vecRediEmails4.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 5) && (!existsEmail5(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 5 au vecteur
                m_vecRediEmails5.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
            } // FIN if (isRedirection)
            isAllRedirections = isAllRedirections || isRedirection;
          } // FIN if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsTo())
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
    
    private CL_BeanRedirection asSubjectRedirection(Message _message, int _iIndex)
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
          // Si une redirection contient un champ SUBJECT
          if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsSubject())
          {
            // Vérification si la règle est vraie
            isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message),
              ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria());
            if (isRedirection)
            {
              // Ajout de la règle au texte
              br.setCriteria(br.getCriteria() + " " +
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria() + 
                " (" + CL_Translations.translateByID(42, CL_Application.m_sLang) + ")");
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 1) && (!existsEmail1(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 1 au vecteur
                m_vecRediEmails1.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 2) && (!existsEmail2(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 2 au vecteur
                m_vecRediEmails2.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 3) && (!existsEmail3(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 3 au vecteur
                m_vecRediEmails3.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 4) && (!existsEmail4(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 4 au vecteur
                m_vecRediEmails4.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 5) && (!existsEmail5(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 5 au vecteur
                m_vecRediEmails5.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle                  
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
            } // FIN if (isRedirection)
            isAllRedirections = isAllRedirections || isRedirection;
          } // FIN if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsSubject())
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
          if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsContent())
          {
            // Vérification si la règle est vraie
            isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_message),
              ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria());
            if (isRedirection)
            {
              // Ajout de la règle au texte
              br.setCriteria(br.getCriteria() + " " +
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria() + 
                " (" + CL_Translations.translateByID(43, CL_Application.m_sLang) + ")");
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 1) && (!existsEmail1(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 1 au vecteur
                m_vecRediEmails1.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 2) && (!existsEmail2(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 2 au vecteur
                m_vecRediEmails2.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 3) && (!existsEmail3(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 3 au vecteur
                m_vecRediEmails3.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 4) && (!existsEmail4(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 4 au vecteur
                m_vecRediEmails4.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }
              }
              // Redirection si l'adresse email n'est pas encore utilisée
              if ((_iIndex == 5) && (!existsEmail5(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())))
              {
                // Ajout de l'adresse email 5 au vecteur
                m_vecRediEmails5.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                // Ajout + 1 à l'attribut "n" de la redirection
                ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN
                 (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN() + 1);
                // Si l'IA est activée
                if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA())
                {
                  // Création du thread avec Intelligence Artificielle
                  threads[r] = new CL_RedirectionIAThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();                  
                }
                else
                {
                  // Création du thread standard
                  threads[r] = new CL_RedirectionThread(m_controller,
                   _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
                  // Démarrage du thread
                  threads[r].start();
                }                
              }
            } // FIN if (isRedirection)
            isAllRedirections = isAllRedirections || isRedirection;
          } // FIN if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsContent())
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
          if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsConditionIA())
          {
            // Création du thread avec vérification de la condition
            CL_ConditionIARediThread thread = new CL_ConditionIARediThread(m_controller,
              _message, (CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r));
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
            br.setIsError(thread.isError());
          } // FIN if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsConditionIA())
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
    
    public class CL_MessageThread1 extends Thread
    {
      private Message m_message = null;
      private boolean m_isRunning = false;
      public CL_MessageThread1(Message _message)
      {
        m_message = _message;
      }
    }
}
