/*
 * Resolves a short bean name, such as "rpd.TaskEJB", into the full JNDI name to look up, choosing
 * a local or a remote form from a lookup type held in the caller's naming context environment.
 * Each lookup first refills one static table with every bean's local JNDI name and the bare class
 * name of its remote interface. It then rewrites each remote value into a complete name built from
 * the prefix of the local name, and only then scans the table. The refill must come before the
 * rewrite, and both run on every call under the class lock, so each lookup sees the table rebuilt
 * to the same content. A name with no entry, or a failure reading the environment, ends in a
 * RemoteException.
 */
package com.jaldefen.toolkit.interfaces;

import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.util.HashMap;
import java.util.Map;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.NamingException;

//Mapping remoto/locale della JNDI name
public class WSJndiMap {

    public final static String COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5725-T18\n" +
            "(C)Copyright IBM Corp. 2014-2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Keyed by the short name, such as "profilemanager.ScopeEJB". Each value holds the full local
     * JNDI name and a remote name. The table is static and shared, and every call to
     * getWSInterfaceName rewrites its values in place, one call at a time.
     */
    private static HashMap<String, JNDIMapping> mapping = new HashMap<>();

    /**
     * Returns the local or remote JNDI name mapped to the given name,
     * depending on the lookup type set in the context environment.
     *
     * @param jndi the mapped name, compared ignoring case
     * @param ctx the context whose environment holds the lookup type
     * @return the local or remote JNDI name
     * @throws RemoteException if the environment cannot be read or no mapping exists
     */
    public static synchronized String getWSInterfaceName(String jndi, Context ctx) throws RemoteException {
        String lookupType="local";
        // Puts every entry back with its bare remote interface class name, undoing the rewrite
        // left by the previous call. A put on a key already present replaces only its value, so
        // repeated calls never add entries beyond the set listed in initialize.
        initialize();
        // Must come after initialize, because the rewrite appends whatever the remote field holds
        // after a "!". Run twice without a refill, the remote value would nest, giving
        // ejb/global/.../X!ejb/global/.../X!iface instead of ejb/global/.../X!iface.
        fixNamesForLiberty();
        // Scans the entries instead of calling get so the match can ignore case. The loop returns
        // on the first key that matches. HashMap iteration order is unspecified, so which entry
        // wins would depend on that order only if two keys differed by case alone.
        for (Map.Entry<String, JNDIMapping> entry : mapping.entrySet()) {
            String jndName = entry.getKey();
            JNDIMapping jndiMapping = entry.getValue();
            // The comparison is against the whole key and ignores case, so "RPD.TASKEJB" matches
            // "rpd.TaskEJB" but "TaskEJB" alone matches nothing. A null jndi equals no key under
            // equalsIgnoreCase, so it falls through to the not-found exception.
            if (jndName.equalsIgnoreCase(jndi)) {
                try {
                    // Read only after a key has matched, so an unknown name fails with the
                    // not-found message without touching the context. On a match, a null ctx
                    // throws NullPointerException here, and a non-String value stored under this
                    // environment key throws ClassCastException from the cast.
                    lookupType = (String) ctx.getEnvironment().get(IdeasEnvironments.IDEAS_EJB_LOOKUP_TYPE.getName());
                } catch (NamingException e) {
                    // Keeps the NamingException as the cause, so a caller that only handles
                    // RemoteException can still reach the original naming failure.
                    throw new RemoteException(e.getMessage(), e);
                }
                // A missing environment key yields null from the map, and the enum constant's own
                // value then serves as the lookup type; whatever string it supplies decides the
                // branch below.
                if (lookupType == null) {
                    lookupType = IdeasEnvironments.IDEAS_EJB_LOOKUP_TYPE.getValue();
                }
                
                // The test ignores case, so "remote", "REMOTE" or "Remote" all select the remote
                // name. Every other value, not only "local", selects the local name.
                if(lookupType.equalsIgnoreCase("remote")) {
                    // Returns the value written by the rewrite pass that just ran, not the bare
                    // class name stored by initialize. For "rpd.TaskEJB" the result has the form
                    // ejb/global/.../rpd.TaskEJB!...remote.TaskRemote.
                    return jndiMapping.getRemoteJNDI();
                }
                else {
                    // Returns the local name exactly as initialize stored it; the rewrite pass
                    // puts each local name back unchanged.
                    return jndiMapping.getLocalJNDI();
                }
            }
        }
        // Reached when no key matches, including a null or empty jndi. The message shows the
        // requested name as the caller gave it.
        throw new RemoteException("Unable to find interface for JNDI "+jndi);
    }
    
    
    /**
     * Replaces each entry's remote value with a full name: the part of the local name before its
     * first "!", with its first five characters swapped for "ejb/", then "!" and the stored remote
     * interface class name. Local names are kept as they are. Each local name must be at least
     * five characters long, or substring throws StringIndexOutOfBoundsException; every local name
     * added by initialize begins with "java:".
     */
    private static void fixNamesForLiberty() {
        // Each put inside this loop targets a key the map already holds. In HashMap that only
        // swaps the value and makes no structural change, so iterating the entry set does not fail
        // with ConcurrentModificationException.
        for (Map.Entry<String, JNDIMapping> entry : mapping.entrySet()) {
            String jndName = entry.getKey();
            JNDIMapping jndiMapping = entry.getValue();
            String localName=jndiMapping.getLocalJNDI();
            
            // Read as a bare class name. That holds only if initialize has run since the last
            // rewrite; otherwise this is already a full name and the result nests.
            String remoteInterface=jndiMapping.getRemoteJNDI();
                
            // String.split takes a regular expression, but "!" has no special meaning there, so it
            // splits on the literal character. A local name with no "!" comes back whole as
            // element 0, and anything after a second "!" is dropped.
            String localPrefix=localName.split("!")[0];  //es: java:global/.../.../fe.BaseSessionEJB
            // substring(5) removes exactly the five characters of "java:", so the prefix keeps its
            // leading "global/" and the result starts "ejb/global/".
            String remotePrefix="ejb/"+localPrefix.substring(5);    //es: ejb/global/.../.../fe.BaseSessionEJB
            // Example: the local name
            // "java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.ScopeEJB!com.jaldefen.profilemanager.common.interfaces.local.ScopeLocal"
            // gives
            // "ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager.ScopeEJB!com.jaldefen.profilemanager.common.interfaces.remote.ScopeRemote".
            String remoteName=remotePrefix+"!"+remoteInterface;
            
            //Modifico l'oggetto in mappa
            mapping.put(jndName,new JNDIMapping(localName,remoteName));
        
        }
    }

    /**
     * Adds one entry per bean: the key is a dotted bean name, and the value pairs the full local
     * JNDI name with only the remote interface's class name, which the rewrite pass later turns
     * into a full name. Every local name here has the shape
     * java:global/<application>/<module>/<bean>!<local interface class>. Calling this again
     * restores every value to that form, which is why it runs before each rewrite. If the same key
     * appeared twice, the later put would keep its value.
     */
    private static void initialize() {
        // Keys are stored with their exact case but matched ignoring case. Two keys differing only
        // in case would therefore make the lookup result depend on HashMap iteration order, and a
        // new key must not differ from an existing one by case alone.
        mapping.put("profilemanager.UserPreferenceEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.UserPreferenceEJB!com.jaldefen.profilemanager.common.interfaces.local.PreferenceLocal", "com.jaldefen.profilemanager.common.interfaces.remote.PreferenceRemote"));
        mapping.put("profilemanager.EntityDeletedPreferenceEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.EntityDeletedPreferenceEJB!com.jaldefen.profilemanager.common.interfaces.local.EntityDeletedPreferenceLocal", "com.jaldefen.profilemanager.common.interfaces.remote.EntityDeletedPreferenceRemote"));
        mapping.put("profilemanager.ScopeEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.ScopeEJB!com.jaldefen.profilemanager.common.interfaces.local.ScopeLocal", "com.jaldefen.profilemanager.common.interfaces.remote.ScopeRemote"));
        // Worked through a lookup of "profilemanager.HistoryEJB": with lookup type "local", the
        // caller gets this local string unchanged. With "remote", it gets
        // ejb/global/.../profilemanager.HistoryEJB!...remote.HistoryRemote, the prefix taken from
        // the local string and the class name from the second argument.
        mapping.put("profilemanager.HistoryEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.HistoryEJB!com.jaldefen.profilemanager.common.interfaces.local.HistoryLocal", "com.jaldefen.profilemanager.common.interfaces.remote.HistoryRemote"));
        mapping.put("profilemanager.AccountEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.AccountEJB!com.jaldefen.profilemanager.common.interfaces.local.AccountLocal", "com.jaldefen.profilemanager.common.interfaces.remote.AccountRemote"));
        mapping.put("profilemanager.AccountTypeEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.AccountTypeEJB!com.jaldefen.profilemanager.common.interfaces.local.AccountTypeLocal", "com.jaldefen.profilemanager.common.interfaces.remote.AccountTypeRemote"));
        mapping.put("profilemanager.UserEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.UserEJB!com.jaldefen.profilemanager.common.interfaces.local.UserLocal", "com.jaldefen.profilemanager.common.interfaces.remote.UserRemote"));
        mapping.put("profilemanager.ApplicationEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.ApplicationEJB!com.jaldefen.profilemanager.common.interfaces.local.ApplicationLocal", "com.jaldefen.profilemanager.common.interfaces.remote.ApplicationRemote"));
        // A request for "profilemanager.rightsejb" still resolves to this entry, and the returned
        // name keeps the case stored here rather than the caller's case.
        mapping.put("profilemanager.RightsEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.RightsEJB!com.jaldefen.profilemanager.common.interfaces.local.RightsLocal", "com.jaldefen.profilemanager.common.interfaces.remote.RightsRemote"));
        // Keys may hold several dots; the whole key is compared as one string, so no part of it is
        // split off or matched alone.
        mapping.put("profilemanager.administrative.EntitlementAdmEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.administrative.EntitlementAdmEJB!com.jaldefen.profilemanager.common.interfaces.local.EntitlementAdmLocal", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementAdmRemote"));
        mapping.put("profilemanager.administrative.ApplicationAdmEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.administrative.ApplicationAdmEJB!com.jaldefen.profilemanager.common.interfaces.local.ApplicationAdmLocal", "com.jaldefen.profilemanager.common.interfaces.remote.ApplicationAdmRemote"));
        mapping.put("profilemanager.EntitlementI18nEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.EntitlementI18nEJB!com.jaldefen.profilemanager.common.interfaces.local.EntitlementI18nLocal", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementI18nRemote"));
        mapping.put("profilemanager.ConfigurationEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.ConfigurationEJB!com.jaldefen.profilemanager.common.interfaces.local.ConfigurationLocal", "com.jaldefen.profilemanager.common.interfaces.remote.ConfigurationRemote"));
        mapping.put("profilemanager.TargetEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.TargetEJB!com.jaldefen.profilemanager.common.interfaces.local.TargetLocal", "com.jaldefen.profilemanager.common.interfaces.remote.TargetRemote"));
        mapping.put("profilemanager.ResourceEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.ResourceEJB!com.jaldefen.profilemanager.common.interfaces.local.ResourceLocal", "com.jaldefen.profilemanager.common.interfaces.remote.ResourceRemote"));
        mapping.put("profilemanager.PwdCfgEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.PwdCfgEJB!com.jaldefen.profilemanager.common.interfaces.local.PwdCfgLocal", "com.jaldefen.profilemanager.common.interfaces.remote.PwdCfgRemote"));
        mapping.put("profilemanager.PwdSyncCfgEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.PwdSyncCfgEJB!com.jaldefen.profilemanager.common.interfaces.local.PwdSyncCfgLocal", "com.jaldefen.profilemanager.common.interfaces.remote.PwdSyncCfgRemote"));
        // Here the words Local and Remote come before the bean part of the class names. The
        // rewrite copies the stored class name as given and needs no naming pattern in it.
        mapping.put("profilemanager.ExternalErcEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.ExternalErcEJB!com.jaldefen.profilemanager.common.interfaces.local.LocalExternalErc", "com.jaldefen.profilemanager.common.interfaces.remote.RemoteExternalErc"));
        mapping.put("profilemanager.EntitlementEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.EntitlementEJB!com.jaldefen.profilemanager.common.interfaces.local.EntitlementLocal", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementRemote"));
        mapping.put("profilemanager.SecurityApiEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.SecurityApiEJB!com.jaldefen.profilemanager.common.interfaces.local.SecApiLocal", "com.jaldefen.profilemanager.common.interfaces.remote.SecApiRemote"));
        mapping.put("profilemanager.PropertyKeyEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.PropertyKeyEJB!com.jaldefen.profilemanager.common.interfaces.local.PropertyKeyLocal", "com.jaldefen.profilemanager.common.interfaces.remote.PropertyKeyRemote"));
        mapping.put("profilemanager.UmeEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.UmeEJB!com.jaldefen.profilemanager.common.interfaces.local.UmeLocal", "com.jaldefen.profilemanager.common.interfaces.remote.UmeRemote"));
        mapping.put("profilemanager.OrgUnitEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.OrgUnitEJB!com.jaldefen.profilemanager.common.interfaces.local.OrgUnitLocal", "com.jaldefen.profilemanager.common.interfaces.remote.OrgUnitRemote"));
        mapping.put("profilemanager.UserTypeEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.UserTypeEJB!com.jaldefen.profilemanager.common.interfaces.local.UserTypeLocal", "com.jaldefen.profilemanager.common.interfaces.remote.UserTypeRemote"));
        mapping.put("profilemanager.LogDownloadEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.LogDownloadEJB!com.jaldefen.profilemanager.common.interfaces.local.LogDownloadLocal", "com.jaldefen.profilemanager.common.interfaces.remote.LogDownloadRemote"));
        mapping.put("profilemanager.GroupEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.GroupEJB!com.jaldefen.profilemanager.common.interfaces.local.GroupLocal", "com.jaldefen.profilemanager.common.interfaces.remote.GroupRemote"));
        mapping.put("profilemanager.HierarchyEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.HierarchyEJB!com.jaldefen.profilemanager.common.interfaces.local.HierarchyLocal", "com.jaldefen.profilemanager.common.interfaces.remote.HierarchyRemote"));
        // This bean's interface classes are also used by the accessprovisioning and crossreport
        // WebDashboard entries below. Their local names differ in module and bean segment, so each
        // of the three keys resolves to a distinct local name and a distinct remote name.
        mapping.put("certification.WebDashboardEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.WebDashboardEJB!com.norterix.crossreport.common.interfaces.local.WebDashboardLocal", "com.norterix.crossreport.common.interfaces.remote.WebDashboardRemote"));
        mapping.put("certification.TemplateEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.TemplateEJB!com.norterix.certification.common.interfaces.local.TemplateLocal", "com.norterix.certification.common.interfaces.remote.TemplateRemote"));
        mapping.put("certification.EntitlementReviewEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.EntitlementReviewEJB!com.norterix.certification.common.interfaces.local.EntitlementReviewLocal", "com.norterix.certification.common.interfaces.remote.EntitlementReviewRemote"));
        mapping.put("certification.OrgUnitReviewEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.OrgUnitReviewEJB!com.norterix.certification.common.interfaces.local.OrgUnitReviewLocal", "com.norterix.certification.common.interfaces.remote.OrgUnitReviewRemote"));
        mapping.put("certification.AttestationEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.AttestationEJB!com.norterix.certification.common.interfaces.local.AttestationLocal", "com.norterix.certification.common.interfaces.remote.AttestationRemote"));
        mapping.put("certification.PersonRemediationReviewEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.PersonRemediationReviewEJB!com.norterix.certification.common.interfaces.local.PersonRemediationReviewLocal", "com.norterix.certification.common.interfaces.remote.PersonRemediationReviewRemote"));
        mapping.put("certification.AccountReviewEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.AccountReviewEJB!com.norterix.certification.common.interfaces.local.AccountReviewLocal", "com.norterix.certification.common.interfaces.remote.AccountReviewRemote"));
        mapping.put("certification.PersonReviewEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/certification.PersonReviewEJB!com.norterix.certification.common.interfaces.local.PersonReviewLocal", "com.norterix.certification.common.interfaces.remote.PersonReviewRemote"));
        // The key prefix is what separates this entry from the other ApplicationEJB keys; a lookup
        // of plain "ApplicationEJB" matches none of them and throws.
        mapping.put("easyonboarding.ApplicationEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/easyonboarding.ApplicationEJB!com.jaldefen.easyonboarding.common.interfaces.local.EasyOnboardingLocal", "com.jaldefen.easyonboarding.common.interfaces.remote.EasyOnboardingRemote"));
        mapping.put("emanager.EventOutEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/emanager.EventOutEJB!com.jaldefen.emanager.common.interfaces.local.EventOutLocal", "com.jaldefen.emanager.common.interfaces.remote.EventOutRemote"));
        mapping.put("emanager.EventInternalEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/emanager.EventInternalEJB!com.jaldefen.emanager.common.interfaces.local.EventInternalLocal", "com.jaldefen.emanager.common.interfaces.remote.EventInternalRemote"));
        mapping.put("emanager.EventTargetEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/emanager.EventTargetEJB!com.jaldefen.emanager.common.interfaces.local.EventTargetLocal", "com.jaldefen.emanager.common.interfaces.remote.EventTargetRemote"));
        mapping.put("emanager.EventInEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/emanager.EventInEJB!com.jaldefen.emanager.common.interfaces.local.EventInLocal", "com.jaldefen.emanager.common.interfaces.remote.EventInRemote"));
        // The key and the bean segment use this exact spelling, and only case is ignored when
        // matching, so a caller must use the same letters to reach this entry.
        mapping.put("event.ErcEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/event.ErcEJB!com.jaldefen.event.common.interfaces.local.ErcLocal", "com.jaldefen.event.common.interfaces.remote.ErcRemote"));
        mapping.put("event.AutorizationEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/event.AutorizationEJB!com.jaldefen.event.common.interfaces.local.AutorizationLocal", "com.jaldefen.event.common.interfaces.remote.AutorizationRemote"));
        // The two rolemining entries take their interfaces from different package roots. Each
        // entry stands alone, and the rewrite only copies the class name stored in the second
        // argument.
        mapping.put("rolemining.AnalyticsEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rolemining.AnalyticsEJB!com.norterix.rolemining.common.interfaces.local.AnalyticsLocal", "com.norterix.rolemining.common.interfaces.remote.AnalyticsRemote"));
        mapping.put("rolemining.RoleMiningEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rolemining.RoleMiningEJB!com.jaldefen.rolemining.common.interfaces.local.RoleMiningLocal", "com.jaldefen.rolemining.common.interfaces.remote.RoleMiningRemote"));
        mapping.put("rpd.RemediationEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.RemediationEJB!com.jaldefen.rpd.common.interfaces.local.RemediationLocal", "com.jaldefen.rpd.common.interfaces.remote.RemediationRemote"));
        mapping.put("rpd.CheckRiskEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.CheckRiskEJB!com.jaldefen.rpd.common.interfaces.local.CheckRiskLocal", "com.jaldefen.rpd.common.interfaces.remote.CheckRiskRemote"));
        mapping.put("rpd.TaskEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.TaskEJB!com.jaldefen.rpd.common.interfaces.local.TaskLocal", "com.jaldefen.rpd.common.interfaces.remote.TaskRemote"));
        mapping.put("rpd.RiskEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.RiskEJB!com.jaldefen.rpd.common.interfaces.local.RiskLocal", "com.jaldefen.rpd.common.interfaces.remote.RiskRemote"));
        mapping.put("rpd.DomainEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.DomainEJB!com.jaldefen.rpd.common.interfaces.local.DomainLocal", "com.jaldefen.rpd.common.interfaces.remote.DomainRemote"));
        mapping.put("rpd.AnalysisEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.AnalysisEJB!com.jaldefen.rpd.common.interfaces.local.AnalysisLocal", "com.jaldefen.rpd.common.interfaces.remote.AnalysisRemote"));
        mapping.put("rpd.TaskIncompEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.TaskIncompEJB!com.jaldefen.rpd.common.interfaces.local.TaskIncompLocal", "com.jaldefen.rpd.common.interfaces.remote.TaskIncompRemote"));
        mapping.put("rpd.EnvironmentEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.EnvironmentEJB!com.jaldefen.rpd.common.interfaces.local.EnvironmentLocal", "com.jaldefen.rpd.common.interfaces.remote.EnvironmentRemote"));
        mapping.put("rpd.UserEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.UserEJB!com.jaldefen.rpd.common.interfaces.local.UserLocal", "com.jaldefen.rpd.common.interfaces.remote.UserRemote"));
        mapping.put("rpd.GroupEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.GroupEJB!com.jaldefen.rpd.common.interfaces.local.GroupLocal", "com.jaldefen.rpd.common.interfaces.remote.GroupRemote"));
        mapping.put("rpd.CompareEnvironmentEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.CompareEnvironmentEJB!com.jaldefen.rpd.common.interfaces.local.CompareEnvironmentLocal", "com.jaldefen.rpd.common.interfaces.remote.CompareEnvironmentRemote"));
        mapping.put("rpd.ProfileGroupEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.ProfileGroupEJB!com.jaldefen.rpd.common.interfaces.local.ProfileGroupLocal", "com.jaldefen.rpd.common.interfaces.remote.ProfileGroupRemote"));
        mapping.put("rpd.RiskTypeEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.RiskTypeEJB!com.jaldefen.rpd.common.interfaces.local.RiskTypeLocale", "com.jaldefen.rpd.common.interfaces.remote.RiskTypeLocale"));
        mapping.put("rpd.EntitlementEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.EntitlementEJB!com.jaldefen.rpd.common.interfaces.local.EntitlementLocal", "com.jaldefen.rpd.common.interfaces.remote.EntitlementRemote"));
        mapping.put("rpd.IncompEJB", new JNDIMapping("java:global/ISIG/AccessGovernanceCoreBackend/rpd.IncompEJB!com.jaldefen.rpd.common.interfaces.local.IncompLocal", "com.jaldefen.rpd.common.interfaces.remote.IncompRemote"));
        // The module segment changes from here on. Because the remote prefix is cut from each
        // local name, the remote name follows the module segment automatically, for example
        // ejb/global/<application>/<this module>/aa.DashboardEJB!...
        mapping.put("aa.DashboardEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.DashboardEJB!com.norterix.aa.common.interfaces.local.DashboardLocal", "com.norterix.aa.common.interfaces.remote.DashboardRemote"));
        mapping.put("aa.AccessAnalysisEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.AccessAnalysisEJB!com.norterix.aa.common.interfaces.local.AccessAnalysisLocal", "com.norterix.aa.common.interfaces.remote.AccessAnalysisRemote"));
        mapping.put("aa.DatasetTypeEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.DatasetTypeEJB!com.norterix.aa.common.interfaces.local.DatasetTypeLocal", "com.norterix.aa.common.interfaces.remote.DatasetTypeRemote"));
        mapping.put("aa.CriteriaEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.CriteriaEJB!com.norterix.aa.common.interfaces.local.CriteriaLocal", "com.norterix.aa.common.interfaces.remote.CriteriaRemote"));
        mapping.put("aa.DatasetEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.DatasetEJB!com.norterix.aa.common.interfaces.local.DatasetLocal", "com.norterix.aa.common.interfaces.remote.DatasetRemote"));
        
        // These interface classes sit one package deeper. Only the text before the first "!" forms
        // the remote prefix, so the dots in the class name after it do not affect the rewrite.
        mapping.put("aa.ApplicationEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.ApplicationEJB!com.norterix.aa.common.interfaces.local.upload.AAApplicationLocal", "com.norterix.aa.common.interfaces.remote.upload.AAApplicationRemote"));
        
        mapping.put("aa.EntitlementEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.EntitlementEJB!com.norterix.aa.common.interfaces.local.upload.AAEntitlementLocal", "com.norterix.aa.common.interfaces.remote.upload.AAEntitlementRemote"));
        mapping.put("aa.ReviewEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.ReviewEJB!com.norterix.aa.common.interfaces.local.ac.AAReviewLocal", "com.norterix.aa.common.interfaces.remote.ac.AAReviewRemote"));
        mapping.put("aa.FileUploadEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.FileUploadEJB!com.norterix.aa.common.interfaces.local.FileUploadLocal", "com.norterix.aa.common.interfaces.remote.FileUploadRemote"));
        mapping.put("aa.AssignmentEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.AssignmentEJB!com.norterix.aa.common.interfaces.local.upload.AAAssignmentLocal", "com.norterix.aa.common.interfaces.remote.upload.AAAssignmentRemote"));
        mapping.put("aa.OrgUnitEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.OrgUnitEJB!com.norterix.aa.common.interfaces.local.upload.AAOrgUnitLocal", "com.norterix.aa.common.interfaces.remote.upload.AAOrgUnitRemote"));
        mapping.put("aa.PersonEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.PersonEJB!com.norterix.aa.common.interfaces.local.upload.AAPersonLocal", "com.norterix.aa.common.interfaces.remote.upload.AAPersonRemote"));
        
        mapping.put("aa.DataSnapshotEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.DataSnapshotEJB!com.norterix.aa.common.interfaces.local.DataSnapshotLocal", "com.norterix.aa.common.interfaces.remote.DataSnapshotRemote"));
        mapping.put("aa.ParamEJB", new JNDIMapping("java:global/ISIG/AccessOptimizerBackend/aa.ParamEJB!com.norterix.aa.common.interfaces.local.AAParamLocal", "com.norterix.aa.common.interfaces.remote.AAParamRemote"));
        mapping.put("accessprovisioning.InfoEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.InfoEJB!com.norterix.ap.common.interfaces.local.InfoLocal", "com.norterix.ap.common.interfaces.remote.InfoRemote"));
        mapping.put("accessprovisioning.SwimUserEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.SwimUserEJB!com.norterix.ap.common.interfaces.local.SwimUserLocal", "com.norterix.ap.common.interfaces.remote.SwimUserRemote"));
        mapping.put("accessprovisioning.SwimEntitlementEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.SwimEntitlementEJB!com.norterix.ap.common.interfaces.local.SwimEntitlementLocal", "com.norterix.ap.common.interfaces.remote.SwimEntitlementRemote"));
        mapping.put("accessprovisioning.StatisticsRequestEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.StatisticsRequestEJB!com.norterix.ap.common.interfaces.local.StatisticsRequestLocal", "com.norterix.ap.common.interfaces.remote.StatisticsRequestRemote"));
        mapping.put("accessprovisioning.WebDashboardEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.WebDashboardEJB!com.norterix.crossreport.common.interfaces.local.WebDashboardLocal", "com.norterix.crossreport.common.interfaces.remote.WebDashboardRemote"));
        mapping.put("accessprovisioning.RequestEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.RequestEJB!com.norterix.ap.common.interfaces.local.RequestLocal", "com.norterix.ap.common.interfaces.remote.RequestRemote"));
        mapping.put("accessprovisioning.SwimApplicationEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.SwimApplicationEJB!com.norterix.ap.common.interfaces.local.SwimApplicationLocal", "com.norterix.ap.common.interfaces.remote.SwimApplicationRemote"));
        mapping.put("accessprovisioning.GraphicEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.GraphicEJB!com.norterix.ap.common.interfaces.local.GraphicLocal", "com.norterix.ap.common.interfaces.remote.GraphicRemote"));
        // The key names a contract bean while the interfaces are configuration classes. Key and
        // interface names need not match, and this table is the only link between them.
        mapping.put("accessprovisioning.ContractEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.ContractEJB!com.norterix.pd.common.interfaces.local.ContractConfigLocal", "com.norterix.pd.common.interfaces.remote.ContractConfigRemote"));
        mapping.put("accessprovisioning.layoutEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.layoutEJB!com.norterix.pd.common.interfaces.local.LayoutConfigLocal", "com.norterix.pd.common.interfaces.remote.LayoutConfigRemote"));
        mapping.put("accessprovisioning.SystemConfigEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.SystemConfigEJB!com.norterix.pd.common.interfaces.local.SystemConfigLocal", "com.norterix.pd.common.interfaces.remote.SystemConfigRemote"));
        mapping.put("accessprovisioning.StatisticsEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.StatisticsEJB!com.norterix.pd.common.interfaces.local.StatisticsLocal", "com.norterix.pd.common.interfaces.remote.StatisticsRemote"));
        mapping.put("accessprovisioning.MessageDesignerEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.MessageDesignerEJB!com.norterix.pd.common.interfaces.local.MessageLocal", "com.norterix.pd.common.interfaces.remote.MessageRemote"));
        mapping.put("accessprovisioning.ProcessDesignerEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.ProcessDesignerEJB!com.norterix.pd.common.interfaces.local.ProcessDLocal", "com.norterix.pd.common.interfaces.remote.ProcessDRemote"));
        mapping.put("accessprovisioning.MenuDesignerEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.MenuDesignerEJB!com.norterix.pd.common.interfaces.local.MenuLocal", "com.norterix.pd.common.interfaces.remote.MenuRemote"));
        mapping.put("accessprovisioning.ActivityDesignerEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.ActivityDesignerEJB!com.norterix.pd.common.interfaces.local.ActivityLocal", "com.norterix.pd.common.interfaces.remote.ActivityRemote"));
        // The batch entries use their own module segment and package layout; the rewrite depends
        // only on the "java:" start and the first "!", which both hold here.
        mapping.put("batch.BatchEJB", new JNDIMapping("java:global/ISIG/BulkLoadBackend/batch.BatchEJB!com.jaldefen.pm.scheduler.ejb.interfaces.local.BatchLocal", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.BatchRemote"));
        mapping.put("batch.TemplateDownloadEJB", new JNDIMapping("java:global/ISIG/BulkLoadBackend/batch.TemplateDownloadEJB!com.jaldefen.pm.scheduler.ejb.interfaces.local.TemplateDownloadLocal", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.TemplateDownloadRemote"));
        mapping.put("batch.DownloadFileEJB", new JNDIMapping("java:global/ISIG/BulkLoadBackend/batch.DownloadFileEJB!com.jaldefen.pm.scheduler.ejb.interfaces.local.DownloadFileLocal", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.DownloadFileRemote"));
        mapping.put("batch.JobFileDownloadEJB", new JNDIMapping("java:global/ISIG/BulkLoadBackend/batch.JobFileDownloadEJB!com.jaldefen.pm.scheduler.ejb.interfaces.local.JobFileDownloadLocal", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.JobFileDownloadRemote"));
        // Some interface class names here carry an extra leading letter. They are copied as
        // stored, so the remote name must use exactly the class name written in the second
        // argument.
        mapping.put("ccs.ApplicationEJB", new JNDIMapping("java:global/ISIG/AccessRiskControlsForSAPBackend/ccs.ApplicationEJB!com.jaldefen.ccs.common.interfaces.local.IApplicationLocal", "com.jaldefen.ccs.common.interfaces.remote.IApplicationRemote"));
        mapping.put("ccs.AuthObjEJB", new JNDIMapping("java:global/ISIG/AccessRiskControlsForSAPBackend/ccs.AuthObjEJB!com.jaldefen.ccs.common.interfaces.local.AuthObjLocal", "com.jaldefen.ccs.common.interfaces.remote.AuthObjRemote"));
        mapping.put("ccs.EntitlementEJB", new JNDIMapping("java:global/ISIG/AccessRiskControlsForSAPBackend/ccs.EntitlementEJB!com.jaldefen.ccs.common.interfaces.local.EntitlementLocal", "com.jaldefen.ccs.common.interfaces.remote.EntitlementRemote"));
        mapping.put("ccs.ReportEJB", new JNDIMapping("java:global/ISIG/AccessRiskControlsForSAPBackend/ccs.ReportEJB!com.jaldefen.ccs.common.interfaces.local.ReportLocal", "com.jaldefen.ccs.common.interfaces.remote.ReportRemote"));
        mapping.put("ccs.RiskEJB", new JNDIMapping("java:global/ISIG/AccessRiskControlsForSAPBackend/ccs.RiskEJB!com.jaldefen.ccs.common.interfaces.local.IRiskLocal", "com.jaldefen.ccs.common.interfaces.remote.IRiskRemote"));
        mapping.put("ccs.SapRoleEJB", new JNDIMapping("java:global/ISIG/AccessRiskControlsForSAPBackend/ccs.SapRoleEJB!com.jaldefen.ccs.common.interfaces.local.SapRoleLocal", "com.jaldefen.ccs.common.interfaces.remote.SapRoleRemote"));
        mapping.put("ccs.TransactionEJB", new JNDIMapping("java:global/ISIG/AccessRiskControlsForSAPBackend/ccs.TransactionEJB!com.jaldefen.ccs.common.interfaces.local.TransactionLocal", "com.jaldefen.ccs.common.interfaces.remote.TransactionRemote"));
        // Connector beans live under a separate module segment, which the rewrite keeps in the
        // remote prefix as it appears in each local name.
        mapping.put("connector.ConnectorHistoryEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.ConnectorHistoryEJB!com.norterix.ideasconnector.common.interfaces.local.ConnectorHistoryLocal", "com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote"));
        mapping.put("connector.FileManagerEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.FileManagerEJB!com.norterix.ideasconnector.common.interfaces.local.FileManagerLocal", "com.norterix.ideasconnector.common.interfaces.remote.FileManagerRemote"));
        mapping.put("connector.DriverEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.DriverEJB!com.norterix.ideasconnector.common.interfaces.local.DriverLocal", "com.norterix.ideasconnector.common.interfaces.remote.DriverRemote"));
        mapping.put("connector.TargetAuthEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.TargetAuthEJB!com.norterix.ideasconnector.common.interfaces.local.TargetAuthLocal", "com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote"));
        mapping.put("connector.MappingEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.MappingEJB!com.norterix.ideasconnector.common.interfaces.local.MappingLocal", "com.norterix.ideasconnector.common.interfaces.remote.MappingRemote"));
        mapping.put("connector.ConnectorEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.ConnectorEJB!com.norterix.ideasconnector.common.interfaces.local.ConnectorLocal", "com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote"));
        mapping.put("connector.ClassNameEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.ClassNameEJB!com.norterix.ideasconnector.common.interfaces.local.ClassNameLocal", "com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote"));
        mapping.put("connector.IBChangeLogSynchEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.IBChangeLogSynchEJB!com.norterix.ideasconnector.common.interfaces.local.IBChangeLogSynchLocal", "com.norterix.ideasconnector.common.interfaces.remote.IBChangeLogSynchRemote"));
        mapping.put("connector.UserEventErcEJB", new JNDIMapping("java:global/ISIG/EnterpriseConnectorsBackend/connector.UserEventErcEJB!com.norterix.ideasconnector.common.interfaces.local.UserEventErcLocal", "com.norterix.ideasconnector.common.interfaces.remote.UserEventErcRemote"));
        // The key prefix "configuration" differs from the module segment that holds the bean. Keys
        // and module segments are independent strings, and only the full local name feeds the
        // rewrite.
        mapping.put("configuration.DefaultEJB", new JNDIMapping("java:global/ISIG/DeskBackend/configuration.DefaultEJB!com.norterix.configuration.common.interfaces.local.ConfigurationLocal", "com.norterix.configuration.common.interfaces.remote.ConfigurationRemote"));
        mapping.put("desk.NewsEJB", new JNDIMapping("java:global/ISIG/DeskBackend/desk.NewsEJB!com.norterix.desk.common.interfaces.local.NewsLocal", "com.norterix.desk.common.interfaces.remote.NewsRemote"));
        mapping.put("desk.NewsFinderEJB", new JNDIMapping("java:global/ISIG/DeskBackend/desk.NewsFinderEJB!com.norterix.desk.common.interfaces.local.NewsFinderLocal", "com.norterix.desk.common.interfaces.remote.NewsFinderRemote"));
        // The bean part starts lowercase in both the key and the local name. A lookup of
        // "EMAIL.CONFIGEJB" still matches, and the result keeps the lowercase stored here.
        mapping.put("email.configEJB", new JNDIMapping("java:global/ISIG/EmailBackend/email.configEJB!com.norterix.email.common.interfaces.local.EmailConfigurationLocal", "com.norterix.email.common.interfaces.remote.EmailConfigurationRemote"));
        mapping.put("email.templateEJB", new JNDIMapping("java:global/ISIG/EmailBackend/email.templateEJB!com.norterix.email.common.interfaces.local.EmailTemplateLocal", "com.norterix.email.common.interfaces.remote.EmailTemplateRemote"));
        mapping.put("email.templateFinderEJB", new JNDIMapping("java:global/ISIG/EmailBackend/email.templateFinderEJB!com.norterix.email.common.interfaces.local.EmailTemplateFinderLocal", "com.norterix.email.common.interfaces.remote.EmailTemplateFinderRemote"));
        // This entry, job.JobEJB and report.JobREJB share the same local and remote interface
        // classes. They still resolve to three different names, because each local name has its
        // own module and bean segment.
        mapping.put("email.JobEJB", new JNDIMapping("java:global/ISIG/EmailBackend/email.JobEJB!com.jaldefen.job.common.interfaces.local.JobLocal", "com.jaldefen.job.common.interfaces.remote.JobRemote"));
        mapping.put("email.webEmailEJB", new JNDIMapping("java:global/ISIG/EmailBackend/email.webEmailEJB!com.norterix.email.common.interfaces.local.WebEmailLocal", "com.norterix.email.common.interfaces.remote.WebEmailRemote"));
        // This key has no "EJB" suffix. Keys are arbitrary strings, and a request must name it
        // exactly, apart from case, to match.
        mapping.put("email.EmailSender", new JNDIMapping("java:global/ISIG/EmailBackend/email.EmailSender!com.norterix.email.common.interfaces.local.ConfirmerLocal", "com.norterix.email.common.interfaces.remote.ConfirmerRemote"));
        mapping.put("job.JobEJB", new JNDIMapping("java:global/ISIG/JobBackend/job.JobEJB!com.jaldefen.job.common.interfaces.local.JobLocal", "com.jaldefen.job.common.interfaces.remote.JobRemote"));
        mapping.put("job.JobInputStreamEJB", new JNDIMapping("java:global/ISIG/JobBackend/job.JobInputStreamEJB!com.jaldefen.job.common.interfaces.local.JobInputStreamLocal", "com.jaldefen.job.common.interfaces.remote.JobInputStreamRemote"));
        mapping.put("crossreport.ReportTrialEJB", new JNDIMapping("java:global/ISIG/ReportBackend/crossreport.ReportTrialEJB!com.norterix.crossreport.common.interfaces.local.ReportTrialLocal", "com.norterix.crossreport.common.interfaces.remote.ReportTrialRemote"));
        mapping.put("crossreport.ReportEJB", new JNDIMapping("java:global/ISIG/ReportBackend/crossreport.ReportEJB!com.norterix.crossreport.common.interfaces.local.ReportLocal", "com.norterix.crossreport.common.interfaces.remote.ReportRemote"));
        mapping.put("crossreport.DashboardEJB", new JNDIMapping("java:global/ISIG/ReportBackend/crossreport.DashboardEJB!com.norterix.crossreport.common.interfaces.local.DashboardLocal", "com.norterix.crossreport.common.interfaces.remote.DashboardRemote"));
        mapping.put("crossreport.WebReportEJB", new JNDIMapping("java:global/ISIG/ReportBackend/crossreport.WebReportEJB!com.norterix.crossreport.common.interfaces.local.WebReportLocal", "com.norterix.crossreport.common.interfaces.remote.WebReportRemote"));
        mapping.put("crossreport.WebDashboardEJB", new JNDIMapping("java:global/ISIG/ReportBackend/crossreport.WebDashboardEJB!com.norterix.crossreport.common.interfaces.local.WebDashboardLocal", "com.norterix.crossreport.common.interfaces.remote.WebDashboardRemote"));
        mapping.put("crossreport.QueryEJB", new JNDIMapping("java:global/ISIG/ReportBackend/crossreport.QueryEJB!com.norterix.crossreport.common.interfaces.local.QueryLocal", "com.norterix.crossreport.common.interfaces.remote.QueryRemote"));
        // The "report." keys sit in the same module segment as the crossreport keys; the module
        // segment comes from the local name, not from the key prefix.
        mapping.put("report.JobReportInputStreamEJB", new JNDIMapping("java:global/ISIG/ReportBackend/report.JobReportInputStreamEJB!com.norterix.crossreport.common.interfaces.local.ReportInputStreamLocal", "com.norterix.crossreport.common.interfaces.remote.ReportInputStreamRemote"));
        mapping.put("report.JobREJB", new JNDIMapping("java:global/ISIG/ReportBackend/report.JobREJB!com.jaldefen.job.common.interfaces.local.JobLocal", "com.jaldefen.job.common.interfaces.remote.JobRemote"));
        // The rm entries are separate from the rolemining entries above; both groups can coexist
        // because lookups compare whole keys.
        mapping.put("rm.ResetFlagsEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.ResetFlagsEJB!com.norterix.rm.common.interfaces.local.ResetFlagsLocal", "com.norterix.rm.common.interfaces.remote.ResetFlagsRemote"));
        mapping.put("rm.PreMiningEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.PreMiningEJB!com.norterix.rm.common.interfaces.local.PreMiningLocal", "com.norterix.rm.common.interfaces.remote.PreMiningRemote"));
        mapping.put("rm.RequestEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.RequestEJB!com.norterix.rm.common.interfaces.local.RequestLocal", "com.norterix.rm.common.interfaces.remote.RequestRemote"));
        mapping.put("rm.ImpactEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.ImpactEJB!com.norterix.rm.common.interfaces.local.ImpactLocal", "com.norterix.rm.common.interfaces.remote.ImpactRemote"));
        mapping.put("rm.RoleEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.RoleEJB!com.norterix.rm.common.interfaces.local.RoleLocal", "com.norterix.rm.common.interfaces.remote.RoleRemote"));
        mapping.put("rm.LoadDataEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.LoadDataEJB!com.norterix.rm.common.interfaces.local.LoadDataLocal", "com.norterix.rm.common.interfaces.remote.LoadDataRemote"));
        // rm.ApplicationEJB and aa.ApplicationEJB both use an upload subpackage for their
        // interfaces but differ in module segment, so their local and remote names never collide.
        mapping.put("rm.ApplicationEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.ApplicationEJB!com.norterix.rm.common.interfaces.local.upload.RMApplicationLocal", "com.norterix.rm.common.interfaces.remote.upload.RMApplicationRemote"));
        mapping.put("rm.EntitlementEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.EntitlementEJB!com.norterix.rm.common.interfaces.local.upload.RMEntitlementLocal", "com.norterix.rm.common.interfaces.remote.upload.RMEntitlementRemote"));
        mapping.put("rm.FileUploadEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.FileUploadEJB!com.norterix.rm.common.interfaces.local.RMFileUploadLocal", "com.norterix.rm.common.interfaces.remote.RMFileUploadRemote"));
        mapping.put("rm.AssignmentEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.AssignmentEJB!com.norterix.rm.common.interfaces.local.upload.RMAssignmentLocal", "com.norterix.rm.common.interfaces.remote.upload.RMAssignmentRemote"));
        mapping.put("rm.OrgUnitEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.OrgUnitEJB!com.norterix.rm.common.interfaces.local.upload.RMOrgUnitLocal", "com.norterix.rm.common.interfaces.remote.upload.RMOrgUnitRemote"));
        mapping.put("rm.AssignmentDiscEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.AssignmentDiscEJB!com.norterix.rm.common.interfaces.local.upload.RMAssignmentDiscLocal", "com.norterix.rm.common.interfaces.remote.upload.RMAssignmentDiscRemote"));
        mapping.put("rm.PersonEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.PersonEJB!com.norterix.rm.common.interfaces.local.upload.RMPersonLocal", "com.norterix.rm.common.interfaces.remote.upload.RMPersonRemote"));

        mapping.put("rm.ParamEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.ParamEJB!com.norterix.rm.common.interfaces.local.RMParamLocal", "com.norterix.rm.common.interfaces.remote.RMParamRemote"));

        mapping.put("rm.BulkLoadEJB", new JNDIMapping("java:global/ISIG/RoleMiningBackend/rm.BulkLoadEJB!com.norterix.rm.common.interfaces.local.BulkLoadLocal", "com.norterix.rm.common.interfaces.remote.BulkLoadRemote"));

        // A single rule engine entry; it follows the same shape, so the rewrite gives
        // ejb/global/.../ruleengine.FlowEJB!...remote.FlowRemote.
        mapping.put("ruleengine.FlowEJB", new JNDIMapping("java:global/ISIG/RuleEngineBackend/ruleengine.FlowEJB!com.jaldefen.ruleengine.common.interfaces.local.FlowLocal", "com.jaldefen.ruleengine.common.interfaces.remote.FlowRemote"));

        // The scheduler interfaces sit under a core package rather than an interfaces package.
        // Nothing in the lookup or the rewrite reads the package path, so any class name works.
        mapping.put("scheduler.WorkEJB", new JNDIMapping("java:global/ISIG/TaskPlannerBackend/scheduler.WorkEJB!com.norterix.scheduler.backend.core.local.WorkLocal", "com.norterix.scheduler.backend.core.remote.WorkRemote"));
        mapping.put("scheduler.TimerHistoryEJB", new JNDIMapping("java:global/ISIG/TaskPlannerBackend/scheduler.TimerHistoryEJB!com.norterix.scheduler.backend.core.local.TimerHistoryLocal", "com.norterix.scheduler.backend.core.remote.TimerHistoryRemote"));
        mapping.put("scheduler.TimerEJB", new JNDIMapping("java:global/ISIG/TaskPlannerBackend/scheduler.TimerEJB!com.norterix.scheduler.backend.core.local.TimerLocal", "com.norterix.scheduler.backend.core.remote.TimerRemote"));
        mapping.put("scheduler.ClassNameEJB", new JNDIMapping("java:global/ISIG/TaskPlannerBackend/scheduler.ClassNameEJB!com.norterix.scheduler.backend.core.local.ClassNameLocal", "com.norterix.scheduler.backend.core.remote.ClassNameRemote"));
        mapping.put("scheduler.FamilyEJB", new JNDIMapping("java:global/ISIG/TaskPlannerBackend/scheduler.FamilyEJB!com.norterix.scheduler.backend.core.local.FamilyLocal", "com.norterix.scheduler.backend.core.remote.FamilyRemote"));
        mapping.put("scheduler.SchedulerEJB", new JNDIMapping("java:global/ISIG/TaskPlannerBackend/scheduler.SchedulerEJB!com.norterix.scheduler.backend.core.local.SchedulerLocal", "com.norterix.scheduler.backend.core.remote.SchedulerRemote"));
// The last put. HashMap iteration ignores insertion order, so the order of these puts has no
// effect on lookups, except that a repeated key would keep the value from its later put.
mapping.put("accessprovisioning.externalRequestEJB", new JNDIMapping("java:global/ISIG/AccessRequestsBackend/accessprovisioning.externalRequestEJB!com.norterix.ap.common.interfaces.local.ExternalRequestLocal", "com.norterix.ap.common.interfaces.remote.ExternalRequestRemote"));

    }
}
