/*
 * Builds, stores and queries a galaxy map whose coordinates run from -18000 to 18000 on x and from
 * -9000 to 9000 on y. The map holds star systems and stations in two lists. The generating
 * constructor places a start system in a corner, then clustered and distance-banded systems, then
 * filler systems. Each placement draws random points until one passes a spacing test that loosens
 * after each failed try. The loading constructor instead rebuilds both lists from the string
 * serialize writes. Drawing, tap selection, target picking, the risk pass in reportLandablePlanets
 * and the count queries all walk these lists, and several of them treat system index 0 as the
 * start system.
 */
package classical.gaming.EscapeToUnknown.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.map.GridCell;
import classical.gaming.EscapeToUnknown.items.Equipment;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.ad.TimedMessage;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;

public final class StarMap {
	
	private CharacterStats resources;
	/**
	 * Holds StarSystem objects. In a generated map, index 0 is the start system; serialize and
	 * load keep the list order, so it stays first after a reload.
	 */
	private ArrayList systems = new ArrayList();
	/**
	 * Holds Station objects. Their list positions are the indices passed to world.selectStation
	 * and taken by getStation and removeStation.
	 */
	private ArrayList anomalies = new ArrayList();
	private RandomPicker random;
	private int size;
	private Paint paint;
	private GameState world;
	private int level;
	private Assets assets;
	private StarField overlay;
	/**
	 * Starts at 0 in both constructors and is raised only by incrementCounter. Since serialize
	 * does not write it, a loaded map starts counting from 0 again.
	 */
	private int counter;
	
	
	/**
	 * Generates a fresh map: 1 start system, 12 from populateSystems and 30 from addBorderSystems,
	 * 43 systems in all, and no stations.
	 */
	public StarMap(Assets assets, CharacterStats chararacter, GameState world, int size, int level) {
		
		this.size = size;
		this.level = level;
		this.assets = assets;
		resources = chararacter;
		this.world = world;
		paint = new Paint();
		paint.setAntiAlias(true);
		random = new RandomPicker();
		counter = 0;
        assets.loadPlanetsAndOutposts();
        assets.loadStationImages();
		
		// The start system must come first because addBorderSystems reads systems.get(0), and each
		// later placement keeps its distance from the systems already added.
		addStartSystem();
		populateSystems();
		addBorderSystems();
		// Only writes debug output; it does not change the map.
		logSystemReport();
		
		this.overlay = new StarField(world, assets, size, level);
		
	}
	
	/**
	 * Restores a map from a string in the format serialize produces. No generation or report runs
	 * here, so every system and station comes from data.
	 */
	public StarMap(Assets assets, CharacterStats chararacter, GameState world, int size, int level, String data) {
		
		this.size = size;
		this.level = level;
		this.assets = assets;
		resources = chararacter;
		this.world = world;
		paint = new Paint();
		paint.setAntiAlias(true);
		random = new RandomPicker();
		counter = 0;
        assets.loadPlanetsAndOutposts();
        assets.loadStationImages();
        

		this.overlay = new StarField(world, assets, size, level);
		
		load(data);
		
	}
	
	/**
	 * Truncates each axis difference to int before squaring, and truncates the root as well. For
	 * example, from (0,0) to (3.9,4.9) the differences become 3 and 4, giving 5.
	 */
	public final static int distance(float x1, float y1, float x2, float y2) {
		int a = (int)(Math.abs(x2 - x1));
		int b = (int)(Math.abs(y2 - y1));
		a *= a;
		b *= b;
		return (int)(Math.sqrt(a + b));
	}
	
	/**
	 * Returns the distance from the player position as a percentage of the full map diagonal,
	 * sqrt(36000² + 18000²) ≈ 40249. A point 20125 units away gives 50.
	 */
	private int distanceFromHome(int x1, int y1) {
		int a = (int)(Math.abs(x1 - world.getPlayerX()));
		int b = (int)(Math.abs(y1 - world.getPlayerY()));
		a *= a;
		b *= b;
		return (int)((Math.sqrt(a + b) / Math.sqrt(36000.0 * 36000.0 + 18000.0 * 18000.0)) * 100.0);
	}

	
	/**
	 * Places one system of the given type near the player by rejection sampling. Each failed try,
	 * whether from spacing or from bounds, widens the spread and shrinks the spacing radius.
	 */
	private void addRandomSystem(int type, double factor) {
		double factor2 = 1.0;
		boolean added = false;
		while (!added) {
			// Subtracting two uniform draws centres the offsets on the player. With factor 0.15, x
			// lands within ±2700 and y within ±1350.
			int x = (int)world.getPlayerX() + random.nextIntInRange(0, (int)(18000 * factor)) - 
					random.nextIntInRange(0, (int)(18000 * factor));
			int y = (int)world.getPlayerY() + random.nextIntInRange(0, (int)(9000 * factor)) - 
					random.nextIntInRange(0, (int)(9000 * factor));
			// The low edges allow 92% of the extent (-16560 and -8280), while the high edges allow
			// up to 18000 and 9000.
			if (!isTooCloseToSystem(x, y, factor2) && x > -18000 * 0.92 && x < 18000 && y > -9000 * 0.92 && y < 9000) {
				StarSystem system = new StarSystem(world, resources, level, size, x, y,
						this, assets, type, random, -1, distanceFromHome(x, y));
				systems.add(system);
				added = true;
			}
			// After 100 failures factor2 reaches 0, so the spacing test can no longer reject; only
			// the bounds check can still fail.
			factor += 0.001;
			factor2 -= 0.01;
		}
	}
	
	/**
	 * Places one system anywhere on the map whose distanceFromHome percentage lies strictly
	 * between 100*min and 100*max, with the given faction passed to StarSystem.
	 */
	private void addPlanetInRange(int type, int faction, double min, double max) {
		boolean added = false;
		double distance = 1.0;
		while (!added) {
			// Draws uniformly over the whole map rather than around the player.
			int x = random.nextIntInRange(0, 36000) - 18000;
			int y = random.nextIntInRange(0, 18000) - 9000;
			int range = distanceFromHome(x, y);
			// With min 0.55 and max 0.75, only integer ranges from 56 to 74 pass. After 100 failed
			// tries, max has grown to 0.85.
			if (!isTooCloseToSystem(x, y, distance) && range > 100.0 * min && range < 100.0 * max
					&& x > -18000 * 0.92 && x < 18000 && y > -9000 * 0.92 && y < 9000) {
				StarSystem system = new StarSystem(world, resources, level, size, x, y,
						this, assets, type, random, faction, range);
				systems.add(system);
				added = true;
			}
			max += 0.001;
			distance -= 0.01;
		}
	}
	
	
	/**
	 * Places a system of the given type inside the rectangle. Only spacing is tested, so the
	 * rectangle alone bounds the result.
	 */
	private void addSystemInRegion(int minX, int maxX, int minY, int maxY, int type) {
		double searchRange = 1.0;
		boolean tooClose = true;
		while(tooClose) {
			int x = random.nextIntInRange(minX, maxX);
			int y = random.nextIntInRange(minY, maxY);
			tooClose = isTooCloseToSystem(x, y, searchRange);
			if(!tooClose){
				StarSystem system = new StarSystem(world, resources, level, size, x, y,
						this, assets, type, random, 
						-1, distanceFromHome(x, y));
				systems.add(system);
			}
			else{
				// The spacing radius shrinks only on a rejection. After about 100 rejections any
				// point in the rectangle is accepted.
				searchRange -= 0.01;
			}
		}
		
	}
	
	/**
	 * Compares the point against systems only, not stations. The minimum gap is 1250 units scaled
	 * by factor, so a factor of 0 or below never reports a clash.
	 */
	private boolean isTooCloseToSystem(int x, int y, double factor) {
		for (int i = 0; i < systems.size(); i++) {
			int x2 = ((StarSystem)systems.get(i)).getPositionX();
			int y2 = ((StarSystem)systems.get(i)).getY();
			x2 = Math.abs(x2 - x);
			y2 = Math.abs(y2 - y);
			double dis = Math.sqrt(x2*x2 + y2*y2);
			if (dis < 1250.0 * factor)
				return true;
		}
				
		return false;
	}
	
	
	/**
	 * Reads the layout serialize writes: stations joined by ";30#", then ";31#", then systems
	 * joined by ";32#". Either section may be SaveSlots.EMPTY_TEXT, meaning the list stays empty.
	 */
	private void load(String data) {
		
		String[] temp = data.split(";31#");
		if (!temp[0].equals(SaveSlots.EMPTY_TEXT)) {
			String[] anomalyData = temp[0].split(";30#");
			for (int i = 0; i < anomalyData.length; i++) {
				Station planet = new Station(world, assets, anomalyData[i]);
				anomalies.add(planet);
			}
		}
		if (!temp[1].equals(SaveSlots.EMPTY_TEXT)) {
			String[] systemData = temp[1].split(";32#");
			for (int i = 0; i < systemData.length; i++) {
				StarSystem system = new StarSystem(world, resources, this, assets, 
						random, level, size, systemData[i]);
				systems.add(system);
			}
		}
		
	}
	
	/**
	 * Logs each system with a positive getSizeClass and its colonies, then logs totals per colony
	 * type. It changes no state.
	 */
	private void logSystemReport(){
		
		int planetsWithNativesReward = 0;
		int planetsWithMiningReward = 0;
		int planetsWithResearchReward = 0;
		int planetsWithArtifactReward = 0;
		int planetsWithCollectablesReward = 0;
		int planetsWithRichReward = 0;
		int planetsWithBarrenReward = 0;
		int planetsWithUnknownReward = 0;
		int planetsWithModuleReward = 0;
		
		for(int i=0; i < systems.size(); i++){
			if(((StarSystem)systems.get(i)).getSizeClass() > 0){
				StarSystem curSystem = ((StarSystem)systems.get(i));
				DebugLog.logSolar("System #############");
				DebugLog.logSolar("System #" + i + " name: " + curSystem.getName() + " range to Cendia: " + curSystem.getDistance());
				DebugLog.logSolar("Danger level: " + curSystem.getSizeClass());
				DebugLog.logSolar("Size type: " + curSystem.getSizeClass());
				DebugLog.logSolar("Element type: " + curSystem.getSubtype());
				if(curSystem.getCore() != null){
					DebugLog.logSolar("~~~Guardian level: " + curSystem.getCore().getCount());
				}else{
					DebugLog.logSolar("~~~No Guardians~~~");
				}
				// Each cell is cast to Colony, so every StarSystem cell must be a Colony.
				for(int j=0; j < ((StarSystem)systems.get(i)).getCells().size(); j++){
					Colony curPlanet = (Colony)((StarSystem)systems.get(i)).getCells().get(j);
					DebugLog.logSolar("--- Planet #" + j + " name: " + curPlanet.getName());
					if(curPlanet.getColonyType() == 3){
						DebugLog.logSolar("Artifact level (raw): " + curPlanet.getStorageBuilding().getValue());
						planetsWithArtifactReward++;
					}else if(curPlanet.getColonyType() == 2){
						DebugLog.logSolar("Recearch bonus: " + curPlanet.getResearchLevel());
						planetsWithResearchReward++;
					}else if(curPlanet.getColonyType() == 7){
						DebugLog.logSolar("Has natives");
						planetsWithNativesReward++;
					}else if(curPlanet.getColonyType() == 1){
						DebugLog.logSolar("Has mining");
						planetsWithMiningReward++;
					}else if(curPlanet.getColonyType() == 4){
						DebugLog.logSolar("Has collectables");
						planetsWithCollectablesReward++;
					}else if(curPlanet.getColonyType() == 6){
						DebugLog.logSolar("Has rich reward");
						planetsWithRichReward++;
					}else if(curPlanet.getColonyType() == 8){
						DebugLog.logSolar("Has module reward");
						planetsWithModuleReward++;
					}else if(curPlanet.getColonyType() == 5){
						DebugLog.logSolar("Has barren reward");
						planetsWithBarrenReward++;
					}else{
						DebugLog.logSolar("Unknown reward");
						planetsWithUnknownReward++;
					}
				}
				DebugLog.logSolar("System #############");
			}
		}
		
		DebugLog.logSolar("++++System Rewards:");
		DebugLog.logSolar("planetsWithMiningReward: " + planetsWithMiningReward);
		DebugLog.logSolar("planetsWithResearchReward: " + planetsWithResearchReward);
		DebugLog.logSolar("planetsWithArtifactReward: " + planetsWithArtifactReward);
		DebugLog.logSolar("planetsWithCollectablesReward: " + planetsWithCollectablesReward);
		DebugLog.logSolar("planetsWithBarrenReward: " + planetsWithBarrenReward);
		DebugLog.logSolar("planetsWithRichReward: " + planetsWithRichReward);
		DebugLog.logSolar("planetsWithNativesReward: " + planetsWithNativesReward);
		DebugLog.logSolar("planetsWithModuleReward: " + planetsWithModuleReward);
		DebugLog.logSolar("planetsWithUnknownReward: " + planetsWithUnknownReward);
	}

	/**
	 * Adds 12 systems: four clustered around the player, two in fixed distance bands, and six
	 * faction contacts each in its own distance band.
	 */
	private void populateSystems() {

		// Types 8 to 11 get increasing spread factors, so later ones may land further from the
		// player.
		addRandomSystem(8, 0.15);
		addRandomSystem(9, 0.2);
		addRandomSystem(10, 0.22);
		addRandomSystem(11, 0.25);
		// Type 12 lands 55–75% of the diagonal away and type 13 lands 75–100% away.
		addPlanetInRange(12, -1, 0.55, 0.75);
		addPlanetInRange(13, -1, 0.75, 1.0);

		// pick six distinct contact types with their distance weights

		int[] types = Faction.contactTypes;
		double[] variations = Faction.moodWeights;

		ArrayList tl = new ArrayList();
		ArrayList vl = new ArrayList();
		// Copies both arrays into parallel lists so that a type and its weight are removed
		// together. Faction.moodWeights needs at least as many entries as contactTypes.
		for (int i = 0; i < types.length; i++) {
			tl.add(Integer.valueOf(types[i]));
			vl.add(Double.valueOf(variations[i]));
		}

		ArrayList typeList = new ArrayList();
		ArrayList varList = new ArrayList();
		// Removing each pick makes the six types distinct; contactTypes needs at least six
		// entries, or the index range becomes invalid.
		for (int i = 0; i < 6; i++) {
			int j = random.nextIntInRange(0, tl.size() - 1);
			typeList.add((tl.get(j)));
			varList.add((vl.get(j)));
			tl.remove(j);
			vl.remove(j);
		}

		// Each contact's weight is the low end of a 0.1-wide band. A weight of 0.3, for example,
		// places the contact 31–39% of the diagonal away.
		addPlanetInRange(20, ((Integer)typeList.get(0)),
				((Double)varList.get(0)), ((Double)varList.get(0)) + 0.1);
		addPlanetInRange(20, ((Integer)typeList.get(1)),
				((Double)varList.get(1)), ((Double)varList.get(1)) + 0.1);
		addPlanetInRange(20, ((Integer)typeList.get(2)),
				((Double)varList.get(2)), ((Double)varList.get(2)) + 0.1);
		addPlanetInRange(20, ((Integer)typeList.get(3)),
				((Double)varList.get(3)), ((Double)varList.get(3)) + 0.1);
		addPlanetInRange(20, ((Integer)typeList.get(4)),
				((Double)varList.get(4)), ((Double)varList.get(4)) + 0.1);
		addPlanetInRange(20, ((Integer)typeList.get(5)),
				((Double)varList.get(5)), ((Double)varList.get(5)) + 0.1);

	}
	
	/**
	 * Picks the start system's position by rejection sampling and records it as the mothership
	 * position. No spacing test is needed because the list is empty at this point.
	 */
	private void addStartSystem() {
		boolean added = false;
		while (!added) {
			int x = random.nextIntInRange(-16560, 16560);
			int y = random.nextIntInRange(-8280, 8280);
			// A point is accepted only when |x| > 14400 and |y| > 7200, which puts it in one of
			// the four corners. About 13% of each axis range qualifies, so roughly one draw in 59
			// succeeds.
			if ((y > 8000 * 0.9 || y < -8000 * 0.9) && (x > 16000 * 0.9 || x < -16000 * 0.9)) {
				StarSystem system = new StarSystem(world, resources, level, size, x, y,
						this, assets, 7, random, -1, distanceFromHome(x, y));
				world.setMothershipPosition(x, y);
				systems.add(system);
				added = true;
			}
		}
		
	}
	
	private void addBorderSystems() {
		
		int x = ((StarSystem)systems.get(0)).getPositionX();
		int y = ((StarSystem)systems.get(0)).getY();
		// The box is ±6300 around the start system, clamped to ±17100 and ±8550. A start at
		// (15000, 8000) gives x from 8700 to 17100 and y from 1700 to 8550.
		int minX = (int)(x - 7000 * 0.9);
		if (minX < -18000 * 0.95) minX = (int)(-18000 * 0.95);
		int maxX = (int)(x + 7000 * 0.9);
		if (maxX > 18000 * 0.95) maxX = (int)(18000 * 0.95);
		int minY = (int)(y - 7000 * 0.9);
		if (minY < -9000 * 0.95) minY = (int)(-9000 * 0.95);
		int maxY = (int)(y + 7000 * 0.9);
		if (maxY > 9000 * 0.95) maxY = (int)(9000 * 0.95);
		
		
		// systems around the start system
	    addSystemInRegion(minX,
				maxX,
				minY,
				maxY,
				5);

		addSystemInRegion(minX,
				maxX,
				minY,
				maxY,
				4);


		// Four type-6 systems also go into the start box. They are spaced from the two systems
		// just added, as well as from every earlier one.
		for (int i = 0; i < 4; i++) {
			addSystemInRegion(minX,
					maxX,
					minY,
					maxY,
					6);				
		}

		// six more systems in each quadrant of the map

		for (int i = 0; i < 6; i++) {
			// Each quadrant gets six type-6 systems. Quadrants share the 0 lines, so a system can
			// sit exactly on an axis.
			addSystemInRegion(-17100,
							  0,
							  -8550,
							  0,
							  6);
		}
		for (int i = 0; i < 6; i++) {
			addSystemInRegion(0,
							  17100,
							  -8550,
							  0,
							  6);
		}
		for (int i = 0; i < 6; i++) {
			addSystemInRegion(-17100,
							  0,
							  0,
							  8550,
							  6);
		}
		for (int i = 0; i < 6; i++) {
			addSystemInRegion(0,
							  17100,
							  0,
							  8550,
							  6);
		}

		
	}
	
	
	/**
	 * Adds a station near (x1, y1) and returns its id, which is read back through getPower. The
	 * level parameter hides the field of the same name.
	 */
	public final int addPlanet(int x1, int y1, double factor, int type, int benevolence, int knowledge, int research, int level) {
		double factor2 = 1.0;
		boolean added = false;
		Station planet = null;
		while (!added) {
			int x = random.nextIntInRange(0, (int)(18000 * factor));
			// Each axis gets an independent random sign, so the offset can fall in any quadrant
			// around (x1, y1).
			if (random.nextIntInRange(1, 2) == 1) x = -x;
			int y = random.nextIntInRange(0, (int)(9000 * factor));
			if (random.nextIntInRange(1, 2) == 1) y = -y;
			x = x1 + x;
			y = y1 + y;
			if (!isTooCloseToSystem(x, y, factor2)) {
				// Unlike system placement, this check keeps stations within 92% of the extent on
				// every edge.
				if (x > -18000 * 0.92 && x < 18000 * 0.92 && y > -9000 * 0.92 && y < 9000 * 0.92) {
					// The id comes from the clock in 10 ms steps and is compared with getPower of
					// existing stations, the same value getPlanetById matches on.
					int id = (int)(System.currentTimeMillis() / 10);
					// Stations made within the same 10 ms take the next free id.
					while (getPlanetById(id) != null) id++;
					planet = new Station(world, assets, x, y, type, 
							benevolence, knowledge, research, level, id);
					anomalies.add(planet);
					added = true;
				}
				// When spacing passes but the bounds check fails, the loop retries without
				// widening factor or shrinking factor2.
				continue;
			}
			factor += 0.01;
			factor2 -= 0.01;
		}
		// The minimap bitmap is rebuilt after each addition.
		world.getMiniMap().rebuildBitmap();
		return planet.getPower();
	}
	
	/**
	 * Does a linear search and returns the first station whose getPower equals id, or null if none
	 * matches.
	 */
	public final Station getPlanetById(int id) {
		for (int i = 0; i < anomalies.size(); i++) {
			if (((Station)anomalies.get(i)).getPower() == id)
				return ((Station)anomalies.get(i));
		}
		return null;
	}
	
	public final StarSystem getSystemByName(String name) {
		for (int i = 0; i < systems.size(); i++) {
			if (((StarSystem)systems.get(i)).getName().equals(name))
				return ((StarSystem)systems.get(i));
		}
		return null;
	}
	
	/**
	 * Writes stations, then ";31#", then systems, using the separators load splits on. An empty
	 * list is written as SaveSlots.EMPTY_TEXT so that load can tell it apart.
	 */
	public final String serialize() {
		TextBuffer sb = new TextBuffer();
		
		if (anomalies.size() == 0) {
			sb.append(SaveSlots.EMPTY_TEXT);
		}
		else {
			for (int i = 0; i < anomalies.size(); i++) {
				sb.append(((Station)anomalies.get(i)).serialize());
				// Separators go only between entries, never after the last one.
				if (i < anomalies.size() - 1) sb.append(";30#");
			}
		}
		
		sb.append(";31#");
		
		if (systems.size() != 0) {
			for (int i = 0; i < systems.size(); i++) {
				sb.append(((StarSystem)systems.get(i)).serialize());
				if (i < systems.size() - 1) sb.append(";32#");
			}
		}
		else {
			sb.append(SaveSlots.EMPTY_TEXT);
		}
		
		return sb.getText();
	}
	
	/**
	 * Draws the star field overlay first, then the systems, then the stations, so later items
	 * paint over earlier ones.
	 */
	public final void draw(Canvas canvas) {
		
		double x = (int)world.getPlayerX();
		double y = (int)world.getPlayerY();
		
		// With level 1000, factor is 1.0 and px is 450; py is half of size. The player coordinates
		// are truncated to whole units before use.
		double factor = level / 1000.0;
		double px = level * 0.45F;
		double py = size * 0.5F;
		
		overlay.draw(canvas);
		
		
		for (int i = 0; i < systems.size(); i++)
			((StarSystem)systems.get(i)).draw(canvas, factor, x, y, px, py);

		for (int i = 0; i < anomalies.size(); i++)
			((Station)anomalies.get(i)).draw(canvas, level, size, factor, x, y, px, py);
		
	}


	/**
	 * Recalculates every colony's risk and counts colonies that have just become landable or
	 * buildable. It shows those counts unless suppressMessages is set, then strips non-equipped
	 * buildings from owned colonies still above risk 5.
	 */
	public final void reportLandablePlanets(boolean suppressMessages) {
		int countLandable = 0;
		int countBuildable = 0;
		for(int i=0; i < systems.size(); i++){
			for(int ii=0; ii < ((StarSystem)systems.get(i)).getCells().size(); ii++){
				// compare the hazard level before and after the update
				boolean veryHighPermittedPlanet = (((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getRiskMultiplier() > 10.0);
				boolean highPermittedPlanet = (((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getRiskMultiplier() > 5.0);
				((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).recalculateRisk();
				boolean veryHighPermitted = (((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getRiskMultiplier() > 10.0);
				boolean highPermitted = (((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getRiskMultiplier() > 5.0);
				// A colony counts as landable when it is of type 4, 6, 3 or 8, its risk fell from
				// above 10 to 10 or less, and its system is unfogged, has no faction planet and is
				// accessible.
				if((((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 4
					|| ((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 6
					|| ((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 3
					|| ((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 8)
					&& veryHighPermittedPlanet && !veryHighPermitted
					&& !((StarSystem)systems.get(i)).isFogged() && ((StarSystem)systems.get(i)).getPlanet() == null
					&& ((StarSystem)systems.get(i)).isAccessible()){
					countLandable++;
				}else if((((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 1
						|| ((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 7
						|| ((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 2
						|| ((Colony)((StarSystem)systems.get(i)).getCells().get(ii)).getColonyType() == 6)
						&& highPermittedPlanet && !highPermitted
						&& !((StarSystem)systems.get(i)).isFogged() && ((StarSystem)systems.get(i)).getPlanet() == null
						&& ((StarSystem)systems.get(i)).isAccessible()){
					// Types 1, 7, 2 and 6 count here when risk fell from above 5 to 5 or less. A
					// type-6 colony that crossed 10 was already counted as landable, so the
					// else-if skips it.
					countBuildable++;
				}				
			}
		}
		if(!suppressMessages && countLandable > 0){
			if(countLandable == 1){
				world.showMessage(countLandable + " interesting planet can now be landed on.", TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
			}else{
				world.showMessage(countLandable + " interesting planets can now be landed on.", TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
			}
		}
		if(!suppressMessages && countBuildable > 0){
			if(countBuildable == 1){
				world.showMessage(countBuildable + " interesting planet can now be built on.", TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
			}else{
				world.showMessage(countBuildable + " interesting planets can now be built on.", TimedMessage.COLOR_GREEN, TimedMessage.DISPLAY_MS_LONG, false);
			}
		}
		
		// remove buildings that no longer withstand the planet's hazards
			int affectedPlanets = 0;
			// This pass runs even when suppressMessages is true, and its red messages always show
			// when anything was removed.
			int removedStartItems = 0;
			int removedItems = 0;
			for(int i=0; i < systems.size(); i++){
				for(int ii=0; ii < ((StarSystem)systems.get(i)).getCells().size(); ii++){
					Colony planet = (Colony)((StarSystem)systems.get(i)).getCells().get(ii);
					if(planet.hasItems() || planet.hasStartingItems()){
						// Uses the risk value just recalculated above. Colonies without items or
						// starting items are left alone.
						if(planet.getRiskMultiplier() > 5.0){
							boolean collision = false;
							for(int iii=0; iii < planet.getConstructionQueue().size(); iii++){
								// Only equipped Equipment survives. The index steps back after
								// each removal so the element that shifted into this slot is not
								// skipped.
								if(!(planet.getConstructionQueue().get(iii) instanceof Equipment) || !((Equipment)planet.getConstructionQueue().get(iii)).isEquipped()){
									collision = true;	
									planet.getConstructionQueue().remove(iii);
									removedStartItems++;
									iii--;
								}								
							}
							for(int iii=0; iii < planet.getBuildings().size(); iii++){
								if(!(planet.getBuildings().get(iii) instanceof Equipment) || !((Equipment)planet.getBuildings().get(iii)).isEquipped()){
									collision = true;
									planet.getBuildings().remove(iii);
									removedItems++;
									iii--;
								}								
							}
							// A colony counts once however many entries it lost.
							if(collision){
								affectedPlanets++;
							}
						}
					}
				}
			}
			if(affectedPlanets > 0){
				world.showMessage("Buildings lost because of reduced resistances!", TimedMessage.COLOR_RED_BRIGHT, TimedMessage.DISPLAY_MS_MAX, true);
				world.showMessage("Number of planets affected: " + affectedPlanets, TimedMessage.COLOR_RED_BRIGHT, TimedMessage.DISPLAY_MS_MAX, true);
				world.showMessage("Number of buildings lost: " + (removedStartItems+removedItems), TimedMessage.COLOR_RED_BRIGHT, TimedMessage.DISPLAY_MS_MAX, true);
			}			
	}
	
	
	/**
	 * Selects the first unfogged system, and failing that the first station, within 100 units of
	 * (x, y). Systems always win when both are close.
	 */
	public final boolean selectAt(double x, double y) {
		boolean found = false;
		
		for (int i = 0; i < systems.size(); i++) {
			double sx = ((StarSystem)systems.get(i)).getPositionX();
			double sy = ((StarSystem)systems.get(i)).getY();
			double dx = x - sx;
			double dy = y - sy;
			double d = Math.sqrt((double)Math.abs(dx * dx + dy * dy));
			// Fogged systems cannot be selected, but the station loop below has no such check.
			if (d < 100 && !((StarSystem)systems.get(i)).isFogged()) {
				world.selectSystem(i);
				return true;
			}
				
		}
		
		for (int i = 0; i < anomalies.size(); i++) {
			double sx = ((Station)anomalies.get(i)).getX();
			double sy = ((Station)anomalies.get(i)).getY();
			double dx = x - sx;
			double dy = y - sy;
			double d = Math.sqrt((double)Math.abs(dx * dx + dy * dy));
			if (d < 100) {
				world.selectStation(i);
				return true;
			}
		}
		
		// Reached only when nothing was within range, so the result here is false.
		return found;
	}
	
	/**
	 * Returns {system index, cell index} for a random candidate within maxDis of (x, y), or null
	 * when none is close enough.
	 */
	public final Integer[] findNearbyTarget(int x, int y, int maxDis) {
		ArrayList listX = new ArrayList();
		ArrayList listY = new ArrayList();
		ArrayList listD = new ArrayList();
		// The start system is always a candidate, with cell index 0.
		listX.add(Integer.valueOf(0));
		listY.add(Integer.valueOf(0));
		listD.add(Integer.valueOf(distance((float)(((StarSystem)systems.get(0)).getPositionX()), 
				(float)(((StarSystem)systems.get(0)).getPositionY()), (float)x, (float)y)));
		
		for (int i = 1; i < systems.size(); i++) {
			if (((StarSystem)systems.get(i)).getCells() != null &&
				((StarSystem)systems.get(i)).getCells().size() > 0) {
				for (int j = 0; j < ((StarSystem)systems.get(i)).getCells().size(); j++) {
					// Each qualifying colony adds its own entry, so a system with several colonies
					// that qualify is more likely to be picked.
					if (((Colony)((StarSystem)systems.get(i)).getCells().get(j)).hasActiveBuildings()
							&& !((StarSystem)systems.get(i)).isOccupied()
							) {
						listX.add(Integer.valueOf(i));
						listY.add(Integer.valueOf(j));
						listD.add(Integer.valueOf(distance((float)(((StarSystem)systems.get(i)).getPositionX()), 
								(float)(((StarSystem)systems.get(i)).getPositionY()), (float)x, (float)y)));
					}
					else if (((StarSystem)systems.get(i)).isOccupied() &&
							 ((Colony)((StarSystem)systems.get(i)).getCells().get(j)).hasItems()) {	
						// Colonies with items in occupied systems enter only when the roll exceeds
						// 99; colonies with items elsewhere need a roll above 98.
						int roll = random.nextIntInRange(0, 100);
						if (roll > 99) {
							listX.add(Integer.valueOf(i));
							listY.add(Integer.valueOf(j));
							listD.add(Integer.valueOf(distance((float)(((StarSystem)systems.get(i)).getPositionX()), 
									(float)(((StarSystem)systems.get(i)).getPositionY()), (float)x, (float)y)));
						}
					}
					else if (((Colony)((StarSystem)systems.get(i)).getCells().get(j)).hasItems()) {
						int roll = random.nextIntInRange(0, 100);
						if (roll > 98) {
							listX.add(Integer.valueOf(i));
							listY.add(Integer.valueOf(j));
							listD.add(Integer.valueOf(distance((float)(((StarSystem)systems.get(i)).getPositionX()), 
									(float)(((StarSystem)systems.get(i)).getPositionY()), (float)x, (float)y)));
						}
					}
				}
			}
		}
		
		// CANCEL OUT OTHER TARGETS OUTSIDE OF TARGETS RANGE



		for(int i = 0; i < listD.size(); i++){
			// Entries farther than maxDis are removed from all three lists together. The index
			// steps back after each removal so no entry is skipped.
			if(((Integer)listD.get(i)).intValue() > maxDis){
				listD.remove(i);
				listY.remove(i);
				listX.remove(i);
				i--;
			}
		}


		if(listD.size() == 0){
			return null;
		}
		// A single remaining candidate is returned without drawing a random number.
		if(listD.size() == 1){
			return new Integer[]{(Integer)listX.get(0), (Integer)listY.get(0)};
		}
		int rand = random.nextIntInRange(0, listD.size() - 1);

		Integer[] coord = new Integer[2];
		
		coord[0] = ((Integer)listX.get(rand)).intValue();
		coord[1] = ((Integer)listY.get(rand)).intValue();

		return coord;
	}

	/**
	 * Returns the live list, so changes made by the caller change the map and what serialize
	 * writes.
	 */
	public final ArrayList<StarSystem> getSystems() {
		return systems;
	}
	
	/**
	 * Calls applyDamage on the station before removing it. Every later station's index then drops
	 * by one.
	 */
	public final void removeStation(int index) {
		getStation(index).applyDamage();
		anomalies.remove(index);
	}
	
	public final Station getStation(int index) {
		return ((Station)anomalies.get(index));
	}
	
	
	/**
	 * Collects every colony of system 0, plus any other colony that has items or starting items.
	 */
	public final ArrayList getOwnedPlanets() {
		ArrayList list = new ArrayList();		
		for (int u = 0; u < systems.size(); u++) {
			for (int i = 0; i < ((StarSystem)systems.get(u)).cells.size(); i++) {
				if (((Colony)((StarSystem)systems.get(u)).cells.get(i)).hasItems()
						|| ((Colony)((StarSystem)systems.get(u)).cells.get(i)).hasStartingItems()
						|| u == 0)
				list.add((Colony)((StarSystem)systems.get(u)).cells.get(i));
			}
		}
		return list;
	}
	
	/**
	 * Returns the faction planet of the first system whose faction type matches, or null.
	 */
	public final Faction getFactionById(int type) {
		for (int i = 0; i < systems.size(); i++) 
			if (((StarSystem)systems.get(i)).getPlanet() != null)
				if (((StarSystem)systems.get(i)).getPlanet().getType() == type)
					return ((StarSystem)systems.get(i)).getPlanet();
		
		return null;
	}
	
	/**
	 * Collects all colonies of system 0, plus colonies in systems that are unfogged, have no
	 * faction planet and are accessible.
	 */
	public final ArrayList getReachablePlanets() {
		ArrayList list = new ArrayList();
		
		for (int u = 0; u < systems.size(); u++) {
			for (int i = 0; i < ((StarSystem)systems.get(u)).cells.size(); i++) {
				if (u == 0 || (!((StarSystem)systems.get(u)).isFogged()
						 && ((StarSystem)systems.get(u)).getPlanet() == null
						 && ((StarSystem)systems.get(u)).isAccessible()))
				list.add((Colony)((StarSystem)systems.get(u)).cells.get(i));
			}
		}
		
		return list;
	}
	
	/**
	 * Returns getSubPlanet of the first system whose faction type matches, or null if no faction
	 * has that type.
	 */
	public final Offer getOfferByFactionId(int type) {
		for (int i = 0; i < systems.size(); i++) 
			if (((StarSystem)systems.get(i)).getPlanet() != null)
				if (((StarSystem)systems.get(i)).getPlanet().getType() == type)
					return ((StarSystem)systems.get(i)).getSubPlanet();
		
		return null;
	}
	
	public final ArrayList<Station> getStations() {
		return anomalies;
	}
	
	public final int getCounter() {
		return counter;
	}
	
	/**
	 * Counts systems whose core is present, not finished, and uses the given strategy.
	 */
	public final int countActiveGuardians(int type) {
		int nbr = 0;
		for (StarSystem system: (ArrayList<StarSystem>) systems)
			if (system.getCore() != null && !system.getCore().isFinished()) {
				if (system.getCore().getStrategy() == type)
					nbr += 1;
			}		
		return nbr;
	}
	
	public final void incrementCounter() {
		counter += 1;
	}
	
	/**
	 * Starts at 1 for the start system and skips index 0. After that, each colony with items adds
	 * one.
	 */
	public final int countColonizedPlanets() {
		int found = 1;
		
		for (int u = 1; u < systems.size(); u++) {
			if (((StarSystem)systems.get(u)).getCells() != null &&
				((StarSystem)systems.get(u)).getCells().size() > 0) {
				for (int i = 0; i < ((StarSystem)systems.get(u)).getCells().size(); i++) {
					if (((Colony)((StarSystem)systems.get(u)).getCells().get(i)).hasItems()) found += 1;
				}
			}		
		}
		return found;
	}
	
	/**
	 * Adds a marker for each system with an affected or discovered cell, then for each faction
	 * system that passes the test below. A system can therefore appear twice.
	 */
	public final ArrayList getMapMarkers() {
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < systems.size(); i++) {
			if (((StarSystem)systems.get(i)).anyCellAffected(false) || ((StarSystem)systems.get(i)).anyCellDiscovered(false)) {
				list.add(new GridCell(((StarSystem)systems.get(i)).getName(),
						((StarSystem)systems.get(i)).getPositionX(),
						((StarSystem)systems.get(i)).getY(),
						((StarSystem)systems.get(i)).getLabelMetrics()));
			}
		}
		for (int i = 0; i < systems.size(); i++) {
			if (((StarSystem)systems.get(i)).getPlanet() != null) {
				// Because && binds tighter than ||, the test reads: threat ≥ 7, contacted,
				// unfogged, and then one of three cases: either the type is not 2 and the faction
				// has tier ≥ 8 or the named leader is present, or the type is 10 or 11, or the
				// type is 12. For example, a contacted, unfogged type-10 faction at threat 7.5 is
				// marked whatever its tier.
				if (((StarSystem)systems.get(i)).getPlanet().getThreat() >= 7.0
						&& (((StarSystem)systems.get(i)).getPlanet().getType() != 2
						&& (((StarSystem)systems.get(i)).getPlanet().getTier() >= 8
						|| world.getLeaders().hasLeader(Leader.SHARA.getId()))
						|| ((StarSystem)systems.get(i)).getPlanet().getType() == 11
						|| ((StarSystem)systems.get(i)).getPlanet().getType() == 10
						|| ((StarSystem)systems.get(i)).getPlanet().getType() == 12
						&& ((StarSystem)systems.get(i)).getPlanet().getType() != 13)
						&& ((StarSystem)systems.get(i)).getPlanet().isContacted()
						&& !((StarSystem)systems.get(i)).isFogged()) {
					list.add(new GridCell(((StarSystem)systems.get(i)).getName(),
							((StarSystem)systems.get(i)).getPositionX(),
							((StarSystem)systems.get(i)).getY(),
							((StarSystem)systems.get(i)).getLabelMetrics()));
				}
					
			}
		}
		
		return list;
	}
	
	/**
	 * Half the galaxy's width: x runs from -getMaxX() to getMaxX().
	 */
	public final int getMaxX() {
		// The placement code above writes 18000 and 9000 as literals instead of calling this
		// method.
		return 18000;
	}

	/**
	 * Half the galaxy's height: y runs from -getMaxY() to getMaxY().
	 */
	public final int getMaxY() {
		return 9000;
	}

	/**
	 * Systems the long range scan has reached (see GameClock.checkProximity).
	 */
	public final int countDiscovered() {
		int nbr = 0;
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).isDiscovered())
				nbr += 1;
		return nbr;
	}

	/**
	 * Systems whose guardians are gone and that the player has explored.
	 */
	public final int countVisited() {
		int nbr = 0;
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).isExplored())
				nbr += 1;
		return nbr;
	}

	/**
	 * How many stations the pirate faction with this id holds; 0 means it has no base.
	 */
	public final int getStatusOf(int faction) {
		int nbr = 0;
		for (int i = 0; i < anomalies.size(); i++)
			if (((Station)anomalies.get(i)).getFaction() == faction)
				nbr += 1;
		return nbr;
	}

	/**
	 * Counts colonies that have a dock and are not marked.
	 */
	public final int countOpenQuests() {
		int found = 0;
		
		for (int u = 0; u < systems.size(); u++) {
			for (int i = 0; i < ((StarSystem)systems.get(u)).getCells().size(); i++) {
				if (((Colony)((StarSystem)systems.get(u)).getCells().get(i)).getDock() != null) {
					if (!((Colony)((StarSystem)systems.get(u)).getCells().get(i)).isMarked())
						found += 1;
				}
			}
		}
		
		return found;
	}	
	public final int countReachableSystems() {
		int nbr = 0;
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).isAccessible()) {
				nbr += 1;
			}
		return nbr;
	}
	
	public final int countSystemsInStateNine() {
		int nbr = 0;
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).getState() == 9) {
				nbr += 1;
			}
		return nbr;
	}
	
	/**
	 * Stops at the first system in state 9.
	 */
	public final boolean hasSystemInStateNine() {
		boolean found = false;
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).getState() == 9) {
				found = true;
				break;
			}
		return found;
	}
	
	/**
	 * Counts cores with a positive count whose strategy equals 888883.
	 */
	public final int countSpecialGuardians() {
		int nbr = 0;
		for (int i = 0; i < systems.size(); i++) {
			if (((StarSystem)systems.get(i)).getCore() != null) {
				if (((StarSystem)systems.get(i)).getCore().getCount() > 0 &&
					((StarSystem)systems.get(i)).getCore().getStrategy() == 888883) {
					nbr += 1;
				}
			}
		}
		return nbr;
	}

	
	/**
	 * Systems whose guardians the player has beaten (the won battle disbands the guardian): the
	 * pirate-held stars liberated.
	 */
	public final int countLiberatedSystems() {
		// Counts systems whose core is present and isFinished; systems with no core are never
		// counted.
		int nbr = 0;
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).getCore() != null && ((StarSystem)systems.get(i)).getCore().isFinished())
				nbr += 1;
		return nbr;
	}

	/**
	 * Superstars (star kind 9) the player controls: explored, with their guardian gone.
	 */
	public final int countSuperstarsTaken() {
		// Checks only the system type and isExplored.
		int nbr = 0;
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).getType() == 9 && ((StarSystem)systems.get(i)).isExplored())
				nbr += 1;
		return nbr;
	}

	/**
	 * True once the long range scan has found a superstar (star kind 9), the star that quests can
	 * send the player to.
	 */
	public final boolean isMapped() {
		for (int i = 0; i < systems.size(); i++)
			if (((StarSystem)systems.get(i)).getType() == 9 && ((StarSystem)systems.get(i)).isDiscovered())
				return true;
		return false;
	}
}
