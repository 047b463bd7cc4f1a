-- Desk rows: two realms, the back ends (type 1) with their Hibernate configuration (none for the
-- SAP risk controls) and the DB user of each realm, the front ends (types 2 and 3), the desk's date
-- formats and OIDC settings.
INSERT INTO desk.realm (id, name, label, enabled, isadmin, isdefault, state) VALUES
	(1, 'IDEAS', 'Ideas realm', 1, 1, 1, 0),
	(2, 'DEMO', 'Demo realm', 1, 0, 0, 0);
INSERT INTO desk.application (id, name, label, type, value, state) VALUES
	(1, 'ACCESSGOVERNANCECORE', 'Governance core', 1, '%PATH%accessgovernancecore/backend/agc.hiber.xml', 0),
	(2, 'IDEAS_DESK', 'Desk back end', 1, '%PATH%desk/backend/desk.hiber.xml', 0),
	(3, 'DESK', 'Desk', 2, NULL, 0),
	(4, 'ACCESSCERTIFIER', 'Certifier', 2, NULL, 0),
	(5, 'SELFCARE', 'Self care', 3, NULL, 0),
	(6, 'ACCESSRISKCONTROLS4SAP', 'Risk controls for SAP', 1, NULL, 0);
INSERT INTO desk.application_prop (id, application_id, name, value, state) VALUES
	(1, 3, 'DATEFORMAT_DATE_ONLY', 'dd/MM/yyyy', 0),
	(2, 3, 'DATEFORMAT_TIME_ONLY', 'HH:mm:ss', 0),
	(3, 3, 'DATEFORMAT_DATE_AND_TIME', 'dd/MM/yyyy HH:mm', 0),
	(4, 3, 'DATEFORMAT_DATE_AND_TIME_SECONDS', 'dd/MM/yyyy HH:mm:ss', 0),
	(5, 3, 'DATEFORMAT_DEFAULT', 'dd/MM/yyyy', 0),
	(6, 3, 'OIDC_ADMIN', '1', 0),
	(7, 3, 'OIDC_ENDUSER', '2', 0),
	(8, 4, 'URL', '/certifier', 0),
	(9, 4, 'HELPONLINE', '/help/certifier.html', 0),
	(10, 5, 'URL', '/selfcare', 0),
	(11, 5, 'openInNewWindow', 'true', 0),
	(12, 3, 'HOME_DEFAULT', '/desk/home', 0),
	(13, 3, 'LOGOUT_DEFAULT', '/desk/logout', 0);
INSERT INTO desk.config_prop (id, application_id, realm_id, configkey, name, value, state) VALUES
	(1, 1, 1, 'DBUSER', 'DBUSER', 'AGC_IDEAS', 0),
	(2, 1, 2, 'DBUSER', 'DBUSER', 'AGC_DEMO', 0),
	(3, 2, 1, 'DBUSER', 'DBUSER', 'DESK', 0),
	(4, 2, 2, 'DBUSER', 'DBUSER', 'DESK', 0),
	(5, 4, 1, 'ORDER', 'ORDER', '2', 0),
	(6, 5, 1, 'ORDER', 'ORDER', '1', 0),
	(7, 4, 2, 'ORDER', 'ORDER', '1', 0),
	(8, 4, NULL, 'LOG', 'LEVEL', '1', 0),
	(9, 4, NULL, 'LOG', 'FILE', '%PATH%logs/certifier.log', 0),
	(10, 6, 1, 'DBUSER', 'DBUSER', 'ARCS_IDEAS', 0),
	(11, 6, 2, 'DBUSER', 'DBUSER', 'ARCS_DEMO', 0);

-- The device feature of each governance-core schema.
INSERT INTO agc_ideas.device_feature_settings (id, enabled, accname, featureversion, externalurl, qrvalidity, state)
	VALUES (1, 1, 'devices', '1.0', 'https://devices.localhost/', 300, 0);
INSERT INTO agc_demo.device_feature_settings (id, enabled, accname, featureversion, externalurl, qrvalidity, state)
	VALUES (1, 0, 'devices', '1.0', '', 300, 0);

INSERT INTO iga_core.configuration (name, value) VALUES ('ENABLE_SESSION_INFO', '0');
