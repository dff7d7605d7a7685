-- Source of the app's place-name database, the asset src/main/assets/databases/locations
-- (LocationsDatabase: SQLiteAssetHelper "locations", version 1). The names are those that the
-- server stand-in's places file (stubs/server/data/places.csv) geocodes; population orders the
-- suggestions. After editing, rebuild the asset from this file:
--   rm -f src/main/assets/databases/locations
--   sqlite3 src/main/assets/databases/locations < src/main/db/locations.sql
PRAGMA user_version = 1;
CREATE TABLE locations (name TEXT NOT NULL, population INTEGER NOT NULL);
INSERT INTO locations VALUES ('Washington, DC', 689545);
INSERT INTO locations VALUES ('Arlington, VA', 238643);
INSERT INTO locations VALUES ('Alexandria, VA', 159467);
INSERT INTO locations VALUES ('Bethesda, MD', 68056);
INSERT INTO locations VALUES ('Silver Spring, MD', 81015);
INSERT INTO locations VALUES ('Takoma Park, MD', 17629);
INSERT INTO locations VALUES ('Chevy Chase, MD', 9830);
INSERT INTO locations VALUES ('Falls Church, VA', 14658);
INSERT INTO locations VALUES ('Hyattsville, MD', 21187);
INSERT INTO locations VALUES ('College Park, MD', 34740);
INSERT INTO locations VALUES ('Mount Rainier, MD', 8333);
INSERT INTO locations VALUES ('Capitol Heights, MD', 4337);
INSERT INTO locations VALUES ('McLean, VA', 50773);
INSERT INTO locations VALUES ('Annandale, VA', 43363);
INSERT INTO locations VALUES ('Springfield, VA', 31339);
INSERT INTO locations VALUES ('Vienna, VA', 16473);
INSERT INTO locations VALUES ('Fairfax, VA', 24146);
INSERT INTO locations VALUES ('Rockville, MD', 67117);
INSERT INTO locations VALUES ('Wheaton, MD', 52150);
INSERT INTO locations VALUES ('Greenbelt, MD', 24921);
INSERT INTO locations VALUES ('Bowie, MD', 58329);
INSERT INTO locations VALUES ('Reston, VA', 63226);
INSERT INTO locations VALUES ('Herndon, VA', 24655);
INSERT INTO locations VALUES ('Gaithersburg, MD', 69657);
INSERT INTO locations VALUES ('Laurel, MD', 30060);
INSERT INTO locations VALUES ('Annapolis, MD', 40812);
INSERT INTO locations VALUES ('Baltimore, MD', 585708);
INSERT INTO locations VALUES ('Philadelphia, PA', 1603797);
INSERT INTO locations VALUES ('Richmond, VA', 226610);
INSERT INTO locations VALUES ('New York, NY', 8804190);
INSERT INTO locations VALUES ('Boston, MA', 675647);
INSERT INTO locations VALUES ('Chicago, IL', 2746388);
INSERT INTO locations VALUES ('Atlanta, GA', 498715);
INSERT INTO locations VALUES ('Austin, TX', 961855);
INSERT INTO locations VALUES ('Denver, CO', 715522);
INSERT INTO locations VALUES ('Seattle, WA', 737015);
INSERT INTO locations VALUES ('San Francisco, CA', 873965);
INSERT INTO locations VALUES ('Los Angeles, CA', 3898747);
