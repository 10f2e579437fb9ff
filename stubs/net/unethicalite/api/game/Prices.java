// Stand-in for the scripting API's item prices, read from the stand-in scene's price list (0 when unknown).
package net.unethicalite.api.game;

import net.unethicalite.api.Scene;

public class Prices
{
	public static int getItemPrice(int id)
	{
		return Scene.prices.getOrDefault(id, 0);
	}
}
