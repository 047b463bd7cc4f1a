/*
 * Translates the JNDI name of a remote bean, written as a module prefix, a dot and a bean name,
 * into the fully qualified name of its remote interface. It does this through a two-column string
 * table built once when the class is initialized. The one public method scans that table from the
 * top and returns the second column of the first row whose first column equals the argument,
 * ignoring case, or null when no row matches. Nothing in the class writes to the table after its
 * initializer, so calls need no particular order and concurrent callers only read it. Several JNDI
 * names can share one interface name: job.JobEJB, email.JobEJB and report.JobREJB all give the
 * same JobRemote string. Results are plain strings, and no class is loaded or checked here.
 */
package com.jaldefen.toolkit.interfaces;

/**
 * The annotation only makes javac report deprecation warnings in code that references this class;
 * the lookup behaves the same at run time. The class declares no constructor, so Java supplies a
 * public no-argument one, even though every member is static and instances carry no state.
 */
@Deprecated
public class WSRemoteJndiMapping {
    /**
     * Built only from string literals joined with plus, so it is a compile-time constant, and
     * javac copies its value into any class that reads it instead of reading this field at run
     * time. The lookup method never uses it.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n" +
        "5725-T18\n" +
        "(C)Copyright Acme Vendor Inc. 2014-2016.\nUS Government Users Restricted Rights" +
        " - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contr" +
        "act with Acme Vendor Inc.\n\n";

    /********************* Security Extension *********************/
    private static String[][] mappingRemote = {
        
        { "profilemanager.ScopeEJB", "com.jaldefen.profilemanager.common.interfaces.remote.ScopeRemote" },
        { "profilemanager.HistoryEJB", "com.jaldefen.profilemanager.common.interfaces.remote.HistoryRemote" },
        { "profilemanager.AccountEJB", "com.jaldefen.profilemanager.common.interfaces.remote.AccountRemote" },
        { "profilemanager.UserEJB", "com.jaldefen.profilemanager.common.interfaces.remote.UserRemote" },
        { "profilemanager.ApplicationEJB", "com.jaldefen.profilemanager.common.interfaces.remote.ApplicationRemote" },
        { "profilemanager.RightsEJB", "com.jaldefen.profilemanager.common.interfaces.remote.RightsRemote" },
        { "profilemanager.administrative.EntitlementAdmEJB", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementAdmRemote" },
        { "profilemanager.administrative.ApplicationAdmEJB", "com.jaldefen.profilemanager.common.interfaces.remote.ApplicationAdmRemote" },
        { "profilemanager.EntitlementI18nEJB", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementI18nRemote" },
        { "profilemanager.ConfigurationEJB", "com.jaldefen.profilemanager.common.interfaces.remote.ConfigurationRemote" },
        { "profilemanager.TargetEJB", "com.jaldefen.profilemanager.common.interfaces.remote.TargetRemote" },
        { "profilemanager.ResourceEJB", "com.jaldefen.profilemanager.common.interfaces.remote.ResourceRemote" },
        { "profilemanager.PwdCfgEJB", "com.jaldefen.profilemanager.common.interfaces.remote.PwdCfgRemote" },
        { "profilemanager.ExternalErcEJB", "com.jaldefen.profilemanager.common.interfaces.remote.LocalExternalErc" },
        { "profilemanager.EntitlementEJB", "com.jaldefen.profilemanager.common.interfaces.remote.EntitlementRemote" },
        { "profilemanager.SecurityApiEJB", "com.jaldefen.profilemanager.common.interfaces.remote.SecApiRemote" },
        { "profilemanager.PropertyKeyEJB", "com.jaldefen.profilemanager.common.interfaces.remote.PropertyKeyRemote" },
        { "profilemanager.UmeEJB", "com.jaldefen.profilemanager.common.interfaces.remote.UmeRemote" },
        { "profilemanager.OrgUnitEJB", "com.jaldefen.profilemanager.common.interfaces.remote.OrgUnitRemote" },
        { "profilemanager.UserTypeEJB", "com.jaldefen.profilemanager.common.interfaces.remote.UserTypeRemote" },
        { "profilemanager.LogDownloadEJB", "com.jaldefen.profilemanager.common.interfaces.remote.LogDownloadRemote" },
        
        /********************* Certification Extension *********************/
        { "certification.TemplateEJB", "com.norterix.certification.common.interfaces.remote.TemplateRemote" },
        { "certification.EntitlementReviewEJB", "com.norterix.certification.common.interfaces.remote.EntitlementReviewRemote" },
        { "certification.OrgUnitReviewEJB", "com.norterix.certification.common.interfaces.remote.OrgUnitReviewRemote" },
        { "certification.AttestationEJB", "com.norterix.certification.common.interfaces.remote.AttestationRemote" },
        { "certification.PersonRemediationReviewEJB", "com.norterix.certification.common.interfaces.remote.PersonRemediationReviewRemote" },
        { "certification.AccountReviewEJB", "com.norterix.certification.common.interfaces.remote.AccountReviewRemote" },
        { "certification.PersonReviewEJB", "com.norterix.certification.common.interfaces.remote.PersonReviewRemote" },
        
        /********************* EasyOnboarding Extension *********************/
        
        { "easyonboarding.ApplicationEJB", "com.jaldefen.easyonboarding.common.interfaces.remote.EasyOnboardingRemote" },
        
        /********************* Emanager Extension *********************/
        
        { "emanager.EventOutEJB", "com.jaldefen.emanager.common.interfaces.remote.EventOutRemote" },
        { "emanager.EventInternalEJB", "com.jaldefen.emanager.common.interfaces.remote.EventInternalRemote" },
        { "emanager.EventTargetEJB", "com.jaldefen.emanager.common.interfaces.remote.EventTargetRemote" },
        { "emanager.EventInEJB", "com.jaldefen.emanager.common.interfaces.remote.EventInRemote" },
        
        /********************* Event Extension *********************/
        { "event.ErcEJB", "com.jaldefen.event.common.interfaces.remote.ErcRemote" },
        { "event.AutorizationEJB", "com.jaldefen.event.common.interfaces.remote.AutorizationRemote" },
        
        /********************* Role Mining Extension *********************/
        { "rolemining.AnalyticsEJB", "com.norterix.rolemining.common.interfaces.remote.AnalyticsRemote" },
        
        /********************* Role Mining Security Extension *********************/
        
        { "rolemining.RoleMiningEJB", "com.jaldefen.rolemining.common.interfaces.remote.RoleMiningRemote" },
        
        /********************* Role Provisioning Extension *********************/
        
        { "rpd.RemediationEJB", "com.jaldefen.rpd.common.interfaces.remote.RemediationRemote" },
        { "rpd.CheckRiskEJB", "com.jaldefen.rpd.common.interfaces.remote.CheckRiskRemote" },
        { "rpd.TaskEJB", "com.jaldefen.rpd.common.interfaces.remote.TaskRemote" },
        { "rpd.RiskEJB", "com.jaldefen.rpd.common.interfaces.remote.RiskRemote" },
        { "rpd.DomainEJB", "com.jaldefen.rpd.common.interfaces.remote.DomainRemote" },
        { "rpd.AnalysisEJB", "com.jaldefen.rpd.common.interfaces.remote.AnalysisRemote" },
        { "rpd.TaskIncompEJB", "com.jaldefen.rpd.common.interfaces.remote.TaskIncompRemote" },
        { "rpd.EnvironmentEJB", "com.jaldefen.rpd.common.interfaces.remote.EnvironmentRemote" },
        { "rpd.UserEJB", "com.jaldefen.rpd.common.interfaces.remote.UserRemote" },
        { "rpd.GroupEJB", "com.jaldefen.rpd.common.interfaces.remote.GroupRemote" },
        { "rpd.CompareEnvironmentEJB", "com.jaldefen.rpd.common.interfaces.remote.CompareEnvironmentRemote" },
        { "rpd.ProfileGroupEJB", "com.jaldefen.rpd.common.interfaces.remote.ProfileGroupRemote" },
        { "rpd.RiskTypeEJB", "com.jaldefen.rpd.common.interfaces.remote.RiskTypeLocale" },
        { "rpd.EntitlementEJB", "com.jaldefen.rpd.common.interfaces.remote.EntitlementRemote" },
        { "rpd.IncompEJB", "com.jaldefen.rpd.common.interfaces.remote.IncompRemote" },
        
        /********************* Access Analysis (aa) *********************/
        { "aa.DashboardEJB", "com.norterix.aa.common.interfaces.remote.DashboardRemote" },
        { "aa.AccessAnalysisEJB", "com.norterix.aa.common.interfaces.remote.AccessAnalysisRemote" },
        { "aa.DatasetTypeEJB", "com.norterix.aa.common.interfaces.remote.DatasetTypeRemote" },
        { "aa.CriteriaEJB", "com.norterix.aa.common.interfaces.remote.CriteriaRemote" },
        { "aa.DatasetEJB", "com.norterix.aa.common.interfaces.remote.DatasetRemote" },
        { "aa.ApplicationEJB", "com.norterix.aa.common.interfaces.remote.upload.AAApplicationRemote" },
        { "aa.EntitlementEJB", "com.norterix.aa.common.interfaces.remote.upload.AAEntitlementRemote" },
        { "aa.ReviewEJB", "com.norterix.aa.common.interfaces.remote.ac.AAReviewRemote" },
        { "aa.FileUploadEJB", "com.norterix.aa.common.interfaces.remote.FileUploadRemote" },
        { "aa.AssignmentEJB", "com.norterix.aa.common.interfaces.remote.upload.AAAssignmentRemote" },
        { "aa.OrgUnitEJB", "com.norterix.aa.common.interfaces.remote.upload.AAOrgUnitRemote" },
        { "aa.PersonEJB", "com.norterix.aa.common.interfaces.remote.upload.AAPersonRemote" },
        { "aa.DataSnapshotEJB", "com.norterix.aa.common.interfaces.remote.DataSnapshotRemote" },
        { "aa.ParamEJB", "com.norterix.aa.common.interfaces.remote.AAParamRemote" },
        
        /********************* Access Provisioning Security Extension *********************/
        
        { "accessprovisioning.InfoEJB", "com.norterix.ap.common.interfaces.remote.InfoRemote" },
        { "accessprovisioning.SwimUserEJB", "com.norterix.ap.common.interfaces.remote.SwimUserRemote" },
        { "accessprovisioning.SwimEntitlementEJB", "com.norterix.ap.common.interfaces.remote.SwimEntitlementRemote" },
        { "accessprovisioning.StatisticsRequestEJB", "com.norterix.ap.common.interfaces.remote.StatisticsRequestRemote" },
        { "accessprovisioning.RequestEJB", "com.norterix.ap.common.interfaces.remote.RequestRemote" },
        { "accessprovisioning.SwimApplicationEJB", "com.norterix.ap.common.interfaces.remote.SwimApplicationRemote" },
        { "accessprovisioning.GraphicEJB", "com.norterix.ap.common.interfaces.remote.GraphicRemote" },
        
        /********************* Process Designer Security Extension *********************/
        
        { "accessprovisioning.ContractEJB", "com.norterix.pd.common.interfaces.remote.ContractConfigRemote" },
        { "accessprovisioning.layoutEJB", "com.norterix.pd.common.interfaces.remote.LayoutConfigRemote" },
        { "accessprovisioning.SystemConfigEJB", "com.norterix.pd.common.interfaces.remote.SystemConfigRemote" },
        { "accessprovisioning.StatisticsEJB", "com.norterix.pd.common.interfaces.remote.StatisticsRemote" },
        { "accessprovisioning.MessageDesignerEJB", "com.norterix.pd.common.interfaces.remote.MessageRemote" },
        { "accessprovisioning.ProcessDesignerEJB", "com.norterix.pd.common.interfaces.remote.ProcessDRemote" },
        { "accessprovisioning.MenuDesignerEJB", "com.norterix.pd.common.interfaces.remote.MenuRemote" },
        { "accessprovisioning.ActivityDesignerEJB", "com.norterix.pd.common.interfaces.remote.ActivityRemote" },
        
        /********************* Batch Extension *********************/
        
        { "batch.BatchEJB", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.BatchRemote" },
        { "batch.TemplateDownloadEJB", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.TemplateDownloadRemote" },
        { "batch.DownloadFileEJB", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.DownloadFileRemote" },
        { "batch.JobFileDownloadEJB", "com.jaldefen.pm.scheduler.ejb.interfaces.remote.JobFileDownloadRemote" },
        
        /********************* CCS Extension *********************/
        
        { "ccs.ApplicationEJB", "com.jaldefen.ccs.common.interfaces.remote.IApplicationRemote" },
        { "ccs.AuthObjEJB", "com.jaldefen.ccs.common.interfaces.remote.AuthObjRemote" },
        { "ccs.EntitlementEJB", "com.jaldefen.ccs.common.interfaces.remote.EntitlementRemote" },
        { "ccs.ReportEJB", "com.jaldefen.ccs.common.interfaces.remote.ReportRemote" },
        { "ccs.RiskEJB", "com.jaldefen.ccs.common.interfaces.remote.IRiskRemote" },
        { "ccs.SapRoleEJB", "com.jaldefen.ccs.common.interfaces.remote.SapRoleRemote" },
        { "ccs.TransactionEJB", "com.jaldefen.ccs.common.interfaces.remote.TransactionRemote" },
        
        /********************* Connector Extension *********************/
        
        { "connector.ConnectorHistoryEJB", "com.norterix.ideasconnector.common.interfaces.remote.ConnectorHistoryRemote" },
        { "connector.FileManagerEJB", "com.norterix.ideasconnector.common.interfaces.remote.FileManagerRemote" },
        { "connector.DriverEJB", "com.norterix.ideasconnector.common.interfaces.remote.DriverRemote" },
        { "connector.TargetAuthEJB", "com.norterix.ideasconnector.common.interfaces.remote.TargetAuthRemote" },
        { "connector.MappingEJB", "com.norterix.ideasconnector.common.interfaces.remote.MappingRemote" },
        { "connector.ConnectorEJB", "com.norterix.ideasconnector.common.interfaces.remote.ConnectorRemote" },
        { "connector.ClassNameEJB", "com.norterix.ideasconnector.common.interfaces.remote.ClassNameRemote" },
        { "connector.UserEventErcEJB", "com.norterix.ideasconnector.common.interfaces.remote.UserEventErcRemote" },
        
        /********************* Configuration Extension *********************/
        { "configuration.DefaultEJB", "com.norterix.configuration.common.interfaces.remote.ConfigurationRemote" },
        
        /********************* Desk Extension *********************/
        
        { "desk.NewsEJB", "com.norterix.desk.common.interfaces.remote.NewsRemote" },
        { "desk.NewsFinderEJB", "com.norterix.desk.common.interfaces.remote.NewsFinderRemote" },
        
        /********************* Email Extension *********************/
        { "email.configEJB", "com.norterix.email.common.interfaces.remote.EmailConfigurationRemote" },
        { "email.templateEJB", "com.norterix.email.common.interfaces.remote.EmailTemplateRemote" },
        { "email.templateFinderEJB", "com.norterix.email.common.interfaces.remote.EmailTemplateFinderRemote" },
        { "email.JobEJB", "com.jaldefen.job.common.interfaces.remote.JobRemote" },
        { "email.webEmailEJB", "com.norterix.email.common.interfaces.remote.WebEmailRemote" },
        { "email.EmailSender", "com.norterix.email.common.interfaces.remote.ConfirmerRemote" },
        
        /********************* Job Extension *********************/
        { "job.JobEJB", "com.jaldefen.job.common.interfaces.remote.JobRemote" },
        { "job.JobInputStreamEJB", "com.jaldefen.job.common.interfaces.remote.JobInputStreamRemote" },
        
        /********************* Reporting Extension *********************/
        
        { "crossreport.ReportTrialEJB", "com.norterix.crossreport.common.interfaces.remote.ReportTrialRemote" },
        { "crossreport.ReportEJB", "com.norterix.crossreport.common.interfaces.remote.ReportRemote" },
        { "crossreport.WebReportEJB", "com.norterix.crossreport.common.interfaces.remote.WebReportRemote" },
        { "crossreport.QueryEJB", "com.norterix.crossreport.common.interfaces.remote.QueryRemote" },
        { "report.JobReportInputStreamEJB", "com.norterix.crossreport.common.interfaces.remote.ReportInputStreamRemote" },
        { "report.JobREJB", "com.jaldefen.job.common.interfaces.remote.JobRemote" },
        
        /********************* Role Management Extension *********************/
        
        { "rm.ResetFlagsEJB", "com.norterix.rm.common.interfaces.remote.ResetFlagsRemote" },
        { "rm.PreMiningEJB", "com.norterix.rm.common.interfaces.remote.PreMiningRemote" },
        { "rm.RequestEJB", "com.norterix.rm.common.interfaces.remote.RequestRemote" },
        { "rm.RoleEJB", "com.norterix.rm.common.interfaces.remote.RoleRemote" },
        { "rm.LoadDataEJB", "com.norterix.rm.common.interfaces.remote.LoadDataRemote" },
        { "rm.ApplicationEJB", "com.norterix.rm.common.interfaces.remote.upload.RMApplicationRemote" },
        { "rm.EntitlementEJB", "com.norterix.rm.common.interfaces.remote.upload.RMEntitlementRemote" },
        { "rm.FileUploadEJB", "com.norterix.rm.common.interfaces.remote.RMFileUploadRemote" },
        { "rm.AssignmentEJB", "com.norterix.rm.common.interfaces.remote.upload.RMAssignmentRemote" },
        { "rm.OrgUnitEJB", "com.norterix.rm.common.interfaces.remote.upload.RMOrgUnitRemote" },
        { "rm.AssignmentDiscEJB", "com.norterix.rm.common.interfaces.remote.upload.RMAssignmentDiscRemote" },
        { "rm.PersonEJB", "com.norterix.rm.common.interfaces.remote.upload.RMPersonRemote" },
        { "rm.ParamEJB", "com.norterix.rm.common.interfaces.remote.RMParamRemote" },
        { "rm.BulkLoadEJB", "com.norterix.rm.common.interfaces.remote.BulkLoadRemote" },
        
        /********************* Rule Engine Extension *********************/
        
        { "ruleengine.FlowEJB", "com.jaldefen.ruleengine.common.interfaces.remote.FlowRemote" },
        
        /********************* Scheduler Extension *********************/
        { "scheduler.WorkEJB", "com.norterix.scheduler.backend.core.remote.WorkRemote" },
        { "scheduler.TimerHistoryEJB", "com.norterix.scheduler.backend.core.remote.TimerHistoryRemote" },
        { "scheduler.TimerEJB", "com.norterix.scheduler.backend.core.remote.TimerRemote" },
        { "scheduler.ClassNameEJB", "com.norterix.scheduler.backend.core.remote.ClassNameRemote" },
        { "scheduler.FamilyEJB", "com.norterix.scheduler.backend.core.remote.FamilyRemote" },
        { "scheduler.SchedulerEJB", "com.norterix.scheduler.backend.core.remote.SchedulerRemote" } };

    /**
     * Returns the remote interface class name mapped to the given JNDI name
     * (compared ignoring case), or null if there is no mapping.
     */
    public static String getWSInterfaceName(String jndiName) {

        // Row order matters because the loop stops at the first hit. If two rows ever had first
        // columns equal ignoring case, only the earlier row's interface name could ever be
        // returned, and the later row would be dead. The cost grows linearly with the number of
        // rows, since every call starts again at row zero and nothing is cached. Rows are grouped
        // by module under banner comments, but the grouping has no effect on the lookup. Only the
        // prefix plus bean name in column zero decides a match.
        for (int i = 0; i < WSRemoteJndiMapping.mappingRemote.length; i++) {
            // Column zero holds the JNDI name and column one the interface class name. The loop
            // relies on every row having at least two elements and a non-null first element. A row
            // with only one element would make the return line throw
            // ArrayIndexOutOfBoundsException on a match. A null first element would throw
            // NullPointerException here for any argument, because the comparison is called on this
            // value.
            String jndi = WSRemoteJndiMapping.mappingRemote[i][0];
            // The comparison is called on the table entry, not on the argument. A null jndiName
            // therefore gives false here instead of throwing, so the method returns null for null
            // input. Letter case is ignored. For example, "PROFILEMANAGER.USEREJB" and
            // "profilemanager.userejb" both return
            // "com.jaldefen.profilemanager.common.interfaces.remote.UserRemote". Leading or
            // trailing spaces are not trimmed, so " rpd.TaskEJB" matches nothing. The whole string
            // must match, so a bare "UserEJB" without its module prefix finds nothing either.
            if (jndi.equalsIgnoreCase(jndiName))
                return WSRemoteJndiMapping.mappingRemote[i][1];
        }
        // Reached when the scan finishes without a match. That covers null input, a name padded
        // with spaces, a bare bean name without its module prefix, and any module or bean not
        // listed. For example, "scheduler.JobEJB" returns null because the scheduler rows name
        // only Work, TimerHistory, Timer, ClassName, Family and Scheduler beans. Callers must
        // check for null before using the result as a class name, or they will hit a
        // NullPointerException later rather than at this lookup.
        return null;
    }
}
