/*
 * Collects the names used to identify server components as string constants, grouped by a
 * dot-separated prefix such as profilemanager, certification, rpd or aa, with a final group of
 * plain names that have no prefix. The class holds no state or logic. Every field is a public
 * static final String set to a literal, so each is a compile-time constant that Java copies into
 * the code using it; a changed value takes effect there only once that code is recompiled.
 */
package com.jaldefen.toolkit.interfaces;

public class JndiNames {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Values follow the form prefix.Name, but field names only loosely follow their values, so
	 * search by the string itself when tracing a name.
	 */
	public static final String admEntitlementEJB = "profilemanager.administrative.EntitlementAdmEJB";
	public static final String admApplicationEJB = "profilemanager.administrative.ApplicationAdmEJB";
	public static final String accountEJB = "profilemanager.AccountEJB";
	public static final String accountTypeEJB = "profilemanager.AccountTypeEJB";
	public static final String applicationEJB = "profilemanager.ApplicationEJB";
	public static final String configurationEJB = "profilemanager.ConfigurationEJB";
	public static final String entitlementEJB = "profilemanager.EntitlementEJB";
	public static final String entitlementI18nEJB = "profilemanager.EntitlementI18nEJB";
	public static final String externalErcEJB = "profilemanager.ExternalErcEJB";
	public static final String externalRoleEJB = "profilemanager.ExternalRoleEJB";
	public static final String userPreferenceEJB = "profilemanager.UserPreferenceEJB";
	public static final String entityDeletedPrefEJB = "profilemanager.EntityDeletedPreferenceEJB";
	/**
	 * This value and logDownload below share their simple names with entries in the logdownload
	 * group; only the prefix tells them apart.
	 */
	public static final String fileDownloadInputStreamEJB = "profilemanager.FileDownloadInputStreamEJB";
	public static final String historyEJB = "profilemanager.HistoryEJB";
	/**
	 * The field is logDownload while the value ends in LogDownloadEJB; the separate field
	 * LogDownloadEJB further down holds the logdownload-prefixed name.
	 */
	public static final String logDownload = "profilemanager.LogDownloadEJB";
	public static final String orgUnitEJB = "profilemanager.OrgUnitEJB";
	public static final String propertyKeyEJB = "profilemanager.PropertyKeyEJB";
	public static final String pwdCfgEJB = "profilemanager.PwdCfgEJB";
	public static final String pwdSyncCfgEJB = "profilemanager.PwdSyncCfgEJB";
	public static final String resourceEJB = "profilemanager.ResourceEJB";
	/**
	 * The field name is singular while the value is RightsEJB.
	 */
	public static final String rightEJB = "profilemanager.RightsEJB";
	public static final String scopeEJB = "profilemanager.ScopeEJB";
	public static final String securityApiEJB = "profilemanager.SecurityApiEJB";
	public static final String targetEJB = "profilemanager.TargetEJB";
	public static final String umeEJB = "profilemanager.UmeEJB";
	public static final String userEJB = "profilemanager.UserEJB";
	public static final String userTypeEJB = "profilemanager.UserTypeEJB";
	public static final String groupEJB = "profilemanager.GroupEJB";
	public static final String hierarchyEJB = "profilemanager.HierarchyEJB";
	/**
	 * Same simple name as jobInputStreamEJB in the job group, under a different prefix.
	 */
	public static final String pmJobInputStreamEJB = "profilemanager.JobInputStreamEJB";
	
	/**
	 * The simple name WebDashboardEJB in this group also appears under accessprovisioning and
	 * crossreport, so the prefix is what keeps the three distinct.
	 */
	public static final String accountReviewEJB = "certification.AccountReviewEJB";
	public static final String attestationEJB = "certification.AttestationEJB";
	public static final String entitlementReviewEJB = "certification.EntitlementReviewEJB";
	public static final String orgUnitReviewEJB = "certification.OrgUnitReviewEJB";
	public static final String personRemediationReviewEJB = "certification.PersonRemediationReviewEJB";
	public static final String personReviewEJB = "certification.PersonReviewEJB";
	public static final String templateEJB = "certification.TemplateEJB";
	public static final String acWebDashboardEJB = "certification.WebDashboardEJB";
	 
	/**
	 * The first four values here use the emanager prefix while the two after them use event, even
	 * though all six field names start with event.
	 */
	public static final String eventInEJB = "emanager.EventInEJB";
	public static final String eventInternalEJB = "emanager.EventInternalEJB";
	public static final String eventOutEJB = "emanager.EventOutEJB";
	public static final String eventTargetEJB = "emanager.EventTargetEJB";
	public static final String eventAutorizationEJB = "event.AutorizationEJB";
	public static final String eventErcEJB = "event.ErcEJB";
	/**
	 * Its simple name ApplicationEJB also occurs under profilemanager, ccs, rm and aa.
	 */
	public static final String easyOnBoardingEJB = "easyonboarding.ApplicationEJB";
		
	public static final String roleMiningAnalyticsEJB = "rolemining.AnalyticsEJB";
	public static final String roleMiningEJB = "rolemining.RoleMiningEJB";
	/**
	 * Unlike its neighbours, this value has no EJB suffix.
	 */
	public static final String uploadRoleDirect = "rolemining.uploadRoleDirect";
	
	public static final String analysisEJB = "rpd.AnalysisEJB";
	public static final String checkRiskEJB = "rpd.CheckRiskEJB";
	/**
	 * The field name is spelled comapre while the value says CompareEnvironmentEJB; search by the
	 * value.
	 */
	public static final String comapreEnvironmentEJB = "rpd.CompareEnvironmentEJB";
	public static final String domainEJB = "rpd.DomainEJB";
	/**
	 * entitlementRpdEJB, rpdUserEJB and rpdGroupEJB carry rpd in the field name, which keeps them
	 * distinct from entitlementEJB, userEJB and groupEJB of the profilemanager group.
	 */
	public static final String entitlementRpdEJB = "rpd.EntitlementEJB";
	public static final String environmentEJB = "rpd.EnvironmentEJB";
	public static final String incompEJB = "rpd.IncompEJB";
	public static final String profileGroupEJB = "rpd.ProfileGroupEJB";
	public static final String remediationEJB = "rpd.RemediationEJB";
	public static final String riskEJB = "rpd.RiskEJB";
	public static final String riskTypeEJB = "rpd.RiskTypeEJB";
	public static final String taskEJB = "rpd.TaskEJB";
	public static final String taskIncompEJB = "rpd.TaskIncompEJB";
	public static final String rpdUserEJB = "rpd.UserEJB";
	public static final String rpdGroupEJB = "rpd.GroupEJB";
	
	/**
	 * Several field names in this group use swim as a prefix, while every value uses
	 * accessprovisioning.
	 */
	public static final String swimRequestEJB = "accessprovisioning.RequestEJB";
	/**
	 * The field is spelled Authotization; the value says AuthorizationEJB.
	 */
	public static final String swimAuthotizationEJB = "accessprovisioning.AuthorizationEJB";
	public static final String swimInfoEJB = "accessprovisioning.InfoEJB";
	public static final String swimUserEJB = "accessprovisioning.SwimUserEJB";
	public static final String swimApplicationEJB = "accessprovisioning.SwimApplicationEJB";
	public static final String swimStatisticsRequestEJB = "accessprovisioning.StatisticsRequestEJB";
	public static final String swimEntitlementEJB = "accessprovisioning.SwimEntitlementEJB";
	public static final String swimGraphicEJB = "accessprovisioning.GraphicEJB";
	public static final String activityDesignerEJB = "accessprovisioning.ActivityDesignerEJB";
	public static final String processDesignerEJB = "accessprovisioning.ProcessDesignerEJB";
	public static final String menuDesignerEJB = "accessprovisioning.MenuDesignerEJB";
	public static final String messageDesignerEJB = "accessprovisioning.MessageDesignerEJB";
	/**
	 * This field maps to StatisticsEJB, not to a Designer name like the four fields above it.
	 */
	public static final String statisticsDesignerEJB = "accessprovisioning.StatisticsEJB";
	public static final String systemConfigEJB = "accessprovisioning.SystemConfigEJB";
	public static final String contractEJB = "accessprovisioning.ContractEJB";
	/**
	 * This value and the next start their simple name in lower case (layoutEJB,
	 * externalRequestEJB), unlike the rest of the group; the strings are kept exactly as written.
	 */
	public static final String layoutEJB = "accessprovisioning.layoutEJB";
	public static final String externalRequestEJB = "accessprovisioning.externalRequestEJB";
	public static final String swimWebDashboardEJB = "accessprovisioning.WebDashboardEJB";
	
	public static final String batchBatchEJB = "batch.BatchEJB";
	public static final String batchDownloadFileEJB = "batch.DownloadFileEJB";
	public static final String batchJobFileDownloadEJB = "batch.JobFileDownloadEJB";
	public static final String batchTemplateDownloadEJB = "batch.TemplateDownloadEJB";
		
	/**
	 * Field names use arcs while every value in this group uses the ccs prefix.
	 */
	public static final String arcsApplicationEJB = "ccs.ApplicationEJB";
	public static final String arcsAuthObjEJB = "ccs.AuthObjEJB";
	public static final String arcsEntitlementEJB = "ccs.EntitlementEJB";
	public static final String arcsReportEJB = "ccs.ReportEJB";
	public static final String arcsRiskEJB = "ccs.RiskEJB";
	public static final String arcsSapRoleEJB = "ccs.SapRoleEJB";
	public static final String arcsTransactionEJB = "ccs.TransactionEJB";

	public static final String connectorClassNameEJB = "connector.ClassNameEJB";
	public static final String connectorConnectorEJB = "connector.ConnectorEJB";
	public static final String connectorConnectorHistoryEJB = "connector.ConnectorHistoryEJB";
	public static final String connectorDriverEJB = "connector.DriverEJB";
	public static final String connectorFileManagerEJB = "connector.FileManagerEJB";
	public static final String connectorMappingEJB = "connector.MappingEJB";
	public static final String connectorTargetAuthEJB = "connector.TargetAuthEJB";
	public static final String connectorUserEventErcEJB = "connector.UserEventErcEJB";
	public static final String connectorIBChangeLogSynchEJB = "connector.IBChangeLogSynchEJB";
	
	/**
	 * Despite the desk field prefix, this value uses configuration while the next two use desk.
	 */
	public static final String deskConfigurationDefaultEJB = "configuration.DefaultEJB";
	public static final String deskNewsEJB = "desk.NewsEJB";
	public static final String deskNewsFinderEJB = "desk.NewsFinderEJB";

	/**
	 * Four of these values (configEJB, templateEJB, templateFinderEJB, webEmailEJB) start their
	 * simple name in lower case, and emailSenderEJB's value EmailSender has no EJB suffix.
	 */
	public static final String emailConfigEJB = "email.configEJB";
	public static final String emailTemplateEJB = "email.templateEJB";
	public static final String emailTemplateFinderEJB = "email.templateFinderEJB";
	public static final String emailJobEJB = "email.JobEJB";
	public static final String webEmailEJB = "email.webEmailEJB";
	public static final String emailSenderEJB = "email.EmailSender";
	
	public static final String jobEJB = "job.JobEJB";
	public static final String jobInputStreamEJB = "job.JobInputStreamEJB";
		
	/**
	 * The field starts with an upper-case letter; it is a separate constant from logDownload,
	 * whose value carries the profilemanager prefix instead of logdownload.
	 */
	public static final String LogDownloadEJB = "logdownload.LogDownloadEJB";
	public static final String logDownloadFileDownloadInputStreamEJB = "logdownload.FileDownloadInputStreamEJB";
	
	/**
	 * The simple name here is JobREJB, distinct from the JobEJB values of the job and email
	 * groups.
	 */
	public static final String reportJobREJB = "report.JobREJB";
	public static final String reportJobReportInputStreamEJB = "report.JobReportInputStreamEJB";
 
 	public static final String crossreportQueryEJB = "crossreport.QueryEJB";
	public static final String crossreportReportEJB = "crossreport.ReportEJB";
	public static final String crossreportReportTrialEJB = "crossreport.ReportTrialEJB";
	public static final String crossreportWebReportEJB = "crossreport.WebReportEJB";
	public static final String crossreportWebDashboardEJB = "crossreport.WebDashboardEJB";
	public static final String crossreportDashboardEJB = "crossreport.DashboardEJB";
		
	/**
	 * The rm group and the aa group below repeat the simple names ApplicationEJB, AssignmentEJB,
	 * EntitlementEJB, OrgUnitEJB, PersonEJB, ParamEJB and FileUploadEJB; the field prefix rm or aa
	 * matches the value prefix.
	 */
	public static final String rmResetFlagsEJB = "rm.ResetFlagsEJB";
	public static final String rmPreMiningEJB = "rm.PreMiningEJB";
	public static final String rmRequestEJB = "rm.RequestEJB";
	public static final String rmRoleEJB = "rm.RoleEJB";
	public static final String rmImpactEJB = "rm.ImpactEJB";
	public static final String rmLoadDataEJB = "rm.LoadDataEJB";
	public static final String rmApplicationEJB = "rm.ApplicationEJB";
	public static final String rmAssignmentEJB = "rm.AssignmentEJB";
	public static final String rmAssignmentDiscEJB = "rm.AssignmentDiscEJB";
	public static final String rmEntitlementEJB = "rm.EntitlementEJB";
	public static final String rmOrgUnitEJB = "rm.OrgUnitEJB";
	public static final String rmPersonEJB = "rm.PersonEJB";
	public static final String rmParamEJB = "rm.ParamEJB";
	public static final String rmFileUploadEJB = "rm.FileUploadEJB";
	public static final String rmBulkLoadEJB = "rm.BulkLoadEJB";
	
	/**
	 * Its DashboardEJB simple name also appears under crossreport.
	 */
	public static final String aaDashboardEJB = "aa.DashboardEJB";
	public static final String aaAccessAnalysisEJB = "aa.AccessAnalysisEJB";
	public static final String aaDatasetTypeEJB = "aa.DatasetTypeEJB";
	public static final String aaCriteriaEJB = "aa.CriteriaEJB";
	public static final String aaDatasetEJB = "aa.DatasetEJB";
	public static final String aaReviewEJB = "aa.ReviewEJB";
	public static final String aaApplicationEJB = "aa.ApplicationEJB";
	public static final String aaAssignmentEJB = "aa.AssignmentEJB";
	public static final String aaEntitlementEJB = "aa.EntitlementEJB";
	public static final String aaOrgUnitEJB = "aa.OrgUnitEJB";
	public static final String aaPersonEJB = "aa.PersonEJB";
	public static final String aaParamEJB = "aa.ParamEJB";
	public static final String aaDataSnapshotEJB = "aa.DataSnapshotEJB";
	public static final String aaFileUploadEJB = "aa.FileUploadEJB";
	
	/**
	 * The only entry with the ruleengine prefix.
	 */
	public static final String flowEJB = "ruleengine.FlowEJB";

	/**
	 * ClassNameEJB here has the same simple name as connectorClassNameEJB's value.
	 */
	public static final String schedulerClassNameEJB = "scheduler.ClassNameEJB";
	public static final String schedulerFamilyEJB = "scheduler.FamilyEJB";
	public static final String schedulerSchedulerEJB = "scheduler.SchedulerEJB";
	public static final String schedulerTimerEJB = "scheduler.TimerEJB";
	public static final String schedulerTimerHistoryEJB = "scheduler.TimerHistoryEJB";
	public static final String schedulerWorkEJB = "scheduler.WorkEJB";

	/**
	 * These values carry no dot-separated prefix and no EJB suffix; for most of them the value
	 * equals the field name.
	 */
	public static final String challengeService = "challengeService";
	public static final String accountService = "accountService";
	public static final String passwordServiceAdmin = "passwordServiceAdmin";
	public static final String passwordServiceUserCfg = "passwordServiceUserCfg";
	public static final String localizationService = "localizationService";
	public static final String mappingService = "mappingService";
	public static final String targetSchemaService = "targetSchemaService";
	/**
	 * Here the value differs from the field name: changelog for changeLogService and
	 * externalMapping for externalMappingService.
	 */
	public static final String changeLogService = "changelog";
	public static final String externalMappingService = "externalMapping";

}
