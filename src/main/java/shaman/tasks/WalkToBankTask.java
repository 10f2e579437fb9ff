/*
 * Walks the player to a fixed bank tile when banking is needed. run checks four things in order:
 * whether the player is in the room, whether the inventory already matches the helper's setup,
 * whether a bank object is within 10 tiles, and whether movement should start. If the first three
 * apply, or if movement should not start, the step ends with false. Only when none of these stops
 * it does run return the result of walking to bankPoint.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walking to bank",
        priority = 10,
        blocking = true
)
public class WalkToBankTask extends Task {

    /**
     * The fixed destination tile for the walk in run.
     */
    public static final WorldPoint bankPoint = new WorldPoint(1247, 3739, 0);
    public static final WorldPoint alternatePoint = new WorldPoint(1302, 3762, 0);
    private final ShamanHelper helper;
    private final SquireShamanConfig config;

    private static int[] constants;

    static {
        loadConstants();
    }

    @Inject
    public WalkToBankTask(ShamanHelper helper, SquireShamanConfig config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public boolean run() {

        if (isNonZero(helper.isPlayerInRoom() ? 1 : 0)) {
            // constants[0] is 0, so this and every other early exit return false.
            return constants[0] != 0;
        }

        // Inventory already matches the setup, no need to bank
        if (isNonZero(helper.buildInventorySetup().matchesInventory() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // The nearest object with the bank id may be null when none is loaded; the null check
        // below handles that before measuring distance.
        TileObject bankObject = TileObjects.getNearest(BankingTask.BANK_OBJECT_ID);

        // Within 10 tiles counts as arrived: a bank 10 tiles away stops here, while one 11 tiles
        // away falls through to walking.
        if (isNotNull(bankObject) && isAtMost(bankObject.distanceTo(Players.getLocal()), 10)) {
            // Already close to the bank
            return constants[0] != 0;
        }

        // Movement.shouldWalk gates each step, so a call made while it reports false returns
        // without issuing a new walk.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Not near the bank yet, walk there
        return Movement.walkTo(bankPoint);
    }

    private boolean handleRegion() {
        int regionId = Players.getLocal().getWorldLocation().getRegionID();
        // Both region ids must differ for the default bank tile; being in region 10290 or 10546
        // sends the player to alternatePoint instead.
        if (isDifferent(regionId, 10290) && isDifferent(regionId, 10546)) {
            Movement.walkTo(bankPoint);
        } else {
            Movement.walkTo(alternatePoint);
        }
        // Returns false whichever tile was chosen, since walkTo's result is not used here.
        return constants[0] != 0;
    }


    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void loadConstants() {
        constants = new int[10];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 26711;
        constants[3] = 10;
        constants[4] = 10290;
        constants[5] = 10546;
        constants[6] = 1247;
        constants[7] = 3739;
        constants[8] = 1302;
        constants[9] = 3762;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isDifferent(int first, int second) {
        return first != second;
    }
}
