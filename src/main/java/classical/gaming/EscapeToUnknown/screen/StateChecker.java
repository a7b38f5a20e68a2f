/*
 * Scans a ship list on its own thread when started and raises alerts in GameState from what it
 * finds. Each ship whose index is not -1 falls into exactly one case. The flags only ever turn on,
 * so a single matching ship is enough to fire the alert for its case after the loop.
 */
package classical.gaming.EscapeToUnknown.screen;

import classical.gaming.EscapeToUnknown.items.ShipStats;
import classical.gaming.EscapeToUnknown.save.GameState;

import java.util.ArrayList;

public final class StateChecker extends Thread
{

    private GameState gameState;
    private ArrayList ships;

    public StateChecker(ArrayList shipList,GameState state)
    {
        ships = shipList;
        gameState = state;
    }

    @Override
    public final void run()
    {
        boolean shipRepairsNeeded=false;
        boolean fuelWarning=false;
        boolean ammoWarning=false;
        boolean foodWarning=false;

        for(int i=0;i<ships.size();i++)
        {
            if(((ShipStats)ships.get(i)).getIndex() !=-1)
            {
                // Any of the six levels above zero sets shipRepairsNeeded; only ships with all six
                // at or below zero reach the fuel, food and ammo checks.
                if( (((ShipStats)ships.get(i)).getSensorLevel() <=0) &&
                    (((ShipStats)ships.get(i)).getEngineLevel() <=0) &&
                    (((ShipStats)ships.get(i)).getCargoCapacity() <=0) &&
                    (((ShipStats)ships.get(i)).getShieldLevel() <=0) &&
                    (((ShipStats)ships.get(i)).getWeaponLevel() <=0) &&
                    (((ShipStats)ships.get(i)).getArmorLevel() <=0)
                  )
                {
                    // Order decides the case: max fuel above zero means fuel; otherwise, with no
                    // ammo and no spare parts, it means food only if max cargo is above zero; any
                    // ammo or spare parts means ammo.
                    if(((ShipStats)ships.get(i)).getMaxFuel() >0)
                    {
                        fuelWarning=true;
                    }
                    else
                    if((((ShipStats)ships.get(i)).getAmmoCount() <=0) && (((ShipStats)ships.get(i)).getSpareParts() <=0))
                    {
                        if((((ShipStats)ships.get(i)).getMaxCargo() >0))
                        {
                            foodWarning=true;
                        }
                    }
                    else
                    {
                        ammoWarning=true;
                    }
                }
                else
                {
                    shipRepairsNeeded=true;
                }
            }
        }

        // Repairs and ammo share one alert, which is set back to uncleared; an empty list raises
        // nothing.
        if(shipRepairsNeeded || ammoWarning)
        {
            gameState.getRepairAlert().setCleared(false);
        }

        if(foodWarning)
        {
            gameState.getAlerts().raiseFoodAlert();
        }

        if(fuelWarning)
        {
            gameState.getAlerts().raiseFuelAlert();
        }

    }
}
