/*
 * Collapses a list of units into groups, each pairing one representative Unit with a count of
 * equal units. Two units are equal when both their id and their getHealthPercent match, and the
 * first unit seen becomes the group's representative.
 */
package classical.gaming.EscapeToUnknown.items;

import java.util.ArrayList;

public final class UnitGroup
{
    private Unit unit;
    private int count;

    private UnitGroup(Unit unit)
    {
        this.unit = unit;
        this.count = 1;
    }

    // Groups units with the same id and health; new groups are kept ordered by id when sorted is set.
    public static ArrayList groupUnits(ArrayList units, boolean sorted)
    {
        ArrayList groups = new ArrayList();

        for(int unitIndex = 0; unitIndex < units.size(); ++unitIndex)
        {
            boolean found = false;

            // Scans the existing groups linearly, so the cost is units times groups. An empty
            // input returns an empty list.
            for(int groupIndex = 0; groupIndex < groups.size(); ++groupIndex)
            {
                if(((UnitGroup)groups.get(groupIndex)).unit.getId() == ((Unit)units.get(unitIndex)).getId() && ((UnitGroup)groups.get(groupIndex)).unit.getHealthPercent() == ((Unit)units.get(unitIndex)).getHealthPercent())
                {
                    ((UnitGroup)groups.get(groupIndex)).count = ((UnitGroup)groups.get(groupIndex)).count + 1;
                    found = true;
                    break;
                }
            }

            if(!found)
            {
                Unit unit = (Unit)units.get(unitIndex);

                if(groups.size() == 0)
                {
                    groups.add(new UnitGroup(unit));
                }
                else if(sorted)
                {
                    boolean inserted = false;

                    // Inserts before the first group with a larger id, so a repeated id with a
                    // different health follows its earlier groups. For example, ids 5, 3, 5 at
                    // full health give groups 3 (count 1) and 5 (count 2).
                    for(int position = 0; position < groups.size(); ++position)
                    {
                        if(((UnitGroup)groups.get(position)).unit.getId() > unit.getId())
                        {
                            groups.add(position, new UnitGroup(unit));
                            inserted = true;
                            break;
                        }
                    }

                    if(!inserted)
                    {
                        groups.add(new UnitGroup(unit));
                    }
                }
                else
                {
                    // Unsorted mode keeps groups in first-seen order.
                    groups.add(new UnitGroup(unit));
                }
            }
        }

        return groups;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final Unit getUnit()
    {
        return this.unit;
    }
}
