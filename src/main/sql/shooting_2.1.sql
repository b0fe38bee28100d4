-- rm -f src/main/assets/shooting_2.1.db; python3 -c "import sqlite3; sqlite3.connect('src/main/assets/shooting_2.1.db').executescript(open('src/main/sql/shooting_2.1.sql').read())"
-- Schema of the bundled database asset src/main/assets/shooting_2.1.db, made from this file with
-- python3's sqlite3 module (executescript). Tables the app reads but never creates: the lookups,
-- TieBroker, and the old tables whose rows the list screens copy into the *New tables.
-- user_version 5 makes DatabaseHelper (version 6) run onUpgrade, which creates the *New tables,
-- ShootingCondition and ShootingRange.
PRAGMA user_version = 5;

CREATE TABLE Player(_id INTEGER PRIMARY KEY AUTOINCREMENT, first_name TEXT, last_name TEXT, gender TEXT);
CREATE TABLE Discipline(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);
CREATE TABLE Equipment(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);
CREATE TABLE Ammunition(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);
CREATE TABLE TieBroker(_id INTEGER PRIMARY KEY AUTOINCREMENT, match_id INTEGER, series_id INTEGER,
 series_no INTEGER, player_id INTEGER, discipline_id INTEGER, shot_no INTEGER, angle INTEGER,
 direction INTEGER, wind_flag_angle INTEGER, series_type TEXT, comment TEXT, shot_time TEXT,
 analysis_time TEXT, quadrent TEXT, shot_point DOUBLE, average DOUBLE, isPlayerEliminated BOOLEAN,
 isSighter BOOLEAN, isFinish BOOLEAN);

-- Old tables: shooting_range and shooting_condition hold names, match_status 'new'/'pause'/'complete'.
CREATE TABLE Session(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _date TEXT, session_type INTEGER,
 shooting_range TEXT, discipline_id INTEGER, shooting_condition TEXT, equipment_note TEXT,
 equipment_type_id INTEGER, player_id INTEGER, other_information TEXT, ammunition_id INTEGER,
 isSighterFinish BOOLEAN, isTimerOn BOOLEAN);
CREATE TABLE Series(_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, series_no INTEGER,
 series_type INTEGER);
CREATE TABLE Shots(_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, series_id INTEGER,
 shot_no INTEGER, shot_points DOUBLE, angle INTEGER, wind_flag_angle INTEGER, direction INTEGER,
 quadrant TEXT, comment TEXT, isWindOn BOOLEAN, isSighter BOOLEAN, shot_time TEXT, actual_time INTEGER,
 analyse_time TEXT);
CREATE TABLE FinalMatches(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT,
 discipline_id INTEGER, lane_A_player_id INTEGER, lane_B_player_id INTEGER, lane_C_player_id INTEGER,
 lane_D_player_id INTEGER, lane_E_player_id INTEGER, lane_F_player_id INTEGER,
 lane_G_player_id INTEGER, lane_H_player_id INTEGER, match_status TEXT);
CREATE TABLE FinalMatchSeries(_id INTEGER PRIMARY KEY AUTOINCREMENT, final_match_id INTEGER,
 player_id INTEGER, series_no INTEGER, series_type INTEGER, isFinished BOOLEAN, isSighter BOOLEAN);
CREATE TABLE FinalMatchShots(_id INTEGER PRIMARY KEY AUTOINCREMENT, series_id INTEGER, series_no INTEGER,
 player_id INTEGER, shot_no INTEGER, angle INTEGER, wind_flag_angle INTEGER, direction INTEGER,
 shot_point DOUBLE, comment TEXT, quadrant TEXT, shot_time TEXT, analysis_time TEXT, actual_time TEXT,
 isWindOn BOOLEAN, isTie BOOLEAN, isSighter BOOLEAN, isPlayerEliminated BOOLEAN);

-- The disciplines: _id n is entry n-1 of arr_wds_target_type. Ids 1 and 2 are the isometric
-- training choices, 1 to 4 the finals, 4 the three-position final.
INSERT INTO Discipline(_id, name) VALUES (1, '10m Air Rifle'), (2, '10m Air Pistol'),
 (3, '50m Rifle Prone'), (4, '50m Rifle 3 Position'), (5, '25m Rapid Fire Pistol'), (6, '25m Precision'),
 (7, '50m Free Pistol'), (8, '300m Rifle Prone'), (9, '300m Rifle 3 Position');
