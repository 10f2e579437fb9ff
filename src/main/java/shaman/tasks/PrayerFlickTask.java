package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(
        name = "Pray Flicking",
        priority = Integer.MAX_VALUE
)
public class PrayerFlickTask extends Task
{
    private static final Logger log = LoggerFactory.getLogger(PrayerFlickTask.class);

    private final ShamanHelper helper;
    private final SquireShamanConfig config;

    @Inject
    public PrayerFlickTask(ShamanHelper helper, SquireShamanConfig config)
    {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        boolean inRoom = config.room().getArea().contains(Players.getLocal());

        if (!inRoom)
        {
            return toggleQuickPrayer();
        }

        Widget quickWidget = Widgets.get(WidgetInfo.MINIMAP_QUICK_PRAYER_ORB);

        if (Prayers.isQuickPrayerEnabled() && config.prayFlick())
        {
            WidgetPackets.widgetFirstOption(quickWidget);
            WidgetPackets.widgetFirstOption(quickWidget);
        }
        else if (!Prayers.isQuickPrayerEnabled())
        {
            WidgetPackets.widgetFirstOption(quickWidget);
        }

        return true;

    }

    private boolean toggleQuickPrayer()
    {
        if (Prayers.isQuickPrayerEnabled())
        {
            Prayers.toggleQuickPrayer(false);
            return true;
        }
        return false;
    }

    private boolean clickPrayers(final List<Prayer> prayers, final boolean needHp)
    {
        boolean out = false;
        for (final Prayer prayer : prayers)
        {
            if (!Prayers.isEnabled(prayer) && !needHp)
            {
                if (!Prayers.isEnabled(prayer))
                {
                    out = true;
                }
                continue;
            }
            final Widget widget = Widgets.get(prayer.getWidgetInfo());
            if (widget == null)
                continue;

            WidgetPackets.widgetFirstOption(widget);
        }
        return out;
    }
}
