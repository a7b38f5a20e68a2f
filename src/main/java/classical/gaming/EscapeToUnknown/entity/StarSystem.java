/*
 * Builds, saves, restores and draws one star system on the galaxy map, together with the colonies
 * (cells), squadron core and faction pair that belong to it. The first constructor picks a star
 * subtype, tier and size class from the distance band and the systems already in the StarMap, then
 * creates the colonies and core; the second rebuilds the same state from a string written by
 * serialize. Both constructors end by building the label Paint and calling setStatus, which caches
 * the centred status text offset that draw uses each frame. Two things are shared across
 * instances: the static id counter and a single UseLimiter that decides which new systems pass the
 * range flag to their colonies. Most other methods loop over the colony list to collect selected
 * units or answer yes/no questions.
 */
package classical.gaming.EscapeToUnknown.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import classical.gaming.EscapeToUnknown.ap.GlowPlanet;
import classical.gaming.EscapeToUnknown.dialogue.DisplayData;
import classical.gaming.EscapeToUnknown.items.Unit;
import classical.gaming.EscapeToUnknown.items.Veteran;
import classical.gaming.EscapeToUnknown.core.CharacterStats;
import classical.gaming.EscapeToUnknown.leader.Leader;
import classical.gaming.EscapeToUnknown.save.GameState;
import classical.gaming.EscapeToUnknown.save.SaveSlots;
import classical.gaming.EscapeToUnknown.save.TextBuffer;
import classical.gaming.EscapeToUnknown.theme.Assets;
import classical.gaming.EscapeToUnknown.ui.DebugLog;
import classical.gaming.EscapeToUnknown.ui.RandomPicker;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StarSystem {
    /**
     * Shared by every instance; incrementAndGet runs before the first use, so the first system
     * built gets uid 2.
     */
    private static AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * Created lazily by the first constructor call and then shared by all systems, so its tryUse
     * calls are counted across the whole map and not per system.
     */
    private static UseLimiter rangeRules;
    /**
     * Box and offset for the status line; setStatus rebuilds both whenever the status changes,
     * because the text width depends on the status.
     */
    private RectF bounds;
    private PointF statusOffset;
    private int x;
    private int y;
    private GameState game;
    private Assets fonts;
    private CharacterStats mapData;
    private RandomPicker faction;
    private StarMap systemSet;
    private Faction planet;
    private Offer subPlanet;
    private int width;
    private int height;
    private int kind;
    private int subtype;
    private int sizeClass;
    private int color;
    private String name;
    private int distance;
    private int variant;
    private int tier;
    private int iconIndex;
    private boolean hasFog;
    private boolean discovered;
    private boolean revealed;
    private int status;
    private GlowPlanet labelMetrics;
    private Paint paint;
    /**
     * Box and offset for the name line, computed once at construction from the name at that
     * moment.
     */
    private RectF labelBox;
    private PointF nameOffset;
    /**
     * Squadron for this system; loading always leaves one here, even when the saved core section
     * was empty.
     */
    private Squadron core;
    /**
     * Raw list whose elements are always cast to Colony by the methods below.
     */
    public ArrayList cells;
    private int uid;

    public StarSystem(GameState game, CharacterStats mapData, int width, int height, int x, int y, StarMap systemSet, Assets fonts, int kind, RandomPicker faction, int planetType, int distance) {
        this.x = x;
        this.y = y;
        this.game = game;
        this.fonts = fonts;
        this.mapData = mapData;
        this.faction = faction;
        this.systemSet = systemSet;
        this.width = width;
        this.height = height;
        this.planet = null;
        this.hasFog = false;
        this.revealed = false;
        this.discovered = false;
        this.kind = kind;
        this.distance = distance;
        this.cells = new ArrayList();
        this.sizeClass = -1;
        this.subtype = -1;
        this.tier = 1;
        this.variant = 1;
        this.iconIndex = -1;
        // The uid is taken before any branching, so every system gets one whatever its kind.
        this.uid = idCounter.incrementAndGet();
        if (rangeRules == null) {
            rangeRules = new UseLimiter();
        }
        int statusVal = -1;
        if (kind == 6) {
            // Prefer star subtypes not yet used by other systems in the same distance band
            if (this.distance <= 30) {
                if (!isSubtypeTaken(1)) {
                    this.subtype = 1;
                } else if (!isSubtypeTaken(2)) {
                    this.subtype = 2;
                } else if (!isSubtypeTaken(3)) {
                    this.subtype = 3;
                } else if (!isSubtypeTaken(4)) {
                    this.subtype = 4;
                } else if (faction.nextIntInRange(1, 100) < 75) {
                    this.subtype = faction.nextIntInRange(1, 4);
                } else {
                    this.subtype = faction.nextIntInRange(1, 8);
                }
            } else if (this.distance > 30 && this.distance <= 70) {
                if (!isSubtypeTaken(5)) {
                    this.subtype = 5;
                } else if (!isSubtypeTaken(6)) {
                    this.subtype = 6;
                } else if (!isSubtypeTaken(7)) {
                    this.subtype = 7;
                } else if (!isSubtypeTaken(8)) {
                    this.subtype = 8;
                } else if (!isSubtypeTaken(9)) {
                    this.subtype = 9;
                } else {
                    this.subtype = faction.nextIntInRange(1, 9);
                }
            }
            // Beyond 70 there is no preference for unused subtypes: a draw below 75 picks from 5
            // to 9, otherwise from the full range 1 to 9.
            if (this.distance > 70) {
                if (faction.nextIntInRange(1, 100) < 75) {
                    this.subtype = faction.nextIntInRange(5, 9);
                } else {
                    this.subtype = faction.nextIntInRange(1, 9);
                }
            }
            // Maps subtype to icon, tier and variant. Icon always equals subtype; subtypes 1 to 4
            // are tier 1 with variant 1 to 4, subtypes 5 to 8 are tier 2 with variant 1 to 4, and
            // subtype 9 is the only tier 3, with variant 5.
            if (this.subtype == 1) {
                this.iconIndex = 1;
                this.tier = 1;
                this.variant = 1;
            } else if (this.subtype == 2) {
                this.iconIndex = 2;
                this.tier = 1;
                this.variant = 2;
            } else if (this.subtype == 3) {
                this.iconIndex = 3;
                this.tier = 1;
                this.variant = 3;
            } else if (this.subtype == 4) {
                this.iconIndex = 4;
                this.tier = 1;
                this.variant = 4;
            } else if (this.subtype == 5) {
                this.iconIndex = 5;
                this.tier = 2;
                this.variant = 1;
            } else if (this.subtype == 6) {
                this.iconIndex = 6;
                this.tier = 2;
                this.variant = 2;
            } else if (this.subtype == 7) {
                this.iconIndex = 7;
                this.tier = 2;
                this.variant = 3;
            } else if (this.subtype == 8) {
                this.iconIndex = 8;
                this.tier = 2;
                this.variant = 4;
            } else if (this.subtype == 9) {
                this.iconIndex = 9;
                this.tier = 3;
                this.variant = 5;
            }
            // Size class rises with distance. Each band draws a tier 1 range first, then
            // overwrites it for tier 2 or 3. Example: distance 40 with tier 2 draws 4 to 6 and
            // then replaces it with 6 to 9.
            if (this.distance <= 15) {
                this.sizeClass = faction.nextIntInRange(1, 2);
                if (this.tier == 2) {
                    this.sizeClass = faction.nextIntInRange(4, 5);
                } else if (this.tier == 3) {
                    this.sizeClass = 10;
                }
            } else if (this.distance > 15 && this.distance <= 25) {
                this.sizeClass = faction.nextIntInRange(2, 3);
                if (this.tier == 2) {
                    this.sizeClass = faction.nextIntInRange(5, 6);
                } else if (this.tier == 3) {
                    this.sizeClass = 10;
                }
            } else if (this.distance > 25 && this.distance <= 35) {
                this.sizeClass = faction.nextIntInRange(3, 5);
                if (this.tier == 2) {
                    this.sizeClass = faction.nextIntInRange(5, 8);
                } else if (this.tier == 3) {
                    this.sizeClass = 10;
                }
            } else if (this.distance > 35 && this.distance <= 50) {
                this.sizeClass = faction.nextIntInRange(4, 6);
                if (this.tier == 2) {
                    this.sizeClass = faction.nextIntInRange(6, 9);
                } else if (this.tier == 3) {
                    this.sizeClass = 10;
                }
            } else if (this.distance > 50 && this.distance <= 65) {
                this.sizeClass = faction.nextIntInRange(5, 8);
                if (this.tier == 2) {
                    this.sizeClass = faction.nextIntInRange(7, 10);
                } else if (this.tier == 3) {
                    this.sizeClass = faction.nextIntInRange(10, 11);
                }
            } else if (this.distance > 65 && this.distance <= 75) {
                // In the 65 to 75 band, the first system built while the StarMap counter is still
                // 0 or less is forced to size class 11, ahead of any draw.
                if (systemSet.getCounter() <= 0) {
                    this.sizeClass = 11;
                } else {
                    this.sizeClass = faction.nextIntInRange(7, 9);
                    if (this.tier == 2) {
                        this.sizeClass = faction.nextIntInRange(9, 10);
                    } else if (this.tier == 3) {
                        this.sizeClass = faction.nextIntInRange(10, 11);
                    }
                }
            } else if (this.distance > 75) {
                // Past 75, systems keep getting size class 11 until the counter reaches 3, and
                // only then draw 10 or 11. Because the counter is incremented below for every
                // class 11 system, the first three far systems are all class 11.
                if (systemSet.getCounter() < 3) {
                    this.sizeClass = 11;
                } else {
                    this.sizeClass = faction.nextIntInRange(10, 11);
                }
            }
            // Keeps the class within 11 so that levelColors[sizeClass - 1] below stays inside the
            // range the draws produce.
            if (this.sizeClass > 11) {
                this.sizeClass = 11;
            }
            if (this.sizeClass == 11) {
                // Counts class 11 systems on the shared StarMap; this count feeds the forced class
                // 11 checks above for later systems.
                systemSet.incrementCounter();
            }
            // The name is needed before the colonies are created, because spawnCells passes
            // getName() to each colony.
            this.generateName();
            this.core = new Squadron(game, this, faction, this.sizeClass, this.tier, this.variant, this.distance, kind);
            this.spawnCells();
            // Size class is 1-based, so class 11 reads levelColors[10].
            this.color = DisplayData.levelColors[this.sizeClass - 1];
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 1;
        } else if (kind == 5) {
            // Fixed set-up with size class 0, a fixed name and exactly five colonies whose kinds
            // come from the array; the colour uses index 0 explicitly because sizeClass - 1 would
            // be -1.
            this.subtype = 4;
            this.sizeClass = 0;
            this.name = "Arar";
            this.core = new Squadron(game, this, faction, this.sizeClass, this.tier, this.variant, this.distance, kind);
            this.addCells(new int[]{1, 4, 3, 5, 8});
            this.color = DisplayData.levelColors[0];
            this.iconIndex = 4;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 1;
        } else if (kind == 4) {
            this.subtype = 4;
            this.sizeClass = 1;
            this.name = "Osiris";
            this.core = new Squadron(game, this, faction, this.sizeClass, this.tier, this.variant, this.distance, kind);
            this.addCells(new int[]{4, 3, 2, 7, 6});
            this.color = DisplayData.levelColors[1];
            this.iconIndex = 4;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 1;
        } else if (kind == 7) {
            this.name = "Cendia";
            this.color = Color.CYAN;
            // A single pre-built colony, marked surveyed, rationed and stalled at creation, with
            // no core and no generated name; its status starts at 3, which statusText shows as the
            // homeworld label.
            Colony homeCell = new Colony(this.fonts, mapData, game, this, this.width, this.height, -1, -1, faction, "Cendia", 1, 0, x, y, kind, false);
            homeCell.markSurveyed();
            homeCell.setRationed();
            homeCell.setStalled();
            this.cells.add(homeCell);
            this.iconIndex = 12;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 3;
        } else if (kind == 8) {
            // Faction systems take their name from the Faction (see getName) and create neither
            // colonies nor a core; the kind value is passed as the faction type.
            this.planet = new Faction(this, game, 8);
            this.subPlanet = new Offer(this, game, 8);
            this.iconIndex = 3;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 5;
        } else if (kind == 9) {
            this.planet = new Faction(this, game, 9);
            this.subPlanet = new Offer(this, game, 9);
            this.iconIndex = 2;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 5;
        } else if (kind == 10) {
            this.planet = new Faction(this, game, 10);
            this.subPlanet = new Offer(this, game, 10);
            this.iconIndex = 1;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 5;
        } else if (kind == 11) {
            this.planet = new Faction(this, game, 11);
            this.subPlanet = new Offer(this, game, 11);
            this.iconIndex = 4;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 5;
        } else if (kind == 13) {
            this.planet = new Faction(this, game, 13);
            this.subPlanet = new Offer(this, game, 13);
            // Only this kind starts fogged; isFogged can still hide the fog for type 13 when the
            // matching leader is present.
            this.hasFog = true;
            this.iconIndex = 9;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 5;
        } else if (kind == 12) {
            this.planet = new Faction(this, game, 12);
            this.subPlanet = new Offer(this, game, 12);
            this.iconIndex = 9;
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 5;
        } else if (kind == 20) {
            // The generic faction kind takes its type from the planetType argument, and its icon
            // is drawn at random between 1 and 8.
            this.planet = new Faction(this, game, planetType);
            this.subPlanet = new Offer(this, game, planetType);
            this.iconIndex = faction.nextIntInRange(1, 8);
            this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
            statusVal = 5;
        }
        // The paint must exist before setStatus, which measures the status text with it;
        // labelMetrics must also already be set by one of the branches above.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(this.fonts.font);
        this.paint.setTextSize(this.labelMetrics.getSpacing());
        this.paint.setColor(Color.rgb(255, 0, 0));
        this.setStatus(statusVal);
        float qw = this.labelMetrics.getQuarterSize();
        float qh = this.labelMetrics.getBorderWidth();
        this.labelBox = new RectF(0.0F, 0.0F, qw, qh);
        this.nameOffset = textOffset(this.getName(), this.labelBox, this.paint);
    }

    public StarSystem(GameState game, CharacterStats mapData, StarMap systemSet, Assets fonts, RandomPicker faction, int width, int height, String saveData) {
        this.game = game;
        this.fonts = fonts;
        this.mapData = mapData;
        this.faction = faction;
        this.systemSet = systemSet;
        this.width = width;
        this.height = height;
        this.cells = new ArrayList();
        // Sections: cells, core, planet, sub-planet, header fields
        String[] parts = saveData.split(";20#");
        int fi;
        if (!parts[0].equals(SaveSlots.EMPTY_TEXT)) {
            // Each colony's own serialized text is separated by ";12#" and passed whole to the
            // Colony loading constructor.
            String[] items = parts[0].split(";12#");
            for (fi = 0; fi < items.length; ++fi) {
                this.cells.add(new Colony(fonts, mapData, game, this, width, height, faction, items[fi]));
            }
        }
        if (!parts[1].equals(SaveSlots.EMPTY_TEXT)) {
            this.core = new Squadron(game, this, faction, parts[1]);
        }
        if (!parts[2].equals(SaveSlots.EMPTY_TEXT)) {
            this.planet = new Faction(this, game, parts[2]);
        }
        if (!parts[3].equals(SaveSlots.EMPTY_TEXT)) {
            // The Offer is given the restored planet's type, so the planet section must be loaded
            // before this one.
            this.subPlanet = new Offer(this, game, this.planet.getType(), parts[3]);
        }
        // Sixteen header fields separated by ";29#", read by position. The order must match
        // serialize exactly, from status at index 0 through uid at index 15.
        String[] header = parts[4].split(";29#");
        this.status = Integer.parseInt(header[0]);
        this.kind = Integer.parseInt(header[1]);
        this.subtype = Integer.parseInt(header[2]);
        this.sizeClass = Integer.parseInt(header[3]);
        this.color = Integer.parseInt(header[4]);
        this.name = header[5];
        this.distance = Integer.parseInt(header[6]);
        this.hasFog = Boolean.parseBoolean(header[7]);
        this.discovered = Boolean.parseBoolean(header[8]);
        this.x = Integer.parseInt(header[9]);
        this.y = Integer.parseInt(header[10]);
        this.iconIndex = Integer.parseInt(header[11]);
        this.tier = Integer.parseInt(header[12]);
        this.variant = Integer.parseInt(header[13]);
        this.revealed = Boolean.parseBoolean(header[14]);
        this.uid = Integer.parseInt(header[15]);
        // Label metrics, paint and text offsets are not saved; they are rebuilt here from the
        // restored icon index and name, in the same order as the first constructor.
        this.labelMetrics = new GlowPlanet(this.height, this.iconIndex);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(this.fonts.font);
        this.paint.setTextSize(this.labelMetrics.getSpacing());
        this.paint.setColor(Color.rgb(255, 0, 0));
        this.setStatus(this.status);
        float qw = this.labelMetrics.getQuarterSize();
        float qh = this.labelMetrics.getBorderWidth();
        this.labelBox = new RectF(0.0F, 0.0F, qw, qh);
        this.nameOffset = textOffset(this.getName(), this.labelBox, this.paint);
        // serialize writes an empty core section when the core has no items, so after loading a
        // fresh Squadron with size class 0 is created to keep getCore non-null.
        if (this.core == null) {
            this.core = new Squadron(game, this, faction, 0, this.tier, this.variant, this.distance, this.subtype);
        }
    }

    private void spawnCells() {
        int count = 0;
        if (this.tier == 1) {
            // Base colony count by tier: 3 to 6, 4 to 7 or 5 to 8.
            count = faction.nextIntInRange(3, 6);
        } else if (this.tier == 2) {
            count = faction.nextIntInRange(4, 7);
        } else if (this.tier == 3) {
            count = faction.nextIntInRange(5, 8);
        }
        // Each else-if makes a fresh draw, so a smaller bonus is only tried after the larger one
        // fails. Example: tier 2 base 5, first draw 80 (below 95), second draw 92 (90 or more)
        // adds 2, giving 7 colonies.
        if (faction.nextIntInRange(0, 100) >= 95) {
            count += 3;
        } else if (faction.nextIntInRange(0, 100) >= 90) {
            count += 2;
        } else if (faction.nextIntInRange(0, 100) >= 75) {
            ++count;
        }
        boolean rangeFlag = false;
        // Because of short-circuit evaluation, only the limiter call for this system's own
        // distance band is made, so one system uses at most one band's allowance.
        if (this.distance <= 30 && rangeRules.tryUseFirst()) {
            rangeFlag = true;
        } else if (this.distance > 30 && this.distance <= 70 && rangeRules.tryUseSecond()) {
            rangeFlag = true;
        } else if (this.distance > 70 && rangeRules.tryUseThird()) {
            rangeFlag = true;
        }
        if (rangeFlag) {
            DebugLog.logSolar("system range from cendia: " + this.distance + " buildableSystem true");
        }
        // Colonies are numbered from 1 and all receive the same range flag, size class and system
        // position.
        for (int i = 0; i < count; ++i) {
            Colony c = new Colony(this.fonts, this.mapData, this.game, this, this.width, this.height, this.variant, this.tier, this.faction, this.getName(), i + 1, this.sizeClass, this.x, this.y, 0, rangeFlag);
            this.cells.add(c);
        }
    }

    private String statusText() {
        String text = null;
        // Values 5 and 6 both show the faction's name, so they need a planet; any status not
        // listed returns null.
        switch (this.status) {
            case 6: {
                text = this.planet.getName();
                break;
            }
            case 5: {
                text = this.planet.getName();
                break;
            }
            case 4: {
                text = "(explored)";
                break;
            }
            case 2: {
                text = "(guarded)";
                break;
            }
            case 3: {
                text = "(homeworld)";
                break;
            }
            case 1: {
                text = "(unexplored)";
                break;
            }
        }
        return text;
    }

    private void generateName() {
        // name starts as null in the first constructor, which isNameUnique rejects, so at least
        // one prefix and suffix pair is always drawn.
        while (!this.isNameUnique(this.name)) {
            String prefix = DisplayData.prefixNames[this.faction.nextIntInRange(0, DisplayData.prefixNames.length - 1)];
            String suffix = DisplayData.suffixNames[this.faction.nextIntInRange(0, DisplayData.suffixNames.length - 1)];
            this.name = String.valueOf(prefix) + " " + suffix;
        }
    }

    // Offset that centres the text inside the given box
    private static PointF textOffset(String text, RectF box, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Integer division halves the pixel width and height of the bounds; the y offset adds half
        // the height because text is drawn from its baseline.
        float tx = box.centerX() - bounds.width() / 2;
        float ty = box.centerY() + bounds.height() / 2;
        return new PointF(tx, ty);
    }

    /**
     * Always creates exactly five colonies, so kinds must have at least five entries; entries
     * after the fifth are ignored.
     */
    private void addCells(int[] kinds) {
        for (int i = 0; i < 5; ++i) {
            Colony c = new Colony(
                    this.fonts, this.mapData, this.game, this, this.width, this.height,
                    this.variant, this.tier, this.faction, this.getName(), i + 1,
                    this.sizeClass, this.x, this.y, kinds[i], false);
            this.cells.add(c);
        }
    }

    private boolean isNameUnique(String name) {
        // Null or empty counts as not unique, which is what forces generateName to draw at least
        // once.
        if (name == null || name.equals("")) {
            return false;
        }
        int i = 0;
        while (i < this.systemSet.getSystems().size()) {
            // Compares against getName() of each system on this system's StarMap, so a faction
            // system is compared by its faction's home-system name.
            if (((StarSystem) this.systemSet.getSystems().get(i)).getName().equals(name)) {
                return false;
            }
            ++i;
        }
        return true;
    }

    /**
     * Static lookups that return the entry at the given index from one DisplayData table each; the
     * index is passed through unchanged.
     */
    public static int colorOf(int index) {
        return DisplayData.levelColors[index];
    }

    public static int radiusOf(int index) {
        return DisplayData.starTypeColors[index];
    }

    public static int iconOf(int index) {
        return DisplayData.relationColors[index];
    }

    public static int ringOf(int index) {
        return DisplayData.explorationColors[index];
    }

    public static String nameOf(int index) {
        return DisplayData.starTypeNames[index];
    }

    public static String typeNameOf(int index) {
        return DisplayData.levelNames[index];
    }

    public static String descriptionOf(int index) {
        return DisplayData.relationNames[index];
    }

    public static String loreOf(int index) {
        return DisplayData.explorationNames[index];
    }

    /**
     * Scans every system already on the StarMap; a match on any of them makes the subtype count as
     * taken.
     */
    private boolean isSubtypeTaken(int subtype) {
        boolean taken = false;
        int i = 0;
        while (i < this.systemSet.getSystems().size()) {
            if (((StarSystem) this.systemSet.getSystems().get(i)).subtype == subtype) {
                taken = true;
                break;
            }
            ++i;
        }
        return taken;
    }

    public final int getY() {
        return this.y;
    }

    public final Offer getSubPlanet() {
        return this.subPlanet;
    }

    public final boolean isExplored() {
        return this.status == 4;
    }

    public final boolean isAccessible() {
        // Status 4 and 2 are the explored and guarded states in statusText.
        return this.status == 4 || this.status == 2;
    }

    public final int getSubtype() {
        return this.subtype;
    }

    public final int getTier() {
        return this.tier;
    }

    public final GlowPlanet getLabelMetrics() {
        return this.labelMetrics;
    }

    /**
     * Searches the game's own star map by identity (==), not by equal names or ids, and returns -1
     * when this system is not in it.
     */
    public final int indexInGalaxy() {
        int i = 0;
        while (i < this.game.getStarMap().getSystems().size()) {
            if (this.game.getStarMap().getSystems().get(i) == this) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public final boolean hasActiveCell() {
        boolean hasActive = false;
        int i = 0;
        while (i < this.cells.size()) {
            if (((Colony) this.cells.get(i)).hasItem130()) {
                hasActive = true;
                break;
            }
            ++i;
        }
        return hasActive;
    }

    /**
     * Gathers the selected units from every colony's construction queue into a new list; an empty
     * colony list gives an empty result.
     */
    public final ArrayList collectActiveItems() {
        ArrayList<Unit> result = new ArrayList<>();
        for (int i = 0; i < this.cells.size(); ++i) {
            int j = 0;
            while (j < ((Colony) this.cells.get(i)).getConstructionQueue().size()) {
                if (((Unit) ((Colony) this.cells.get(i)).getConstructionQueue().get(j)).isSelected()) {
                    result.add((Unit) ((Colony) this.cells.get(i)).getConstructionQueue().get(j));
                }
                ++j;
            }
        }
        return result;
    }

    /**
     * Same walk as collectActiveItems, but over each colony's buildings.
     */
    public final ArrayList collectItems() {
        ArrayList<Unit> result = new ArrayList<>();
        for (int i = 0; i < this.cells.size(); ++i) {
            int j = 0;
            while (j < ((Colony) this.cells.get(i)).getBuildings().size()) {
                if (((Unit) ((Colony) this.cells.get(i)).getBuildings().get(j)).isSelected()) {
                    result.add((Unit) ((Colony) this.cells.get(i)).getBuildings().get(j));
                }
                ++j;
            }
        }
        return result;
    }

    /**
     * Selection is checked through the Veteran type, but each match is added as a Unit.
     */
    public final ArrayList collectMarkers() {
        ArrayList<Unit> result = new ArrayList<>();
        for (int i = 0; i < this.cells.size(); ++i) {
            int j = 0;
            while (j < ((Colony) this.cells.get(i)).getAvailableVeterans().size()) {
                if (((Veteran) ((Colony) this.cells.get(i)).getAvailableVeterans().get(j)).isSelected()) {
                    result.add((Unit) ((Colony) this.cells.get(i)).getAvailableVeterans().get(j));
                }
                ++j;
            }
        }
        return result;
    }

    public final void refreshCells() {
        for (int i = 0; i < this.cells.size(); ++i) {
            ((Colony) this.cells.get(i)).recalculateRisk();
        }
    }

    /**
     * After a battle over this system: every colony drops its destroyed defenses and restores
     * the survivors (Colony.updateShips); the defenses of all colonies take part in a defence.
     */
    public final void onBattleEnded() {
        for (int i = 0; i < this.cells.size(); ++i) {
            ((Colony) this.cells.get(i)).updateShips();
        }
    }

    /**
     * Writes the layout that the loading constructor reads, section by section; changing the order
     * or a separator here needs the same change there.
     */
    public final String serialize() {
        TextBuffer sb = new TextBuffer();
        if (this.cells == null || this.cells.size() == 0) {
            sb.append(SaveSlots.EMPTY_TEXT);
        } else {
            int i = 0;
            while (i < this.cells.size()) {
                sb.append(((Colony) this.cells.get(i)).serialize());
                if (i + 1 < this.cells.size()) {
                    sb.append(";12#");
                }
                ++i;
            }
        }
        sb.append(";20#");
        // A core with no items is saved as empty, and the loading constructor then builds a new
        // one.
        if (this.core == null || !this.core.hasItems()) {
            sb.append(SaveSlots.EMPTY_TEXT);
        } else {
            sb.append(this.core.serialize());
        }
        sb.append(";20#");
        if (this.planet == null) {
            sb.append(SaveSlots.EMPTY_TEXT);
        } else {
            sb.append(this.planet.serialize());
        }
        sb.append(";20#");
        if (this.subPlanet == null) {
            sb.append(SaveSlots.EMPTY_TEXT);
        } else {
            sb.append(this.subPlanet.serialize());
        }
        sb.append(";20#");
        sb.append(this.status);
        sb.append(";29#");
        sb.append(this.kind);
        sb.append(";29#");
        sb.append(this.subtype);
        sb.append(";29#");
        sb.append(this.sizeClass);
        sb.append(";29#");
        sb.append(this.color);
        sb.append(";29#");
        // The name is written raw, not escaped, so it must not contain any of the separators used
        // in this format.
        sb.append(this.name);
        sb.append(";29#");
        sb.append(this.distance);
        sb.append(";29#");
        sb.append(Boolean.valueOf(this.hasFog));
        sb.append(";29#");
        sb.append(Boolean.valueOf(this.discovered));
        sb.append(";29#");
        sb.append(this.x);
        sb.append(";29#");
        sb.append(this.y);
        sb.append(";29#");
        sb.append(this.iconIndex);
        sb.append(";29#");
        sb.append(this.tier);
        sb.append(";29#");
        sb.append(this.variant);
        sb.append(";29#");
        sb.append(Boolean.valueOf(this.revealed));
        sb.append(";29#");
        sb.append(this.uid);
        return sb.getText();
    }

    /**
     * Rebuilds the status box from labelMetrics and measures the new text with paint, so both must
     * be set before the first call.
     */
    public final void setStatus(int newStatus) {
        this.status = newStatus;
        this.bounds = new RectF(0.0f, 0.0f, this.labelMetrics.getQuarterSize(), this.labelMetrics.getBorderWidth());
        this.statusOffset = textOffset(this.statusText(), this.bounds, this.paint);
    }

    public final void draw(Canvas canvas, double zoom, double originX, double originY, double centerX, double centerY) {
        // Moves world coordinates to screen coordinates relative to the view origin. Example: x
        // 500, originX 400, centerX 300 gives sx 400.
        float sx = (float) ((double) this.x - originX + centerX);
        float sy = (float) ((double) this.y - originY + centerY);
        // Scale the position around the screen centre
        if ((double) sx > centerX) {
            // Both branches compute centre + (s - centre) * zoom, so the centre stays fixed. In
            // the example, zoom 2 moves sx from 400 to 500.
            sx = (float) (centerX + ((double) sx - centerX) * zoom);
        } else if ((double) sx < centerX) {
            sx = (float) (centerX - (centerX - (double) sx) * zoom);
        }
        if ((double) sy > centerY) {
            sy = (float) (centerY + ((double) sy - centerY) * zoom);
        } else if ((double) sy < centerY) {
            sy = (float) (centerY - (centerY - (double) sy) * zoom);
        }
        // Skips drawing when the point lies more than 1.5 screen widths or heights beyond the left
        // or top edge, or past 2.5 widths or heights on the right or bottom.
        if ((double) sx > (double) this.width * 2.5 || (double) sx < (double) (- this.width) * 1.5 || (double) sy > (double) this.height * 2.5 || (double) sy < (double) (- this.height) * 1.5) {
            return;
        }
        // When the setting is on and the system is off screen, a faint line is drawn from it to
        // the screen centre; its width is a fiftieth of the screen width.
        if (this.game.getSettings().isStarLines() && ((double) sx < 0.0 || (double) sx > (double) this.width || (double) sy < 0.0 || (double) sy > (double) this.height)) {
            this.paint.setColor(Color.rgb(25, 225, 225));
            this.paint.setStrokeWidth((float) ((double) this.width / 50.0));
            this.paint.setAlpha(25);
            canvas.drawLine(sx, sy, (int) centerX, (int) centerY, this.paint);
        }
        if (!this.isFogged()) {
            // Alpha is reset to full here because the guide line above may have left it at 25.
            this.paint.setAlpha(255);
            this.labelMetrics.drawSphere(canvas, this.paint, sx, sy);
            if (this.planet == null) {
                this.paint.setColor(this.color);
            } else {
                // A faction system is labelled in the colour returned by its power rating instead
                // of the stored colour.
                this.paint.setColor(this.planet.getPowerRating());
            }
            // The name is drawn one radius below the sphere centre; the status line below it sits
            // a further border width lower and turns red when the status is 2.
            canvas.drawText(this.getName(), (float) ((double) sx - (double) this.labelMetrics.getQuarterSize() / 2.0 + (double) this.nameOffset.x), this.labelMetrics.getRadius() + sy, this.paint);
            if (this.status == 2) {
                this.paint.setColor(Color.rgb(255, 40, 40));
            } else {
                this.paint.setColor(Color.rgb(255, 255, 255));
            }
            canvas.drawText(this.statusText(), (float) ((double) sx - (double) this.labelMetrics.getQuarterSize() / 2.0 + (double) this.statusOffset.x), sy + this.labelMetrics.getRadius() + this.labelMetrics.getBorderWidth(), this.paint);
        }
    }

    /**
     * True when any colony reports hasItem53 for the given flag; false when there are no colonies.
     */
    public final boolean anyCellAffected(boolean flag) {
        boolean found = false;
        for (int i = 0; i < this.cells.size(); ++i) {
            if (((Colony) this.cells.get(i)).hasItem53(flag)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public final int getId() {
        return this.uid;
    }

    // Map colour for the overlay modes 100-103; undiscovered systems use the last star type colour
    public final int colorFor(int mode) {
        // Example for mode 101: the fixed size class 0 set-up skips sizeClass > 0 and reaches the
        // kind 5 check, which returns levelColors[0].
        if (mode == 100) {
            if (!this.discovered) {
                return DisplayData.starTypeColors[DisplayData.starTypeColors.length - 1];
            }
            if (this.subtype > 0) {
                return DisplayData.starTypeColors[this.subtype - 1];
            }
            if (this.kind == 7) {
                return DisplayData.starTypeColors[DisplayData.starTypeColors.length - 2];
            }
            return DisplayData.starTypeColors[DisplayData.starTypeColors.length - 3];
        }
        if (mode == 101) {
            if (!this.discovered) {
                return DisplayData.starTypeColors[DisplayData.starTypeColors.length - 1];
            }
            if (this.sizeClass > 0) {
                return DisplayData.levelColors[this.sizeClass - 1];
            }
            if (this.kind == 5) {
                return DisplayData.levelColors[0];
            }
            if (this.kind == 7) {
                return DisplayData.levelColors[DisplayData.levelColors.length - 2];
            }
            return DisplayData.levelColors[DisplayData.levelColors.length - 3];
        }
        if (mode == 102) {
            if (!this.discovered) {
                return DisplayData.starTypeColors[DisplayData.starTypeColors.length - 1];
            }
            if (this.planet != null) {
                // The threat value is used as a 1-based index, so a threat of 1 gives the first
                // relation colour.
                return DisplayData.relationColors[this.planet.getThreatInt() - 1];
            }
            if (this.kind == 7) {
                return DisplayData.relationColors[DisplayData.relationColors.length - 2];
            }
            return DisplayData.relationColors[DisplayData.relationColors.length - 3];
        }
        if (mode == 103) {
            if (!this.discovered) {
                return DisplayData.starTypeColors[DisplayData.starTypeColors.length - 1];
            }
            // Only kinds 4, 5 and 6 are coloured by exploration state: status 1 gives index 0,
            // status 4 gives 3 with an owned colony and 1 without, and every other status gives 2.
            if (this.kind != 6 && this.kind != 4 && this.kind != 5) {
                if (this.kind == 7) {
                    return DisplayData.explorationColors[DisplayData.explorationColors.length - 2];
                }
                return DisplayData.explorationColors[DisplayData.explorationColors.length - 3];
            }
            if (this.status == 1) {
                return DisplayData.explorationColors[0];
            }
            if (this.status == 4) {
                if (this.hasOwnedCell()) {
                    return DisplayData.explorationColors[3];
                }
                return DisplayData.explorationColors[1];
            }
            return DisplayData.explorationColors[2];
        }
        return Color.BLACK;
    }

    public final boolean anyCellDiscovered(boolean flag) {
        boolean found = false;
        for (int i = 0; i < this.cells.size(); ++i) {
            if (((Colony) this.cells.get(i)).hasItem54(flag)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public final int getType() {
        // The faction's type takes precedence over the stored kind whenever a faction is attached.
        return this.planet != null ? this.planet.getType() : this.kind;
    }

    /**
     * True when any colony reports hasItem51 for the flag; the loop stops at the first match.
     */
    public final boolean anyCellFlagged(boolean flag) {
        boolean found = false;
        for (int i = 0; i < this.cells.size(); ++i) {
            if (((Colony) this.cells.get(i)).hasItem51(flag)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public final int getSizeClass() {
        return this.sizeClass;
    }

    /**
     * True when any colony reports hasItem52 for the flag; false when there are no colonies.
     */
    public final boolean anyCellMarked(boolean flag) {
        boolean found = false;
        for (int i = 0; i < this.cells.size(); ++i) {
            if (((Colony) this.cells.get(i)).hasItem52(flag)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final int getPositionX() {
        return this.x;
    }

    public final int getPositionY() {
        return this.y;
    }

    public final String getName() {
        // The stored name is only used when there is no faction; the faction kinds never set a
        // name in the first constructor.
        if (this.planet == null) {
            return this.name;
        }
        return this.planet.getHomeSystem();
    }

    public final ArrayList getCells() {
        return this.cells;
    }

    /**
     * Expects a subtype of 1 or more; kinds that never choose a subtype keep -1.
     */
    public final String getSubtypeName() {
        return DisplayData.starTypeNames[this.subtype - 1];
    }

    public final void explore() {
        // The game is marked changed only on an actual transition; repeated calls do nothing.
        if (this.status != 4) {
            this.game.markChanged();
            this.setStatus(4);
        }
    }

    public final void markHostile() {
        // Moves to status 6, where the label shows the faction name, so a faction must be
        // attached.
        if (this.status != 6) {
            this.game.markChanged();
            this.setStatus(6);
        }
    }

    /**
     * Unlike explore and markHostile, this does not mark the game as changed and always rebuilds
     * the status label.
     */
    public final void markGuarded() {
        this.setStatus(2);
    }

    public final boolean isFogged() {
        // A type 13 faction appears unfogged while the game has the ARRYMUS leader, without
        // clearing hasFog, so the fog returns if that leader is gone.
        if (this.planet != null && this.planet.getType() == 13 && this.game.getLeaders().hasLeader(Leader.ARRYMUS.getId())) {
            return false;
        }
        return this.hasFog;
    }

    public final void clearFog() {
        this.hasFog = false;
    }

    public final boolean isRevealed() {
        return this.revealed;
    }

    public final void reveal() {
        this.revealed = true;
    }

    public final boolean hasOwnedCell() {
        int i = 0;
        while (i < this.cells.size()) {
            if (((Colony) this.cells.get(i)).hasItems()) {
                return true;
            }
            ++i;
        }
        return false;
    }

    /**
     * Returns true as soon as any colony has items; only if none does is a second pass made over
     * all colonies for starting items.
     */
    public final boolean hasActiveOrReadyCell() {
        int i = 0;
        while (i < this.cells.size()) {
            if (((Colony) this.cells.get(i)).hasItems()) {
                return true;
            }
            ++i;
        }
        int j = 0;
        while (j < this.cells.size()) {
            if (((Colony) this.cells.get(j)).hasStartingItems()) {
                return true;
            }
            ++j;
        }
        return false;
    }

    public final Squadron getCore() {
        return this.core;
    }

    public final Faction getPlanet() {
        return this.planet;
    }

    public final int getVariant() {
        return this.variant;
    }

    public final GameState getGame() {
        return this.game;
    }

    public final void markDiscovered() {
        this.discovered = true;
    }

    public final boolean isDiscovered() {
        return this.discovered;
    }

    public final int getState() {
        return this.status;
    }

    /**
     * A faction system that the player occupies.
     */
    public final boolean isOccupied() {
        // Also false for systems without a faction, so it is safe to call on any system.
        return this.planet != null && this.planet.getStatus() == Faction.STATUS_OCCUPIED;
    }

    public final int getPositionX2() {
        return this.x;
    }
}
