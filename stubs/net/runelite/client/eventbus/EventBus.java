// Stand-in for the client's event bus: @Subscribe methods get the events of their type; a subscriber's exception is logged.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	private static final class Subscriber
	{
		private final Object object;
		private final Method method;

		private Subscriber(Object object, Method method)
		{
			this.object = object;
			this.method = method;
		}
	}

	private final List<Subscriber> subscribers = new ArrayList<>();

	public synchronized void register(Object object)
	{
		for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new Subscriber(object, method));
				}
			}
		}
	}

	public synchronized void unregister(Object object)
	{
		subscribers.removeIf(subscriber -> subscriber.object == object);
	}

	public void post(Object event)
	{
		List<Subscriber> snapshot;
		synchronized (this)
		{
			snapshot = new ArrayList<>(subscribers);
		}
		for (Subscriber subscriber : snapshot)
		{
			// Any event that is an instance of the parameter type is delivered; the client's bus
			// looks subscribers up by the event's exact class.
			if (!subscriber.method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.method.invoke(subscriber.object, event);
			}
			catch (InvocationTargetException e)
			{
				log.warn("Exception in subscriber {}", subscriber.method, e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
