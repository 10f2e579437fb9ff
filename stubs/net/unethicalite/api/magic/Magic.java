// Stand-in for the scripting API's spell casting: the cast is logged.
package net.unethicalite.api.magic;

import net.unethicalite.api.Scene;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		Scene.act("Magic.cast", spell);
	}
}
