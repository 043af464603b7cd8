-- The scheduler's database, its user and its one table; run as the database's root, safe to run again.
CREATE DATABASE IF NOT EXISTS scheduler;
CREATE USER IF NOT EXISTS 'scheduser'@'127.0.0.1' IDENTIFIED BY 'PASSWORD';
GRANT SELECT, INSERT, UPDATE ON scheduler.* TO 'scheduser'@'127.0.0.1';
USE scheduler;
CREATE TABLE IF NOT EXISTS sched
(
	username VARCHAR(64) NOT NULL PRIMARY KEY,
	password VARCHAR(64),
	email VARCHAR(128),
	monday VARCHAR(255),
	tuesday VARCHAR(255),
	wednesday VARCHAR(255),
	thursday VARCHAR(255),
	friday VARCHAR(255)
);
