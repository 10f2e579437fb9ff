package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
        name = "High alching",
        priority = 5,
        blocking = true
)
public class HighAlchTask extends Task
{
    private final ShamanHelper helper;

    private final SquireShamanConfig config;

    @Inject
    public HighAlchTask(ShamanHelper helper, SquireShamanConfig config)
    {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (!config.alch())
        {
            return false;
        }

        Item item = Inventory.getFirst(i ->
                LootSelector.alchableItems.contains(i.getName()));

        if (item == null)
        {
            return false;
        }

        SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        if (!spell.canCast())
        {
            return false;
        }

        Magic.cast(spell);
        item.interact(
                0,
                MenuAction.WIDGET_TARGET_ON_WIDGET.getId(),
                item.getSlot(),
                WidgetInfo.INVENTORY.getId()
        );
        return true;
    }
}
