-- Desk schema (applications, realms and their settings) and one governance-core schema per realm
-- DB user (devices). Run again, it starts from empty tables.
DROP SCHEMA IF EXISTS desk CASCADE;
DROP SCHEMA IF EXISTS agc_ideas CASCADE;
DROP SCHEMA IF EXISTS agc_demo CASCADE;
CREATE SCHEMA desk;

CREATE SEQUENCE desk.desk_seq START 1000;
CREATE TABLE desk.realm (id bigint PRIMARY KEY, name varchar(100) NOT NULL, label varchar(200), enabled bigint,
	isadmin bigint, isdefault bigint, state bigint, lastmodtime timestamp, lastmoduser varchar(100));
CREATE TABLE desk.application (id bigint PRIMARY KEY, name varchar(100) NOT NULL, label varchar(200), type bigint,
	value varchar(500), state bigint, lastmodtime timestamp, lastmoduser varchar(100));
CREATE TABLE desk.application_prop (id bigint PRIMARY KEY, application_id bigint REFERENCES desk.application,
	name varchar(100), value varchar(500), state bigint, lastmodtime timestamp, lastmoduser varchar(100));
CREATE TABLE desk.config_prop (id bigint PRIMARY KEY, application_id bigint REFERENCES desk.application,
	realm_id bigint REFERENCES desk.realm, configkey varchar(100), name varchar(100), value varchar(500),
	state bigint, lastmodtime timestamp, lastmoduser varchar(100));

CREATE SCHEMA agc_ideas;
CREATE SEQUENCE agc_ideas.agc_seq START 1000;
CREATE TABLE agc_ideas.device_info (id bigint PRIMARY KEY, userid varchar(100), qrtoken varchar(500),
	qrgenerationtime bigint, oidcaccesstoken varchar(2000), oidcrefreshtoken varchar(2000), oidctokenexpiry bigint,
	devicestate bigint, applicationversion varchar(50), fingerprintsupport bigint, frontcamerasupport bigint,
	facesupport bigint, platformtype varchar(50), devicename varchar(200), devicetype varchar(50),
	applicationid varchar(200), device_uuid varchar(100), osversion varchar(50), verifysdkversion varchar(50),
	pushtoken varchar(500), state bigint, lastmodtime timestamp, lastmoduser varchar(100));
CREATE TABLE agc_ideas.device_feature_settings (id bigint PRIMARY KEY, enabled bigint, accname varchar(100),
	featureversion varchar(50), tokengenerateurl varchar(500), tokenregenerateurl varchar(500),
	tokeninvalidateurl varchar(500), externalurl varchar(500), qrvalidity bigint, tokenaccessvalidity bigint,
	tokenrefreshvalidity bigint, state bigint, lastmodtime timestamp, lastmoduser varchar(100));

CREATE SCHEMA agc_demo;
CREATE SEQUENCE agc_demo.agc_seq START 1000;
CREATE TABLE agc_demo.device_info (LIKE agc_ideas.device_info INCLUDING ALL);
CREATE TABLE agc_demo.device_feature_settings (LIKE agc_ideas.device_feature_settings INCLUDING ALL);

-- Settings of the core, read by SessionInfoUtility.isSessionInfoEnabled.
DROP SCHEMA IF EXISTS iga_core CASCADE;
CREATE SCHEMA iga_core;
CREATE TABLE iga_core.configuration (name varchar(100) PRIMARY KEY, value varchar(500));
