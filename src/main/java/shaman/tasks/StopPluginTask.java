package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamansPlugin;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Stopping plugin", priority = 8, register = true)
public class StopPluginTask extends Task
{
    private static final Logger log = LoggerFactory.getLogger(StopPluginTask.class);

    private final ShamanHelper helper;
    private final SquireShamansPlugin plugin;

    @Inject
    public StopPluginTask(SquireShamansPlugin plugin, ShamanHelper helper)
    {
        this.plugin = plugin;
        this.helper = helper;
    }

    @Override
    public boolean run()
    {
        if (!this.plugin.isHidden()) return false;
        if (!this.helper.isPlayerInRoom()) return false;
        this.plugin.forceStop();
        return true;
    }
}
