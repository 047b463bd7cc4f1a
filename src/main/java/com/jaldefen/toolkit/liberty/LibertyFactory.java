/*
 * Hands out dynamic proxies for remote service interfaces, looked up by a short key such as
 * "rpd.TaskEJB". A caller must first pass a Properties object to setProperties. The first
 * getInterface call after that builds a static table from key to JNDIMapping and writes the
 * configured provider URL over the {IP} token in each entry's getLocalJNDI string. Each
 * getInterface call then takes the entry for its key, loads the class named by getRemoteJNDI and
 * returns a new proxy whose invocation handler is a LibertyHandler built from the rewritten lookup
 * string and the current Properties. Both public methods are synchronized on the class, and that
 * lock keeps the lazily built table and the Properties field consistent between threads.
 */
package com.jaldefen.toolkit.liberty;

import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.interfaces.JNDIMapping;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * All state is static, so there is one table and one Properties per loaded class. No constructor
 * is declared and nothing here relies on an instance, so all work happens through the two static
 * public methods.
 */
public class LibertyFactory {
    /**
     * A licence notice kept as a public final constant. Nothing in this class reads it, and being
     * final it cannot be reassigned.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5725-T18\n(C)Copyright Acme Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
    /**
     * Key-to-mapping table, filled by initialize and dropped by setProperties. Null means it must
     * be rebuilt before the next lookup. A non-null table already has the URL written into its
     * lookup strings, so it only matches the Properties that were current when it was built.
     */
    private static Map<String, JNDIMapping> mapping = null;
    /**
     * Configuration stored by setProperties. This class reads only the URL key from it and hands
     * the whole object to each handler. It stays null until setProperties is called, and
     * getInterface refuses to run while it is null.
     */
    private static Properties properties = null;
    /**
     * Key names kept as public, non-final fields. This class never reads USERID, PWD or LIBERTY
     * itself. Because they are not final, any code can reassign them.
     */
    public static String USERID = "USERID";
    public static String PWD = "PWD";
    public static String LIBERTY = "LIBERTY";
    /**
     * Property key whose value replaces the {IP} token in every lookup string. It is public and
     * not final, so reassigning it before a table build changes which property initialize reads. A
     * table that is already built keeps the old URL until setProperties clears it.
     */
    public static String URL = "java.naming.provider.url";

    /**
     * Returns a proxy for the interface registered under jndiName, whose calls go to a new
     * LibertyHandler. Every call makes a fresh proxy and handler; nothing is cached per key. The
     * class lock also covers initialize, which is only called from here, so two threads can never
     * build the table at once or see it half filled. An unset Properties, an unknown key or an
     * unloadable class ends as BackendException; other reflection failures pass out through the
     * throws Exception clause.
     */
    public static synchronized Object getInterface(String jndiName) throws Exception {
        Class inter = null;
        // Stays null only when an exception leaves the method, so a normal return never yields
        // null.
        Object returned = null;

        // This check comes before initialize because initialize calls properties.getProperty with
        // no null check of its own. In the wrong call order the failure would otherwise happen
        // inside the table build instead of giving this message.
        if (properties == null) throw new BackendException("You need to set the properties (setProperties method) before call the getClient");
        // Builds the table only on the first call after setProperties. Later calls return at once
        // because mapping is then non-null.
        LibertyFactory.initialize();

        try {
            // A name that is not in the table gives null here, and a BackendException.
            JNDIMapping jndiMapping = LibertyFactory.mapping.get(jndiName);
            // Throwing ClassNotFoundException here lets an unknown key share the catch below with
            // an unloadable class, so both produce the same BackendException. For example,
            // getInterface("rpd.Nope") fails at this line, while a known key whose class is
            // missing fails one line later. In both cases the caller sees "Class not found for the
            // jndiname: " followed by the key.
            if (jndiMapping == null) throw new ClassNotFoundException(jndiName);

            // Class.forName with one argument loads through the class loader that defined
            // LibertyFactory and runs the class's static initialization. Every registered
            // interface must therefore be visible to that loader. The getRemoteJNDI value must be
            // a binary class name with plain dots; for key rpd.TaskEJB it is the name that ends in
            // .TaskRemote.
            inter = Class.forName(jndiMapping.getRemoteJNDI());
            // Proxy.newProxyInstance only accepts interfaces. A loaded name that is a class makes
            // it throw IllegalArgumentException, which the catch below does not handle. Using the
            // interface's own loader for the proxy keeps the proxy type in the same loader as the
            // interface. The handler gets the lookup string after URL substitution and a reference
            // to the current Properties. A later setProperties reassigns the static field but not
            // the reference this handler already holds.
            returned = Proxy.newProxyInstance(inter.getClassLoader(), new Class[] { inter }, new LibertyHandler(jndiMapping.getLocalJNDI(), properties));
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught here, and the original exception is not
            // attached as a cause, so the key in the message is all that tells the caller what
            // failed.
            throw new BackendException("Class not found for the jndiname: " + jndiName);
        }

        // The result is typed Object, and callers cast it to the interface for the key they asked
        // for. A cast to the wrong type fails in the caller, not here.
        return returned;

    }

    /**
     * Stores the configuration and clears the table so the next getInterface rebuilds it. It
     * shares the class lock with getInterface, so a lookup never pairs new properties with a table
     * built from old ones. Null is accepted here and makes the next getInterface throw
     * BackendException.
     */
    public static synchronized void setProperties(Properties prop) {
        properties = prop;
        // Clearing is needed because the table's lookup strings already contain the previous URL.
        // Keeping the table would leave every new proxy pointed at the old server even after new
        // properties are set.
        mapping = null;
    }

    /**
     * Fills the static table from key to JNDIMapping, then writes the configured URL into every
     * lookup string. It is private and called only from getInterface. So it always runs under that
     * method's class lock and after that method has checked that properties is not null.
     */
    private static void initialize() {
        // A non-null table was built since the last setProperties. Returning here keeps later
        // lookups from redoing the whole table and the URL pass.
        if (mapping != null) return;

        // The map is assigned to the field before it is filled. That works only because every
        // caller holds the class lock, so no other thread can read the field in between.
        mapping = new HashMap<String, JNDIMapping>();
        // Each key is a module prefix and a bean name joined by a dot, and it reappears between
        // the backend segment and the "!" in its own lookup string. Every lookup string starts
        // with the {IP} token that the URL pass rewrites, so the string containing it has to be
        // the one getLocalJNDI returns. The profilemanager keys all use the
        // AccessGovernanceCoreBackend segment.
        mapping.put("profilemanager.ScopeEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.ScopeEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.ScopeRemote", "com.jaldefen.profilemanager.common.interfaces.remote.ScopeRemote"));
        mapping.put("profilemanager.HistoryEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.HistoryEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.HistoryRemote", "com.jaldefen.profilemanager.common.interfaces.remote.HistoryRemote"));
        mapping.put("profilemanager.AccountEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.AccountEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.AccountRemote", "com.jaldefen.profilemanager.common.interfaces.remote.AccountRemote"));
        // Keys must include their prefix, because the same bean name can occur under more than
        // one: profilemanager.UserEJB here and rpd.UserEJB below are separate entries with
        // separate lookup strings and interfaces.
        mapping.put("profilemanager.UserEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.UserEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.UserRemote", "com.jaldefen.profilemanager.common.interfaces.remote.UserRemote"));
        mapping.put("profilemanager.ApplicationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.ApplicationEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.ApplicationRemote", "com.jaldefen.profilemanager.common.interfaces.remote.ApplicationRemote"));
        mapping.put("profilemanager.RightsEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.RightsEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.RightsRemote", "com.jaldefen.profilemanager.common.interfaces.remote.RightsRemote"));
        // A key may have more than two dot-separated parts. The lookup is an exact string match on
        // the whole key, not a parse of its parts.
        mapping.put("profilemanager.administrative.EntitlementAdmEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.administrative\\.EntitlementAdmEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.EntitlementAdmRemote", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementAdmRemote"));
        mapping.put("profilemanager.administrative.ApplicationAdmEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.administrative\\.ApplicationAdmEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.ApplicationAdmRemote", "com.jaldefen.profilemanager.common.interfaces.remote.ApplicationAdmRemote"));
        mapping.put("profilemanager.EntitlementI18nEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.EntitlementI18nEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.EntitlementI18nRemote", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementI18nRemote"));
        mapping.put("profilemanager.ConfigurationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.ConfigurationEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.ConfigurationRemote", "com.jaldefen.profilemanager.common.interfaces.remote.ConfigurationRemote"));
        mapping.put("profilemanager.TargetEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.TargetEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.TargetRemote", "com.jaldefen.profilemanager.common.interfaces.remote.TargetRemote"));
        mapping.put("profilemanager.ResourceEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.ResourceEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.ResourceRemote", "com.jaldefen.profilemanager.common.interfaces.remote.ResourceRemote"));
        mapping.put("profilemanager.PwdCfgEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.PwdCfgEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.PwdCfgRemote", "com.jaldefen.profilemanager.common.interfaces.remote.PwdCfgRemote"));
        mapping.put("profilemanager.ExternalErcEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.ExternalErcEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.LocalExternalErc", "com.jaldefen.profilemanager.common.interfaces.remote.RemoteExternalErc"));
        mapping.put("profilemanager.EntitlementEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.EntitlementEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.EntitlementRemote", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementRemote"));
        mapping.put("profilemanager.SecurityApiEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.SecurityApiEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.SecApiRemote", "com.jaldefen.profilemanager.common.interfaces.remote.SecApiRemote"));
        mapping.put("profilemanager.PropertyKeyEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.PropertyKeyEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.PropertyKeyRemote", "com.jaldefen.profilemanager.common.interfaces.remote.PropertyKeyRemote"));
        mapping.put("profilemanager.UmeEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.UmeEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.UmeRemote", "com.jaldefen.profilemanager.common.interfaces.remote.UmeRemote"));
        mapping.put("profilemanager.OrgUnitEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.OrgUnitEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.OrgUnitRemote", "com.jaldefen.profilemanager.common.interfaces.remote.OrgUnitRemote"));
        mapping.put("profilemanager.UserTypeEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.UserTypeEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.UserTypeRemote", "com.jaldefen.profilemanager.common.interfaces.remote.UserTypeRemote"));
        mapping.put("profilemanager.LogDownloadEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.LogDownloadEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.LogDownloadRemote", "com.jaldefen.profilemanager.common.interfaces.remote.LogDownloadRemote"));
        mapping.put("profilemanager.GroupEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.GroupEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.GroupRemote", "com.jaldefen.profilemanager.common.interfaces.remote.GroupRemote"));
        mapping.put("profilemanager.HierarchyEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.HierarchyEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.HierarchyRemote", "com.jaldefen.profilemanager.common.interfaces.remote.HierarchyRemote"));
        // The certification keys share the AccessGovernanceCoreBackend segment with
        // profilemanager. WebDashboardRemote is also registered under
        // accessprovisioning.WebDashboardEJB and crossreport.WebDashboardEJB. Proxies for those
        // three keys implement the same interface and differ only in the lookup string their
        // handler receives.
        mapping.put("certification.WebDashboardEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.WebDashboardEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.WebDashboardRemote", "com.norterix.crossreport.common.interfaces.remote.WebDashboardRemote"));
        mapping.put("certification.TemplateEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.TemplateEJB!com\\.norterix\\.certification\\.common\\.interfaces\\.remote\\.TemplateRemote", "com.norterix.certification.common.interfaces.remote.TemplateRemote"));
        mapping.put("certification.EntitlementReviewEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.EntitlementReviewEJB!com\\.norterix\\.certification\\.common\\.interfaces\\.remote\\.EntitlementReviewRemote", "com.norterix.certification.common.interfaces.remote.EntitlementReviewRemote"));
        mapping.put("certification.OrgUnitReviewEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.OrgUnitReviewEJB!com\\.norterix\\.certification\\.common\\.interfaces\\.remote\\.OrgUnitReviewRemote", "com.norterix.certification.common.interfaces.remote.OrgUnitReviewRemote"));
        mapping.put("certification.AttestationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.AttestationEJB!com\\.norterix\\.certification\\.common\\.interfaces\\.remote\\.AttestationRemote", "com.norterix.certification.common.interfaces.remote.AttestationRemote"));
        mapping.put("certification.PersonRemediationReviewEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.PersonRemediationReviewEJB!com\\.norterix\\.certification\\.common\\.interfaces\\.remote\\.PersonRemediationReviewRemote", "com.norterix.certification.common.interfaces.remote.PersonRemediationReviewRemote"));
        mapping.put("certification.AccountReviewEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.AccountReviewEJB!com\\.norterix\\.certification\\.common\\.interfaces\\.remote\\.AccountReviewRemote", "com.norterix.certification.common.interfaces.remote.AccountReviewRemote"));
        mapping.put("certification.PersonReviewEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/certification\\.PersonReviewEJB!com\\.norterix\\.certification\\.common\\.interfaces\\.remote\\.PersonReviewRemote", "com.norterix.certification.common.interfaces.remote.PersonReviewRemote"));
        // The easyonboarding prefix has this single key, registered under the same backend segment
        // as the entries above.
        mapping.put("easyonboarding.ApplicationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/easyonboarding\\.ApplicationEJB!com\\.jaldefen\\.easyonboarding\\.common\\.interfaces\\.remote\\.EasyOnboardingRemote", "com.jaldefen.easyonboarding.common.interfaces.remote.EasyOnboardingRemote"));
        // The emanager keys follow the same pattern. Each maps to its own EventXxxRemote interface
        // under the same backend segment.
        mapping.put("emanager.EventOutEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/emanager\\.EventOutEJB!com\\.jaldefen\\.emanager\\.common\\.interfaces\\.remote\\.EventOutRemote", "com.jaldefen.emanager.common.interfaces.remote.EventOutRemote"));
        mapping.put("emanager.EventInternalEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/emanager\\.EventInternalEJB!com\\.jaldefen\\.emanager\\.common\\.interfaces\\.remote\\.EventInternalRemote", "com.jaldefen.emanager.common.interfaces.remote.EventInternalRemote"));
        mapping.put("emanager.EventTargetEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/emanager\\.EventTargetEJB!com\\.jaldefen\\.emanager\\.common\\.interfaces\\.remote\\.EventTargetRemote", "com.jaldefen.emanager.common.interfaces.remote.EventTargetRemote"));
        mapping.put("emanager.EventInEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/emanager\\.EventInEJB!com\\.jaldefen\\.emanager\\.common\\.interfaces\\.remote\\.EventInRemote", "com.jaldefen.emanager.common.interfaces.remote.EventInRemote"));
        // The event prefix keys load interfaces from the same package as the emanager entries
        // above. So the package of the loaded class need not match the key prefix.
        mapping.put("event.ErcEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/event\\.ErcEJB!com\\.jaldefen\\.event\\.common\\.interfaces\\.remote\\.ErcRemote", "com.jaldefen.emanager.common.interfaces.remote.ErcRemote"));
        mapping.put("event.AutorizationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/event\\.AutorizationEJB!com\\.jaldefen\\.event\\.common\\.interfaces\\.remote\\.AutorizationRemote", "com.jaldefen.emanager.common.interfaces.remote.AutorizationRemote"));
        // The rolemining prefix still uses the AccessGovernanceCoreBackend segment. The rm prefix
        // further down goes through RoleMiningBackend, so the two prefixes reach different backend
        // paths even where the names look alike.
        mapping.put("rolemining.AnalyticsEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rolemining\\.AnalyticsEJB!com\\.norterix\\.rolemining\\.common\\.interfaces\\.remote\\.AnalyticsRemote", "com.norterix.rolemining.common.interfaces.remote.AnalyticsRemote"));
        mapping.put("rolemining.RoleMiningEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rolemining\\.RoleMiningEJB!com\\.jaldefen\\.rolemining\\.common\\.interfaces\\.remote\\.RoleMiningRemote", "com.jaldefen.rolemining.common.interfaces.remote.RoleMiningRemote"));
        // The rpd group is the largest under this backend segment. Each key maps to an interface
        // of its own, except where the class name listed differs from the bean name, as for
        // rpd.RiskTypeEJB.
        mapping.put("rpd.RemediationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.RemediationEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.RemediationRemote", "com.jaldefen.rpd.common.interfaces.remote.RemediationRemote"));
        mapping.put("rpd.CheckRiskEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.CheckRiskEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.CheckRiskRemote", "com.jaldefen.rpd.common.interfaces.remote.CheckRiskRemote"));
        mapping.put("rpd.TaskEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.TaskEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.TaskRemote", "com.jaldefen.rpd.common.interfaces.remote.TaskRemote"));
        mapping.put("rpd.RiskEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.RiskEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.RiskRemote", "com.jaldefen.rpd.common.interfaces.remote.RiskRemote"));
        mapping.put("rpd.DomainEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.DomainEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.DomainRemote", "com.jaldefen.rpd.common.interfaces.remote.DomainRemote"));
        mapping.put("rpd.AnalysisEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.AnalysisEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.AnalysisRemote", "com.jaldefen.rpd.common.interfaces.remote.AnalysisRemote"));
        mapping.put("rpd.TaskIncompEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.TaskIncompEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.TaskIncompRemote", "com.jaldefen.rpd.common.interfaces.remote.TaskIncompRemote"));
        mapping.put("rpd.EnvironmentEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.EnvironmentEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.EnvironmentRemote", "com.jaldefen.rpd.common.interfaces.remote.EnvironmentRemote"));
        mapping.put("rpd.UserEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.UserEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.UserRemote", "com.jaldefen.rpd.common.interfaces.remote.UserRemote"));
        mapping.put("rpd.GroupEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.GroupEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.GroupRemote", "com.jaldefen.rpd.common.interfaces.remote.GroupRemote"));
        mapping.put("rpd.CompareEnvironmentEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.CompareEnvironmentEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.CompareEnvironmentRemote", "com.jaldefen.rpd.common.interfaces.remote.CompareEnvironmentRemote"));
        mapping.put("rpd.ProfileGroupEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.ProfileGroupEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.ProfileGroupRemote", "com.jaldefen.rpd.common.interfaces.remote.ProfileGroupRemote"));
        mapping.put("rpd.RiskTypeEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.RiskTypeEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.RiskTypeLocale", "com.jaldefen.rpd.common.interfaces.remote.RiskTypeLocale"));
        mapping.put("rpd.EntitlementEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.EntitlementEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.EntitlementRemote", "com.jaldefen.rpd.common.interfaces.remote.EntitlementRemote"));
        mapping.put("rpd.IncompEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/rpd\\.IncompEJB!com\\.jaldefen\\.rpd\\.common\\.interfaces\\.remote\\.IncompRemote", "com.jaldefen.rpd.common.interfaces.remote.IncompRemote"));
        // The aa keys switch to the AccessOptimizerBackend segment. Several of their interfaces
        // sit in deeper packages such as upload or ac, and the class name must include that full
        // package path or the Class.forName call fails.
        mapping.put("aa.DashboardEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.DashboardEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.DashboardRemote", "com.norterix.aa.common.interfaces.remote.DashboardRemote"));
        mapping.put("aa.AccessAnalysisEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.AccessAnalysisEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.AccessAnalysisRemote", "com.norterix.aa.common.interfaces.remote.AccessAnalysisRemote"));
        mapping.put("aa.DatasetTypeEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.DatasetTypeEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.DatasetTypeRemote", "com.norterix.aa.common.interfaces.remote.DatasetTypeRemote"));
        mapping.put("aa.CriteriaEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.CriteriaEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.CriteriaRemote", "com.norterix.aa.common.interfaces.remote.CriteriaRemote"));
        mapping.put("aa.DatasetEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.DatasetEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.DatasetRemote", "com.norterix.aa.common.interfaces.remote.DatasetRemote"));
        mapping.put("aa.ApplicationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.ApplicationEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.upload\\.AAApplicationRemote", "com.norterix.aa.common.interfaces.remote.upload.AAApplicationRemote"));
        mapping.put("aa.EntitlementEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.EntitlementEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.upload\\.AAEntitlementRemote", "com.norterix.aa.common.interfaces.remote.upload.AAEntitlementRemote"));
        mapping.put("aa.ReviewEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.ReviewEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.ac\\.AAReviewRemote", "com.norterix.aa.common.interfaces.remote.ac.AAReviewRemote"));
        mapping.put("aa.FileUploadEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.FileUploadEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.FileUploadRemote", "com.norterix.aa.common.interfaces.remote.FileUploadRemote"));
        mapping.put("aa.AssignmentEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.AssignmentEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.upload\\.AAAssignmentRemote", "com.norterix.aa.common.interfaces.remote.upload.AAAssignmentRemote"));
        mapping.put("aa.OrgUnitEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.OrgUnitEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.upload\\.AAOrgUnitRemote", "com.norterix.aa.common.interfaces.remote.upload.AAOrgUnitRemote"));
        mapping.put("aa.PersonEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.PersonEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.upload\\.AAPersonRemote", "com.norterix.aa.common.interfaces.remote.upload.AAPersonRemote"));
        mapping.put("aa.DataSnapshotEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.DataSnapshotEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.DataSnapshotRemote", "com.norterix.aa.common.interfaces.remote.DataSnapshotRemote"));
        mapping.put("aa.ParamEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessOptimizerBackend/aa\\.ParamEJB!com\\.norterix\\.aa\\.common\\.interfaces\\.remote\\.AAParamRemote", "com.norterix.aa.common.interfaces.remote.AAParamRemote"));
        // The accessprovisioning keys use the AccessRequestsBackend segment and load interfaces
        // from more than one package family, including a pd package for the designer beans.
        mapping.put("accessprovisioning.InfoEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.InfoEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.InfoRemote", "com.norterix.ap.common.interfaces.remote.InfoRemote"));
        mapping.put("accessprovisioning.SwimUserEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.SwimUserEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.SwimUserRemote", "com.norterix.ap.common.interfaces.remote.SwimUserRemote"));
        mapping.put("accessprovisioning.SwimEntitlementEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.SwimEntitlementEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.SwimEntitlementRemote", "com.norterix.ap.common.interfaces.remote.SwimEntitlementRemote"));
        mapping.put("accessprovisioning.StatisticsRequestEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.StatisticsRequestEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.StatisticsRequestRemote", "com.norterix.ap.common.interfaces.remote.StatisticsRequestRemote"));
        mapping.put("accessprovisioning.WebDashboardEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.WebDashboardEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.WebDashboardRemote", "com.norterix.crossreport.common.interfaces.remote.WebDashboardRemote"));
        mapping.put("accessprovisioning.RequestEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.RequestEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.RequestRemote", "com.norterix.ap.common.interfaces.remote.RequestRemote"));
        mapping.put("accessprovisioning.SwimApplicationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.SwimApplicationEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.SwimApplicationRemote", "com.norterix.ap.common.interfaces.remote.SwimApplicationRemote"));
        mapping.put("accessprovisioning.GraphicEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.GraphicEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.GraphicRemote", "com.norterix.ap.common.interfaces.remote.GraphicRemote"));
        mapping.put("accessprovisioning.ContractEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.ContractEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.ContractConfigRemote", "com.norterix.pd.common.interfaces.remote.ContractConfigRemote"));
        // HashMap.get compares keys with String.equals, so case matters. Callers must pass
        // "accessprovisioning.layoutEJB" with a lowercase l; "accessprovisioning.LayoutEJB" is
        // treated as unknown.
        mapping.put("accessprovisioning.layoutEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.layoutEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.LayoutConfigRemote", "com.norterix.pd.common.interfaces.remote.LayoutConfigRemote"));
        mapping.put("accessprovisioning.SystemConfigEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.SystemConfigEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.SystemConfigRemote", "com.norterix.pd.common.interfaces.remote.SystemConfigRemote"));
        mapping.put("accessprovisioning.StatisticsEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.StatisticsEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.StatisticsRemote", "com.norterix.pd.common.interfaces.remote.StatisticsRemote"));
        mapping.put("accessprovisioning.MessageDesignerEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.MessageDesignerEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.MessageRemote", "com.norterix.pd.common.interfaces.remote.MessageRemote"));
        mapping.put("accessprovisioning.ProcessDesignerEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.ProcessDesignerEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.ProcessDRemote", "com.norterix.pd.common.interfaces.remote.ProcessDRemote"));
        mapping.put("accessprovisioning.MenuDesignerEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.MenuDesignerEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.MenuRemote", "com.norterix.pd.common.interfaces.remote.MenuRemote"));
        mapping.put("accessprovisioning.ActivityDesignerEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.ActivityDesignerEJB!com\\.norterix\\.pd\\.common\\.interfaces\\.remote\\.ActivityRemote", "com.norterix.pd.common.interfaces.remote.ActivityRemote"));
        // The batch keys use the BulkLoadBackend segment, and their interfaces sit under a
        // scheduler ejb package rather than a common one.
        mapping.put("batch.BatchEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/BulkLoadBackend/batch\\.BatchEJB!com\\.jaldefen\\.pm\\.scheduler\\.ejb\\.interfaces\\.remote\\.BatchRemote", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.BatchRemote"));
        mapping.put("batch.TemplateDownloadEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/BulkLoadBackend/batch\\.TemplateDownloadEJB!com\\.jaldefen\\.pm\\.scheduler\\.ejb\\.interfaces\\.remote\\.TemplateDownloadRemote", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.TemplateDownloadRemote"));
        mapping.put("batch.DownloadFileEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/BulkLoadBackend/batch\\.DownloadFileEJB!com\\.jaldefen\\.pm\\.scheduler\\.ejb\\.interfaces\\.remote\\.DownloadFileRemote", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.DownloadFileRemote"));
        mapping.put("batch.JobFileDownloadEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/BulkLoadBackend/batch\\.JobFileDownloadEJB!com\\.jaldefen\\.pm\\.scheduler\\.ejb\\.interfaces\\.remote\\.JobFileDownloadRemote", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.JobFileDownloadRemote"));
        mapping.put("ccs.ApplicationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRiskControlsForSAPBackend/ccs\\.ApplicationEJB!com\\.jaldefen\\.ccs\\.common\\.interfaces\\.remote\\.IApplicationRemote", "com.jaldefen.ccs.common.interfaces.remote.IApplicationRemote"));
        mapping.put("ccs.AuthObjEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRiskControlsForSAPBackend/ccs\\.AuthObjEJB!com\\.jaldefen\\.ccs\\.common\\.interfaces\\.remote\\.AuthObjRemote", "com.jaldefen.ccs.common.interfaces.remote.AuthObjRemote"));
        mapping.put("ccs.EntitlementEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRiskControlsForSAPBackend/ccs\\.EntitlementEJB!com\\.jaldefen\\.ccs\\.common\\.interfaces\\.remote\\.EntitlementRemote", "com.jaldefen.ccs.common.interfaces.remote.EntitlementRemote"));
        mapping.put("ccs.ReportEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRiskControlsForSAPBackend/ccs\\.ReportEJB!com\\.jaldefen\\.ccs\\.common\\.interfaces\\.remote\\.ReportRemote", "com.jaldefen.ccs.common.interfaces.remote.ReportRemote"));
        mapping.put("ccs.RiskEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRiskControlsForSAPBackend/ccs\\.RiskEJB!com\\.jaldefen\\.ccs\\.common\\.interfaces\\.remote\\.IRiskRemote", "com.jaldefen.ccs.common.interfaces.remote.IRiskRemote"));
        mapping.put("ccs.SapRoleEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRiskControlsForSAPBackend/ccs\\.SapRoleEJB!com\\.jaldefen\\.ccs\\.common\\.interfaces\\.remote\\.SapRoleRemote", "com.jaldefen.ccs.common.interfaces.remote.SapRoleRemote"));
        mapping.put("ccs.TransactionEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRiskControlsForSAPBackend/ccs\\.TransactionEJB!com\\.jaldefen\\.ccs\\.common\\.interfaces\\.remote\\.TransactionRemote", "com.jaldefen.ccs.common.interfaces.remote.TransactionRemote"));
        // The connector keys use the EnterpriseConnectorsBackend segment. Their class names share
        // one package, so a misspelled name fails only when its key is looked up, not when the
        // table is built.
        mapping.put("connector.ConnectorHistoryEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.ConnectorHistoryEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.ConnectorHistoryRemote", "com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote"));
        mapping.put("connector.FileManagerEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.FileManagerEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.FileManagerRemote", "com.norterix.ideasconnector.common.interfaces.remote.FileManagerRemote"));
        mapping.put("connector.DriverEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.DriverEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.DriverRemote", "com.norterix.ideasconnector.common.interfaces.remote.DriverRemote"));
        mapping.put("connector.TargetAuthEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.TargetAuthEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.TargetAuthRemote", "com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote"));
        mapping.put("connector.MappingEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.MappingEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.MappingRemote", "com.norterix.ideasconnector.common.interfaces.remote.MappingRemote"));
        mapping.put("connector.ConnectorEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.ConnectorEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.ConnectorRemote", "com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote"));
        mapping.put("connector.ClassNameEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.ClassNameEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.ClassNameRemote", "com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote"));
        mapping.put("connector.UserEventErcEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EnterpriseConnectorsBackend/connector\\.UserEventErcEJB!com\\.norterix\\.ideasconnector\\.common\\.interfaces\\.remote\\.UserEventErcRemote", "com.norterix.ideasconnector.common.interfaces.remote.UserEventErcRemote"));
        // The configuration and desk keys both use the DeskBackend segment. The segment is set per
        // entry, not derived from the key prefix.
        mapping.put("configuration.DefaultEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/DeskBackend/configuration\\.DefaultEJB!com\\.norterix\\.configuration\\.common\\.interfaces\\.remote\\.ConfigurationRemote", "com.norterix.configuration.common.interfaces.remote.ConfigurationRemote"));
        mapping.put("desk.NewsEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/DeskBackend/desk\\.NewsEJB!com\\.norterix\\.desk\\.common\\.interfaces\\.remote\\.NewsRemote", "com.norterix.ideasconnector.common.interfaces.remote.NewsRemote"));
        mapping.put("desk.NewsFinderEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/DeskBackend/desk\\.NewsFinderEJB!com\\.norterix\\.desk\\.common\\.interfaces\\.remote\\.NewsFinderRemote", "com.norterix.ideasconnector.common.interfaces.remote.NewsFinderRemote"));
        // The email keys use the EmailBackend segment and mix casing (configEJB, templateEJB,
        // JobEJB). email.EmailSender has no EJB suffix at all, which shows that no naming rule is
        // applied: a key is whatever string is put here.
        mapping.put("email.configEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EmailBackend/email\\.configEJB!com\\.norterix\\.email\\.common\\.interfaces\\.remote\\.EmailConfigurationRemote", "com.norterix.ideasconnector.common.interfaces.remote.EmailConfigurationRemote"));
        mapping.put("email.templateEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EmailBackend/email\\.templateEJB!com\\.norterix\\.email\\.common\\.interfaces\\.remote\\.EmailTemplateRemote", "com.norterix.ideasconnector.common.interfaces.remote.EmailTemplateRemote"));
        mapping.put("email.templateFinderEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EmailBackend/email\\.templateFinderEJB!com\\.norterix\\.email\\.common\\.interfaces\\.remote\\.EmailTemplateFinderRemote", "com.norterix.ideasconnector.common.interfaces.remote.EmailTemplateFinderRemote"));
        // JobRemote is registered under email.JobEJB, job.JobEJB and report.JobREJB. One loaded
        // class serves three keys, each with its own lookup string.
        mapping.put("email.JobEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EmailBackend/email\\.JobEJB!com.jaldefen.job.common.interfaces.remote.JobRemote", "com.jaldefen.job.common.interfaces.remote.JobRemote"));
        mapping.put("email.webEmailEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EmailBackend/email\\.webEmailEJB!com\\.norterix\\.email\\.common\\.interfaces\\.remote\\.WebEmailRemote", "com.norterix.ideasconnector.common.interfaces.remote.WebEmailRemote"));
        mapping.put("email.EmailSender", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/EmailBackend/email\\.EmailSender!com\\.norterix\\.email\\.common\\.interfaces\\.remote\\.ConfirmerRemote", "com.norterix.ideasconnector.common.interfaces.remote.ConfirmerRemote"));
        // The job keys use the JobBackend segment. Building the table never loads these classes,
        // so a missing class shows up only when its key is requested.
        mapping.put("job.JobEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/JobBackend/job\\.JobEJB!com.jaldefen.job.common.interfaces.remote.JobRemote", "com.jaldefen.job.common.interfaces.remote.JobRemote"));
        mapping.put("job.JobInputStreamEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/JobBackend/job\\.JobInputStreamEJB!com.jaldefen.job.common.interfaces.remote.JobInputStreamRemote", "com.jaldefen.job.common.interfaces.remote.JobInputStreamRemote"));
        // The crossreport keys use the ReportBackend segment. crossreport.WebDashboardEJB is one
        // of the three keys that share WebDashboardRemote.
        mapping.put("crossreport.ReportTrialEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/crossreport\\.ReportTrialEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.ReportTrialRemote", "com.norterix.crossreport.common.interfaces.remote.ReportTrialRemote"));
        mapping.put("crossreport.ReportEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/crossreport\\.ReportEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.ReportRemote", "com.norterix.crossreport.common.interfaces.remote.ReportRemote"));
        mapping.put("crossreport.DashboardEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/crossreport\\.DashboardEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.DashboardRemote", "com.norterix.crossreport.common.interfaces.remote.DashboardRemote"));
        mapping.put("crossreport.WebReportEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/crossreport\\.WebReportEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.WebReportRemote", "com.norterix.crossreport.common.interfaces.remote.WebReportRemote"));
        mapping.put("crossreport.WebDashboardEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/crossreport\\.WebDashboardEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.WebDashboardRemote", "com.norterix.crossreport.common.interfaces.remote.WebDashboardRemote"));
        mapping.put("crossreport.QueryEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/crossreport\\.QueryEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.QueryRemote", "com.norterix.crossreport.common.interfaces.remote.QueryRemote"));
        // These keys have the report prefix yet use the same ReportBackend segment as crossreport.
        // Prefix and backend segment are independent strings.
        mapping.put("report.JobReportInputStreamEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/report\\.JobReportInputStreamEJB!com\\.norterix\\.crossreport\\.common\\.interfaces\\.remote\\.ReportInputStreamRemote", "com.norterix.crossreport.common.interfaces.remote.ReportInputStreamRemote"));
        mapping.put("report.JobREJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/ReportBackend/report\\.JobREJB!com.jaldefen.job.common.interfaces.remote.JobRemote", "com.jaldefen.job.common.interfaces.remote.JobRemote"));
        // The rm keys use the RoleMiningBackend segment. Their interface names carry an RM prefix
        // where they would otherwise clash with same-named types in other groups, for example
        // RMApplicationRemote.
        mapping.put("rm.ResetFlagsEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.ResetFlagsEJB!com.norterix.rm.common.interfaces.remote.ResetFlagsRemote", "com.norterix.rm.common.interfaces.remote.ResetFlagsRemote"));
        mapping.put("rm.PreMiningEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.PreMiningEJB!com.norterix.rm.common.interfaces.remote.PreMiningRemote", "com.norterix.rm.common.interfaces.remote.PreMiningRemote"));
        mapping.put("rm.RequestEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.RequestEJB!com.norterix.rm.common.interfaces.remote.RequestRemote", "com.norterix.rm.common.interfaces.remote.RequestRemote"));
        mapping.put("rm.ImpactEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.ImpactEJB!com.norterix.rm.common.interfaces.remote.ImpactRemote", "com.norterix.rm.common.interfaces.remote.ImpactRemote"));
        mapping.put("rm.RoleEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.RoleEJB!com.norterix.rm.common.interfaces.remote.RoleRemote", "com.norterix.rm.common.interfaces.remote.RoleRemote"));
        mapping.put("rm.LoadDataEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.LoadDataEJB!com.norterix.rm.common.interfaces.remote.LoadDataRemote", "com.norterix.rm.common.interfaces.remote.LoadDataRemote"));
        mapping.put("rm.ApplicationEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.ApplicationEJB!com.norterix.rm.common.interfaces.remote.upload\\.RMApplicationRemote", "com.norterix.rm.common.interfaces.remote.upload.RMApplicationRemote"));
        mapping.put("rm.EntitlementEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.EntitlementEJB!com.norterix.rm.common.interfaces.remote.upload\\.RMEntitlementRemote", "com.norterix.rm.common.interfaces.remote.upload.RMEntitlementRemote"));
        mapping.put("rm.FileUploadEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.FileUploadEJB!com.norterix.rm.common.interfaces.remote.RMFileUploadRemote", "com.norterix.rm.common.interfaces.remote.RMFileUploadRemote"));
        mapping.put("rm.AssignmentEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.AssignmentEJB!com.norterix.rm.common.interfaces.remote.upload\\.RMAssignmentRemote", "com.norterix.rm.common.interfaces.remote.upload.RMAssignmentRemote"));
        mapping.put("rm.OrgUnitEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.OrgUnitEJB!com.norterix.rm.common.interfaces.remote.upload\\.RMOrgUnitRemote", "com.norterix.rm.common.interfaces.remote.upload.RMOrgUnitRemote"));
        mapping.put("rm.AssignmentDiscEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.AssignmentDiscEJB!com.norterix.rm.common.interfaces.remote.upload\\.RMAssignmentDiscRemote", "com.norterix.rm.common.interfaces.remote.upload.RMAssignmentDiscRemote"));
        mapping.put("rm.PersonEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.PersonEJB!com.norterix.rm.common.interfaces.remote.upload\\.RMPersonRemote", "com.norterix.rm.common.interfaces.remote.upload.RMPersonRemote"));
        mapping.put("rm.ParamEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.ParamEJB!com.norterix.rm.common.interfaces.remote.RMParamRemote", "com.norterix.rm.common.interfaces.remote.RMParamRemote"));
        mapping.put("rm.BulkLoadEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RoleMiningBackend/rm\\.BulkLoadEJB!com.norterix.rm.common.interfaces.remote.BulkLoadRemote", "com.norterix.rm.common.interfaces.remote.BulkLoadRemote"));
        // The ruleengine prefix has this single key, under the RuleEngineBackend segment.
        mapping.put("ruleengine.FlowEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/RuleEngineBackend/ruleengine\\.FlowEJB!com.jaldefen.ruleengine.common.interfaces.remote.FlowRemote", "com.jaldefen.ruleengine.common.interfaces.remote.FlowRemote"));
        // The scheduler keys use the TaskPlannerBackend segment, with interfaces in a
        // backend.core.remote package instead of a common.interfaces.remote one.
        mapping.put("scheduler.WorkEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/TaskPlannerBackend/scheduler\\.WorkEJB!com\\.norterix\\.scheduler\\.backend\\.core\\.remote\\.WorkRemote", "com.norterix.scheduler.backend.core.remote.WorkRemote"));
        mapping.put("scheduler.TimerHistoryEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/TaskPlannerBackend/scheduler\\.TimerHistoryEJB!com\\.norterix\\.scheduler\\.backend\\.core\\.remote\\.TimerHistoryRemote", "com.norterix.scheduler.backend.core.remote.TimerHistoryRemote"));
        mapping.put("scheduler.TimerEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/TaskPlannerBackend/scheduler\\.TimerEJB!com\\.norterix\\.scheduler\\.backend\\.core\\.remote\\.TimerRemote", "com.norterix.scheduler.backend.core.remote.TimerRemote"));
        mapping.put("scheduler.ClassNameEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/TaskPlannerBackend/scheduler\\.ClassNameEJB!com\\.norterix\\.scheduler\\.backend\\.core\\.remote\\.ClassNameRemote", "com.norterix.scheduler.backend.core.remote.ClassNameRemote"));
        mapping.put("scheduler.FamilyEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/TaskPlannerBackend/scheduler\\.FamilyEJB!com\\.norterix\\.scheduler\\.backend\\.core\\.remote\\.FamilyRemote", "com.norterix.scheduler.backend.core.remote.FamilyRemote"));
        mapping.put("scheduler.SchedulerEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/TaskPlannerBackend/scheduler\\.SchedulerEJB!com\\.norterix\\.scheduler\\.backend\\.core\\.remote\\.SchedulerRemote", "com.norterix.scheduler.backend.core.remote.SchedulerRemote"));
        // Put order does not matter in a HashMap, so this accessprovisioning entry works even
        // though it sits after the scheduler group. If a key were put twice, the later put would
        // replace the earlier value.
        mapping.put("accessprovisioning.externalRequestEJB", new JNDIMapping("{IP}/NameService#ejb/global/ISIG/AccessRequestsBackend/accessprovisioning\\.externalRequestEJB!com\\.norterix\\.ap\\.common\\.interfaces\\.remote\\.ExternalRequestRemote", "com.norterix.ap.common.interfaces.remote.ExternalRequestRemote"));

        // Replace the {IP} placeholder with the configured server URL
        String serverUrl = properties.getProperty(URL);
        // forEach visits entries in the HashMap's unspecified order, which is fine because each
        // entry is rewritten on its own. The lambda can only capture serverUrl because the local
        // is effectively final, which is why the URL is read into a variable before the loop.
        mapping.forEach((jndiName, jndiMapping) -> {
            // The braces are escaped because replaceFirst takes a regular expression, where a bare
            // { starts a quantifier. Only the first match is replaced, and every entry above has
            // one {IP}, at the start. The URL is used as Matcher replacement text, so a $ or
            // backslash in it would be read as a group reference or an escape. Example: with the
            // URL property set to X, "{IP}/NameService#ejb/..." becomes "X/NameService#ejb/...".
            String corbaURL = jndiMapping.getLocalJNDI().replaceFirst("\\{IP\\}", serverUrl);
            // Writes the result back into the JNDIMapping object that the map holds, and
            // getInterface later passes that same string to the handler. After this step the token
            // is gone, so running the pass again on the same table would change nothing.
            jndiMapping.setLocalJNDI(corbaURL);
        });
    }
}
