// Stand-in for the client's plug-in manager: the host's part of starting and stopping a plug-in.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;

public class PluginManager
{
	private final Injector injector = Guice.createInjector(binder ->
	{
		// The client is a lambda answering only the local player through Players.getLocal, not the
		// game client itself.
		binder.bind(Client.class).toInstance(Players::getLocal);
		binder.bind(EventBus.class).in(Singleton.class);
		binder.bind(ConfigManager.class).in(Singleton.class);
		binder.bind(OverlayManager.class).in(Singleton.class);
	});

	public Injector getInjector()
	{
		return injector;
	}

	@SuppressWarnings("unchecked")
	public <T extends Plugin> T startPlugin(T plugin) throws Exception
	{
		plugin.injector = injector.createChildInjector(binder ->
		{
			binder.bind((Class<T>) plugin.getClass()).toInstance(plugin);
			binder.install(plugin);
		});
		injector.getInstance(EventBus.class).register(plugin);
		plugin.startUp();
		return plugin;
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		injector.getInstance(EventBus.class).unregister(plugin);
		plugin.shutDown();
	}
}
